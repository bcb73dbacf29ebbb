/*
 * Turns a result response into a level icon shown to the right of the user name on
 * ScoreDetailActivity. The first result message's text is read as an integer level, and
 * ResourceMapper maps that level to a drawable. The error callback does nothing, so a failed
 * request leaves the name view unchanged.
 */
package com.lorvero.hm.activity;

import android.graphics.drawable.Drawable;

import com.lorvero.hm.util.ResourceMapper;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

class ScoreDetailBadgeCallback extends ResultHandler {

    ScoreDetailBadgeCallback(ScoreDetailActivity scoreDetailActivity) {
        this.scoreDetailActivity = scoreDetailActivity;
    }
    /*
     * (non-Javadoc)
     * @see com.lorvero.hm.util.net.loader.ResultHandler#onResult(java.lang.Object)
     */
    @Override
    protected void onResult(Object sender) {
        ResultDataXmlConfig resultData = (ResultDataXmlConfig) sender;
        // Only the first entry of the result list is read.
        MessageXmlConfig msg = resultData.getResult().get(0);
        // The text goes through StringHelper.trimOrDefault with "0" as the fallback. Text that
        // Integer.parseInt rejects, such as "abc", leaves level at 0.
        String stringLevel = StringHelper.trimOrDefault(msg.getMessage(), "0");
        int level = 0;
        try{
            level = Integer.parseInt(stringLevel);
            // 负数等级按无等级显示
            if( level < 0) {
                level = 0;
            }
        }catch (NumberFormatException e) {
            
        }
        Drawable degreeIcon = ResourceMapper.getDegreeDrawable(this.scoreDetailActivity.getBaseContext(), level);
        // The icon is set only as the right-hand drawable; the left, top and bottom slots are set
        // to null.
        this.scoreDetailActivity.userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, degreeIcon, null);
    }

    /** @see com.lorvero.hm.util.net.loader.ResultHandler#onError */
    @Override
    protected void onError(int code, String message) {
        
    }

    final ScoreDetailActivity scoreDetailActivity;

}
