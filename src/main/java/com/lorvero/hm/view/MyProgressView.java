/*
 * Draws a horizontal bar for a timed round: a grey base bitmap, with a colored bitmap masked over
 * the elapsed part that widens as a worker loop counts progress down. initTime derives the round
 * state, length and tick interval from the config dates and a server-adjusted clock. initBitmap
 * builds both bitmaps with the corner shape chosen by progressFlag, and initProgress derives the
 * starting width and per-tick step from those values, so the constructor must call them in that
 * order. After startProgress, run lowers progress on an executor thread and posts redraws, while
 * onDraw reads the same field on the UI thread.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.view.View;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.GuessFragment;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;

public class MyProgressView extends View implements Runnable{
    /**
     * Round length in seconds and tick interval in milliseconds; the one-argument constructor
     * skips initTime and keeps these defaults, giving 30000 / 1000 = 30 ticks.
     */
    public int TOTALTIME = 30;
    private static final int RADIUS = 12;
    private static final int ProgressH = 20;
    public  float REFRESH = 1000.0f;
    /**
     * Number of ticks a round is split into; initTime sets REFRESH so that any round length takes
     * about 600 ticks.
     */
    private static final float REFRESH_SPACE = 600.0f;
    public boolean isFirst;
    public Handler myHandler;
    public float progressW;
    public int num;
    public DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig;
    private int progressing_color;
    private int screen_height;
    /**
     * 0 rounds the left corners of both bitmaps, 1 rounds none, and any other value rounds the
     * right corners (see drawMyBitmap).
     */
    public int progressFlag;
    /**
     * 0 before the begin date, 1 while the round runs, 2 after the end date, as set by initTime.
     */
    public int progress_state;

    public MyProgressView(Context context) {
        super(context);
        paint = new Paint();
        paint.setDither(true);
        initBitmap();
        initProgress();
    }
    public MyProgressView(Context context,Handler myHandler,int num,float progressW, int progressFlag, DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig, int color) {
        super(context);
        screen_height = HmApplication.getHmApplication().getScreenHeight();
        // Must run before initProgress, because TOTALTIME and REFRESH feed the step computed
        // there.
        initTime(dayProductRoundDetailXmlConfig);
        paint = new Paint();
        paint.setDither(true);
        this.myHandler=myHandler;
        this.num=num;
        this.progressW = progressW;
        this.progressFlag = progressFlag;
        this.dayProductRoundDetailXmlConfig = dayProductRoundDetailXmlConfig;
        this.progressing_color = color;   //正在进行的颜色
        initBitmap();
        initProgress();
        // A round already under way starts part-drawn: milliseconds since the begin date divided
        // by REFRESH give the ticks already missed. For a 300 s round REFRESH is 500 ms, so 150000
        // ms elapsed is 300 ticks, and a 600 px bar with 1 px steps starts at 300.
        if (progress_state == 1){
            long level = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis()
                    - ActivityNavigator.toMillis(dayProductRoundDetailXmlConfig.getBeginDate());
            this.progress -= (level / REFRESH) * step;
        }
    }

    public void initTime(DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig){
        // getLastSyncTime is added to the device clock, so it acts as an offset to server time;
        // start and end are the seconds from that moment to the begin and end dates.
        long lastSyncTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
        long start = (ActivityNavigator.toMillis(dayProductRoundDetailXmlConfig.getBeginDate())
                - lastSyncTime) / 1000;
        long end = (ActivityNavigator.toMillis(dayProductRoundDetailXmlConfig.getEndDate())
                - lastSyncTime) / 1000;
        // start >= 0 is tested first, so a round whose begin date is exactly now counts as not
        // started.
        if (start >= 0){
            this.progress_state = 0;  // 活动即将开始
        } else if (start < 0 && end > 0){
            this.progress_state = 1;  // 正在进行
        } else if (end <= 0){
            this.progress_state = 2;  // 活动已结束
        }
        // The cast applies to the millisecond difference before the division. REFRESH then spreads
        // the round over 600 ticks: a 300 s round gives 300 / 600 * 1000 = 500 ms per tick.
        TOTALTIME = (int)(ActivityNavigator.toMillis(dayProductRoundDetailXmlConfig.getEndDate())
                - ActivityNavigator.toMillis(dayProductRoundDetailXmlConfig.getBeginDate())) / 1000;
        REFRESH = (TOTALTIME / REFRESH_SPACE) * 1000;
    }

    public int getProgress_state(){
        return this.progress_state;
    }


    public boolean isRun; // 是否正在进行——子线程是否在运行

    private Bitmap img_progress_bg; //进度条底色图片
    private Bitmap img_progress_ing; //返回的用作显示进度的图片
    private float progress; //当前进度: 浮点数的精度 - 由控件的宽度决定
    private float step; //每次重绘的退化长度


    private Paint paint;

    /**
     * Each call submits another copy of run to GuessFragment.executor, and every copy lowers the
     * same progress field.
     */
    public void startProgress(){
        isRun = true;
        GuessFragment.executor.submit(this);
    };
    private void initBitmap() {
        //生成bitmap
        img_progress_bg = drawMyBitmap(progressFlag,getResources().getColor(R.color.color_g1));
        // Both bitmaps share the same size and corner shape and differ only in color; the color_g1
        // one is the base.
        img_progress_ing = drawMyBitmap(progressFlag,this.progressing_color);
    }

    private void initProgress() {
        //初始化进度
        float totalCount = TOTALTIME * 1000 / REFRESH;
        progress = img_progress_bg.getWidth();
        step = progress / totalCount;
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        // The bitmap is progressW (at least 1) by ProgressH pixels, whatever bounds the drawable had.
        Bitmap bitmap = Bitmap
                .createBitmap(Math.max(1, (int)progressW), ProgressH,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, (int)progressW, ProgressH);
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(0, 238, 234, 234);
        // An ended round shows the full colored bar. Otherwise the grey base sits under the
        // overlay drawn below.
        if(progress_state==2){
            canvas.drawBitmap(img_progress_ing,0,0, null);
        }else {
            canvas.drawBitmap(img_progress_bg,0,0, null);
        }

        // While isFirst is false, a draw only sets the flag and skips the overlay; later draws
        // paint it.
        if (isFirst) {
            // The layer is clipped to the elapsed width, bitmap width minus progress, so as
            // progress falls to 0 the colored part grows from the left. The rect fills the layer
            // as a mask, and SRC_IN keeps the colored bitmap only where that mask was drawn. The
            // xfermode is cleared afterwards because the same paint is reused.
            int layerId = canvas.saveLayer(0, 0,
                    img_progress_bg.getWidth() - progress, screen_height-img_progress_bg.getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            paint.setFilterBitmap(false);
            canvas.drawRect(0, 0, img_progress_bg.getWidth(), img_progress_bg.getHeight(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(img_progress_ing, 0, 0, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(layerId);
        }else {
            isFirst = true;
        }
    }

    public Bitmap drawMyBitmap(int progressFlag, int color){
        float[] outerR ;
        // RoundRectShape takes radii as x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners.
        if(progressFlag==0){
            outerR = new float[]{RADIUS, RADIUS, 0, 0,0,0,RADIUS,RADIUS};
        }else if(progressFlag==1){
            outerR = new float[]{0, 0, 0, 0,0,0,0,0};
        }else{
            outerR = new float[]{0, 0, RADIUS, RADIUS,RADIUS,RADIUS,0,0};
        }
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        return drawable2Bitmap(drawable);
    }
    @Override
    public void run() {
        // Each pass posts a redraw from this worker thread, then stops once progress has reached 0
        // or else lowers it by one step, and then sleeps REFRESH ms. The redraw at 0 is still
        // posted before the loop ends.
        while (isRun) {
            this.postInvalidate();
            if(progress<=0){
                isRun = false;
            }else{
                progress -= step;
            }
            try {
                Thread.sleep((long)REFRESH);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Value is the remaining width in pixels, from the bitmap width down to 0.
     */
    public void setProgress(float f) {
        this.progress = f;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Returns the bitmap's pixel size rather than the progressW field it was built from; the width
     * is at least 1 even when that field is 0.
     */
    public int progressW(){
        return img_progress_bg.getWidth();
    }
    public int progressH(){
        return img_progress_bg.getHeight();
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

}
