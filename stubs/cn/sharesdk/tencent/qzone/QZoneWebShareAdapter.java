// Stand-in for ShareSDK's QZoneWebShareAdapter: the app's hook into the QZone web share page.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class QZoneWebShareAdapter extends AuthorizeAdapter {
}
