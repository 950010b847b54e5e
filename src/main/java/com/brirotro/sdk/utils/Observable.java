/*
 * Tracks observers with a changed flag. notifyObservers delivers only if setChanged was called
 * since the last notification, and it clears the flag under the lock. It copies the list while
 * locked and then calls each observer outside the lock, from last registered to first, so
 * observers can add or remove others during a callback without affecting the current pass.
 */
package com.brirotro.sdk.utils;

import java.util.Vector;

public class Observable<T> {
    private boolean changed = false;
    private Vector<Observer> obs;

    public Observable() {
        obs = new Vector<>();
    }


    public synchronized void addObserver(Observer o) {
        if (o == null)
            throw new NullPointerException();
        // Adding an observer that is already registered has no effect.
        if (!obs.contains(o)) {
            obs.addElement(o);
        }
    }


    public synchronized void clearChanged() {
        changed = false;
    }


    public synchronized int countObservers() {
        return obs.size();
    }


    public synchronized void deleteObserver(Observer o) {
        obs.removeElement(o);
    }


    public synchronized void deleteObservers() {
        obs.removeAllElements();
    }


    public synchronized boolean hasChanged() {
        return changed;
    }


    public void notifyObservers() {
        notifyObservers(null);
    }


    public synchronized void setChanged() {
        changed = true;
    }


    public void notifyObservers(Object arg) {

        Object[] arrLocal;

        synchronized (this) {
            if (!hasChanged())
                return;
            arrLocal = obs.toArray();
            clearChanged();
        }

        for (int i = arrLocal.length - 1; i >= 0; i--)
            ((Observer) arrLocal[i]).update(this, arg);
    }
}
