/*
 * Receives the FFmpeg binary-load events started in App and writes each one to the Android log
 * under the tag FFMpeg; failure is logged as an error, the other events as info.
 */
package com.fendazo.videoconverter.videotoimages;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;

public final class FfmpegCallback
        implements FFmpegLoadBinaryResponseHandler {

    FfmpegCallback() {
    }

    @Override
    public void onStart() {
        Log.i("FFMpeg", "FFMpeg Started");
    }

    @Override
    public void onFinish() {
        Log.i("FFMpeg", "FFMpeg Stopped");
    }

    @Override
    public void onFailure() {
        Log.e("FFMpeg", "Failed to load FFMpeg library.");
    }

    @Override
    public void onSuccess() {
        Log.i("FFMpeg", "FFMpeg Library loaded!");
    }
}
