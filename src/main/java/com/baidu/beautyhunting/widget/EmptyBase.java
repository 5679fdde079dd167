/*
 * An abstract type with no members.
 */
package com.baidu.beautyhunting.widget;

public abstract class EmptyBase {
}
