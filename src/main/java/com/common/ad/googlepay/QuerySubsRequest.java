/*
 * Carries one subscription query: the package, the product-and-token pairs, and app and device
 * details. It has setters and no getters, so nothing in this class reads the values back. Each
 * setter stores its argument with no checks, so null or empty values stay in place.
 */
package com.common.ad.googlepay;

import java.util.List;

/**
 * 订阅状态查询请求，由 PaySubsQuery 填写并以 JSON 发给支付服务器。
 */
public class QuerySubsRequest {

    private String pkg;
    private List<QueryItem> spList;
    private String dbtId;
    private String gameId;
    private String appVer;
    private String chnl;
    private String model;
    private String osVer;
    private String deviceId;
    private String instVer;

    /**
     * 一个要查询的订阅：商品 id 与购买凭证。
     */
    public static class QueryItem {
        /**
         * Set only by the constructor; QueryItem has no setters or getters.
         */
        private String productId;
        private String purchaseToken;

        public QueryItem(String productId, String purchaseToken) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
        }
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /**
     * The list reference is kept, not copied, so later changes to the caller's list show up in the
     * request.
     */
    public void setSpList(List<QueryItem> spList) {
        this.spList = spList;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }
}
