// Stand-in for the SlidingMenu library fork (not served by any registry): small working widget.
package com.slidingmenu.lib;

/**
 * Closed listener: called once the content view is back in place and the menu is hidden.
 */
public interface m {
	void a();
}
