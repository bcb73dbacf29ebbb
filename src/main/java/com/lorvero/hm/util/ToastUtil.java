/*
 * Shows a long, full-width toast built from a custom icon-and-text layout and placed near the top
 * of the screen at a height scaled to the screen size. showShareSuccessToast uses it to show a
 * share reward message with the number in pink.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;

public class ToastUtil {

	public static void showImageToast(Context ctx, Drawable icon, CharSequence msg) {
        final View layout = ((LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.toast_view_image1, null);

        // set the icon
        ImageView image = (ImageView) layout.findViewById(R.id.iv_toast_icon);
        image.setImageDrawable(icon);

        // set the text in the view
        TextView text = (TextView) layout.findViewById(R.id.tv_toast_msg);
        text.setText(msg);

        final Toast toast = new Toast(ctx.getApplicationContext());
        final int screenHeight = ScreenUtil.getScreenHeight(ctx);
        // The offset is 250/800 of the screen height minus the density factor, with the
        // multiplication done first in integer math. A 1920 px screen gives 1920*250/800 = 600,
        // and then 600 minus ScreenUtil.getDensityFactor(ctx).
        int defaultYOffset = screenHeight * 250 / 800 - ScreenUtil.getDensityFactor(ctx);

        // FILL_HORIZONTAL stretches the toast across the screen width, and the y offset is
        // measured down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, defaultYOffset);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

	}

	public static void showShareSuccessToast(Context ctx, String num) {
		Drawable icon = ctx.getResources().getDrawable(R.drawable.ic_toast_happy);

		// 赏你<font color='#FF3399'>10</font>个积分
		CharSequence msg = Html.fromHtml("分享成功!赏你<font color='#FF3399'>" + num + "</font>个积分");
		ToastUtil.showImageToast(ctx, icon, msg);
	}

}
