/*
 * Stand-in for the QQ open SDK's UiError (the SDK is not served by any registry).
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
