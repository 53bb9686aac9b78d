package com.zalmefen.connect.utils;

/**
 * The app's rooted-device check: the same test as the embedded web-app module's RootUtil
 * (isDeviceRooted), reached under the name the app's screens use.
 */
public class RootUtil extends com.garravio.RootUtil {
}
