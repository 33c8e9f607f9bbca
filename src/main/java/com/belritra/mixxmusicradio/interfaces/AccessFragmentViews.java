/*
 * Declares two methods, each taking one boolean flag, for implementers to apply.
 */
package com.belritra.mixxmusicradio.interfaces;

public interface AccessFragmentViews {

    void setMetaData(boolean flag);
    void setVisibilityForAdView(boolean flag);

}
