// Stand-in for the cyberplayer SDK (not served by any registry)
// VersionManager tells which CPU type the player library would run on. The stand-in reads the
// device's ABI instead of asking the SDK's server, and answers on the main thread.
package com.baidu.cyberplayer.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class VersionManager {

    /** CPU类型，播放器按此选择解码库 */
    public enum CPU_TYPE {
        UNKNOWN, ARMV5_NORMAL, ARMV6_NORMAL, ARMV7_VFP, ARMV7_NEON, X86_NORMAL, MIPS_NORMAL
    }

    /** 查询结果回调，code为0表示成功 */
    public interface RequestCpuTypeAndFeatureCallback {
        void onComplete(CPU_TYPE cpuType, int code);
    }

    /** 返回码：成功 */
    public static final int RESULT_OK = 0;
    /** 返回码：ak或sk为空 */
    public static final int RESULT_INVALID_KEY = -1;

    private static VersionManager instance;

    private VersionManager() {
    }

    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /**
     * 查询当前系统的CPU类型和特性
     * @param timeoutMs 超时（毫秒），本地查询用不到
     */
    public void getCurrentSystemCpuTypeAndFeature(int timeoutMs, String ak, String sk,
            RequestCpuTypeAndFeatureCallback callback) {
        int code = (ak == null || ak.length() == 0 || sk == null || sk.length() == 0)
                ? RESULT_INVALID_KEY : RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new CpuTypeAnswer(callback, currentCpuType(), code));
    }

    /** 按设备的首选ABI判断CPU类型 */
    static CPU_TYPE currentCpuType() {
        String abi = Build.CPU_ABI;
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            abi = Build.SUPPORTED_ABIS[0];
        }
        if (abi == null) {
            return CPU_TYPE.UNKNOWN;
        }
        if (abi.equals("armeabi-v7a") || abi.startsWith("arm64")) {
            return CPU_TYPE.ARMV7_NEON;
        }
        if (abi.equals("armeabi")) {
            return CPU_TYPE.ARMV5_NORMAL;
        }
        if (abi.startsWith("x86")) {
            return CPU_TYPE.X86_NORMAL;
        }
        if (abi.startsWith("mips")) {
            return CPU_TYPE.MIPS_NORMAL;
        }
        return CPU_TYPE.UNKNOWN;
    }
}
