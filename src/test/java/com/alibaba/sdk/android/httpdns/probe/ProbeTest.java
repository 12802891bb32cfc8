/*
 * Drives probe.b with executors that either run a task at once or only collect it in tasks, so a
 * test can count what was handed over and run it when it chooses. Each b gets a one-entry list
 * with a bean for host "h".
 */
package com.alibaba.sdk.android.httpdns.probe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.sdk.android.httpdns.ranking.IPRankingBean;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ProbeTest {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<String[]> results = new ArrayList<>();

    private b probe(Executor executor, boolean disabled, int port) {
        b probe = new b(new com.alibaba.sdk.android.httpdns.f.b(executor, disabled));
        probe.a(List.of(new IPRankingBean("h", port)));
        return probe;
    }

    @Test
    public void aListeningAddressRanksBeforeARefusingOne() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Runnable::run runs a task on this thread at once, so results is filled before the
            // try closes the server.
            probe(Runnable::run, false, server.getLocalPort())
                    .a("h", new String[]{"127.0.0.2", "127.0.0.1"}, (host, ips) -> results.add(ips));
        }
        assertArrayEquals(new String[]{"127.0.0.1", "127.0.0.2"}, results.get(0));
    }

    @Test
    public void noProbeRunsWhenOffWithoutABeanOrWithFewerThanTwoIps() {
        String[] two = {"127.0.0.1", "127.0.0.2"};
        // Each call breaks one condition: probing off, host "other" with no bean, one ip, null
        // ips.
        probe(tasks::add, true, 1).a("h", two, null);
        probe(tasks::add, false, 1).a("other", two, null);
        probe(tasks::add, false, 1).a("h", new String[]{"127.0.0.1"}, null);
        probe(tasks::add, false, 1).a("h", null, null);
        assertEquals(0, tasks.size());
    }

    @Test
    public void aSecondRequestIsDroppedWhileTheHostsProbeRuns() {
        b probe = probe(tasks::add, false, 1);
        String[] two = {"127.0.0.1", "127.0.0.2"};
        probe.a("h", two, null);
        probe.a("h", two, null);
        assertEquals(1, tasks.size());
        tasks.get(0).run();
        probe.a("h", two, null);
        assertEquals(2, tasks.size());
    }
}
