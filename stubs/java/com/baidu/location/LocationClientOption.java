// Stand-in for the Baidu location SDK (not served by any registry): request options, kept as
// plain fields (c(String) = setProdName, a(boolean) = setOpenGps, a(String) = setCoorType,
// a() / b() = the two no-argument switches the app turns on).
package com.baidu.location;

public class LocationClientOption {
	public String prodName;
	public boolean openGps;
	public String coorType = "gcj02";
	public boolean flagA;
	public boolean flagB;

	/** setProdName */
	public void c(String name) {
		prodName = name;
	}

	/** setOpenGps */
	public void a(boolean open) {
		openGps = open;
	}

	/** setCoorType */
	public void a(String type) {
		coorType = type;
	}

	public void a() {
		flagA = true;
	}

	public void b() {
		flagB = true;
	}
}
