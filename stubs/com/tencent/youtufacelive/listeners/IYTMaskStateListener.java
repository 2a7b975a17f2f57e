// Stand-in for the YouTu liveness SDK's mask state listener (com.tencent.youtufacelive.listeners).
package com.tencent.youtufacelive.listeners;

public interface IYTMaskStateListener {
    void onStateChanged(int state);
}
