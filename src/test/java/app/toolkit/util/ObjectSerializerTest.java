/*
 * Builds one bean holding a one-item shop list and a two-item SKU list, writes it with
 * ObjectSerializer into a JSONObject or a DataOutputStream, reads it back into a fresh bean, and
 * checks the copy. The JSON test also inspects the written keys: numbers are read back as text,
 * and unset fields and lists are left out rather than written. Both tests share bean() and
 * assertSame, so a field set in one must be checked in the other.
 */
package app.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvero.hm.xml.MallBusinessInfoXmlConfig;
import com.lorvero.hm.xml.MallDetailDataXmlConfig;
import com.lorvero.hm.xml.MallProductInfoSkuXmlConfig;

/** An app bean with its lists bound to and from JSON and the binary form, under the annotations' names. */
@RunWith(RobolectricTestRunner.class)
public class ObjectSerializerTest {

	/**
	 * Parsed once and shared, so the equality check after reading holds only if the round trip
	 * keeps the value to the second.
	 */
	private static final Date WHEN = DateUtils.parseDateTime("2015-01-01 20:04:05");

	private static MallDetailDataXmlConfig bean() {
		MallBusinessInfoXmlConfig shop = new MallBusinessInfoXmlConfig();
		shop.setBiId(7);
		shop.setBiName("店铺");
		shop.setBiRegDate(WHEN);
		ArrayList<MallBusinessInfoXmlConfig> shops = new ArrayList<MallBusinessInfoXmlConfig>();
		shops.add(shop);
		MallProductInfoSkuXmlConfig sku = new MallProductInfoSkuXmlConfig();
		sku.setIsKc(3);
		sku.setIsPrice(12.5f);
		sku.setIsFilePath("http://img/1.jpg");
		ArrayList<MallProductInfoSkuXmlConfig> skus = new ArrayList<MallProductInfoSkuXmlConfig>();
		skus.add(sku);
		// The second SKU stays empty so unset fields travel through both forms; only the list size
		// of 2 is checked for it.
		skus.add(new MallProductInfoSkuXmlConfig());
		MallDetailDataXmlConfig data = new MallDetailDataXmlConfig();
		data.setMallBusinessInfoItems(shops);
		data.setMallProductInfoSkuItems(skus);
		return data;
	}

	private static void assertSame(MallDetailDataXmlConfig read) {
		MallBusinessInfoXmlConfig shop = read.getMallBusinessInfoItems().get(0);
		assertEquals(7, shop.getBiId());
		assertEquals("店铺", shop.getBiName());
		assertEquals(WHEN, shop.getBiRegDate());
		// The web URL was never set, so null must come back as null, not as empty text.
		assertNull(shop.getBiWebUrl());
		assertEquals(2, read.getMallProductInfoSkuItems().size());
		MallProductInfoSkuXmlConfig sku = read.getMallProductInfoSkuItems().get(0);
		assertEquals(3, sku.getIsKc());
		assertEquals(12.5f, sku.getIsPrice(), 0f);
		assertEquals("http://img/1.jpg", sku.getIsFilePath());
		// The image list was never set, so reading must leave it null rather than create an empty
		// list.
		assertNull(read.getMallImageItems());
	}

	@Test
	public void jsonRoundTripUsesAnnotatedNames() throws Exception {
		JSONObject json = new JSONObject();
		ObjectSerializer.writeJson(json, bean());

		JSONObject shop = json.getJSONArray("B_BUSINESS_INFO").getJSONObject(0);
		assertEquals("7", shop.getString("BI_ID"));
		assertEquals("2015-01-01 20:04:05", shop.getString("BI_REG_DATE"));
		assertFalse(shop.has("BI_WEB_URL"));
		assertEquals("3", json.getJSONArray("PRODUCT_INFO_SKU").getJSONObject(0).getString("IS_KC"));
		assertFalse(json.has("PRODUCT_IMAGE"));

		MallDetailDataXmlConfig read = new MallDetailDataXmlConfig();
		// Re-parsed from its text so the reader sees only what a transmitted document would carry.
		ObjectSerializer.fill(new JSONObject(json.toString()), read);
		assertSame(read);
	}

	@Test
	public void binaryRoundTrip() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectSerializer.writeStream(new DataOutputStream(bytes), bean());

		MallDetailDataXmlConfig read = new MallDetailDataXmlConfig();
		ObjectSerializer.readStream(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), read);
		assertSame(read);
	}
}
