package com.belritra.mixxmusicradio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.belritra.mixxmusicradio.fragments.PlayeExoplayerFragment;
import com.belritra.mixxmusicradio.fragments.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerMainActivityTest {

    @Test
    public void pagerHoldsPlayerThenSharePageInTheDeviceOrientation() {
        PagerMainActivity phone = Robolectric.setupActivity(PagerMainActivity.class);
        assertPages(phone);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.getRequestedOrientation());

        UiModeManager uiModeManager = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiModeManager).setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        PagerMainActivity tv = Robolectric.setupActivity(PagerMainActivity.class);
        assertPages(tv);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
    }

    private static void assertPages(PagerMainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertTrue(activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 0) instanceof PlayeExoplayerFragment);
        assertTrue(activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 1) instanceof ShareFragment);
    }
}
