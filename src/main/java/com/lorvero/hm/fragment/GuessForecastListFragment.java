/*
 * Builds the forecast home list: a banner sized from the screen width, above a ListView inside a
 * pull-to-refresh scroll view. Products for the "JC" category are requested in pages of 20 through
 * a CallbackDataLoader, and the shared items list backs the adapter. Pulling runs loadData, which
 * reloads the banner on a refresh and always requests a page. finishRefresh closes the indicator
 * only after the banner and the page have both finished. Because the ListView sits inside a
 * ScrollView, measureListHeight sets its height to fit all its rows.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.GuessForecastListAdapter;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.PastProductRequest;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.view.GuessForecastListTimeClock;
import com.lorvero.hm.widgets.BannerView;
import com.lorvero.hm.xml.PastProductDataXmlConfig;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public final class GuessForecastListFragment extends BaseFragment {
    private final String tag = "GuessForecastListFragment";

    private PastProductDataXmlConfig dataConfig;
    PastProductXmlConfig productConfig;
    PullToRefreshScrollView scrollView;

    ListView listView;
    private BannerView banner;
    CallbackDataLoader<PastProductXmlConfig> pageLoader = null;
    GuessForecastListAdapter adapter;


    /**
     * Zero-based page number; the loader offset is pageIndex * 20.
     */
    int pageIndex;

    /**
     * Final so the adapter and this fragment always share one list instance.
     */
    final ArrayList<PastProductXmlConfig> items = new ArrayList<PastProductXmlConfig>();

    /**
     * Category sent to PastProductRequest when the loader is created.
     */
    private String category = "JC";



    public static GuessForecastListFragment newInstance() {
        return new GuessForecastListFragment();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater pinflater, ViewGroup container, Bundle savedInstanceState) {
        View view= pinflater.inflate(R.layout.guess_forecast_view, container, false);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.grid_view);
        listView = (ListView) view.findViewById(R.id.lv_guess_forecast_list);

        banner = (BannerView)view.findViewById(R.id.bv_banner);
        // banner height keeps a 480:264 ratio to the reported width
        int height = (int) (HmApplication.getHmApplication().getScreenWidth()/480.0*264.0);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.TOP|Gravity. CENTER_HORIZONTAL;
        // For example, a width of 1080 gives 1080 / 480.0 * 264.0 = 594 px, and the int cast drops
        // any fraction.
        bannerParams.height = height;
        banner.setLayoutParams(bannerParams);

        banner.setCallback(new GuessForecastListResultCallback(this));

        adapter = new GuessForecastListAdapter(getActivity(), items);
        adapter.setClockListener(timeClockListener);
        // The adapter reports clock status changes to timeClockListener.
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(itemClickListener);
        scrollView.setOnRefreshListener(refreshListener);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // This runs before any data arrives, so it measures whatever items holds at this moment.
        measureListHeight(listView);
        loadData(true);

        return view;
    }



    /**
     * The banner is reloaded only when refresh is true; a page is requested on every call.
     */
    void loadData(boolean refresh) {
        if (refresh) {
            loadBanner();
        }
        loadPage();
    }




    AdapterView.OnItemClickListener itemClickListener = new GuessForecastListItemClickListener(this);
    GuessForecastListTimeClock.StatusListener timeClockListener = new GuessForecastListTimeClockListener(this);


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    /**
     * loadPage clears this at the start of each load. finishRefresh then waits until it is set
     * true again.
     */
    boolean canLoadMore = true;
    DataCallback<PastProductXmlConfig> dataListener = new GuessForecastListDataCallback(this);



    private void loadBanner() {
        banner.loadData(4);
    }

    private void loadPage() {
        canLoadMore = false;
        if (pageLoader == null) {
            pageIndex = 0;
            // The first call only creates the loader, with no adapter factory, a page size of 20
            // and errorCallback for failures. pageIndex starts at 0 here.
            pageLoader = new CallbackDataLoader<PastProductXmlConfig>(getActivity(), new PastProductRequest(getActivity(), category), null, dataListener, errorCallback, 20);
        } else {
            // Page 0 means start over, so the loader is reset before the fetch. Page 2, for
            // example, asks for item 40.
            if (pageIndex == 0) {
                pageLoader.reset();
            }
            pageLoader.getItem(pageIndex * 20);
        }
    }


    /**
     * Returns early while the banner is still loading or the page has not completed. The indicator
     * therefore stops only when it is called after both have finished.
     */
    final void finishRefresh() {
        if (banner.isLoading() || !canLoadMore) {
            return;
        }
        scrollView.onRefreshComplete();
    }
    StatusListener<PastProductXmlConfig> errorCallback = new GuessForecastListErrorCallback(this);

    private PullToRefreshBase.OnRefreshListener2<ScrollView> refreshListener = new GuessForecastListRefreshListener(this);


    /**
     * measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. getView(i,
     * null, ...) builds a new row view for each position.
     */
    void measureListHeight(ListView listview){
        // 取出 listView 绑定的数据适配器
        ListAdapter listadapter = listview.getAdapter();
        if (listadapter == null) {
            return;
        }
        int totalHeight = 0;
        // 取出适配器中对应的 item 项的个数
        int viewcount = listadapter.getCount();
        // 遍历 listviewItem
        for(int i = 0;i<viewcount;i++){
            //将对应的 item 项绑定到数据，创建视图
            View listItem = listadapter.getView(i,null,listview);
            //　测量该 item 的高度从而获得 listViewItem 的总高度
            listItem.measure(0,0);
            //　将所有 ListViewItem 的高度计算并累加
            totalHeight += listItem.getMeasuredHeight();
        }
        //获取 listView 的布局参数并动态设置
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        //获得实际显示高度，listView 高度只用包括：item 项的总高度+分隔线高度*(item 项-1)的高度即可
        int height = totalHeight + (listview.getDividerHeight()*(listadapter.getCount()-1));
        // For example, 3 rows of 100 px with 2 px dividers give 300 + 2 * 2 = 304 px.
        params.height = height;
        //listView 设置新的布局参数
        listview.setLayoutParams(params);
    }

}
