// Stand-in for the YouTu reflect-liveness engine's result data (com.tencent.youtuface.DataPack);
// the native engine can't run here.
package com.tencent.youtuface;

public class DataPack {
}
