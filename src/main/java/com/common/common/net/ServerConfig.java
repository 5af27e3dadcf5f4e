/*
 * Loads key-to-url pairs from the assets file on the first getInstance call and keeps them for the
 * whole process; getServerUrl maps a key to its url, and getUrlKey maps a url back to a key by
 * prefix.
 */
package com.common.common.net;

import com.common.common.AppHelper;

import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址，来自随库发布的 server_config.properties（key=url）。
 */
public class ServerConfig {

    private static ServerConfig instance;
    private final Properties urls = new Properties();

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    private ServerConfig() {
        // A missing file, or no Application in AppHelper yet, is caught and printed; the cached
        // instance then stays empty and getServerUrl returns null for every key.
        try (InputStream in = AppHelper.getApplication().getAssets().open("server_config.properties")) {
            urls.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getServerUrl(String key) {
        return urls.getProperty(key);
    }

    /**
     * 地址以其基础地址开头的那个键（多个时取最长的基础地址），否则为 null。
     */
    public String getUrlKey(String url) {
        String found = null;
        for (String key : urls.stringPropertyNames()) {
            String base = urls.getProperty(key);
            // With bases "s" and "s/api", the url "s/api/v1" matches both and the longer "s/api"
            // wins; a null url matches nothing.
            if (url != null && url.startsWith(base) && (found == null || base.length() > urls.getProperty(found).length())) {
                found = key;
            }
        }
        return found;
    }
}
