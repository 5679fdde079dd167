package com.baidu.beautyhunting;

/**
 * Attribute sets for obtainStyledAttributes, declared in res/values/widget_attrs.xml. Each array
 * lists the attributes in the order its view reads them by index.
 */
public final class Styleable {

    /** NewWaterFallLayout: 0 columnCount, 1 columnGap, 2 pullEnabled, 3 infoHeight. */
    public static final int[] frameAttrs = { R.attr.columnCount, R.attr.columnGap, R.attr.pullEnabled,
            R.attr.infoHeight };

    /** OnlineIndicator: 0 bigBadge. */
    public static final int[] badgeAttrs = { R.attr.bigBadge };

    private Styleable() {
    }
}
