/*
 * Holds the settings for one ad slot as mutable properties.
 */
package com.cyvotia.app151983.ads.millennial;

import java.util.Hashtable;

public final class MillennialAdConfig {
    private String apid;
    private String adType;
    /**
     * Starts at -1, and nothing in this class assigns it afterward.
     */
    private int refreshInterval = -1;
    private Hashtable params;
    /**
     * Only lock sets this and nothing clears it; the setters here do not check it, so it changes
     * only what isLocked reports.
     */
    private boolean locked = false;

    public final String getApid() {
        return apid;
    }

    public final void setApid(String apid) {
        this.apid = apid;
    }

    public final String getAdType() {
        return adType;
    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    public final int getRefreshInterval() {
        return refreshInterval;
    }

    public final Hashtable getParams() {
        return params;
    }

    public final void setParams(Hashtable params) {
        this.params = params;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void lock() {
        locked = true;
    }
}
