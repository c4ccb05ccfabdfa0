// Host service stand-in for Google Play services Tasks (com.google.android.gms.tasks): completed tasks. As in Play services, listeners
// run on the main thread, after the call that added them.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {}

    public static <TResult> Task<TResult> forResult(TResult result) { return new CompletedTask<>(result, null); }

    public static <TResult> Task<TResult> forException(Exception e) { return new CompletedTask<>(null, e); }
}

final class CompletedTask<TResult> extends Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final TResult result;
    private final Exception exception;

    CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override public boolean isComplete() { return true; }

    @Override public boolean isSuccessful() { return exception == null; }

    @Override public boolean isCanceled() { return false; }

    @Override public TResult getResult() {
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    @Override public Exception getException() { return exception; }

    @Override public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }

    @Override public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) MAIN.post(() -> listener.onSuccess(result));
        return this;
    }

    @Override public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) MAIN.post(() -> listener.onFailure(exception));
        return this;
    }
}
