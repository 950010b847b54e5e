/*
 * Generic form of the fixed-size ring buffer without the statistics: it keeps the last lenth
 * values added, and getValue(0) returns the oldest.
 */
package com.melnovio.cherosdk.tool;

import java.lang.reflect.Array;

/**
 * 简单泛型队列
 *
 */
public class ChSimpleTypeQueue<T> {

   private int mPos = 0;
   private int count = 0;
   public T[] queues;
   private int lenth;

   /**
    * The element class is needed to build a typed array through reflection, because Java cannot
    * create a generic T[] directly.
    */
   public ChSimpleTypeQueue(int len,Class type) {
      queues = createArray(type,len);
      this.lenth = len;
   }

   private T[] createArray(Class type,int lenth) {
      return (T[])Array.newInstance(type, lenth);
   }

   public int getCacheLength() {
      if(this.count > lenth) {
         return lenth;
      }
      return this.count;
   }

   /**
    * count keeps rising past lenth; once the ring is full, each add overwrites the oldest slot.
    */
   public void addValue(T ddata) {
      count++;
      if(mPos >= lenth) {
         mPos = 0;
      }
      queues[mPos] = ddata;
      mPos++;
   }


   /**
    * After wrapping, mPos is the oldest slot, so the index is offset from it modulo lenth.
    */
   public T getValue(int index) {
      if(count <= lenth) {
         return queues[index];
      }

      return queues[(mPos + index) % lenth];
   }

   public int getCount() {
      return count;
   }

   /**
    * Returns null when nothing has been added; otherwise the last logical index, the newest value.
    */
   public T getNewestValue() {
      if(count == 0) {
         return null;
      }
      return getValue(getCacheLength()-1);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();

      for(int i = 0;i < getCacheLength();i++) {
         T data = getValue(i);
         // Every stored element must be non-null, because each has toString called on it.
         builder.append(data.toString());
         builder.append(" ");
      }

      return builder.toString();
   }
}
