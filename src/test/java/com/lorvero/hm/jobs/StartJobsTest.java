package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class StartJobsTest extends AppTestBase {

	@Test
	public void j1() {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("anim " + welcome.findViewById(com.lorvero.app.R.id.launch_img).getAnimation());
		ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
		System.out.println("anim " + welcome.findViewById(com.lorvero.app.R.id.launch_img).getAnimation()+ " "+welcome.isFinishing());
		System.out.println("started " + shadowOf(welcome).peekNextStartedActivity());
		await(() -> welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		System.out.println("NEXT " + next);
	}
}
