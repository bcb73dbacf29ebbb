/*
 * Static helpers for toasts and alert dialogs. Every dialog overload funnels into the
 * eight-argument showDialog, filling in the icon, the button labels or the cancel callback where
 * they were left out. The confirm overloads take their two button labels from the app's string
 * resources. Button clicks go to DialogConfirmClickListener or CancelClickListener; each dismisses
 * the dialog and then calls its DialogCallback, if one was given.
 */
package com.lorvero.hm.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvero.app.R;

public class DialogHelper
{

	public static final void showToast(String msg, Context context)
	{

		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Without callbacks both buttons just dismiss the dialog.
	 */
	public static void showConfirmDialog(int iconRes, Context context, String title, String msg)
	{
		showDialog(iconRes, context, context.getString(R.string.global_comfirm), context.getString(R.string.global_cancel),
				title, msg, null, null);
	}

	public static void showConfirmDialog(int iconRes, Context context, String title, String msg,
			DialogCallback onConfirmCallback)
	{
		showDialog(iconRes, context, context.getString(R.string.global_comfirm), context.getString(R.string.global_cancel),
				title, msg, onConfirmCallback, null);
	}

	public static void showConfirmDialog(int iconRes, Context context, String title, String msg,
			DialogCallback onConfirmCallback, DialogCallback onCancelCallback)
	{
		showDialog(iconRes, context, context.getString(R.string.global_comfirm), context.getString(R.string.global_cancel),
				title, msg, onConfirmCallback, onCancelCallback);
	}

	public static void showDialog(int iconRes, Context ctx, String positive, String negative, String title,
			String msg, DialogCallback onConfirmCallback)
	{
		showDialog(iconRes, ctx, positive, negative, title, msg, onConfirmCallback, null);
	}

	/**
	 * An icon of 0 tells showDialog to set no icon.
	 */
	public static void showDialog(Context context, String positive, String negative, String title, String msg,
			DialogCallback onConfirmCallback, DialogCallback onCancelCallback)
	{
		showDialog(0, context, positive, negative, title, msg, onConfirmCallback, onCancelCallback);
	}

	/**
	 * The title and message are set only when non-empty, and the icon only when non-zero. The
	 * positive button is always added, even with a null callback, and the negative button only
	 * when its label is non-empty, so a null or empty negative label gives a one-button dialog.
	 */
	public static void showDialog(int iconRes, Context context, String positive, String negative, String title,
			String msg, DialogCallback onConfirmCallback, DialogCallback onCancelCallback)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconRes != 0)
		{
			builder.setIcon(iconRes);
		}
		if (!TextUtils.isEmpty(title))
		{
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(msg))
		{
			builder.setMessage(msg);
		}
		builder.setPositiveButton(positive, new DialogConfirmClickListener(onConfirmCallback));
		if (!TextUtils.isEmpty(negative))
		{
			builder.setNegativeButton(negative, new CancelClickListener(onCancelCallback));
		}
		builder.show();
	}

	/**
	 * No-argument hook run after its button has dismissed the dialog.
	 */
	public static interface DialogCallback
	{
		public void onResult();
	}

}
