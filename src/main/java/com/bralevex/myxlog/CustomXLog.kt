/*
 * Extends the Xlog writer so info-level records still go through the base class and are also
 * echoed to logcat.
 */
package com.bralevex.myxlog

import android.util.Log

import com.tencent.mars.xlog.LogInfoForApp
import com.tencent.mars.xlog.Xlog

class CustomXLog : Xlog() {

    override fun logI(
        tag: String?, filename: String?, funcname: String?,
        line: Int, pid: Int, tid: Long, maintid: Long, log: String?, info: LogInfoForApp?
    ) {
        super.logI(tag, filename, funcname, line, pid, tid, maintid, log, info)
        // This runs after the base write and prints every field except info, one per line.
        Log.i("allens",
            "tag:$tag \nfilename:$filename \nfuncname:$funcname \nline:$line \n" +
                    "pid:$pid \ntid:$tid \nmaintid:$maintid \nlog:$log \n")
    }
}
