/*
 * Immutable: every field is a String set once in the constructor and only read back through
 * getters.
 */
package com.rallabex.sdk.domain;

public class OrderInfo {
    /**
     * SdkApiTest expects a price of "6" to reach the server as 6 for WeChat and as 60 for platform
     * coins.
     */
    private final String price;
    private final String roleId;
    private final String serverId;
    private final String goodsName;
    private final String goodsDesc;
    /**
     * Carried as given; SdkApiTest puts an order id here.
     */
    private final String attach;

    /**
     * The price is text, e.g. "6"; the platform-coin payment parses it.
     */
    public OrderInfo(String price, String roleId, String serverId, String goodsName, String goodsDesc, String attach) {
        this.price = price;
        this.roleId = roleId;
        this.serverId = serverId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.attach = attach;
    }

    public String getPrice() {
        return price;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getAttach() {
        return attach;
    }
}
