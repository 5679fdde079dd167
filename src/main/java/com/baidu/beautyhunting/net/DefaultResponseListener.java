/*
 * Passes queue callbacks back to the owning BaseRequest, setting its cancelled flag to true when a
 * request starts and back to false once it fails or succeeds.
 */
package com.baidu.beautyhunting.net;

import org.apache.http.HttpResponse;

final class DefaultResponseListener implements ResponseListener {
    final BaseRequest request;

    DefaultResponseListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final void onStart() {
        request.setCancelled(true);
    }


    @Override
    public final void onFailure(Request request, Exception error) {
        if (this.request.completionListener != null) {
            CompletionListener completionlistener = this.request.completionListener;
        }
        this.request.setCancelled(false);
    }

    @Override
    public final void onSuccess(Request request, HttpResponse httpResponse) {
        // parseResponse runs first and may itself report onFailure; the cancelled flag is reset
        // either way.
        if (this.request.parseResponse(httpResponse)
                && this.request.completionListener != null) {
            CompletionListener completionlistener = this.request.completionListener;
        }
        this.request.setCancelled(false);
    }
}
