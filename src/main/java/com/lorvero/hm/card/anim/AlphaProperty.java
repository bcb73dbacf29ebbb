/*
 * Exposes a view's alpha as a named float property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class AlphaProperty extends Property<View> {
	AlphaProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setAlpha(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getAlpha();
	}
}
