/*
 * Runs a logcat process filtered to one tag and hands each output line to a listener on an RxJava
 * io thread. startMonitor subscribes a subject on the io scheduler and queues a task that starts
 * the process and reads lines until the stream ends or stopMonitor clears started. stopMonitor
 * destroys the process, completes the subject and calls the listener's onComplete.
 */
package com.brirotro.sdk.common.utils.log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogcatCapture {

    private static final String ANDROID_LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";

    /**
     * Static, so every instance shares it; it formats the current time for the -T argument.
     */
    private static SimpleDateFormat logCatDate = new SimpleDateFormat(ANDROID_LOG_TIME_FORMAT);

    public LogcatListener listener;
    private Subject<Runnable> subject;
    private volatile boolean started;
    /**
     * Set on the io thread by executeCommand and read by stopMonitor on the caller's thread, hence
     * volatile.
     */
    private volatile Process process;

    public LogcatCapture(LogcatListener listener) {
        // startMonitor replaces this subject before it is ever used.
        subject = PublishSubject.<Runnable>create().toSerialized();
        this.listener = listener;
    }

    /**
     * The started flag allows only one run per start; each start uses a fresh subject, since
     * stopMonitor completes the previous one.
     */
    public void startMonitor(final String key) {
        if (started) return;
        started = true;
        subject = PublishSubject.<Runnable>create().toSerialized();
        subject.observeOn(Schedulers.io()).subscribe(new Observer<Runnable>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                VitalLog.e(e);
            }

            @Override
            public void onComplete() {
            }
        });
        subject.onNext(() -> executeCommand(key));
    }

    private void executeCommand(String key) {
        // Called on the io thread, before the process starts.
        listener.onStart();
        BufferedReader reader = null;
        try {
            List<String> cmdLine = new ArrayList<>();

            cmdLine.add("logcat");
            cmdLine.add("-bmain");
            cmdLine.add("-vtime");
            cmdLine.add("-s");
            // Only entries newer than this timestamp are printed; the pattern omits the year and HH
            // gives hours 00-23, matching the format logcat accepts for -T.
            cmdLine.add("-T" + logCatDate.format(new Date()));

            // Shows every priority for the key tag, while *:S silences all other tags.
            cmdLine.add(key + ":V");
            cmdLine.add("*:S");

            ProcessBuilder pb = new ProcessBuilder();
            pb.command(cmdLine);

            process = pb.start();

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String lineJustGot;
            // started is checked after each read, so after a stop the loop ends at the next line
            // or when the stream closes.
            while ((lineJustGot = reader.readLine()) != null && started) {
                listener.onLogcatUpdate(lineJustGot);
            }

        } catch (Exception e) {
            VitalLog.e(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void stopMonitor() {
        if (!started) return;
        started = false;
        // logcat streams until it is ended, so it is ended here and the read loop sees the stream close.
        if (process != null) process.destroy();
        subject.onComplete();
        // Runs on the thread calling stopMonitor, while onLogcatUpdate runs on the io thread.
        listener.onComplete();
    }


    public interface LogcatListener {

        default void onStart() {
        }

        /**
         * Receives each raw line in logcat's time format, on the io thread.
         */
        void onLogcatUpdate(String line);

        default void onComplete() {
        }

    }

}
