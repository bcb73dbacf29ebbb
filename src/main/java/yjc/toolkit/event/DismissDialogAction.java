/*
 * Dismisses the target when it is a DialogInterface and ignores any other target;
 * DialogClickListener passes the dialog as that target.
 */
package yjc.toolkit.event;

import android.content.Context;
import android.content.DialogInterface;
import yjc.toolkit.event.meta.EventAnnotation;

@EventAnnotation(group = "jdoe", date = "2012-11-21", label = "关闭对话框", name = DismissDialogAction.NAME)
public class DismissDialogAction implements EventAction {

	public static final String NAME = "DismissDialog";

	/**
	 * 关闭对话框
	 */
	@Override
	public void perform(Context context, Object target, Event args) {
		if (target instanceof DialogInterface) {
			((DialogInterface) target).dismiss();
		}
	}
}
