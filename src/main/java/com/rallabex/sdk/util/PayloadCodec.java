/*
 * encode and decode round-trip any text, and the UTF-8 step keeps non-ASCII text such as Chinese
 * names intact.
 */
package com.rallabex.sdk.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The wire encoding of request and reply bodies: Base64 of the UTF-8 text, on one line.
 */
public class PayloadCodec {

    public static String encode(String json) {
        // Without NO_WRAP, Android's encoder adds a newline every 76 characters.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A body that is not in this encoding is an IOException, which HttpClient hands to onFailure.
     */
    public static String decode(String body) throws IOException {
        try {
            // Bytes that are not valid UTF-8 do not throw here; they become U+FFFD.
            return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
