/*
 * Shared strings: the stream and image addresses, the play and stop commands, the broadcast action
 * and the extra key.
 */
package com.belritra.mixxmusicradio.exoplayer;

public class Constant {
    public static String IMAGE = "https://cdn.example/images/radio.png";
    public static String URL = "http://stream.example:9759/stream";
    public static String PLAY = "PLAY";
    public static String STOP = "STOP";
    public static String BROADCASTNAME = "STOP";
    public static String DATA = "DATA";
}
