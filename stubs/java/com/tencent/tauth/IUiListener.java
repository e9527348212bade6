/*
 * Stand-in for the QQ open SDK's IUiListener (the SDK is not served by any registry): the result
 * of a QQ share request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
