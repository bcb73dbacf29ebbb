package com.lorvero.hm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lorvero.hm.view.GuessResultListener;

/**
 * Lottery wheel: the prizes are drawn as equal slices round the wheel under a pointer at the top.
 * start() spins it, stop(index) brings it to rest with slice index under the pointer, and the
 * listener is told through WheelMessageHandler on the main thread.
 */
public class LotteryWheelView extends View implements Runnable {
	private static final int MSG_ROTATE_START = 65537;
	private static final int MSG_ROTATE_COMPLETE = 65538;
	/**
	 * A frame is 16 ms, about 60 frames a second.
	 */
	private static final int FRAME_MILLIS = 16;
	/** Spin speed in degrees per millisecond: two turns a second. */
	private static final float SPIN_SPEED = 0.72f;
	/** Whole turns still made after stop() before the wheel comes to rest. */
	private static final int STOP_TURNS = 2;
	private static final int[] SLICE_COLORS = { 0xFFFFD54F, 0xFFFF8A65 };

	GuessResultListener mOnRotateListener;
	/**
	 * Frames and messages run on the main looper, the thread that draws the view.
	 */
	private final Handler mHandler = new WheelMessageHandler(this, Looper.getMainLooper());
	private String[] names = new String[0];
	/** Clockwise rotation of the wheel in degrees, 0 to 360. */
	private float angle;
	private boolean rotating;
	private boolean running;
	private long lastFrame;
	/** Slice to stop on, or -1 while spinning freely. */
	private int stopIndex = -1;
	private float stopFrom;
	private float stopDistance;
	private long stopDuration;
	private long stopElapsed;

	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Path pointer = new Path();

	public LotteryWheelView(Context context) {
		this(context, null);
	}

	public LotteryWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Sets the prize names, one slice each, clockwise from the pointer.
	 */
	public void initAll(String[] names) {
		// The array is kept as given, and a null one fails on the next draw. At angle 0, slice 0
		// starts at the pointer and runs clockwise.
		this.names = names;
		angle = 0;
		invalidate();
	}

	public void setOnRotateListener(GuessResultListener listener) {
		mOnRotateListener = listener;
	}

	/**
	 * Starts the frame loop that turns the wheel; stopThread pauses it.
	 */
	public void startThread() {
		if (!running) {
			running = true;
			// lastFrame is reset so the first frame does not count the time the loop was paused.
			lastFrame = SystemClock.uptimeMillis();
			mHandler.post(this);
		}
	}

	public void stopThread() {
		running = false;
		mHandler.removeCallbacks(this);
	}

	/**
	 * Spins the wheel freely until stop is called.
	 */
	public void start() {
		// With no prizes there is nothing to spin.
		if (names.length == 0) {
			return;
		}
		stopIndex = -1;
		rotating = true;
		// This only marks the wheel as turning. It moves only while the loop from startThread
		// runs.
		mHandler.sendEmptyMessage(MSG_ROTATE_START);
	}

	/**
	 * Slows the wheel down so that it comes to rest with the given slice under the pointer.
	 */
	public void stop(int index) {
		// An index out of range is ignored, and the wheel keeps spinning.
		if (index < 0 || index >= names.length) {
			return;
		}
		float sector = 360f / names.length;
		// The target angle puts the middle of the slice under the pointer. For example, with 4
		// slices and index 1, sector is 90 and target is 360 - 135 = 225.
		float target = 360f - (index + 0.5f) * sector;
		stopIndex = index;
		stopFrom = angle;
		// The distance is the forward way to the target folded into 0..360, plus the extra turns.
		// For example, angle 300 and target 225 give 285 + 720 = 1005 degrees, which take 2 * 1005
		// / 0.72, about 2791 ms.
		stopDistance = ((target - angle) % 360f + 360f) % 360f + 360f * STOP_TURNS;
		// Eases out from full speed: distance = speed * duration / 2.
		stopDuration = (long) (2 * stopDistance / SPIN_SPEED);
		stopElapsed = 0;
		// Rotating is set here too, so a wheel at rest also turns to the slice.
		rotating = true;
	}

	public boolean isRotateEnabled() {
		return rotating;
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		// Real elapsed time is used, not FRAME_MILLIS, so the speed holds when frames run late.
		long elapsed = now - lastFrame;
		lastFrame = now;
		if (rotating) {
			turn(elapsed);
			invalidate();
		}
		if (running) {
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	}

	private void turn(long elapsed) {
		if (stopIndex < 0) {
			// For example, a 16 ms frame turns the wheel 11.52 degrees.
			angle = (angle + SPIN_SPEED * elapsed) % 360f;
			return;
		}
		stopElapsed += elapsed;
		if (stopElapsed >= stopDuration) {
			// The last step lands exactly on the target, however the frames fell.
			angle = (stopFrom + stopDistance) % 360f;
			rotating = false;
			stopIndex = -1;
			// The wheel rests mid-slice, so the index read back is the one passed to stop.
			int index = pointedIndex();
			// arg1 carries the index and obj the name. The handler delivers them on the main
			// looper.
			mHandler.obtainMessage(MSG_ROTATE_COMPLETE, index, 0, names[index]).sendToTarget();
			return;
		}
		float x = (float) stopElapsed / stopDuration;
		// The ease-out curve 1-(1-x)^2 starts at SPIN_SPEED and ends at zero. For example, halfway
		// through the time it has covered three quarters of the distance.
		angle = (stopFrom + stopDistance * (1 - (1 - x) * (1 - x))) % 360f;
	}

	/**
	 * The slice now under the pointer.
	 */
	private int pointedIndex() {
		float sector = 360f / names.length;
		// The pointer sits at wheel angle -angle, folded into 0..360. For example, with 4 slices
		// and angle 225, 135 / 90 gives slice 1.
		int index = (int) ((((360f - angle) % 360f) + 360f) % 360f / sector);
		// This keeps float rounding from pushing the quotient up to names.length.
		return Math.min(index, names.length - 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = names.length;
		if (count == 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The 0.9 leaves room for the pointer. Its top, 1.1 radius from the centre, is 0.99 of the
		// half-size and so stays inside the view.
		float radius = Math.min(cx, cy) * 0.9f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		float sector = 360f / count;
		for (int i = 0; i < count; i++) {
			slicePaint.setColor(SLICE_COLORS[i % SLICE_COLORS.length]);
			// The -90 puts angle 0 at the top under the pointer, and the slices run clockwise from
			// there.
			canvas.drawArc(oval, -90f + angle + i * sector, sector, true, slicePaint);
			canvas.save();
			// The canvas is turned to the middle of slice i, so the name is drawn centred in its
			// slice near the rim.
			canvas.rotate(angle + (i + 0.5f) * sector, cx, cy);
			canvas.drawText(names[i] == null ? "" : names[i], cx, cy - radius * 0.65f, textPaint);
			canvas.restore();
		}
		// The pointer: a red triangle at the top pointing into the wheel.
		float size = radius * 0.1f;
		pointer.reset();
		pointer.moveTo(cx - size, cy - radius - size);
		pointer.lineTo(cx + size, cy - radius - size);
		pointer.lineTo(cx, cy - radius + size);
		pointer.close();
		slicePaint.setColor(Color.RED);
		canvas.drawPath(pointer, slicePaint);
	}
}
