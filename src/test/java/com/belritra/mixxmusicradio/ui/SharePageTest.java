/*
 * Robolectric tests for the contact and share rows of PagerMainActivity, for WebActivity and for
 * the one-click guard of TextViewPlus. Each row click is checked through the intents the shadow
 * activity records as started, so each getNextStartedActivity call takes the oldest one in click
 * order. The offline tests null the shadow ConnectivityManager's active network. Whether that
 * happens before or after launch decides which alert is expected and whether its button finishes
 * the activity.
 */
package com.belritra.mixxmusicradio.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belritra.mixxmusicradio.R;
import com.belritra.mixxmusicradio.Radio;
import com.belritra.mixxmusicradio.component.TextViewPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SharePageTest {

    @Test
    public void rowsStartTheirIntents() {
        PagerMainActivity activity = Radio.launch();
        ViewGroup row = (ViewGroup) activity.findViewById(R.id.relativeLayoutSTEmail);
        // Robolectric's typeface shadow gives the asset path a typeface was made from as its
        // family name, so this checks that the row's first child uses that asset font.
        assertEquals("fonts/DejaVuSans.ttf",
                shadowOf(((TextView) row.getChildAt(0)).getTypeface()).getFontDescription().getFamilyName());

        row.performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The address must be the only recipient, since the whole array is compared.
        assertArrayEquals(new String[]{"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.relativeLayoutSTFacebook).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity is checked under this same LinkURL key in the next test.
        assertEquals(activity.getString(R.string.facebook_url_link), web.getStringExtra("LinkURL"));

        activity.findViewById(R.id.relativeLayoutShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent inside EXTRA_INTENT, so the text is read from
        // there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending is checked, so any text before the package name may change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    @Test
    public void webActivityShowsTitleAndLoadsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("HeadetTitle", "Twitter").putExtra("LinkURL", "https://radio.example/news");
        // setup drives the activity through create, start and resume before the views are read.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Twitter", ((TextView) activity.findViewById(R.id.txt_header)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("https://radio.example/news", shadowOf(webView).getLastLoadedUrl());
        // Passes only if the activity sets a WebViewClient on the view.
        assertNotNull(shadowOf(webView).getWebViewClient());
    }

    @Test
    public void offlineRowShowsAlertThatClosesTheApp() {
        PagerMainActivity activity = Radio.launch();
        goOffline();
        // Drops intents recorded during launch, so the null check below sees only what the website
        // click started.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.relativeLayoutSTWebsite).performClick();
        // Offline, the click must start nothing and show the alert instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Radio.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineResumeShowsAlertThatOnlyCloses() {
        // Going offline before launch makes the alert appear with no click, and it must be up by
        // the time launch returns.
        goOffline();
        PagerMainActivity activity = Radio.launch();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_internet_message), shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Radio.idle();
        assertFalse(alert.isShowing());
        // Unlike the alert from a row click, this one closes itself and leaves the activity
        // running.
        assertFalse(activity.isFinishing());
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state, and it lasts for this test only, since
        // Robolectric resets its shadows between tests.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void preventNextClickSwallowsOneClick() {
        TextViewPlus view = new TextViewPlus(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda change the count, because locals it captures must be
        // effectively final.
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        view.preventNextClick();
        view.performClick();
        assertEquals(0, clicks[0]);
        view.performClick();
        // The second click gets through, so the guard swallows one click, not all later ones.
        assertEquals(1, clicks[0]);
    }
}
