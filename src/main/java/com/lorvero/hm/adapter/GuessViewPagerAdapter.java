/*
 * Fragment pager for today's guess time slots: each page is a GuessFragment built from one slot
 * plus the round details whose dplId equals that slot's id. a() builds the matching tab, which
 * shows the begin hour, uses a morning or afternoon background by hour, and is coloured as coming,
 * current or past by comparing the slot's begin and end with now. getItemPosition returns
 * POSITION_NONE, so a data change rebuilds every page.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toolkit.util.DateUtils;
import com.lorvero.app.R;
import com.lorvero.hm.fragment.GuessFragment;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.TodayGuessTimeData;
import com.viewpagerindicator.CustomTabPageIndicator;
import com.viewpagerindicator.IndicatorTabAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class GuessViewPagerAdapter extends IndicatorTabAdapter {
	Context context;
	LayoutInflater inflater;
	TodayGuessTimeData data;
	/**
	 * nowMillis, beginMillis, endMillis, textColor, timeText and selectText are overwritten on
	 * each call to a(), so they hold only the tab built last.
	 */
	long nowMillis;
	private long beginMillis;
	private long endMillis;
	private ColorStateList textColor;
	private TextView timeText;
	private TextView selectText;

	public GuessViewPagerAdapter(Context context, FragmentManager fm,
			TodayGuessTimeData data) {
		super(fm);
		this.data = data;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		
		// Starts empty, and is passed as-is when no round matches or the round list is null.
		ArrayList<DayProductRoundDetailXmlConfig> guessRoundItemss = new ArrayList<DayProductRoundDetailXmlConfig>();

		DayProductDetailXmlConfig guessTmp = data.getGuessTimeItems().get(position);

		ArrayList<DayProductRoundDetailXmlConfig> guessRoundItems = data.getDayProductRoundDetailItems();
		if (guessRoundItems != null) {
			Iterator<DayProductRoundDetailXmlConfig> guesss = guessRoundItems.iterator();
			while (guesss.hasNext()) {
				DayProductRoundDetailXmlConfig guessbb = guesss.next();
				if (guessTmp.getId() == guessbb.getDplId()) {
					guessRoundItemss.add(guessbb);
				}

			}
		}

		return GuessFragment.newInstance(data.getGuessTimeItems().get(position),guessRoundItemss);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports every existing page as gone, so notifyDataSetChanged makes the ViewPager
		// recreate pages with the current data.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the list. An empty list would make it throw
		// ArithmeticException.
		return DateUtils.formatTime(data.getGuessTimeItems().get(
				position % data.getGuessTimeItems().size()).getBeginDate())
				.toUpperCase();
	}

	@Override
	public int getCount() {

		return data.getGuessTimeItems().size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		return super.instantiateItem(container, position);
	}

	/**
	 * Builds one tab view for a slot, using the same formatted begin time that getPageTitle
	 * returns.
	 */
	@Override
	public CustomTabPageIndicator.TabView a(int position) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.guess_time_view, null);

		LinearLayout lineLayout = (LinearLayout) view
				.findViewById(R.id.guessTimeLayout);
		timeText = (TextView) view.findViewById(R.id.guess_time_text);
		selectText = (TextView) view.findViewById(R.id.guess_time_select_text);
		textColor = context.getResources().getColorStateList(
				R.color.guess_time_selecte_fonts_color);
		selectText.setTextColor(textColor);
		String time = DateUtils.formatTime(data.getGuessTimeItems().get(
				position % data.getGuessTimeItems().size()).getBeginDate())
				.toUpperCase();
		// A formatted time starting with "00" is shown as hour 24 and "24:00". For example,
		// "09:30" shows "09" in the time text and "09:30" in the select text.
		if (time.substring(0, 2).trim().equals("00")) {
			timeText.setText("24");
			selectText.setText("24:00");
		} else {
			timeText.setText(time.substring(0, 2).trim());
			selectText.setText(time);
		}
		nowMillis = System.currentTimeMillis();
		beginMillis = data.getGuessTimeItems().get(position).getBeginDate()
				.getTime();
		endMillis = data.getGuessTimeItems().get(position).getEndDate()
				.getTime();

		int timeHours = data.getGuessTimeItems().get(position).getBeginDate()
				.getHours();
		// Hours 1 to 17 get the morning background; hour 0 and hours 18 to 23 get the afternoon
		// one. For example, 00:00 and 18:00 are afternoon, while 17:59 is morning. Date.getHours
		// uses the default time zone.
		if (timeHours > 0 && timeHours < 18) {
			lineLayout.setBackgroundResource(R.drawable.guess_time_am);
		} else {
			lineLayout.setBackgroundResource(R.drawable.guess_time_pm);
		}
		// Whole seconds relative to now. A positive start means coming, a positive end means
		// current, and anything else is past.
		long s2start = (beginMillis - nowMillis) / 1000;
		long s2end = (endMillis - nowMillis) / 1000;
		if (s2start > 0) {
			textColor = context.getResources().getColorStateList(
					R.color.home_time_comming_fonts_color);
			timeText.setTextColor(textColor);

			if (position > 0) {
				ActivityNavigator.isWithinRange(data.getGuessTimeItems().get(position - 1)
						.getBeginDate().getTime(), data.getGuessTimeItems()
						.get(position - 1).getEndDate().getTime(), nowMillis);
			}
		} else {
			if (s2end > 0) {
				textColor = context.getResources().getColorStateList(
						R.color.home_time_now_fonts_color);
				timeText.setTextColor(textColor);
				
			} else {
				textColor = context.getResources().getColorStateList(
						R.color.home_time_offtime_fonts_color);
				timeText.setTextColor(textColor);
			}
		}

		// The tab is built on the application context, not on the adapter's context.
		CustomTabPageIndicator.TabView tabView = new CustomTabPageIndicator.TabView(HmApplication.getHmApplication()
				.getApplicationContext());
		tabView.addTabView(view);

		return tabView;
	}

}
