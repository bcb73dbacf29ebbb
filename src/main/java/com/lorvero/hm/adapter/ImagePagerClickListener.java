/*
 * Runs a pager image's configured action: each click logs the recommendation's type and passes the
 * recommendation to ServerActionParser.runConfigAction.
 */
package com.lorvero.hm.adapter;

import android.app.Activity;
import android.view.View;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ServerActionParser;
import com.lorvero.hm.xml.RecommendXmlConfig;

class ImagePagerClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;
    private final RecommendXmlConfig recommend;
    ImagePagerClickListener(ImagePagerAdapter adapter, RecommendXmlConfig recommend){
        this.adapter = adapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v){
        Logger.debug("===ServerActionParser===", recommend.getType() + "");
        // The cast requires the adapter's context to be an Activity; any other context throws
        // ClassCastException.
        ServerActionParser.runConfigAction((Activity) adapter.context, recommend);
    }
}
