package com.landalia.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.core.P2PManager;
import com.yyp2p.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The defence areas: nine groups of eight zones. A zone row shows its name and number (kept in the
 * "defence_area" preferences), whether a code is learned into it (checked) and whether its sensor is
 * switched on (dimmed when off), from the camera's data, and has a learn and a clear button; a tap on the row
 * sets its name and number, a tap on the state switches the zone's sensor at the camera.
 */
class DefenceAreaAdapter extends BaseExpandableListAdapter {
    static final int ZONES = 8;
    private final DefenceAreaControlFrag_new fragment;
    private List<int[]> zoneValues;
    private List<int[]> codes;
    private List<int[]> switches;

    DefenceAreaAdapter(DefenceAreaControlFrag_new fragment, List groups) {
        this.fragment = fragment;
        zoneValues = fragment.zoneValues;
        for (int g = 0; g < zoneValues.size(); g++) {
            for (int i = 0; i < ZONES; i++) {
                zoneValues.get(g)[i] = fragment.prefs.getInt("yzw_" + g + i, 0);
            }
        }
    }

    /** The zones' numbers (0: none). */
    public void setZoneValues(List<int[]> zoneValues) {
        this.zoneValues = zoneValues;
        notifyDataSetChanged();
    }

    /** The camera's learned codes: per group, 1 where a code is learned. */
    void setDefenceArea(List<int[]> codes) {
        this.codes = codes;
        notifyDataSetChanged();
    }

    /** Marks one zone as learned (1) or not (0). */
    void setZoneState(int group, int item, int state) {
        if (codes == null) {
            codes = new ArrayList<int[]>();
            for (int g = 0; g < getGroupCount(); g++) {
                codes.add(new int[ZONES]);
            }
        }
        codes.get(group)[item] = state;
        notifyDataSetChanged();
    }

    /** The switches of the zones' sensors: per group, 1 where on. */
    void setSensorSwitches(List<int[]> switches) {
        this.switches = switches;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return fragment.groupNames.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ZONES;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return fragment.groupNames[groupPosition];
    }

    /** The zone's state: 1 when a code is learned into it. */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return codes == null ? 0 : codes.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition * ZONES + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(fragment.groupNames[groupPosition]);
        return convertView;
    }

    /** The row: name, number, learned state, learn button, clear button. */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            Context context = parent.getContext();
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
            CheckBox state = new CheckBox(context);
            row.addView(state);
            Button learn = new Button(context);
            learn.setText(R.string.learing_code);
            row.addView(learn);
            Button clear = new Button(context);
            clear.setText(R.string.clear_code);
            row.addView(clear);
        }
        int number = zoneValues.get(groupPosition)[childPosition];
        ((TextView) row.getChildAt(0)).setText(fragment.prefs.getString(
                "t_" + groupPosition + childPosition, (childPosition + 1) + ""));
        ((TextView) row.getChildAt(1)).setText(number == 0
                ? fragment.getResources().getString(R.string.nothing) : number + "");
        CheckBox state = (CheckBox) row.getChildAt(2);
        state.setChecked((Integer) getChild(groupPosition, childPosition) == 1);
        final boolean on = switches == null || switches.get(groupPosition)[childPosition] == 1;
        state.setAlpha(on ? 1f : 0.5f);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                P2PManager.getInstance().setSensorSwitch(fragment.deviceId, fragment.contact.contactPassword,
                        groupPosition, childPosition, on ? 0 : 1);
                notifyDataSetChanged(); // the row shows the camera's state, not the box's own toggle
            }
        });
        row.getChildAt(3).setEnabled(fragment.enabled);
        row.getChildAt(4).setEnabled(fragment.enabled);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.groupIndex = groupPosition;
                fragment.itemIndex = childPosition;
                fragment.showCodeInputDialog();
            }
        });
        row.getChildAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showLearnCodeDialog(groupPosition, childPosition);
            }
        });
        row.getChildAt(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showClearCodeDialog(groupPosition, childPosition);
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
