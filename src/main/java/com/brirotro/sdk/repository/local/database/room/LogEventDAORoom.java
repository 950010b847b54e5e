/*
 * Wraps the Room log DAO taken from the database so that insert and delete failures are sent to
 * VitalLog.d and swallowed, leaving the caller no sign that nothing was written. getCount and
 * queryOldestCount pass straight through, so their exceptions reach the caller.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.List;

/**
 * The log table of the SDK database; write failures are logged, not thrown.
 */
public class LogEventDAORoom implements ILogEventDAORoom {

    public ILogEventDAORoom dao;

    public LogEventDAORoom(VitalDatabase vitalDatabase) {
        dao = vitalDatabase.getLogEventDAO();
    }

    @Override
    public void insert(LogEvent data) {
        try {
            dao.insert(data);
        } catch (Exception e) {
            VitalLog.d(e);
        }
    }

    @Override
    public void insert(LogEvent... data) {
        try {
            dao.insert(data);
        } catch (Exception e) {
            VitalLog.d(e);
        }
    }

    @Override
    public void delete(LogEvent... data) {
        try {
            dao.delete(data);
        } catch (Exception e) {
            VitalLog.d(e);
        }
    }

    @Override
    public long getCount() {
        return dao.getCount();
    }

    @Override
    public List<LogEvent> queryOldestCount(int limit) {
        return dao.queryOldestCount(limit);
    }
}
