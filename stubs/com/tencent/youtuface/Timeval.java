// Stand-in for the YouTu reflect-liveness engine's time stamp (com.tencent.youtuface.Timeval).
package com.tencent.youtuface;

public class Timeval {
    public final long sec;
    public final int usec;

    public Timeval(long sec, int usec) {
        this.sec = sec;
        this.usec = usec;
    }
}
