/*
 * Both fields are final and set once in the constructor; probe.c reads only the port, to connect
 * to each ip.
 */
package com.alibaba.sdk.android.httpdns.ranking;

/**
 * A host name and the port its addresses are probed on.
 */
public class IPRankingBean {
    private final String hostName;
    private final int port;

    public IPRankingBean(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }
}
