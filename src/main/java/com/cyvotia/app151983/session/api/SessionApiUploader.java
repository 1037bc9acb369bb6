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
        if (!ServiceManager.getInstance().getSettings().getPreferences().getBoolean("session.enabled") || StringUtils.isNullString(appinfo.getHost()))
        {
            enabled = false;
        } else
        {
            String s = appinfo.getDeviceId();
            int i = appinfo.getAppId();
            String s1 = appinfo.getBuildId();
            // request signature sent as the "k" parameter
            String s2 = HashUtils.md5Hex((new StringBuilder("SESSION_SALT")).append(s).append(i).toString()).toUpperCase();
            String s3 = (new StringBuilder()).append(appinfo.getHost()).append(ServiceManager.getInstance().getSettings().getPreferences().getString("session.url.root", "/analytics/log_application_download")).append("?udid=").append(s).append("&app=").append(i).append("&build=").append(s1).append("&k=").append(s2).toString();
            url = s3;
        }
    }

    @Override
    public final boolean send()
    {
        boolean result = true;
        if (enabled)
        {
            DefaultHttpClient defaulthttpclient = null;
            try
            {
                defaulthttpclient = new DefaultHttpClient();
                StatsModule.getTracker().info((new StringBuilder("Calling session api [")).append(url).append("]").toString());
                Integer integer = Integer.valueOf(defaulthttpclient.execute(new HttpGet(url)).getStatusLine().getStatusCode());
                if (integer.intValue() != 200)
                {
                    StatsModule.getTracker().warn((new StringBuilder("Session api responded with [")).append(integer).append("].  Session will be queued").toString());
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
                defaulthttpclient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
}
