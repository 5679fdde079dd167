/*
 * Transition style that callers pass to showFragment when switching fragments.
 */
package com.baidu.beautyhunting;

public enum TransitionType {
	NONE,
	RIGHT_TO_LEFT,
	LEFT_TO_RIGHT,
	FADE_IN
}
