/*
 * Builds a pull-to-refresh home screen of guess items: a banner, then two columns holding two
 * guide tiles, one tall peak tile and seven regular tiles kept in singleViews under keys 0 to 6.
 * getGuessTime sends the list request with callbacks that hold this view. MessageHandler handles
 * what codes 1 and 2 by ending the refresh, then either filling the tiles through initView or
 * showing a failure toast. initView reads guessTimeData, so the list must be stored with
 * setGuessTimeData before a success message is handled.
 */
package com.lorvero.hm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.BannerView;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.TodayGuessTimeData;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Iterator;

import app.toolkit.util.NetSettings;

public class IndexGuessView extends PullToRefreshScrollView {
    
    /**
     * Message what codes read by MessageHandler: 1 leads to the tile update and 2 to the failure
     * toast.
     */
    private static final int GET_GUESS_TIME_SUCCESS = 1;
    private static final int GET_GUESS_TIME_FEILD = 2;
    
	private static final String TAG = "IndexGuessView";

    /**
     * initView indexes into this object's item list, and those positions become the tiles' tags.
     */
    TodayGuessTimeData guessTimeData;
    private OnRefreshListener2<ScrollView> refreshListener = new PullToRefreshListener(this);
    
    /**
     * A single listener instance is shared by the peak tile and all seven regular tiles.
     */
    View.OnClickListener clickListener = new GuessTimeItemClickListener(this);
    /**
     * Attached only to topSingleView, the peak tile.
     */
    IndexGuessSingleView.CountdownEndListener timeEndListener = new GuessTimeRefreshListener(this);
    
    /**
     * Created in the constructor with no Looper argument, so it is bound to the looper of the
     * thread that builds this view.
     */
    MessageHandler indexGuessHandler;

    protected IndexGuessSingleView topSingleView;
    protected BannerView adImagePagerView;
    protected IndexGuideView topGuideView;
    protected IndexGuideView bottomGuideView;
	/**
	 * Even keys 0, 2, 4, 6 are the left column and odd keys 1, 3, 5 the right, so walking keys 0
	 * to 6 alternates columns.
	 */
	protected HashMap<Integer, IndexGuessSingleView> singleViews;
    
    @SuppressLint("UseSparseArrays")
	public IndexGuessView(Context context)
    {
        super(context);
        
        this.setMode(Mode.PULL_FROM_START);
        this.setOnRefreshListener(refreshListener);
        this.setScrollingWhileRefreshingEnabled(false);
        this.setVerticalScrollBarEnabled(true);
        indexGuessHandler = new MessageHandler();
        singleViews = new HashMap<Integer, IndexGuessSingleView>();
        
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mainLayout.setBackgroundResource(R.color.color_g1);
        
        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.addView(mainLayout, mainLayoutParams);
        
        HmApplication app = HmApplication.getHmApplication();
        int width = app.getScreenWidth();
        
        /*广告条*/
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The banner keeps a 480:264 ratio to the screen width: on a 720 px screen it is
        // (int)(720/480.0*264.0) = 396 px tall.
        int bannerheight = (int) (width/480.0*264.0);
        bannerParams.height = bannerheight;
        adImagePagerView = new BannerView(this.getContext());
        mainLayout.addView(adImagePagerView, bannerParams);
        adImagePagerView.loadData(3);
        /*广告条*/
        
        int margin = (int) (width/640.0*12.0);
        
        /*主体布局*/
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        
        mainLayout.addView(layout, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        /*主体布局*/
        
        int singleWidth = (width-margin*3)/2;
        
        /*左边主体布局*/
        LinearLayout layout_left = new LinearLayout(context);
        layout_left.setOrientation(LinearLayout.VERTICAL);
        layout_left.setLayoutParams(new LayoutParams(width/2, LayoutParams.WRAP_CONTENT));
        // Each column is half the screen, with a full margin on its outer edge and half a margin
        // on its inner edge, so three margins separate the two tiles. With width 720, margin =
        // (int)(720/640.0*12.0) = 13 and singleWidth = (720-39)/2 = 340.
        layout_left.setPadding(margin, margin, margin/2, margin);
        
        layout.addView(layout_left, new LayoutParams(width/2, LayoutParams.WRAP_CONTENT));
        /*左边主体布局*/
        
        /*右边主体布局*/
        LinearLayout layout_right = new LinearLayout(context);
        layout_right.setOrientation(LinearLayout.VERTICAL);
        layout_right.setLayoutParams(new LayoutParams(width/2, LayoutParams.WRAP_CONTENT));
        layout_right.setPadding(margin/2, margin, margin, margin);
        
        layout.addView(layout_right, new LayoutParams(width/2, LayoutParams.WRAP_CONTENT));
        /*右边主体布局*/
        
        /*分隔行*/
        LayoutParams PICEParams = new LayoutParams(singleWidth, margin);
        /*分隔行*/
        
        /*左上指南*/
        topGuideView = new IndexGuideView(context, true);
        topGuideView.guideTextView.setText("不错失任何精彩");
        // Tile heights scale from a 640 px design width: here 195/640 of the width, which is 219
        // px on a 720 px screen.
        layout_left.addView(topGuideView, new LayoutParams(singleWidth, (int)(width/640.0*195.0)));
        /*左上指南*/
        
        View divider = new View(context);
        divider.setLayoutParams(PICEParams);
        layout_left.addView(divider);
        
        /*左边单品*/
        FrameLayout.LayoutParams singParams = new FrameLayout.LayoutParams(singleWidth, (int)(width/640.0*370.0));
        // Four regular tiles go in slots 0, 2, 4, 6, and each is followed by a spacer one margin
        // high.
        for(int i=0;i<4;i++){
            IndexGuessSingleView singleView = new IndexGuessSingleView(context, singParams);
            singleView.setTag(2*i);
            
            layout_left.addView(singleView, singParams);
            singleViews.put(2*i, singleView);
            
            divider = new View(context);
            divider.setLayoutParams(PICEParams);
            layout_left.addView(divider);
            
            singleView.setOnClickListener(clickListener);
        }
        /*左边单品*/
        
        /*右上突顶布局*/
        topSingleView = new IndexGuessSingleView(context, new FrameLayout.LayoutParams(singleWidth, (int)(width/640.0*403.0)), true);
        topSingleView.setOnClickListener(clickListener);
        
        topSingleView.setTimeEnd(timeEndListener);
        
        layout_right.addView(topSingleView, new LayoutParams(singleWidth, (int)(width/640.0*403.0)));
        /*右上突顶布局*/
        
        /*右边分隔行*/
        divider = new View(context);
        divider.setLayoutParams(PICEParams);
        layout_right.addView(divider);
        /*右边分隔行*/
        
        
        /*右边单品*/
        for(int i=0;i<3;i++){
            IndexGuessSingleView singleView = new IndexGuessSingleView(context, singParams);
            singleView.setTag(2*i+1);
            
            layout_right.addView(singleView, singParams);
            singleViews.put(2*i+1, singleView);
            
            divider = new View(context);
            divider.setLayoutParams(PICEParams);
            layout_right.addView(divider);
            singleView.setOnClickListener(clickListener);
        }
        /*右边单品*/
        
        /*右下指南*/
        bottomGuideView = new IndexGuideView(context, false);
        bottomGuideView.guideTextView.setText("不打无把握的仗");
        layout_right.addView(bottomGuideView, new LayoutParams(singleWidth, (int)(width/640.0*165.0)));
        /*右下指南*/
    }
    
    public TodayGuessTimeData getGuessTimeData()
    {
        return guessTimeData;
    }
    
    public void setGuessTimeData(TodayGuessTimeData guessTimeData)
    {
        this.guessTimeData = guessTimeData;
    }
    
    /**
     * 请求竞猜时间列表
     */
    public void getGuessTime(){
        String posturl = ApiUrls.buildTokenApiUrl(this.getContext(), "ReqDayProductDateAllListPage", "");
        
        GuessTimeDataCallback listener = new GuessTimeDataCallback(this);
        GuessTimeErrorCallback errorListener = new GuessTimeErrorCallback(this);
        ApiRequest.sendRequestWithDecoder(getContext(), posturl, NetSettings.DEFAULT, errorListener, null,
                listener, null);
    }
    
    
    /**
     * Both codes end the pull refresh first. On success, a missing or empty list leaves the tiles
     * as they were.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case GET_GUESS_TIME_SUCCESS:
                    onRefreshComplete();
                    if(guessTimeData != null && guessTimeData.getGuessTimeItems().size()>0)
                    {
                        initView();
                    }
                    break;
                case GET_GUESS_TIME_FEILD:
                    onRefreshComplete();
                    DialogHelper.showToast("获取数据失败", getContext());
                    break;
            }
        }
        
    }
    
    /**
     * 开始时间和结束时间是否都已过
     */
    private boolean isEndTime(long tbegin, long tend){
        // The app's getLastSyncTime offset is added to the device clock, and both bounds are
        // compared against this adjusted time.
        long ntime = System.currentTimeMillis();
        ntime = ntime + HmApplication.getHmApplication().getLastSyncTime();
        long begin = (tbegin-ntime)/1000;
        long end = (tend-ntime)/1000;
        // Both differences are cut toward zero to whole seconds, so a bound up to 999 ms ahead
        // counts as passed: with tend 500 ms ahead, end = 500/1000 = 0.
        if(begin <= 0 && end <= 0){//已结束
            return true;
        }
        return false;
    }
    
    /**
     * The first item that has not ended takes the peak tile, and the items around it fill regular
     * slots in list order. Each tile's tag is replaced by its item position.
     */
    private void initView(){
        boolean peakFull = false;//顶峰是否已填充
        int singleIndex = 0;//普通单品索引
        for(int i =0; i<guessTimeData.getGuessTimeItems().size() && (!peakFull || singleIndex < 7); i++){
            DayProductDetailXmlConfig dayPro = guessTimeData.getGuessTimeItems().get(i);
            if(!peakFull && !isEndTime(dayPro.getBeginDate().getTime(), dayPro.getEndDate().getTime())){//未结束
                topSingleView.setTodayGuessTime(dayPro);
                topSingleView.setTag(i);
                peakFull = true;
            }else if(peakFull || i >= guessTimeData.getGuessTimeItems().size()-8){
                // When no item is still running, the last item takes the peak, so the peak is
                // filled whenever the list is non-empty.
                if(!peakFull && i >= guessTimeData.getGuessTimeItems().size()-1){
                    topSingleView.setTodayGuessTime(dayPro);
                    topSingleView.setTag(i);
                    peakFull = true;
                }else{
                    // At most seven items (positions size-8 to size-2) reach here before the peak
                    // is set, and the loop stops at seven slots. With fewer than eight items, some
                    // slots are not touched.
                    IndexGuessSingleView singleView = singleViews.get(singleIndex);
                    singleView.setTodayGuessTime(dayPro);
                    singleView.setTag(i);
                    singleIndex++;
                }
            }
            
        }
    }
    
    
    /**
    * 获取Map中Value对应的Key值
    */
    final Integer getMapKey(final HashMap<Integer, IndexGuessSingleView> map, final IndexGuessSingleView value) {
        // Keys are matched by reference equality, not equals, and the first match in HashMap
        // iteration order is returned. It returns null when the tile is absent and throws
        // IllegalArgumentException for a null map.
        if (map == null) {
            throw new IllegalArgumentException();
        }

        for (final Iterator<Integer> i = map.keySet().iterator(); i.hasNext();) {
            final Integer key = i.next();
            if (value == map.get(key)) {
                return key;
            }
        }
        return null;
    }
    
}
