/*
 * Action that finishes the context when it is an Activity and does nothing for any other context;
 * ActionRegistry registers it as CloseActivity.
 */
package yjc.toolkit.event;

import android.app.Activity;
import android.content.Context;
import yjc.toolkit.event.meta.EventAnnotation;

@EventAnnotation(group = "jdoe", date = "2012-11-21", label = "关闭Activity", name = CloseActivityAction.NAME)
public class CloseActivityAction implements EventAction {

	public static final String NAME = "CloseActivity";

	/**
	 * 关闭当前页面
	 */
	@Override
	public void perform(Context context, Object target, Event args) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
