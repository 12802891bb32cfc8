/*
 * c.run calls it once per run, with a reordered copy of the ips.
 */
package com.alibaba.sdk.android.httpdns.probe;

/**
 * Receives a host's addresses ranked by a probe.
 */
public interface a {
    void a(String hostName, String[] ips);
}
