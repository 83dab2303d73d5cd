package com.fendazo.videoconverter.videotoimages;

import android.app.Application;
import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.a.b;
import com.github.hiteshsondhi88.libffmpeg.e;
import com.github.hiteshsondhi88.libffmpeg.h;

/**
 * Both catch branches only print the stack trace, so application startup never fails at this
 * registration.
 */
public final class App  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            e.a(this).a(new FfmpegCallback());
        } catch (b e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
