package app.toolkit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import yjc.toolkit.event.DialogClickListener;
import yjc.toolkit.event.EventAction;
import yjc.toolkit.system.Preconditions;

/**
 * Dialog ultility class.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Simple action to execute.
     * 
     */
    public interface Action {
        /** Execution method.
         */
        void execute();
    }

    /**
     * Show message dialog with default close caption.
     * @param context App context
     * @param icon Message dialog icon.
     * @param title Message dialog title.
     * @param message Dialog message body.
     * @param okHandler Execute after user pressed on "关闭" button.
     */
    public static final void showMessageDialog(
            Context context, Drawable icon, String title, String message, EventAction okHandler) {
        // Goes through the same checks as the full overload, so every argument except icon must be
        // present.
        showMessageDialogWithOkCaption(context, icon, title, message, "关闭", okHandler);
    }

    /**
     * Show message dialog with given close button caption.
     * @param context App context
     * @param icon Message dialog icon.
     * @param title Message dialog title.
     * @param message Dialog message body.
     * @param okCaption Close button caption.
     * @param okHandler Execute after user pressed on Close button.
     */
    @SuppressWarnings({"deprecation"})
    public static final void showMessageDialogWithOkCaption(
            Context context, Drawable icon, String title, String message,
            String okCaption, EventAction okHandler) {
    	// Every argument except icon is checked before any dialog is built; okHandler cannot be
    	// null even if nothing should run on close.
    	Preconditions.requireNonNull(context, "context", null);
		Preconditions.requireNotEmpty(title, "title", null);
        Preconditions.requireNotEmpty(message, "message", null);
        Preconditions.requireNotEmpty(okCaption, "okCaption", null);
        Preconditions.requireNonNull(okHandler, "handler", null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null icon is allowed and simply leaves the builder's default.
		if (icon != null) {
			builder.setIcon(icon);
		}
		builder.setTitle(title)
			.setMessage(message)
			.setPositiveButton(okCaption, new DialogClickListener(context, okHandler));
		// Showing needs a context that can host a window, usually an Activity; an application
		// context is not enough to attach the dialog.
		builder.create().show();
    }

    /**
     * Show confirm dialog with default caption.
     * @param context App context.
     * @param icon Dialog icon.
     * @param title Dialog title.
     * @param message Dialog message.
     * @param okHandler Handler for ok action.
     * @param cancelHandler Handler for cancel action.
     */
    public static final void showConfirmDialog(
            Context context, Drawable icon, String title, String message,
            EventAction okHandler, EventAction cancelHandler) {
        // The default captions are the Chinese words for OK and Cancel.
        showConfirmDialogWithCaptions(
                context, icon, title, message, "确定", "取消", okHandler, cancelHandler);
    }

    /**
     * Show confirm dialog with given caption.
     * @param context App context.
     * @param icon Dialog icon.
     * @param title Dialog title.
     * @param message Dialog message.
     * @param okCaption Ok button caption.
     * @param cancelCaption Cancel button caption.
     * @param okHandler Handler for ok action.
     * @param cancelHandler Cancel action handler.
     */
    @SuppressWarnings("deprecation")
    public static final void showConfirmDialogWithCaptions(
            Context context, Drawable icon, String title, String message,
            String okCaption, String cancelCaption, EventAction okHandler, EventAction cancelHandler) {
		Preconditions.requireNonNull(context, "context", null);
		Preconditions.requireNotEmpty(title, "title", null);
		Preconditions.requireNotEmpty(message, "message", null);
		Preconditions.requireNotEmpty(okCaption, "okCaption", null);
		Preconditions.requireNotEmpty(cancelCaption, "cancelCaption", null);
		// Both handlers are required, even when the cancel button should just close the dialog.
		Preconditions.requireNonNull(okHandler, "okHanlder", null);
		Preconditions.requireNonNull(cancelHandler, "cancelHandler", null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (icon != null) {
			builder.setIcon(icon);
		}
		builder.setTitle(title)
			.setMessage(message)
			.setPositiveButton(okCaption, new DialogClickListener(context, okHandler))
			.setNegativeButton(cancelCaption, new DialogClickListener(context, cancelHandler));
		builder.create().show();
    }

    /**
     * Show toast message.
     * @param context App context
     * @param message Text message.
     */
	public static final void showToast(Context context, CharSequence message) {
		// Duration is always LENGTH_SHORT; no checks here, so a null context fails inside Toast.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
