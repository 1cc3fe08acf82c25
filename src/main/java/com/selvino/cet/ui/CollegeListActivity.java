/*
 * Lists engineering colleges in an expandable list, in one of three modes picked by the "option"
 * intent extra: top colleges, favorites or new colleges. In top and favorite modes,
 * getListDataTopClg builds an SQL selection from the course menu, the college-type menu and the
 * favorite flag. It fills college_details_original, adding cut-off range header rows when a course
 * is chosen. getSearchListDataTopClg then copies a name-filtered subset into college_details, the
 * list object the adapter holds. Menu picks and favorite toggles requery and then reapply the
 * saved search text, while the SearchView only refilters in memory on each keystroke. New-colleges
 * mode instead looks up comma-separated codes from shared preferences one by one, with selectors
 * and search hidden.
 */
package com.selvino.cet.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvino.cet.R;
import com.selvino.cet.adapter.CustomExplandableListAdapter;
import com.selvino.cet.db.CollegeListContract;
import com.selvino.cet.db.CollegeListDBRW;
import com.selvino.cet.model.CollegeInfo;
import com.selvino.cet.model.CollegeTypeMapping;
import com.selvino.cet.model.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CollegeListActivity extends AppCompatActivity implements CustomExplandableListAdapter.onClickHandle {
    /**
     * Found in assignViews; initializeList, searchAndList and onClick rely on it being set first.
     */
    public ExpandableListView mELVCollageList;
    /**
     * The rows shown on screen. The adapter keeps this same list object, so filtering refills it
     * in place rather than replacing it.
     */
    public ArrayList<CollegeInfo> college_details = new ArrayList<CollegeInfo>();
    /**
     * The result of the last database query, including cut-off header rows. The name filter always
     * works from this list.
     */
    public ArrayList<CollegeInfo> college_details_original = new ArrayList<CollegeInfo>();
    SharedPreferences msharedPref;
    InterstitialAd mInterstitialAd;
    /**
     * Set in onCreate before the info popup can open, because InfoPopupDialogFragment builds its
     * dialog with this as the context.
     */
    static CollegeListActivity thisActivity;
    /**
     * Holds the Config option from the intent extra; it defaults to top colleges when there are no
     * extras.
     */
    private int mlistOption;

    private TextView mtVCourseSel;
    private TextView mtVClgType;
    private CustomExplandableListAdapter mELVCollageListListAdapter;
    private CollegeListDBRW mDbRWHandler = CollegeListDBRW.instanceOf(this);
    /**
     * Remembers the parameters of the last query, so getListDataTopClg can skip a query that would
     * return the same rows.
     */
    private TCSaveLastSearch msaveSearch;
    /**
     * 0 means all types; otherwise index minus one selects an entry of
     * CollegeTypeMapping.collegeTypeIndex.
     */
    private int TCCollegeTypeSelIndex = 0;
    /**
     * 0 means all courses; otherwise index minus one selects the course column in
     * CollegeListContract.courseIndex, used for filtering, sorting and ranking.
     */
    private int TCCourseSelIndex = 0;
    private boolean mMyfav = false;
    private boolean mNewEnggClgs = false;
    /**
     * The position of the last expanded group, or -1 before any has been expanded. It is used to
     * keep only one group open.
     */
    private int previousGroup = -1;

    /**
     * The last text given to getSearchListDataTopClg. Requeries after menu changes or favorite
     * toggles reapply it, so the filter survives them.
     */
    private String msavedsearch = "";

    /**
     * Maps a course menu item id to its index: 0 for all courses and 1 to 41 for single courses,
     * in the same order the columns are read into courseseats. Any other id gives -1, which the
     * popup handler ignores.
     */
    public int listByCourse(int id) {
        int tempid;
        switch (id) {
            case R.id.AllCourse:
                tempid = 0;
                break;
            case R.id.AEshort:
                tempid = 1;
                break;
            case R.id.ARshort:
                tempid = 2;
                break;
            case R.id.AUshort:
                tempid = 3;
                break;
            case R.id.BCshort:
                tempid = 4;
                break;
            case R.id.BIshort:
                tempid = 5;
                break;
            case R.id.BMshort:
                tempid = 6;
                break;
            case R.id.BTshort:
                tempid = 7;
                break;
            case R.id.CEshort:
                tempid = 8;
                break;
            case R.id.CHshort:
                tempid = 9;
                break;
            case R.id.CPshort:
                tempid = 10;
                break;
            case R.id.CRshort:
                tempid = 11;
                break;
            case R.id.CSshort:
                tempid = 12;
                break;
            case R.id.CTshort:
                tempid = 13;
                break;
            case R.id.ECshort:
                tempid = 14;
                break;
            case R.id.EEshort:
                tempid = 15;
                break;
            case R.id.EIshort:
                tempid = 16;
                break;
            case R.id.ENshort:
                tempid = 17;
                break;
            case R.id.EPshort:
                tempid = 18;
                break;
            case R.id.ETshort:
                tempid = 19;
                break;
            case R.id.IEshort:
                tempid = 20;
                break;
            case R.id.IGshort:
                tempid = 21;
                break;
            case R.id.IMshort:
                tempid = 22;
                break;
            case R.id.IPshort:
                tempid = 23;
                break;
            case R.id.ITshort:
                tempid = 24;
                break;
            case R.id.MDshort:
                tempid = 25;
                break;
            case R.id.MEshort:
                tempid = 26;
                break;
            case R.id.MNshort:
                tempid = 27;
                break;
            case R.id.MRshort:
                tempid = 28;
                break;
            case R.id.MSshort:
                tempid = 29;
                break;
            case R.id.MTshort:
                tempid = 30;
                break;
            case R.id.NTshort:
                tempid = 31;
                break;
            case R.id.PEshort:
                tempid = 32;
                break;
            case R.id.PLshort:
                tempid = 33;
                break;
            case R.id.PMshort:
                tempid = 34;
                break;
            case R.id.PTshort:
                tempid = 35;
                break;
            case R.id.ROshort:
                tempid = 36;
                break;
            case R.id.SEshort:
                tempid = 37;
                break;
            case R.id.STshort:
                tempid = 38;
                break;
            case R.id.TCshort:
                tempid = 39;
                break;
            case R.id.TEshort:
                tempid = 40;
                break;
            case R.id.TXshort:
                tempid = 41;
                break;
            default:
                tempid = -1;
                break;
        }
        return tempid;
    }

    /**
     * Maps a college-type menu item id to 0 (all) or 1 to 7; any other id gives -1, and the popup
     * handler then ignores the click.
     */
    public int listByClgType(int id) {
        int tempid;
        switch (id) {
            case R.id.AllCollages:
                tempid = 0;
                break;
            case R.id.CTypeGOVTshort:
                tempid = 1;
                break;
            case R.id.CTypePAshort:
                tempid = 2;
                break;
            case R.id.CTypePUAshort:
                tempid = 3;
                break;
            case R.id.CTypeMRshort:
                tempid = 4;
                break;
            case R.id.CTypeMLshort:
                tempid = 5;
                break;
            case R.id.CTypePUshort:
                tempid = 6;
                break;
            case R.id.CTypeDUshort:
                tempid = 7;
                break;
            default:
                tempid = -1;
                break;
        }
        return tempid;
    }

    /**
     * onCreateDialog is called directly on a fragment that is never attached, so its dialog takes
     * its context from thisActivity. Writing initfirst as false keeps the popup from appearing on
     * later launches.
     */
    private void showInfoPopup(Bundle savedInstance) {
        DialogFragment mPopupDialog = new InfoPopupDialogFragment();
        Dialog infoDialog = mPopupDialog.onCreateDialog(savedInstance);
        infoDialog.show();
        SharedPreferences.Editor editor = msharedPref.edit();
        editor.putBoolean("initfirst", false);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters: flags and msaveSearch must exist before initializeViews and
        // initializeList read them, and views must be found before the list is filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        adWorld();
        thisActivity = this;
        // The same preference file holds the initfirst flag and the newcolleges list read by
        // getNewEnggClgs.
        msharedPref = getApplicationContext().getSharedPreferences("cetcolleges", Context.MODE_PRIVATE);
        msaveSearch = new TCSaveLastSearch();
        Bundle mbundleS = getIntent().getExtras();
        mlistOption = Config.OPTION_TOP_COLLEGES;
        if (mbundleS != null) {
            // A missing "option" key falls back to top colleges as well.
            mlistOption = mbundleS.getInt("option", Config.OPTION_TOP_COLLEGES);
        }
        if (mlistOption == Config.OPTION_FAV_ENGR_COLLEGES) {
            setTitle("My Favorite Colleges");
            mMyfav = true;
        } else if (mlistOption == Config.OPTION_NEW_ENGR_COLLEGES) {
            setTitle("New Engineering Colleges");
            mNewEnggClgs = true;
        } else {
            setTitle("Top Engineering Colleges");
        }
        assignViews();

        initializeViews();
        initializeList();
        // Defaults to true, so the info popup shows on first launch and whenever the flag was
        // never written.
        boolean initfirst = msharedPref.getBoolean("initfirst", true);
        if (initfirst) {
            showInfoPopup(savedInstanceState);
        }
        // Checked after initializeList has filled college_details. An empty favorites query gives
        // size 0 and shows the toast.
        if (mMyfav)
            if (college_details.size() == 0)
                Toast.makeText(this, "No Favorite Colleges added!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the interstitial and starts loading it. The close listener loads a fresh ad, so one
     * is normally ready again for the next onRestart.
     */
    void adWorld() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.cet_view_collegedetails));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the ad only if loading has finished. Coming back to this screen, for example from
        // the detail view, is the trigger.
        if (null != mInterstitialAd && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    void assignViews() {
        mELVCollageList = findViewById(R.id.ELVCollageList);
    }

    /**
     * Wires both selector labels to their popup menus. In new-colleges mode they are hidden,
     * because that list is not built from the course and type filters.
     */
    void initializeViews() {
        mtVCourseSel = findViewById(R.id.tVCourseSel);
        mtVClgType = findViewById(R.id.tVClgType);
        mtVCourseSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCourseSelPopup(v);
            }
        });
        mtVClgType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClgTypeSelPopup(v);
            }
        });
        if (mNewEnggClgs) {
            mtVCourseSel.setVisibility(View.GONE);
            mtVClgType.setVisibility(View.GONE);
        }
    }

    public void showCourseSelPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int index = listByCourse(item.getItemId());
                // The branch below runs only when the item maps to a known index that differs from
                // the current one. Picking the current course again, or an id that maps to -1,
                // returns false and leaves the list as it is.
                boolean selChanged = !((index != -1) & (TCCourseSelIndex != index));
                if (!selChanged) {
                    TCCourseSelIndex = index;
                    if (TCCourseSelIndex == 0)
                        mtVCourseSel.setText("Course: All");
                    else {
                        // Every course title except "All" must contain a part in parentheses, and
                        // the label is the text inside it. A title "Foo (XY)" shows "Course: XY".
                        // Without a "(", titleParts[1] throws.
                        String[] titleParts = item.getTitle().toString().split("\\(");
                        mtVCourseSel.setText("Course: " + titleParts[1].split("\\)")[0]);
                    }
                    // Requeries with an empty DB search; the result lands in
                    // college_details_original in place. searchAndList then reapplies the saved
                    // text in memory, so the DB LIKE on the name is never used from here.
                    getListDataTopClg("");
                    searchAndList(msavedsearch);
                    return true;
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_course, popup.getMenu());
        popup.show();
    }

    public void showClgTypeSelPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int index = listByClgType(item.getItemId());
                // Same rule as the course menu: the branch runs only for a known type that differs
                // from the current one.
                boolean selChanged = !((index != -1) & (TCCollegeTypeSelIndex != index));
                if (!selChanged) {
                    TCCollegeTypeSelIndex = index;
                    if (TCCollegeTypeSelIndex == 0)
                        mtVClgType.setText("Clg Type: All");
                    else {
                        // Same title rule as the course menu: a college type title must have a
                        // part in parentheses, or titleParts[1] throws.
                        String[] titleParts = item.getTitle().toString().split("\\(");
                        mtVClgType.setText("Clg Type: " + titleParts[1].split("\\)")[0]);
                    }
                    // Requeries with the new type and then refilters with the saved search text,
                    // just as a course change does.
                    getListDataTopClg("");
                    searchAndList(msavedsearch);

                    return true;
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_clgtype, popup.getMenu());
        popup.show();
    }

    /**
     * In new-colleges mode, college_details is filled straight from the stored codes and
     * college_details_original stays empty. In other modes the query result is copied unfiltered
     * into the shown list.
     */
    void initializeList() {
        if (mNewEnggClgs) {
            college_details = getNewEnggClgs();
            mELVCollageListListAdapter = new CustomExplandableListAdapter(this, college_details, mNewEnggClgs ? Config.OPTION_NEW_ENGR_COLLEGES : Config.OPTION_TOP_COLLEGES);
        } else {
            college_details_original = getListDataTopClg("");
            college_details = getSearchListDataTopClg("");
            mELVCollageListListAdapter = new CustomExplandableListAdapter(this, college_details, mNewEnggClgs ? Config.OPTION_NEW_ENGR_COLLEGES : Config.OPTION_TOP_COLLEGES);
        }

        mELVCollageList.setAdapter(mELVCollageListListAdapter);
        // This will only allow previous
        // clicked/expanded group to collapse
        mELVCollageList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // On the first expand previousGroup is -1. After that, expanding a different group
                // collapses the one that was open before.
                if (groupPosition != previousGroup)
                    // Collapse the expanded group
                    mELVCollageList.collapseGroup(previousGroup);
                previousGroup = groupPosition;

            }
        });
    }

    /**
     * getSearchListDataTopClg refills and returns the same list object the adapter already holds,
     * so the assignment keeps that reference. Setting the adapter again makes the view rebuild
     * from the changed contents and collapses the groups.
     */
    void searchAndList(String newText) {
        college_details = getSearchListDataTopClg(newText);
        mELVCollageList.invalidate();
        mELVCollageList.setAdapter(mELVCollageListListAdapter);
    }

    /**
     * Case-insensitive substring match on collegeName; for example "eng" keeps "ABC Engineering
     * College". Header rows are matched by their "Cut Off" text too, so most searches drop them.
     * Empty text copies every row.
     */
    private ArrayList getSearchListDataTopClg(String search) {
        // Saved here so that later requeries can reapply the same filter through searchAndList.
        msavedsearch = search;
        this.college_details.clear();
        if (search.length() == 0) {
            this.college_details.addAll(college_details_original);
        } else {
            for (CollegeInfo clg : college_details_original) {
                if (clg.collegeName.toLowerCase().contains(search.toLowerCase())) {
                    this.college_details.add(clg);
                }
            }
        }
        return this.college_details;
    }

    /**
     * Parameters of the last query. The -1 starting indices never equal a real selection (0 or
     * more), so the first getListDataTopClg call always queries.
     */
    class TCSaveLastSearch {
        String search = "";
        int TCCollegeTypeSelIndex = -1;
        int TCCourseSelIndex = -1;
        boolean fav = false;
    }

    /**
     * Returns college_details_original, rebuilt from the database unless type, course, favorite
     * flag and search all match the last query. With a course chosen, rows are sorted by that
     * course's cut-off and range header rows are inserted between them.
     */
    private ArrayList getListDataTopClg(String search) {
        int slab = 0;
        int index = 0;
        int seqNotemp = 0;
        // Upper bounds of the cut-off ranges used for the header rows; each header covers the span
        // from one bound up to the next.
        final int[] mTCRankingSlabs = {0,500,1000,2000,5000,10000,15000,20000,25000,30000,40000,50000,75000,100000,1000000};

        // Cache check: with the same selections, the same favorite mode and equal search strings
        // (or both null), the earlier rows are returned without a query. onClick forces a miss by
        // clearing msaveSearch.fav.
        if ((msaveSearch.TCCollegeTypeSelIndex == TCCollegeTypeSelIndex) &&
                (msaveSearch.TCCourseSelIndex == TCCourseSelIndex) &&
                (msaveSearch.fav == mMyfav))
            if (((null == msaveSearch.search) && (null == search))) {
                return college_details_original;
            } else if (((null != msaveSearch.search) && (null != search))) {
                if (search.equals(msaveSearch.search))
                    return college_details_original;
            }
        college_details_original.clear();

        String selection = "";
        String[] projection = {"_id", "collegecode", "collegename", "collegetype", "favorite", "oacutoff",
                "ae", "ar", "au", "bc", "bi", "bm", "bt", "ce", "ch", "cp", "cr", "cs", "ct", "ec", "ee", "ei",
                "en", "ep", "et", "ie", "ig", "im", "ip", "it", "md", "me", "mn", "mr", "ms", "mt", "nt", "pe",
                "pl", "pm", "pt", "ro", "se", "st", "tc", "te", "tx"};
        // Column 5 is what the ranking is read from: the overall cut-off, or the chosen course's
        // column when one is picked.
        if (TCCourseSelIndex <= 0) {
            projection[5] = "oacutoff";
        } else {
            projection[5] = CollegeListContract.courseIndex.get(TCCourseSelIndex - 1);
        }

        if ((search != null) && (search.length() != 0)) {
            selection = selection + "collegename" + " LIKE '%" + search + "%'";
        }
        // Clauses are joined with AND as they are added. With a type, a course and favorites all
        // set, the result is "collegetype LIKE '%<type>%' AND <course> != '0' AND favorite = 1".
        if (TCCollegeTypeSelIndex != 0) {
            if ((selection != null) && (selection.length() != 0)) {
                selection = selection + " AND ";
            }
            selection = selection + "collegetype" + " LIKE '%" + CollegeTypeMapping.collegeTypeIndex.get(TCCollegeTypeSelIndex - 1) + "%'";
        }
        String sortOrder = "oacutoff" + " ASC";
        // A course pick also sorts by that course's column and drops colleges whose value for it
        // is '0'.
        if (TCCourseSelIndex != 0) {
            sortOrder = CollegeListContract.courseIndex.get(TCCourseSelIndex - 1) + " ASC";
            if ((selection != null) && (selection.length() != 0)) {
                selection = selection + " AND ";
            }
            selection = selection + CollegeListContract.courseIndex.get(TCCourseSelIndex - 1) + " != '0'";
        }
        if (mMyfav) {
            if ((selection != null) && (selection.length() != 0)) {
                selection = selection + " AND ";
            }
            selection = selection + "favorite" + " = 1";
        }

        // The cursor is closed in finally, so it is released even if a getColumnIndexOrThrow
        // lookup fails.
        Cursor c = mDbRWHandler.fetchTC(selection, sortOrder, projection);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                CollegeInfo collegeinfo = new CollegeInfo();
                collegeinfo.collegeCode = c.getString(c.getColumnIndexOrThrow("collegecode"));
                collegeinfo.collegeName = c.getString(c.getColumnIndexOrThrow("collegename"));
                collegeinfo.collegeType = c.getString(c.getColumnIndexOrThrow("collegetype"));
                // The columns are read in the order of listByCourse, so courseseats[i] holds the
                // course with menu index i+1; index is reset to 0 after each row.
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ae"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ar"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("au"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bc"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bi"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bm"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ce"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ch"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("cp"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("cr"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("cs"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ct"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ec"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ee"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ei"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("en"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ep"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("et"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ie"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ig"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("im"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ip"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("it"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("md"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("me"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("mn"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("mr"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ms"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("mt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("nt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pe"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pl"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pm"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ro"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("se"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("st"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("tc"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("te"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("tx"));

                // Holds the overall cut-off when no course is chosen; otherwise it holds the
                // chosen course's value, from projection[5].
                collegeinfo.ranking = c.getInt(c.getColumnIndexOrThrow(projection[5]));// RANK
                collegeinfo.favorite = c.getInt(c.getColumnIndexOrThrow("favorite"));
                // Insert a cut-off range header row whenever the ranking moves into a higher slab
                if (TCCourseSelIndex != 0) {
                    boolean mitsSlab = false;
                    while (collegeinfo.ranking > mTCRankingSlabs[slab]) {
                        mitsSlab = true;
                        if (slab < mTCRankingSlabs.length-1) {
                            slab++;
                        }
                    }
                    if (mitsSlab) {
                        // Header rows carry only a name and ranking 0. They get no seqNum and do
                        // not count toward the sequence.
                        CollegeInfo addTag = new CollegeInfo();
                        addTag.ranking = 0;
                        addTag.collegeName = "Cut Off" + " < " + mTCRankingSlabs[slab-1] + " ~ " + mTCRankingSlabs[slab] + " >";
                        college_details_original.add(addTag);
                    }
                }
                // seqNum numbers real colleges from 1 in sorted order, skipping headers.
                seqNotemp++;
                collegeinfo.seqNum = seqNotemp;
                college_details_original.add(collegeinfo);
                index = 0;
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        // Recorded only after a full query, so the cache check compares against what
        // college_details_original now holds.
        msaveSearch.search = search;
        msaveSearch.fav = mMyfav;
        msaveSearch.TCCollegeTypeSelIndex = TCCollegeTypeSelIndex;
        msaveSearch.TCCourseSelIndex = TCCourseSelIndex;

        return college_details_original;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search appears only in the top and favorite modes. Returning false in new-colleges mode
        // leaves the options menu unshown.
        if (!mNewEnggClgs) {
            getMenuInflater().inflate(R.menu.menu_addrank, menu);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView =
                    (SearchView) menu.findItem(R.id.search).getActionView();
            ComponentName cn = new ComponentName(this, CollegeListActivity.class);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false lets the SearchView handle submit itself; filtering already
                    // happened on each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters in memory on every keystroke; the database is not queried again.
                    searchAndList(newText);
                    return true;
                }
            });
            searchView.setIconifiedByDefault(false);


            return true;
        }
        return false;
    }

    /**
     * Escapes quotes by doubling them. The LIKE pattern has no wildcard, so it matches the code
     * exactly apart from ASCII case. The same favorite value is written through both update and
     * updateTC of the DB handler.
     */
    public void updateFavoriteDB(String ccode, int fav) {
        String selection = "( " + "collegecode" + " LIKE '" + ccode.replace("'", "''") + "' )";
        ContentValues values = new ContentValues();
        values.put("favorite", fav);
        mDbRWHandler.update(selection, values);
        values.put("favorite", fav);
        mDbRWHandler.updateTC(selection, values);

    }

    @Override
    public void onClick(View v, int groupPosition, int childPosition) {
        // groupPosition indexes the filtered list on screen, not college_details_original.
        CollegeInfo clgsel = college_details.get(groupPosition);
        switch (v.getId()) {
            case R.id.btnAddFav:
                // Toggles between 1 and 0, updating the database before the in-memory row.
                if (clgsel.favorite == 1) {
                    updateFavoriteDB(clgsel.collegeCode, 0);
                    clgsel.favorite = 0;
                    Toast.makeText(this, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                } else {
                    updateFavoriteDB(clgsel.collegeCode, 1);
                    clgsel.favorite = 1;
                    Toast.makeText(this, "Added to Favorite", Toast.LENGTH_SHORT).show();
                }
                // Collapses the open group so the changed row redraws closed.
                mELVCollageList.collapseGroup(previousGroup);
                if (mMyfav) {
                    // In favorites mode an unfavorited college must disappear. Clearing the saved
                    // fav flag makes the cache check fail (mMyfav is true), which forces a fresh
                    // query, and the saved search is then applied again.
                    msaveSearch.fav = false;
                    getListDataTopClg("");
                    searchAndList(msavedsearch);
                } else {
                    // The same object is already in the list, so this mainly marks the row changed
                    // before the redraw.
                    college_details.set(groupPosition, clgsel);
                    mELVCollageList.invalidate();
                }
                break;
            case R.id.btnViewMore:
                // Passes only the college code; the detail screen looks up the rest itself.
                Intent intent = new Intent(getApplicationContext(), CollageDetailedViewActivity.class);
                intent.putExtra("clgcode", clgsel.collegeCode);
                startActivity(intent);
                break;
        }
    }

    /**
     * Looks up one college by code in the table read through fetch. Ranking and favorite are fixed
     * at -1 and 0 rather than read. Returns null if no row matches.
     */
    private CollegeInfo getCollegeInfo(String clgcode) {
        CollegeInfo collegeinfo = null;
        String[] projection = {"_id", "collegecode", "collegename", "collegetype",
                "ae", "ar", "au", "bc", "bi", "bm", "bt", "ce", "ch", "cp", "cr", "cs", "ct", "ec", "ee", "ei",
                "en", "ep", "et", "ie", "ig", "im", "ip", "it", "md", "me", "mn", "mr", "ms", "mt", "nt", "pe",
                "pl", "pm", "pt", "ro", "se", "st", "tc", "te", "tx"};
        String selection = "( " + "collegecode" + " LIKE '" + clgcode.replace("'", "''") + "' )";
        Cursor c = mDbRWHandler.fetch(selection, projection);
        try {
            int index = 0;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                collegeinfo = new CollegeInfo();
                collegeinfo.collegeCode = c.getString(c.getColumnIndexOrThrow("collegecode"));
                collegeinfo.collegeName = c.getString(c.getColumnIndexOrThrow("collegename"));
                collegeinfo.collegeType = c.getString(c.getColumnIndexOrThrow("collegetype"));
                collegeinfo.ranking = -1;
                collegeinfo.favorite = 0;
                // Same column order as in getListDataTopClg, so courseseats indices mean the same
                // course in both paths.
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ae"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ar"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("au"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bc"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bi"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bm"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("bt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ce"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ch"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("cp"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("cr"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("cs"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ct"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ec"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ee"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ei"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("en"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ep"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("et"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ie"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ig"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("im"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ip"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("it"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("md"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("me"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("mn"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("mr"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ms"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("mt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("nt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pe"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pl"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pm"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("pt"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("ro"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("se"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("st"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("tc"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("te"));
                collegeinfo.courseseats[index++] = c.getInt(c.getColumnIndexOrThrow("tx"));
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return collegeinfo;
    }

    /**
     * Refills college_details in place from the comma-separated codes stored under "newcolleges",
     * one lookup per code and in stored order. Codes are not trimmed, and a code with no matching
     * row adds null to the list.
     */
    ArrayList getNewEnggClgs() {

        college_details.clear();
        SharedPreferences lpref = getApplicationContext().getSharedPreferences("cetcolleges", Context.MODE_PRIVATE);
        String newCollegesStr = lpref.getString("newcolleges", "");
        String[] clgarr = newCollegesStr.split(",");
        for (String clg : clgarr) {
            college_details.add(getCollegeInfo(clg));
        }
        return college_details;
    }

    /**
     * Shown through showInfoPopup, which calls onCreateDialog directly instead of adding the
     * fragment, so the dialog's context comes from the static thisActivity.
     */
    public static class InfoPopupDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
            builder.setTitle("Attention!");
            builder.setMessage("" +
                    "College Rankings listing are completely based on 2016 CET seat selection results, which we took from KEA Site.\n\n" +
                    "Any results you take we request you to Cross Check with CET chart available in website")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // Nothing else is needed here: an AlertDialog closes itself when a button
                        // is tapped.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }
}
