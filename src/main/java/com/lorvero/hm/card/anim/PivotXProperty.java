/*
 * Exposes a view's horizontal pivot as a named float property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class PivotXProperty extends Property<View> {
	PivotXProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setPivotX(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getPivotX();
	}
}
