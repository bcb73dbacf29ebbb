/*
 * Shows the current user's delivery addresses in a pull-to-refresh list, either for viewing them
 * or for choosing one. Every onResume runs loadAddressList, which builds a CallbackDataLoader once
 * with a US_ID query and afterwards only resets it and asks for item 0; its callbacks are objects
 * constructed with this fragment. refreshList turns the shared addresses list into an adapter
 * selection and swaps between the empty view and the list. Adding and editing start separate
 * activities, while deleteAddress and submitSelected post JSON bodies to URLs from
 * ApiUrls.buildTokenApiUrl.
 */
package com.lorvero.hm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.AddrSingleChoiceAdapter;
import com.lorvero.hm.adapter.SelectableAdapter;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.ConsigneeRequest;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.xml.OrderFromDeliverXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserDeliverDataXmlConfig;
import com.lorvero.hm.xml.UserDeliverXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

import yjc.toolkit.data.PagedList;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * Implements OnClickListener so the empty-state button and the bottom button share one onClick
 * handler.
 */
public final class AddressFragment extends BaseFragment implements android.view.View.OnClickListener {

    /**
     * showType values: in MODE_VIEW refreshList highlights the first entry whose checkFirst is 1;
     * in MODE_SELECT it keeps the current pick or the id given to newInstance.
     */
    public static final int MODE_VIEW = 0;
    public static final int MODE_SELECT = 1;
    private static final String TAG = "AddressFragment";
    private static final int REQ_LOAD = 0x10;
    private static final int REQ_SAVE = 0x20;
    private static final int REQ_QUERY = 0x30;
    private static final int REQ_DELETE = 0x40;
    private static final int REQ_UPDATE = 0x50;
    private static final int REQ_ADD = 0x60;
    private static final int REQ_SYNC = 0x70;

    PullToRefreshListView pullList;

    private ListView listView;
    private Button bottomButton;
    private View emptyView, listLayout, progressView;
    private AddrSingleChoiceAdapter adapter;
    /**
     * Backing rows, handed by reference to the adapter in onCreateView; this class reads it but
     * adds or removes no entries itself.
     */
    final ArrayList<UserDeliverXmlConfig> addresses = new ArrayList<UserDeliverXmlConfig>();
    /**
     * Chosen address, taken from addresses by refreshList, or null when nothing matches;
     * submitSelected dereferences it.
     */
    UserDeliverXmlConfig selected;
    /**
     * Id preselected through newInstance; -1 means none, and refreshList resets it to -1 after its
     * first match so it is applied once.
     */
    private int selectedId = -1;

    /**
     * Null until the first loadAddressList creates it; later loads reuse it.
     */
    private PagedList<UserDeliverXmlConfig> loader = null;
    /**
     * MODE_VIEW or MODE_SELECT from the arguments; stays 0, that is MODE_VIEW, when no arguments
     * are set.
     */
    int showType;

    /**
     * Both values go into the arguments bundle so onCreate can read them back, including after the
     * fragment is recreated.
     */
    public static AddressFragment newInstance(int type, OrderFromDeliverXmlConfig data) {
        AddressFragment instance = new AddressFragment();
        Bundle args = new Bundle();
        args.putInt("com.lorvero.hm.intent.extra.ADDR_SHOW_TYPE", type);
        args.putSerializable("com.lorvero.hm.intent.extra.ADDR_DATA", data);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            showType = args.getInt("com.lorvero.hm.intent.extra.ADDR_SHOW_TYPE");
            OrderFromDeliverXmlConfig data = (OrderFromDeliverXmlConfig) args.getSerializable("com.lorvero.hm.intent.extra.ADDR_DATA");
            if (null != data) {
                selectedId = data.getDiId();
                // A diId of 0 counts as no preselection and becomes -1; for example diId 7 stays 7
                // and is looked for in refreshList.
                selectedId = 0 == selectedId ? -1 : selectedId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_addr_list, null);
        pullList = (PullToRefreshListView) rootView.findViewById(R.id.list_addr);
        bottomButton = (Button) rootView.findViewById(R.id.btn_bottom_addr);
        emptyView = rootView.findViewById(R.id.ll_addr_empty);
        listLayout = rootView.findViewById(R.id.ll_addr_list);
        progressView = rootView.findViewById(R.id.ll_progress);
        ((Button) rootView.findViewById(R.id.btn_empty_new_addr)).setOnClickListener(this);
        listView = pullList.getRefreshableView();
        pullList.setOnRefreshListener(refreshListener);
        pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullList.setScrollingWhileRefreshingEnabled(false);
        // The adapter receives the same addresses list object and the showType chosen in onCreate.
        this.adapter = new AddrSingleChoiceAdapter(container.getContext(), addresses, showType);
        adapter.setCheckedChangeListener(selectListener);
        adapter.setItemClickListener(choiceListener);
        listView.setAdapter(adapter);
        bottomButton.setOnClickListener(this);
        // Hidden until refreshList has a result; INVISIBLE keeps its layout space, unlike GONE.
        emptyView.setVisibility(View.INVISIBLE);
        return rootView;
    }

    private UserDeliverXmlConfig buildAddress(int diId, String consignee, String mobile, String area, String addr, String code) {
        UserDeliverXmlConfig data = new UserDeliverXmlConfig();
        data.setId(diId);
        data.setConsignee(consignee);
        data.setMobile(mobile);
        data.setArea(area);
        data.setAddr(addr);
        data.setPostCode(code);
        return data;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also covers returning from the add and edit activities,
        // since onActivityResult acts on no result.
        loadAddressList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public UserDeliverXmlConfig getSelected() {
        return selected;
    }


    /**
     * Field initializers pass this fragment to the helper listeners, so they exist before
     * onCreateView wires them to the adapter and list; the package-private members here are
     * visible to such helpers in the same package.
     */
    private SelectableAdapter.CheckedChangeListener selectListener = new AddressSelectListener(this);
    private SelectableAdapter.ItemClickListener choiceListener = new AddressItemActionListener(this);

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new AddressRefreshListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_empty_new_addr:
            case R.id.btn_bottom_addr:
                addAddress();
                break;
            default:
                break;
        }
    }

    private void addAddress() {
        int count = adapter.getCount();
        // Caps the list at ten: with 10 or more rows a toast appears instead of the add screen.
        if (count >= 10) {
            Toast.makeText(getActivity(), getResources().getString(R.string.address_full), Toast.LENGTH_SHORT).show();
        } else {
            Intent addrIntent = new Intent("com.lorvero.hm.intent.action.ADDR_NEW");
            // Started with request code 2; editing uses 3.
            startActivityForResult(addrIntent, 2);
        }
    }

    void editAddress(UserDeliverXmlConfig data) {
        Intent editIntent = new Intent("com.lorvero.hm.intent.action.ADDR_EDIT");
        // Uses the same extra key as newInstance to pass the address.
        editIntent.putExtra("com.lorvero.hm.intent.extra.ADDR_DATA", data);
        startActivityForResult(editIntent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result code falls to default, so nothing here reacts to the started activities.
        switch (resultCode) {
            default:
                break;
        }
    }

    final Handler handler = new AddressHandler(this);

    final void refreshList() {
        // The checked-change listener is detached while positions are set and reattached
        // afterwards, so any checked callback the adapter raises during this pass reaches no
        // listener.
        adapter.setCheckedChangeListener(null);
        UserDeliverXmlConfig tmp = null;
        // Each non-matching row resets tmp to null, so tmp is non-null after the loop only when a
        // break found a match. Example in MODE_SELECT with selected null, selectedId 7 and ids [3,
        // 7, 9]: row 1 matches, position 1 is set and selectedId becomes -1, so later refreshes
        // keep that row through selected instead.
        for (int i = 0; i < addresses.size(); i++) {
            tmp = addresses.get(i);
            if (null == tmp) {
                continue;
            }
            if (MODE_SELECT == showType) {
                if (null != selected) {
                    if (selected.getId() == tmp.getId()) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                    tmp = null;
                } else if (-1 != selectedId) {
                    if (selectedId == tmp.getId()) {
                        adapter.setSelectedPosition(i);
                        selectedId = -1;
                        break;
                    }
                    tmp = null;
                } else {
                    tmp = null;
                    continue;
                }
            } else if (1 == tmp.getCheckFirst()) {
                adapter.setSelectedPosition(i);
                break;
            } else {
                tmp = null;
                continue;
            }
        }
        // No match clears both the field and the adapter position, so an id no longer in the list
        // leaves nothing selected.
        if (null == tmp) {
            selected = null;
            adapter.setSelectedPosition(-1);
        } else {
            selected = tmp;
        }

        adapter.setCheckedChangeListener(selectListener);
        adapter.notifyDataSetChanged();
        // Call onRefreshComplete when the list has been refreshed.
        pullList.onRefreshComplete();
        // An empty list shows the empty-state view with its add button; otherwise the list layout
        // is shown.
        if (0 == addresses.size()) {
            emptyView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    void showDeleteDialog(final int position) {
        // AddressAction receives this fragment and the position of the row the dialog is about.
        DialogHelper.showDialog(android.R.drawable.ic_dialog_alert, getActivity(), getString(R.string.address_delete), getString(R.string.global_cancel), getString(R.string.address_del_dialog_title), getString(R.string.address_del_dialog_msg), new AddressAction(this, position), null);
    }

    StatusListener<UserDeliverXmlConfig> listCallback = new AddressFailureCallback(this);
    DataCallback<UserDeliverXmlConfig> requestCallback = new AddressListDataCallback(this);

    final void loadAddressList() {
        super.onResume();
        // buildQueryBody runs only when the loader is first created, so later loads reuse the
        // request built then; reset followed by getItem(0) starts again from the first item.
        if (null == loader) {
            loader = new CallbackDataLoader<UserDeliverXmlConfig>(getActivity(), new ConsigneeRequest(getActivity(), buildQueryBody()), null, requestCallback, listCallback, 100);
        } else {
            loader.reset();
            loader.getItem(0);
        }
    }

    /**
     * A single condition US_ID = current user id, e.g. id 42 gives field value "42", serialized
     * with ObjectSerializer and encoded in the platform default charset. Expects AccountManager to
     * have a current user.
     */
    private byte[] buildQueryBody() {
        JSONObject jsonBody = new JSONObject();
        UserXmlConfig owner = AccountManager.getInstance().getCurrentUser();
        QueryDataXmlConfig queryData = new QueryDataXmlConfig();
        ArrayList<QueryXmlConfig> items = new ArrayList<QueryXmlConfig>();
        QueryXmlConfig tmp = new QueryXmlConfig();
        tmp.setFieldName("US_ID");
        tmp.setOperator("=");
        tmp.setFieldValue(String.valueOf(owner.getId()));
        items.add(tmp);
        queryData.setQueryItems(items);
        ObjectSerializer.writeJson(jsonBody, queryData);
        return jsonBody.toString().getBytes();
    }

    /**
     * Posts a delete request for one address of the current user; the caller supplies the Context
     * used for both the URL and the request.
     */
    void deleteAddress(Context c, int diId) {
        String url = ApiUrls.buildTokenApiUrl(c, "ReqUserConsigneeDelPage", "");
        JSONObject jsonBody = new JSONObject();
        UserXmlConfig owner = AccountManager.getInstance().getCurrentUser();
        QueryDataXmlConfig queryData = new QueryDataXmlConfig();
        ArrayList<QueryXmlConfig> items = new ArrayList<QueryXmlConfig>();
        QueryXmlConfig tmp = new QueryXmlConfig();
        // The left bracket on the first condition and the right bracket on the second group the
        // US_ID and DI_ID conditions together.
        tmp.setLeftBrackets(true);
        tmp.setFieldName("US_ID");
        tmp.setOperator("=");
        tmp.setFieldValue(String.valueOf(owner.getId()));
        items.add(tmp);
        tmp = new QueryXmlConfig();
        tmp.setFieldName("DI_ID");
        tmp.setOperator("=");
        tmp.setFieldValue(String.valueOf(diId));
        tmp.setRightBrackets(true);
        items.add(tmp);
        queryData.setQueryItems(items);
        // 3 对象转化为字节数组
        ObjectSerializer.writeJson(jsonBody, queryData);

        AddressRequestTask dataTask = new AddressRequestTask(this);
        AddressRequestCallback dataCallback = new AddressRequestCallback(this);
        ApiRequest.postData(c, url, jsonBody.toString().getBytes(), NetSettings.REQUEST_SETTINGS, dataCallback, null, dataTask, null);
    }

    /**
     * Expects selected to be set. checkFirst is set to 1 on the selected object itself, and since
     * that object is an element of addresses, the list row changes too.
     */
    final void submitSelected() {
        String url = ApiUrls.buildTokenApiUrl(getActivity(), "ReqUserDeliverPage", "");
        JSONObject jsonBody = new JSONObject();
        UserDeliverDataXmlConfig deliverData = new UserDeliverDataXmlConfig();
        ArrayList<UserDeliverXmlConfig> items = new ArrayList<UserDeliverXmlConfig>();
        selected.setCheckFirst(1);
        items.add(selected);
        deliverData.setUserDeliverItems(items);
        ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
        // The request carries the current user alongside the single deliver item.
        users.add(AccountManager.getInstance().getCurrentUser());
        deliverData.setUsers(users);
        // 3 对象转化为字节数组
        ObjectSerializer.writeJson(jsonBody, deliverData);

        AddressDataCallback dataCallback = new AddressDataCallback(this);
        AddressErrorCallback errorCallback = new AddressErrorCallback(this);
        ApiRequest.postData(getActivity(), url, jsonBody.toString().getBytes(), NetSettings.REQUEST_SETTINGS, errorCallback, null, dataCallback, null);
    }

}
