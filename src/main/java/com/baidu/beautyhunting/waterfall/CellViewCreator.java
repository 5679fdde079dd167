/*
 * Builds a cell's view at the given width, optionally reusing convertView.
 */
package com.baidu.beautyhunting.waterfall;

import android.view.LayoutInflater;
import android.view.View;

public interface CellViewCreator {

	View createCellView(LayoutInflater inflater, View convertView, int cellWidth);

}
