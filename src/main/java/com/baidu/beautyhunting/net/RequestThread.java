/*
 * Worker that loops taking the newest pending request from its RequestQueue and runs it with a
 * fresh DefaultHttpClient. It calls onStart before each request. Only when the shared monitor
 * reports online does it set HTTP/1.1, UTF-8, the request's timeouts, network parameters and a
 * retry handler, then execute. A 200 status goes to onSuccess and other statuses and errors go to
 * onFailure; both are suppressed once the thread is cancelled or the request is aborted. When
 * offline, onFailure gets a ProxyException with the no-connection message.
 */
package com.baidu.beautyhunting.net;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.request.AbortException;
import com.baidu.beautyhunting.request.ProxyException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class RequestThread extends Thread {
    private int threadId;
    /**
     * Volatile because the queue reads it from other threads when cancelling.
     */
    private volatile Request currentRequest = null;
    volatile boolean cancelled = false;
    private volatile boolean aborted = false;
    private DefaultHttpClient httpClient = new DefaultHttpClient();
    private HttpParams httpParams = new BasicHttpParams();
    final RequestQueue queue;

    public RequestThread(RequestQueue queue, int id) {
        super();
        this.queue = queue;
        threadId = id;
        setName("Http_Thread:" + id);
    }

    /**
     * Called from RequestQueue.cancel on another thread while run may be inside execute.
     */
    public final void abort() {
        aborted = true;
        Request request = currentRequest;
        if (request != null) {
            request.getHttpRequest().abort();
        }
        // Shrink the timeouts so a blocked connection gives up quickly
        if (httpParams != null) {
            // Only the params of the client now in use change, since run creates a fresh params
            // object for the next request.
            HttpConnectionParams.setConnectionTimeout(httpParams, 1);
            HttpConnectionParams.setSoTimeout(httpParams, 1);
        }
    }

    public final Request getCurrentRequest() {
        return currentRequest;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        // Exits only after cancel sets the flag; a thread waiting for work stays blocked until a
        // request arrives.
        while (!cancelled) {
            synchronized (queue) {
                // Loops because wait can return with no request, for example on a spurious wakeup
                // or when another worker took it first.
                while (queue.pendingRequests.size() == 0) {
                    try {
                        queue.wait();
                    } catch (Exception e) {
                    }
                }
                // Newest first, matching the insert at index 0 in add.
                currentRequest = queue.pendingRequests.remove(0);
            }
            ResponseListener responseListener = currentRequest.getListener();
            responseListener.onStart();
            if (RequestQueue.networkType != null && RequestQueue.networkType.isOnline()) {
                try {
                    Request request = currentRequest;
                    httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

                    HttpConnectionParams.setConnectionTimeout(httpParams,
                            request.getConnectTimeout());
                    HttpConnectionParams.setSoTimeout(httpParams,
                            request.getSocketTimeout());

                    QueryBuilder.applyNetworkParams(queue.context, httpParams);
                    httpClient = new DefaultHttpClient(httpParams);
                    // Retries a failed execution up to two times, including requests already sent.
                    httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
                            2, true));
                    HttpResponse httpResponse = httpClient.execute(request.getHttpRequest());
                    if (responseListener != null && !cancelled && !aborted) {
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            responseListener.onSuccess(currentRequest, httpResponse);
                        } else {
                            responseListener.onFailure(currentRequest,
                                    new RuntimeException());
                        }
                    }
                } catch (Exception exception) {
                    if (responseListener != null && !cancelled && !aborted) {
                        responseListener.onFailure(currentRequest, exception);
                    }
                } catch (OutOfMemoryError error) {
                    // Out-of-memory and assertion errors become ordinary failures, so the loop
                    // keeps running.
                    if (responseListener != null && !cancelled && !aborted) {
                        responseListener.onFailure(currentRequest,
                                new ProxyException(
                                        queue.context.getResources().getString(
                                                R.string.netork_no_conn)));
                    }
                } catch (AssertionError error) {
                    if (responseListener != null && !cancelled && !aborted) {
                        responseListener.onFailure(currentRequest,
                                new AbortException());
                    }
                } finally {
                    // Shutting down the per-request client releases its connections whatever the
                    // outcome.
                    httpClient.getConnectionManager().shutdown();
                }
            } else if (responseListener != null) {
                // The offline path reports even when cancelled or aborted, unlike the checks
                // above.
                responseListener.onFailure(currentRequest,
                        new ProxyException(
                                queue.context.getResources().getString(
                                        R.string.netork_no_conn)));
            }
            // Reset so the next request starts unaborted and cancel no longer matches the finished
            // one.
            aborted = false;
            currentRequest = null;
        }
    }
}
