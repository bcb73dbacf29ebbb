/*
 * Exposes a view's rotation as a named float property, with both get and set going through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class RotationProperty extends Property<View> {
	RotationProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setRotation(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getRotation();
	}
}
