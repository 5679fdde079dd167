/*
 * Which side of a chat a message's peer getters read from.
 */
package com.baidu.beautyhunting.model;

public enum ChatRole {
	Sender, Receiver;
}
