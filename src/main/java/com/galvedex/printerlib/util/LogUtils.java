/*
 * Debug logging helpers gated by IminPrintUtils.isOpenLog. When it equals 1, d, i and dHex send
 * text through pLog, which splits long messages into numbered logcat chunks, and e logs at error
 * level without splitting. saveLogFile writes messages to files under logDateFile, naming each
 * file with the current day and a call counter. The byte overload also requires
 * PrintConfig.logMode to be 1. showLogCompletion does both, logging bytes as hex and then saving
 * them.
 */
package com.galvedex.printerlib.util;

import android.util.Log;

import com.galvedex.print.config.PrintConfig;
import com.galvedex.print.file.FileUtils;
import com.galvedex.printerlib.IminPrintUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    public static String logFile = "";
    public static final String OBLIQUE_LINE  = "/";
    public static final String SPACE = " ";
    public static final String COLON = ": ";
    /**
     * Static counter shared by both saveLogFile overloads. Each write increments it, so every call
     * uses a new file name within the day.
     */
    public static int i;
    public static String logDateFile = "/storage"+OBLIQUE_LINE+"emulated"+OBLIQUE_LINE+"0"+OBLIQUE_LINE+"logs"+OBLIQUE_LINE;

    /**
     * 截断输出日志
     */
    public static void pLog(String tag, String msg) {
        // Messages of up to 1024 characters go out in one call. Longer ones are cut into
        // 1024-character chunks numbered from 1, and the last chunk holds the remaining 1 to 1024
        // characters. For 2500 characters this gives [1] 1024, [2] 1024 and [3] 452.
        if (msg.length() > 1024) {
            int remaining = 1024 + 1;     // 剩余长度
            int logCount = 0;             // 分段数
            int byteCnt = msg.length();  // 总字节数
            while (remaining > 1024) {
                String chunk = msg.substring(0, 1024);
                Log.d(tag, "-------------->[" + ++logCount + "] \n" + chunk);
                msg = msg.substring(1024);
                byteCnt = msg.length();
                remaining = byteCnt;
            }
            if (remaining > 1024) {
                return;
            } else {
                String chunk = msg;
                Log.d(tag, "-------------->[" + ++logCount + "] \n" + chunk);
            }
        } else {
            Log.d(tag, "-------------->" + msg);
        }
    }

    public static void saveLogFile(String tag, String msg){
        i++;
        // logFile keeps the name of the most recent file, for example printer_jar_<yyyyMMdd>_3.log
        // on the third write.
        logFile = "printer_jar_"+getCurrentDateTime1()+"_"+i+".log";
        FileUtils.writeFile(logDateFile,logFile,msg+"\n");
    }

    public static void saveLogFile(String tag, byte[] msg){
        // Any other logMode skips the write and leaves i unchanged.
        if(PrintConfig.logMode==1){
            String str = BytesUtil.bytesToHex1(msg);
            i++;
            logFile = "printer_jar_"+getCurrentDateTime1()+"_"+i+".log";
            FileUtils.writeFile(logDateFile,logFile,str+"\n");
        }

    }



    public static void d(String tag, String msg) {
        if(IminPrintUtils.isOpenLog==1) {
            pLog(tag, msg);
        }
    }

    public static void dHex(String tag, byte[] byteData) {
        if(IminPrintUtils.isOpenLog==1) {
            String str = BytesUtil.byte2Hex(byteData);
            pLog(tag, str);
        }
    }

    public static void e(String tag, String msg) {
        if(IminPrintUtils.isOpenLog==1) {
            // Unlike d and i, error messages are not split into chunks.
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(IminPrintUtils.isOpenLog==1) {
            pLog(tag, msg);
        }
    }

    public static String getCurrentDateTime() {
        Date date = new Date();
        // A new formatter is built on each call and uses the default time zone. The day-only stamp
        // from getCurrentDateTime1 is the one that goes into file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDateTime = sdf.format(date);
        return formattedDateTime;
    }

    public static String getCurrentDateTime1() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String formattedDateTime = sdf.format(date);
        return formattedDateTime;
    }

    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ");
        String formattedDateTime = sdf.format(date);
        return formattedDateTime;
    }

    public static void showLogCompletion(String tag, byte[] msg) {
        if(IminPrintUtils.isOpenLog!=1
        ) {
            return;
        }
        // The logcat text uses bytesToHex, while the saved file uses bytesToHex1.
        String str = BytesUtil.bytesToHex(msg);
        pLog("IminPrintUtils_"+tag, str);
        // Writing the file here also requires PrintConfig.logMode 1, so both flags must be set for
        // a file to appear.
        saveLogFile("", msg);
    }
}
