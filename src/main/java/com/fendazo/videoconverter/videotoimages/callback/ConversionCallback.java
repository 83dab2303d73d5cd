package com.fendazo.videoconverter.videotoimages.callback;

import java.io.File;

/**
 * Callbacks a conversion job uses to report its outcome, errors and log text back to the caller.
 */
public interface ConversionCallback {

    /**
     * This method is used to notify the caller that the job is successful.
     *
     * @param outFolder (File)
     */
    void onSuccess(File outFolder, String type);

    /**
     * This method is used to notify the caller that the process is failed.
     *
     * @param e (Exception)
     */
    void onFailure(Exception e);

    /**
     * This method is used to notify the caller that the job is finished.
     */
    void onFinished();

    void onError(Exception e);

    void onLog(String logMessage);
}
