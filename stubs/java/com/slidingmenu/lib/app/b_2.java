// Stand-in for the SlidingMenu library fork (not served by any registry): small working widget.
package com.slidingmenu.lib.app;

/**
 * Fork-only back-key hook, used by SlidingMenu.handleBack() while the content is showing.
 * b(): the content may consume the back key (return true if it did).
 * a(): the back key is about to bring the menu out ("back to menu").
 */
public interface b_2 {
	void a();

	boolean b();
}
