package com.lorvero.hm.sqlite;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.Md5Util;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import net.sqlcipher.database.SQLiteDatabase;

import yjc.toolkit.data.CipherSQLiteDbHelper;

/**
 * Wraps the SQLCipher helper so every open uses a key derived from this device, and registers the
 * entity types stored in the database.
 */
public class HmAppDbHelper extends CipherSQLiteDbHelper {

    public static final String DB_NAME = "hm.db";

    private static HmAppDbHelper instance = null;
    private static String password = "";

    private Context context;

    protected HmAppDbHelper(Context context, String databaseName) {
        super(context, databaseName, 1);
        this.context = context;
        // The key is static, so the last constructed helper sets it for every instance; data
        // written under one device's key cannot be opened with another's.
        password = readDevicePassword();
        Logger.debug("<<<<<<<<HmAppDbHelper >>>>>>>>>", "<<<<<<<<<< sql pwd = ***>>>>>>>>>>>>>>");

        registerType(UserXmlConfig.class);
        registerType(DayProductDetailXmlConfig.class);
    }

    public HmAppDbHelper(Context context) {
        this(context, DB_NAME);
    }

    /**
     * Not synchronized itself; both public getInstance overloads lock on the class, which keeps
     * creation single.
     */
    private static HmAppDbHelper getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new HmAppDbHelper(context);
        }
        return instance;
    }

    /**
     * Get a shared database helper scoped with the current Application
     * context.
     */
    public static synchronized HmAppDbHelper getInstance(Activity activity) {
        // Passing the application context keeps the shared helper from holding an Activity after
        // it is destroyed.
        return getOrCreateInstance(activity.getApplication().getApplicationContext());
    }

    public static synchronized HmAppDbHelper getInstance(Context context) {
        return getOrCreateInstance(context.getApplicationContext());
    }

    public synchronized SQLiteDatabase getWritableDb() {
        return super.getWritableDatabase(getPassword());
    }

    public synchronized SQLiteDatabase getReadableDb() {
        return super.getReadableDatabase(getPassword());
    }

    public String getPassword() {
        return password;
    }

    /**
     * The MD5 hex of the device id becomes the database key, so the same device always yields the
     * same key; with no id, or one the system withholds, md5Hex gives the empty key.
     */
    private final String readDevicePassword() {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // A withheld id is read as no id.
        }
        return Md5Util.md5Hex(deviceId);
    }
}
