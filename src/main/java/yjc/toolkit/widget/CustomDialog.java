/*
 * Builds a one-button message dialog. create inflates the layout, shows the message, wires the OK
 * button and returns a full-screen Dialog that ignores outside taps. The built dialog is kept in a
 * package field so that CustomDialogClickListener can dismiss it.
 */
package yjc.toolkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import yjc.toolkit.R;

public class CustomDialog {
	private final Context context;
	/**
	 * The click listener reads this field at click time. Each create call overwrites it, so an
	 * earlier dialog's OK button dismisses the latest one.
	 */
	Dialog dialog;

	public CustomDialog(Context context) {
		this.context = context;
	}

	public Dialog create(String message) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		dialog = new Dialog(this.context, R.style.CustomMyDialog);
		dialog.setOnDismissListener(new CustomDialogDismissListener(this));
		
		View contentView = inflater.inflate(R.layout.custom_dialog_n, null);
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView msgTv = (TextView) contentView.findViewById(R.id.coustom_dialog_message);
		Button okButton = (Button) contentView.findViewById(R.id.okPButton);
		// Appending an empty string turns a null message into the text "null".
		msgTv.setText(message + "");
		okButton.setOnClickListener(new CustomDialogClickListener(this));
		Window window = dialog.getWindow();
		DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
		window.setLayout(dm.widthPixels, dm.heightPixels);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	
}
