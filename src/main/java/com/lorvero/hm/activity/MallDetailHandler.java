/*
 * Handles the product detail screen's messages on the handler's thread. Message 1 binds images,
 * attributes and the first product, and starts a MallCollectRequest for that product's id with the
 * login state. Message 2, or an empty product list under message 1, disables the buy, share and
 * like buttons. Message 3 applies the like count and selection read from extDate. Messages 5 to 8
 * show favourite toasts, and 5 and 7 also update the like icon and isLiked.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.MallImageAdapter;
import com.lorvero.hm.pager.data.MallCollectRequest;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.MallDetailXmlConfig;
import com.lorvero.hm.xml.MallImageXmlConfig;

import java.util.ArrayList;

class MallDetailHandler extends Handler {
    final MallDetailActivity detailActivity;
    MallDetailHandler(MallDetailActivity detailActivity){
        this.detailActivity = detailActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The bundle is fetched for every message, but only case 3 reads from it.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1:
                // Case 1 assumes detailData is set, as the data callback sends 1 only when the list
                // is non-null; an empty product list is handled like case 2.
                ArrayList<MallImageXmlConfig> imageList = detailActivity.detailData.getMallImageItems();
                // The adapter is built from the image list, and imageList's setDataList is given
                // the same list again from detailData.
                detailActivity.imageAdapter = new MallImageAdapter(detailActivity, imageList);
                detailActivity.imageList.setDataList(detailActivity.detailData.getMallImageItems());
                // The product list is present but empty, so the three action buttons are disabled
                // and binding stops, the same as case 2.
                if (detailActivity.detailData.getProductInfoItems().isEmpty()) {
                    detailActivity.buyNowButton.setClickable(false);
                    detailActivity.shareButton.setClickable(false);
                    detailActivity.likeButton.setClickable(false);
                    break;
                }
                MallDetailXmlConfig detailXmlConfig = detailActivity.detailData.getProductInfoItems().get(0);
                Logger.debug("MallDetailActivity", detailXmlConfig.getImFileName());
                // Both branches send the same request for the first product's id and differ only
                // in the logged-in flag.
                if (AccountManager.getInstance().isLoggedIn()) {
                    new MallCollectRequest(detailActivity, detailActivity.handler).requestMallCollect(detailActivity.detailData.getProductInfoItems().get(0).getInId(),
                            true, 2, 1, 3, 4);
                } else {
                    new MallCollectRequest(detailActivity, detailActivity.handler).requestMallCollect(detailActivity.detailData.getProductInfoItems().get(0).getInId(),
                            false, 2, 1, 3, 4);
                }
                // Attributes are bound from the whole detail data, then the product view from the
                // first entry.
                detailActivity.bindAttributes(detailActivity.detailData);
                detailActivity.bindProduct(detailXmlConfig);
                break;
            case 2:
                detailActivity.buyNowButton.setClickable(false);
                detailActivity.shareButton.setClickable(false);
                detailActivity.likeButton.setClickable(false);
                break;
            case 3:
                // extDate must hold two integers joined by '|', the selected flag then the like
                // count, or parsing throws. For example "1|25" sets likeNum to 25, updates the
                // count text and shows the pressed icon with isLiked true. A flag other than 0 or
                // 1 only updates the count.
                String extDate = bundle.getString("extDate");
                String[] content = new String(extDate).split("\\|");
                int select = Integer.parseInt(content[0]);
                detailActivity.likeNum = Integer.parseInt(content[1]);
                detailActivity.likeCountText.setText("收藏" + detailActivity.likeNum + "人");
                if (select == 1) {
                    detailActivity.isLiked = true;
                    detailActivity.likeButton.setImageResource(R.drawable.guess_collect_icon_press);
                } else if (select == 0) {
                    detailActivity.isLiked = false;
                    detailActivity.likeButton.setImageResource(R.drawable.guess_collect_icon);
                }

                break;
            case 5:
                // Cases 5 and 7 change both the icon and isLiked so the two stay in step. Cases 6
                // and 8 only show a failure toast and leave the state as it was.
                Toast.makeText(detailActivity.getBaseContext(), detailActivity.getString(R.string.cancel_collect_success),
                        Toast.LENGTH_LONG).show();
                detailActivity.likeButton.setImageResource(R.drawable.guess_collect_icon);
                detailActivity.isLiked = false;
                break;
            case 6:
                Toast.makeText(detailActivity.getBaseContext(), detailActivity.getString(R.string.cancel_collect_failed), Toast.LENGTH_LONG).show();
                break;
            case 7:
                Toast.makeText(detailActivity.getBaseContext(), detailActivity.getString(R.string.collect_success), Toast.LENGTH_LONG).show();
                detailActivity.likeButton.setImageResource(R.drawable.guess_collect_icon_press);
                detailActivity.isLiked = true;
                break;
            case 8:
                Toast.makeText(detailActivity.getBaseContext(), detailActivity.getString(R.string.collect_failed), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
