package com.belritra.mixxmusicradio.exoplayer;

import java.io.Serializable;

/**
 * What the media notification and session show for the stream; url is the address of the large
 * icon. Passed to AudioPlayerService as the Constant.DATA extra.
 */
public class Info implements Serializable {

    /**
     * Every field is a String, so the whole object serializes into an Intent extra. The
     * constructor accepts null for any field.
     */
    private final String mediaId;
    private final String title;
    private final String description;
    private final String url;

    /**
     * startPlayback passes Constant.URL as mediaId and Constant.IMAGE as url.
     */
    public Info(String mediaId, String title, String description, String url) {
        this.mediaId = mediaId;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
