/*
 * Hands out the output directory through one static companion, whose private constructor allows no
 * other instance; each call rereads AppConfig.outputDir, so later assignments show.
 */
package com.fendazo.videoconverter.videotoimages.util;

import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

/**
 * Where converted files go: AppConfig.outputDir, the folder DisplaySms lists from.
 */
public final class StorageUtils {

    public static final class StorageUtilsCompanion {
        public final String getOutputDirectory() {
            return AppConfig.outputDir;
        }

        private StorageUtilsCompanion() {
        }
    }

    public static final StorageUtils.StorageUtilsCompanion companion = new StorageUtils.StorageUtilsCompanion();
}
