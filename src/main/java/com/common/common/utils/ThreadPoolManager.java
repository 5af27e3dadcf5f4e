/*
 * Keeps one cached thread pool per name: getInstance creates a manager on the first request for a
 * name and returns that same one afterwards. A cached pool starts a thread for each task that
 * finds no idle one and reuses idle threads.
 */
package com.common.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 每个名称一个线程池。
 */
public class ThreadPoolManager {

    private static final Map<String, ThreadPoolManager> managers = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * synchronized because the HashMap is not thread-safe; without it, two callers could each
     * create a pool for the same name.
     */
    public static synchronized ThreadPoolManager getInstance(String name) {
        ThreadPoolManager manager = managers.get(name);
        if (manager == null) {
            manager = new ThreadPoolManager();
            managers.put(name, manager);
        }
        return manager;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
