/*
 * Requests ReqFenListPage with no body, PRESET_B settings and type sent as the Type parameter,
 * supplying a ScoreDetailDataXmlConfig target.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ScoreDetailDataXmlConfig;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;

import app.toolkit.util.NetSettings;

/**
 * 积分明细列表
 */

public class ScoreDetailRequest extends SignedDataRequest<ScoreDetailXmlConfig> {
	public static final int TYPE_REFRESH = -1;
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ALL = 1;

	/**
	 * type is appended as-is, so TYPE_REFRESH yields Type=-1 and TYPE_ALL yields Type=1; any other
	 * int is sent just the same.
	 */
	public ScoreDetailRequest(Context context, int type) {
		super(context, ApiUrls.buildTokenApiUrl(context, "ReqFenListPage&Type=" + type, ""), getNetSettings(), null);
		setUsePostBody(false);
	}

	private static NetSettings getNetSettings() {
		return NetSettings.PRESET_B;
	}

	@Override
	protected Object newTarget() {
		return new ScoreDetailDataXmlConfig();
	}

}
