/*
 * Stand-in part of the FFmpegAndroid library: what FFmpeg.execute reports, on the main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface ExecuteResponseHandler {
    void onProgress(String line);

    void onSuccess();

    void onFailure(String message);

    void onFinish();
}
