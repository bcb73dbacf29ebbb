/*
 * Builds and posts a request that collects or uncollects one product for the current user.
 * requestCollect makes a token URL for "wCollectPage", wraps a single ProductCollectXmlConfig in a
 * UserCollectDataXmlConfig, writes it as JSON and posts the bytes. The result comes back through
 * CollectResponseHandler, or through CollectErrorCallback on a network error. Both post their
 * result to the handler field, so it must be set, as both constructors' callers do through this
 * class's constructor.
 */
package com.lorvero.hm.pager.data;

import android.content.Context;
import android.os.Handler;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
import com.lorvero.hm.xml.UserCollectDataXmlConfig;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品收藏请求
 *
 */
public class CollectRequest {
	// 上下文对象
	private Context context;
	Handler handler = null;
	
	public CollectRequest (Context context,Handler handle){
		this.context = context;
		this.handler = handle;
	}
	
	/**
	 * 收藏请求
	 * @param flag 
	 * @param productId
	 * @param isLogin
	 * @param searchType 操作类型
	 * @param pcType
	 * @param successWhat
	 * @param failWhat
	 */
	public void requestCollect(boolean flag, int productId, boolean isLogin, int searchType, int pcType, int successWhat, int failWhat) {
		String url = ApiUrls.buildTokenApiUrl(context, "wCollectPage", "");
		
		JSONObject collectReq = new JSONObject();
		// 商品列表
		ProductCollectXmlConfig product = new ProductCollectXmlConfig();
		UserCollectDataXmlConfig config = new UserCollectDataXmlConfig();
		ArrayList<ProductCollectXmlConfig> products = new ArrayList<ProductCollectXmlConfig>();
		
		if (isLogin) {
			product.setUserId(AccountManager.getInstance().getCurrentUser()
					.getId());
		} else {
			// A guest gets user id -1 only when searchType is 2; for any other guest request the
			// user id is left at whatever ProductCollectXmlConfig starts with.
			if (searchType == 2) {
				product.setUserId(-1);
			}
		}
		
		product.setPcType(pcType);
		product.setProductId(productId);
		product.setOperatorId(searchType);

		products.add(product);
		config.setUserCollectItems(products);
		ObjectSerializer.writeJson(collectReq, config);
		
		// flag comes back to the caller as Message.obj from either callback. searchType is passed
		// on as requestType, so for type 2 a reply with no result list sends no message.
		CollectResponseHandler responseCallBack = new CollectResponseHandler(this,flag, successWhat, failWhat, searchType);
		CollectErrorCallback errorCallBack = new CollectErrorCallback(this, flag, failWhat);
		ApiRequest.postData(context, url, collectReq.toString().getBytes(), NetSettings.DEFAULT, errorCallBack, null, responseCallBack, null);
	}
	

	
}
