package com.fendazo.videoconverter.videotoimages.utils;

/**
 * HttpTask calls onTaskStarted before the request and onResult with the response text afterwards, both
 * on the UI thread.
 */
public interface TaskCallback {
    void onResult(String result);

    void onTaskStarted();
}
