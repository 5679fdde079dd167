/*
 * Marker type with no methods, stored as a request's completion listener.
 */
package com.baidu.beautyhunting.net;

public interface CompletionListener {
}
