// Stand-in for RxEasyHttp's SimpleCallBack (library not served): CallBack with no-op onStart/onCompleted.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
