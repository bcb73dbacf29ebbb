/*
 * Keeps the app's single login session. init stores the application context and at once tries an
 * automatic login, chosen by the saved "loginType" preference. Both login paths fill the shared
 * currentUser from the first stored user row and from device details, post it as JSON, and leave
 * the answer to callback objects. On success those callbacks save the token and call updateUser,
 * which is the only place loggedIn becomes true. Screens call requireLogin or requireLoginOrFinish
 * to send the user to LoginActivity while loggedIn is false. logout drops ShareSDK accounts, the
 * session state and the saved preferences.
 */
package com.lorvero.hm.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.lorvero.hm.activity.LoginActivity;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * 帐号管理器
 */
public class AccountManager {
	/**
	 * The one shared instance, created lazily by getInstance.
	 */
	private static volatile AccountManager instance = null;
    /**
     * Set by init and read by the login callbacks in this package to store the token.
     */
    Context appContext;
    /**
     * Replaced by a fresh object in autoLogin, filled by the login methods and updateUser, and set
     * to null by logout.
     */
    private UserXmlConfig currentUser = null;
    private int status;

    private boolean pending = false;
    /**
     * False at start and after logout; only updateUser sets it true.
     */
    private boolean loggedIn = false;
    
    /**
     * Rebuilt by each login method and by logout before it is used.
     */
    HmDataAccessor userDao = null;
	/**
	 * 默认构造器
	 * 
	 */
    private AccountManager(){    	
    }
	
	/**
	 * 取得当前类实例
	 * 
	 * @return	类实例
	 */
	public static synchronized AccountManager getInstance() {
		// The first call creates the instance; later calls return the same object.
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}
	
    /**
     * Must run once before requireLogin or any login. The context is kept for the life of the
     * singleton, and the login request is sent at once.
     */
    protected void init(Context context) {
    	this.appContext = context;    	
    	autoLogin();
    }
    
    /**
     * 自动登录
     */
    private void autoLogin() {
    	// A new user object, so the login methods never write into null, even after logout has
    	// cleared currentUser.
    	currentUser = new UserXmlConfig();
        // An empty or unrecognised loginType sends no request, and loggedIn stays false.
        if (!PrefUtil.getString(appContext,"loginType","").equals("")) {
        	// 常规登陆
	    	if (PrefUtil.getString(appContext,"loginType","").equals("normalLogin")) {
	    		loginWithPassword();
	    	}
	    	// 第三方登陆
	    	else if (PrefUtil.getString(appContext, "loginType", "").equals("thirdLogin")) {
				loginWithThirdParty();
	    	}
    	}
    }

    private void checkInitialized() {
        if (appContext == null) {
            // Reached only from requireLogin when the user is not logged in and init never ran.
            throw new IllegalArgumentException("AccountManager must be init befor used");
        }
    }

    /**
     * 取得登录状态
     * @return  登录状态
     */
    public int getStatus() {
    	return -1;
    }

    /**
     * 是否已经登录
     * @return  当前登录状态
     */
    public boolean isLoggedIn() {
        // Stays false while a login request is outstanding, because only the success callback
        // flips it.
        return loggedIn;
    }

    /**
     * 检查登录状态，未登录时打开登录界面
     * @param context	上下文
     * @return	当前登录状态
     */
    public boolean requireLogin(Activity context) {
        if (!isLoggedIn()) {
            checkInitialized();

            // The intent is built with the stored application context but started from the given
            // activity.
            Intent intent = new Intent(appContext, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }

        return true;
    }
    
    /**
     * 判断登录状态
     * @param context	上下文
     */
    public void requireLoginOrFinish(Activity context) {
        // Closes the caller after the login screen is launched, so the user returns to an earlier
        // screen rather than to this one.
        if(!requireLogin(context)) {
            context.finish();
        }
    }
    
    /**
     * 设置登录状态
     * @param loggedIn	登录状态
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
    
    /**
     * 取得当前用户
     * @return	当前用户
     */
    public UserXmlConfig getCurrentUser() {
        return currentUser;
    }
    
    /**
     * 设置当前用户
     * @param currentUser 当前用户
     */
    public void setCurrentUser(UserXmlConfig currentUser) {
        this.currentUser = currentUser;
    }
    
    /**
     * 重置
     */
    public void reset() {
    }

    /**
     * 释放资源
     */
    public void release() {
    }

    /**
     *更新用户信息
     * @param user
     */
	public void updateUser(UserXmlConfig user) {
		// 设置当前用户信息
		currentUser.setId(user.getId());
		// Requires currentUser to be non-null, which autoLogin provides. Fields not copied here,
		// such as the password, keep the values set by the login request.
		currentUser.setNickName(user.getNickName());
		currentUser.setLoginName(user.getLoginName());
		currentUser.setRegDate(user.getRegDate());
		currentUser.setIntegral(user.getIntegral());
		currentUser.setDegree(user.getDegree());
		currentUser.setSex(user.getSex());
		currentUser.setGuid(user.getGuid());
		currentUser.setMobile(user.getMobile());
		currentUser.setAddr(user.getAddr());
		currentUser.setFilePath(user.getFilePath());		
		// Device fields come from this device, not from the server's user object.
		currentUser.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
		currentUser.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
		currentUser.setOs(HmApplication.getHmApplication().getPlatform());
		currentUser.setOsVer(HmApplication.getHmApplication().getOsVersion());
		currentUser.setBirthDay(user.getBirthDay());
		
		currentUser.setThirdPlatForm(user.getThirdPlatForm());		
		// Expire is stamped with the device clock at the moment the response is applied.
		currentUser.setExpire(System.currentTimeMillis());
		
		//登陆成功
		AccountManager.getInstance().setLoggedIn(true);
		AccountManager.getInstance().setCurrentUser(currentUser);
	}
	/**
	 * 返登陆前的状态
	 */
	public void logout(Context context){
		
		//清除第三方登陆信息
		Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
		// Each platform's stored account is removed only when it reports itself valid.
		if (qq.isValid()) {
			qq.removeAccount();
		}		
		Platform qzone = ShareSDK.getPlatform(context,QZone.NAME);
		if (qzone.isValid()) {
			qzone.removeAccount();
		}			
		Platform renren = ShareSDK.getPlatform(context,Renren.NAME);
		if (renren.isValid()) {
			renren.removeAccount();
		}		
		Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		if (sinaWeibo.isValid()) {
			sinaWeibo.removeAccount();
		}
		HmApplication.getHmApplication().setTaskRemovable(false);		
		// After this, isLoggedIn is false and getCurrentUser returns null until autoLogin creates
		// a new user object.
		AccountManager.getInstance().setLoggedIn(false);
		AccountManager.getInstance().setCurrentUser(null);
		
		// 清空用户信息。
		userDao = new HmDataAccessor(UserXmlConfig.class);
		// Calls createTable for the UserXmlConfig table through the shared database helper.
		userDao.createTable(HmAppDbHelper.getInstance(context));
		
		// Clears the saved user info, the token and the shared preferences, in that order.
		PrefUtil.clearUserInfo(context);
    	PrefUtil.clearToken(context);
    	PrefUtil.clearSharePrefs(context);
	}    
    
	/**
	 *   密码登陆     
	 */
	private void loginWithPassword(){		
		//请求登陆网络地址
		String url = ApiUrls.buildTokenApiUrl(appContext, "ReqLoginPage","");
		JSONObject json = new JSONObject();
		UserDataXmlConfig userData = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
			
		// Reads every stored user row without filters; only the first row supplies the login name
		// and password.
		userDao = new HmDataAccessor(UserXmlConfig.class);
		@SuppressWarnings("unchecked")
		List<UserXmlConfig> localUser = (ArrayList<UserXmlConfig>)userDao.queryList(HmAppDbHelper.getInstance(appContext), null, null, null, null);
			
		// With no stored row, the fresh currentUser keeps empty credentials and the request is
		// still sent.
		if (localUser.size() > 0 && localUser != null) {
			currentUser.setLoginName(localUser.get(0).getLoginName());
			currentUser.setPassword(localUser.get(0).getPassword());
		}
		currentUser.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
		currentUser.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
		currentUser.setOs(HmApplication.getHmApplication().getPlatform());
		currentUser.setOsVer(HmApplication.getHmApplication().getOsVersion());
		// The request body wraps a users list holding just this one user.
		users.add(currentUser);				
		userData.setUsers(users);
		ObjectSerializer.writeTo(json, userData);
		
		// 成功回调
		NormalLoginCallback successCallback = new NormalLoginCallback(this);
		// 失败回调
		NormalLoginErrorCallback errorCallback = new NormalLoginErrorCallback(this);
		// The body is JSON text encoded in the platform default charset. The outcome is handled
		// only by the two callbacks.
		ApiRequest.postData(appContext, url, json.toString().getBytes(),NetSettings.DEFAULT, errorCallback, null, successCallback, null);	
	}
	
	
	/**
	 * 第三方登陆
	 */
	private void loginWithThirdParty(){
		// 请求登陆网络地址
		String url = ApiUrls.buildTokenApiUrl(appContext, "ReqThirdLoginPage","");
            
		JSONObject json = new JSONObject();
		UserDataXmlConfig userData = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
		
		// Same steps as the password path, against the third-party endpoint.
		userDao = new HmDataAccessor(UserXmlConfig.class);
		@SuppressWarnings("unchecked")
		List<UserXmlConfig> localThirdUser = (List<UserXmlConfig>)userDao.queryList(HmAppDbHelper.getInstance(appContext), null, null, null, null); 
		if (localThirdUser.size() > 0 && localThirdUser != null) {			
			currentUser.setLoginName(localThirdUser.get(0).getLoginName());
			// Appending "" turns a null password into the text "null".
			currentUser.setPassword(localThirdUser.get(0).getPassword()+"");		
		}
		// Profile fields come from preferences, not from the stored row.
		currentUser.setNickName(PrefUtil.getString(appContext, "nickName","")+"");
		currentUser.setSex(PrefUtil.getString(appContext, "sex","")+"");
		currentUser.setAddr(PrefUtil.getString(appContext, "addr",""));
		// 用户图像
		currentUser.setFilePath(PrefUtil.getString(appContext, "ImFileField","")+"");				
		// parseInt throws NumberFormatException when the "status" preference is missing (default
		// "") or not numeric. Nothing here catches it, so it leaves autoLogin and init.
		currentUser.setStatus(Integer.parseInt(PrefUtil.getString(appContext, "status","")));	
		
		currentUser.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
		currentUser.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
		currentUser.setOs(HmApplication.getHmApplication().getPlatform());
		currentUser.setOsVer(HmApplication.getHmApplication().getOsVersion());
		users.add(currentUser);				
		userData.setUsers(users);
		ObjectSerializer.writeTo(json, userData);
		// 请求内容含密码，不写入日志
		Logger.debug("--------第三方登录----------", " ");
		// 成功回调
		ThirdLoginCallback successCallback = new ThirdLoginCallback(this);
		// 失败回调
		ThirdLoginErrorCallback errorCallback = new ThirdLoginErrorCallback(this);
		// Success and failure are reported only through the third-party callbacks.
		ApiRequest.postData(appContext, url, json.toString().getBytes(),NetSettings.DEFAULT, errorCallback, null, successCallback, null);			
	}    
}
