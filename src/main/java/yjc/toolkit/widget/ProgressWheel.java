/*
 * Draws a busy indicator. The constructor reads sizes, speed, colours and text from the
 * ProgressWheel styleable attributes. Attaching the view sets isSpinning and sends message 0 to
 * spinHandler; detaching clears the flag and removes any pending message 0. isSpinning, progress,
 * spinSpeed and delayMillis are package-visible, spinHandler is built with this view, and onDraw
 * only reads progress to place the bar.
 */
package yjc.toolkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import yjc.toolkit.R;

/**
 * A rim with a bar of barLength degrees spinning round it while the view is attached; the text,
 * if any, is drawn in the middle. ProgressWheelSpinHandler moves the bar.
 */
public class ProgressWheel
	extends View
{
	boolean isSpinning = false;
	int progress = 0;
	int spinSpeed;
	int delayMillis;
	final Handler spinHandler = new ProgressWheelSpinHandler(this);

	private final int barLength;
	private final int barWidth;
	private final int rimWidth;
	private final String text;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		// Fallbacks when an attribute is absent: a 60-degree bar, 20-pixel strokes, a step of 2
		// and 10 ms between ticks, so with the defaults the bar covers a sixth of the circle.
		barLength = a.getInt(R.styleable.ProgressWheel_barLength, 60);
		barWidth = (int) a.getDimension(R.styleable.ProgressWheel_barWidth, 20);
		rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_rimWidth, 20);
		spinSpeed = a.getInt(R.styleable.ProgressWheel_spinSpeed, 2);
		delayMillis = a.getInt(R.styleable.ProgressWheel_delayMillis, 10);
		text = a.getString(R.styleable.ProgressWheel_text);
		barPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xAA000000));
		rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0xAADDDDDD));
		circlePaint.setColor(a.getColor(R.styleable.ProgressWheel_circleColor, 0x00000000));
		textPaint.setColor(a.getColor(R.styleable.ProgressWheel_textColor, 0xFF000000));
		textPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_textSizeProgress, 20));
		a.recycle();

		// Only the bar and rim are stroked; circlePaint keeps the default fill, so the full-sweep
		// arc drawn with it fills the disc inside the rim.
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		isSpinning = true;
		spinHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// The flag is cleared and the queued message removed before super runs, so no tick stays
		// queued for a detached view.
		isSpinning = false;
		spinHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The inset is half the thicker stroke because a stroke is centred on the arc's path; with
		// barWidth 20 and rimWidth 10 the inset is 10, which keeps both strokes inside the
		// padding.
		int inset = Math.max(barWidth, rimWidth) / 2;
		circleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		// The bar starts at the top of the wheel and moves on by spinSpeed degrees a tick.
		canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
		if (text != null)
		{
			// Centres the text: x moves left by half the text width, and since ascent is negative,
			// subtracting the mean of descent and ascent lowers the baseline; with ascent -15 and
			// descent 5, y is half the height plus 5.
			float x = getWidth() / 2f - textPaint.measureText(text) / 2f;
			float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(text, x, y, textPaint);
		}
	}
}
