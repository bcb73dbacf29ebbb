/*
 * Exposes a view's horizontal scale as a named float property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class ScaleXProperty extends Property<View> {
	ScaleXProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setScaleX(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getScaleX();
	}
}
