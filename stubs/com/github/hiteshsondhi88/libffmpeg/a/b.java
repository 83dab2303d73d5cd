/*
 * Stand-in part of the FFmpegAndroid library: ffmpeg is not supported here (no program to start).
 */
package com.github.hiteshsondhi88.libffmpeg.a;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
