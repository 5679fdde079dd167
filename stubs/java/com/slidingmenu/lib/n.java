// Stand-in for the SlidingMenu library fork (not served by any registry): small working widget.
package com.slidingmenu.lib;

/**
 * Opened listener: called once the menu is fully open.
 */
public interface n {
	void a();
}
