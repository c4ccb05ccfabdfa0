// Stand-in for the Mars xlog appender (com.tencent.mars.xlog.Xlog, native in the real library). It writes
// plain-text entries, one a line, to <logDir>/<namePrefix>_<yyyyMMdd>.xlog: at once in sync mode, through a
// buffer that appenderFlush/appenderClose write out in async mode.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};
    private static final int ASYNC_BUFFER = 16 * 1024;

    private int level = LEVEL_NONE;
    private int mode = AppednerModeAsync;
    private boolean console;
    private File logDir;
    private String namePrefix;
    private String fileDay;
    private Writer writer;
    private final StringBuilder buffer = new StringBuilder();

    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) { write(LEVEL_VERBOSE, tag, filename, funcname, line, pid, tid, maintid, log, info); }

    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) { write(LEVEL_DEBUG, tag, filename, funcname, line, pid, tid, maintid, log, info); }

    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) { write(LEVEL_INFO, tag, filename, funcname, line, pid, tid, maintid, log, info); }

    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) { write(LEVEL_WARNING, tag, filename, funcname, line, pid, tid, maintid, log, info); }

    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) { write(LEVEL_ERROR, tag, filename, funcname, line, pid, tid, maintid, log, info); }

    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) { write(LEVEL_FATAL, tag, filename, funcname, line, pid, tid, maintid, log, info); }

    @Override
    public synchronized int getLogLevel() { return level; }

    /**
     * cacheDir and cacheDays are ignored and nothing is compressed, while the native appender
     * keeps its mmap buffer in cacheDir and compresses entries.
     */
    @Override
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        closeWriter();
        this.level = level;
        this.mode = mode;
        this.logDir = new File(logDir);
        this.namePrefix = namePrefix;
        this.logDir.mkdirs();
    }

    @Override
    public synchronized void appenderClose() {
        closeWriter();
        logDir = null;
    }

    /**
     * isSync is ignored: the buffer is always written out before this returns, whereas the native
     * appender's async flush returns without waiting.
     */
    @Override
    public synchronized void appenderFlush(boolean isSync) {
        try {
            drain();
            if (writer != null) writer.flush();
        } catch (IOException e) {
            android.util.Log.w("Xlog", "flush failed", e);
        }
    }

    @Override
    public synchronized void setConsoleLogOpen(boolean isOpen) { console = isOpen; }

    /** The file entries of today go to, or null while no appender is open. */
    public synchronized File getLogFile() {
        return logDir == null ? null : new File(logDir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
    }

    private synchronized void write(int level, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log, LogInfoForApp info) {
        if (console) android.util.Log.println(level + android.util.Log.VERBOSE, tag, log);
        if (logDir == null || level < this.level) return;
        String time = new SimpleDateFormat("yyyy-MM-dd Z HH:mm:ss.SSS", Locale.US).format(new Date());
        buffer.append('[').append(LEVEL_NAMES[Math.min(level, LEVEL_FATAL)]).append("][").append(time).append("][")
                .append(pid).append(", ").append(tid).append(tid == maintid ? "*" : "").append("][").append(tag).append("][")
                .append(filename).append(", ").append(funcname).append(", ").append(line).append("][")
                .append(info == null ? "" : info.formatInfo()).append("][").append(log).append('\n');
        try {
            if (mode == AppednerModeSync || buffer.length() >= ASYNC_BUFFER) {
                drain();
                writer.flush();
            }
        } catch (IOException e) {
            android.util.Log.w("Xlog", "write failed", e);
        }
    }

    private void drain() throws IOException {
        if (buffer.length() == 0 || logDir == null) return;
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (writer != null && !day.equals(fileDay)) {
            writer.close();
            writer = null;
        }
        if (writer == null) {
            fileDay = day;
            writer = new FileWriter(getLogFile(), true);
        }
        writer.write(buffer.toString());
        buffer.setLength(0);
    }

    private void closeWriter() {
        try {
            drain();
            if (writer != null) writer.close();
        } catch (IOException e) {
            android.util.Log.w("Xlog", "close failed", e);
        }
        writer = null;
    }
}
