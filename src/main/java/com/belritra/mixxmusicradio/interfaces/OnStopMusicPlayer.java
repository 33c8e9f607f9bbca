/*
 * Serializable callback that receives a TextView and a total duration in milliseconds.
 */
package com.belritra.mixxmusicradio.interfaces;

import android.widget.TextView;

import java.io.Serializable;

public interface OnStopMusicPlayer extends Serializable {

    void stopMusicAfterSomeTime(TextView textView, long totalTimeInMilis);
}
