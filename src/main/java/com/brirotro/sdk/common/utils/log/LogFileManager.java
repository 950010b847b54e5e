/*
 * Appends log text to rotating files named log_*.txt inside a directory under the app's data dir,
 * which is set once through init. A single lazily created instance owns a serialized subject whose
 * subscriber runs queued writes one at a time on a dedicated single-thread scheduler;
 * writeLogToFile either queues a write there or performs it on the caller's thread. Every write
 * goes through handleLogSave, which picks or creates the current file via getNewLogFile, pruning
 * the oldest files beyond the count limit and any past the expiry. The directory and limits live
 * in static fields; until init runs, file selection fails and writes are dropped after an error
 * log.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;
import android.util.Log;

import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.FileUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class LogFileManager {
	public static final String TAG = "LogFileManager";

	private static final int MSG_LOGINFO_STRING = 0x01;
	private static final int MSG_LOGINFO_BEAN = 0x02;

	private static volatile LogFileManager INSTANCE;//Volatile修饰的成员变量在每次被线程访问时，都强迫从共享内存中重读该成员变量的值。而且，当成员变量发生变化时，强迫线程将变化值回写到共享内存。这样在任何时刻，两个不同的线程总是看到某个成员变量的同一个值。
	/**
	 * Current target file, shared by all writes; it is replaced whenever it is null, has been
	 * deleted, or has reached maxFileSize.
	 */
	private static File mCurrentLogFile;

	private static final String DATA_KEY_LOG = "log";

	private static final String LOG_FILE_DATE_FORMAT = "MMddHHmmss";
	private static final int DEFAULT_MAX_FILE_SIZE = 50*1024*1024;
	private static final int DEFAULT_MAX_FILES_COUNT = 30;
	/**
	 * Expiry in seconds: 10 days is 864000 seconds, converted to milliseconds when compared with
	 * lastModified.
	 */
	private static final int DEFAULT_EXPIRE = 10*24*60*60;//s
	private static int maxFileSize = DEFAULT_MAX_FILE_SIZE;
	private static int maxFileCount = DEFAULT_MAX_FILES_COUNT;
	private static int expire = DEFAULT_EXPIRE;
	private static String mLogFileDir;

	private final Subject<Runnable> logEventPS = PublishSubject.<Runnable>create().toSerialized();//副本串行化:保证了多个线程调用onNext,onError,onCompleted是同步的过程，这涉及到Observer是否有资格调用subject的接口的问题。
	/**
	 * Matches names case-insensitively, so LOG_X.TXT also counts; any other file in the directory
	 * is neither reused nor deleted.
	 */
	private FileFilter fileFilter = new FileFilter() {
		@Override
		public boolean accept(File file) {
			String name = file.getName().toLowerCase();
			return name.startsWith("log_") && name.endsWith(".txt");
		}
	};

	private LogFileManager() {
		// Subscribing in the constructor starts the single background worker at once; runnables
		// pushed through onNext run in the order they were submitted.
		logEventPS.observeOn(new SingleScheduler()).doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				Log.e("error", throwable.getLocalizedMessage());
			}
		}).subscribe(new Consumer<Runnable>() {
			@Override
			public void accept(Runnable runnable) throws Exception {
				runnable.run();
			}
		});
	}

	public static LogFileManager getInstance() {
		if (INSTANCE == null) {// 双重检查锁定
			synchronized (LogFileManager.class) {//类级别枷锁，保证不会有两个线程同时访问代码
				if (INSTANCE == null) {
					INSTANCE = new LogFileManager();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Synchronized on the instance, so a direct sync write and a queued background write never
	 * select or write the file at the same time.
	 */
	private synchronized void handleLogSave(String msg) {
		try {
			// A file is chosen again when none is set yet, it no longer exists, or it has reached
			// the size limit; for example, with the 50 MB default, a file of 52428800 bytes
			// triggers rotation.
			if (mCurrentLogFile == null || !mCurrentLogFile.exists() || mCurrentLogFile.length() >= maxFileSize) {
				try {
					mCurrentLogFile = getNewLogFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mCurrentLogFile == null) {
					Log.e(TAG, "can not create a log file!");
					return;
				}
				// An empty file gets the device-info header before its first message; a reused,
				// partly filled file does not get it again.
				if (mCurrentLogFile.length() <= 0) {
					FileUtils.writeFile(mCurrentLogFile.getPath(), BrirotroCrashHandler.getInstance().collectDeviceInfoString(), true);
				}
			}
			FileUtils.writeFile(mCurrentLogFile.getPath(), msg, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds dataDir/logFileDir and creates any missing directories; the path is returned even if
	 * mkdirs fails.
	 */
	private String ensureFileDirExist(Context context, String logFileDir) {
		String path = FileUtils.getDataDir(context).getAbsolutePath();
		path += "/" + logFileDir;
		File temp = new File(path);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return path;
	}

	// 清理旧日志文件后，取最新的未写满文件或新建文件
	private File getNewLogFile() {
		File[] logFiles = new File(mLogFileDir).listFiles(fileFilter);
		File newFile = null;
		if (logFiles != null && logFiles.length != 0) {
			List<File> files = sortFiles(logFiles);
			// Files are sorted oldest first, so this deletes from the oldest end until the count
			// drops to maxFileCount; for example, 33 files with a limit of 30 loses the three
			// oldest. A failed delete leaves that file in the list, and the loop moves on to the
			// next one.
			for (Iterator<File> iterator = files.iterator(); files.size() > maxFileCount && iterator.hasNext();) {//对文件数量进行处理,
				if (FileUtils.deleteFile(iterator.next())) {
					iterator.remove();
				}
			}
			long now = System.currentTimeMillis();
			for (Iterator<File> iterator = files.iterator(); iterator.hasNext();) {//再进行时间处理
				File file = iterator.next();
				// The 1000L factor forces long arithmetic, so a large expire value in seconds does
				// not overflow int when converted to milliseconds.
				if ((now - file.lastModified()) > expire*1000L && FileUtils.deleteFile(file)) {
					iterator.remove();
				}
			}
			// 上次最新日志文件为上一次日志文件，不用新建
			if (files.size() > 0) {
				// The last entry is the most recently modified surviving file; it is reused only
				// while it is under the size limit.
				File newestFile = files.get(files.size() - 1);
				if (newestFile.length() < maxFileSize) {
					newFile = newestFile;
				} else {
					newFile = createNewLogFile();
				}
			} else {
				newFile = createNewLogFile();
			}
		} else {
			newFile = createNewLogFile();
		}
		return newFile;
	}

	// 创建新日志文件
	private File createNewLogFile() {
		// The timestamp in the name has second resolution and no year; null is returned if the
		// file could not be made, which handleLogSave reports.
		String newName = mLogFileDir + "/" + "log_" + DateFormatUtils.format(new Date(), LOG_FILE_DATE_FORMAT) + ".txt";
		if (FileUtils.makeFile(newName)) {
			return new File(newName);
		}
		return null;
	}

	// 对日志文件按时间先后排序
	private List<File> sortFiles(File[] files) {
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let the
		// pruning loops call iterator.remove.
		List<File> fileList = Arrays.asList(files);
		Collections.sort(fileList, new FileComparator());
		return new ArrayList<File>(fileList);
	}

	public void init(Context context, String logFileDir) {
		init(context, logFileDir, DEFAULT_MAX_FILE_SIZE, DEFAULT_MAX_FILES_COUNT);
	}

	public void init(Context context, String logFileDir, int maxFileSize, int maxFileCount) {
		init(context, logFileDir, maxFileSize, maxFileCount, DEFAULT_EXPIRE);
	}

	/**
	 * The limits are static, so calling init again replaces them for all later writes; maxFileSize
	 * is in bytes and expire is in seconds.
	 */
	public void init(Context context, String logFileDir, int maxFileSize, int maxFileCount, int expire) {
		mLogFileDir = ensureFileDirExist(context, logFileDir);
		this.maxFileSize = maxFileSize;
		this.maxFileCount = maxFileCount;
		this.expire = expire;
	}

	/**
	 * 写到文件
	 */
	public void writeLogToFile(final String msg, boolean sync) {
		// When sync is true, the write happens on the calling thread before this returns;
		// otherwise it is queued and the call returns at once.
		if (sync) {
			handleLogSave(msg);
		} else {
			logEventPS.onNext(new Runnable() {
				@Override
				public void run() {
					handleLogSave(msg);
				}
			});
		}
	}

	public void writeLogToFile(final LogInfo msg, boolean sync) {
		writeLogToFile(msg.toString(), sync);
	}

	/**
	 * 文件时间比较器
	 */
	private class FileComparator implements Comparator<File> {
		@Override
		public int compare(File file1, File file2) {
			// Orders files by lastModified ascending, so the oldest comes first and the newest
			// last.
			return (file1.lastModified() < file2.lastModified()) ? -1 : 1;
		}
	}
}
