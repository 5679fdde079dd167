// Stand-in for the SlidingMenu library fork (not served by any registry): small working widget.
package com.slidingmenu.lib;

import android.graphics.Rect;

/**
 * Fork-only: a view that owns a screen region (in SlidingMenu coordinates) where a horizontal drag
 * must not move the menu, e.g. a banner pager. Register it with SlidingMenu.addIgnoredRegion(k).
 */
public interface k {
	Rect a();
}
