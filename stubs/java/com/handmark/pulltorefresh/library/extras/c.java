// Stand-in for the PullToRefresh library fork (not served by any registry): small working widget.
package com.handmark.pulltorefresh.library.extras;

/**
 * Fork-only supplier of the "last updated" label shown in the pull header.
 */
public interface c {
	String a();
}
