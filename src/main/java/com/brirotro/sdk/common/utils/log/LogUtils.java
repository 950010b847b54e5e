/*
 * Static logging front end that filters messages by level, builds a LogInfo record and sends it to
 * Android logcat, to a log file, or to both. Every level method (v, d, i, w, e, wtf, internal)
 * fills in defaults and funnels into prepareLog. prepareLog applies the level check, drops empty
 * calls, formats arguments and appends any stack trace, and then doLog fans the record out. Logcat
 * output goes through a serialized PublishSubject observed on the RxJava io scheduler, so it is
 * printed asynchronously and only once the three-argument init (directly or through the shorter
 * ones) has subscribed. Records pushed before that are lost. File output is delegated to
 * LogFileManager, which init configures, and the tag, threshold, file switch and context are
 * static and shared by all callers.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

    /**
     * Tag used by every overload without a tag argument, and the tag doPrintLogtcat prints under;
     * init replaces it.
     */
    protected static String tag;
    private static final String DEFAULT_TAG = "LogUtils";
    /**
     * Threshold compared by isLoggable. It starts at NOTHING, and openLog, closeLog and
     * setLogLevel replace it for all threads at once.
     */
    protected static LogLevel logLevel;
    /**
     * Global switch that doLog checks together with each call's canWriteToFile; both must be true
     * for a file write, and logcat output ignores it.
     */
    private static boolean allowWriteToFile;

    private static final String DEFAULT_DIR = "log";
    /**
     * 52,428,800 bytes, passed to LogFileManager by the three-argument init.
     */
    private static final int MAX_FILE_SIZE = 50 * 1024 * 1024; // 50M
    private static final int MAX_FILES_COUNT = 120;    // up to 120 files

    protected static Context mContext;

    /**
     * Carries LogInfo records from logging threads to the logcat printer; toSerialized lets onNext
     * be called from several threads at once while the subscriber still receives items one at a
     * time.
     */
    private static Subject<LogInfo> subject;

    static {
        tag = DEFAULT_TAG;
        allowWriteToFile = true;
        logLevel = LogLevel.NOTHING;
        subject = PublishSubject.<LogInfo>create().toSerialized();
    }

    protected static void init(Context context) {
        init(context, DEFAULT_TAG, DEFAULT_DIR);
    }

    protected static void init(Context context, String path) {
        init(context, DEFAULT_TAG, path);
    }

    /**
     * Keeps the application context, stores the tag, sets up file output, then subscribes the
     * logcat printer on the io scheduler. Each call adds another subscriber, and every subscriber
     * prints each record.
     */
    protected static void init(Context context, String tag, String path) {
        mContext = context.getApplicationContext();
        LogUtils.tag = tag;
        LogFileManager.getInstance().init(context, path, MAX_FILE_SIZE, MAX_FILES_COUNT);
        subject.observeOn(Schedulers.io())
                .subscribe(new Consumer<LogInfo>() {
                    @Override
                    public void accept(LogInfo logInfo) throws Exception {
                        doPrintLogtcat(logInfo);
                    }
                });
    }

    /**
     * Same setup with caller-chosen file limits, but it adds no subscriber to subject, so logcat
     * output depends on an earlier call to the three-argument init.
     */
    protected static void init(Context context, String tag, String path,
                               int maxFileSize, int maxFilesCount) {
        mContext = context.getApplicationContext();
        LogUtils.tag = tag;
        LogFileManager.getInstance().init(context, path, maxFileSize, maxFilesCount);
    }

    /**
     * A message passes when its priority's value is at or below the threshold's value; the tag
     * argument is not consulted. For example, a level of value 3 passes a threshold of value 5 but
     * not one of value 2.
     */
    protected static boolean isLoggable(String tag, LogLevel priority) {
        return priority.value() <= logLevel.value();
    }

    protected static void prepareLog(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                                     LogLevel priority, Throwable t, boolean sync, String msg,
                                     Object... args) {
        if (!isLoggable(tag, priority)) {
            return;
        }
        // An empty message is treated like no message, so only the throwable, if any, is logged.
        if (msg != null && msg.length() == 0) {
            msg = null;
        }
        String logMessage;
        if (msg == null) {
            if (t == null) {
                // With neither text nor throwable there is nothing to record.
                return;
            }
            logMessage = getStackTraceString(t);
        } else {
            // Formatting runs only when arguments were given, so "50% done" with no arguments is
            // logged as written, while "id=%d" with args {7} becomes "id=7".
            if (args != null && args.length > 0) {
                msg = formatMessage(msg, args);
            }
            if (t == null) {
                logMessage = msg;
            } else {
                // Message first, with the stack trace starting on the next line.
                logMessage = msg + '\n' + getStackTraceString(t);
            }
        }
        doLog(canWriteToFile, canPrintToLogcat, tag, priority, sync, logMessage);
    }

    /**
     * Takes priority and tag in the opposite order to the other doLog; it only reorders and
     * forwards.
     */
    protected static void doLog(boolean canWriteToFile, boolean canPrintToLogcat,
                                LogLevel priority, String tag, boolean sync, String msg) {
        doLog(canWriteToFile, canPrintToLogcat, tag, priority, sync, msg);
    }

    protected static void doLog(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                                LogLevel priority, boolean sync, String msg) {
        // Thread and time are taken here on the calling thread, because logcat printing later runs
        // on an io thread whose identity and timing differ from the caller's.
        LogInfo logInfo = new LogInfo();
        logInfo.priority = priority;
        logInfo.tag = tag;
        logInfo.message = msg;
        logInfo.threadInfo = Thread.currentThread().toString();
        logInfo.timeStamp = System.currentTimeMillis();
        // Logcat output is only queued here and returns at once; the sync flag is used only on the
        // file path.
        if (canPrintToLogcat) {
            printToLogcat(logInfo);
        }
        if (allowWriteToFile && canWriteToFile) {
            writeToFile(logInfo, sync);
        }
    }

    protected static void writeToFile(final LogInfo logInfo, boolean sync) {
        // sync is passed through unchanged; what it changes is decided inside LogFileManager.
        LogFileManager.getInstance().writeLogToFile(logInfo, sync);
    }

    protected static void printToLogcat(final LogInfo logInfo) {
        // If init has not subscribed yet, PublishSubject drops the record.
        subject.onNext(logInfo);
    }

    /**
     * Runs on the io scheduler for each queued record. It prints under the class-wide tag rather
     * than logInfo.tag, with the text from getInfo.
     */
    private static void doPrintLogtcat(LogInfo logInfo) {
        String message = logInfo.getInfo();
        switch (logInfo.priority) {
            case VERBOSE:
                Log.v(tag, message);
                break;
            case DEBUG:
                Log.d(tag, message);
                break;
            case INFO:
                Log.i(tag, message);
                break;
            case WARN:
                Log.w(tag, message);
                break;
            case ERROR:
                Log.e(tag, message);
                break;
            case ASSERT:
                Log.wtf(tag, message);
                break;
            // INTERNAL has no logcat level of its own and is printed as a warning.
            case INTERNAL:
                Log.w(tag, message);
                break;
            // Any other LogLevel value prints nothing.
            default:
                break;
        }
    }

    /**
     * String.format throws IllegalFormatException when the specifiers do not match the arguments,
     * for example "%d" with a String. Because prepareLog runs on the caller's thread, that
     * exception reaches the caller of the log method.
     */
    protected static String formatMessage(String msg, Object[] args) {
        return String.format(msg, args);
    }


    /**
     * Renders printStackTrace output, including the cause chain, into a string; tr must not be
     * null. The 256 is only the writer's starting capacity.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Overloads without a sync argument pass sync=false, and those without flags enable both file
     * and logcat. A Throwable-only call passes a null message, so just the stack trace is logged.
     */
    public static void log(String tag, LogLevel priority, Throwable t) {
        log(tag, priority, t, null);
    }

    public static void log(String tag, LogLevel priority, String msg, Object... args) {
        log(tag, priority, null, msg, args);
    }

    public static void log(String tag, LogLevel priority, Throwable t, String msg, Object... args) {
        log(true, true, tag, priority, t, false, msg, args);
    }

    public static void log(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                           LogLevel priority, Throwable t, String msg, Object... args) {
        prepareLog(canWriteToFile, canPrintToLogcat, tag, priority, t, false, msg, args);
    }

    /**
     * Same routing, with an explicit sync flag passed through to the file write.
     */
    public static void log(String tag, LogLevel priority, Throwable t, boolean sync) {
        log(tag, priority, t, sync, null);
    }

    public static void log(String tag, LogLevel priority, boolean sync, String msg, Object... args) {
        log(tag, priority, null, sync, msg, args);
    }

    public static void log(String tag, LogLevel priority, Throwable t, boolean sync, String msg, Object... args) {
        log(true, true, tag, priority, t, sync, msg, args);
    }

    /**
     * Widest log form. Every other overload ends here, and it hands its arguments to prepareLog
     * unchanged.
     */
    public static void log(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                           LogLevel priority, Throwable t, boolean sync, String msg,
                           Object... args) {
        prepareLog(canWriteToFile, canPrintToLogcat, tag, priority, t, sync, msg, args);
    }

    /**
     * Level shorthands: overloads without a tag use the class-wide tag, and each forwards to the
     * matching log overload with its LogLevel fixed.
     */
    public static void internal(Throwable t) {
        log(tag, LogLevel.INTERNAL, t, null);
    }

    /**
     * Send a {@link LogLevel#INTERNAL} log message.
     *
     * @param msg The message you would like logged
     */
    public static void internal(String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, msg, args);
    }

    /**
     * Send a {@link LogLevel#INTERNAL} log message and log the exception.
     *
     * @param t   An exception to log
     * @param msg The message you would like logged.
     */
    public static void internal(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, t, msg, args);
    }

    public static void internal(String tag, Throwable t) {
        log(tag, LogLevel.INTERNAL, t);
    }

    public static void internal(String tag, String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, msg, args);
    }

    public static void internal(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.INTERNAL, t, msg, args);
    }

    /**
     * canWriteToFile and canPrintToLogcat let one call skip either output; a file write still also
     * needs allowWriteToFile.
     */
    public static void internal(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                                Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.INTERNAL, t, msg, args);
    }

    public static void v(Throwable t) {
        log(tag, LogLevel.VERBOSE, t, null);
    }

    /**
     * Send a {@link LogLevel#VERBOSE} log message.
     *
     * @param msg The message you would like logged
     */
    public static void v(String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, msg, args);
    }

    /**
     * Send a {@link LogLevel#VERBOSE} log message and log the exception.
     *
     * @param t   An exception to log
     * @param msg The message you would like logged.
     */
    public static void v(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, t, msg, args);
    }

    public static void v(String tag, Throwable t) {
        log(tag, LogLevel.VERBOSE, t);
    }

    public static void v(String tag, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, msg, args);
    }

    public static void v(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, t, msg, args);
    }

    public static void v(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                         Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.VERBOSE, t, msg, args);
    }

    /**
     * The sync variants of v take the flag after the Throwable or the tag, while d, i, w, e and
     * wtf take it as their first argument.
     */
    public static void v(Throwable t, boolean sync) {
        log(tag, LogLevel.VERBOSE, t, sync, null);
    }

    public static void v(boolean sync, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, sync, msg, args);
    }

    public static void v(Throwable t, boolean sync, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, t, sync, msg, args);
    }

    public static void v(String tag, Throwable t, boolean sync) {
        log(tag, LogLevel.VERBOSE, t, sync);
    }

    public static void v(String tag, boolean sync, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, sync, msg, args);
    }

    public static void v(String tag, Throwable t, boolean sync, String msg, Object... args) {
        log(tag, LogLevel.VERBOSE, t, sync, msg, args);
    }

    /**
     * Here sync comes after the Throwable. The matching d, i, w, e and wtf overloads instead take
     * sync as the first of three leading booleans.
     */
    public static void v(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                         Throwable t, boolean sync, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.VERBOSE, t, sync, msg, args);
    }

    public static void d(Throwable t) {
        log(tag, LogLevel.DEBUG, t, null);
    }

    /**
     * Send a {@link LogLevel#DEBUG} log message.
     *
     * @param msg The message you would like logged
     */
    public static void d(String msg, Object... args) {
        log(tag, LogLevel.DEBUG, msg, args);
    }

    /**
     * Send a {@link LogLevel#DEBUG} log message and log the exception.
     *
     * @param t   An exception to log
     * @param msg The message you would like logged.
     */
    public static void d(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, t, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, t, msg, args);
    }

    public static void d(String tag, Throwable t) {
        log(tag, LogLevel.DEBUG, t);
    }

    public static void d(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                         Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.DEBUG, t, msg, args);
    }

    /**
     * From here on the d overloads take sync as their first argument.
     */
    public static void d(boolean sync, Throwable t) {
        log(tag, LogLevel.DEBUG, t, sync, null);
    }

    public static void d(boolean sync, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, sync, msg, args);
    }

    public static void d(boolean sync, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, t, sync, msg, args);
    }

    /**
     * With sync first, the next String is the tag and the one after it is the format message.
     */
    public static void d(boolean sync, String tag, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, sync, msg, args);
    }

    public static void d(boolean sync, String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.DEBUG, t, sync, msg, args);
    }

    public static void d(boolean sync, String tag, Throwable t) {
        log(tag, LogLevel.DEBUG, t, sync, null);
    }

    /**
     * Booleans come in the order sync, canWriteToFile, canPrintToLogcat, so swapping them changes
     * behaviour without any compile error.
     */
    public static void d(boolean sync, boolean canWriteToFile, boolean canPrintToLogcat,
                         String tag, Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.DEBUG, t, sync, msg, args);
    }

    /**
     * Send a {@link LogLevel#INFO} log message.
     *
     * @param msg The message you would like logged
     */
    public static void i(String msg, Object... args) {
        log(tag, LogLevel.INFO, msg, args);
    }


    public static void i(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.INFO, t, msg, args);
    }


    public static void i(Throwable t) {
        log(tag, LogLevel.INFO, t, null);
    }

    public static void i(String tag, String msg, Object... args) {
        log(tag, LogLevel.INFO, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.INFO, t, msg, args);
    }

    public static void i(String tag, Throwable t) {
        log(tag, LogLevel.INFO, t, null);
    }

    public static void i(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                         Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.INFO, t, msg, args);
    }

    public static void i(boolean sync, String msg, Object... args) {
        log(tag, LogLevel.INFO, sync, msg, args);
    }

    public static void i(boolean sync, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.INFO, t, sync, msg, args);
    }

    /**
     * Throwable-only with sync routes to the four-argument log, which supplies a null message.
     */
    public static void i(boolean sync, Throwable t) {
        log(tag, LogLevel.INFO, t, sync);
    }

    public static void i(boolean sync, String tag, String msg, Object... args) {
        log(tag, LogLevel.INFO, sync, msg, args);
    }

    public static void i(boolean sync, String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.INFO, t, sync, msg, args);
    }

    public static void i(boolean sync, String tag, Throwable t) {
        log(tag, LogLevel.INFO, t, sync);
    }

    public static void i(boolean sync, boolean canWriteToFile, boolean canPrintToLogcat,
                         String tag, Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.INFO, t, sync, msg, args);
    }

    /**
     * Send a {@link LogLevel#WARN} log message.
     *
     * @param msg The message you would like logged
     */
    public static void w(String msg, Object... args) {
        log(tag, LogLevel.WARN, msg, args);
    }

    /**
     * Send a {@link LogLevel#WARN} log message and log the exception.
     *
     * @param t   An exception to log
     * @param msg The message you would like logged.
     */
    public static void w(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.WARN, t, msg, args);
    }

    public static void w(Throwable t) {
        log(tag, LogLevel.WARN, t, null);
    }

    public static void w(String tag, String msg, Object... args) {
        log(tag, LogLevel.WARN, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.WARN, t, msg, args);
    }

    public static void w(String tag, Throwable t) {
        log(tag, LogLevel.WARN, t, null);
    }

    public static void w(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                         Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.WARN, t, msg, args);
    }

    public static void w(boolean sync, String msg, Object... args) {
        log(tag, LogLevel.WARN, sync, msg, args);
    }

    public static void w(boolean sync, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.WARN, t, sync, msg, args);
    }

    public static void w(boolean sync, Throwable t) {
        log(tag, LogLevel.WARN, t, sync);
    }

    public static void w(boolean sync, String tag, String msg, Object... args) {
        log(tag, LogLevel.WARN, sync, msg, args);
    }

    public static void w(boolean sync, String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.WARN, t, sync, msg, args);
    }

    public static void w(boolean sync, String tag, Throwable t) {
        log(tag, LogLevel.WARN, t, sync);
    }

    public static void w(boolean sync, boolean canWriteToFile, boolean canPrintToLogcat,
                         String tag, Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.WARN, t, sync, msg, args);
    }

    /**
     * Send an {@link LogLevel#ERROR} log message.
     *
     * @param msg The message you would like logged
     */
    public static void e(String msg, Object... args) {
        log(tag, LogLevel.ERROR, msg, args);
    }

    /**
     * Send a {@link LogLevel#ERROR} log message and log the exception.
     *
     * @param t   An exception to log
     * @param msg The message you would like logged.
     */
    public static void e(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ERROR, t, msg, args);
    }

    public static void e(Throwable t) {
        log(tag, LogLevel.ERROR, t, null);
    }

    public static void e(String tag, String msg, Object... args) {
        log(tag, LogLevel.ERROR, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ERROR, t, msg, args);
    }

    public static void e(String tag, Throwable t) {
        log(tag, LogLevel.ERROR, t);
    }

    public static void e(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                         Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.ERROR, t, msg, args);
    }

    public static void e(boolean sync, String msg, Object... args) {
        log(tag, LogLevel.ERROR, sync, msg, args);
    }

    public static void e(boolean sync, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ERROR, t, sync, msg, args);
    }

    public static void e(boolean sync, Throwable t) {
        log(tag, LogLevel.ERROR, t, sync);
    }

    public static void e(boolean sync, String tag, String msg, Object... args) {
        log(tag, LogLevel.ERROR, sync, msg, args);
    }

    public static void e(boolean sync, String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ERROR, t, sync, msg, args);
    }

    public static void e(boolean sync, String tag, Throwable t) {
        log(tag, LogLevel.ERROR, t, sync);
    }

    public static void e(boolean sync, boolean canWriteToFile, boolean canPrintToLogcat,
                         String tag, Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.ERROR, t, sync, msg, args);
    }

    /**
     * Send a {@link LogLevel#ASSERT} log message.
     *
     * @param msg The message you would like logged
     */
    public static void wtf(String msg, Object... args) {
        log(tag, LogLevel.ASSERT, msg, args);
    }

    /**
     * Send a {@link LogLevel#ASSERT} log message and log the exception.
     *
     * @param t   An exception to log
     * @param msg The message you would like logged
     */
    public static void wtf(Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, t, msg, args);
    }

    public static void wtf(Throwable t) {
        log(tag, LogLevel.ASSERT, t, null);
    }

    public static void wtf(String tag, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, msg, args);
    }

    public static void wtf(String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, t, msg, args);
    }

    public static void wtf(String tag, Throwable t) {
        log(tag, LogLevel.ASSERT, t);
    }

    public static void wtf(boolean canWriteToFile, boolean canPrintToLogcat, String tag,
                           Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.ASSERT, t, msg, args);
    }


    public static void wtf(boolean sync, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, sync, msg, args);
    }

    public static void wtf(boolean sync, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, t, sync, msg, args);
    }

    public static void wtf(boolean sync, Throwable t) {
        log(tag, LogLevel.ASSERT, t, sync);
    }

    public static void wtf(boolean sync, String tag, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, sync, msg, args);
    }

    public static void wtf(boolean sync, String tag, Throwable t, String msg, Object... args) {
        log(tag, LogLevel.ASSERT, t, sync, msg, args);
    }

    public static void wtf(boolean sync, String tag, Throwable t) {
        log(tag, LogLevel.ASSERT, t, sync);
    }

    /**
     * Same boolean order as the d, i, w and e forms: sync first, then the two output flags.
     */
    public static void wtf(boolean sync, boolean canWriteToFile, boolean canPrintToLogcat,
                           String tag, Throwable t, String msg, Object... args) {
        log(canWriteToFile, canPrintToLogcat, tag, LogLevel.ASSERT, t, sync, msg, args);
    }

    /**
     * Enable logging to LogCat and to FS.
     */
    public static void openLog() {
        // Only the threshold changes; allowWriteToFile and the state set by init are left as they
        // are.
        logLevel = LogLevel.ALL;
    }

    /**
     * Disable logging to LogCat and to FS.
     */
    public static void closeLog() {
        logLevel = LogLevel.NOTHING;
    }

    /**
     * Control logging to LogCat and to FS.
     */
    public static void setLogLevel(LogLevel level) {
        // Applies at once to every caller because logLevel is static. A null level makes
        // isLoggable throw on the next log call.
        logLevel = level;
    }

    @Deprecated
    public static void alloWriteToFile(boolean allow) {
        // Only forwards to allowWriteToFile.
        allowWriteToFile(allow);
    }

    /**
     * Control when allow writing to file.
     */
    public static void allowWriteToFile(boolean allow) {
        // Takes effect for later doLog calls and has no effect on logcat output.
        allowWriteToFile = allow;
    }

    public static void printStacktraceString() {
        // new Throwable() is never thrown. It only captures the stack at this call, which
        // Log.getStackTraceString turns into text for VitalLog.printD.
        VitalLog.printD(Log.getStackTraceString(new Throwable()));
    }

    public static void writeStackTraceString() {
        // Same stack capture, sent through VitalLog.d instead.
        VitalLog.d(Log.getStackTraceString(new Throwable()));
    }

}
