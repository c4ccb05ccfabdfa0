/*
 * Supplied by the app to VenusPlayUrlSignatureInterceptor, which calls isSignatureRequired for
 * every request and the others only while signing or on failure; getTracker may return null.
 */
package com.bralevex.framework.rest.signature;

import android.content.Context;

import com.bralevex.framework.util.Tracker;

import okhttp3.HttpUrl;

/**
 * What the signing interceptor needs from the app: which URLs to sign, the context whose package
 * keys the signature, the API base the signed path is taken relative to, and where errors and
 * timing go.
 */
public interface UrlSignatureConfig {
    boolean isSignatureRequired(HttpUrl httpUrl);

    Tracker getTracker();

    void signError(Exception exception);

    Context getContext();

    String getApiBaseUrl();
}
