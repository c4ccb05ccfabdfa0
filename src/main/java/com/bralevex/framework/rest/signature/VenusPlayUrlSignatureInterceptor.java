/*
 * Runs as an OkHttp interceptor: intercept asks the config whether to sign and always proceeds,
 * with either the signed copy or the original request. sign collects the parameters, adds a
 * timestamp and nonce, and signs method and relative path through UrlSignature. It then appends
 * the three values to the URL and reports the time taken to the optional tracker.
 */
package com.bralevex.framework.rest.signature;

import com.bralevex.framework.rest.UrlSignature;
import com.bralevex.framework.util.Tracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds sig_ts, sig_nonce and sig (see UrlSignature) to the query of every request the config
 * asks to sign. Query parameters and url-encoded form fields are covered by the signature. A
 * failure to sign is handed to the config and the request goes out unsigned.
 */
public class VenusPlayUrlSignatureInterceptor implements Interceptor {

    private final UrlSignatureConfig config;

    public VenusPlayUrlSignatureInterceptor(UrlSignatureConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            if (config.isSignatureRequired(request.url())) {
                request = sign(request);
            }
        } catch (Exception e) {
            config.signError(e);
        }
        return chain.proceed(request);
    }

    private Request sign(Request request) {
        long start = System.currentTimeMillis();
        HttpUrl url = request.url();
        // Only collects; UrlSignature sorts. A form field named like a query parameter replaces
        // its value here, and a repeated query name keeps only its first value.
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        }
        // Seconds since the epoch; the same ts and nonce strings are signed and then appended, so
        // the URL carries exactly what was signed.
        String ts = String.valueOf(start / 1000);
        String nonce = UrlSignature.nonce();
        params.put(UrlSignature.PARAM_TS, ts);
        params.put(UrlSignature.PARAM_NONCE, nonce);

        String sign = UrlSignature.getInstance().sign(
                config.getContext(), request.method(), relativePath(url), params);

        HttpUrl signedUrl = url.newBuilder()
                .addQueryParameter(UrlSignature.PARAM_TS, ts)
                .addQueryParameter(UrlSignature.PARAM_NONCE, nonce)
                .addQueryParameter(UrlSignature.PARAM_SIGN, sign)
                .build();

        Tracker tracker = config.getTracker();
        if (tracker != null) {
            Map<String, String> event = new HashMap<>();
            event.put("path", url.encodedPath());
            event.put("cost", String.valueOf(System.currentTimeMillis() - start));
            tracker.track("url_signature", event);
        }
        return request.newBuilder().url(signedUrl).build();
    }

    /** The URL without its query, relative to the API base when it lies under it. */
    private String relativePath(HttpUrl url) {
        // With base B/ and URL B/v1/user?id=1 the signed path is v1/user; a URL outside the base
        // is signed in full.
        String plain = url.newBuilder().query(null).build().toString();
        String base = config.getApiBaseUrl();
        if (base != null && plain.startsWith(base)) {
            return plain.substring(base.length());
        }
        return plain;
    }
}
