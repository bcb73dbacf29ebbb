package com.lorvero.hm.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvero.hm.util.DataCodec;
import com.lorvero.hm.util.net.SignedResponseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.DateUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

/** Replies of the main kinds bind, with the keys the server sends, into the beans the screens read. */
@RunWith(RobolectricTestRunner.class)
public class RepliesBindTest {

	/** A handler as the app's ~40 are written: it overrides parseResult and lets super check the signature. */
	private static final class LoginParser extends SignedResponseHandler {
		@Override
		public Object parseResult(byte[] data, NetTask2 task, ResultListener listener, Object target) {
			byte[] json = (byte[]) super.parseResult(data, task, listener, target);
			if (json == null) {
				return null;
			}
			try {
				ObjectSerializer.readJson(new JSONObject(new String(json, "UTF-8")), target);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return target;
		}
	}

	private static byte[] signedReply(String json) {
		byte[] hex = DataCodec.encodeBytes(json.getBytes());
		return (DataCodec.signData(hex) + new String(hex)).getBytes();
	}

	@Test
	public void signedLoginReplyReachesParseResultAndBindsResultAndUser() {
		String json = "{\"RESULT\":[{\"CODE\":\"1\",\"MESSAGE\":\"ok\",\"EXT_DATE\":\"tok-9\"}],"
				+ "\"USERS\":[{\"US_ID\":\"1001\",\"US_LOGIN_NAME\":\"alice\",\"US_NICK_NAME\":\"Alice\","
				+ "\"US_GUID\":\"g-1\",\"US_SEX\":\"02\",\"US_MOBILE\":\"13800000000\",\"US_ADDR\":\"Shanghai\","
				+ "\"US_BIRTHDAY\":\"1990-01-02\",\"US_INTEGRAL\":\"120\",\"US_DEGREE\":\"2\",\"US_STATUS\":\"6\","
				+ "\"US_THIRD_PLATFORM\":\"0\",\"IM_FILE_PATH\":\"http://img/u.jpg\"}]}";
		LoginParser parser = new LoginParser();
		parser.setSigned(true);
		ActivityLoginDataXmlConfig login = (ActivityLoginDataXmlConfig) parser.decode(signedReply(json), null, null,
				new ActivityLoginDataXmlConfig());

		MessageXmlConfig result = login.getResult().get(0);
		assertEquals(1, result.getCode());
		assertEquals("tok-9", result.getExtDate());
		UserXmlConfig user = login.getUsers().get(0);
		assertEquals(1001, user.getId());
		assertEquals("alice Alice g-1 02 13800000000 Shanghai http://img/u.jpg", user.getLoginName() + " "
				+ user.getNickName() + " " + user.getGuid() + " " + user.getSex() + " " + user.getMobile() + " "
				+ user.getAddr() + " " + user.getFilePath());
		assertEquals("1990-01-02", DateUtils.formatDate(user.getBirthDay()));
		assertEquals(120, user.getIntegral());
		assertEquals(2, user.getDegree());
		assertEquals(6, user.getStatus());
		assertEquals(0, user.getThirdPlatForm());

		byte[] tampered = signedReply(json);
		tampered[0] = (byte) (tampered[0] == 'a' ? 'b' : 'a');
		assertNull(parser.decode(tampered, null, null, new ActivityLoginDataXmlConfig()));
	}

	@Test
	public void pagedCouponListAndProductDayInfoBind() throws Exception {
		CouponDataXmlConfig coupons = new CouponDataXmlConfig();
		ObjectSerializer.readJson(new JSONObject("{\"PAGE_INFO\":[{\"ITEMCOUNT\":\"7\",\"CURRENTPAGE\":\"0\",\"PAGESIZE\":\"20\"}],"
				+ "\"COUPON_LIST\":[{\"PCT_ID\":\"31\",\"PCT_NAME\":\"10 off\",\"PCT_MONEY_NAME\":\"10\",\"PCT_DESC\":\"d\","
				+ "\"PCT_EN_DATE\":\"2015-03-04\",\"PCT_BI_ID\":\"7\",\"BI_NAME\":\"Acme\",\"BI_IM_FILE_PATH\":\"http://img/s.png\","
				+ "\"PCL_COUNT\":\"2\"}]}"), coupons);
		assertEquals(7, coupons.size());
		UserCouponXmlConfig coupon = coupons.getList().get(0);
		assertEquals(31, coupon.getCouponPctId());
		assertEquals(7, coupon.getShopId());
		assertEquals(2, coupon.getCount());
		assertEquals("10 off 10 d Acme http://img/s.png 2015-03-04", coupon.getCouponName() + " " + coupon.getMoneyName()
				+ " " + coupon.getDesc() + " " + coupon.getName() + " " + coupon.getFilePath() + " "
				+ DateUtils.formatDate(coupon.getEndDate()));

		JSONObject dayInfo = new JSONObject("{\"GL_DAY_PRODUCT_LIST\":[{\"DPL_ID\":\"88\",\"DPL_TITLE\":\"Phone\","
				+ "\"DPL_GUESS_PRICE\":\"99.5\",\"IM_FILE_PATH\":\"http://img/p.jpg\"}],"
				+ "\"B_BUSINESS_INFO\":[{\"BI_ID\":\"7\",\"BI_NAME\":\"Acme\",\"BI_WAP_URL\":\"http://m.acme\",\"BI_WEB_URL\":\"http://acme\"}]}");
		DayProductDetailListXmlConfig products = new DayProductDetailListXmlConfig();
		ObjectSerializer.readJson(dayInfo, products);
		DayProductDetailXmlConfig product = products.getProductInfoItems().get(0);
		assertEquals(88, product.getId());
		assertEquals("Phone http://img/p.jpg", product.getDplTitle() + " " + product.getFilePath());
		assertEquals(99.5f, product.getPrice(), 0f);
		BusinessInfoDataXmlConfig business = new BusinessInfoDataXmlConfig();
		ObjectSerializer.readJson(dayInfo, business);
		BusinessInfoXmlConfig shop = business.getBusinessInfo().get(0);
		assertEquals(7, shop.getId());
		assertEquals("Acme http://m.acme http://acme", shop.getName() + " " + shop.getWapUrl() + " " + shop.getWebUrl());
	}
}
