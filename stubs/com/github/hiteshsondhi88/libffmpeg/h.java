/*
 * Stand-in part of the FFmpegAndroid library: the callback of the load check e.a(h).
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface h {
    /** The check starts. */
    void a();

    /** The check is over. */
    void b();

    /** ffmpeg does not run. */
    void c();

    /** ffmpeg runs. */
    void d();
}
