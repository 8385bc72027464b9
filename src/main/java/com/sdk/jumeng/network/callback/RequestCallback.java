package com.sdk.jumeng.network.callback;

/**
 * The answer to one server request, on the main thread. T names what the response holds.
 */
public interface RequestCallback<T> {
    /**
     * @param response the envelope's data, as JSON
     */
    void onResponse(String response);

    void onError(int errorCode, String errorMessage);
}
