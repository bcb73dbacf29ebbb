/*
 * Loads recommendation entries for an image pager. loadData builds a callback loader around a
 * recommend request whose post body filters on RE_STATUS = 1, and the results go to an
 * IndexAdImageLoadCallback. The page-change and single-touch listeners are also created for each
 * instance, each holding a reference back to this view.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.RecommendRequest;
import com.lorvero.hm.sys.QueryBuilder;
import com.lorvero.hm.widgets.ImagePagerView;
import com.lorvero.hm.xml.RecommendXmlConfig;

public class IndexAdImagePagerView extends ImagePagerView{

	public IndexAdImagePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	CallbackDataLoader<RecommendXmlConfig> imagesData = null;
	int mIndex;
	
	public byte[] getRecommendPostData(){
		QueryBuilder g1 = new QueryBuilder();
		g1.addQuery("RE_STATUS", "=", "1");
		return g1.toBytes();
	}
	
	DataCallback<RecommendXmlConfig> imagesDataComplete = new IndexAdImageLoadCallback(IndexAdImagePagerView.this);
	
	public void loadData(){
		// The first call only creates the loader. Later calls reset it and call load(0), but only
		// while getState() returns 0; in any other state the call does nothing.
		if (imagesData == null) {
			imagesData = new CallbackDataLoader<RecommendXmlConfig>(getContext(), new RecommendRequest(getContext(),1,getRecommendPostData()), null, imagesDataComplete,50);
		} else if (imagesData.getState() == 0) {
			imagesData.reset();
			imagesData.load(0);
		}
	}

	ViewPager.OnPageChangeListener mOnpageChangerListener = new IndexAdPageChangeListener(this);

	ChildViewPager.OnSingleTouchListener mOnSingleTouchListener = new IndexAdSingleTouchListener(this);


}
