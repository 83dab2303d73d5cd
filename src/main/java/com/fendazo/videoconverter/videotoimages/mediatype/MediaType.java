/*
 * Keeps media type strings in private static fields; only the images string can be read, through
 * the getter on the shared companion instance.
 */
package com.fendazo.videoconverter.videotoimages.mediatype;

public final class MediaType {
    private static String videoType = "video";
    private static String multipleVideoType = "multiple_video";
    private static String audioType = "audio";
    private static String gifType = "gif";
    private static String imagesType = "images";

    public static final class MediaTypeCompanion {
        public final String getImagesType() {
            return MediaType.imagesType;
        }

        /**
         * Private, so the companion field is the only way to reach the getter.
         */
        private MediaTypeCompanion() {
        }

    }

    public static final MediaType.MediaTypeCompanion companion = new MediaType.MediaTypeCompanion();
}
