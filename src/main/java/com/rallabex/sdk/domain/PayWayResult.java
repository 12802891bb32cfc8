/*
 * Getters only; Gson fills both, and b stays null when the reply carries no b.
 */
package com.rallabex.sdk.domain;

import java.util.List;

/**
 * z is the status, b the names of the pay ways offered.
 */
public class PayWayResult {
    private int z;
    private List<String> b;

    public int getZ() {
        return z;
    }

    public List<String> getB() {
        return b;
    }
}
