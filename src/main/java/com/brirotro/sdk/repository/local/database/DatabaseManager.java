/*
 * Holds the process-wide DAO set and a serial background write queue. init with the Room flag
 * builds all four DAOs over one Room database. It then subscribes a consumer that runs each queued
 * Runnable on the io scheduler and registers with the event bus for DataSaveEvent and LogDBEvent
 * posts. The static post methods check the client's save permission before enqueueing inserts,
 * while cloud events are inserted directly on the caller's thread. Posts made before init find
 * null DAOs or an unconsumed queue.
 */
package com.brirotro.sdk.repository.local.database;

import android.content.Context;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.eventbus.ThreadMode;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.local.database.room.CloudEventDAORoom;
import com.brirotro.sdk.repository.local.database.room.DatabaseManager_Room;
import com.brirotro.sdk.repository.local.database.room.ICloudEventDAO;
import com.brirotro.sdk.repository.local.database.room.ILogEventDAORoom;
import com.brirotro.sdk.repository.local.database.room.LogEvent;
import com.brirotro.sdk.repository.local.database.room.LogEventDAORoom;
import com.brirotro.sdk.repository.local.database.room.VitalDataDAORoom;
import com.brirotro.sdk.repository.local.database.room.VitalDeviceDAO_Room;
import com.brirotro.sdk.upload.SdkConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class DatabaseManager implements IDBManager {

    public static final String FLAG_USE_ROOM = "FLAG_USE_ROOM";

    public void init(Context applicationContext, String dbType) {
        // Any other dbType leaves the DAO fields as they were, but the queue subscription and bus
        // registration below still happen.
        if (FLAG_USE_ROOM.equalsIgnoreCase(dbType)) {
            DatabaseManager_Room.getInstance().init(applicationContext);
            mIDeviceDAO = new VitalDeviceDAO_Room(DatabaseManager_Room.getInstance().getDatabase());
            mIDataDAO = new VitalDataDAORoom(DatabaseManager_Room.getInstance().getDatabase());
            mILogEventDAO = new LogEventDAORoom(DatabaseManager_Room.getInstance().getDatabase());
            mICloudEventDAO = new CloudEventDAORoom(DatabaseManager_Room.getInstance().getDatabase());
        }


        // observeOn delivers items to this subscriber one at a time in posting order, so queued
        // writes never overlap.
        subject.observeOn(Schedulers.io())
                .subscribe(new Observer<Runnable>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Runnable runnable) {
                        // Catching here logs a failing insert, and the queue moves on to the next
                        // Runnable.
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            VitalLog.e(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VitalLog.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Registration lets the @Subscribe handlers below receive posted events on a background
        // thread, outside the Rx queue.
        EventBusHelper.register(this);

    }

    public ICloudEventDAO getCloudEventDAO() {
        return mICloudEventDAO;
    }

    public IDataDAO getDataDAO()  {
        return mIDataDAO;
    }

    public IDeviceDAO getDeviceDAO() {
        return mIDeviceDAO ;
    }

    public ILogEventDAORoom getLogEventDAO() {
        return mILogEventDAO;
    }

    public ICloudEventDAO mICloudEventDAO;
    public IDataDAO mIDataDAO;
    public IDeviceDAO mIDeviceDAO;
    public ILogEventDAORoom mILogEventDAO;


    private DatabaseManager() {
        // toSerialized lets several threads call onNext at once without breaking the Subject's
        // one-at-a-time delivery.
        subject = PublishSubject.<Runnable>create().toSerialized();
    }

    public static DatabaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sets only the device and data DAOs. It neither subscribes the queue nor registers with the
     * bus, so queued writes run only if the other init also ran.
     */
    public void init(IDeviceDAO deviceDAO, IDataDAO dataDAO) {
        mIDeviceDAO = deviceDAO;
        mIDataDAO = dataDAO;
    }


    /**
     * The holder class loads on the first getInstance call, so the class-loading rules create the
     * instance lazily and once.
     */
    public static class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();

        private SingletonHolder() {
        }
    }


    public static class DataSaveEvent {
        public VitalData[] data;

        public DataSaveEvent(VitalData... data) {
            this.data = data;
        }
    }

    public static class SubjectSaveEvent {
        public com.brirotro.sdk.model.Subject[] data;

        public SubjectSaveEvent(com.brirotro.sdk.model.Subject... data) {
            this.data = data;
        }
    }


    /**
     * A single item uses the one-row insert and several use the array insert. The array is
     * captured now and read only when the queue runs the Runnable.
     */
    public void onDataSaveEvent(VitalData... data) {
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (data.length == 1) {
                    getDataDAO().insert(data[0]);
                } else {
                    getDataDAO().insert(data);
                }
            }
        });
    }

    /**
     * Same one-or-many split as the queued version, but it runs on the event bus's background
     * thread rather than through the queue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataSaveEvent(DataSaveEvent event) {
        if (event.data.length == 1) {
            getDataDAO().insert(event.data[0]);
        } else {
            getDataDAO().insert(event.data);
        }
    }

    public static void postDataSaveEvent(VitalData... data) {
        if (VitalClient.getInstance().getBuilder().isAllowSaveDataToDB()) {
            DatabaseManager.getInstance().onDataSaveEvent(data);
        }
    }


    /**
     * Unlike data and log saves, this insert is not queued; it runs synchronously on the calling
     * thread.
     */
    public static void postCloudEventSave(CloudEvent... data) {
        if (VitalClient.getInstance().getBuilder().isAllowSaveDataToDB()) {
            DatabaseManager.getInstance().getCloudEventDAO().insert(data);
        }
    }


    public static class LogDBEvent {
        public LogEvent[] data;

        public LogDBEvent(LogEvent... data) {
            this.data = data;
        }
    }


    /**
     * A PublishSubject keeps nothing, so Runnables posted before init(Context, String) subscribes
     * are lost.
     */
    public Subject<Runnable> subject;


    public void onLogDBEvent(LogEvent... data) {
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                if (data.length == 1) {
                    getLogEventDAO().insert(data[0]);
                } else {
                    getLogEventDAO().insert(data);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogDBEvent(LogDBEvent event) {
        if (event.data.length == 1) {
            getLogEventDAO().insert(event.data[0]);
        } else {
            getLogEventDAO().insert(event.data);
        }
    }

    /**
     * Two gates apply in order: the static SdkConfig flag, then the client's save permission. If
     * either is off, the entries are dropped.
     */
    public static void postLogDBEvent(LogEvent... data) {


        if (!SdkConfig.logDbEnabled) return;


        if (VitalClient.getInstance().getBuilder().isAllowSaveDataToDB()) {
            DatabaseManager.getInstance().onLogDBEvent(data);
        }
    }


}
