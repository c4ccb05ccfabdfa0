/*
 * Sink for named events; the signing interceptor sends url_signature with path and cost.
 */
package com.bralevex.framework.util;

import java.util.Map;

/**
 * Receives named events with their parameters, e.g. from the URL signing interceptor.
 */
public interface Tracker {
    void track(String event, Map<String, String> params);
}
