/*
 * Follows "View More" from the top colleges list into the detail screen and checks the name, type,
 * address, phone and seat lines it shows for E001. The favourite switch is expected to write 1,
 * then 0, to the favorite column of both collagelist and collagelisttc. A fresh screen for the
 * same code is expected to read that state back. Other tests cover an expanded row surviving
 * recreation of the list and a detail screen opened with no college code.
 */
package com.selvino.cet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.selvino.cet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CollegeDetailTest extends CetTestBase {
    @Test
    public void viewMoreShowsTheCollegeWithItsCoursesAndSeats() {
        CollageDetailedViewActivity detail = viewMoreOfTheSecondTopCollege();
        assertEquals("Government Engineering College, Bengaluru (E001)", text(detail, R.id.tVClgNameVal));
        assertEquals("Government College", text(detail, R.id.tVClgTypeVal));
        assertEquals("K R CIRCLE,\nBENGALURU-560001", text(detail, R.id.tVClgAdrVal));
        assertEquals("080-22200001", text(detail, R.id.tVClgTelNoVal));
        // Each course appears as "name = seats" on its own line, and the last line also ends with
        // a newline.
        assertEquals("Civil Engineering = 60\nComputers Science & Engineering = 120\n"
                + "Electronics & Communication Engineering = 60\nElectrical & Electronics Engineering = 60\n"
                + "Mechanical Engineering = 60\n", text(detail, R.id.tVbranchsVal));
        assertFalse(((Switch) detail.findViewById(R.id.switchFav)).isChecked());
    }

    @Test
    public void theFavoriteSwitchStoresItsStateInBothTables() {
        CollageDetailedViewActivity detail = viewMoreOfTheSecondTopCollege();
        // The click flips the switch. column(false, ...) then reads collagelist and column(true,
        // ...) reads collagelisttc, and both must now hold 1.
        detail.findViewById(R.id.switchFav).performClick();
        String e001 = "collegecode = 'E001'";
        assertEquals("[1]", column(false, e001, "favorite").toString());
        assertEquals("[1]", column(true, e001, "favorite").toString());
        // A second activity for the same clgcode shows that the checked state comes from the
        // tables, not from the first screen.
        Intent again = new Intent(detail, CollageDetailedViewActivity.class).putExtra("clgcode", "E001");
        Switch favorite = Robolectric.buildActivity(CollageDetailedViewActivity.class, again).setup().get()
                .findViewById(R.id.switchFav);
        assertTrue(favorite.isChecked());
        favorite.performClick();
        assertEquals("[0]", column(false, e001, "favorite").toString());
        assertEquals("[0]", column(true, e001, "favorite").toString());
    }

    @Test
    public void viewMoreOpensTheCollegeStillExpandedAfterTheListIsRecreated() {
        Intent top = openList(R.id.btnTopEngrClgs).getIntent();
        ActivityController<CollegeListActivity> list = Robolectric.buildActivity(CollegeListActivity.class, top).setup();
        tapRow(list.get(), 1);
        // recreate destroys and rebuilds the activity. The View More button is found at position 2
        // only if group 1 is still expanded, with its child row just below it.
        list.recreate();
        tapButton(list.get(), 2, R.id.btnViewMore);
        assertEquals("E001", shadowOf(list.get()).getNextStartedActivity().getStringExtra("clgcode"));
    }

    @Test
    public void theFavoriteSwitchOfAScreenWithNoCollegeStoresNothing() {
        // launch builds the database and sets CollegeListDBRW.instance, which column relies on.
        launch();
        // The intent has no clgcode extra, so the switch has no college to store against. No row
        // in either table may end up with favorite = 1.
        Robolectric.buildActivity(CollageDetailedViewActivity.class).setup().get().findViewById(R.id.switchFav).performClick();
        assertEquals(0, column(false, "favorite = 1", "collegecode").size());
        assertEquals(0, column(true, "favorite = 1", "collegecode").size());
    }

    private static CollageDetailedViewActivity viewMoreOfTheSecondTopCollege() {
        CollegeListActivity list = openList(R.id.btnTopEngrClgs);
        // Row 1 is E001, second in overall top order. Expanding it puts its button row at position
        // 2.
        tapRow(list, 1);
        tapButton(list, 2, R.id.btnViewMore);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("E001", intent.getStringExtra("clgcode"));
        return Robolectric.buildActivity(CollageDetailedViewActivity.class, intent).setup().get();
    }
}
