/*
 * Stand-in for the old Weibo share SDK's BaseMediaObject (that SDK is not served by any registry):
 * what a Weibo message carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
