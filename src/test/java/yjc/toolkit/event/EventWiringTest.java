/*
 * Looks up actions by name in ActionRegistry, or writes them inline, and hands them to the
 * toolkit's listener adapters. Each listener must run its action and return the right handled flag
 * to Android. The inline action records the event it receives and marks it not consumed, and the
 * key and touch listeners report that back as false. find2 on an unregistered name throws
 * ToolkitException.
 */
package yjc.toolkit.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yjc.toolkit.system.ToolkitException;

/** Actions found by their EventAnnotation name in ActionRegistry, run by the click, dialog, key and touch listeners. */
@RunWith(RobolectricTestRunner.class)
public class EventWiringTest {

	@Test
	public void listenersRunRegisteredActions() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);

		// The close action ends the activity given to the listener, which the test sees as
		// isFinishing.
		new ClickListener(activity, ActionRegistry.find2(CloseActivityAction.NAME)).onClick(view);
		assertTrue(activity.isFinishing());

		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// The dismiss action hides the dialog shown just above, whichever button index is passed.
		new DialogClickListener(activity, ActionRegistry.find2(DismissDialogAction.NAME)).onClick(dialog, 1);
		assertFalse(dialog.isShowing());

		final List<Event> seen = new ArrayList<Event>();
		EventAction passOn = new EventAction() {
			@Override
			public void perform(Context context, Object target, Event event) {
				seen.add(event);
				((CancelableEvent) event).setConsumed(false);
			}
		};
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// onKey returns whether the event was consumed; the action cleared that flag, so the
		// result is false and Android would go on handling Back.
		assertFalse(new KeyListener(activity, passOn).onKey(view, KeyEvent.KEYCODE_BACK, back));
		// The key listener wraps the Android event in a KeyEventArgs that carries its key code.
		assertEquals(KeyEvent.KEYCODE_BACK, ((KeyEventArgs) seen.get(0)).getKeyCode());
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
		assertFalse(new TouchListener(activity, passOn).onTouch(view, down));
		assertEquals(down, ((MotionEventArgs) seen.get(1)).getEvent());
		// With the dismiss action, which gets no dialog from a long click, onLongClick still
		// reports the event handled.
		assertTrue(new LongClickListener(activity, ActionRegistry.find2(DismissDialogAction.NAME)).onLongClick(view));

		try {
			// An unknown name throws rather than returning null.
			ActionRegistry.find2("Unknown");
			fail();
		} catch (ToolkitException expected) {
		}
	}
}
