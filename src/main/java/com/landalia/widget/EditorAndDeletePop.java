/*
 * A full-width popup with rename and delete entries for one sensor row. Before showing it, the
 * caller sets the sensor, its position and its view holder, and the popup hands those three values
 * back unchanged to the listener on a tap. It does not dismiss itself. Values that were never set
 * arrive as null or 0.
 */
package com.landalia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landalia.adapter.SensorRecycleAdapter2;
import com.landalia.entity.Sensor;
import com.yyp2p.R;

/** The long-press menu of a sensor: rename it or delete it. */
public class EditorAndDeletePop extends PopupWindow implements View.OnClickListener {
    private Sensor sensor;
    private int position;
    private SensorRecycleAdapter2.ViewHolder holder;
    private onDeleteAndEditorListner listner;

    public interface onDeleteAndEditorListner {
        void EditorClick(SensorRecycleAdapter2.ViewHolder holder, Sensor sensor, int position);

        void DeletClick(SensorRecycleAdapter2.ViewHolder holder, Sensor sensor, int position);
    }

    public EditorAndDeletePop(Context context, int height) {
        // The last argument, true, makes the popup focusable, so it takes touches and the back key
        // while it is shown.
        super(LayoutInflater.from(context).inflate(R.layout.pop_editor_delete, null),
                ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // A background is set together with outside touch so that a tap outside the popup
        // dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_pop_editor).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_pop_delete).setOnClickListener(this);
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHolder(SensorRecycleAdapter2.ViewHolder holder) {
        this.holder = holder;
    }

    public void setOnDeleteAndEditorListner(onDeleteAndEditorListner listner) {
        this.listner = listner;
    }

    @Override
    public void onClick(View v) {
        if (listner == null) {
            return;
        }
        // Any click other than the rename entry counts as delete. Only the two entries have this
        // listener, so that click is the delete entry.
        if (v.getId() == R.id.tv_pop_editor) {
            listner.EditorClick(holder, sensor, position);
        } else {
            listner.DeletClick(holder, sensor, position);
        }
    }
}
