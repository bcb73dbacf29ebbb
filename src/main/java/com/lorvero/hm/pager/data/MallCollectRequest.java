/*
 * Builds and posts a points-mall collect or uncollect request for one product. It mirrors
 * CollectRequest but uses the "ReqMallCollectPage" action and NetSettings.ALTERNATE. A single
 * ProductCollectXmlConfig is wrapped in a UserCollectDataXmlConfig, serialized to JSON and posted.
 * MallCollectResponseHandler or MallCollectErrorCallback then sends the outcome to the handler
 * field.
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
 * 积分商城商品收藏请求
 */
public class MallCollectRequest {
	// 上下文对象
	private Context context;
	Handler handler = null;
	/**
	 * Log tag that MallCollectResponseHandler uses when it logs the raw reply.
	 */
	protected static final String LOG_TAG = "CheckMallIsLike";

	public MallCollectRequest(Context context, Handler handle) {
		this.context = context;
		this.handler = handle;
	}

	/**
	 * 积分商城商品收藏请求
	 * 
	 * @param searchType
	 *            操作类型
	 * @param isLogin
	 *            当前登录用户是否已登录
	 * @param productId
	 *            产品ID
	 * @param pcType
	 *            收藏对象类型
	 * @param successWhat
	 *            处理成功消息ID
	 * @param failWhat
	 *            处理失败消息ID
	 */
	public void requestMallCollect(int searchType, boolean isLogin,
			int productId, int pcType, int successWhat, int failWhat) {
		String url = ApiUrls.buildTokenApiUrl(context, "ReqMallCollectPage", "");

		JSONObject collectReq = new JSONObject();
		// 商品列表
		ProductCollectXmlConfig product = new ProductCollectXmlConfig();
		UserCollectDataXmlConfig config = new UserCollectDataXmlConfig();
		ArrayList<ProductCollectXmlConfig> products = new ArrayList<ProductCollectXmlConfig>();

		if (isLogin) {
			// 设置用户编号
			product.setUserId(AccountManager.getInstance().getCurrentUser()
					.getId());
		} else {
			// 游客-积分商城，设置-1
			if (productId == 2) {
				// Here the guest test is on productId, not searchType: a guest gets -1 only when
				// productId is 2, and otherwise the user id is left unset.
				product.setUserId(-1);
			}
		}

		// 设置商品或顾问
		product.setPcType(pcType);
		product.setProductId(productId);
		// 设置收藏类型
		product.setOperatorId(searchType);

		products.add(product);
		config.setUserCollectItems(products);
		ObjectSerializer.writeJson(collectReq, config);

		// productId is passed as requestType, so the handler's silent empty-result case applies
		// when productId is 2.
		MallCollectResponseHandler responseCallBack = new MallCollectResponseHandler(
				this, successWhat, failWhat, productId);
		MallCollectErrorCallback errorCallBack = new MallCollectErrorCallback(
				this, failWhat);
		// The request body is the JSON text encoded with the platform default charset, posted with
		// the alternate network settings.
		ApiRequest.postData(context, url, collectReq.toString().getBytes(),
				NetSettings.ALTERNATE, errorCallBack, null, responseCallBack,
				null);
	}
}
