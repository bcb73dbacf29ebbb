package com.lorvero.hm.widgets;

import android.content.Context;
import android.widget.RadioButton;

/**
 * Radio button for one attribute value of a mall product. Unlike a plain radio button a click on
 * the checked value unchecks it again, through its group so that the group forgets it too.
 */
public class AttributeRadioButton extends RadioButton {
	private final FlowRadioGroup group;

	public AttributeRadioButton(Context context, FlowRadioGroup group) {
		super(context);
		this.group = group;
	}

	@Override
	public void toggle() {
		if (isChecked()) {
			// clearCheck is used instead of unchecking the button alone, so the group's checked id
			// is cleared too.
			group.clearCheck();
		} else {
			super.toggle();
		}
	}
}
