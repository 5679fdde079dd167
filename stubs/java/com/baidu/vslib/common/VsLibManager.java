// Stand-in for the vslib app framework (not served by any registry): its start-up entry point.
package com.baidu.vslib.common;

public final class VsLibManager {
	private static final VsLibManager instance = new VsLibManager();
	private boolean initialised;

	public static VsLibManager getInstance() {
		return instance;
	}

	public void init() {
		initialised = true;
	}

	public boolean isInitialised() {
		return initialised;
	}
}
