// Stand-in for WeBank's wehttp2 HTTP library (com.webank.mbank.wehttp2), which can't be had: a
// request callback whose start and finish do nothing, so a caller overrides only the outcomes.
package com.webank.mbank.wehttp2;

public abstract class BaseCallback<T> implements WeReq.Callback<T> {
    @Override
    public void onStart(WeReq request) {
    }

    @Override
    public void onFinish() {
    }
}
