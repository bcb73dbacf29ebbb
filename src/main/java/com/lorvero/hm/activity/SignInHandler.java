/*
 * Main-thread handler that drives the sign-in screen from messages posted by SignInFenInfoTask and
 * SignInResultTask. Code 1 fills the streak and points texts from today's info. It then either
 * attaches the sign-in click listener or shows the button as already signed in. Code 3 applies the
 * sign-in result. Codes 2 and 4 show a network-error toast, and code 5 closes the activity. Case 3
 * uses todayInfo, which only case 1 sets. Because the button listener is attached only in case 1,
 * a sign-in cannot start before the info has loaded.
 */
package com.lorvero.hm.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.xml.MessageXmlConfig;

class SignInHandler extends Handler {

    SignInHandler(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Caches the first result entry in todayInfo so case 3 can reuse the days and points
            // later.
            this.signInActivity.todayInfo = this.signInActivity.todayInfoData.getResult()
            .get(0);
            // A getHasGet value of 0 means today's points are unclaimed, so the texts invite a
            // sign-in. Any other value shows the already-signed wording.
            if (this.signInActivity.todayInfo.getHasGet() == 0) {
                this.signInActivity.dateText.setText("您是第" + this.signInActivity.todayInfo.getDays() + "天连续签到");
                this.signInActivity.dateCreditsText.setText("签到即可获得" + this.signInActivity.todayInfo.getFens() + "个积分");
            } else {
                this.signInActivity.dateText.setText("您已连续签到" + this.signInActivity.todayInfo.getDays() + "天");
                this.signInActivity.dateCreditsText.setText("今日已签到获得"
                        + this.signInActivity.todayInfo.getFens() + "个积分");
            }
            this.signInActivity.creditsText.setText(this.signInActivity.todayInfo.getHasFens() + "");
            // Prepares the "+points" label, such as "+5", which the success path of case 3 hides.
            this.signInActivity.toastCreditsText.setText("+" + this.signInActivity.todayInfo.getFens());
            // The click listener is attached only while unclaimed. Otherwise the button gets the
            // signed-in background and no listener from this handler.
            if (this.signInActivity.todayInfo.getHasGet() == 0) {
                this.signInActivity.signInButton
                .setOnClickListener(new SignInButtonClickListener(this));
            } else {
                this.signInActivity.signInButton
                .setBackgroundResource(R.drawable.sign_in_successed);
            }
            break;
        case 2:
            Toast.makeText(this.signInActivity, this.signInActivity.getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            break;
        case 3:
            // Reads the first entry of resultData, which SignInResultTask stored before posting
            // code 3.
            MessageXmlConfig message = this.signInActivity.resultData.getResult().get(0);
            // Code 1 means the sign-in succeeded. Any other code shows the server's message as a
            // toast.
            if (message.getCode() == 1) {
                this.signInActivity.initTitleBar();
                this.signInActivity.toastCreditsText.setVisibility(View.INVISIBLE);
                this.signInActivity.coinImage.setVisibility(View.INVISIBLE);
                this.signInActivity.creditsText.setText(this.signInActivity.todayInfo
                        .getHasFens()
                        + this.signInActivity.todayInfo.getFens() + "");
                this.signInActivity.dateText.setText("您已连续签到" + this.signInActivity.todayInfo.getDays() + "天");
                this.signInActivity.dateCreditsText.setText("今日已签到获得"
                        + this.signInActivity.todayInfo.getFens() + "个积分");
                // The button is made unclickable so the same day cannot be submitted twice from
                // this screen.
                this.signInActivity.signInButton.setClickable(false);
                // Records locally that today's check-in is done; the thread started next runs the
                // activity's TickRunnable.
                PrefUtil.markCheckedInToday(this.signInActivity);
                (new Thread(this.signInActivity.new TickRunnable())).start();
            } else {
                Toast.makeText(this.signInActivity, message.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case 4:
            Toast.makeText(this.signInActivity, this.signInActivity.getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            break;
        // Code 5 closes the screen; it is not posted by either task here.
        case 5:
            this.signInActivity.finish();
            break;
        }
    }

    final SignInActivity signInActivity;

}
