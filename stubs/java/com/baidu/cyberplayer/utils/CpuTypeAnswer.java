// Stand-in for the cyberplayer SDK (not served by any registry)
// Hands a CPU type query's result to its callback.
package com.baidu.cyberplayer.utils;

final class CpuTypeAnswer implements Runnable {
    private final VersionManager.RequestCpuTypeAndFeatureCallback callback;
    private final VersionManager.CPU_TYPE cpuType;
    private final int code;

    CpuTypeAnswer(VersionManager.RequestCpuTypeAndFeatureCallback callback, VersionManager.CPU_TYPE cpuType, int code) {
        this.callback = callback;
        this.cpuType = cpuType;
        this.code = code;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onComplete(this.cpuType, this.code);
        }
    }
}
