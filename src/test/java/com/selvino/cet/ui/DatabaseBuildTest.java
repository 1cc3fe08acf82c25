/*
 * Launches the app and reads the tables directly to check what the launch built from its data
 * files. collagelist holds all nine colleges with name, address, type, phone and seats per course.
 * collagelisttc holds the seven that have cut-offs, ordered by oacutoff, with one row per college
 * even when its cut-offs span two tables. The last test checks that a later launch keeps changed
 * rows unless the stored version code is older or the dbupdated flag is false.
 */
package com.selvino.cet.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.selvino.cet.db.CollegeListDBRW;

import org.junit.Test;

import java.util.Arrays;

public class DatabaseBuildTest extends CetTestBase {
    private static final String E003 = "collegecode = 'E003'";

    @Test
    public void launchBuildsTheCollegeListFromItsDataFile() {
        launch();
        // A null selection reads every row, in the order fetch returns them.
        assertEquals(Arrays.asList("E001", "E002", "E003", "E004", "E005", "E006", "E007", "E008", "E009"),
                column(false, null, "collegecode"));
        String e001 = "collegecode = 'E001'";
        // The first college keeps its own name line, cascaded from the cut-off file, and both
        // address lines.
        assertEquals("[Government Engineering College, Bengaluru]", column(false, e001, "collegename").toString());
        assertEquals("[K R CIRCLE,\nBENGALURU-560001]", column(false, e001, "collegeadr").toString());
        assertEquals("[GOVT.]", column(false, e001, "collegetype").toString());
        assertEquals("[080-22200001]", column(false, e001, "collegeph").toString());
        assertEquals("[120]", column(false, e001, "cs").toString());
        // A course the college does not offer is stored as 0 seats.
        assertEquals("[0]", column(false, e001, "ie").toString());
        // A college with no cut-off row keeps the list's name, less its last character.
        String e008 = "collegecode = 'E008'";
        assertEquals("[HEMAVATHI INSTITUTE OF ENGINEERING]", column(false, e008, "collegename").toString());
        assertEquals("[B M ROAD, HASSAN-573201]", column(false, e008, "collegeadr").toString());
        assertEquals("[Priv. Univ.]", column(false, "collegecode = 'E006'", "collegetype").toString());
        // The colleges with no cut-off row, E008 and E009, are recorded comma-joined in
        // preferences. They are also the two missing from collagelisttc.
        assertEquals("E008,E009", prefs().getString("newcolleges", null));
    }

    @Test
    public void launchBuildsTheTopCollegesWithGmCutOffsAndAverages() {
        launch();
        // column(true, ...) orders by "oacutoff ASC", so codes follow the numbers checked next:
        // 1162, 1690, 5500 and so on.
        assertEquals(Arrays.asList("E002", "E001", "E005", "E003", "E004", "E006", "E007"),
                column(true, null, "collegecode"));
        assertEquals(Arrays.asList("1162", "1690", "5500", "5550", "5700", "17650", "27550"),
                column(true, null, "oacutoff"));
        assertEquals(Arrays.asList("PUA", "GOVT.", "ML", "PA", "MR", "Priv. Univ.", "DU"),
                column(true, null, "collegetype"));
        assertEquals("[300]", column(true, "collegecode = 'E002'", "cs").toString());
        // E003 is split over two tables: one row holds the courses of both.
        for (String course : new String[]{"ce:8200", "cs:2300", "ec:4100", "me:7600"}) {
            // "ce:8200" splits into the column name ce and the expected value 8200.
            String[] pair = course.split(":");
            assertEquals("[" + pair[1] + "]", column(true, E003, pair[0]).toString());
        }
    }

    @Test
    public void aLaunchRebuildsOnlyForANewVersionOrAnUnfinishedBuild() {
        launch();
        ContentValues values = new ContentValues();
        values.put("favorite", 1);
        CollegeListDBRW.instance.update(E003, values);
        // The second launch keeps the favourite set above, so nothing was rebuilt.
        launch();
        assertEquals("[1]", column(false, E003, "favorite").toString());

        // A stored version code of 12, older than the 13 written afterwards, forces a rebuild that
        // resets the favourite.
        prefs().edit().putInt("lastappvercode", 12).commit();
        launch();
        assertEquals("[0]", column(false, E003, "favorite").toString());
        assertEquals(13, prefs().getInt("lastappvercode", 0));

        CollegeListDBRW.instance.update(E003, values);
        // dbupdated false marks a build as unfinished. The next launch rebuilds again, still
        // leaving exactly seven top rows.
        prefs().edit().putBoolean("dbupdated", false).commit();
        launch();
        assertEquals("[0]", column(false, E003, "favorite").toString());
        assertEquals(7, column(true, null, "collegecode").size());
    }
}
