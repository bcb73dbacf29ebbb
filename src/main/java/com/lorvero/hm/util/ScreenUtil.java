/*
 * Screen helpers for an Activity or Context. It converts between dp, sp and px using the display
 * density, the scaled density, or a scale the caller passes in, rounding by adding 0.5 before the
 * int cast. It also reads the status bar and title bar heights from the window and maps the
 * density bucket to a fixed factor. The screen width and height are cached in static fields, and
 * two helpers scale a width by the ratio of a parent width to a design width.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvero.hm.sys.HmApplication;

import java.lang.reflect.Field;

public class ScreenUtil
{

	/**
	 * 根据手机的分辨率从 dp(像素) 的单位转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue)
	{
		// For example, at density 2.0, 15.3 dp gives 30.6 + 0.5 = 31.1, which the cast truncates
		// to 31 px. The cast truncates toward zero, so this rounds correctly only for non-negative
		// results.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px（像素）的单位转成为 dp 
	 */
	public static int pxToDp(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 从 sp 转成为 px(像素）
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int spToPx(Context context, float spValue)
	{
		// scaledDensity includes the user's font scale, so sp and dp results differ whenever that
		// scale is not 1.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * 从 px 转成为 sp 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToSp(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 按给定密度从 dp 转成为 px(像素）
	 * @param scale_d
	 * @param dpValue
	 * @return
	 */
	public static int scaleDpToPx(float scale_d, float dpValue)
	{
		// These variants take the scale as an argument, so they need no Context and apply the same
		// +0.5 rounding.
		return (int) (dpValue * scale_d + 0.5f);
	}

	/**
	 * 按给定密度从 px 转成为 dp 
	 * @param scale_d
	 * @param px
	 * @return
	 */
	public static int scalePxToDp(float scale_d, float px)
	{
		return (int) (px / scale_d + 0.5f);
	}

	/**
	 * 按给定密度从 sp 转成为 px(像素）
	 * @param scale_d
	 * @param dpValue
	 * @return
	 */
	public static int scaleSpToPx(float scale_d, float dpValue)
	{
		// Same formula as scaleDpToPx; to convert sp correctly, the caller must pass a scaled
		// density here.
		return (int) (dpValue * scale_d + 0.5f);
	}

	/**
	 * 按给定密度从 px 转成为 sp 
	 * @param scale_d
	 * @param px
	 * @return
	 */
	public static int scalePxToSp(float scale_d, float px)
	{
		return (int) (px / scale_d + 0.5f);
	}

	/**
	 * 获取状态栏高度
	 * @param act
	 * @return
	 */
	public static int getStatusBarHeight(Activity act)
	{

		Rect frame = new Rect();
		// The top of the window's visible frame is used as the status bar height, and a value of 0
		// is treated as a failed reading.
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		/**
		 * 通过frame获取失败时，从系统资源读取状态栏高度
		 */
		if (statusBarHeight == 0)
		{
			try
			{
				// Reflection reads the integer resource id of status_bar_height from the internal
				// dimen class, and the resources turn that id into pixels; any exception is
				// printed and the height stays 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = act.getResources().getDimensionPixelSize(x);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/*获取可视区域顶部位置*/
	public static int getVisibleTop(Activity act)
	{
		Rect frame = new Rect();
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/*获取标题栏高度*/
	public static int getTitleBarHeight(Activity act)
	{
		// The title bar height is the content view's top minus the visible frame's top; for
		// example, 146 − 50 = 96.
		int statusHeight = getVisibleTop(act);
		int contentTop = act.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

		return contentTop - statusHeight;
	}

	/**
	 * 设备像素密度因子
	 * @param cxt
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static final int getDensityFactor(Context cxt)
	{
		// The starting 50 is always replaced, since every case, default included, assigns a value.
		// Buckets not listed here, such as DENSITY_HIGH, fall to the default of 38.
		int densityFactor = 50;
		DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
		switch (dm.densityDpi)
		{
		case DisplayMetrics.DENSITY_MEDIUM:
			// 160
			densityFactor = 25;
			break;

		case DisplayMetrics.DENSITY_LOW:
			densityFactor = 19;
			break;

		case DisplayMetrics.DENSITY_400:
			densityFactor = 63;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			// 320
			densityFactor = 50;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			// 480
			densityFactor = 75;
			break;

		default:
			densityFactor = 38;
			break;
		}
		return densityFactor;
	}

	/**
	 * Screen size cache shared by all callers; 0 means not yet read.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private static void loadScreenSize(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		// Both fields are filled together, in pixels, from the default display's metrics.
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static final int getScreenWidth(Context context)
	{
		// The first call with a zero cache reads the display; later calls reuse the cached value
		// without touching the Context.
		if (screenWidth == 0)
		{
			loadScreenSize(context);
		}
		return screenWidth;
	}

	public static final int getScreenHeight(Context context)
	{
		if (screenHeight == 0)
		{
			loadScreenSize(context);
		}
		return screenHeight;
	}

	public static int calcViewWidthPx(View view, int parentWidthDp, float designWidth)
	{
		int w = view.getWidth();
		float px = 0;
		// A view that has not been laid out reports width 0, and then the result is 0; otherwise a
		// width of 200 with parentWidthDp 320 and designWidth 640 gives 100.
		if (w != 0)
		{
			px = (((float) parentWidthDp) / designWidth) * w;
		}

		return (int) px;
	}

	public static int calcRatioWidth(float scale_d, int parentWidthDp, float designWidth)
	{
		// The application's screen width minus scale_d is the base; for example, (720 − 20) × 100
		// / 350 = 200. A difference of exactly 0 returns 0.
		float w = HmApplication.getHmApplication().getScreenWidth() - scale_d;
		float px = 0;
		if (w != 0)
		{
			px = (((float) parentWidthDp) / designWidth) * w;
		}

		return (int) px;
	}
}
