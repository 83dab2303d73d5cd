/*
 * Stand-in part of the FFmpegAndroid library: the callback of the load check FFmpeg.loadBinary.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    /** The check starts. */
    void onStart();

    /** The check is over. */
    void onFinish();

    /** ffmpeg does not run. */
    void onFailure();

    /** ffmpeg runs. */
    void onSuccess();
}
