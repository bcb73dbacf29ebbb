/*
 * Exposes a view's vertical translation as a named float property, with get and set both going
 * through ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class TranslationYProperty extends Property<View> {
	TranslationYProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setTranslationY(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getTranslationY();
	}
}
