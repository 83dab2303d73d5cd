/*
 * Application subclass that, when the process starts, asks the shared FFmpeg instance to load its
 * binary and reports through FfmpegCallback; any exception from loading is printed and not
 * rethrown.
 */
package com.fendazo.videoconverter.videotoimages;

import android.app.Application;
import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public final class App  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            FFmpeg.getInstance(this).loadBinary(new FfmpegCallback());
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
