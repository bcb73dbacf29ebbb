/*
 * Builds a themed Dialog from chained setters. Each setter only stores its value on the Builder
 * and returns the Builder, and nothing is inflated until create(). create() reads the stored
 * values once, so setters called after it do not change a dialog already made.
 */
package com.lorvero.hm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvero.app.R;

/**
 * App-styled confirm dialog (layout custom_dialog): a message with a positive and a negative
 * button, made by its Builder. The buttons report to their DialogInterface.OnClickListener with
 * BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		/**
		 * These are package-private, unlike the texts. create() passes this Builder, not the
		 * listener itself, to the click handler it installs on each button.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveButtonText = text;
			positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeButtonText = text;
			negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * A button without a text is hidden; one without a listener does nothing.
		 */
		public CustomDialog create() {
			// Each call makes a new dialog and inflates a fresh layout, so one Builder can create
			// several dialogs.
			CustomDialog dialog = new CustomDialog(context, R.style.CustomMyDialog);
			// The layout is inflated with no parent, so the layout attributes of its root are not
			// applied. setContentView then places it in the dialog's window.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			((TextView) layout.findViewById(R.id.coustom_dialog_message)).setText(message);

			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			// Only null hides the button. An empty string such as "" still shows the button, with
			// no text on it.
			if (positiveButtonText == null) {
				positiveButton.setVisibility(View.GONE);
			} else {
				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					positiveButton.setOnClickListener(new CustomDialogPositiveListener(this, dialog));
				}
			}
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			if (negativeButtonText == null) {
				negativeButton.setVisibility(View.GONE);
			} else {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negativeButton.setOnClickListener(new CustomDialogNegativeListener(this, dialog));
				}
			}
			// The content is set only after both buttons are set up, so the dialog gets the
			// finished view.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
