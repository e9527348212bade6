/* Stand-in for the Umeng update SDK (discontinued, not served): the update-check callback. */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse info);
}
