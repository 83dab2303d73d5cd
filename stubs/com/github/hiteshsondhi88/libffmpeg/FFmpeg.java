/*
 * Stand-in for the FFmpeg runner of the FFmpegAndroid library, whose served build holds only
 * Android-linked ffmpeg binaries that can't run here: it runs Debian's `ffmpeg` program instead.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFmpeg {
    private static FFmpeg instance;

    /**
     * The ffmpeg process of the last command; isFFmpegCommandRunning() is true while it is alive.
     */
    private Process process;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Checks that ffmpeg runs: onStart(), then onSuccess() when "ffmpeg -version" succeeds or
     * onFailure() when it fails, then onFinish(). Throws FFmpegNotSupportedException when there is
     * no ffmpeg program to start.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        Process check;
        try {
            check = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
        } catch (IOException ex) {
            throw new FFmpegNotSupportedException("ffmpeg can't be started: " + ex.getMessage());
        }
        handler.onStart();
        try {
            check.getInputStream().readAllBytes();
            if (check.waitFor() == 0) {
                handler.onSuccess();
            } else {
                handler.onFailure();
            }
        } catch (IOException | InterruptedException ex) {
            handler.onFailure();
        }
        handler.onFinish();
    }

    public synchronized boolean isFFmpegCommandRunning() {
        return process != null && process.isAlive();
    }

    /**
     * Kills the running command, if any.
     */
    public synchronized void killRunningProcesses() {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Starts ffmpeg with the given arguments and reads its output off the main thread. Each output
     * line, then success (exit 0) or failure, then the end reach the handler on the main thread.
     * Refused with IllegalStateException while another command runs.
     */
    public synchronized void execute(String[] arguments, final ExecuteResponseHandler handler) throws IOException {
        if (isFFmpegCommandRunning()) {
            throw new IllegalStateException("FFmpeg command is already running");
        }
        String[] command = new String[arguments.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        final Process started = new ProcessBuilder(command).redirectErrorStream(true).start();
        process = started;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String lastLine = "";
                int exitCode;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final String output = line;
                        lastLine = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(output);
                            }
                        });
                    }
                    exitCode = started.waitFor();
                } catch (IOException | InterruptedException ex) {
                    lastLine = ex.toString();
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                final String failure = "ffmpeg exited with code " + exitCode + ": " + lastLine;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess();
                        } else {
                            handler.onFailure(failure);
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }
}
