/*
 * Shows the current user's products whose PC_TYPE is 0 in a pull-to-refresh grid, loaded through a
 * paged CallbackDataLoader. The loader's request body is the JSON query that buildRequestBody
 * builds. onCreateView finds the views and then calls initAdapter, which needs the grid to exist.
 * The item-click, refresh, data and adapter-factory objects are built at construction with this
 * fragment and reach its package-visible fields. The content string goes into the instance state
 * and is read back in onCreate.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.FavoriteProductRequest;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONObject;

import yjc.toolkit.data.ListAdapterFactory;
import yjc.toolkit.data.PagedList;
import app.toolkit.util.ObjectSerializer;

public final class FavoriteProductFragment extends BaseFragment {
    /**
     * Bundle key for content; GuessForecastHistoryListFragment uses the same string.
     */
    private static final String CONTENT_KEY = "TestFragment:Content";

    View rootView;

    PullToRefreshGridView gridView;
    LinearLayout favoriteDataNull, collectDataNull;
    ProductCollectXmlConfig productConfig;

    /**
     * Null until the first initAdapter call. The fragment keeps it when its view is destroyed, so
     * a recreated view reuses the loaded data instead of starting a new loader.
     */
    PagedList<ProductCollectXmlConfig> pageLoader = null;

    /**
     * content is set on the field and not in the arguments bundle. After the system recreates the
     * fragment, it comes back only through the onSaveInstanceState bundle.
     */
    public static FavoriteProductFragment newInstance(String content) {
        FavoriteProductFragment fragment = new FavoriteProductFragment();

        fragment.content = content;
        return fragment;
    }

    /**
     * "???" remains when neither newInstance nor a saved state supplies a value.
     */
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

        // The containsKey check lets a bundle without the key keep the current value.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(CONTENT_KEY)) {
            content = savedInstanceState.getString(CONTENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater pinflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = pinflater.inflate(R.layout.past_product_gridview, container, false);
        favoriteDataNull = (LinearLayout) rootView.findViewById(R.id.favorite_data_null);
        collectDataNull = (LinearLayout) rootView.findViewById(R.id.collect_data_null);
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view);

        // Must run after gridView is assigned, because initAdapter dereferences it on both of its
        // paths.
        initAdapter();


        gridView.setOnItemClickListener(itemClickListener);
        return rootView;
    }


    /**
     * Field initializers run at construction, before onCreateView, so these listener objects exist
     * before any view is bound.
     */
    AdapterView.OnItemClickListener itemClickListener = new FavoriteProductItemClickListener(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CONTENT_KEY, content);
    }

    private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new FavoriteProductRefreshListener(this);


    /**
     * Builds two equality conditions, PC_US_ID = current user id and PC_TYPE = 0, and serializes
     * them to JSON. For example, user id 42 gives the values "42" and "0". It expects a logged-in
     * user, because getCurrentUser() is dereferenced without a check.
     */
    private byte[] buildRequestBody() {
        JSONObject jsonObj = new JSONObject();
        UserXmlConfig userXmlConfig = AccountManager.getInstance().getCurrentUser();
        QueryDataXmlConfig queryConfig = new QueryDataXmlConfig();
        ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();

        QueryXmlConfig queryPcusIDConfig = new QueryXmlConfig();
        queryPcusIDConfig.setFieldName("PC_US_ID");
        queryPcusIDConfig.setOperator("=");
        queryPcusIDConfig.setFieldValue(String.valueOf(userXmlConfig.getId()));
        queryItems.add(queryPcusIDConfig);


        QueryXmlConfig queryPCTypeConfig = new QueryXmlConfig();
        queryPCTypeConfig.setFieldName("PC_TYPE");
        queryPCTypeConfig.setOperator("=");
        queryPCTypeConfig.setFieldValue(String.valueOf(0));
        queryItems.add(queryPCTypeConfig);
        queryConfig.setQueryItems(queryItems);

        ObjectSerializer.serialize(jsonObj, queryConfig);
        // String.getBytes() with no argument encodes in the platform default charset.
        return jsonObj.toString().getBytes();
    }

    /**
     * Both objects are passed to the loader in initAdapter and receive its results and adapter
     * creation.
     */
    DataCallback<ProductCollectXmlConfig> dataListener = new FavoriteProductDataListener(this);
    ListAdapterFactory loadCallback = new FavoriteProductAdapterFactory(this);

    /**
     * First call creates the loader and attaches the refresh listener; later calls reattach the
     * existing adapter and the refresh listener to the new grid and ask for item 0 again.
     */
    final void initAdapter() {
        if (pageLoader == null) {
            // The body is built only here, so the user id inside it stays fixed for the life of
            // this loader.
            pageLoader = new CallbackDataLoader<ProductCollectXmlConfig>(getActivity(), new FavoriteProductRequest(getActivity(), buildRequestBody()), loadCallback, dataListener);

            gridView.setAdapter(pageLoader.getAdapter());
            gridView.setOnRefreshListener(refreshListener);
            // Pull-to-refresh blocks scrolling while a refresh is running.
            gridView.setScrollingWhileRefreshingEnabled(false);

        } else {
            gridView.setAdapter(pageLoader.getAdapter());
            gridView.setOnRefreshListener(refreshListener);
            pageLoader.getItem(0);
        }

    }

}
