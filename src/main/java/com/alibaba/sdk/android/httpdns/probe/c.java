/*
 * Times each ip in turn on whatever thread runs it, then sorts a clone of the ips by those times.
 * It hands the clone, with the host, to the listener, so the caller's array keeps its order.
 */
package com.alibaba.sdk.android.httpdns.probe;

import com.alibaba.sdk.android.httpdns.ranking.IPRankingBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Times a TCP connect to each ip at the bean's port and hands the listener the ips fastest first;
 * ips that could not be reached go last.
 */
public class c implements Runnable {
    /**
     * Connect timeout in milliseconds; an ip that never answers holds this thread for up to 5 s.
     */
    private static final int a_1 = 5000;

    private final a a_2;
    private final String a_3;
    private final String[] a_4;
    private final IPRankingBean a_5;
    private final com.alibaba.sdk.android.httpdns.probe.a a_6;

    public interface a {
        // A new, unconnected socket
        Socket a();
    }

    public c(a socketFactory, String hostName, String[] ips, IPRankingBean rankingBean,
             com.alibaba.sdk.android.httpdns.probe.a listener) {
        this.a_2 = socketFactory;
        this.a_3 = hostName;
        this.a_4 = ips;
        this.a_5 = rankingBean;
        this.a_6 = listener;
    }

    @Override
    public void run() {
        final Map<String, Long> costs = new HashMap<>();
        for (String ip : this.a_4) {
            costs.put(ip, a(ip));
        }
        String[] ranked = this.a_4.clone();
        // Arrays.sort on objects is stable, so unreached ips, all at Long.MAX_VALUE, keep their
        // given order at the end.
        Arrays.sort(ranked, Comparator.comparing(costs::get));
        this.a_6.a(this.a_3, ranked);
    }

    // Connect time in nanoseconds, or Long.MAX_VALUE when the ip could not be reached.
    private long a(String ip) {
        long start = System.nanoTime();
        // Closed by try-with-resources on both paths, so no socket outlives its probe.
        try (Socket socket = this.a_2.a()) {
            socket.connect(new InetSocketAddress(ip, this.a_5.getPort()), a_1);
            return System.nanoTime() - start;
        } catch (IOException e) {
            return Long.MAX_VALUE;
        }
    }
}
