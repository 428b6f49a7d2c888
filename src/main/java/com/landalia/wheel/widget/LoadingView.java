/*
 * Spinner view that draws 12 dots on a circle, each sized from dotSizes starting at startIndex, so
 * moving startIndex rotates the small-to-large pattern around the ring. startAnimation sets
 * running and runs animRunnable on a new thread; stopAnimation clears the flag. onDraw paints the
 * dots first and the TextView text over them.
 */
package com.landalia.wheel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.landalia.utils.DensityUtil;
import com.yyp2p.R;

import java.util.LinkedList;
import java.util.List;

public class LoadingView extends TextView {
	Context context;

	int currentIndex;
	int startIndex;

	float[] dotSizes;
	Bitmap loadingBitmap;
	Paint paint;
	static final int[] COLORS = new int[] { 0xFF4251F9, 0xFF0000FF, 0xFFE7E7E7 };
	List points;
	boolean running;
	Thread animThread;
	/**
	 * Bound to the main thread's Looper whatever thread creates the view.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	int frame = 0;

	private Runnable animRunnable = new LoadingAnimationTask(this);

	@SuppressWarnings("ResourceType")
	public LoadingView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtil.dip2px(context, 2));
		paint.setStyle(Paint.Style.FILL);
		// onDraw wraps any index of 12 or more to 0 before use, so 12 starts the pattern at the
		// same dot as 0.
		startIndex = 12;
		currentIndex = 0;
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lode);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.loadViewTextSize));

		points = new LinkedList();

		// 初始化 12个点的尺寸
		dotSizes = new float[] { 2.25f, 2.5f, 2.75f, 3f, 3.25f, 3.5f, 3.75f, 4f, 4.25f, 4.5f, 4.75f, 5f };
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtil.dip2px(context, 2));
		paint.setStyle(Paint.Style.STROKE);
		startIndex = 0;

		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lode);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.loadViewTextSize));

		points = new LinkedList();
		dotSizes = new float[] { 2.25f, 2.5f, 2.75f, 3f, 3.25f, 3.5f, 3.75f, 4f, 4.25f, 4.5f, 4.75f, 5f };
	}

	public final void startAnimation() {
		// While running, a second call starts no extra thread.
		if (!running) {
			frame = 0;
			startIndex = 0;// 从0开始
			running = true;
			animThread = new Thread(animRunnable);
			animThread.start();
		}
	}

	public final void stopAnimation() {
		// Only clears the flag and the reference; the thread is not interrupted here.
		running = false;
		animThread = null;
	}

	@Override
	public void onDraw(Canvas canvas) {

		int lineWidth = DensityUtil.dip2px(getContext(), 2);

		paint.setColor(COLORS[2]);
		int w = getWidth();
		int h = getHeight();
		int cx = w / 2;
		int cy = h / 2;
		// Example: a 140 px square with a 4 px line width gives cx 70 and r = 70 - 4 - 6 = 60.
		int r = cx - lineWidth - 6;

		// 12个点沿圆周分布
		if (points.size() == 0) {
			points.add(new float[] { cx - r, cy, 7f });
			points.add(new float[] { cx - 1.73f * r / 2, cy - r / 2 });
			points.add(new float[] { cx - r / 2, cy - 1.73f * r / 2 });
			points.add(new float[] { cx, cy - r, 5.5f });
			points.add(new float[] { cx + r / 2, cy - 1.73f * r / 2 });
			points.add(new float[] { cx + 1.73f * r / 2, cy - r / 2 });
			points.add(new float[] { cx + r, cy, 4.0f });
			points.add(new float[] { cx + 1.73f * r / 2, cy + r / 2 });
			points.add(new float[] { cx + r / 2, cy + 1.73f * r / 2 });
			points.add(new float[] { cx, cy + r, 2.5f });
			points.add(new float[] { cx - r / 2, cy + 1.73f * r / 2 });
			points.add(new float[] { cx - 1.73f * r / 2, cy + r / 2 });
		}

		currentIndex = startIndex;
		for (int i = 0; i < points.size(); i++) {
			// Example with startIndex 3: dot 0 gets dotSizes[3] = 3f, dot 8 gets index 11 = 5f,
			// and dot 9 wraps to index 0 = 2.25f.
			if (currentIndex >= 12)
				currentIndex = 0;

			// Dots 0 to 6, left through the top to the right, get COLORS[1]; dots 7 to 11 get
			// COLORS[0].
			if (i <= 6) {
				paint.setColor(COLORS[1]);
			} else {
				paint.setColor(COLORS[0]);
			}

			// The size is in dip; at density 2 a size of 5f gives a 10 px radius.
			canvas.drawCircle(((float[]) points.get(i))[0], ((float[]) points.get(i))[1],
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotSizes[currentIndex], context.getResources().getDisplayMetrics()), paint);
			currentIndex++;
		}
		super.onDraw(canvas);
	}
}
