/*
 * Draws one segment of a segmented progress bar as bitmaps of progressW by 20 pixels. The
 * four-argument constructor builds a background bitmap in color_g1, a bitmap in the progressing
 * colour and an end bitmap, rounding corners according to progressFlag. It also classifies the
 * round's timing with initTime. setState chooses which bitmap onDraw paints and whether the
 * progressing colour is also laid over the left half.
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
import android.view.View;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;

public class HmprogressView extends View {

	private Bitmap img_progress_bg;
	private Bitmap img_progress_ing, endProgressBitmap;
	private int screen_height;
	private Paint paint;
	public int progressW;
	private boolean isEnd;
	private boolean isFinal, isCenter;
	/**
	 * Bitmap height in pixels, and the radius in pixels used for every rounded corner.
	 */
	private static final int ProgressH = 20;
	private static final int RADIUS = 12;
	private int progress_state;
	public int progressFlag;
	private int progressing_color;

	/**
	 * Segment positions for progressFlag and drawMyBitmap, selecting which corners are rounded.
	 */
	public static final int LAST_PROGRESS = 12;
	public static final int FIRST_PROGRESS = 10;
	public static final int MIDDLE_PROGRESS = 11;
	/**
	 * States for setState. None equals a segment flag, so passing one to drawMyBitmap gives four
	 * rounded corners.
	 */
	public static final int FIRST = 13;
	public static final int MIDDLE = 14;
	public static final int END = 15;
	public static final int FINAL = 16;

	public HmprogressView(Context context, final int progressW,
			final int progressFlag, final int progressing_color,final DayProductRoundDetailXmlConfig mRD) {
		super(context);
		// Used only as the height bound of the layer saved in onDraw.
		screen_height = HmApplication.getHmApplication().getScreenHeight();
		paint = new Paint();
		paint.setDither(true);
		this.progressW = progressW;
		this.progressFlag = progressFlag;
		this.progressing_color = progressing_color;
		initBitmap();
		initTime(mRD);
	}

	/**
	 * Leaves progressW at 0, so no bitmaps are built and onDraw draws nothing.
	 */
	public HmprogressView(Context context) {
		super(context);
		paint = new Paint();
		paint.setDither(true);
	}
	public void initTime(final DayProductRoundDetailXmlConfig mRD) {
		// Adds getLastSyncTime() to the device clock as an offset before comparing with the
		// round's dates.
		long time = HmApplication.getHmApplication().getLastSyncTime()
				+ System.currentTimeMillis();
		// Integer division truncates toward zero, so for up to 999 ms after the start beginSecond
		// is still 0. Example: a begin 500 ms ago gives -500 / 1000 = 0, and the state stays 0.
		long beginSecond = ((ActivityNavigator.toMillis(mRD.getBeginDate()) - time)) / 1000;
		long endSecond = (ActivityNavigator.toMillis(mRD.getEndDate()) - time) / 1000;

		// 0 is not started, 1 running, 2 ended. A start at or after now wins regardless of the end
		// date, and the other two branches cover every negative beginSecond.
		if (beginSecond >= 0) {
			//未开始 
			progress_state = 0;
		} else if (beginSecond < 0 && endSecond > 0) {
			//进行中
			progress_state = 1;
		} else if (endSecond <= 0) {
			//已结束 
			progress_state = 2;
		}
	}
	public int getProgressState(){
		return progress_state;
	}
	private void initBitmap() {
		img_progress_bg = drawMyBitmap(progressFlag, getResources().getColor(
				R.color.color_g1));
		img_progress_ing = drawMyBitmap(progressFlag, progressing_color);

		// A first segment's end bitmap has all four corners rounded, because 4 matches no flag in
		// drawMyBitmap; other segments end with only the right corners rounded.
		if (progressFlag == FIRST_PROGRESS) {
			this.endProgressBitmap = drawMyBitmap(4, this.progressing_color);
		} else {
			this.endProgressBitmap = drawMyBitmap(LAST_PROGRESS,
					this.progressing_color);
		}
	}

	public Bitmap drawable2Bitmap(final Drawable drawable) {
		// Bitmap.createBitmap rejects a width of 0 or less, so progressW must be positive.
		Bitmap bm = Bitmap.createBitmap(progressW, ProgressH,
				(drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bm);
		drawable.setBounds(0, 0, progressW, ProgressH);
		drawable.draw(c);
		return bm;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Null when the one-argument constructor was used, so nothing is drawn.
		if (this.img_progress_bg == null) {
			return;
		}
		canvas.drawARGB(0, 238, 234, 234);

		// isFinal takes priority over isEnd; FINAL sets both.
		if (this.isFinal) {
			canvas.drawBitmap(this.img_progress_ing, 0, 0, null);
		} else if (this.isEnd) {
			canvas.drawBitmap(this.endProgressBitmap, 0, 0, null);
		} else {
			canvas.drawBitmap(this.img_progress_bg, 0, 0, null);
		}

		if (this.isCenter) {
			// The layer spans the left half of the bitmap width. Filling it with the paint and
			// then drawing the progressing bitmap in SRC_IN keeps that bitmap only where the fill
			// lies, so the left half shows the progressing colour.
			int sc = canvas.saveLayer(0, 0, this.img_progress_bg.getWidth() / 2,
					this.screen_height - this.img_progress_bg.getHeight(), null,
					Canvas.ALL_SAVE_FLAG);
			// 关闭位图过滤
			this.paint.setFilterBitmap(false);
			canvas.drawRect(0, 0, this.img_progress_bg.getWidth(), this.img_progress_bg.getHeight(), this.paint);
			this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(this.img_progress_ing, 0, 0, this.paint);
			// Resets the mode so that later draws with this shared paint are not composited as
			// SRC_IN.
			this.paint.setXfermode(null);

			canvas.restoreToCount(sc);

		}
	}

	public Bitmap drawMyBitmap(final int flag, final int color) {
		float[] fs = null;

		// Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners. FIRST_PROGRESS rounds the left side, LAST_PROGRESS the right, MIDDLE_PROGRESS
		// none, and any other flag all four.
		if (flag == FIRST_PROGRESS)
			fs = new float[] { RADIUS, RADIUS, 0, 0, 0, 0, RADIUS, RADIUS };
		else if (flag == MIDDLE_PROGRESS)
			fs = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		else if (flag == LAST_PROGRESS)
			fs = new float[] { 0, 0, RADIUS, RADIUS, RADIUS, RADIUS, 0, 0 };
		else {
			fs = new float[] { RADIUS, RADIUS, RADIUS, RADIUS, RADIUS, RADIUS,
					RADIUS, RADIUS };
		}
		RoundRectShape myRoundRectShape = new RoundRectShape(fs, null, null);
		ShapeDrawable myShapeDrawable = new ShapeDrawable(myRoundRectShape);
		myShapeDrawable.getPaint().setColor(color);
		return drawable2Bitmap(myShapeDrawable);
	}

	public int progressW() {
		// Reads the background bitmap, so it needs the four-argument constructor.
		return this.img_progress_bg.getWidth();

	}

	public int progressH() {
		return this.img_progress_bg.getHeight();
	}

	public void setState(final int state) {
		// An unknown state leaves all flags unchanged but still triggers a redraw.
		switch (state) {
		case FIRST:
			this.isEnd = false;
			this.isFinal = false;
			this.isCenter = false;
			break;
		case MIDDLE:
			this.isEnd = false;
			this.isFinal = false;
			this.isCenter = true;
			break;
		case END:
			this.isEnd = true;
			this.isFinal = false;
			this.isCenter = false;
			break;
		case FINAL:
			this.isEnd = true;
			this.isFinal = true;
			this.isCenter = false;
			break;

		}
		invalidate();
	}

}
