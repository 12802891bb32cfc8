/*
 * Pins HttpClient's helpers to exact output, then checks how posts to SdkServer reach a callback.
 */
package com.rallabex.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void readStreamWrapsAnArrayBodyOnly() {
        // A body starting with [ is expected wrapped as {"jarray":...}; an object comes back as
        // is, and a null stream as empty text.
        assertEquals("{\"jarray\":[1,2]}", HttpClient.readStream(new ByteArrayInputStream("[1,2]".getBytes())));
        assertEquals("{\"z\":1}", HttpClient.readStream(new ByteArrayInputStream("{\"z\":1}".getBytes())));
        assertEquals("", HttpClient.readStream(null));
    }

    @Test
    public void unescapeUnicodeTurnsCompleteEscapesOnly() {
        assertEquals("你好A \\uZZZZ \\u12", new HttpClient().unescapeUnicode("\\u4f60\\u597d\\U0041 \\uZZZZ \\u12"));
    }

    @Test
    public void buildQueryEncodesJsonOrJoinsPairs() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("b", "x");
        // true gives the map as JSON in Base64, decoded here with java.util.Base64; false joins
        // key=value pairs, each with a trailing &.
        String body = HttpClient.buildQuery(params, true);
        assertEquals("{\"a\":1,\"b\":\"x\"}", new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
        assertEquals("a=1&b=x&", HttpClient.buildQuery(params, false));
        assertEquals("", HttpClient.buildQuery(null, true));
    }

    @Test
    public void repliesReachTheCallbackByStatusAndType() throws Exception {
        StandIn.start();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("z", "nobody");
        params.put("b", "x");
        StandIn.Recorder<String> missing = new StandIn.Recorder<String>() {};
        StandIn.Recorder<Integer> unfit = new StandIn.Recorder<Integer>() {};
        // A String type gets the reply text as is; Integer makes Gson parse a JSON object as a
        // number and fail.
        StandIn.Recorder<String> text = new StandIn.Recorder<String>() {};
        // An unknown path gets 404 with no body from SdkServer, which is expected back as the
        // empty-reply exception.
        HttpClient.getInstance().post(HttpUrl.URL_BASE + "no/such/path", params, missing);
        HttpClient.getInstance().post(HttpUrl.URL_LOGIN, params, unfit);
        HttpClient.getInstance().post(HttpUrl.URL_LOGIN, params, text);
        StandIn.await(() -> missing.results.size() + unfit.results.size() + text.results.size() == 3);

        assertEquals("返回为空", ((Exception) missing.results.get(0)).getMessage());
        assertTrue(unfit.results.get(0) instanceof JsonSyntaxException);
        assertEquals("{\"z\":0,\"d\":\"用户名或密码错误\"}", text.results.get(0));
    }
}
