/*
 * Process-wide application object holding shared toolkit state: a reflectively created
 * ToolkitContext, the XML-bound AppConfig, manifest meta-data, a lazily fetched device id, network
 * checks and an id sequence. Configuration flows from the manifest's applicationXml meta-data,
 * through a resource id, into parseXml. That method binds AppConfig, then creates and initializes
 * each listed Initializer. readMetaData must therefore run before loadApplicationXml. The static
 * instance is set in onCreate or replaced by init2.
 */
package yjc.toolkit.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import yjc.toolkit.system.Initializer;
import yjc.toolkit.system.ToolkitContext;
import app.toolkit.util.ObjectSerializer;
import app.toolkit.util.ReflectUtils;
import app.toolkit.util.ResourceIds;
import app.toolkit.util.Strings;
import app.toolkit.util.ToolkitConstants;

/**
 * XML的配置文件对应应用程序
 */
public class ToolkitApplication extends Application {
	/**
	 * Null until onCreate or init2 assigns it.
	 */
	private static ToolkitApplication instance;  
	public static final String DEFAULT_DEVICE_ID = "00000000";
	
	/**
	 * Ids handed out by nextId start at 1.
	 */
	private final SequenceCounter idCounter = new SequenceCounter();
	private TelephonyManager telephonyManager;
	
	private String deviceId;
	private int versionCode;
	private boolean wifiAvailable,mobileAvailable,networkChecked;
	private final AppConfig xmlConfig = new AppConfig();
	/**
	 * Stays null if the class is absent or createInstance returns null, and initializers then
	 * receive null.
	 */
	private ToolkitContext sysComponent;
	private ArrayList<Initializer> plugins;
	private String applicationXml;
	
	
	/**
	 * A missing DefaultToolkitContext class is swallowed, so construction never fails on it.
	 */
	public ToolkitApplication(){
		// 系统组件通过类名反射加载
		try {
			Class<?> clazz = Class.forName("yjc.toolkit.system.DefaultToolkitContext");
			Object obj = ReflectUtils.createInstance(clazz);
			if(obj != null){
				sysComponent = (ToolkitContext)obj;
			}
		} catch (ClassNotFoundException e) {}
	}
	
	/**
	 * A null NetworkInfo, meaning the device lacks that network type, counts as unavailable.
	 */
	private void updateNetworkState(){
		if(!networkChecked){
			ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo tempInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			wifiAvailable = tempInfo == null ? false : tempInfo.isAvailable();
			tempInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			mobileAvailable = tempInfo == null ? false : tempInfo.isAvailable();
			networkChecked = false;
		}
	}
	
	/**
	 * A null or empty name skips loading. An id of 0 means no xml resource has that name, so
	 * nothing is parsed.
	 */
	private void loadApplicationXml(){
		if(!Strings.isNullOrEmpty(applicationXml)){
			int xmlId = ResourceIds.xmlId(this,applicationXml);
			if(xmlId != 0){
				Resources resources = getResources();
				XmlResourceParser parser = resources.getXml(xmlId);
				parseXml(parser);
			}
		}
	}
	
	/**
	 * Each class name is loaded and built with its no-argument constructor, then initialized at
	 * once in list order. A later initializer therefore sees earlier ones already set up. A class
	 * that is not an Initializer fails the cast.
	 */
	private void parseXml(XmlPullParser xml){
		ObjectSerializer.readXml(xml,ToolkitConstants.qname,xmlConfig);
		ArrayList<String> plugs = xmlConfig.getInitializations();
		if(plugs != null){
			plugins = new ArrayList<Initializer>();
			for(String className : plugs){
				Class<?> clazz = ReflectUtils.loadClass(className);
				Initializer initializer = (Initializer) ReflectUtils.createInstance(clazz);
				plugins.add(initializer);
				initializer.init(this, sysComponent);
			}
		}
	}
	
	/**
	 * An unknown package is ignored. Without meta-data, applicationXml stays null and versionCode
	 * stays 0, and "version" also defaults to 0 when absent.
	 */
	private void readMetaData(){
		PackageManager packageManager = this.getPackageManager();
		String packageName = this.getPackageName();
		
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if(metaData != null){
				applicationXml = metaData.getString("applicationXml");
				versionCode = metaData.getInt("version",0);
				onReadMetaData(metaData);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	/**
	 * Subclass hook, called only when meta-data exists; it does nothing by default.
	 */
	protected void onReadMetaData(Bundle metaData){
	}

	public final ToolkitContext getSysComponent() {
		return sysComponent;
	}

	public final String getConfigValue(String key){
		return xmlConfig.getHost(key);
	}
	
	public final String getDeviceId2(){
		// Cached after the first lookup; a device without an id, or one that withholds it, falls
		// back to the eight-zero placeholder.
		if(deviceId == null){
			try {
				deviceId = getTelephonyManager().getDeviceId();
			} catch (SecurityException e) {
				// A withheld id is read as no id.
			}
			if(deviceId == null){
				deviceId = DEFAULT_DEVICE_ID;
			}
		}
		return deviceId;
	}
	
	public final TelephonyManager getTelephonyManager(){
		if(telephonyManager == null){
			// Fetched from the application context on first use, then reused.
			telephonyManager = (TelephonyManager)this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		}
		return telephonyManager;
	}
	
	public final int getVersionCode(){
		return this.versionCode;
	}
	
	public final boolean isMobileAvailable(){
		// Availability is refreshed through updateNetworkState before it is returned.
		updateNetworkState();
		return this.mobileAvailable;
	}
	
	public final boolean isWifiAvailable(){
		updateNetworkState();
		return this.wifiAvailable;
	}
	
	public final int nextId(){
		return idCounter.next();
	}

	@Override
    public void onCreate() {
        super.onCreate();
        instance = this; 
    }
	
	public static final ToolkitApplication getInstance(){
		return instance;
	}
	
	/**
	 * Builds the instance directly instead of through the platform, so onCreate does not run for
	 * it, and it replaces any instance set there. A null parser leaves the config empty and
	 * creates no initializers.
	 */
	public static final void init2(XmlPullParser parser){
		instance = new ToolkitApplication();
		if(parser != null){
			instance.parseXml(parser);
		}
	}
}
