/*
 * Share-content customizer for the lottery share action. It keeps the click listener that created
 * it and passes each share straight to the parent's onShare unchanged.
 */
package com.lorvero.hm.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

class LotteryShareCustomizer extends ShareContentCustomizeDemo {
    final LotteryClickListener clickListener;
    LotteryShareCustomizer(LotteryClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        super.onShare(platform, paramsToShare);
    }
}
