package com.lorvero.hm.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuessScratch2Test extends AppTestBase {
	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		GuessScratchTest.register();
		Activity fl = Robolectric.buildActivity(GuessForecastListActivity.class).setup().get();
		GuessScratchTest.run(2000);
		System.out.println("=========== FORECAST");
		GuessScratchTest.dump(fl.getWindow().getDecorView(), "");
		Activity fh = Robolectric.buildActivity(GuessForecastHistoryListActivity.class).setup().get();
		GuessScratchTest.run(2000);
		System.out.println("=========== HISTORY");
		GuessScratchTest.dump(fh.getWindow().getDecorView(), "");
		Activity pp = Robolectric.buildActivity(PastProductActivity.class).setup().get();
		GuessScratchTest.run(2000);
		System.out.println("=========== PAST");
		GuessScratchTest.dump(pp.getWindow().getDecorView(), "");
		System.out.println("=========== END");
	}
}
