// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk). No challenge is shown and no hCaptcha server is reached:
// verifyWithHCaptcha passes at once with a stand-in token, delivered on the main thread.
package com.hcaptcha.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class HCaptcha {
    public interface OnSuccessListener<T> { void onSuccess(T result); }

    public interface OnFailureListener { void onFailure(HCaptchaException exception); }

    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new CopyOnWriteArrayList<>();
    private final List<OnFailureListener> failureListeners = new CopyOnWriteArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {}

    public static HCaptcha getClient(Activity activity) { return new HCaptcha(); }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public void removeAllListeners() {
        successListeners.clear();
        failureListeners.clear();
    }

    public HCaptcha verifyWithHCaptcha() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                HCaptchaException e = new HCaptchaException(HCaptchaError.ERROR);
                for (OnFailureListener l : failureListeners) l.onFailure(e);
                return;
            }
            HCaptchaTokenResponse response = new HCaptchaTokenResponse("standin-hcaptcha-" + UUID.randomUUID());
            for (OnSuccessListener<HCaptchaTokenResponse> l : successListeners) l.onSuccess(response);
        });
        return this;
    }
}
