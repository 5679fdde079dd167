/*
 * Static helpers that report device and app facts: OS version, model, screen metrics, app version,
 * SD card state and several identifiers. getUniqueCode joins the ConnectivityMonitor device id and
 * MAC address with a UUID from getUuid. getUuid caches that UUID in a static field and keeps it in
 * both an internal file and an external file, so either copy can restore the other. The encoding
 * and lookup helpers swallow their checked exceptions and return an empty string instead.
 */
package com.baidu.beautyhunting.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.network.ConnectivityMonitor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device information holder
 */
public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();
    /**
     * Process-wide UUID cache; getUuid treats a blank value as not yet loaded or created.
     */
    private static String cachedUuid = "";

    public static String getOsVersion() {
        // No separator is added, so a RELEASE of "4.4" yields "android4.4".
        return "android"+Build.VERSION.RELEASE;
    }

    public static String getUniqueCode(Context context) {
        // With no context this returns null, not an empty string.
        if (context == null) {
            return null;
        }
        String deviceId = ConnectivityMonitor.getInstance(context).getDeviceId();
        String macAddress = ConnectivityMonitor.getInstance(context).getMacAddress();
        String uuid = getUuid(context);
        StringBuilder b = new StringBuilder();
        // Parts are joined with underscores, and StringBuilder appends a null part as the text
        // "null": deviceId "123", a null MAC and uuid "u" give "123_null_u".
        b.append(deviceId).append("_")
                .append(macAddress).append("_")
                .append(uuid);
        String result = b.toString();
        return result;
    }
    
    public static String getDeviceModel() {
        // Spaces are removed, so "Nexus 5" becomes "Nexus5"; a null model yields "unknown".
        return Build.MODEL != null ? Build.MODEL.replace(" ", "") : "unknown";
    }

    public static String getUuid(Context context) {
        // The external copy's path is AppUrls.logBaseUrl plus "/.uuid"; FileUtils reads the
        // internal copy by the name ".uuid".
        String uuidFileName = AppUrls.logBaseUrl + "/" + ".uuid";
        if (CommonUtils.isBlank(cachedUuid)) {
            // Double-checked: the outer test skips the lock once a UUID is cached, and the inner
            // tests keep a second thread from repeating work another thread just finished.
            synchronized (DeviceInfo.class) {
                if (CommonUtils.isBlank(cachedUuid)) {
                    // UUID retrieve policy: internal first, external secondly
                    cachedUuid = FileUtils.readInternalFile(context, ".uuid", "UTF-8");
                    File fileUuid = new File(uuidFileName);
                    // An internal UUID exists but the external file does not, so it is copied out
                    // to keep both in step.
                    if (!CommonUtils.isBlank(cachedUuid) && !fileUuid.exists()) {
                        FileUtils.writeExternalFile(uuidFileName, cachedUuid,
                                "UTF-8");
                    }
                }
                if (CommonUtils.isBlank(cachedUuid)) {
                    // retrieve from external if no internal uuid
                    String externalUuid = FileUtils
                            .readExternalFile(uuidFileName, "UTF-8");
                    // A non-blank external value is adopted and written back internally, so the
                    // next lookup finds it in the internal file first.
                    if (!CommonUtils.isBlank(externalUuid)) {
                        cachedUuid = externalUuid;
                        FileUtils.writeInternalFile(context, ".uuid", cachedUuid);
                    }
                }
                // The body runs only when both copies are blank; the new random UUID goes to both
                // places so later runs reuse it.
                if (CommonUtils.isBlank(cachedUuid)) {
                    // no internal and external uuid, generate one newly
                    cachedUuid = UUID.randomUUID().toString();
                    FileUtils.writeInternalFile(context, ".uuid", cachedUuid);
                    FileUtils.writeExternalFile(uuidFileName, cachedUuid, "UTF-8");
                }
            }
        }
        return cachedUuid;
    }

    public static String getEncodedModel() {
        // Unlike getDeviceModel, spaces are kept and URL-encoded, so "Nexus 5" becomes "Nexus+5";
        // an encoding failure leaves the result empty.
        String model = Build.MODEL != null ? Build.MODEL : "unknown";
        String encodedModel = "";
        try {
            encodedModel = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Ignore
        }
        return encodedModel;
    }

    public static String getEncodedDeviceId(Context context) {
        String encodedDeviceId = "";
        try {
            // The result is URL-encoded as UTF-8, and an encoding failure returns an empty string.
            encodedDeviceId = URLEncoder.encode(com.baidu.mobstat.b_2.c(context), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Ignore
        }
        return encodedDeviceId;
    }
    
    public static String getDeviceId(Context context) {
        // Returns the channel from ChannelManager, not the ConnectivityMonitor id that
        // getUniqueCode uses.
        return ChannelManager.getInstance(context).getChannel();
    }

    public static boolean isSdCardMounted() {
        // True only for the fully mounted state; read-only and all other states give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        // The scale factor from dp to pixels, e.g. 2.0 on a 320 dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAppVersion(Context context) {
        String version = "";
        try {
            // Any failure, including an unknown package name, leaves the version as the empty
            // string.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            version = pi.versionName;
        } catch (Exception e) {
            // Ignore any potential exceptions
        }
        return version;

    }
}
