// Host service stand-in for Google Play services Tasks (com.google.android.gms.tasks): thrown by getResult of a failed task.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) { super(cause); }
}
