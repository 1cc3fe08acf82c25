/*
 * Supplies rows for a flat list of colleges and reuses row views through a ViewHolder kept in each
 * view's tag. When the static RankingSlabScreen flag is set, a college with ranking 0 is drawn as
 * a blue header slab showing only its name. Otherwise the row shows a rank label, the name with
 * its type, and a favourite icon. A screensel of 0 shows the college's seqNum as the rank; any
 * other value shows its 1-based list position.
 */
package com.selvino.cet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvino.cet.R;
import com.selvino.cet.model.CollegeInfo;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
    private ArrayList<CollegeInfo> listData;

    private LayoutInflater layoutInflater;
    /**
     * Static, so it applies to every instance of this adapter at once, and it must be set before
     * rows are drawn for slab rows to appear.
     */
    public static boolean RankingSlabScreen = false;
    int screensel = 0;
    boolean mitsSlab = false;
    /**
     * Plain background taken from the first freshly inflated non-slab row and restored on recycled
     * rows that slab rendering had painted blue; 0 means not yet captured.
     */
    int mBackColor = 0;
    public CustomListAdapter(Context aContext, ArrayList<CollegeInfo> listData, int screensel ) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        this.screensel = screensel;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (RankingSlabScreen == true && listData.get(position).ranking == 0) {
            mitsSlab = true;
        } else {
            mitsSlab = false;
        }


        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_layout, null);
            holder      = new ViewHolder();
            holder.twclgcode  = convertView.findViewById(R.id.TVClgRanking);
            // The holder's twclgcode is bound to the ranking view.
            holder.IVfav      = convertView.findViewById(R.id.IVfav);
            holder.twclgname  = convertView.findViewById(R.id.twclgname);

            if (mitsSlab == false) {
                holder.twclgcode.setVisibility(View.VISIBLE);
                holder.IVfav.setVisibility(View.VISIBLE);

                // Captured only on fresh inflation; the recycled-view branch below is where it
                // gets applied.
                if (mBackColor == 0) {
                    mBackColor = convertView.getDrawingCacheBackgroundColor();
                }
            } else {
                holder.twclgcode.setVisibility(TextView.GONE);
                holder.IVfav.setVisibility(TextView.GONE);

                convertView.setBackgroundColor(Color.parseColor("#03A9F4"));
            }

            convertView.setTag(holder);
        } else {
            // A recycled view may last have shown the other kind of row, so visibility and
            // background are reset in both directions here.
            holder = (ViewHolder) convertView.getTag();

            if (mitsSlab == false) {
                holder.twclgcode.setVisibility(TextView.VISIBLE);
                holder.IVfav.setVisibility(TextView.VISIBLE);

                convertView.setBackgroundColor(mBackColor);
            } else {
                holder.twclgcode.setVisibility(TextView.GONE);
                holder.IVfav.setVisibility(TextView.GONE);

                convertView.setBackgroundColor(Color.parseColor("#03A9F4"));
            }
        }

        if (mitsSlab == false) {
            if (screensel == 0) {
                // For example, seqNum 5 gives "Top" and "5" on two lines; on other screens
                // position 0 shows "[1]".
                holder.twclgcode.setText("Top" + "\n" + listData.get(position).seqNum);
            } else {
                holder.twclgcode.setText("[" + (position + 1) + "]");
            }
        }

        // Only a slab row on screen 0 shows the bare name; every other row appends the type in
        // brackets after the name.
        if (screensel == 0) {
            if (mitsSlab == true) {
                holder.twclgname.setText(listData.get(position).collegeName);
            } else {
                holder.twclgname.setText(listData.get(position).collegeName + " (" + listData.get(position).collegeType + ")");
            }
        } else {
            holder.twclgname.setText(listData.get(position).collegeName + " (" + listData.get(position).collegeType + ")");
        }

        // Slab rows skip the favourite check because their icon stays hidden.
        if (mitsSlab == false) {
            if (listData.get(position).favorite == 1) {
                holder.IVfav.setVisibility(View.VISIBLE);
            } else {
                holder.IVfav.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Keeps the three looked-up child views in the row's tag so recycled rows avoid repeated
     * findViewById calls.
     */
    static class ViewHolder {
        TextView twclgcode;
        TextView twclgname;
        ImageView IVfav;
    }
}
