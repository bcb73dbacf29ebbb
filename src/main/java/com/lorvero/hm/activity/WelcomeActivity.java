/*
 * Splash screen: on creation it syncs the feedback agent, fades the launch image from 10% to full
 * opacity over two seconds and hands the animation's events to WelcomeAnimationListener, while
 * JPush is told of each resume and pause.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lorvero.app.R;
import com.umeng.fb.FeedbackAgent;

public class WelcomeActivity extends BaseFragmentActivity  {

	private ImageView launchImage;
	/**
	 * Set to the most recently created splash in onCreate and never cleared in this class.
	 */
	public static WelcomeActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);	
		instance = this;
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		initViews();
		startLaunchAnimation();					
	
	}
	
	public void initViews() {			
		launchImage = (ImageView)findViewById(R.id.launch_img);			
	}
	
	public void startLaunchAnimation() {
		AlphaAnimation start = new AlphaAnimation((float) 0.1, (float) 1.0);
		start.setDuration(2000);
		launchImage.startAnimation(start);
		start.setAnimationListener(new WelcomeAnimationListener(this));		
	}
	
	  @Override
	  public void onResume() {
	      super.onResume();
	      JPushInterface.onResume(this);
	  }
	  
	  @Override
	  public void onPause() {
	      super.onPause();
	      JPushInterface.onPause(this);
	  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

   
	
}
