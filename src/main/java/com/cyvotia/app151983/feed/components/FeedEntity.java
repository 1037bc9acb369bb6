/*
 * ORMLite-mapped join row that links one Feed to one Entity, stored as foreign keys in the feed_id
 * and entity_id columns, with the id generated by the database on insert.
 */
package com.cyvotia.app151983.feed.components;

import com.j256.ormlite.field.DatabaseField;

public class FeedEntity {
    @DatabaseField(columnName = "feed_id", foreign = true) private Feed feed;
    @DatabaseField(columnName = "entity_id", foreign = true) private Entity entity;
    @DatabaseField(generatedId = true) private Integer id;

    /**
     * ORMLite needs this no-argument constructor to create instances when it reads rows.
     */
    public FeedEntity() {

    }

    public FeedEntity(Feed feed, Entity entity) {
        this.feed = feed;
        this.entity = entity;
    }

    public final Feed getFeed() {
        return feed;
    }

    public final void setFeed(Feed feed) {
        this.feed = feed;
    }

    public final Entity getEntity() {
        return entity;
    }

    public final void setEntity(Entity entity) {
        this.entity = entity;
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }
}
