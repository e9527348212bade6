/*
 * Stand-in for the Umeng update SDK's download result codes (discontinued, not served). The stand-in agent
 * never downloads, so no download listener is ever told a result.
 */
package com.umeng.update;

public class UpdateStatus {
    /** The result a download listener gets when the file was downloaded. */
    public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
}
