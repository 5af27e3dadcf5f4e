/*
 * Holds a subscription query answer behind getters only; with no setters or constructor, its
 * fields keep their defaults (0 and null) unless filled from outside.
 */
package com.common.ad.googlepay;

import java.util.List;

/**
 * 订阅状态查询结果：结果码、消息，以及每个查询商品的订阅状态。
 */
public class QuerySubsResponse {

    /** 未订阅 */
    public static final int STATUS_UNSUBSCRIBED = 0;
    /** 订阅中 */
    public static final int STATUS_SUBSCRIBED = 1;

    private int code;
    private String msg;
    private List<SubsStatus> spList;

    public static class SubsStatus {
        private String productId;
        private int status;

        public String getProductId() {
            return productId;
        }

        public int getStatus() {
            return status;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, null when none was filled, so check it before iterating.
     */
    public List<SubsStatus> getSpList() {
        return spList;
    }
}
