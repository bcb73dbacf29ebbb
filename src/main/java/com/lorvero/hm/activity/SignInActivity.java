/*
 * Daily sign-in screen that shows the user's points and plays a coin animation. onCreate sizes its
 * panels as fractions of the screen, binds the views and calls loadFenInfo to request today's
 * points info, while sendSignIn sends the sign-in itself. Responses go to the task and
 * error-callback objects passed to ApiRequest. initTitleBar (despite its name) plays the coin
 * animation, and TickRunnable posts MSG_TICK to signInHandler every 5 seconds.
 */
package com.lorvero.hm.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.FenTodayInfoDataXmlConfig;
import com.lorvero.hm.xml.FenTodayInfoXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;

import app.toolkit.util.NetSettings;

/**
 * 每日签到界面
 *
 */
public class SignInActivity extends TitleFragmentActivity {
	
	/**
	 * signInHandler is assigned at construction, so it is non-null before onCreate runs or any
	 * TickRunnable posts to it.
	 */
	public SignInActivity(){
		signInHandler = new SignInHandler(this);
	}
	
	private LinearLayout creditsLayout;
	private LinearLayout signInLayout;
	private LinearLayout signInViewLayout;
	TextView creditsText;// 积分总和
	TextView dateCreditsText;// 连续签到天数及积分
	TextView toastCreditsText;// 签到获得积分浮动框
	Button signInButton;// 签到按钮
	TextView dateText;// 连续签到天数
	ImageView coinImage;// 金币图片
	
	// 动画
	private Animation alphaInAnim;
	private Animation coinAnimIn;
	private AnimationDrawable coinDrawable;

	FenTodayInfoDataXmlConfig todayInfoData;
	ResultDataXmlConfig resultData;
	FenTodayInfoXmlConfig todayInfo;
	
	/**
	 * what codes for signInHandler; MSG_TICK is the one TickRunnable sends.
	 */
	private final int MSG_SIGN_IN_START = 1;
	private final int MSG_SIGN_IN_SUCCESS = 2;
	private final int MSG_SIGN_IN_FAILED = 3;
	private final int MSG_SIGN_IN_ERROR = 4;
	private final int MSG_TICK = 5;
	
	Handler signInHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, 8);
		titleBar.setCenterText("每日签到");
		
		creditsLayout = (LinearLayout) findViewById(R.id.ll_sign_in_credits);
		// Top padding is one twentieth of the screen height, e.g. 96 px on a 1920 px tall display.
		creditsLayout.setPadding(0, percentOfHeight(1, 20), 0, 0);
		
		signInLayout = (LinearLayout) findViewById(R.id.ll_sign_in);
		// Full screen width by a quarter of the height, e.g. 1080 by 480 px on a 1080x1920
		// display.
		signInLayout.setLayoutParams(new LinearLayout.LayoutParams(percentOfWidth(1, 1), percentOfHeight(1, 4)));
		
		
		signInViewLayout = (LinearLayout) findViewById(R.id.ll_sign_in_view);
		signInViewLayout.setLayoutParams(new LinearLayout.LayoutParams(percentOfWidth(1, 1), percentOfHeight(1, 4)));
		
		creditsText = (TextView) findViewById(R.id.tv_sign_in_credits);
		dateText = (TextView) findViewById(R.id.tv_sign_in_date);
		dateCreditsText = (TextView) findViewById(R.id.tv_sign_in_date_credits);
		toastCreditsText = (TextView) findViewById(R.id.tv_sign_in_toast_credits);
		coinImage = (ImageView) findViewById(R.id.iv_sign_in_coin);
		signInButton = (Button) findViewById(R.id.btn_sign_in);
		
		// Requested only after every view is bound, so the response can fill them.
		loadFenInfo();
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}



	/**
	 * 播放签到金币动画
	 */
	final void initTitleBar() {
		// 加载动画
		alphaInAnim = AnimationUtils.loadAnimation(this, R.anim.coin_alpha_in);
		coinAnimIn = AnimationUtils.loadAnimation(this, R.anim.coin_anim_in);
		coinDrawable = (AnimationDrawable) signInButton.getBackground();
	
		toastCreditsText.setVisibility(View.VISIBLE);
		toastCreditsText.setAnimation(alphaInAnim);
		coinImage.setVisibility(View.VISIBLE);
		coinImage.setAnimation(coinAnimIn);
		// Starts the frame animation of the button background; the two view animations are
		// attached just above.
		coinDrawable.start();

	}
	
	/**
	 * 加载签到信息
	 */
	private void loadFenInfo(){
		String urlParam = "";
		// 创建API URL
		String url = ApiUrls.buildTokenApiUrl(this, "wLoginFenInfoPage", urlParam);		
		Logger.debug("======url=======", String.valueOf(url));
		// 发送请求
		SignInFenInfoTask task = new SignInFenInfoTask(this);
		SignInFenErrorCallback errorCallback = new SignInFenErrorCallback(this);
		// Uses the DEFAULT network preset, while sendSignIn uses PRESET_B.
		ApiRequest.sendRequestWithDecoder(this, url, NetSettings.DEFAULT, errorCallback, null, task, null);
	}
	
	/**
	 * 发送签到请求
	 */
	final void sendSignIn() {
		String urlParam = "";
		// 创建API URL
		String url = ApiUrls.buildTokenApiUrl(this, "wLoginFenSendPage", urlParam);
		Logger.debug("======url=======", String.valueOf(url));
		// 发送请求
		SignInResultTask task = new SignInResultTask(this);
		SignInErrorCallback errorCallback = new SignInErrorCallback(this);
		ApiRequest.sendRequestWithDecoder(this, url, NetSettings.PRESET_B, errorCallback, null, task, null);
	}
	
	/**
	 * part/total is float division, so part 1 and total 4 give 0.25, and a 1920 px height gives
	 * 480; the cast truncates any fraction toward zero.
	 */
	private int percentOfHeight(int part, float total) {
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);    
	    int height = metrics.heightPixels;
	    
	    return (int) (height * (part/total));	    
	}
	
	/**
	 * Same calculation as percentOfHeight, using the display width instead.
	 */
	private int percentOfWidth(int part, float total) {
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);    
	    int width = metrics.widthPixels;
	    
	    return (int) (width * (part/total));
	}
	
	
	/**
	 * 每5秒向handler发送一次消息
	 *
	 */
	public class TickRunnable implements Runnable{	    
	    @Override
	    public void run(){
	        // The loop has no exit condition; an interrupt during sleep is only printed and the
	        // loop continues, so interrupting the thread does not stop the ticks.
	        while(true){
	            try{
	                Thread.sleep(5000);
	                Message msg = new Message();  
	                msg.what = MSG_TICK;  
	                signInHandler.sendMessage(msg);  
	            }catch(InterruptedException e){  
	                e.printStackTrace();  	
	            }
	        }
	    }
	}

}
