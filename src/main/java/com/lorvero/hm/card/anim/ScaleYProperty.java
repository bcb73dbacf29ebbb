/*
 * Exposes a view's vertical scale as a named float property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class ScaleYProperty extends Property<View> {
	ScaleYProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setScaleY(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getScaleY();
	}
}
