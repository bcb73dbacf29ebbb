/*
 * Two Robolectric tests drive a FlowRadioGroup built on the application context. One measures and
 * lays out three buttons at a fixed width of 250 and checks where each lands. The other clicks
 * AttributeRadioButtons to check that a checked value can be toggled off and on again. Every
 * button is added through addButton, which sets its own size and right margin.
 */
package com.lorvero.hm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mall attribute picker: value buttons flow into rows, and a checked value can be unchecked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowRadioGroupTest {
	/**
	 * JUnit creates a new test instance per method, so each test starts with an empty group.
	 */
	private final FlowRadioGroup group = new FlowRadioGroup(RuntimeEnvironment.getApplication());

	private AttributeRadioButton addButton(int width, int height, int rightMargin) {
		AttributeRadioButton button = new AttributeRadioButton(RuntimeEnvironment.getApplication(), group);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, height);
		params.rightMargin = rightMargin;
		group.addView(button, params);
		return button;
	}

	@Test
	public void wrapsButtonsThatDoNotFitOntoANewRow() {
		addButton(100, 40, 10);
		addButton(100, 40, 10);
		addButton(100, 30, 10);
		// Each button takes its width plus right margin, 110. Two fit in 250 (220), but a third
		// would need 330, so it wraps to a new row at left 0. The first row is 40 high and the
		// second row's tallest button is 30, giving a total height of 70.
		group.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());

		assertEquals(250, group.getMeasuredWidth());
		assertEquals(70, group.getMeasuredHeight());
		View third = group.getChildAt(2);
		assertEquals(110, group.getChildAt(1).getLeft());
		assertEquals(0, third.getLeft());
		assertEquals(40, third.getTop());
	}

	@Test
	public void clickingTheCheckedValueUnchecksItAndItCanBeCheckedAgain() {
		AttributeRadioButton first = addButton(100, 40, 0);
		AttributeRadioButton second = addButton(100, 40, 0);
		first.performClick();
		second.performClick();
		assertFalse(first.isChecked());

		second.performClick();
		assertFalse(second.isChecked());
		// -1 is RadioGroup's id for "nothing checked".
		assertEquals(-1, group.getCheckedRadioButtonId());

		second.performClick();
		assertTrue(second.isChecked());
		assertEquals(second.getId(), group.getCheckedRadioButtonId());
	}
}
