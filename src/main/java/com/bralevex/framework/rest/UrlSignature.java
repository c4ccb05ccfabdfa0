/*
 * One shared instance signs requests for the interceptor and for web pages; signVenusWebPlayUrl
 * only turns a JSONObject into a parameter map before calling sign. A fresh Mac is built on every
 * call, and the SecureRandom behind nonce is the only shared object.
 */
package com.bralevex.framework.rest;

import android.content.Context;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 request signature, keyed by the app's package name. The signed text is
 * "METHOD&path&k1=v1&k2=v2..." with the parameters sorted by name and URL-encoded; the result is
 * lower-case hex.
 */
public class UrlSignature {

    /**
     * Parameter names the interceptor appends; sig is added after signing, so it is not part of
     * the text the interceptor signs.
     */
    public static final String PARAM_TS = "sig_ts";
    public static final String PARAM_NONCE = "sig_nonce";
    public static final String PARAM_SIGN = "sig";

    private static final UrlSignature INSTANCE = new UrlSignature();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static UrlSignature getInstance() {
        return INSTANCE;
    }

    /** 16 random hex characters. */
    public static String nonce() {
        // Eight random bytes give 16 hex digits, 64 bits per nonce.
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    public String sign(Context context, String method, String path, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // Method case does not matter; a null method signs as GET and a null path as empty.
        text.append(method == null ? "GET" : method.toUpperCase()).append('&').append(path == null ? "" : path);
        // A null params map throws NullPointerException here, outside the try; entries are visited
        // in case-sensitive key order, so B comes before a.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Encoding keys and values keeps an & or = inside a value from shifting field
            // boundaries; null values sign as empty.
            text.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.getPackageName().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }

    /** Signature a web page asks for: its method, base URL and extra parameters (may be null). */
    public String signVenusWebPlayUrl(Context context, String method, String base, JSONObject extra) {
        Map<String, String> params = new TreeMap<>();
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, extra.optString(key));
            }
        }
        return sign(context, method, base, params);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // forDigit gives lower-case digits, and masking with 0xF stops negative bytes from
            // sign-extending, so byte 0xA5 becomes a5.
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
