/*
 * On a single touch of the banner pager, records the current banner's id for tracking when an item
 * is loaded at mIndex. It then opens GuessForecastListActivity, whichever banner was touched.
 */
package com.lorvero.hm.view;

import android.content.Intent;

import com.lorvero.hm.activity.GuessForecastListActivity;
import com.lorvero.hm.util.GuessEventTracker;
import com.lorvero.hm.xml.RecommendXmlConfig;

class IndexAdSingleTouchListener
    implements ChildViewPager.OnSingleTouchListener
{

    final IndexAdImagePagerView view;

    IndexAdSingleTouchListener(IndexAdImagePagerView indexadimagepagerview)
    {
        view = indexadimagepagerview;
    }

    @Override
    public void onSingleTouch()
    {
        // The bound keeps mIndex below the count, so the lookup stays within the items.
        if (view.imagesData != null && view.imagesData.getCount() > 0 && view.mIndex < view.imagesData.getCount())
        {
            RecommendXmlConfig recommendxmlconfig = (RecommendXmlConfig)view.imagesData.getItem(view.mIndex);
            // A null item only skips the tracking call.
            if (recommendxmlconfig != null)
                GuessEventTracker.trackHomeBanner(view.getContext(), String.valueOf(recommendxmlconfig.getId()));
        }
        // The activity opens on every touch, with or without banner data.
        Intent intent = new Intent(view.getContext(), GuessForecastListActivity.class);
        view.getContext().startActivity(intent);
    }
}
