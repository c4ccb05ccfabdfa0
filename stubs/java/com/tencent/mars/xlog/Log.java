// Stand-in for the Mars xlog logger (com.tencent.mars.xlog.Log, a native library): the static front end.
// It formats each entry and hands it to the LogImp set with setLogImp (an Xlog, which writes the log
// file in Java); without one, entries go to logcat.
package com.tencent.mars.xlog;

import android.os.Looper;
import android.os.Process;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public interface LogImp {
        void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info);
        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info);
        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info);
        void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info);
        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info);
        void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info);
        int getLogLevel();
        void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays);
        void appenderClose();
        void appenderFlush(boolean isSync);
        void setConsoleLogOpen(boolean isOpen);
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) { logImp = imp; }

    public static LogImp getImpl() { return logImp; }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        if (logImp != null) logImp.appenderOpen(level, mode, cacheDir, logDir, namePrefix, cacheDays);
    }

    public static void appenderClose() {
        if (logImp != null) logImp.appenderClose();
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) logImp.appenderFlush(isSync);
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        if (logImp != null) logImp.setConsoleLogOpen(isOpen);
    }

    public static int getLogLevel() { return logImp != null ? logImp.getLogLevel() : LEVEL_NONE; }

    public static void v(String tag, LogInfoForApp info, String format, Object... obj) { write(LEVEL_VERBOSE, tag, info, format, obj); }

    public static void d(String tag, LogInfoForApp info, String format, Object... obj) { write(LEVEL_DEBUG, tag, info, format, obj); }

    public static void i(String tag, LogInfoForApp info, String format, Object... obj) { write(LEVEL_INFO, tag, info, format, obj); }

    public static void w(String tag, LogInfoForApp info, String format, Object... obj) { write(LEVEL_WARNING, tag, info, format, obj); }

    public static void e(String tag, LogInfoForApp info, String format, Object... obj) { write(LEVEL_ERROR, tag, info, format, obj); }

    public static void f(String tag, LogInfoForApp info, String format, Object... obj) { write(LEVEL_FATAL, tag, info, format, obj); }

    /** A null argument list, or the single null that callers pass for "no arguments", leaves the text as it is. */
    private static void write(int level, String tag, LogInfoForApp info, String format, Object[] obj) {
        String log = format == null ? "" : (obj == null || obj.length == 0 || (obj.length == 1 && obj[0] == null)) ? format : String.format(format, obj);
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + android.util.Log.VERBOSE), tag, log);
            return;
        }
        if (level < imp.getLogLevel()) return;
        int pid = Process.myPid();
        long tid = Thread.currentThread().getId();
        long mainTid = Looper.getMainLooper().getThread().getId();
        switch (level) {
            case LEVEL_VERBOSE: imp.logV(tag, "", "", 0, pid, tid, mainTid, log, info); break;
            case LEVEL_DEBUG: imp.logD(tag, "", "", 0, pid, tid, mainTid, log, info); break;
            case LEVEL_INFO: imp.logI(tag, "", "", 0, pid, tid, mainTid, log, info); break;
            case LEVEL_WARNING: imp.logW(tag, "", "", 0, pid, tid, mainTid, log, info); break;
            case LEVEL_ERROR: imp.logE(tag, "", "", 0, pid, tid, mainTid, log, info); break;
            default: imp.logF(tag, "", "", 0, pid, tid, mainTid, log, info); break;
        }
    }
}
