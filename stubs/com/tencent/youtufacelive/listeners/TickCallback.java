// Stand-in for the YouTu liveness SDK's colour tick callback (com.tencent.youtufacelive.listeners).
package com.tencent.youtufacelive.listeners;

public interface TickCallback {
    void onTick(int totalIndex, int indexX, int indexY);
}
