/*
 * Exposes a view's vertical pivot as a named float property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class PivotYProperty extends Property<View> {
	PivotYProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setPivotY(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getPivotY();
	}
}
