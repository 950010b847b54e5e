/*
 * Builds an ECG paper grid once into an offscreen bitmap and copies that bitmap on each draw. init
 * records the time span, speed, gain and pulse width, then runs its steps in a fixed order.
 * initSize derives the small-cell length, and initLines fills the line coordinate arrays from it.
 * initPaint creates the paint, initBg paints the background and lines into the bitmap, and
 * drawSquare adds the calibration pulse onto that same bitmap. onDraw draws the cached bitmap plus
 * two scale labels, so it relies on init having run first with a positive size.
 */
package com.telravex.pore.view.ecgch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 动态心电 背景画笔
 * 25毫米每秒， 1毫米 = 0.04 秒
 *
 * 增益  10mm/mV
 */

public class ChDynamicRawBgRenderer {
    //背景格线画笔
    private Paint mBgPaint;
    private int mItemCount;
    private float mItemLenth;//以宽计算到每一个格的长度
    private Bitmap mBgBitmap;//保存网格线
    private Canvas mCacheCanvas;//网格线
    private float mWidth,mHeight;
    private float mPadding;
    private float[] mThinLines;
    private float[] mHThinLines;
    private float[] mThickLines;
    private float[] mHThickLines;

    //垂直参考线颜色
    public int COLOR_BG_LINE_THIN = 0x40FF0000;//淡色
    public int COLOR_BG_LINE_THICK = 0xA0ff0000;//深色
    public final int COLOR_TEXT = 0xFF000000;
    public final int COLOR_BG = 0xFFFFFFFF;
    private int sqgridcount;//矩形方块大小
    private int mTime;//秒
    private int mSpeed;//毫米/秒
    private float mGain;

    public void init(int width, int height,int sqcount,int time,int speed,float gain){
        // Gain is divided by 5 because drawSquare multiplies it by five cells; with gain 10 this
        // gives 2, so the pulse is 5*2 = 10 cells tall, matching 10 mm per mV at one cell per mm.
        mGain = gain/5.0f;
        mTime = time;
        mSpeed = speed;
        mWidth = width;
        mHeight = height;
        sqgridcount = sqcount;
        initSize();
        initLines();
        initPaint();
        //根据尺寸构建背景
        initBg();
        drawSquare();
    }

    public float getItemSize(){
        return mItemLenth;
    }

    private void initSize(){
        // One cell per millimetre: 3 s at 25 mm/s gives 75 cells, plus sqcount cells reserved for
        // the calibration pulse. The width is split evenly, e.g. 1500 px wide with zero padding
        // gives 20 px per cell.
        mItemCount = mTime * mSpeed+sqgridcount;
        mItemLenth = (mWidth - mPadding * 2) / mItemCount;
    }

    private void initLines(){
        // Vertical lines: when i is a multiple of 5, line i goes into the thick array at slot i/5
        // (i*4/5 equals 4*(i/5) there); otherwise it goes into the thin array at slot i. Thin
        // slots for multiples of 5 keep zeros.
        mThinLines = new float[(mItemCount + 1) * 4];
        mThickLines = new float[(mItemCount / 5 + 1) * 4];
        //垂直
        for(int i = 0; i <= mItemCount; i++){
            float x = mPadding + mItemLenth * i;
            if(i == 0 || i%5 == 0){
                mThickLines[i * 4 / 5 + 0] = x;
                mThickLines[i * 4 / 5 + 1] = 0;
                mThickLines[i * 4 / 5 + 2] = x;
                mThickLines[i * 4 / 5 + 3] = mHeight;
            }else{
                mThinLines[i * 4 + 0] = x;
                mThinLines[i * 4 + 1] = 0;
                mThinLines[i * 4 + 2] = x;
                mThinLines[i * 4 + 3] = mHeight;
            }
        }

        //横线
        float y = mHeight / 2;
        // Horizontal lines are laid out from the vertical centre outward, so the centre line (the
        // zero baseline) is thick in both passes and every fifth line from it is thick. hcount
        // estimates the number of lines, e.g. height 600 with 20 px cells gives round(300/20)*2 =
        // 30, and each array gets four spare entries.
        int hcount = Math.round(y / mItemLenth) * 2;
        int pos1 = 0;
        mHThinLines = new float[(hcount + 4) * 4];
        mHThickLines = new float[(hcount / 5 + 4) * 4];
        int pos2 = 0;
        int i = 0;
        // Upward pass from the centre to the top edge, counting i from 0 so that thick lines fall
        // every five cells from the baseline.
        for(; y >= 0; y -= mItemLenth){
            if(i==0 || i%5 == 0){
                mHThickLines[pos2] = mPadding;
                mHThickLines[pos2 + 1] = y;
                mHThickLines[pos2 + 2] = mWidth - mPadding;
                mHThickLines[pos2 + 3] = y;
                pos2 += 4;
            }else{
                mHThinLines[pos1] = 0;
                mHThinLines[pos1 + 1] = y;
                mHThinLines[pos1 + 2] = mWidth - mPadding;
                mHThinLines[pos1 + 3] = y;
                pos1 += 4;
            }
            i++;
        }

        y = mHeight / 2;
        i = 0;
        // Downward pass repeats the pattern from the centre to the bottom and keeps appending at
        // pos1 and pos2, so the centre line is written a second time.
        for(; y <= mHeight; y += mItemLenth){
            if(i==0 || i%5 == 0){
                mHThickLines[pos2] = mPadding;
                mHThickLines[pos2 + 1] = y;
                mHThickLines[pos2 + 2] = mWidth - mPadding;
                mHThickLines[pos2 + 3] = y;
                pos2 += 4;
            }else{
                mHThinLines[pos1] = mPadding;
                mHThinLines[pos1 + 1] = y;
                mHThinLines[pos1 + 2] = mWidth - mPadding;
                mHThinLines[pos1 + 3] = y;
                pos1 += 4;
            }
            i++;
        }
    }

    private void initPaint(){
        mBgPaint = new Paint();
        mBgPaint.setColor(COLOR_BG);
        mBgPaint.setAntiAlias(true);
    }

    //画出背景
    private void initBg(){
        if(mWidth <= 0 || mHeight <= 0)
            return;
        // The grid is drawn only here; later frames just copy this bitmap. Thin lines go first so
        // that thick lines are painted over them.
        mBgBitmap = Bitmap.createBitmap((int) mWidth, (int) mHeight, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas();
        mCacheCanvas.setBitmap(mBgBitmap);
        mBgPaint.setColor(COLOR_BG);
        //背景填充
        mCacheCanvas.drawPaint(mBgPaint);
        //网格线
        mBgPaint.setColor(COLOR_BG_LINE_THIN);
        mCacheCanvas.drawLines(mThinLines, mBgPaint);
        mCacheCanvas.drawLines(mHThinLines, mBgPaint);
        mBgPaint.setColor(COLOR_BG_LINE_THICK);
        //刻度
        mGainTextPaint = new Paint();
        mGainTextPaint.setColor(COLOR_TEXT);
        mGainTextPaint.setTextSize(40f);
        mGainTextPaint.setTextAlign(Paint.Align.CENTER);
        mGainTextPaint.setDither(true);
        mGainTextPaint.setAntiAlias(true);

        mCacheCanvas.drawLines(mThickLines, mBgPaint);
        mCacheCanvas.drawLines(mHThickLines, mBgPaint);
    }

    private void drawSquare(){
        // A cell count of zero or less means no calibration pulse is drawn; the view passes 0.
        if(sqgridcount<=0)return;
        //计算矩形大小
        float angleHeight = 5*mItemLenth*mGain;
        // The pulse spans sqcount cells in three equal parts: flat baseline, raised top, flat
        // baseline.
        float angleWidth = (sqgridcount*mItemLenth)/3;
        //起点位于左侧中线
        float startX = 0,startY = mHeight/2;
        Path path = new Path();
        path.reset();
        //从左下角开始
        float startXF = startX;
        float startYF = startY;
        //1点
        path.moveTo(startXF,startYF);
        startXF = startXF+angleWidth;
        path.lineTo(startXF,startYF);
        //向上
        startYF = startYF-angleHeight;
        path.lineTo(startXF,startYF);
        ///向右
        startXF = startXF+angleWidth;
        path.lineTo(startXF,startYF);
        //向下
        startYF = startY;
        path.lineTo(startXF,startYF);
        //向右
        startXF = startXF+angleWidth;
        path.lineTo(startXF,startYF);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        mCacheCanvas.drawPath(path,paint);
        //线
        mCacheCanvas.drawLine(startXF,0,startXF,mHeight,paint);
    }

    private Paint mGainTextPaint;
    private String speed1 = "25mm/s";
    private String speed2 = "10mm/mV";

    public void onDraw(Canvas canvas){
        if(mBgBitmap != null)
            canvas.drawBitmap(mBgBitmap, 0, 0, mBgPaint);
        // Both labels are centred 100 px either side of the middle and 50 px above the bottom.
        canvas.drawText(speed1, 0, speed1.length(),mWidth/2-100,mHeight-50,mGainTextPaint);
        canvas.drawText(speed2, 0, speed2.length(),mWidth/2+100,mHeight-50,mGainTextPaint);
    }
}
