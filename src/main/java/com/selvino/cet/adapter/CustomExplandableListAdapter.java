/*
 * Turns a list of colleges into an expandable list. Each college is a group row: a college with
 * ranking 0 becomes a blue header slab with no children, and any other college has one child row
 * listing its courses plus two buttons. getGroupView and getChildView rebuild row content from the
 * CollegeInfo at the given position and keep the views they fill in fields, so those fields only
 * ever describe the most recent row. Button taps are forwarded to the context passed to the
 * constructor. The screen code decides whether ranking text and the favourite button appear.
 */
package com.selvino.cet.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvino.cet.R;
import com.selvino.cet.db.CollegeListContract;
import com.selvino.cet.model.CollegeInfo;
import com.selvino.cet.model.Config;
import com.selvino.cet.model.CourseCodeMapping;

import java.util.ArrayList;

/**
 * Implements ExpandableListAdapter directly instead of extending a base adapter, so every
 * interface method, including observer registration and id combining, is defined here.
 */
public class CustomExplandableListAdapter implements ExpandableListAdapter {
    /* Grid values */
    private CollegeInfo mgrpclginfo;
    /**
     * Views of the most recently built group row; each getGroupView call overwrites them.
     */
    private TextView mgrpTVClgRanking;
    private TextView mgrptVClgType;
    private TextView mgrptVClgCode;
    private ImageView mgrpIVfav;
    private TextView mgrptwclgname;
    private ImageView mgrpIVDropDown;
    /* Expand values */
    private CollegeInfo mchildclginfo;
    /**
     * Views of the most recently built child row; each getChildView call overwrites them.
     */
    private TextView mchildtVClgList;
    private Button mchildbtnAddFav;
    private Button mchildbtnViewMore;

    /**
     * Set by onGroupExpanded. The button callbacks report the group the child view was built for.
     */
    int mgroupPosition;
    /**
     * Sent as the child position by both button callbacks; it starts at 0, the only child index
     * any group has.
     */
    int mchildPosition = 0;

    private LayoutInflater layoutInflater;
    private ArrayList<CollegeInfo> listData;
    /**
     * Shared by all child rows and cleared before each course list is built, so one college's
     * courses never carry over into the next row.
     */
    private StringBuilder mCourseListbyClg = new StringBuilder();
    /**
     * Recomputed at the start of each getGroupView call from the college's ranking; true means the
     * row is drawn as a header slab.
     */
    private boolean mSlab = false;
    /**
     * Plain row background read from the first inflated non-slab row; 0 means nothing is cached
     * yet.
     */
    private int mBackColor = 0;
    Context context;
    /**
     * Screen code compared against Config.OPTION_NEW_ENGR_COLLEGES to hide the ranking text and
     * the favourite button.
     */
    private int screensel = 0;
    /**
     * The context is used for drawable lookup and for click forwarding, so it must implement
     * onClickHandle or a button tap throws ClassCastException.
     */
    public CustomExplandableListAdapter(Context mycontext, ArrayList<CollegeInfo> clgarr, int screen) {
        this.listData = clgarr;
        layoutInflater = LayoutInflater.from(mycontext);
        context        = mycontext;
        screensel      = screen;
    }

    /**
     * Only replaces the backing list; observers are not kept, so this adapter sends the list view
     * no change notice.
     */
    public void setData(ArrayList<CollegeInfo> clgarr) {
        listData = clgarr;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A ranking of 0 marks a header slab, which gets no child and so cannot expand; every
        // other college has exactly one child row.
        return listData.get(groupPosition).ranking == 0 ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same college object as its group; the child row only shows more of that
        // college's data.
        return listData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0 and ids are declared unstable, so the list cannot track rows by
        // id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        mgrpclginfo = (CollegeInfo) getGroup(groupPosition);

        if (mgrpclginfo.ranking == 0) {
            mSlab = true;
        } else {
            mSlab = false;
        }

        // A fresh row is inflated on every call and convertView is ignored, so a slab row and a
        // college row never share leftover visibility settings.
        View view = layoutInflater.inflate(R.layout.list_row_layout, null);
        mgrpTVClgRanking = view.findViewById(R.id.TVClgRanking);
        mgrptVClgType    = view.findViewById(R.id.tVClgType);
        mgrptVClgCode    = view.findViewById(R.id.tVClgCode);
        mgrpIVfav        = view.findViewById(R.id.IVfav);
        mgrptwclgname    = view.findViewById(R.id.twclgname);
        mgrpIVDropDown   = view.findViewById(R.id.IVDropDown);

        if (mSlab) {
            mgrpTVClgRanking.setVisibility(View.GONE);
            mgrptVClgCode.setVisibility(View.GONE);
            mgrpIVfav.setVisibility(View.GONE);
            mgrptVClgType.setVisibility(View.GONE);
            mgrptwclgname.setText(mgrpclginfo.collegeName);
            mgrpIVDropDown.setVisibility(View.GONE);

            // Slab rows leave only the name visible, on a fixed blue background.
            view.setBackgroundColor(Color.parseColor("#03A9F4"));
        } else {
            /* The new colleges screen shows no ranking */
            if (Config.OPTION_NEW_ENGR_COLLEGES == screensel) {
                // It blanks the ranking text but keeps the view.
                mgrpTVClgRanking.setText("");
            } else {
                // For example, a college with seqNum 3 shows "TOP 3".
                mgrpTVClgRanking.setText("TOP " + mgrpclginfo.seqNum);
            }
            mgrptVClgCode.setText(mgrpclginfo.collegeCode);
            mgrptVClgType.setText(mgrpclginfo.collegeType);
            mgrptwclgname.setText(mgrpclginfo.collegeName);

            if (mgrpclginfo.favorite == 1) {
                mgrpIVfav.setVisibility(View.VISIBLE);
            } else {
                mgrpIVfav.setVisibility(View.GONE);
            }

            if (isExpanded) {
                mgrpIVDropDown.setImageDrawable(context.getResources().getDrawable(R.drawable.up_arr));
            } else {
                mgrpIVDropDown.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arr));
            }
            /* Set Back Color */
            if(mBackColor == 0) {
                // The colour is read only while the cache is 0; a result of 0 leaves it uncached,
                // so the lookup repeats on later rows.
                mBackColor = view.getDrawingCacheBackgroundColor();
            }
            view.setBackgroundColor(mBackColor);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        mchildclginfo = (CollegeInfo) getChild(groupPosition, childPosition);
        // Child rows do reuse convertView, so every text, listener and visibility below is set on
        // each call, not only on first inflation.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_expand_layout, null);
        }
        mchildtVClgList = convertView.findViewById(R.id.tVClgList);
        mchildbtnAddFav = convertView.findViewById(R.id.btnAddFav);
        mchildbtnViewMore = convertView.findViewById(R.id.btnViewMore);

        if (mchildclginfo.favorite == 1) {
            mchildbtnAddFav.setText("Remove Favorite");
        } else {
            mchildbtnAddFav.setText("Add Favorite");
        }

        // Clearing from index 0 to the current length empties the shared buffer in place before
        // the header is written.
        mCourseListbyClg.delete(0, mCourseListbyClg.length());
        mCourseListbyClg.append("Courses Offered:" + "\n");

        /* One seat count per course in courseIndex */
        for (int i = 0; i < CourseCodeMapping.COURSE_LIST_SIZE; i++) {
            // The limit matches the size of courseIndex and the length of courseseats. Index i
            // in courseseats is the course courseIndex.get(i).
            if (mchildclginfo.courseseats[i] != 0) {
                // toUpperCase turns a stored code such as "cs" into "CS" for display.
                mCourseListbyClg.append(CollegeListContract.courseIndex.get(i).toUpperCase() + ", ");
            }
        }
        // This strips the trailing ", ". For example, "Courses Offered:\nAE, CS, " becomes
        // "Courses Offered:\nAE, CS". If no course has seats, there is nothing to strip.
        if (mCourseListbyClg.toString().endsWith(", ")) {
            mCourseListbyClg.delete(mCourseListbyClg.length() - 2, mCourseListbyClg.length());
        }

        mchildtVClgList.setText(mCourseListbyClg.toString());

        // Both buttons call the same callback with the same positions, so only the View argument
        // tells them apart.
        mchildbtnViewMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((onClickHandle) context).onClick(v, groupPosition, mchildPosition);
            }
        });
        mchildbtnAddFav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((onClickHandle) context).onClick(v, groupPosition, mchildPosition);
            }
        });

        if (Config.OPTION_NEW_ENGR_COLLEGES == screensel) {
            // The new colleges screen never offers add or remove favourite.
            mchildbtnAddFav.setVisibility(View.GONE);
        } else {
            // The visible branch is needed because a recycled convertView may come from a screen
            // state in which the button was hidden.
            mchildbtnAddFav.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable even though their buttons handle the taps.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Returns false even when listData is empty; getGroupCount then reports 0.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Records the last expanded group.
        mgroupPosition = groupPosition;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Combined ids are all 0, in line with the unstable ids reported above.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Callback the hosting context implements; it receives the tapped button, the group position
     * and the child position.
     */
    public interface onClickHandle {
        void onClick(View v, int groupPosition, int childPosition);
    }
}
