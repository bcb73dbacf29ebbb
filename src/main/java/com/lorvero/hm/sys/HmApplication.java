/*
 * Sets up the process once in onCreate: reads manifest meta-data, loads the SQLCipher libraries
 * before creating two app tables in the encrypted database, installs the crash handler, configures
 * the shared ImageLoader, starts the account manager and JPush, and registers a receiver for time
 * and time-zone changes. After that it acts as a process-wide store reached through
 * getHmApplication, holding the session token, push registration id, screen size, device id,
 * product rounds and the activities that exitApp finishes. Screen size and device id are computed
 * on first use and kept.
 */
package com.lorvero.hm.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.lorvero.hm.sqlite.TableChecker;
import com.lorvero.hm.util.DeviceUuidUtil;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

import yjc.toolkit.app.ProgramCrashExceptionHandler;
import yjc.toolkit.app.ToolkitApplication;

public class HmApplication extends ToolkitApplication {

    /**
     * Shared by other classes; initImageLoader must run before it loads any image.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    private IntentFilter timeChangeFilter;
    private TimeChangedReceiver timeChangedReceiver;

    /**
     * Filled by addActivity, emptied by removeActivity, and walked in order by exitApp.
     */
    private List<Activity> activityStack = new LinkedList<Activity>();

    private final String platform = "Android";

    private int screenWidth;
    private int screenHeight;

    private String appVersion;
    private String sessionToken;
    private String registrationId;

    private final String serverUrl = "http://203.0.113.10:8686/";

    private final String charset = "UTF-8";

    private final String defaultGuid = "YOUR_GUEST_GUID";

    private String deviceUuid = null;

    private UserXmlConfig userConfig = null;

    private int cacheState;

    private boolean initialized = false;

    private long lastSyncTime;

    public ArrayList<DayProductRoundDetailXmlConfig> dayProductRoundList;

    public DayProductRoundDetailXmlConfig dayProductRound;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setEnabled(false);
        Logger.setTag("Hmm");

        readAppMetadata();

        // The native libraries must be loaded before createTables, since TableChecker opens the
        // encrypted database through HmAppDbHelper.
        SQLiteDatabase.loadLibs(this);
        // 创建表
        createTables();

        new ProgramCrashExceptionHandler(this);

        initImageLoader(getApplicationContext());

        AccountManager.getInstance().init(getApplicationContext());

        // 极光推送初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 时间变化监听器
        timeChangeFilter = new IntentFilter();
        // Only these two actions reach the receiver through this filter; the date-change action
        // TimeChangedReceiver also checks is not included.
        timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangedReceiver = new TimeChangedReceiver();
        //动态注册TimeChangedReceiver
        registerReceiver(timeChangedReceiver, timeChangeFilter);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters only when onCreate has created the receiver.
        if (timeChangedReceiver != null) {
            //动态反注册TimeChangedReceiver
            unregisterReceiver(timeChangedReceiver);
        }
    }

    /**
     * Disk files go to the app cache directory; three loader threads run at two steps below normal
     * priority, and LIFO order loads the most recently requested image first. Where a builder
     * setter is called twice, such as the disk file name generator, the later call is the one in
     * effect.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(defaultOptions).writeDebugLogs().build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Each check leaves an existing table untouched, so running this on every launch keeps stored
     * rows.
     */
    public void createTables() {
        // 获取猜价猜过的产品表
        new TableChecker().ensureTable("get_guess_price_mark", "create table get_guess_price_mark (userId int,dpid int)");

        // 解析猜过的产品
        new TableChecker().ensureTable("product_guess_mark", "create table product_guess_mark (userId int,id int)");

    }

    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Zero means not yet measured; the first call fills both width and height from the default
     * display's metrics.
     */
    public final int getScreenWidth() {
        if (screenWidth == 0) {
            initScreenMetrics();
        }
        return screenWidth;
    }

    public final int getScreenHeight() {
        if (screenHeight == 0) {
            initScreenMetrics();
        }
        return screenHeight;
    }

    /**
     * Reads appVersion from the manifest meta-data and passes the whole bundle to onReadMetaData;
     * with no meta-data or no package info, appVersion stays null.
     */
    private void readAppMetadata() {
        ApplicationInfo appInfo = null;
        Bundle metaData = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
            if (metaData != null) {
                appVersion = metaData.getString("appVersion");
                onReadMetaData(metaData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包信息时忽略
        }
    }

    /**
     * Both accessors use sessionToken: setUserId stores the token and getAppUserId returns it.
     */
    public final String getAppUserId() {
        return this.sessionToken;
    }

    public final void setUserId(String token) {
        this.sessionToken = token;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getCacheState() {
        return cacheState;
    }

    public void setCacheState(int cacheState) {
        this.cacheState = cacheState;
    }

    public final List<Activity> getActivityStack() {
        return activityStack;
    }

    //从退出清单中移除活动
    public void removeActivity(Activity activity) {
        // Checking contains first keeps each activity in the list at most once.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    //添加到退出清单的活动
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }


    //退出程序
    public void exitApp() {
        // Finishes each listed activity, then ends the whole process with System.exit(0).
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * HmApplication：Get singleton instance of Application.
     *
     * @return HmApplication
     */
    public final static HmApplication getHmApplication() {
        return (HmApplication) getInstance();
    }

    public final String getServerUrl() {
        // The system property hm.server.url points the app at another server; without it this
        // fixed address is returned, not the serverUrl field.
        return System.getProperty("hm.server.url", "http://api.shop.example/");
    }

    /**
     * 编码UTF-8
     * */
    public final String getCharset() {
        return this.charset;
    }

    /**
     * Returns the logged-in user's guid when there is a current user with a non-null guid;
     * otherwise the guest guid that getDefaultGuid also returns.
     */
    public final String getSessionGuid() {
        //如果用户已经登录，获得登录用户的userGuid,否则为默认的guest
        if (AccountManager.getInstance().getCurrentUser() != null && AccountManager.getInstance().getCurrentUser().getGuid() != null) {
            return AccountManager.getInstance().getCurrentUser().getGuid();
        }
        return defaultGuid;
    }

    /**
     * HmApplication：游客
     *
     * @return guid
     */
    public final String getDefaultGuid() {
        return defaultGuid;
    }

    /**
     * HmApplication：Android设备唯一标识
     *
     * @return uuid
     */
    public final String getDeviceUuid() {

        // Computed on the first call through DeviceUuidUtil and kept as a string for later calls.
        if (deviceUuid == null) {
            DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(getApplicationContext());
            UUID uuid = deviceUuidUtil.getDeviceUuid();
            deviceUuid = uuid.toString();
        }
        return deviceUuid;
    }

    /**
     * HmApplication:获得设备平台 "Android"
     *
     * @return platform
     */
    public final String getPlatform() {
        return platform;
    }

    /**
     * HmApplication:获得设备型号
     *
     * @return deviceModel
     */
    public final String getDeviceModel() {
        // Build.DEVICE is the device's industrial design name, not its marketing model name.
        return Build.DEVICE;
    }

    /**
     * HmApplication:获得系统版本
     *
     * @return osVersion
     */
    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Both read and write AccountManager's logged-in flag: hasPendingTasks returns it and
     * setTaskRemovable sets it.
     */
    public boolean hasPendingTasks() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public void setTaskRemovable(boolean removable) {
        AccountManager.getInstance().setLoggedIn(removable);
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * The round list and current round are public fields with plain accessors; nothing in this
     * class fills them.
     */
    public ArrayList<DayProductRoundDetailXmlConfig> getDayProductRoundList() {
        return dayProductRoundList;
    }

    public void setDayProductRoundList(ArrayList<DayProductRoundDetailXmlConfig> dayProductRoundList) {
        this.dayProductRoundList = dayProductRoundList;
    }

    public DayProductRoundDetailXmlConfig getDayProductRound() {
        return dayProductRound;
    }

    public void setDayProductRound(DayProductRoundDetailXmlConfig dayProductRound) {
        this.dayProductRound = dayProductRound;
    }
}
