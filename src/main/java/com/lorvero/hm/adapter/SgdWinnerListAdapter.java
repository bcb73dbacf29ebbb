/*
 * Lists the winners of guessed products, each row with a rank badge, a name and a round avatar.
 * The constructor turns two lists into row records once: for each product, one row per winning
 * user, or a single row marked as guessed by nobody when there are no users. getView binds rows
 * through a holder kept as the view's tag, and loads avatars through the shared ImageLoader with a
 * listener that fades each URI in only once.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.GuessWinnersListXmlConfig;
import com.lorvero.hm.xml.WinnerListDpldIdXmlConfig;
import com.lorvero.hm.xml.WinnerListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SgdWinnerListAdapter extends BaseAdapter{
	private ImageLoader imageLoader;
	private ArrayList<WinnerListDpldIdXmlConfig> productConfigs;
	private ArrayList<GuessWinnersListXmlConfig> userConfigs;
	
	/**
	 * Rows built in the constructor; getCount, getItem and getView read only this list, so later
	 * changes to the two source lists do not show.
	 */
	private ArrayList<WinnerListInfo> winnerInfos;
	/**
	 * getView sets this before it calls setRankImage, which reads it; setRankImage must therefore
	 * run only after getView has assigned the holder for the current cell.
	 */
	private SgdWinnerViewHolder holder;
	private Context context;
	private final LayoutInflater inflater;
	
	private boolean isNobodyGuessed = false;
	
	private DisplayImageOptions displayOptions;
    
    private ImageLoadingListener imageLoadingListener = new SgdWinnerFadeInListener();
	
	
	public SgdWinnerListAdapter(Context context, ArrayList<WinnerListDpldIdXmlConfig> mProductConfigs, ArrayList<GuessWinnersListXmlConfig> mUserConfigs) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		initImageOptions();
		productConfigs = mProductConfigs;
		userConfigs = mUserConfigs;
		
		// With users present there are products × users rows, so 2 products and 3 users give 6
		// rows, in product order with the users repeated for each product. With no users there is
		// one row per product.
		winnerInfos  = new ArrayList<WinnerListInfo>();
		WinnerListInfo winnerInfo;
		
		//初始化条目信息
		for (int i = 0; i < productConfigs.size(); i++) {
			winnerInfo = new WinnerListInfo();
			winnerInfo.setNumPic(i);
			// Each row keeps its product's index and guessed price.
			winnerInfo.setPrice(productConfigs.get(i).getDplGuessPrice());
			
			// The same user list is paired with every product.
			if (userConfigs != null && userConfigs.size() > 0) {
				for (int j = 0; j < userConfigs.size(); j++) {
					//猜中者信息
					winnerInfo = new WinnerListInfo();
					winnerInfo.setNumPic(i);
					winnerInfo.setPrice(productConfigs.get(i).getDplGuessPrice());
					winnerInfo.setGuessNobody(false);
					winnerInfo.setHeadUrl(userConfigs.get(j).getFilePath());
					// A blank or null nickname falls back to the login name.
					if (StringHelper.isBlankOrNull(userConfigs.get(j).getNickName())) {
						winnerInfo.setUserName(userConfigs.get(j).getLoginName());
					} else {
						winnerInfo.setUserName(userConfigs.get(j).getNickName());
					}
					winnerInfos.add(winnerInfo);
				}
				
			} else {
				//无猜中者信息
				winnerInfo.setGuessNobody(true);
				// This is the row created at the top of the loop, marked as guessed by nobody; it
				// gets no user name and no head URL.
				winnerInfos.add(winnerInfo);
			}
		}
		
	}

	
	@Override
	public int getCount() {
		return winnerInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return winnerInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	//猜底价显示猜中者列表
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.sgd_winnerslist_item, null);

			holder = new SgdWinnerViewHolder();
			
			holder.userNameText = (TextView)convertView.findViewById(R.id.sgdwinnerlist_user_name);
			holder.rankImage = (ImageView) convertView.findViewById(R.id.sgd_winnerlist_num_pic);
			holder.headImage = (ImageView) convertView.findViewById(R.id.sgdwinnerlist_user_head_pic);

			convertView.setTag(holder);
		}else {
			holder = (SgdWinnerViewHolder)convertView.getTag();
		}
		
		// Must come after the holder assignment above, because it reads the holder field.
		setRankImage(position);
		
		holder.userNameText.setText(winnerInfos.get(position).getUserName());
		
		GetDisplaySize displaySize = new GetDisplaySize(context);
		String imageSize = "?" + displaySize.getSizeParam();
		// The avatar URL is the head URL, then '?', the display size parameter and a trailing 'C'.
		imageLoader.displayImage(winnerInfos.get(position).getHeadUrl() + imageSize + "C", 
				holder.headImage, displayOptions, imageLoadingListener);
		
		return convertView;
	}
	
	
	/**
	 * Positions 0 to 9 map to badges 1 to 10. From position 10 on no case matches, and the rank
	 * image is left as it was.
	 */
	private void setRankImage(int position) {
		//设置排名图片
		switch (position) {
		case 0:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_1);
			break;
		case 1:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_2);
			break;
		case 2:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_3);
			break;
		case 3:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_4);
			break;
		case 4:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_5);
			break;
		case 5:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_6);
			break;
		case 6:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_7);
			break;
		case 7:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_8);
			break;
		case 8:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_9);
			break;
		case 9:
			holder.rankImage.setImageResource(R.drawable.winnerlist_num_10);
			break;
		default:
			break;
		}
	}
	
	class SgdWinnerViewHolder {
		TextView userNameText;
		ImageView rankImage;
		ImageView headImage;
	}
	
	/**
	 * The default head picture stands in while loading, for an empty URI and on failure; results
	 * are cached in memory and on disk, and a large corner radius of 360 rounds the avatar.
	 */
	private void initImageOptions() {
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.sgd_head_pic) //加载开始显示的图片
		.showImageForEmptyUri(R.drawable.sgd_head_pic) //uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.sgd_head_pic)   //图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) //加载图片时会在内存中加载缓存
		.cacheOnDisc(true) //加载图片时会在磁盘中加载缓存
		.displayer(new RoundedBitmapDisplayer(360))  //设置显示风格这里是圆角矩形
		.build();
		
		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(context);
        new File("/mnt/sdcard", "hmm");
	}
	
	
	public static class SgdWinnerFadeInListener extends SimpleImageLoadingListener {
		
        /**
         * Static and synchronized, so it is shared by every instance of this listener class; the
         * shown code only adds to it.
         */
        public static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());  
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        	if (loadedImage != null) {
        		ImageView imageView = (ImageView) view;
        		
        		// A URI not yet recorded fades in over 500 ms and is then recorded, so later loads
        		// of the same avatar appear without animation.
        		boolean firstDisplay = !shownUris.contains(imageUri);
        		if (firstDisplay) {
        			FadeInBitmapDisplayer.animate(imageView, 500);
        			shownUris.add(imageUri);
        		}
        		
			}
        }
	}
}
