/*
 * Completion listener that only keeps a reference to its BaseRequest.
 */
package com.baidu.beautyhunting.net;

final class RequestHolder implements CompletionListener {
    final BaseRequest request;

    RequestHolder(BaseRequest request) {
        this.request = request;
    }
}
