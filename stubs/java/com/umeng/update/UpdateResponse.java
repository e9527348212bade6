/*
 * Stand-in for the Umeng update SDK (discontinued, not served): the app only holds this and hands
 * it back.
 */
package com.umeng.update;

public class UpdateResponse {
}
