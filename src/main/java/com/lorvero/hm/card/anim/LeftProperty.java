/*
 * Exposes a view's left edge as a named int property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class LeftProperty extends IntProperty<View> {
	LeftProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, int value) {
		ViewWrapper.wrap(view).setLeft(value);
	}

	@Override
	public Integer getValue(View view) {
		return ViewWrapper.wrap(view).getLeft();
	}
}
