/*
 * Shows a vertical stack of images, one child per MallImageXmlConfig, loaded through the shared
 * ImageLoader with coupon_bg as the loading, empty and failure image. setDataList rebuilds the
 * children. Each ScaleScreenImageView reports its height back through omChildReComptured using its
 * index, and this view then sets its own height to the sum of all reported heights.
 */
package com.lorvero.hm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.xml.MallImageXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressLint("NewApi")
public class ListLinearLayout extends LinearLayout {
    final List<MallImageXmlConfig> mDataList = new ArrayList<MallImageXmlConfig>();
    /**
     * Maps each child index to its last reported height and is cleared with every new data list.
     */
    Map<Integer , Integer> mChildrenHeightMap = new WeakHashMap<Integer, Integer>();
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    
    private void initDisplayOptions(){
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.coupon_bg)
        .showImageForEmptyUri(R.drawable.coupon_bg)
        .showImageOnFail(R.drawable.coupon_bg)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new SimpleBitmapDisplayer())
        .build();
        mImageLoader = ImageLoader.getInstance();
    }

    public ListLinearLayout(Context context) {
        super(context);
        initDisplayOptions();
    }
    
    public ListLinearLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        initDisplayOptions();
    }
    
    public ListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplayOptions();
    }
    
    public void setDataList(List<MallImageXmlConfig> dataList) {
        mDataList.clear();
        mChildrenHeightMap.clear();
        
        // A null list leaves the view with no children.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // The screen width is appended as a query, so a 720 px screen gives path + "?720C".
        String w = "?" + new GetDisplaySize(this.getContext()).getWidth();
        this.removeAllViews();
        for(int i=0; i<mDataList.size(); i++){
            MallImageXmlConfig mSingle = mDataList.get(i);
            // Each child receives this layout and its position so that it can report its height
            // later.
            ScaleScreenImageView mImageView = new ScaleScreenImageView(this.getContext(),this,i);
            mImageLoader.displayImage(mSingle.getImFilepath() + w + "C", mImageView, options);
            // The side padding is subtracted for both edges, and a result of zero or less falls
            // back to MATCH_PARENT.
            int width = new GetDisplaySize(this.getContext()).getWidth() - (int)getResources().getDimension(R.dimen.mall_list_padding_left) * 2;//留出图片左右间距
            if(width<=0){
                width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            // addViewInLayout skips the per-child requestLayout and invalidate that addView
            // performs, and the single requestLayout after the loop covers all children.
            this.addViewInLayout(mImageView, i, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT), false);
        }
        
        requestLayout();
    }
    
    /**
     * This view must already have layout params, as it does once added to a parent. A repeated
     * index overwrites its height: heights 300 and 250 for indices 0 and 1 make this view 550 px
     * tall, and children that have not reported yet add nothing.
     */
    public void omChildReComptured(View child,int index,int height){
        mChildrenHeightMap.put(index, height);
        Iterator<Integer> it = mChildrenHeightMap.keySet().iterator();
        
        int totalheight = 0;
        while(it.hasNext()){
            int key = it.next();
            int tmpheight = mChildrenHeightMap.get(key);
            totalheight = totalheight + tmpheight;
        }
        
        android.view.ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.height = totalheight;
        this.setLayoutParams(lp);
        
        requestLayout();
    }

}
