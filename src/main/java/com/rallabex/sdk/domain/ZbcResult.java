/*
 * Getters only: Gson fills z, b and c, and any field the reply lacks stays 0 or null.
 */
package com.rallabex.sdk.domain;

/**
 * The answer to the real-name check and both payments: z is 1 on success, b the message, c the
 * data, such as the page a WeChat payment opens.
 */
public class ZbcResult {
    private int z;
    private String b;
    private String c;

    public int getZ() {
        return z;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
