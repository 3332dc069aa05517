// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk; native, needs the remote IM service, no usable
// version served): messages, conversations, unread counts and observers kept in process.
package com.netease.nimlib.sdk;

/** A RequestCallback that hears every outcome in one method, with a ResponseCode. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
