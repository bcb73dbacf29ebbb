/*
 * Runs a banner's configured action: each click logs the recommendation's link id and passes the
 * recommendation to ServerActionParser.runConfigAction.
 */
package com.lorvero.hm.adapter;

import android.app.Activity;
import android.view.View;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ServerActionParser;
import com.lorvero.hm.xml.RecommendXmlConfig;

class BannerClickListener implements View.OnClickListener {
    final BannerListAdapter adapter;
    private final RecommendXmlConfig recommend;
    BannerClickListener(BannerListAdapter adapter, RecommendXmlConfig recommend){
        this.adapter = adapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v){
        Logger.debug("===ServerActionParser===", recommend.getLinkId() + "");
        // The cast requires the adapter's context to be an Activity; any other context throws
        // ClassCastException.
        ServerActionParser.runConfigAction((Activity) adapter.context, recommend);
    }
}
