package com.lorvero.hm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.CouponRecordFragment;
import com.lorvero.hm.sys.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user centre and the change-password screen open for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

	@Before
	public void signIn() {
		AccountManager accounts = AccountManager.getInstance();
		accounts.getCurrentUser().setLoginName("alice@example.com");
		accounts.setLoggedIn(true);
	}

	@Test
	public void userCenterShowsTheUserAndLeadsToCheckIn() {
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		// No nickname: the login name is shown.
		assertEquals("alice@example.com", activity.userNameView.getText().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_usercenter_coupons) instanceof CouponRecordFragment);

		activity.findViewById(R.id.tv_usercenter_check_in).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void userPasswordRefusesAConfirmationThatDiffers() {
		UserPasswordActivity activity = Robolectric.buildActivity(UserPasswordActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		((EditText) activity.findViewById(R.id.et_user_password_new)).setText("abc12345");
		((EditText) activity.findViewById(R.id.et_user_password_confirm)).setText("abc12346");
		activity.findViewById(R.id.btn_user_password_submit).performClick();
		assertEquals(activity.getString(R.string.input_correct_confirmpassword), ShadowToast.getTextOfLatestToast());
	}
}
