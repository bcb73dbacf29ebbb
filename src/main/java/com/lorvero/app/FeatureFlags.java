/*
 * Holds the app-wide debug switch as a compile-time constant, currently off.
 */
package com.lorvero.app;

public final class FeatureFlags {

  public static final boolean debugMode = false;
}
