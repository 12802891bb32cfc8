/*
 * Getters only, with no setters: Gson fills the fields from the reply, and a field the reply lacks
 * stays 0 or null.
 */
package com.rallabex.sdk.domain;

/**
 * The server's answer to login and register: z is 1 on success, b the user name, c the password,
 * d the message for the user.
 */
public class LoginResult {
    private int z;
    private String b;
    private String c;
    private String d;

    public int getZ() {
        return z;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }
}
