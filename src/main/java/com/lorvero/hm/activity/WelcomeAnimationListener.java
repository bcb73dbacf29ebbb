/*
 * When the welcome animation ends, creates a SyncSystemTime for the activity and then branches on
 * network availability. With a connection, the update checker takes over; without one, the
 * entrance screen is opened and the welcome activity is finished.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.view.animation.Animation;

import com.lorvero.hm.util.CheckNetWorkStateUtil;
import com.lorvero.hm.util.SyncSystemTime;
import com.lorvero.hm.util.UpdateChecker;

/**
 * 	欢迎页面动画监听器
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
	
	final WelcomeActivity activity;

	WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationEnd(Animation animation) {
		SyncSystemTime systemTime = new SyncSystemTime(activity);			//同步系统服务器时间方法
		CheckNetWorkStateUtil checkonetwork = new CheckNetWorkStateUtil(activity);		
		boolean networkconnect = checkonetwork.isNetworkAvailable(activity);							//检测网络是否通畅
		if(networkconnect){
			// In the connected case this listener starts no activity itself and leaves what
			// follows to UpdateChecker.
			new UpdateChecker(activity,0).checkUpdate();						//检查版本更新
		}else {
			Intent intent = new Intent();
			intent.setClass(activity, EntranceActivity.class);
			activity.startActivity(intent);
			// Finishing removes the welcome screen, so back navigation does not return to it.
			activity.finish();
		}

	}

}
