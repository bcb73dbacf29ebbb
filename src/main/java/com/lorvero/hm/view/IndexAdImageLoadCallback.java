package com.lorvero.hm.view;

import android.view.View;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.xml.RecommendXmlConfig;

import yjc.toolkit.data.Page;

/**
 * Sets up the banner pager once page data arrives; a null page or a null item list is ignored.
 */
class IndexAdImageLoadCallback
    implements DataCallback<RecommendXmlConfig>
{

    final IndexAdImagePagerView view;

    IndexAdImageLoadCallback(IndexAdImagePagerView indexadimagepagerview)
    {
        view = indexadimagepagerview;
    }

    @Override
    public void onData(Object obj, Page<RecommendXmlConfig> page)
    {
        if (page != null && page.getItems() != null)
        {
            // mIndex starts at the first banner and is updated as pages are selected.
            view.mIndex = 0;
            // The indicator is hidden for exactly one banner.
            if (page.getTotal() == 1)
                view.pagerIndicator.setVisibility(View.INVISIBLE);
            else
                view.pagerIndicator.setVisibility(View.VISIBLE);
            view.Init(page.getItems());
            view.setPageChangeListener(view.mOnpageChangerListener);
            view.setSingleListener(view.mOnSingleTouchListener);
        }
    }
}
