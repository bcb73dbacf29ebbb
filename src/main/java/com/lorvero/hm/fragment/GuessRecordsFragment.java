/*
 * Lists the current user's order records. A POST to ReqOrderFormListPage, filtered by US_ID, runs
 * on every onResume and on every pull-to-refresh. GuessRecordsDataCallback and
 * GuessRecordsErrorCallback receive the response with this fragment in hand. RecordsHandler then
 * either builds a new GuessRecordsAdapter from orderData or shows the empty view, and ends the
 * refresh in both cases.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.GuessRecordsAdapter;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.OrderFormDataXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public final class GuessRecordsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Created in onCreateView, so it exists only once the view has been built.
     */
    RecordsHandler handler;

    PullToRefreshListView listView;

    private LinearLayout emptyView;

    public static GuessRecordsFragment newInstance() {
        return new GuessRecordsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * RecordsHandler reads this when it builds a fresh adapter for MSG_UPDATE_LIST.
     */
    OrderFormDataXmlConfig orderData;

    @Override
    public View onCreateView(LayoutInflater pinflater, ViewGroup container, Bundle savedInstanceState) {
        View view = pinflater.inflate(R.layout.my_guess_record, null);
        listView=(PullToRefreshListView)view.findViewById(R.id.guessRecordList);
        emptyView=(LinearLayout)view.findViewById(R.id.guessRecordListIsNull);
        // Stays hidden until the handler reports an empty result.
        emptyView.setVisibility(View.GONE);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new GuessRecordsItemClickListener(this));

        handler=new RecordsHandler();
        return view;
    }


    private void requestOrderList() {
        String url = ApiUrls.buildTokenApiUrl(getActivity(), "ReqOrderFormListPage", "");
        NetSettings postSettings=NetSettings.DEFAULT;
        GuessRecordsErrorCallback failureCallback = new GuessRecordsErrorCallback(this);

        GuessRecordsDataCallback dataCallback=new GuessRecordsDataCallback(this);
        // The request settings are NetSettings.DEFAULT. The failure and data callbacks receive
        // this fragment.
        ApiRequest.postData(getActivity(), url,buildRequestBody(),postSettings,failureCallback,null,dataCallback,null);

    }

    /**
     * Builds one equality condition, US_ID = current user id; id 42 gives "42". It expects a
     * logged-in user, because getCurrentUser() is dereferenced without a check.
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
        // Requesting on each resume reloads the list whenever the fragment comes back to the
        // foreground.
        requestOrderList();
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

    /**
     * Message codes handled by RecordsHandler.
     */
    private static final int MSG_UPDATE_LIST=1,MSG_SHOW_EMPTY=2;
    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, which here
     * is the thread running onCreateView.
     */
    class RecordsHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LIST:

                    Logger.debug("==MyHandler UI更新====getActivity===",""+getActivity());

                    // getActivity() is null once the fragment is detached. Then no adapter is
                    // built and the empty view is shown.
                    if(getActivity()!=null){
                        emptyView.setVisibility(View.GONE);
                        GuessRecordsAdapter adapter=new GuessRecordsAdapter(getActivity(), orderData);
                        listView.setAdapter(adapter);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Called in both branches, so a pull-to-refresh indicator always stops after
                    // an update.
                    listView.onRefreshComplete();
                    break;
                case MSG_SHOW_EMPTY:
                    emptyView.setVisibility(View.VISIBLE);
                    // Removing the adapter clears rows left over from an earlier result.
                    listView.setAdapter(null);
                    listView.onRefreshComplete();
                    break;
            }
        }

    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        // A pull runs the same request as onResume.
        requestOrderList();
    }

}
