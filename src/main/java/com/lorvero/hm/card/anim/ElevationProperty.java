/*
 * Exposes a view's elevation as a named float property, with both get and set going through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class ElevationProperty extends Property<View> {
	ElevationProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setElevation(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getElevation();
	}
}
