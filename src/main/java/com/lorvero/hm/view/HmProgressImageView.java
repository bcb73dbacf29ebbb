/*
 * Provides an ImageView whose size getters fall back to a height and width given at construction
 * while the view still measures 0, such as before layout; the one-argument constructor leaves both
 * fallbacks at 0.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.widget.ImageView;

public class HmProgressImageView extends ImageView {

	private int heightInit;

	private int widthInit;

	public HmProgressImageView(Context context) {
		super(context);
	}

	public HmProgressImageView(Context context, final int heightInit,
			final int widthInit) {
		super(context);
		this.heightInit = heightInit;
		this.widthInit = widthInit;
	}

	public int getHeightInit() {
		return this.getHeight() == 0 ? this.heightInit : this.getHeight();
	}

	public int getwidthInit() {
		return this.getWidth() == 0 ? this.widthInit : this.getWidth();
	}

}
