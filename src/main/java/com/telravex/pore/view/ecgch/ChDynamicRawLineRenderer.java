/*
 * Draws a sweeping ECG trace from left to right across a fixed number of sample slots, overwriting
 * the previous sweep as it goes. initSize must run first, because it creates the cache bitmap and
 * the path. addData converts each raw sample to mV and then to a screen point, and appends it to
 * the live path. When the slots fill, the finished path is baked into the cache bitmap and a new
 * sweep begins. clearRight erases the cache from the left edge up to just ahead of the newest
 * point, so onDraw shows the new path on the left and what remains of the old sweep on the right.
 */
package com.telravex.pore.view.ecgch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.melnovio.cherosdk.tool.CrMathUtils;

/**
 * 动态心电曲线
 */


public class ChDynamicRawLineRenderer {

    private static final int BLANK_SIZE = 20;//每一波空白区域
    private static final int COLOR_LINE = 0xFF000000;
    private static final float Gain = 10;//增益
    //绘制画笔
    private Paint mLinePaint;
    //每一个小格的宽度
    private float mItemSize;
    //当前位置
    private int mPos;
    //屏幕宽高
    private float mWidth, mHeight;
    private float mPadding;
    //数据个数
    private int mCount;
    //最大幅度
    private float mMaxValue;
    //切揉画笔  在当前位置留出空白区域
    private Paint mClearPaint;
    private Rect mClearRect = new Rect();
    private PorterDuffXfermode mClear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private PorterDuffXfermode mSrc = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    //空白区域大小
    private float mBlankSize;
    //曲线路径
    Path mPath;
    //当前位置坐标
    private float mPreX, mPreY;
    ////绘制缓存画布,仅绘上次绘制的结果。
    Bitmap mBitmap;
    Canvas mCacheCanvas;


    public ChDynamicRawLineRenderer() {
        init();
    }

    public void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2f);
        mClearPaint = new Paint();
        // Gap kept ahead of the pen, converted from 20 density units to pixels.
        mBlankSize = CrMathUtils.getDensityDimen(BLANK_SIZE);
    }

    /**
     * 计算尺寸
     *
     * @param w          宽高
     * @param h
     * @param count      总数据量
     * @param maxValue   数据量最大幅值
     * @param padding    前后端两边空白
     */
    public void initSize(int w, int h, int count, float maxValue, float padding) {
        mWidth = w;
        mHeight = h;
        mCount = count;
        mPadding = padding;
        // count samples share the width, e.g. 1500 px for 1200 samples gives 1.25 px per sample.
        mItemSize = (mWidth - 2 * mPadding) / count;
        mMaxValue = maxValue;
        //缓存绘制视图
        mBitmap = Bitmap.createBitmap((int) mWidth, (int) mHeight, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas(mBitmap);
        //路径
        mPath = new Path();
        mClearRect.top = 0;
        mClearRect.bottom = (int) mHeight;
    }

    /**
     * Number of samples that still fit into the current sweep before it wraps.
     */
    public int getFreePos(){
        return mCount-mPos;
    }

    /**
     * 添加数据
     *
     * @param data ECG数据
     */
    public void addData(int[] data) {
        if (data == null || data.length == 0 || mCacheCanvas == null || mPath == null)
            return;
        for (int i = 0; i < data.length; i++) {
            //先做幅度换算
            float y = ad2mv(data[i]);
            //当前帧满
            if (mPos == mCount) {
                clearAll();
                //将上一帧的结果绘制好
                mCacheCanvas.drawPath(mPath, mLinePaint);
                //同时清空Path
                mPos = 0;
                mPath.reset();
            }
            int pos = mPos;
            if (pos == 0) {
                // A new sweep starts at the left edge, so the cache is cleared up to the blank gap
                // there.
                clearRight();
                final float x = getX(mPos);
                final float Y = getY(y);
                mPath.moveTo(x, Y);
                mPreX = x;
                mPreY = Y;
            } else {
                float x = getX(mPos);
                float Y = getY(y);
                // The control point equals the path's current point, so each segment is drawn as a
                // straight line between consecutive samples.
                mPath.quadTo(mPreX, mPreY, x, Y);
                mPreX = x;
                mPreY = Y;
            }
            mPos++;
        }
        // Runs once per batch after the loop, moving the gap to just ahead of the last point.
        clearRight();
    }

    void clear() {
        mPos = 0;
        if (mPath != null)
            mPath.reset();
        clearAll();
    }

    /**
     * 清除当前位置后的区域
     */
    private void clearRight() {
        // Clearing starts at x = 0; the new sweep is not lost because it lives in mPath, which
        // onDraw draws separately.
        mClearRect.left = (int) (0);
        mClearRect.right = (int) (getX(mPos) + mBlankSize);
        //加1像素，确保不要残余
        mClearRect.bottom = (int) mHeight + 1;
        mClearPaint.setXfermode(mClear);
        mCacheCanvas.drawRect(mClearRect, mClearPaint);
        mClearPaint.setXfermode(mSrc);
    }

    private void clearAll(){
        if(mClearPaint!=null) {
            mClearPaint.setXfermode(mClear);
            if(mCacheCanvas!=null)
            mCacheCanvas.drawPaint(mClearPaint);
        }
        if(mClearPaint!=null) {
            mClearPaint.setXfermode(mSrc);
        }
    }

    /**
     * 转为屏幕y位置
     *
     * @param value mv
     * @return 屏幕y
     */
    private float getY(float value) {
        //计算
        float y = mHeight / 2;
        // Maps maxValue to the top, 0 to the vertical centre and -maxValue to the bottom, e.g.
        // maxValue 1.5 and a value of 0.75 mV give a y of one quarter of the height.
        y = (mMaxValue - value) / mMaxValue * y;
        return y;
    }

    /**
     * 以传进来的位置计算x
     *
     * @param pos
     * @return x
     */
    private float getX(int pos) {
        return mPadding + pos * mItemSize;
    }

    /**
     * 再Canvas上绘制波形
     *
     * @param canvas Canvas
     */
    void onDraw(Canvas canvas) {
        // The cached old sweep is drawn first and the live path on top of it.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.drawPath(mPath, mLinePaint);
    }

    private float ad2mv(float ad) {
        float mv;

        // Each raw count is scaled by 0.002288 to give mV.
        mv = ad * 0.002288f * 1.0f;

        return mv;
    }
}
