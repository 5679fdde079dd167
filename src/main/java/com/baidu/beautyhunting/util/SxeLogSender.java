/*
 * A Runnable that builds and sends one SXE log request, updating SxeLogPrefs along the way. It
 * first stamps the last send time and fills in the first install time and version if either is
 * missing. It then builds a pack string of device and app parameters and passes it to
 * DesUtil.encryptDes with a key from DesKeyUtil.getKey(data). The URL is sent with HttpRequester,
 * after which ischeck is reset to "no" and action 11001 is logged. Any exception ends the run
 * silently, keeping whatever preference writes already happened.
 */
package com.baidu.beautyhunting.util;

import com.baidu.beautyhunting.AntiCheatingUrls;
import com.baidu.beautyhunting.stats.ActionLogger;
import com.baidu.vslib.net.HttpRequester;
import com.baidu.vslib.util.BuildInfo;
import com.baidu.vslib.util.CommonParams;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

final class SxeLogSender implements Runnable {

    /**
     * Always true here, since the only constructor sets it.
     */
    private final boolean shouldRecord;
    /**
     * Used only as the input to DesKeyUtil.getKey.
     */
    private final String data;

    final SxeLogPrefs owner;

    SxeLogSender(SxeLogPrefs owner, String data) {
        this.owner = owner;
        this.shouldRecord = true;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            if (shouldRecord) {
                // Stamped before the request is built, so a send that later fails still counts as
                // the last send.
                owner.setLastSendTime(new Date());
            }

            // Dots become underscores, e.g. "4.4.2" becomes "4_4_2".
            String osversion = android.os.Build.VERSION.RELEASE.replace(".", "_");
            String machine =
                    new StringBuilder().append(android.os.Build.MODEL).append("-")
                            .append(android.os.Build.PRODUCT).toString();
            // Model and product are joined with a dash and spaces replaced, so "Nexus 5" and
            // "hammerhead" give "Nexus_5-hammerhead".
            machine = machine.replace(" ", "_");
            String firstInstallTime = owner.getFirstInstallTime().replace(" ", "_");
            String firstInstallVersion = owner.getFirstInstallVersion().replace(" ", "_");
           
            if ("".equals(firstInstallTime) || "".equals(firstInstallVersion)) {
                // 首次安装时间或版本为空时, 记录当前时间和版本
                Date date = new Date();
                // Formatted with the owner's shared dateFormat, so the value sent now matches what
                // setFirstInstallTime stores.
                firstInstallTime = owner.dateFormat.format(date);
                // 当前应用版本
                firstInstallVersion = BuildInfo.appVersion;
                // Persisted so later sends reuse these values instead of the current time and
                // version.
                owner.setFirstInstallTime(date);
                owner.setFirstInstallVersion(firstInstallVersion);
            }

            StringBuilder sxeLogUrl = new StringBuilder();

            // The base URL ends with "?", so appname is the first query parameter.
            sxeLogUrl.append(AntiCheatingUrls.antiCheatingUrl + "?");
            // 1. 应用名
            sxeLogUrl.append("appname=" + URLEncoder.encode("beautyhuntingandroid", "UTF-8"));
            // 2. pack 参数内容, 加密后附加到请求中
            StringBuilder packStringBuilder = new StringBuilder();
            // The pack starts with the CommonParams.build output, and each later field is added
            // with a leading ampersand.
            packStringBuilder.append(CommonParams.build(owner.appContext));

            packStringBuilder.append("&buildid=" + BuildInfo.buildId);
            // The single-argument URLEncoder.encode uses the platform default charset, unlike the
            // UTF-8 calls around it.
            packStringBuilder.append("&appversion=" + URLEncoder.encode(BuildInfo.appVersion))
                    .append("&os=android");
            packStringBuilder.append("&osversion=" + osversion);
            packStringBuilder.append("&machine=" + URLEncoder.encode(machine, "UTF-8"));
            packStringBuilder.append("&language=" + URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8"));
            packStringBuilder.append("&first_install_version="
                    + URLEncoder.encode(firstInstallVersion, "UTF-8"));
            packStringBuilder.append("&first_install_time="
                    + URLEncoder.encode(firstInstallTime.replace(" ", "_"), "UTF-8"));
            // ischeck is added only when the stored flag is "yes"; the reset after sending means
            // it goes out on one successful request.
            if (owner.getIsCheck().equals("yes"))
                packStringBuilder.append("&ischeck=" + URLEncoder.encode(owner.getIsCheck()));
            // The whole pack, with any remaining spaces turned into underscores, goes to
            // DesUtil.encryptDes and is then URL-encoded as the pack parameter.
            sxeLogUrl.append("&pack="
                    + URLEncoder.encode(DesUtil.encryptDes(DesKeyUtil.getKey(data), packStringBuilder.toString().replace(" ", "_")), "UTF-8"));

            // If this throws, the ischeck reset and the action log below are skipped.
            HttpRequester.send(sxeLogUrl.toString());

            // 发送完ischeck后,状态置为no
            owner.setIsCheck("no");

            // 记录统计
            ActionLogger.getInstance(owner.appContext).logAction(owner.appContext,
                    11001L,
                    "send_sxelog_click", TimeUtil.now(), "");
        } catch (Exception e) {
        }
    }
}
