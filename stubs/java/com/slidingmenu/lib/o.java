// Stand-in for the SlidingMenu library fork (not served by any registry): small working widget.
package com.slidingmenu.lib;

/**
 * Open listener: called when the menu starts to open (showMenu() or a drag from the closed state).
 */
public interface o {
	void a();
}
