/*
 * Exposes a view's horizontal translation as a named float property, with get and set both going
 * through ViewWrapper.wrap(view).
 */
package com.lorvero.hm.card.anim;

import android.view.View;

class TranslationXProperty extends Property<View> {
	TranslationXProperty(String name) {
		super(name);
	}

	@Override
	public void setValue(View view, float value) {
		ViewWrapper.wrap(view).setTranslationX(value);
	}

	@Override
	public Float getValue(View view) {
		return ViewWrapper.wrap(view).getTranslationX();
	}
}
