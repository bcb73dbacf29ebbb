/*
 * Runs the browser screen's follow-up work on message 1, and only outside normal mode. It may
 * request share points for the shown product, and it queues a guess-price mark task when a product
 * id was passed in.
 */
package com.lorvero.hm.activity;

import android.os.Handler;
import android.os.Message;

import com.lorvero.hm.pager.data.ShareProductResult;
import com.lorvero.hm.sqlite.SerialTaskExecutor;

class WebBrowserHandler extends Handler {
	
	final WebBrowserActivity activity;

	WebBrowserHandler(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		message.getData();
		switch (message.what) {
		default:
			break;
		case 1:
			if (!activity.normalMode) {
				if (activity.clickEvent != null){
					ShareProductResult share = new ShareProductResult(activity,activity.messageHandler);
					// Points are requested only when needsShare approves the end date, click event
					// and product id.
					boolean needSharePoint = share.needsShare(activity.endDate, activity.clickEvent,activity.productId);
					if(needSharePoint)
						share.requestSharePoints(activity.productId, 11, activity.endDate,activity.clickEvent, activity.title, 12, 11);
					
				}
				
				// A productId extra that is absent or 0 skips the task.
				if (activity.getIntent().getIntExtra("com.lorvero.hm.intent.extra.productId", 0)!= 0){
					SerialTaskExecutor.getInstance().submit(activity.new GuessPriceMarkTask());
				}
				
				break;
			}
			break;

		}
	}
}
