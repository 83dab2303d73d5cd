package com.fendazo.videoconverter.videotoimages;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.h;

/**
 * Logging-only callback registered in App.onCreate; each method writes one fixed message and
 * changes no state.
 */
public final class FfmpegCallback
        implements h {

    FfmpegCallback() {
    }

    @Override
    public void a() {
        Log.i("FFMpeg", "FFMpeg Started");
    }

    @Override
    public void b() {
        Log.i("FFMpeg", "FFMpeg Stopped");
    }

    @Override
    public void c() {
        Log.e("FFMpeg", "Failed to load FFMpeg library.");
    }

    @Override
    public void d() {
        Log.i("FFMpeg", "FFMpeg Library loaded!");
    }
}
