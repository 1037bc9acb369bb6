/*
 * ORMLite maps this class to the Entity table, one row per feed entry keyed by its url; the
 * accessors only read and write fields, and getIdentifier exposes the url through Identifiable.
 */
package com.cyvotia.app151983.feed.components;

import com.cyvotia.app151983.data.Identifiable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * An entry of a feed; status 1 marks an entry gone from its feed.
 */
@DatabaseTable(tableName = "Entity")
public class Entity implements Identifiable {
    /**
     * Primary key, so two rows cannot share a url; Feed.findByUrl also matches entries on this
     * value.
     */
    @DatabaseField(id = true) private String url;
    /**
     * A plain int, 0 until set.
     */
    @DatabaseField private int status;
    /**
     * DATE_LONG stores the date as its millisecond count in a numeric column, not as formatted
     * text; the same holds for the two dates below.
     */
    @DatabaseField(dataType = DataType.DATE_LONG) private Date pubdate;
    @DatabaseField private String title;
    @DatabaseField private String link;
    @DatabaseField private String summary;
    @DatabaseField private String content;
    @DatabaseField private String authorName;
    /**
     * Image and thumbnail urls are separate columns, each null unless set.
     */
    @DatabaseField private String imageUrl;
    @DatabaseField private String thumbnailUrl;
    /**
     * Audio and video links are independent; an entry can have either, both or neither.
     */
    @DatabaseField private String playableAudioUrl;
    @DatabaseField private String playableVideoUrl;
    /**
     * Coordinates are kept as strings, and nothing here checks that they parse as numbers.
     */
    @DatabaseField private String geoPointLat;
    @DatabaseField private String geoPointLong;
    /**
     * dateCreated and dateModified have setters but no getters in this class; they are still
     * stored with the other fields.
     */
    @DatabaseField(dataType = DataType.DATE_LONG) private Date dateCreated;
    @DatabaseField(dataType = DataType.DATE_LONG) private Date dateModified;

    @Override
    public final Object getIdentifier() {
        return url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final Date getPubdate() {
        return pubdate;
    }

    public final void setPubdate(Date pubdate) {
        this.pubdate = pubdate;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getPlayableAudioUrl() {
        return playableAudioUrl;
    }

    public final void setPlayableAudioUrl(String playableAudioUrl) {
        this.playableAudioUrl = playableAudioUrl;
    }

    public final String getPlayableVideoUrl() {
        return playableVideoUrl;
    }

    public final void setPlayableVideoUrl(String playableVideoUrl) {
        this.playableVideoUrl = playableVideoUrl;
    }

    public final String getGeoPointLat() {
        return geoPointLat;
    }

    public final void setGeoPointLat(String geoPointLat) {
        this.geoPointLat = geoPointLat;
    }

    public final String getGeoPointLong() {
        return geoPointLong;
    }

    public final void setGeoPointLong(String geoPointLong) {
        this.geoPointLong = geoPointLong;
    }

    public final void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public final void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }
}
