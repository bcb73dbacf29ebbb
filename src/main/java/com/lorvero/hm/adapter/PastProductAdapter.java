/*
 * Feeds a grid of past products, where each cell shows a remote product image, a like count
 * shortened to thousands, the old price, a formatted end date and the title led by a colored dot
 * chosen by the product's type. getView inflates a cell only when it gets no recycled view, and
 * keeps the cell's child views in a holder stored as the view's tag. Images go through the shared
 * ImageLoader, using options built once in the constructor and a listener that fades each URI in
 * only the first time it loads.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PastProductAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
    /**
     * Held by reference; getCount, getItem and getView read it on every call, so changes to it
     * show only after the adapter is told of them.
     */
    private ArrayList<PastProductXmlConfig> products;
    ArrayList<HashMap<String, Object>> dataList;
    private Context context;
    
    /**
     * Reassigned on every getView call; it only points at the holder of the cell being bound right
     * now.
     */
    private PastProductViewHolder holder;
    
    private DisplayImageOptions displayOptions;
        
    /**
     * One listener serves every cell, and its record of shown URIs is static, so that record is
     * shared with every other instance of the class.
     */
    private ImageLoadingListener imageLoadingListener = new PastProductFadeInListener();
	
	public PastProductAdapter(Context context, ArrayList<PastProductXmlConfig> products) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.products = products;
		initImageLoader();
	}

	
	/**
	 * The coupon background stands in while loading, for an empty URI and on failure; results are
	 * cached in memory and on disk, and bitmaps are drawn with a corner radius of 2.
	 */
	private void initImageLoader() {
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.coupon_bg) //加载开始显示的图片
		.showImageForEmptyUri(R.drawable.coupon_bg) //uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.coupon_bg)   //图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) //加载图片时会在内存中加载缓存
		.cacheOnDisc(true) //加载图片时会在磁盘中加载缓存
		.displayer(new RoundedBitmapDisplayer(2))  //设置显示风格这里是圆角矩形
		.build();
		
		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(context);
        new File("/mnt/sdcard", "hmm");
     
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.past_product_gridview_item, null);
			
			holder = new PastProductViewHolder();
			
			holder.likeView = (RelativeLayout)convertView.findViewById(R.id.like_view);
			// The like area is made visible once, when the cell is inflated; rebinding never hides
			// it again.
			holder.likeView.setVisibility(View.VISIBLE);
			
			holder.productImage = (ImageView) convertView.findViewById(R.id.past_product_image);
			holder.likeCountText = (TextView)convertView.findViewById(R.id.num_like);
			holder.titleText = (TextView)convertView.findViewById(R.id.title_text);
			holder.priceText = (TextView)convertView.findViewById(R.id.price);
			holder.timeText = (TextView)convertView.findViewById(R.id.time);
			
			
			convertView.setTag(holder);
		}else {
			holder = (PastProductViewHolder)convertView.getTag();
		}
		
		GetDisplaySize displaySize = new GetDisplaySize(context);
		// The image URL is the product path, then '?', the display size parameter and a trailing
		// 'C'; a path p and size parameter s give p?sC.
		String imageSize = "?" + displaySize.getSizeParam();
		
		imageLoader.displayImage(products.get(position).getImFilepath() + imageSize + "C", 
								holder.productImage, displayOptions, imageLoadingListener);
		
		int numLike = products.get(position).getDplLikecount();
		// Below 1000 the count is shown as is. From 1000 to 9999 it is divided by 1000 and rounded
		// half-up to one decimal, so 1250 becomes 1.25, then 1.3, shown as 1.3k, and 2000 shows as
		// 2.0k.
		if (numLike < 1000) {
			holder.likeCountText.setText(numLike + "");
		}else if (numLike < 10000) {
			double m = (double)numLike / (1000);
			BigDecimal b = new BigDecimal(m).setScale(1, BigDecimal.ROUND_HALF_UP);
			m = b.doubleValue();
			holder.likeCountText.setText(m+"k");
			
		} else {
			// From 10000 up, integer division drops the remainder, so 12345 shows as 12k.
			holder.likeCountText.setText(numLike / 1000 + "k");
		}
		holder.priceText.setText(products.get(position).getOldPrice() + "");
		
		Date timeEnd = products.get(position).getEndDate();
				
		holder.timeText.setText(app.toolkit.util.DateUtils.formatDate(timeEnd));
		
		// Two spaces lead the title: the first is covered by the dot image below and the second
		// keeps a gap before the text.
		SpannableString ssb = new SpannableString("  " + products.get(position).getDplHistitle());
		
		int type = products.get(position).getType();
		// Purple is the default, so any type other than 1 or 3 shows a purple dot.
		Drawable d1 = convertView.getResources().getDrawable(R.drawable.point_purple);
		
		switch (type) {
		case 1:
			d1 = convertView.getResources().getDrawable(R.drawable.point_yellow);
			break;
		case 2:
			d1 = convertView.getResources().getDrawable(R.drawable.point_purple);
			break;
		case 3:
			d1 = convertView.getResources().getDrawable(R.drawable.point_green);
			break;

		default:
			break;
		}
		
		// ImageSpan draws the drawable inside its bounds, which are empty until set here; the
		// intrinsic size gives the dot its natural size.
		d1.setBounds(0, 0, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
		
		// The span covers only index 0, the first leading space, and is exclusive at both ends, so
		// text inserted beside it is not covered.
		ssb.setSpan(new ImageSpan(d1, ImageSpan.ALIGN_BASELINE), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE ); 
		
		
		holder.titleText.setText(ssb);
		
		
		return convertView;
	}
	
	class PastProductViewHolder {		
		RelativeLayout likeView;
		ImageView productImage;	
		TextView likeCountText; 		//点赞数
		TextView titleText;
		TextView priceText;				//过往商品价格
		TextView timeText;				//过往商品结束时间
		
	}
	
	public static class PastProductFadeInListener extends SimpleImageLoadingListener {
		
        /**
         * Static and synchronized: all listener instances share it, and callbacks on different
         * threads may touch it. The shown code only adds to it.
         */
        public static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());  
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        	// A non-null bitmap fades in over 500 ms on the first completion for its URI, and the
        	// URI is then recorded. Later completions for the same URI show the image at once.
        	if (loadedImage != null) {
        		ImageView imageView = (ImageView) view;
        		
        		boolean firstDisplay = !shownUris.contains(imageUri);
        		if (firstDisplay) {
        			FadeInBitmapDisplayer.animate(imageView, 500);
        			shownUris.add(imageUri);
        		}
			}
        }
        

	}

}
