/*
 * Checks under Robolectric how the list adapter draws plain college rows and slab header rows. A
 * college row is expected to show a ranking label, the name with its type in brackets, and a
 * favourite icon when favorite is 1. A row made by header, with ranking 0 and no type, is expected
 * to come out as a blue banner with the label and icon hidden. The static RankingSlabScreen flag
 * and the constructor's third argument are set before any getView call.
 */
package com.selvino.cet.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvino.cet.R;
import com.selvino.cet.model.CollegeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomListAdapterTest {
    @Test
    public void rendersCollegeRowsAndSlabHeaderRows() {
        ArrayList<CollegeInfo> rows = new ArrayList<CollegeInfo>(Arrays.asList(
                college("Kaveri Institute of Technology", 1), header("Cut Off < 2000 ~ 5000 >"),
                college("Tunga College of Engineering", 0)));
        // The third row gets seqNum 2. With the adapter built with 1 as its third argument, the
        // test expects that row's label to read "[3]".
        rows.get(2).seqNum = 2;
        // RankingSlabScreen is static, so it stays set for any later test in the same process
        // unless something resets it.
        CustomListAdapter.RankingSlabScreen = true;
        CustomListAdapter top = new CustomListAdapter(RuntimeEnvironment.getApplication(), rows, 0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View favorite = top.getView(0, null, parent);
        assertEquals("Top\n1", text(favorite, R.id.TVClgRanking));
        assertEquals("Kaveri Institute of Technology (PUA)", text(favorite, R.id.twclgname));
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.IVfav).getVisibility());

        View header = top.getView(1, null, parent);
        assertEquals(View.GONE, header.findViewById(R.id.TVClgRanking).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.IVfav).getVisibility());
        assertEquals("Cut Off < 2000 ~ 5000 >", text(header, R.id.twclgname));
        assertEquals(Color.parseColor("#03A9F4"), ((ColorDrawable) header.getBackground()).getColor());

        // The header view is passed back as convertView. This checks that a recycled banner view
        // gets its ranking label shown again and its favourite icon hidden.
        View other = new CustomListAdapter(RuntimeEnvironment.getApplication(), rows, 1).getView(2, header, parent);
        assertEquals("[3]", text(other, R.id.TVClgRanking));
        assertEquals(View.VISIBLE, other.findViewById(R.id.TVClgRanking).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.IVfav).getVisibility());
    }

    /**
     * Builds a full college row on top of header. It adds type "PUA", ranking 1200 and seqNum 1,
     * so only the name and favourite flag vary between rows.
     */
    private static CollegeInfo college(String name, int favorite) {
        CollegeInfo college = header(name);
        college.collegeType = "PUA";
        college.ranking = 1200;
        college.seqNum = 1;
        college.favorite = favorite;
        return college;
    }

    /**
     * Sets only the name and a ranking of 0; every other field keeps the default CollegeInfo gives
     * it.
     */
    private static CollegeInfo header(String name) {
        CollegeInfo header = new CollegeInfo();
        header.collegeName = name;
        header.ranking = 0;
        return header;
    }

    /**
     * The cast throws ClassCastException if the id does not name a TextView in this row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
