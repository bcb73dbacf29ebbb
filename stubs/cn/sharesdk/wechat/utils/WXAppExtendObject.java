// Stand-in for the WeChat SDK's WXAppExtendObject: a message body carrying the app's own text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
