/*
 * Sends a session by one HTTP GET to an analytics URL. buildUrl must run before send: it either
 * builds the URL from the app config and preferences or turns sending off. send then reports true
 * when the server answered 200 or sending is off, and false when the session should be queued
 * again.
 */
package com.cyvotia.app151983.session.api;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.util.HashUtils;
import com.cyvotia.app151983.util.StringUtils;
import com.cyvotia.app151983.config.AppInfo;
import com.cyvotia.app151983.session.SessionSender;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public final class SessionApiUploader
    implements SessionSender
{
    private String url;
    private boolean enabled;

    public SessionApiUploader()
    {
        enabled = true;
    }

    public final void buildUrl()
    {
        AppInfo appinfo = ServiceManager.getInstance().getSettings().getConfig();
        // Sending is turned off when the "session.enabled" preference is false or the configured
        // host is null or empty.
        if (!ServiceManager.getInstance().getSettings().getPreferences().getBoolean("session.enabled") || StringUtils.isNullString(appinfo.getHost()))
        {
            enabled = false;
        } else
        {
            String deviceId = appinfo.getDeviceId();
            int appId = appinfo.getAppId();
            String buildId = appinfo.getBuildId();
            // request signature sent as the "k" parameter
            String signature = HashUtils.md5Hex((new StringBuilder("SESSION_SALT")).append(deviceId).append(appId).toString()).toUpperCase();
            // With host H, the default root, device D, app 7 and build B this gives
            // H/analytics/log_application_download?udid=D&app=7&build=B&k= followed by the
            // signature.
            url = (new StringBuilder()).append(appinfo.getHost()).append(ServiceManager.getInstance().getSettings().getPreferences().getString("session.url.root", "/analytics/log_application_download")).append("?udid=").append(deviceId).append("&app=").append(appId).append("&build=").append(buildId).append("&k=").append(signature).toString();
        }
    }

    @Override
    public final boolean send()
    {
        boolean result = true;
        // When disabled no request is made and true is returned, so nothing gets queued.
        if (enabled)
        {
            DefaultHttpClient httpClient = null;
            try
            {
                httpClient = new DefaultHttpClient();
                StatsModule.getTracker().info((new StringBuilder("Calling session api [")).append(url).append("]").toString());
                Integer code = Integer.valueOf(httpClient.execute(new HttpGet(url)).getStatusLine().getStatusCode());
                // Any status other than 200, redirects included, counts as a failure.
                if (code.intValue() != 200)
                {
                    StatsModule.getTracker().warn((new StringBuilder("Session api responded with [")).append(code).append("].  Session will be queued").toString());
                    result = false;
                }
            }
            catch (IOException exception)
            {
                StatsModule.getTracker().warn((new StringBuilder("Session api failed [")).append(exception).append("].  Session will be queued").toString());
                result = false;
            }
            finally
            {
                // The connection manager is shut down on every path, closing the client's
                // connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
}
