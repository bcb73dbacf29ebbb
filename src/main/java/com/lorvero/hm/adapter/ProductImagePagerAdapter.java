/*
 * Supplies full-size product images to a ViewPager that seems endless. When there is any image the
 * page count is Integer.MAX_VALUE, and each page position is folded back onto the image list by
 * remainder. Each page is a new ImageView that is loaded through the shared ImageLoader and added
 * to the pager, and the page object is the view itself.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.xml.ProductImageXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ProductImagePagerAdapter extends PagerAdapter {
	
	private Context context;
	private List<ProductImageXmlConfig> images;
	private DisplayImageOptions displayOptions;
	private ImageView imageView;
	private ImageLoadingListener loadingListener = new ImageOptions.ErrorLoggingListener();
	
	public ProductImagePagerAdapter (Context context, List<ProductImageXmlConfig> images) {
		this.context = context;
		this.images = images;
		
		displayOptions = ImageOptions.createDefaultOptions(this.context);
		
	}
	
	@Override
	public int getCount() {
		// An empty list gives zero pages, so the remainder in instantiateItem never divides by
		// zero.
		return images.size() > 0 ? Integer.MAX_VALUE : 0;
	}
	
	/**
	 * The true number of images, for code that must count real pages rather than virtual ones.
	 */
	public int getRealCount() {
		return images.size() ;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// With 3 images, position 7 maps to 7 % 3 = 1; positions below the size are used as they
		// stand.
		if (position >= images.size()) {
			position = position % images.size();
		}

		ProductImageXmlConfig imageConfig = images.get(position);
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		
		GetDisplaySize displaySize = new GetDisplaySize(context);
		String imageSize = "?" + displaySize.getSizeParam();
		
		
		// The URL is the file path, then '?' and the size parameter, with no trailing 'C'.
		ImageLoader.getInstance().displayImage(imageConfig.getFilePath() + imageSize, 
				imageView, displayOptions);
		
		((ViewPager)container).addView(imageView);
		return imageView;
	}
	

	

}
