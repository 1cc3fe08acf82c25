package com.selvino.cet.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvino.cet.R;
import com.selvino.cet.db.CollegeListDBRW;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: each test starts with no database helper left over from an earlier test, and
 * launches the app from MainActivityLaunch as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CetTestBase {
    @Before
    public void resetDatabaseHelper() {
        if (CollegeListDBRW.mDbHelperHandle != null) {
            CollegeListDBRW.mDbHelperHandle.close();
        }
        CollegeListDBRW.instance = null;
        CollegeListDBRW.mDbHelperHandle = null;
    }

    protected static MainActivityLaunch launch() {
        return Robolectric.buildActivity(MainActivityLaunch.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cetcolleges", Context.MODE_PRIVATE);
    }

    /** Opens the college list through the launch screen's button, as a user would. */
    static CollegeListActivity openList(int button) {
        MainActivityLaunch launcher = launch();
        launcher.findViewById(button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(CollegeListActivity.class, intent).setup().get();
    }

    /** The college list, laid out tall enough to show every row. */
    static ExpandableListView shownList(Activity activity) {
        ExpandableListView list = activity.findViewById(R.id.ELVCollageList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /** The texts of the rows that the list shows, each row's visible texts joined by "|". */
    static List<String> rows(Activity activity) {
        ExpandableListView list = shownList(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        return rows;
    }

    /** Taps the row at this list position, as a user taps a college to expand it. */
    static void tapRow(Activity activity, int position) {
        ExpandableListView list = shownList(activity);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** Taps a button of the expanded row at this list position. */
    static void tapButton(Activity activity, int position, int button) {
        ExpandableListView list = shownList(activity);
        list.getChildAt(position).findViewById(button).performClick();
    }

    /** Appends the texts of the visible text views under view, joined by "|". */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the picker, then the popup menu item whose title contains the text. */
    static void pick(Activity activity, int picker, String title) {
        activity.findViewById(picker).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().contains(title)) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Reads one column of collagelisttc, or of collagelist when top is false, in the given order. */
    protected static List<String> column(boolean top, String selection, String column) {
        String[] projection = {"_id", column};
        Cursor c = top ? CollegeListDBRW.instance.fetchTC(selection, "oacutoff ASC", projection)
                : CollegeListDBRW.instance.fetch(selection, projection);
        List<String> values = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                values.add(c.getString(1));
            }
        } finally {
            c.close();
        }
        return values;
    }
}
