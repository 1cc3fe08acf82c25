/*
 * Drives the college list through the launch screen's buttons and compares the visible rows, read
 * as "|"-joined texts, against the bundled data. The top list is ranked by overall cut-off.
 * Choosing a course re-ranks by that course's cut-off under slab header rows, and choosing a
 * college type filters rows. The search text is matched without regard to case and stays applied
 * across a course change. Favourite buttons and the favourites list read and write the favorite
 * column of both tables. The new colleges mode is checked to hide the pickers, the search and the
 * favourite button.
 */
package com.selvino.cet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.selvino.cet.R;
import com.selvino.cet.db.CollegeListDBRW;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CollegeListTest extends CetTestBase {
    /**
     * Row texts as rows() builds them: rank label, code, type and name. E002 has the lowest
     * overall cut-off, 1162, so it is TOP 1.
     */
    private static final String E002 = "TOP 1|E002|PUA|Kaveri Institute of Technology, Bengaluru";
    private static final String E001 = "TOP 2|E001|GOVT.|Government Engineering College, Bengaluru";

    @Test
    public void topCollegesAreRankedByOverallCutOffAndExpandToTheirCourses() {
        CollegeListActivity activity = openList(R.id.btnTopEngrClgs);
        assertEquals("Top Engineering Colleges", activity.getTitle());
        assertEquals(Arrays.asList(E002, E001,
                "TOP 3|E005|ML|Karavali Institute of Technology, Udupi",
                "TOP 4|E003|PA|Tunga College of Engineering, Shivamogga",
                "TOP 5|E004|MR|Mount Carmel Hill Institute of Technology, Mangaluru",
                "TOP 6|E006|Priv. Univ.|Sahyadri University School of Engineering, Bengaluru",
                "TOP 7|E007|DU|Nandi Deemed University College of Engineering, Chikkaballapur"), rows(activity));
        // Expanding group 1 (E001) inserts its child row at position 2. That row holds the course
        // codes and the two buttons.
        tapRow(activity, 1);
        assertEquals("Courses Offered:\nCE, CS, EC, EE, ME|Add Favorite|View More", rows(activity).get(2));
    }

    @Test
    public void theFirstTimeNoticeShowsOnlyOnce() {
        openList(R.id.btnTopEngrClgs);
        assertEquals("Attention!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(prefs().getBoolean("initfirst", true));
        // The dialog shadow keeps the latest dialog across activities. Resetting it lets the null
        // check show that the second open raised none, because initfirst is already false.
        ShadowAlertDialog.reset();
        openList(R.id.btnTopEngrClgs);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aCourseListsOnlyItsCollegesByItsCutOffUnderSlabHeaders() {
        CollegeListActivity activity = openList(R.id.btnTopEngrClgs);
        // pick matches by substring, so "(CS)" selects the CS entry of the course menu.
        pick(activity, R.id.tVCourseSel, "(CS)");
        assertEquals("Course: CS", text(activity, R.id.tVCourseSel));
        // Under CS the ranks are renumbered in CS cut-off order and grouped by band headers. That
        // is why E003 comes before E005 here, the reverse of the overall order.
        assertEquals(Arrays.asList("Cut Off < 0 ~ 500 >", E002, E001,
                "Cut Off < 2000 ~ 5000 >",
                "TOP 3|E003|PA|Tunga College of Engineering, Shivamogga",
                "TOP 4|E005|ML|Karavali Institute of Technology, Udupi",
                "TOP 5|E004|MR|Mount Carmel Hill Institute of Technology, Mangaluru",
                "Cut Off < 10000 ~ 15000 >",
                "TOP 6|E006|Priv. Univ.|Sahyadri University School of Engineering, Bengaluru",
                "Cut Off < 15000 ~ 20000 >",
                "TOP 7|E007|DU|Nandi Deemed University College of Engineering, Chikkaballapur"), rows(activity));
        pick(activity, R.id.tVCourseSel, "(EE)");
        // Only E001 offers EE in the data, so it alone is listed, as TOP 1, under a single band.
        assertEquals(Arrays.asList("Cut Off < 1000 ~ 2000 >", "TOP 1|E001|GOVT.|Government Engineering College, Bengaluru"),
                rows(activity));
        pick(activity, R.id.tVCourseSel, "All");
        assertEquals("Course: All", text(activity, R.id.tVCourseSel));
        // "All" brings back the seven overall rows, with no slab headers.
        assertEquals(7, rows(activity).size());
    }

    @Test
    public void aCollegeTypeListsOnlyThatType() {
        CollegeListActivity activity = openList(R.id.btnTopEngrClgs);
        pick(activity, R.id.tVClgType, "(PA)");
        assertEquals("Clg Type: PA", text(activity, R.id.tVClgType));
        assertEquals(Arrays.asList("TOP 1|E003|PA|Tunga College of Engineering, Shivamogga"), rows(activity));
    }

    @Test
    public void searchKeepsNamesHoldingTheTextInAnyCaseAcrossACourseChange() {
        CollegeListActivity activity = openList(R.id.btnTopEngrClgs);
        SearchView search = activity.findViewById(R.id.search);
        // The query is not submitted (false) and is in upper case, yet it matches "Technology".
        // The ranks stay those of the unfiltered list: TOP 1, 3 and 5.
        search.setQuery("TECHNOLOGY", false);
        assertEquals(Arrays.asList(E002, "TOP 3|E005|ML|Karavali Institute of Technology, Udupi",
                "TOP 5|E004|MR|Mount Carmel Hill Institute of Technology, Mangaluru"), rows(activity));
        pick(activity, R.id.tVCourseSel, "(CS)");
        // After the course change, the search still holds and ranks follow the CS order (TOP 4 and
        // 5). The expected list has no slab header rows.
        assertEquals(Arrays.asList(E002, "TOP 4|E005|ML|Karavali Institute of Technology, Udupi",
                "TOP 5|E004|MR|Mount Carmel Hill Institute of Technology, Mangaluru"), rows(activity));
    }

    @Test
    public void addFavoriteMarksTheCollegeInBothTablesAndRemoveFavoriteClearsIt() {
        CollegeListActivity activity = openList(R.id.btnTopEngrClgs);
        // Expands E002 so that its button row sits at position 1.
        tapRow(activity, 0);
        tapButton(activity, 1, R.id.btnAddFav);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertFavorite("E002", "1");
        // Tapping row 0 again must leave the button row at position 1, with the favourite icon now
        // shown on row 0 and the button relabelled.
        tapRow(activity, 0);
        assertEquals(View.VISIBLE, shownList(activity).getChildAt(0).findViewById(R.id.IVfav).getVisibility());
        assertTrue(rows(activity).get(1).contains("Remove Favorite"));
        tapButton(activity, 1, R.id.btnAddFav);
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertFavorite("E002", "0");
    }

    @Test
    public void theFavoritesListHoldsOnlyFavoritesAndSaysSoWhenThereAreNone() {
        // With no favourites yet, the list opens empty and a toast says so.
        CollegeListActivity none = openList(R.id.btnFavEngrClgs);
        assertEquals("My Favorite Colleges", none.getTitle());
        assertEquals("No Favorite Colleges added!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(none).size());

        // Favourites are written straight into collagelisttc, without the UI. The reopened list
        // ranks them 1 and 2 by overall order.
        markE001AndE004AsFavorites();
        CollegeListActivity favorites = openList(R.id.btnFavEngrClgs);
        assertEquals(Arrays.asList("TOP 1|E001|GOVT.|Government Engineering College, Bengaluru",
                "TOP 2|E004|MR|Mount Carmel Hill Institute of Technology, Mangaluru"), rows(favorites));
    }

    @Test
    public void removingAFavoriteInTheFavoritesListTakesItOffTheList() {
        // launch first, so that CollegeListDBRW.instance exists before markE001AndE004AsFavorites
        // uses it.
        launch();
        markE001AndE004AsFavorites();
        CollegeListActivity favorites = openList(R.id.btnFavEngrClgs);
        tapRow(favorites, 0);
        // Removing E001 from within the favourites list must drop its row at once, leaving E004
        // ranked TOP 1.
        tapButton(favorites, 1, R.id.btnAddFav);
        assertEquals(Arrays.asList("TOP 1|E004|MR|Mount Carmel Hill Institute of Technology, Mangaluru"), rows(favorites));
    }

    @Test
    public void newCollegesListWithoutRankPickersSearchOrFavoriteButton() {
        CollegeListActivity activity = openList(R.id.BtnNewClgs);
        assertEquals("New Engineering Colleges", activity.getTitle());
        // New college rows carry no TOP label; only code, type and name are shown.
        assertEquals(Arrays.asList("E008|PUA|HEMAVATHI INSTITUTE OF ENGINEERING",
                "E009|PA|KRISHNA VALLEY COLLEGE OF ENGINEERING"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tVCourseSel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tVClgType).getVisibility());
        // The search view is not merely hidden; no view with that id exists in this mode.
        assertNull(activity.findViewById(R.id.search));
        tapRow(activity, 0);
        assertEquals("Courses Offered:\nCE, CS, ME|View More", rows(activity).get(1));
    }

    /**
     * Updates only collagelisttc through updateTC, and the favourites list is expected to show the
     * result.
     */
    private static void markE001AndE004AsFavorites() {
        ContentValues values = new ContentValues();
        values.put("favorite", 1);
        CollegeListDBRW.instance.updateTC("collegecode IN ('E001', 'E004')", values);
    }

    /**
     * Checks that both tables hold the same value. The selection is built by string concatenation
     * from fixed codes.
     */
    private static void assertFavorite(String code, String favorite) {
        String selection = "collegecode = '" + code + "'";
        assertEquals("[" + favorite + "]", column(false, selection, "favorite").toString());
        assertEquals("[" + favorite + "]", column(true, selection, "favorite").toString());
    }
}
