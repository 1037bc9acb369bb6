/*
 * Keeps the status in a private field that starts at a fixed value until setStatus replaces it.
 */
package com.cyvotia.app151983.cache;

public abstract class StatefulBase implements Stateful {
    private int status = 268435456;
    
    public final int getStatus() {
        return this.status;
    }
    
    public final void setStatus(final int status) {
        this.status = status;
    }

}
