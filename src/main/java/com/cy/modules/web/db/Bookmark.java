package com.cy.modules.web.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 书签. The url is the id, so a Bookmark built from a page's title and url finds its stored row.
 */
@DatabaseTable(tableName = "bookmark")
public class Bookmark {
    @DatabaseField
    private String title;
    @DatabaseField(id = true)
    private String url;

    public Bookmark() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
