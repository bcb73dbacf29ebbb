/*
 * Handler for the index screen that acts on two message codes and ignores the rest. Code 4 scrolls
 * to the top and, the first time, measures the menu container, forecast image and realtime layout
 * in window coordinates. It builds a guide dialog from those boxes and shows it if hidden. Code 5
 * scrolls the content by the forecast image's offset below the title bar.
 */
package com.lorvero.hm.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.lorvero.hm.util.ScreenUtil;
import com.lorvero.hm.view.IndexGuideDialog;

class IndexGuessScrollHandler extends Handler {
    final IndexGuessActivity owner;

    IndexGuessScrollHandler(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 4:
                // The dialog is built only on the first code 4; later ones reuse it, so its boxes
                // keep the positions measured then.
                if (owner.dialog == null) {
                    owner.scrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);

                    int[] appLocation = new int[2];
                    owner.menuContainer.getLocationInWindow(appLocation);
                    // Subtracting the visible top turns a window y into a y below the status area.
                    // The menu box is inset 6 px top and bottom. For example, window y 300 with
                    // visible top 50 gives appTop 256, and height 200 gives appHeight 188.
                    int appTop = appLocation[1] - ScreenUtil.getVisibleTop(owner) + 6;
                    int appHeight = owner.menuContainer.getHeight() - 12;

                    int titleHeight = owner.forecastImage.getHeight() + 12;
                    int[] titleLocation = new int[2];
                    owner.forecastImage.getLocationInWindow(titleLocation);
                    // The title box is the opposite of the menu box: it is widened 6 px on each
                    // side, with top moved up 6 and height plus 12.
                    int titleTop = titleLocation[1] - ScreenUtil.getVisibleTop(owner) - 6;

                    int[] realtimeLocation = new int[2];
                    owner.realtimeLayout.getLocationInWindow(realtimeLocation);
                    // realtimeTop is relative to titleTop, plus the title bar height minus 18. For
                    // window y 800, visible top 50, titleTop 244 and bar 100: 800-50-244+100-18 =
                    // 588.
                    int realtimeTop = realtimeLocation[1] - ScreenUtil.getVisibleTop(owner)
                            - titleTop + owner.titleBar.getHeight() - 18;
                    int realtimeHeight = owner.realtimeLayout.getHeight() + 12;

                    owner.dialog = IndexGuideDialog.createDialog(owner,
                            appTop, appHeight, titleTop, titleHeight, realtimeTop, realtimeHeight,
                            owner.refreshHandler);
                }
                // Showing is skipped when the dialog is already on screen, so repeated code 4
                // messages do not stack it.
                if (!owner.dialog.isShowing()) {
                    owner.dialog.show();
                }
                break;
            case 5:
                int[] location = new int[2];
                owner.forecastImage.getLocationInWindow(location);
                // Example: image at window y 900, title bar 120 px, visible top 50 gives a scroll
                // target of y 730.
                int yOffset = location[1] - owner.titleBar.getHeight()
                        - ScreenUtil.getVisibleTop(owner);
                owner.scrollView.getRefreshableView().scrollTo(0, yOffset);
                break;
        }
    }
}
