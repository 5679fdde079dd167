// Stand-in for the cyberplayer SDK (not served by any registry)
// Orders content nodes by title, for a browse with sort criteria "+dc:title" or "-dc:title".
package com.baidu.cyberplayer.utils;

import java.util.Comparator;

final class TitleComparator implements Comparator<ContentNode> {
    private final boolean descending;

    TitleComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(ContentNode a, ContentNode b) {
        String ta = a.getTitle() == null ? "" : a.getTitle();
        String tb = b.getTitle() == null ? "" : b.getTitle();
        return this.descending ? tb.compareTo(ta) : ta.compareTo(tb);
    }
}
