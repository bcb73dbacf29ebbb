/*
 * Page-change listener for the guess pager. Scroll callbacks are ignored. Selecting a page shows
 * the activity's progress dialog when one exists, then asks the activity to load guess times for
 * the newly selected position.
 */
package com.lorvero.hm.activity;

import android.support.v4.view.ViewPager;

class GuessPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final GuessPagerActivity.GuessHandler owner;

    GuessPagerPageChangeListener(GuessPagerActivity.GuessHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.show();

        }
        owner.activity.loadGuessTime(position);
    }
}
