/*
 * Holds the push message permission name as a shared string constant.
 */
package com.lorvero.app;

public final class AppPermissions {

  public static final class PushPermission {

    public static final String jpushMessagePermission = "com.lorvero.hm.permission.JPUSH_MESSAGE";
  }
}
