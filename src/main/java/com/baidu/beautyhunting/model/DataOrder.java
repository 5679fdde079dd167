/*
 * Orderings for CollectionModel; only BOTTOM_BOTTOM changes how it behaves.
 */
package com.baidu.beautyhunting.model;

public enum DataOrder {
	TOP_TOP,
	TOP_BOTTOM,
	BOTTOM_TOP,
	BOTTOM_BOTTOM;
}
