/*
 * Exposes a view's top edge as a named int property, getting and setting it through
 * ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class TopProperty extends IntProperty<View> {
	TopProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, int value) {
		ViewWrapper.wrap(view).setTop(value);
	}

	@Override
	public Integer getValue(View view) {
		return ViewWrapper.wrap(view).getTop();
	}
}
