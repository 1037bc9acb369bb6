/*
 * ORMLite row for a feed with a generated integer id. Its entries list is not a database field, so
 * setEntries fills it, and findByUrl scans it for an Entity with a given url.
 */
package com.cyvotia.app151983.feed.components;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A feed; its entries are kept in the Entity table and linked through FeedEntity.
 */
@DatabaseTable(tableName = "Feed")
public class Feed {
    /**
     * Integer, not int, so it stays null until ORMLite assigns the generated id on insert.
     */
    @DatabaseField(generatedId = true) private Integer id;
    @DatabaseField private String url;
    @DatabaseField private String title;
    @DatabaseField private String baseUrl;
    @DatabaseField(dataType = DataType.DATE_LONG) private Date lastUpdated;
    /**
     * Not annotated, so ORMLite neither saves nor loads it.
     */
    private List entries;

    public final Integer getId() {
        return id;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }

    /**
     * Linear scan that returns the first Entity whose url equals entryUrl. It returns null when
     * entries was never set or when nothing matches.
     */
    public final Entity findByUrl(String entryUrl) {
        if (entries != null) {
            for (Iterator i = entries.iterator(); i.hasNext();) {
                Entity entity = (Entity) i.next();
                if (entity.getUrl().equals(entryUrl)) {
                    return entity;
                }
            }
        }
        return null;
    }
}
