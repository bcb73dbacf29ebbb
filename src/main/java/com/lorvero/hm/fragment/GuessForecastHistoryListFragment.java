/*
 * Shows the forecast history for one condition string. Two loads start when the view is created.
 * One is a direct ApiRequest to ReqDayProductForecastListPage, handled by
 * GuessForecastHistoryListCallback and GuessForecastHistoryDataCallback. The other is a paged
 * CallbackDataLoader over PastProductRequest that feeds the grid. Pull-to-refresh is turned off,
 * so both loads run again only when the view is recreated. content and condition are both written
 * to the instance state and read back in onCreate.
 */
package com.lorvero.hm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.PastProductRequest;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.PastProductDataXmlConfig;
import com.lorvero.hm.xml.PastProductXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import yjc.toolkit.data.ListAdapterFactory;
import app.toolkit.util.NetSettings;

public final class GuessForecastHistoryListFragment extends BaseFragment {
    private static final String CONTENT_KEY = "TestFragment:Content";
    /**
     * Bundle key under which condition is saved and restored.
     */
    private static final String CONDITION_KEY = "TestFragment:Condition";

    View rootView;
    TextView emptyText;

    PullToRefreshGridView gridView;
    LinearLayout favoriteDataNull, collectDataNull;
    PastProductXmlConfig productConfig;
    PastProductDataXmlConfig dataConfig;
    /**
     * Appended as-is to the forecast URL and passed to PastProductRequest; it is saved in the
     * instance state along with content.
     */
    String condition;
    /**
     * Kept across view recreation. loadProducts uses it to tell a first load from a revisit.
     */
    CallbackDataLoader<PastProductXmlConfig> pageLoader = null;

    /**
     * Both values are set on fields, not in the arguments bundle. After recreation they return
     * only through onSaveInstanceState.
     */
    public static GuessForecastHistoryListFragment newInstance(String content, String condition) {
        GuessForecastHistoryListFragment fragment = new GuessForecastHistoryListFragment();
        fragment.content = content;
        fragment.condition = condition;
        return fragment;
    }

    private String content = "???";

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
        if ((savedInstanceState != null) && savedInstanceState.containsKey(CONTENT_KEY)) {
            content = savedInstanceState.getString(CONTENT_KEY);
        }
        // Checked separately from content, so a bundle may restore one value without the other.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(CONDITION_KEY)) {
            condition = savedInstanceState.getString(CONDITION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.past_product_gridview, container, false);
        favoriteDataNull = (LinearLayout) rootView.findViewById(R.id.favorite_data_null);
        collectDataNull = (LinearLayout) rootView.findViewById(R.id.collect_data_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_data_null);
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view);
        // Every view used by loadProducts must be found above this call, because its empty-state
        // branch touches emptyText and both empty layouts.
        loadForecastList(getActivity());
        loadProducts();

        gridView.setOnItemClickListener(itemClickListener);
        // DISABLED stops both pull gestures, so no refresh listener is needed.
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        return rootView;
    }


    AdapterView.OnItemClickListener itemClickListener = new GuessForecastItemClickListener(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CONTENT_KEY, content);
        outState.putString(CONDITION_KEY, condition);
    }



    DataCallback<PastProductXmlConfig> dataListener = new GuessForecastDataListener(this);
    ListAdapterFactory loadCallback = new GuessForecastHistoryListAdapterFactory(this);


    private void loadForecastList(Context context) {
        // condition is concatenated without URL encoding. "JC" gives
        // "ReqDayProductForecastListPage&Condition=JC", and a null condition becomes the text
        // "null".
        String url = ApiUrls.buildTokenApiUrl(context, "ReqDayProductForecastListPage&Condition=" + condition, "");
        Logger.debug("======mForecastListData 请求参数url=======", ("" + url));
        NetSettings requestSettings=NetSettings.DEFAULT;
        GuessForecastHistoryDataCallback dataCallback=new GuessForecastHistoryDataCallback(this);
        // The list callback and the data callback both get this fragment and handle the response.
        ApiRequest.sendRequestWithDecoder(getActivity(),url,requestSettings, new GuessForecastHistoryListCallback(this), null, dataCallback, null);
    }

    private void loadProducts() {
        Logger.debug("======getForecastProduct ======", ("" + condition));

        // There are three cases. The first call creates the loader and binds its adapter. A
        // revisit whose loader holds no items shows the empty message. A revisit with items
        // rebinds the adapter and asks for item 0 again.
        if (pageLoader == null) {
            pageLoader = new CallbackDataLoader<PastProductXmlConfig>(getActivity(), new PastProductRequest(getActivity(), condition), loadCallback, dataListener);
            gridView.setAdapter(pageLoader.getAdapter());
        } else if (pageLoader.getCount() == 0) {
            gridView.setVisibility(View.GONE);
            collectDataNull.setVisibility(View.GONE);
            favoriteDataNull.setVisibility(View.VISIBLE);
            // Hides the grid and collectDataNull, then shows favoriteDataNull with the
            // forecast-specific text.
            emptyText.setText(getResources().getString(R.string.forecast_data_null));
        } else {
            gridView.setAdapter(pageLoader.getAdapter());
            pageLoader.getItem(0);
        }
    }

}
