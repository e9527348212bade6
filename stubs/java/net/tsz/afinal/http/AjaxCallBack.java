/*
 * Stand-in for afinal's AjaxCallBack (afinal is not served by any registry). FinalHttp calls it on
 * the main looper; both methods are concrete so callers may call super.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
