/*
 * Lists the current user's mall orders, filtered by status when the status is zero or more. They
 * load through a paged CallbackDataLoader over MallOrderFormRequest, 20 items per page. loadPage
 * runs on every onResume. The list pulls from both ends through MallRecordsRefreshListener, and
 * the adapter is built over the shared orders list. requestOrders posts the same JSON body
 * directly to ReqMallOrderFormListPage, with the result going to MallRecordsDataCallback and
 * MallRecordsErrorCallback. status is restored from the arguments bundle, so it survives
 * recreation.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.MallOrderRecordsAdapter;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.MallOrderFormRequest;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.MallOrderFormDataXmlConfig;
import com.lorvero.hm.xml.MallOrderFormXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

import yjc.toolkit.data.PagedList;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public final class MallRecordsFragment extends BaseFragment  {

    private static final String TAG = "MallRecordsFragment";

    // a negative status requests orders of every status
    private int status;


    private static final String ARG_STATUS = "status";

    /**
     * Status is kept in a field and also in the arguments bundle, so it survives recreation.
     */
    public static MallRecordsFragment newInstance(int status) {
        MallRecordsFragment fragment = new MallRecordsFragment();
        fragment.status = status;
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field value is the default, so the arguments bundle decides the status when it
            // holds the key.
            status = getArguments().getInt(ARG_STATUS, status);
        }
    }

    MallOrderFormDataXmlConfig orderData;

    View emptyView;

    PullToRefreshListView refreshList;
    private ListView listView;

    private static final int MSG_UPDATE_LIST = 1;
    private static final int MSG_SHOW_EMPTY = 2;

    @Override
    public View onCreateView(LayoutInflater pinflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty view is inflated on its own, outside the fragment layout. The ListView only
        // toggles its visibility against the adapter's count.
        View view = pinflater.inflate(R.layout.mall_record_list_fragment, null);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        emptyView = inflater.inflate(R.layout.mall_order_record_list_emptyview, null);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.ptr_mall_record_list);
        // BOTH allows pulling from the top and from the bottom, and the OnRefreshListener2 gets a
        // separate callback for each.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setScrollingWhileRefreshingEnabled(false);
        refreshList.setOnRefreshListener(refreshListener);
        // The adapter and empty view go on the inner ListView that the pull-to-refresh wrapper
        // holds.
        listView = refreshList.getRefreshableView();
        // The adapter wraps the same orders list that the callbacks can fill.
        adapter = new MallOrderRecordsAdapter(getActivity(), orders);
        listView.setAdapter(adapter);

        listView.setEmptyView(emptyView);
        refreshList.setOnItemClickListener(new MallRecordsItemClickListener(this));
        return view;
    }


    /**
     * Posts the same body that the paged loader sends, but as a single request whose result goes
     * to the two callbacks.
     */
    private void requestOrders() {
        String url = ApiUrls.buildTokenApiUrl(getActivity(), "ReqMallOrderFormListPage", "");
        NetSettings postSettings = NetSettings.DEFAULT;
        MallRecordsErrorCallback failureCallback = new MallRecordsErrorCallback(this);
        MallRecordsDataCallback dataCallback = new MallRecordsDataCallback(this);
        ApiRequest.postData(getActivity(), url, buildRequestBody(), postSettings, failureCallback, null, dataCallback, null);
    }


    /**
     * Zero-based page number; page 1 requests item 20.
     */
    int pageIndex = 0;
    private PagedList<MallOrderFormXmlConfig> pageLoader;
    final ArrayList<MallOrderFormXmlConfig> orders = new ArrayList<MallOrderFormXmlConfig>();
    Handler handler = new MallRecordsHandler(this);

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new MallRecordsRefreshListener(this);


    DataCallback<MallOrderFormXmlConfig> dataListener = new MallRecordsDataListener(this);

    /**
     * The first call only creates the loader with page size 20 and errorCallback. Later calls
     * reset it when pageIndex is 0, then request the page at pageIndex * 20.
     */
    final void loadPage() {
        if (pageLoader == null) {
            pageIndex = 0;
            // The body is built once here, so the status and user id inside it stay fixed for the
            // life of this loader.
            pageLoader = new CallbackDataLoader<MallOrderFormXmlConfig>(getActivity(), new MallOrderFormRequest(getActivity(), buildRequestBody()), null, dataListener, errorCallback, 20);

        } else {
            if (pageIndex == 0) {
                pageLoader.reset();
            }
            pageLoader.getItem(pageIndex * 20);
        }

    }

    StatusListener<MallOrderFormXmlConfig> errorCallback = new MallRecordsErrorListener(this);
    private static final int PAGE_SIZE = 16;

    MallOrderRecordsAdapter adapter;

    /**
     * Always adds US_ID = current user id and a fixed "1" = "1" item. OF_STATUS is added only for
     * a status of zero or more: status 2 gives three items, and -1 gives two.
     */
    private byte[] buildRequestBody() {
        JSONObject jsonObj = new JSONObject();
        QueryDataXmlConfig queryDataConfig = new QueryDataXmlConfig();
        ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();

        QueryXmlConfig queryUSIDConfig = new QueryXmlConfig();
        queryUSIDConfig.setFieldName("US_ID");
        queryUSIDConfig.setOperator("=");
        queryUSIDConfig.setFieldValue(String.valueOf(AccountManager.getInstance().getCurrentUser().getId()));
        queryItems.add(queryUSIDConfig);


        QueryXmlConfig queryFieldConfig = new QueryXmlConfig();
        // The literal "1" is the field name, and the value is "1".
        queryFieldConfig.setFieldName("1");
        queryFieldConfig.setOperator("=");
        queryFieldConfig.setFieldValue(String.valueOf("1"));
        queryItems.add(queryFieldConfig);

        if(status>=0){
            QueryXmlConfig queryStatusConfig = new QueryXmlConfig();
            queryStatusConfig.setFieldName("OF_STATUS");
            queryStatusConfig.setOperator("=");
            queryStatusConfig.setFieldValue(String.valueOf(status));
            queryItems.add(queryStatusConfig);
        }

        queryDataConfig.setQueryItems(queryItems);

        ObjectSerializer.serialize(jsonObj, queryDataConfig);
        Logger.debug("=====", "===jsonObj=====" + jsonObj.toString());
        return jsonObj.toString().getBytes();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume creates the loader. Each later resume fetches the page at the current
        // pageIndex again.
        loadPage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
