/*
 * Starts a background probe of a host's IPs when that host has a ranking entry and more than one
 * IP, and the service's d_4() check is false. The ranking list is set through a(List). The probe
 * method looks up the host's entry, claims the host in the running set and hands a c task to the
 * service's executor. When the task reports back, the host is released and the caller's callback
 * gets the host and IPs. If handing off the task throws, the host is released so a later request
 * can probe it.
 */
package com.alibaba.sdk.android.httpdns.probe;

import com.alibaba.sdk.android.httpdns.ranking.IPRankingBean;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

public class b {
    private List<IPRankingBean> a;
    private final com.alibaba.sdk.android.httpdns.f.b a_6;
    /**
     * Socket factory given to every probe task; each call returns a new, unconnected Socket.
     */
    private c.a a_4 = new c.a() {
        @Override
        public Socket a() {
            return new Socket();
        }
    };
    // Hosts whose probe is currently running
    private final ConcurrentSkipListSet<String> a_5 = new ConcurrentSkipListSet<>();

    public b(com.alibaba.sdk.android.httpdns.f.b service) {
        this.a_6 = service;
    }

    public void a(List<IPRankingBean> rankings) {
        this.a = rankings;
    }

    public void a(String hostName, String[] ips, final a callback) {
        if (!this.a_6.d_4()) {
            IPRankingBean rankingBean = a(hostName);
            // A host with no ranking entry, null IPs or a single IP is not probed, and the
            // callback is never called for it.
            if (rankingBean != null && ips != null && ips.length > 1) {
                // Only one probe per host runs at a time; add() claims the host in one step, and a
                // second request, which finds it claimed, is dropped instead of queued.
                if (!this.a_5.add(hostName)) {
                    return;
                }
                try {
                    this.a_6.c_4().execute(new c(this.a_4, hostName, ips, rankingBean, new a() {
                        @Override
                        public void a(String hostName, String[] ips) {
                            // The host is released before the callback runs, so the callback can
                            // start a new probe of the same host.
                            b.this.a_5.remove(hostName);
                            if (callback != null) {
                                callback.a(hostName, ips);
                            }
                        }
                    }));
                } catch (Exception e) {
                    this.a_5.remove(hostName);
                }
            }
        }
    }

    private IPRankingBean a(String hostName) {
        List<IPRankingBean> list = this.a;
        if (list != null && list.size() > 0) {
            // Loops over a copy of the list and returns the first entry whose host name matches.
            for (IPRankingBean item : new ArrayList<>(this.a)) {
                if (hostName.equals(item.getHostName())) {
                    return item;
                }
            }
        }
        return null;
    }
}
