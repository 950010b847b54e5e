/*
 * Appends timestamped lines to a fixed log file on external storage. init must run first: it
 * creates the folder and file and sets logFile and logReady, which writeLog then uses to open the
 * file for each message.
 */
package com.brirotro.vdiutility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class viLog {

    public static final boolean ENABLED = false;
    public static final String LOG_PATH = "/sdcard/brirotro/v200/log.txt";
    public static File logFile;
    /**
     * True after init finds or creates the file; false only when file creation throws.
     */
    public static boolean logReady;

    public static void writeLog(String content) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.sss");

        String msg = dateFormat.format(new Date()) + " , " + content;

        FileOutputStream fos;
        try {
            // Opening in append mode for every message keeps earlier lines and releases the file
            // between calls; logFile must already be set by init.
            fos = new FileOutputStream(logFile, true);
            fos.write(msg.getBytes());
            fos.write(System.getProperty("line.separator").getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void init() {
        File dir = new File("/sdcard/brirotro/v200");
        if (!dir.exists()) {
            // mkdirs also builds any missing parent folders, so the file can then be created
            // inside.
            dir.mkdirs();
        }
        logFile = new File("/sdcard/brirotro/v200" + "/log.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                logReady = true;
            } catch (IOException e) {
                e.printStackTrace();
                logReady = false;
            }
        } else {
            logReady = true;
        }
    }

    public static void d(String TAG, String content, Object ... args) {
    }

    public static void e(String TAG, String content, Object ... args) {
    }

    public static void i(String TAG, String content, Object ... args) {
    }

    public static void v(String TAG, String content, Object ... args) {
    }

    public static void w(String TAG, String content, Object ... args) {
    }

}
