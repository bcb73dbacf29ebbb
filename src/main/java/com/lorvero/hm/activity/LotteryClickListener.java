/*
 * Routes taps on the lottery dialog's buttons by view id. Close finishes the activity, and bind
 * opens the coupon details screen with the activity's shop name. Share opens the share view with
 * the prize text, and ids not listed are ignored.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;

class LotteryClickListener implements View.OnClickListener {

    final LotteryActivity lotteryActivity;

    LotteryClickListener(LotteryActivity lotteryActivity1) {
        lotteryActivity = lotteryActivity1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                lotteryActivity.finish();
                break;
            case R.id.btn_lottery_dialog_bind:
                Intent intent = new Intent(lotteryActivity.getBaseContext(), CouponDetailsActivity.class);
                intent.putExtra("com.lorvero.hm.intent.extra.STORE_ID", -1);
                intent.putExtra("shopName", lotteryActivity.shopName);
                lotteryActivity.startActivity(intent);
                // The lottery screen is finished right after the details screen is started, so it
                // does not stay on the back stack.
                lotteryActivity.finish();
                break;
            case R.id.btn_lottery_dialog_share:
                // The message body is built from the share_coupon_msg format with the activity's
                // prizeText, and the share customizer is handed this listener.
                new ShowShareView(lotteryActivity).showShare(R.drawable.ic_launcher, lotteryActivity.getResources().getString(R.string.app_name),
                        lotteryActivity.getString(R.string.share_coupon_title),
                        lotteryActivity.getString(R.string.share_coupon_msg, lotteryActivity.prizeText), null, "http://download.example", new LotteryShareCustomizer(LotteryClickListener.this));
                break;
            default:
                break;
        }
    }
}
