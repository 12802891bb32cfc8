/*
 * Holds an executor and a flag fixed at construction; c_4 and d_4 only hand them back, so neither
 * can change afterwards.
 */
package com.alibaba.sdk.android.httpdns.f;

import java.util.concurrent.Executor;

/**
 * The service a probe.b is given: the executor that runs probes, and whether probing is off.
 */
public class b {
    private final Executor a;
    private final boolean b;

    public b(Executor executor, boolean probeDisabled) {
        this.a = executor;
        this.b = probeDisabled;
    }

    public Executor c_4() {
        return this.a;
    }

    public boolean d_4() {
        return this.b;
    }
}
