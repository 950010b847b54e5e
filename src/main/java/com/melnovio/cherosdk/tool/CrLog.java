/*
 * Static logger that writes to Android logcat and can also append each line to rotating files in a
 * folder on external storage. Each call builds a prefix from the caller's stack frame, writes it
 * to logcat, and, if file logging is on, posts the line to a background HandlerThread. That thread
 * creates, rotates and prunes the files. startLog must run first for any file output; until then,
 * messages go only to logcat. dumpLogcat separately copies the device's current logcat buffer into
 * a fixed file.
 */
package com.melnovio.cherosdk.tool;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * SDK LOG tool
 *
 */
public final class CrLog implements ChNoProguard {

    private enum LogLevel {
        DEBUG, ERROR, INFO, VERBOSE, WARN;
    }

    private static final String FILE_TYPE = ".java";
    public static final String LOG_TAG = "CheroHealth";

    public static final boolean DEBUG_VERBOSE = false;
    public static final boolean DEBUG_DEBUG = false;
    public static final boolean DEBUG_INFO = true;
    public static final boolean DEBUG_WARN = true;
    public static final boolean DEBUG_ERROR = true;
    public static final boolean DEBUG_EXCEPT = true;

    /**
     * Rotation threshold: 20 MB, or 20971520 bytes.
     */
    private static int mFileSize =  1024 * 1024 * 20;
    /**
     * Stream of the current rotating log file; it is used only on the log thread and reopened by
     * createNewFile.
     */
    private static FileOutputStream mOutfilestream;
    private static FileOutputStream mLogcaOutfilestream;
    /**
     * Gates the i, w and printStackTrace paths; the e methods log regardless.
     */
    private static boolean sDebug = true;
    private static boolean mIsLogToFile = true;
    /**
     * Resolved once when the class loads, from the external storage directory at that moment.
     */
    private static String mFolderName = Environment.getExternalStorageDirectory()
            + File.separator + "CheroSdk" + File.separator + "common" + File.separator + "log"
            + File.separator;
    private static String mLogFileNameLogcat = mFolderName
            + "color_common_lasttime_log.txt";
    private static File mCurrentFile = null;
    private static HandlerThread logThread = new HandlerThread("com.melnovio.sdk.log");
    private static Handler threadHandle = null;
    private static boolean logStart = false;

    private CrLog() {
    }

    /**
     * Synchronized and guarded by logStart, so the thread is started only once; calling start
     * again on a HandlerThread would throw.
     */
    public synchronized static void startLog() {
        if(!logStart) {
            logThread.start();
            threadHandle = new Handler(logThread.getLooper());
        }
        logStart = true;
    }

    /**
     * opne or not write the log
     *
     * @param debug true -> open  , false -> close
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static String getLogPath() {
        return mFolderName;
    }

    /**
     * Error logs skip the sDebug check and always reach doLog.
     */
    public static void e(String tag, String message) {
        doLog(LogLevel.ERROR, tag, message, 2,true,null);
    }

    public static void e(String message) {
        doLog(LogLevel.ERROR, LOG_TAG, message, 2,true,null);
    }

    public static void e(String message,Throwable t) {
        doLog(LogLevel.ERROR, LOG_TAG, message, 2,true,t);
    }

    public static void e(Throwable t) {
        // Resolves to the (String, Throwable) overload, so LOG_TAG becomes the message, and the
        // frame at stack position 2 is this method and not its caller.
        e(LOG_TAG,t);
    }

    public static void i(String tag, String message) {
        if(sDebug) {
            doLog(LogLevel.INFO, tag, message, 2,true,null);
        }
    }

    public static void d(String tag, String message) {
    }

    public static void d(String message) {
    }

    public static void d(String message, Throwable t) {
    }

    public static void v(String tag, String message) {
    }

    public static void v(String message) {
    }

    public static void v(String message, Throwable t) {
    }

    public static void i(String message) {
        if(sDebug) {
            doLog(LogLevel.INFO, LOG_TAG, message, 2,true,null);
        }
    }

    public static void i(String message, Throwable t) {
        if(sDebug) {
            doLog(LogLevel.INFO, LOG_TAG, message, 2,true,t);
        }
    }

    public static void w(String message) {
        if(sDebug) {
            doLog(LogLevel.WARN, LOG_TAG, message, 2,true,null);
        }
    }

    public static void w(String tag, String message) {
        if(sDebug) {
            doLog(LogLevel.WARN, tag, message, 2,true,null);
        }
    }

    public static void w(String message, Throwable t) {
        if(sDebug) {
            doLog(LogLevel.WARN, LOG_TAG, message, 2,true,t);
        }
    }

    public static void printStackTrace(Exception e) {
        if(sDebug) {
            e.printStackTrace();
        }
    }

    /**
     * pos selects the frame to report: 0 is doLog, 1 the public wrapper, 2 the code that called
     * the wrapper. The wrapper must call doLog directly, or the wrong frame is named.
     */
    private static void doLog(
            LogLevel level,
            String aTAG,
            String aMessage,
            int pos,
            boolean isCurrentMethod,
            Throwable tr) {

        StackTraceElement[]  mSTE = new Throwable().getStackTrace();

        StackTraceElement mSTElement = mSTE[pos];
        String mFileName = mSTElement.getFileName();
        String mMethodName = mSTElement.getMethodName();
        int mLineNumber = mSTElement.getLineNumber();
        // "ChTempProcessor.java" becomes "ChTempProcessor" in the prefix.
        if((mFileName!=null)&&(mFileName.contains(FILE_TYPE)))
            mFileName = mFileName.replace(FILE_TYPE, "");
        String mMessage = "";
        // The result looks like "[File: method: 42]text"; every shown caller passes true, so the
        // method name is always included.
        if(isCurrentMethod){
            mMessage = String.format("[%s: %s: %d]%s",
                    mFileName, mMethodName, mLineNumber, aMessage);
        }else{
            mMessage = String.format("[%s: %d]%s",
                    mFileName, mLineNumber, aMessage);
        }
        switch (level) {
            case DEBUG: {
                if(tr == null) {
                    Log.d(aTAG, mMessage);
                }else {
                    Log.d(aTAG,mMessage,tr);
                }
                break;
            }
            case ERROR: {
                if(tr == null) {
                    Log.e(aTAG, mMessage);
                }else {
                    Log.e(aTAG,mMessage,tr);
                }
                break;
            }
            case INFO: {
                if(tr == null) {
                    Log.i(aTAG, mMessage);
                }else {
                    Log.i(aTAG,mMessage,tr);
                }
                break;
            }
            case VERBOSE: {
                if(tr == null) {
                    Log.v(aTAG, mMessage);
                }else {
                    Log.v(aTAG,mMessage,tr);
                }
                break;
            }
            case WARN: {
                if(tr == null) {
                    Log.w(aTAG, mMessage);
                }else {
                    Log.w(aTAG,mMessage,tr);
                }
                break;
            }
        }

        // The file copy uses the prefixed message, so file lines carry the same source location as
        // logcat.
        if(mIsLogToFile) {
            flushToFile(aTAG,mMessage);
        }
    }

    /**
     * Runs on the calling thread, not the log thread. The -d flag makes logcat dump its buffer and
     * exit, so the read loop ends. The output file is opened without append, so each dump replaces
     * the last.
     */
    public static void dumpLogcat() {

        BufferedReader mBufferedReader = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                File mFolder = new File(mFolderName);
                if (!mFolder.exists()){
                    mFolder.mkdirs();
                }

                if (mLogcaOutfilestream == null) {
                    mLogcaOutfilestream = new FileOutputStream(mLogFileNameLogcat);
                }

                Process process = Runtime.getRuntime().exec("logcat -v time -d");
                InputStream mErrorInputStream = process.getInputStream();

                InputStreamReader mInputStreamReader = new InputStreamReader(mErrorInputStream);
                mBufferedReader = new BufferedReader(mInputStreamReader);

                String mNewLine = mBufferedReader.readLine();
                while (mNewLine != null) {
                    mLogcaOutfilestream.write(mNewLine.getBytes("UTF-8"));
                    mLogcaOutfilestream.write("\n".getBytes());
                    mNewLine = mBufferedReader.readLine();
                }

            }
        } catch (Exception mE) {
            mE.printStackTrace();
        } finally {
            try {
                if (mBufferedReader != null){
                    mBufferedReader.close();
                }
                // The stream is nulled after closing, so the next dump opens a fresh file.
                if (mLogcaOutfilestream!=null) {
                    mLogcaOutfilestream.close();
                    mLogcaOutfilestream = null;
                }
            } catch (IOException mE) {
                mE.printStackTrace();
            }
        }
    }

    /**
     * Creates the folder if it is missing; otherwise deletes files last modified more than 5 days
     * (432000000 ms) before the folder's own last-modified time, not the current time.
     */
    private static void checkFileCount() {
        File mFolder = new File(mFolderName);
        if(!mFolder.exists()) {
            mFolder.mkdirs();
        }else {
            File[] files = mFolder.listFiles();
            if(files.length == 0) {
                return;
            }

            Arrays.sort(files, new Comparator<File>() {

                @Override
                public int compare(File lhs, File rhs) {
                    if(lhs.lastModified() > rhs.lastModified()) {
                        return 1;
                    }else {
                        return -1;
                    }
                }
            });

            long time = 0;
            time = mFolder.lastModified();

            for(File file : files) {
                if(time - file.lastModified() > 5 * 24 * 3600 * 1000) {
                    file.delete();
                }
            }

        }
    }

    /**
     * Closes any open file first, then opens one named by the current minute in append mode, so
     * two rotations in the same minute write to the same file. mCurrentFile is kept for the size
     * check in flushToFile.
     */
    private static synchronized void createNewFile() {

        if (mOutfilestream!=null) {
            try {
                mOutfilestream.close();
            } catch (Exception mE) {
                mE.printStackTrace();
            }finally{
                mOutfilestream = null;
            }
        }
        try{

            Date mDate = new Date(System.currentTimeMillis());
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
            String mFormat = mSimpleDateFormat.format(mDate);
            String mFileName = mFolderName + "CheroSDK_" + mFormat + "_" + "log.txt";

            mOutfilestream = new FileOutputStream(mFileName, true);
            mCurrentFile = new File(mFileName);

        }catch (Exception mE){
            mE.printStackTrace();
        }
    }


    /**
     * Does nothing until startLog has created the handler. Writes run one at a time on the log
     * thread, so file state is touched by only that thread.
     */
    private synchronized static void flushToFile(final String aTAG, final String aMessage) {

        if(threadHandle == null) {
            return;
        }

        threadHandle.post(new Runnable() {
            @Override
            public void run() {
                // Checked on every write, so lines are dropped while storage is not mounted.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                try {

                    // The first write of a process prunes old files and opens a new one; later
                    // writes only roll over once the current file reaches mFileSize.
                    if (mOutfilestream == null) {
                        checkFileCount();
                        createNewFile();
                    } else if(mCurrentFile.length() >=  mFileSize) {
                        createNewFile();
                    }

                    // Each line is Date.toString() of the write time, then [tag], then the
                    // prefixed message.
                    String tmpStr = new Date(System.currentTimeMillis()).toString()
                            + "[" + aTAG
                            + "] "
                            + aMessage;
                    mOutfilestream.write(tmpStr.getBytes("UTF-8"));
                    mOutfilestream.write("\n".getBytes());
                } catch(Exception mE){
                    mE.printStackTrace();
                }
            }
        });
    }

    public static void setWriteToFile(boolean iswriteToFile) {
        mIsLogToFile = iswriteToFile;
    }

    /**
     * A null exception is ignored; the stack trace is printed only when sDebug is on.
     */
    public static void logException(String tag, Exception e) {
        if(e == null) {
            return;
        }
        try {
            if(sDebug) {
                e.printStackTrace();
            }

            d(tag,"========================= Exception Happened !!================================");
            d(tag,e.getMessage());
            StackTraceElement[] elements = e.getStackTrace();
            for(int i = 0; i < elements.length; i++) {
                d(tag,elements[i].toString());
            }
            d(tag,"========================= Exception Ended !!================================");
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }


}
