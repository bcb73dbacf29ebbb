/*
 * Network callback for PastProductFragment requests whose error and event hooks are empty, so
 * failures cause no toast or state change here.
 */
package com.lorvero.hm.fragment;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class PastProductResultCallback extends NetCallbackAdapter {
	final PastProductFragment fragment;

	PastProductResultCallback(PastProductFragment pastProductFragment) {
		fragment = pastProductFragment;
	}

	@Override
	public void onError(int paramInt, Exception paramException,
			Object paramObject) {
	}

	@Override
	public void onEvent(Object paramObject1, Object paramObject2) {
	}
}
