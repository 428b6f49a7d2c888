package com.landalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The expandable list of the defence-area screen: groups of zones. */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
