package com.fendazo.videoconverter.videotoimages.mediatype.converter;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.fendazo.videoconverter.videotoimages.callback.ConversionCallback;
import com.fendazo.videoconverter.videotoimages.mediatype.MediaType;

import java.io.File;

/**
 * Turns a video into still images with ffmpeg: rate frames a second (e.g. "0.25", one each 4 s),
 * written as JPEG files outputFileName + "001.jpg", ... in the output folder, which is made if
 * absent. Each ffmpeg output line, the outcome and the end reach the callback on the main thread.
 */
public final class VideoConverter {

    private final Context context;

    private File video;

    private String outputPath;

    private String outputFileName;

    private String rate;

    private ConversionCallback callback;

    private VideoConverter(Context context) {
        this.context = context;
    }

    public final VideoConverter setVideo(File video) {
        this.video = video;
        return this;
    }

    public final VideoConverter setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public final VideoConverter setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public final VideoConverter setRate(String rate) {
        this.rate = rate;
        return this;
    }

    public final VideoConverter setCallback(ConversionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A command that can't start (ffmpeg busy or missing) goes to onError; a finished one to
     * onSuccess or onFailure, then onFinished.
     */
    public final void startConverting() {
        final File outFolder = new File(outputPath);
        outFolder.mkdirs();
        String[] command = {"-y", "-i", video.getPath(), "-vf", "fps=" + rate,
                new File(outFolder, outputFileName + "%03d.jpg").getPath()};
        try {
            FFmpeg.getInstance(context).execute(command, new ExecuteResponseHandler() {
                @Override
                public void onProgress(String line) {
                    callback.onLog(line);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess(outFolder, companion.getConversionType());
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(new Exception(message));
                }

                @Override
                public void onFinish() {
                    callback.onFinished();
                }
            });
        } catch (Exception ex) {
            callback.onError(ex);
        }
    }

    public static final class ConverterCompanion {
        public final VideoConverter with(Context context) {
            return new VideoConverter(context);
        }

        /**
         * This converter makes images only.
         */
        public final String getConversionType() {
            return MediaType.companion.getImagesType();
        }

        private ConverterCompanion() {
        }
    }

    public static final VideoConverter.ConverterCompanion companion = new VideoConverter.ConverterCompanion();
}
