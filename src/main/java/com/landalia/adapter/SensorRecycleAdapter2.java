/*
 * Shows each Sensor of the list in a row made from item_sensor: its name, an on, off or loading
 * label, and, for special alarms, the label of its bound preset position. Taps on the row, the
 * switch label and the preset label, and long presses on the row, all go to the one listener given
 * to setOnSensorRecycleAdatperClickListner. The adapter changes no sensor itself. When the
 * listener's work changes a sensor, the caller passes it to UpadateSensor to redraw its row. The
 * two flag setters take effect on the next bind.
 */
package com.landalia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalia.data.Prepoint;
import com.landalia.entity.Sensor;
import com.yyp2p.R;

import java.util.List;

/**
 * The list of a camera's smart sensors, controllers and special alarms: the name, the switch (the lamp of
 * a lamp switch) and, for special alarms when the camera has preset positions, the preset they are bound to.
 */
public class SensorRecycleAdapter2 extends RecyclerView.Adapter<SensorRecycleAdapter2.ViewHolder> {
    private final Context context;
    /**
     * The list is held as given, so rows the caller adds or removes need the caller's own notify
     * call.
     */
    private final List<Sensor> sensors;
    /**
     * May be null, in which case Prepoint.label falls back to numbered labels for every preset.
     */
    private final Prepoint prepoint;
    private boolean newData;
    private boolean surpporPrepoint;
    private onSensorRecycleAdatperClickListner listner;

    public interface onSensorRecycleAdatperClickListner {
        void onItemClick(View v, Sensor sensor, int position);

        void onLongClick(ViewHolder holder, Sensor sensor, int position);

        void onSwitchClick(ViewHolder viewHolder, Sensor sensor, int position);

        void toBindingPrePoint(ViewHolder viewHolder, Sensor sensor, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView prepoint;
        public final TextView onOff;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_sensor_name);
            prepoint = (TextView) itemView.findViewById(R.id.tv_sensor_prepoint);
            onOff = (TextView) itemView.findViewById(R.id.tv_sensor_switch);
        }
    }

    public SensorRecycleAdapter2(Context context, List<Sensor> sensors, Prepoint prepoint) {
        this.context = context;
        this.sensors = sensors;
        this.prepoint = prepoint;
    }

    public void setOnSensorRecycleAdatperClickListner(onSensorRecycleAdatperClickListner listner) {
        this.listner = listner;
    }

    /** Whether the special alarms came with their preset positions. */
    public void setNewData(boolean newData) {
        this.newData = newData;
    }

    public void setSurpporPrepoint(boolean surpporPrepoint) {
        this.surpporPrepoint = surpporPrepoint;
    }

    public void UpadateSensor(Sensor sensor) {
        // indexOf uses equals, which Sensor does not override, so only the very object held in the
        // list is found. A sensor not in the list gives -1 and redraws nothing.
        int position = sensors.indexOf(sensor);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sensor, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Sensor sensor = sensors.get(position);
        holder.name.setText(sensor.getName());
        boolean on;
        if (sensor.isControlSensor()) {
            // Lamp states 1 and 3 mean on and 2 and 4 mean off. State 0, not yet read, shows the
            // loading label instead.
            on = sensor.getLampState() == 1 || sensor.getLampState() == 3;
        } else {
            on = sensor.getSensorSwitch();
        }
        holder.onOff.setText(sensor.isControlSensor() && sensor.getLampState() == 0 ? R.string.loading
                : on ? R.string.sensor_on : R.string.sensor_off);
        // Only special alarms (category 1) can be bound, and only when both flags are set; for
        // example, a smoke alarm with surpporPrepoint true but newData false keeps the label
        // hidden.
        boolean bindable = surpporPrepoint && newData && sensor.getSensorCategory() == 1;
        holder.prepoint.setVisibility(bindable ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden. A prepoint of -1 gives the "nothing"
        // string; prepoint 2 with no stored name gives sensor_prepoint_n filled with 3.
        holder.prepoint.setText(Prepoint.label(context, prepoint, sensor.getPrepoint()));
        // One listener serves the three views, told apart by identity, and is made anew on each
        // bind so it carries this row's sensor. The position is read at click time, so it follows
        // later moves, and it is -1 while the row is being removed.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets the
                // clicks.
                if (listner == null) {
                    return;
                }
                if (v == holder.onOff) {
                    listner.onSwitchClick(holder, sensor, holder.getAdapterPosition());
                } else if (v == holder.prepoint) {
                    listner.toBindingPrePoint(holder, sensor, holder.getAdapterPosition());
                } else {
                    listner.onItemClick(v, sensor, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.onOff.setOnClickListener(click);
        holder.prepoint.setOnClickListener(click);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listner != null) {
                    listner.onLongClick(holder, sensor, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the row's click does not fire as
                // well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }
}
