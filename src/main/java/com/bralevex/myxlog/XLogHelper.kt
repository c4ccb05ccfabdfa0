/*
 * Loads the native logging libraries once, keeps one lazily created Builder, and forwards
 * level-specific calls to the Mars Log facade. When the caller passes a null info, every logging
 * method substitutes an instance built from six empty strings. Plain-message variants pass null as
 * the format arguments, and format variants spread their varargs. close and flush go to the
 * appender directly and do not check whether create was called.
 */
package com.bralevex.myxlog

import android.content.Context

import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.LogInfoForApp

object XLogHelper {

    /**
     * This stays null until create runs, and getLogPath returns null in that state.
     */
    private var builder: Builder? = null

    init {
        // Load order matters here: marsxlog links against the shared C++ runtime, which must
        // already be loaded. A library that fails to load is ignored.
        try {
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    /**
     * Only the first call builds a Builder. Later calls return that same instance and ignore their
     * context.
     */
    fun create(context: Context): Builder {
        if (builder == null) {
            builder = Builder(context)
        }
        return builder!!
    }

    fun getLogPath(): String? {
        return builder?.getLogPath()
    }

    //Verbose 日志打点
    fun v(tag: String, info: LogInfoForApp?, msg: String) {
        // A fresh fallback info is allocated on each call that passes null, and it is not cached.
        Log.v(tag, info ?: LogInfoForApp("", "", "", "", "", ""), msg, null)
    }

    //Verbosef 格式日志打点
    fun v(tag: String, info: LogInfoForApp?, format: String, vararg obj: Any?) {
        // The spread operator passes obj through as the vararg array itself, not as one nested
        // element.
        Log.v(tag, info ?: LogInfoForApp("", "", "", "", "", ""), format, *obj)
    }

    //Fatal 日志打点
    fun f(tag: String, info: LogInfoForApp?, msg: String) {
        // This uses the same fallback as the verbose pair; only the Log level method differs.
        Log.f(tag, info ?: LogInfoForApp("", "", "", "", "", ""), msg, null)
    }

    //Fatalf 格式日志打点
    fun f(tag: String, info: LogInfoForApp?, format: String, vararg obj: Any?) {
        Log.f(tag, info ?: LogInfoForApp("", "", "", "", "", ""), format, *obj)
    }

    //Error 日志打点
    fun e(tag: String, info: LogInfoForApp?, msg: String) {
        Log.e(tag, info ?: LogInfoForApp("", "", "", "", "", ""), msg, null)
    }

    //Errorf 格式日志打点
    fun e(tag: String, info: LogInfoForApp?, format: String, vararg obj: Any?) {
        Log.e(tag, info ?: LogInfoForApp("", "", "", "", "", ""), format, *obj)
    }

    //Warning 日志打点
    fun w(tag: String, info: LogInfoForApp?, msg: String) {
        Log.w(tag, info ?: LogInfoForApp("", "", "", "", "", ""), msg, null)
    }

    //Warningf 格式日志打点
    fun w(tag: String, info: LogInfoForApp?, format: String, vararg obj: Any?) {
        Log.w(tag, info ?: LogInfoForApp("", "", "", "", "", ""), format, *obj)
    }

    //Info 日志打点
    fun i(tag: String, info: LogInfoForApp?, msg: String) {
        Log.i(tag, info ?: LogInfoForApp("", "", "", "", "", ""), msg, null)
    }

    //Infof 格式日志打点
    fun i(tag: String, info: LogInfoForApp?, format: String, vararg obj: Any?) {
        Log.i(tag, info ?: LogInfoForApp("", "", "", "", "", ""), format, *obj)
    }

    //Debug 日志打点
    fun d(tag: String, info: LogInfoForApp?, msg: String) {
        Log.d(tag, info ?: LogInfoForApp("", "", "", "", "", ""), msg, null)
    }

    //Debugf 格式日志打点
    fun d(tag: String, info: LogInfoForApp?, format: String, vararg obj: Any?) {
        Log.d(tag, info ?: LogInfoForApp("", "", "", "", "", ""), format, *obj)
    }

    // 关闭日志
    fun close() {
        // builder is left set, so a create after close returns the existing Builder instead of
        // building a new one.
        Log.appenderClose()
    }

    // 调用了该函数后，缓存中的日志会被立即更新到日志文件中。
    fun flush(isSync: Boolean) {
        Log.appenderFlush(isSync)
    }

}
