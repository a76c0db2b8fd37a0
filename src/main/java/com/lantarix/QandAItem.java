package com.lantarix;

/**
 * A row of the Topics list; id is one of the topics that showQandAContent knows.
 */
public class QandAItem {

    public final String id;
    public final String title;

    public QandAItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
