/*
 * Caches one region grid cell's name and image views so a recycled cell skips view lookups.
 */
package com.baidu.beautyhunting.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class RankNavHolder {
	final RegionAdapter owner;TextView nameView;ImageView	imageView;

	RankNavHolder(RegionAdapter owner) {
		this.owner = owner;
	}
}
