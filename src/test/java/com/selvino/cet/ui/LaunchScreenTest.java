/*
 * Checks the launch screen: its three entry buttons and ad banner, the "option" extra each button
 * puts on the intent for the college list, and hiding the new colleges button when the stored list
 * is empty. The rate and share menu items are expected to start a store view and a chooser around
 * a send intent. A usage count kept in preferences is expected to make the tenth launch ask the
 * user to share. Returning to the screen with no ad loaded is expected to start nothing and show
 * no dialog.
 */
package com.selvino.cet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.selvino.cet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchScreenTest extends CetTestBase {
    @Test
    public void launchShowsTheThreeEntryButtonsAndTheAdBanner() {
        MainActivityLaunch activity = launch();
        assertEquals("Top Engineering Colleges", ((Button) activity.findViewById(R.id.btnTopEngrClgs)).getText());
        assertEquals("My Favorite Colleges", ((Button) activity.findViewById(R.id.btnFavEngrClgs)).getText());
        Button newColleges = activity.findViewById(R.id.BtnNewClgs);
        assertEquals("New Engineering Colleges", newColleges.getText());
        assertEquals(View.VISIBLE, newColleges.getVisibility());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void eachEntryButtonOpensTheCollegeListInItsMode() {
        MainActivityLaunch activity = launch();
        int[] buttons = {R.id.btnTopEngrClgs, R.id.btnFavEngrClgs, R.id.BtnNewClgs};
        // The extra is the button's index in this array: 0 for top, 1 for favourites, 2 for new
        // colleges.
        for (int option = 0; option < buttons.length; option++) {
            activity.findViewById(buttons[option]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CollegeListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(option, intent.getIntExtra("option", -1));
        }
    }

    @Test
    public void theNewCollegesButtonIsHiddenWhileNoCollegeIsNew() {
        launch();
        // The first launch builds the data. The stored list is then emptied, and the next launch
        // must hide the button.
        prefs().edit().putString("newcolleges", "").commit();
        assertEquals(View.GONE, launch().findViewById(R.id.BtnNewClgs).getVisibility());
    }

    @Test
    public void rateOpensTheStorePageAndShareSendsTheAppText() {
        MainActivityLaunch activity = launch();
        shadowOf(activity).clickMenuItem(R.id.ratethisapp);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(rate).getTitle());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so that the started activity is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.selvino.cet", store.getDataString());

        shadowOf(activity).clickMenuItem(R.id.sharetheapp);
        assertShared(activity);
    }

    @Test
    public void everyTenthLaunchAsksToShareTheApp() {
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the count seeded at 8, the next launch must stay silent and the one after must ask
        // to share.
        prefs().edit().putInt("usagecount", 8).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivityLaunch tenth = launch();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you finding it Use?", shadowOf(share).getTitle());
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShared(tenth);
    }

    @Test
    public void returningToTheLaunchScreenShowsNoAdWhileNoneIsLoaded() {
        ActivityController<MainActivityLaunch> controller =
                Robolectric.buildActivity(MainActivityLaunch.class).setup();
        // Cycles the activity back to resumed. With no ad loaded, the return must start no
        // activity and show no dialog.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Expects a chooser that wraps a send intent whose text holds the app's store link.
     */
    private static void assertShared(MainActivityLaunch activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.selvino.cet"));
    }
}
