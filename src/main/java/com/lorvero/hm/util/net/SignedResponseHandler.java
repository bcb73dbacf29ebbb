package com.lorvero.hm.util.net;

import com.lorvero.hm.util.DataCodec;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

/**
 * Decoder whose signature check is off until setSigned(true); ApiRequest.postData and
 * postDataSimple switch it on.
 */
public class SignedResponseHandler implements Decoder {
	private boolean signed;		// Pass-through unless this is set.
	
	/**
	 * Hands the reply to parseResult, which the response handlers override.
	 */
	@Override
	public Object decode(byte[] rawData, NetTask2 task, ResultListener callback, Object weakContext) {
		return parseResult(rawData, task, callback, weakContext);
	}
	
	public Object parseResult(byte[] rawData, NetTask2 task, ResultListener callback, Object weakContext) {
		if (signed) {
			// the data carries a signature at its head: check it and trim it
			return stripSignature(rawData);
		}
		
		return rawData;
	}
	
	protected byte[] stripSignature(byte[] rawData) {
		String data = new String(rawData);
		// check if the first 32 characters are the correct signature
		if (data.length()>32) {
			String signStr = data.substring(0, 32);
			String dataPure = data.substring(32);
			// The signature is computed over the remaining text re-encoded with the default
			// charset, so it must match how the sender signed it.
			String signStrCheckVal = DataCodec.signData(dataPure.getBytes());
			if (signStrCheckVal.equals(signStr)) {
				return DataCodec.decodeToBytes(dataPure);
			}
		}
		// Both a short body and a signature mismatch yield null; callers treat null as no data.
		return null;
	}
	
	public boolean getSigned() {
		return signed;
	}
	
	public void setSigned(boolean signed) {
		this.signed = signed;
	}
}
