/*
 * Request exception with a single public constructor that keeps the given error text.
 */
package com.baidu.beautyhunting.request;

public final class ProxyException extends BaseRequestException {

	public ProxyException(String error) {
		super(error);
	}

}
