/*
 * Lists the results of a price-guessing round. The constructor flattens the price entries and the
 * users matched to them into one row list. getView binds each row to a rank image, the price, and
 * either the user's name and avatar or the guessNobody label. Avatars load through the Universal
 * Image Loader singleton, with one shared fade-in listener. getView stores the current row's
 * holder in a field that showNumberPic then reads, so showNumberPic must only run after getView
 * has set it.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class WinnerList1Adapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private Context context;
	/**
	 * One entry per shown row; built once in the constructor, and nothing here changes it
	 * afterwards.
	 */
	private ArrayList<WinnerListInfo> infos ;
	private ArrayList<WinnerListDpldIdXmlConfig> dpldConfigs ;
    private ArrayList<GuessWinnersListXmlConfig> userGuessConfigs;
    /**
     * Set when the current price entry finds at least one matching user, and reset before the next
     * entry is examined.
     */
    private boolean hasMatch = false;
	
    private DisplayImageOptions displayOptions;
	/**
	 * One listener instance serves every row, and its URI record is static, so fades are tracked
	 * across all adapters.
	 */
	private ImageLoadingListener loadingListener = new FadeInImageListener();
	private ImageLoader imageLoader;

	public WinnerList1Adapter(Context context,
			ArrayList<WinnerListDpldIdXmlConfig> configs1,
			ArrayList<GuessWinnersListXmlConfig> configs) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		initImageLoader();

		this.dpldConfigs = configs1;
		this.userGuessConfigs = configs;
		infos = new ArrayList<WinnerListInfo>();
		// configs1 must not be null, because its size is read. Each price entry yields one row per
		// matching user, or a single guessNobody row if no user matches. Example: prices [A, B]
		// with users [u1 on A, u2 on A] give rows A/u1, A/u2, B/nobody, with numPic 0, 0, 1.
		for(int i=0; i<dpldConfigs.size(); i++){
			WinnerListInfo winnerInfo = new WinnerListInfo();
			// The entry's index i later picks the rank image, so all rows of the same entry share
			// it.
			winnerInfo.setNumPic(i);
			winnerInfo.setPrice(dpldConfigs.get(i).getDplGuessPrice());
			// A null or empty user list makes every entry a guessNobody row.
			if(null != configs && configs.size() >0){
				for(int j=0; j<configs.size(); j++){
					WinnerListInfo winnerInfo1 = new WinnerListInfo();
					winnerInfo1.setNumPic(i);
					winnerInfo1.setPrice(dpldConfigs.get(i).getDplGuessPrice());
					// Ids are compared with equals on the price entry's id, so that id must not be
					// null.
					if(dpldConfigs.get(i).getDpldId().equals(configs.get(j).getDpldId())){					
						hasMatch = true;
						winnerInfo1.setGuessNobody(false);
						winnerInfo1.setHeadUrl(configs.get(j).getFilePath());
                        // Falls back to the login name when the nickname is blank or null.
                        if (StringHelper.isBlankOrNull(configs.get(j).getNickName())) {
                        	winnerInfo1.setUserName(configs.get(j).getLoginName());
                        } else {
                        	winnerInfo1.setUserName(configs.get(j).getNickName());
                        }
                        infos.add(winnerInfo1);
					}
				}
				// No user matched this entry, so the prepared winnerInfo is added as its
				// guessNobody row.
				if(hasMatch ==false){
					hasMatch = false;
					winnerInfo.setGuessNobody(true);
					infos.add(winnerInfo);
				}else{
					// Clears the flag so the next entry starts unmatched.
					hasMatch = false;
				}
			}else{
				winnerInfo.setGuessNobody(true);
				infos.add(winnerInfo);
			}			
		}		
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows start with the user block shown and the label hidden; the branch below sets
			// both again for every row.
			convertView = inflater.inflate(R.layout.winnerslist_1_item, null);
			viewHolder = new ViewHolder();
			viewHolder.userName = (TextView)convertView.findViewById(R.id.winnerlist_user_name);
			viewHolder.guessNobody = (TextView)convertView.findViewById(R.id.winnerlist_guess_no);
			viewHolder.guessNobody.setVisibility(View.GONE);
			viewHolder.price = (TextView)convertView.findViewById(R.id.winnerlist_guess_price);
			viewHolder.userInfo = (LinearLayout)convertView.findViewById(R.id.winnerlist_user_info);
			viewHolder.userInfo.setVisibility(View.VISIBLE);
			viewHolder.numPic = (ImageView)convertView.findViewById(R.id.winnerlist_num_pic);
			viewHolder.headPic = (ImageView)convertView.findViewById(R.id.winnerlist_user_head_pic);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows reuse the holder saved in their tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Relies on viewHolder having just been set above.
		showNumberPic(infos.get(position).getNumPic());
		// The price is shown with a yen-sign prefix; for example, a price of 12 shows as "￥12".
		viewHolder.price.setText("￥"+infos.get(position).getPrice());
		// Both visibilities are set in each branch because a recycled row may still carry the
		// other state.
		if(infos.get(position).isGuessNobody()){
			viewHolder.userInfo.setVisibility(View.GONE);
			viewHolder.guessNobody.setVisibility(View.VISIBLE);
		}else{
			viewHolder.guessNobody.setVisibility(View.GONE);
			viewHolder.userInfo.setVisibility(View.VISIBLE);
			viewHolder.userName.setText(infos.get(position).getUserName());
			String displaySize = "?" + new GetDisplaySize(context).getSizeParam();
			// The request URL is the head URL followed by "?", the size parameter from
			// GetDisplaySize, and "C"; a head URL u with size parameter s gives "u?sC".
			imageLoader.displayImage(infos.get(position).getHeadUrl() + displaySize + "C", viewHolder.headPic, displayOptions, loadingListener);
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, kept in the row's tag.
	 */
	class ViewHolder {
		LinearLayout userInfo;
		TextView userName;
		TextView guessNobody;
		TextView price;
		ImageView numPic;
		ImageView headPic;
	}
	
	/**
	 * Holder of the row being bound; written by getView and read by showNumberPic.
	 */
	private ViewHolder viewHolder;
	
	private void showNumberPic(int num){
		// Indices 0 to 9 map to rank images 1 to 10. Any other value leaves the current image in
		// place, which on a recycled row is the previous row's image.
		switch(num){
		case 0:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_1);
			break;
		case 1:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_2);
			break;
		case 2:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_3);
			break;
		case 3:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_4);
			break;
		case 4:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_5);
			break;
		case 5:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_6);
			break;
		case 6:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_7);
			break;
		case 7:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_8);
			break;
		case 8:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_9);
			break;
		case 9:
			viewHolder.numPic.setImageResource(R.drawable.winnerlist_num_10);
			break;
		}

	}
	
	private void initImageLoader() {
		// The default head picture is shown while loading, for an empty URI and on failure. Images
		// are cached in memory and on disk and drawn with rounded corners.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.winnerlist_head_pic_def)
				.showImageForEmptyUri(R.drawable.winnerlist_head_pic_def)
				.showImageOnFail(R.drawable.winnerlist_head_pic_def)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(360)).build();

		imageLoader = ImageLoader.getInstance();
		StorageUtils.getCacheDirectory(context);

		new File("/mnt/sdcard", "hmm");
	}

	public static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Shared by all instances and wrapped to be synchronized. Each URI is added once, and
		 * nothing here removes it.
		 */
		public static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Loads that finish with a null bitmap are left alone.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				// Only the first completed load of a URI fades in, over 500 ms; later loads of the
				// same URI appear without animation.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
}
