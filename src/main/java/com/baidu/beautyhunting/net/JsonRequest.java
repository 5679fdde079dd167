/*
 * Fetches the recommended-app configuration by POST and hands the JSON body to an AdConfigManager
 * to save. getHttpRequest builds the URL with buildUrl's shared parameters. parseResponse runs
 * after a 200 response: it reads the body, trims it to the outermost braces and records start and
 * end times in TimeRecord.
 */
package com.baidu.beautyhunting.net;

import com.baidu.beautyhunting.RecommendAppUrls;
import com.baidu.beautyhunting.ad.AdConfigManager;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeRecord;
import com.baidu.beautyhunting.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class JsonRequest extends BaseRequest {

    private static final String TAG = JsonRequest.class.getSimpleName();
    private AdConfigManager adConfigManager;

    public JsonRequest(AdConfigManager configManager) {
        this.adConfigManager = configManager;
    }

    @Override
    public final boolean parseResponse(HttpResponse httpResponse) {
        TimeRecord.startTime = TimeUtil.now();
        try {
            String responseStr = CommonUtils
                    .readResponseBodyWithCharset(
                            httpResponse, "UTF-8"
                    );
            AdConfigManager configManager = this.adConfigManager;
            // Strip anything around the outermost JSON object
            if (!responseStr.startsWith("{")) {
                // Example: cb({"a":1}); gives start 3 and last brace 9, incremented to an
                // exclusive end of 10, so {"a":1} is kept; a body with no brace is passed on
                // unchanged.
                int start = responseStr.indexOf("{");
                if (start != -1) {
                    int end = responseStr.lastIndexOf("}");
                    if (end != -1) {
                        end++;
                        responseStr = responseStr.substring(start, end);
                    }
                }
            }
            configManager.saveAdConfig(responseStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read, trim or save failure, including a closing brace that comes before the
            // opening one, is reported through the listener and returns false, so endTime is left
            // unset.
            getListener().onFailure(this, e);
            return false;
        }
        TimeRecord.endTime = TimeUtil.now();
        return true;
    }

    @Override
    public final HttpUriRequest getHttpRequest() {
        // Unlike the cached base version, a new POST is built and stored in httpRequest on every
        // call.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appname", "beautyhunting"));
        params.add(new BasicNameValuePair("channel", com.baidu.vslib.d.a_2.c_3));
        String url = RecommendAppUrls.recommendAppUrl;
        url = buildUrl(url, params);
        httpRequest = new HttpPost(url);
        httpRequest.addHeader("Accept-Encoding", "gzip");
        return httpRequest;
    }
}
