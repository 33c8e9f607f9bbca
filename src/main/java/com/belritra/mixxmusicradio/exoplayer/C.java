/*
 * Fixed identifiers for the playback and download notifications, their channel ids and the media
 * session tag.
 */
package com.belritra.mixxmusicradio.exoplayer;

public final class C {
    public static final int PLAYBACK_NOTIFICATION_ID = 1;
    public static final int DOWNLOAD_NOTIFICATION_ID = 2;
    public static final String DOWNLOAD_CHANNEL_ID = "download_channel";
    public static final String MEDIA_SESSION_TAG = "audio_demo";
    public static final String PLAYBACK_CHANNEL_ID = "playback_channel";
}
