/*
 * Hosts two stacked child views, one drawing the grid and one drawing the ECG trace, and feeds the
 * trace from a sample queue at a paced rate. Callers push samples with addSmoothedData. start
 * primes the pacing and begins a main-thread Handler loop that every 40 ms polls a batch from the
 * queue, hands it to the line renderer and invalidates the trace view. The batch size drifts with
 * the queue backlog so the display keeps up with the input. Size changes reinitialise both
 * renderers with matching scales, so that grid and trace agree on cells per second and per mV.
 */
package com.telravex.pore.view.ecgch;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData;
import com.melnovio.cherosdk.ecg.processor.ChQueue;
import com.melnovio.cherosdk.tool.CrLog;

/**
 * 动态心电视图，封装背景与波形的绘制
 */


public class ChDynamicRawView extends ViewGroup {

    private static final int MSG_REFRESH = 1;
    private static final int REFRESH_TIME = 40;//40毫秒刷新一次
    private boolean isWork;//动态心电是否在工作
    //私有的绘制接口
    private ChDynamicRawBgRenderer mBgRenderer;//网格背景
    private ChDynamicRawLineRenderer mEcgRawRenderer;
    private EgcBgView mBgView;
    private EgcLineView mLineView;
    private static final float mGain = 10;//增益
    private int sqgridcount = 0;//矩形小正方形的格子数
    public static final int SPEED = 25;//速度 25毫米每秒
    public static final int TIME = 3;//屏幕秒数
    public static final int RATE = 400;//采样率
    private int mGrid = 20;

    public ChDynamicRawView(Context context) {
        super(context);
        init();
    }

    private int mCurrentDrawSpeed = 0;
    private int mStandardDrawSpeed = 0;

    /**
     * Bound to the main looper, so refresh, and with it every renderer call from the pacing loop,
     * runs on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_REFRESH){
                refresh();
            }
        }
    };

    private void refresh(){
        if(isWork){
            //每次从数据队列里取数据，并且进行绘制
            int val = mDataQueue.getSize();
            int circdraw = 0;
            //根据队列积压量调整每次绘制的点数
            if(val>100 && mCurrentDrawSpeed<mStandardDrawSpeed+4){
                mCurrentDrawSpeed++;
            }else if(val<=100 && mCurrentDrawSpeed>=mStandardDrawSpeed-1){
                mCurrentDrawSpeed--;
            }else if(val>200)
                mCurrentDrawSpeed++;

            //当计算后的数据为0时，我们进行一次重置
            if(mCurrentDrawSpeed==0) {
                mCurrentDrawSpeed = mStandardDrawSpeed;
            }
            circdraw = mCurrentDrawSpeed;
            // The batch is capped at the queue size, so an empty queue yields an empty batch.
            int size = (val>circdraw)?circdraw:val;
            int[] data = new int[size];
            int i=0;
            while(i<size){
                data[i]=mDataQueue.poll();
                i++;
            }
            draw(data);
            //清空当前消息
            mMainHandler.removeMessages(MSG_REFRESH);
            //重新发送延时
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH,REFRESH_TIME);
        }
    }

    //定义队列
    private ChQueue<Integer> mDataQueue = new ChQueue<Integer>(800,"tag");

    //添加 平滑后的数据
    public void addSmoothedData(ChEcgSmoothedData smoothedData) {
        if(smoothedData == null || smoothedData.values == null)
            return;
        int len = smoothedData.values.length;
        for(int i = 0; i < len; i++){
            mDataQueue.offer(smoothedData.values[i]);
        }
    }

    //清空所有数据
    public void clearData(){
        //同时清空队列
        clear();
        if(mDataQueue!=null){
            mDataQueue.release();
        }
    }

    //启动
    public void start(){
        isWork = true;
        initSpeed();
        clearData();
        // refresh draws the first batch and schedules the next tick.
        refresh();
    }
    //停止
    public void stop(){
        isWork = false;
        //停止
        mMainHandler.removeMessages(MSG_REFRESH);
        clearData();
    }

    private void initSpeed(){
        //计算标准速度：每次刷新的采样点数
        int standardSpeed = Math.round(RATE * REFRESH_TIME / 1000f);
        mStandardDrawSpeed = standardSpeed+1;
        mCurrentDrawSpeed = mStandardDrawSpeed;
    }

    private void draw(int[] dataList) {

        if (dataList == null) {
            CrLog.e("dataList: " + 0);
            return;
        }

        // The batch is split where the current sweep fills, e.g. 5 free slots and 17 samples give
        // calls of 5 and 12.
        int pos = getFreePos();
        if (dataList.length > pos) {
            int[] copy = new int[pos];
            System.arraycopy(dataList, 0, copy, 0, pos);

            addData(copy);
            copy = new int[dataList.length - pos];
            System.arraycopy(dataList, pos, copy, 0, dataList.length - pos);

            addData(copy);
        } else {
            addData(dataList);
        }

        refreshData();
    }

    public int getFreePos(){
        return mEcgRawRenderer.getFreePos();
    }

    public void clear() {
        if (mLineView!=null&&mEcgRawRenderer != null) {
            mEcgRawRenderer.clear();
            refreshData();
        }
    }

    public void refreshData(){
        if(mLineView != null)
            mLineView.postInvalidate();
    }

    public void addData(int[] dataList) {
        if (mEcgRawRenderer != null) {
            mEcgRawRenderer.addData(dataList);
        }
    }

    private void init() {
        // The trace view is added after the grid view, so it draws above the grid.
        mBgView = new EgcBgView(getContext());
        addView(mBgView);
        mLineView = new EgcLineView(getContext());
        addView(mLineView);

        mBgRenderer = new ChDynamicRawBgRenderer();
        mEcgRawRenderer = new ChDynamicRawLineRenderer();
    }

    /**
     * 刷新背景和Line视图大小
     * 按照背景大小计算画图时压幅度
     * 不压x坐标
     * @param w
     * @param h
     */
    private void refreshRenderer(int w, int h) {
        if (w <= 0 || h <= 0)
            return;
        //背景相关
        if (mBgRenderer != null) {
            // Grid and trace share the same horizontal scale. The grid spans 3 s at 25 mm/s as 75
            // cells, and the trace spans 400 Hz x 3 s = 1200 samples over the same width.
            mBgRenderer.init(w, h, sqgridcount,TIME,SPEED,mGain);
        }
        // Half the height in cells, times 0.1 mV per cell (10 mm/mV at one cell per mm), gives the
        // mV value at the top edge. E.g. 600 px with 20 px cells gives 15 * 0.1 = 1.5 mV.
        float maxValue = h / mBgRenderer.getItemSize() / 2.0f * 0.1f;
        //波形相关
        if (mEcgRawRenderer != null) {
            mEcgRawRenderer.initSize(w, h, RATE*TIME, maxValue, 0);
        }
    }

    /**
     * 以view的高算出含网格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Children are measured mGrid cells tall plus 2 px, e.g. width 1500 gives 20 px cells and
        // 402 px. If that exceeds the height, the number of cells fitting in the height, plus one,
        // is used instead.
        float itemSize = (float) width / (TIME*SPEED+sqgridcount);
        int gridheight = Math.round((float)mGrid*itemSize)+2;
        if(gridheight>height){//超出父view则采用额外计算
            int gridcount = Math.round((float)height/itemSize);
            gridheight = Math.round((gridcount+1)*itemSize)+2;
        }
        int widthChild = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightChild = MeasureSpec.makeMeasureSpec(gridheight, MeasureSpec.EXACTLY);
        //设置宽高
        if (mBgView != null)
            mBgView.measure(widthChild, heightChild);
        if (mLineView != null)
            mLineView.measure(widthChild, heightChild);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshRenderer(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children are laid out over this view's full measured size, one on top of the other.
        if (mBgView != null)
            mBgView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (mLineView != null)
            mLineView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 绘制背景线
     */
    public class EgcBgView extends View {

        public EgcBgView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBgRenderer != null)
                mBgRenderer.onDraw(canvas);
        }
    }

    /**
     * 绘制心电线
     */
    public class EgcLineView extends View {

        public EgcLineView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mEcgRawRenderer != null)
                mEcgRawRenderer.onDraw(canvas);
        }
    }
}
