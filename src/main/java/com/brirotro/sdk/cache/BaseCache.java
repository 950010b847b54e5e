/*
 * Defines the cache front end: final get, put, remove, clear and contains methods check the key
 * and wrap abstract storage hooks in one ReentrantReadWriteLock, and subclasses only implement
 * those hooks. Reads take the read lock and changes take the write lock. A put of null becomes a
 * remove, and get can drop an entry it judges expired before reading it.
 */
package com.brirotro.sdk.cache;

import com.brirotro.sdk.utils.Utils;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据缓存基类
 *
 */
public abstract class BaseCache {

    /**
     * Every hook runs while this lock is held; a hook running under the read lock must not call
     * put, remove or clear, because ReentrantReadWriteLock cannot upgrade a held read lock to the
     * write lock.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 从缓存中获取对应的数据
     */
    public final <T> T get(Type type, String key) {
        return get(type, key, 0);
    }

    /**
     * contains, the expiry check and load each take the lock on their own, so another thread can
     * change the entry between steps and load may still return null. isExpired is called even when
     * effectiveTime is 0, but only a non-zero value lets it remove; e.g. effectiveTime 3600 with
     * isExpired true removes the key and returns null.
     */
    public final <T> T get(Type type, String key, long effectiveTime) {
        Utils.checkNotNull(key, "key");
        if (!contains(type, key)) {
            return null;
        }
        if (isExpired(key, effectiveTime) && effectiveTime != 0) {
            remove(key);
            return null;
        }
        lock.readLock().lock();
        try {
            return load(type, key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 将数据保存到缓存中
     */
    public final <T> boolean put(String key, T value) {
        Utils.checkNotNull(key, "key");
        // A null value deletes the key instead of storing anything, and the caller gets remove()'s
        // result.
        if (value == null) {
            return remove(key);
        }
        lock.writeLock().lock();
        try {
            return store(key, value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean remove(String key) {
        lock.writeLock().lock();
        try {
            return removeEntry(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean clear() {
        lock.writeLock().lock();
        try {
            return clearAll();
        } finally {
            lock.writeLock().unlock();
        }
    }


    public final boolean contains(Type type, String key) {
        lock.readLock().lock();
        try {
            return containsEntry(type, key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Unlike the other wrappers, this one takes no lock.
     */
    public long size() {
        return getSize();
    }


    public abstract boolean isExpired(String key, long effectiveTime);

    public abstract <T> T load(Type type, String key);

    public abstract <T> boolean store(String key, T value);

    public abstract boolean clearAll();

    /**
     * 移除缓存中指定key的数据
     *
     * @return 是否移除成功
     */
    public abstract boolean removeEntry(String key);

    /**
     * 当前缓存中是否有 key 对应的数据
     *
     * @param type 类型 {@link com.google.gson.JsonArray}, {@link com.google.gson.JsonObject}
     */
    public abstract boolean containsEntry(Type type, String key);


    public abstract long getSize();
}
