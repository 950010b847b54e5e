/*
 * Fixed-size ring of floats that keeps the last lenth values added and tracks their running total,
 * average and maximum. Index 0 of getValue is always the oldest stored value, whether or not the
 * ring has wrapped.
 */
package com.melnovio.cherosdk.tool;

import android.util.Pair;

public class ChSimpleQueue {

   /**
    * mPos is the next slot to write; count is the total number of values ever added and keeps
    * growing past lenth.
    */
   private int mPos = 0;
   private int count = 0;

   public float[] queues;
   private int lenth;
   /**
    * Starts very low, so the first added value becomes the max.
    */
   private float max = -1000000;
   private float avg = 0;
   private float total = 0;
   /**
    * When false, max is only raised and never recomputed, so it stays the largest value ever
    * added, even after that value leaves the ring.
    */
   private boolean isComputerMax = false;

   public ChSimpleQueue(int len) {
      queues = new float[len];
      this.lenth = len;
   }

   public int getCacheLength() {
      // Number of values actually stored: count up to the ring size.
      if(this.count > lenth) {
         return lenth;
      }
      return this.count;
   }

   /**
    * Overwrites the oldest slot once full. With length 3, adding 1, 2, 3, 4 leaves queues [4, 2,
    * 3] with mPos 1.
    */
   public void addValue(float ddata) {
      count++;
      if(mPos >= lenth) {
         mPos = 0;
      }

      // add avg
      float olddata = queues[mPos];
      queues[mPos] = ddata;
      mPos++;

      // add max value
      if(ddata >= this.max) {
         this.max = ddata;
      }else if(this.max == olddata && isComputerMax){
         long time = System.currentTimeMillis();
         checkMax();
         CrLog.d("queuedebug","queue cost:" +(System.currentTimeMillis() - time));
      }

      checkAvg(olddata,ddata);
   }

   /**
    * Keeps total in step in constant time by adding the new value and dropping the one it
    * replaced. With length 3, adding 1, 2, 3, 4 gives total 9 and avg 3.
    */
   private void checkAvg(float old,float newdata) {
      total += newdata;
      total -= old;
      avg = total / getCacheLength();
   }

   /**
    * Full scan of the stored values, used only when the evicted value was the max.
    */
   private void checkMax() {
      this.max = -10000000;
      for(int i = 0;i < getCacheLength();i++) {
         if(this.max < getValue(i)) {
            this.max = getValue(i);
         }
      }
   }

   public float getAvg() {
      return avg;
   }

   /**
    * Before wrapping, slots fill from 0 in order; after wrapping, mPos points at the oldest slot.
    * In the 1, 2, 3, 4 example, index 0 gives queues[1], which is 2.
    */
   public float getValue(int index) {
      if(count <= lenth) {
         return queues[index];
      }

      return queues[(mPos + index) % lenth];
   }

   public int getCount() {
      return count;
   }

   public int getLenth() {
      return lenth;
   }

   public float getNewestValue() {
      if(count == 0) {
         return 0;
      }
      // Last logical index, which is the most recently added value; an empty queue gives 0.
      return getValue(getCacheLength()-1);
   }

   public float getMax() {
      return max;
   }

   public float getTotal() {
      return total;
   }

   /**
    * Returns (max, min) over the stored values by a full scan, regardless of the tracked max; an
    * empty queue gives (-100000, Float.MAX_VALUE).
    */
   public Pair<Float,Float> getRange() {
      float max = -100000f;
      float min = Float.MAX_VALUE;
      for(int i = 0;i < getCacheLength();i++) {
         float data = getValue(i);
         if(data > max) {
            max = data;
         }
         if(data < min) {
            min = data;
         }
      }

      return new Pair<>(max,min);
   }

   public void setComputerMax(boolean computerMax) {
      isComputerMax = computerMax;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();

      for(int i = 0;i < getCacheLength();i++) {
         float data = getValue(i);
         builder.append(data);
         builder.append(" ");
      }

      return builder.toString();
   }
}
