package com.lantarix;

/**
 * A row of the More list; id is one of the Constants that showMoreItemContent knows.
 */
public class MoreItem {

    public final String id;
    public final String title;

    public MoreItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
