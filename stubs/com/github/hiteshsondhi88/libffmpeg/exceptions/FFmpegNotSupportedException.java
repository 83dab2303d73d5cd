/*
 * Stand-in part of the FFmpegAndroid library: ffmpeg is not supported here (no program to start).
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
