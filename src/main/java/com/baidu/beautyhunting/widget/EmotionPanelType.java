/*
 * Which panel a toggle listener recorded as pending: emotions, gifts, or none.
 */
package com.baidu.beautyhunting.widget;

enum EmotionPanelType {
	Emotion,
	Gift,
	None
}
