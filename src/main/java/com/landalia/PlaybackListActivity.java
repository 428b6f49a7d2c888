/*
 * Lists the recorded playback files of one device, given as a serialized Contact extra, and lets
 * the user pick a time range for them. The three period tabs ask P2PManager for the files from now
 * back one, three or 31 days. The detail tab opens a wheel date picker that fills a start and an
 * end field before a search. Each search clears the shared fileList through setLoading and stores
 * its lower bound in PlaybackAdapter's static start date. Scrolling to the bottom reuses that
 * bound to ask for the next page. PlaybackReceiver is registered in onCreate and onStart and
 * unregistered in onStop and onDestroy, and the receiverRegistered flag keeps each register and
 * unregister paired.
 */
package com.landalia;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.activity.BaseActivity;
import com.landalia.data.Contact;
import com.landalia.adapter.NumericWheelAdapter;
import com.landalia.adapter.PlaybackAdapter;
import com.landalia.utils.ToastUtil;
import com.landalia.wheel.widget.OnWheelChangedListener;
import com.landalia.wheel.widget.WheelView;
import com.landalia.widget.HeaderView;
import com.p2p.core.P2PManager;
import com.yyp2p.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance is the listener for tab and button clicks, for focus on the two time fields and for
 * list scrolling, so all of that state lives in these fields.
 */
public class PlaybackListActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,AbsListView.OnScrollListener
{
	private int visibleItemCount;
	Context context;
	TextView oneDayTab;
	TextView threeDayTab;
	TextView oneMonthTab;
	TextView detailTab;
	/**
	 * selectedTab is the tab just asked for and currentTab is where the cursor sits now. Both use
	 * 0 one day, 1 three days, 2 one month and 3 detail.
	 */
	private int selectedTab=0;
	private int currentTab=0;
	/**
	 * Set in onCreate, for a screen width of 1080 and a 120-pixel cursor: first is (270-120)/2 =
	 * 75, then second 270, third 540 and fourth 810.
	 */
	private int cursorWidth;
	private int tabOffsetFirst=0;
	private int tabOffsetSecond;
	private int tabOffsetThird;
	private int tabOffsetFourth;
	EditText startTimeEdit;
	EditText endTimeEdit;
		
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	LinearLayout datePickLayout;
    Button cancelButton;
    Button searchButton;
    ImageView backButton;
    ImageView cursorImage;
    Contact contact;
    /**
     * While the picker panel is shown, back hides the panel instead of leaving the screen.
     */
    boolean dateBarVisible=false;
    boolean timeFlag=false;
    /**
     * Keeps registration and unregistration paired across onCreate, onStart, onStop and onDestroy,
     * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    boolean receiverRegistered;
    boolean searchPending;
    boolean playbackStarted;
    AlertDialog dialog;
    private TextView contactNameView;
    
	ListView listView;
	PlaybackAdapter adapter;
	/**
	 * A single listener instance is added to all five wheels in onCreate.
	 */
	OnWheelChangedListener wheelListener=new DateWheelListener(this);

	/**
	 * Sends one query from now back period days, and stores the lower bound in PlaybackAdapter
	 * first so that paging in onScrollStateChanged can reuse it.
	 */
	private void requestPlaybackSince(int period)
	{
	
		searchPending=true;
		// A null or empty password closes the screen with a toast and sends nothing. When this
		// runs from onCreate, the activity is torn down before any result arrives.
		if (contact.contactPassword==null||contact.contactPassword.equals(""))
		{
			finish();
			ToastUtil.show(context, R.string.device_password_invalid);
			return;
		}
		Log.e("currenttime", String.valueOf(System.currentTimeMillis()));
		SimpleDateFormat simpleTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date endTime=new Date(System.currentTimeMillis());
		String endTimeStr=simpleTimeFormat.format(endTime);
		Log.e("currenttime", endTimeStr);
		String startTimeStr;
		// The start is the end time less period days, across month and year ends.
		Calendar start=Calendar.getInstance();
		start.setTime(endTime);
		start.add(Calendar.DATE, -period);
		startTimeStr=simpleTimeFormat.format(start.getTime());
		
		try 
		{
			// Formatting and then parsing with the minute pattern drops the seconds from the
			// start. At 14:37:52 the start becomes 14:37:00 period days earlier, while endTime
			// keeps its seconds.
			Date startTime=simpleTimeFormat.parse(startTimeStr);
			PlaybackAdapter.setStartDate(startTime);
			P2PManager.getInstance().getRecordFiles(contact.contactId, contact.contactPassword, startTime, endTime);
		}
		catch (ParseException e) 
		{	
			e.printStackTrace(); 
		} 
		
		Log.e("currenttime", startTimeStr);
	}
	
	/**
	 * The same instance must be passed to register and unregister, so it is created once as a
	 * field.
	 */
	BroadcastReceiver playbackReceiver=new PlaybackReceiver(this);
	/**
	 * One past the last visible row, updated by onScroll and compared with the adapter count to
	 * detect the end of the list.
	 */
	private int visibleLastIndex=0;
	/**
	 * The adapter holds this same list object, so clearing it in setLoading empties what the list
	 * shows.
	 */
	List fileList =new ArrayList();
	
	/**
	 * Listens for playback file results and their acks, for P2P accept, ready and reject, and for
	 * screen-off, then records that the receiver is registered.
	 */
	private void registerPlaybackReceiver()
	{
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.yyp2p.ACK_RET_GET_PLAYBACK_FILES");
		filter.addAction("com.yyp2p.RET_GET_PLAYBACK_FILES");
		filter.addAction("com.yyp2p.P2P_ACCEPT");
		filter.addAction("com.yyp2p.P2P_READY");
		filter.addAction("com.yyp2p.P2P_REJECT");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(playbackReceiver, filter);
		receiverRegistered=true;
	}
	
	/**
	 * The flag is cleared before the slide-out animation starts, so a second back press leaves the
	 * screen.
	 */
	private void hideDatePicker()
	{
		dateBarVisible=false;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
		datePickLayout.startAnimation(anim);
		datePickLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Recolors the tabs, shows the picker only for tab 3, and slides the cursor from the offset of
	 * currentTab to that of selectedTab, then makes them equal.
	 */
	private void updateTabSelection()
	{
		Animation animation = null;
		Log.e("e", currentTab+":index");
		switch(selectedTab)
		{
			case 0:
				oneDayTab.setTextColor(Color.BLACK);
				threeDayTab.setTextColor(getResources().getColor(R.color.gray));
				oneMonthTab.setTextColor(getResources().getColor(R.color.gray));
				detailTab.setTextColor(getResources().getColor(R.color.gray));
				datePickLayout.setVisibility(View.GONE);
				dateBarVisible=false;
				// Moving to tab 0 ends the translation at 0, the cursor's laid-out spot at its
				// left margin.
				if(currentTab==1)
					animation = new TranslateAnimation(tabOffsetSecond,0,0,0);
				else if(currentTab==2)
					animation = new TranslateAnimation(tabOffsetThird,0,0,0);
				else if(currentTab==3)
					animation = new TranslateAnimation(tabOffsetFourth,0,0,0);
				currentTab=0;
				break;
			case 1:
				threeDayTab.setTextColor(Color.BLACK);
				oneDayTab.setTextColor(getResources().getColor(R.color.gray));
				oneMonthTab.setTextColor(getResources().getColor(R.color.gray));
				detailTab.setTextColor(getResources().getColor(R.color.gray));
				datePickLayout.setVisibility(View.GONE);					
				dateBarVisible=false;
				if(currentTab==0)
					animation = new TranslateAnimation(tabOffsetFirst,tabOffsetSecond,0,0);
				else if(currentTab==2)
					animation = new TranslateAnimation(tabOffsetThird,tabOffsetSecond,0,0);
				else if(currentTab==3)
					animation = new TranslateAnimation(tabOffsetFourth,tabOffsetSecond,0,0);
				currentTab=1;
				break;
			case 2:
				oneMonthTab.setTextColor(Color.BLACK);
				threeDayTab.setTextColor(getResources().getColor(R.color.gray));
				oneDayTab.setTextColor(getResources().getColor(R.color.gray));
				detailTab.setTextColor(getResources().getColor(R.color.gray));
				datePickLayout.setVisibility(View.GONE);
				dateBarVisible=false;
				if(currentTab==0)
					animation = new TranslateAnimation(tabOffsetFirst,tabOffsetThird,0,0);
				else if(currentTab==1)
					animation = new TranslateAnimation(tabOffsetSecond,tabOffsetThird,0,0);
				else if(currentTab==3)
					animation = new TranslateAnimation(tabOffsetFourth,tabOffsetThird,0,0);
				currentTab=2;
				break;
			case 3:
				detailTab.setTextColor(Color.BLACK);
				threeDayTab.setTextColor(getResources().getColor(R.color.gray));
				oneMonthTab.setTextColor(getResources().getColor(R.color.gray));
				oneDayTab.setTextColor(getResources().getColor(R.color.gray));
				datePickLayout.setVisibility(View.VISIBLE);
				if(currentTab==0)
					animation = new TranslateAnimation(tabOffsetFirst,tabOffsetFourth,0,0);
				else if(currentTab==1)
					animation = new TranslateAnimation(tabOffsetSecond,tabOffsetFourth,0,0);
				else if(currentTab==2)
					animation = new TranslateAnimation(tabOffsetThird,tabOffsetFourth,0,0);
				currentTab=3;
				break;
		}
		// No animation is built when selectedTab already equals currentTab, as on the first call
		// from onCreate or when the same tab is tapped again.
		if(animation!=null)
		{
			// setFillAfter keeps the cursor at the end position after the 300 ms slide. Without it
			// the cursor would jump back to its layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
	}
	boolean loading=false;
	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	
	/**
	 * Passing true empties the list and shows the spinner before a new search. Both true and false
	 * hide the bottom paging indicator.
	 */
	public final void setLoading(boolean state)
	{
		if(state)
		{
			fileList.clear();
			adapter.setList(fileList);
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.VISIBLE);
		}
		else
			progressBar.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	// Limits the day wheel to the number of days in the selected month
	public final void updateDayWheel()
	{
		// Wheel index 0 is 2010, matching the year adapter range of 2010 to 2036 set in onCreate.
		int year=yearWheel.getCurrentItem()+2010;
		int month=monthWheel.getCurrentItem()+1;
		boolean isLeapYear=false;
		// A 31-day month fits every day index, so the adapter is swapped without a reset.
		if(month==1||month==3||month==5||month==7||month==8||month==10||month==12)
			dayWheel.setAdapter(new NumericWheelAdapter(context, 1,31));
		else if(month==2)
		{
			// This is the Gregorian rule. Within 2010 to 2036 only the divide-by-4 branch is
			// reached, so 2012 is a leap year and 2014 is not.
			if(year%100==0)
			{
				if(year%400==0)
					isLeapYear=true;
			}
			else
			{
				if(year%4==0)
					isLeapYear=true;
			}
			if(isLeapYear)
			{
				// Index 28 is day 29. Day 30 or 31 would fall past a 29-item adapter, so the wheel
				// is reset before the adapter shrinks.
				if(dayWheel.getCurrentItem()>28)
				{
					dayWheel.resetCurrentItem();
				}
				dayWheel.setAdapter(new NumericWheelAdapter(context, 1, 29));
			}
			else
			{
				// Indices above 27 are days 29 to 31, which a 28-item adapter lacks.
				if(dayWheel.getCurrentItem()>27)
				{
					dayWheel.resetCurrentItem();
				}
				dayWheel.setAdapter(new NumericWheelAdapter(context, 1, 28));
			}
		}
		else
		{
			// Only index 30, which is day 31, is out of range for a 30-day month.
			if(dayWheel.getCurrentItem()>29)
			{
				dayWheel.resetCurrentItem();
			}
			dayWheel.setAdapter(new NumericWheelAdapter(context, 1, 30));
		}
		
	}
	
	WheelView hourWheel;
	WheelView minuteWheel;
	/**
	 * Builds the same yyyy-MM-dd HH:mm text that the search parses, with each field zero-padded.
	 * Month 3, day 5, hour 9 and minute 5 become 03, 05, 09 and 05.
	 */
	public final void updateDateText()
	{
		
		int year=yearWheel.getCurrentItem()+2010;
		int month=monthWheel.getCurrentItem()+1;
		int day=dayWheel.getCurrentItem()+1;
		int hour=hourWheel.getCurrentItem();
		int minute=minuteWheel.getCurrentItem();
		StringBuilder sb=new StringBuilder();
		sb.append(year+"-");
		if(month<10)
			sb.append("0"+month+"-");
		else
			sb.append(month+"-");
		if(day<10)
			sb.append("0"+day+" ");
		else
			sb.append(day+" ");
		if(hour<10)
			sb.append("0"+hour+":");
		else
			sb.append(hour+":");
		if(minute<10)
			sb.append("0"+minute);
		else
			sb.append(""+minute);
		// The focused field, tracked in onFocusChange, gets the text.
		if(editIndex==0)
		startTimeEdit.setText(sb.toString());
		else
		endTimeEdit.setText(sb.toString());
	}
	/**
	 * 0 writes picker changes into the start field and 1 into the end field.
	 */
	int editIndex=0;
	@Override
	public void onBackPressed()
	{ 
		// Back closes an open picker first, and only a second press leaves the screen.
		if(dateBarVisible)
		{
			hideDatePicker();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	HeaderView headerView;
	@Override
	public void onClick(View v)
	{
		SimpleDateFormat simpleTimeFormat;
		Date startTime;
		Date endTime;
		// Taps on the two time fields also reach this switch but match no case. They act only
		// through focus changes.
		switch(v.getId())
		{
		case R.id.back_btn:
			onBackPressed();
			break;
			
		case R.id.search_one_day:
			// The list is cleared before the request goes out. The tab is updated afterwards, so a
			// failed password check still finishes the screen.
			setLoading(true);
			selectedTab=0;
			requestPlaybackSince(1);
			updateTabSelection();
			break;
		case R.id.search_three_day:
			setLoading(true);
			selectedTab=1;
			requestPlaybackSince(3);
			updateTabSelection();
			break;
		case R.id.search_one_month:
			setLoading(true);
			selectedTab=2;
			// The one-month tab looks back a fixed 31 days, not one calendar month.
			requestPlaybackSince(31);
			updateTabSelection();
			break;
		case R.id.search_detail:
			selectedTab=3;
			updateTabSelection();
			// Focusing the start field sets editIndex to 0, so the first wheel change fills the
			// start time.
			startTimeEdit.requestFocus();
			if(!dateBarVisible)
			{
				dateBarVisible=true;
		        datePickLayout.setVisibility(View.VISIBLE);
		        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
				datePickLayout.startAnimation(anim);
			}
			break;
		case R.id.date_cancel:
			hideDatePicker();
			break;
		case R.id.search_btn:
			// Empty fields or a start after the end end the method with a toast and leave the
			// picker open. An equal start and end is allowed.
			searchPending=true;
			if(startTimeEdit.getText().toString().equals(""))
			{
				ToastUtil.show(context, R.string.search_error1);
				return;
			}
			if(endTimeEdit.getText().toString().equals(""))
			{
				ToastUtil.show(context, R.string.search_error2);
				return;
			}

			simpleTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try 
			{
				startTime=simpleTimeFormat.parse(startTimeEdit.getText().toString());
				endTime=simpleTimeFormat.parse(endTimeEdit.getText().toString());
				Log.e("time1", "search1"+startTime.toString());
				Log.e("time2", "search2"+endTime.toString());
				if(startTime.after(endTime))
				{
					ToastUtil.show(context, R.string.search_error3);
					return;
				}
				// The clear and the new lower bound happen only after validation passes, so
				// rejected input keeps the old list.
				setLoading(true);
				PlaybackAdapter.setStartDate(startTime);
				P2PManager.getInstance().getRecordFiles(contact.contactId, contact.contactPassword, startTime, endTime);
			}
			catch (ParseException e) 
			{
				
				e.printStackTrace();
			}

			// Reached after a successful request and also after a parse failure, and it closes the
			// picker in both cases.
			hideDatePicker();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		// The contact is used at once for its id, name and password, so the extra must be present.
		contact=(Contact) getIntent().getSerializableExtra("contact");
		setContentView(R.layout.activity_playback_list);
		context=this;
		
		searchButton=(Button)findViewById(R.id.search_btn);
		cancelButton=(Button)findViewById(R.id.date_cancel);
		backButton=(ImageView) findViewById(R.id.back_btn);
		datePickLayout=(LinearLayout)findViewById(R.id.date_pick);
		detailTab=(TextView) findViewById(R.id.search_detail);
		oneDayTab=(TextView)findViewById(R.id.search_one_day);
		threeDayTab=(TextView)findViewById(R.id.search_three_day);
		oneMonthTab=(TextView)findViewById(R.id.search_one_month);
		cursorImage=(ImageView) findViewById(R.id.cursor);
		datePickLayout.getBackground().setAlpha(230);
		startTimeEdit=(EditText)findViewById(R.id.start_time);
		endTimeEdit=(EditText)findViewById(R.id.end_time);
		contactNameView=(TextView) findViewById(R.id.contactName);
		headerView=(HeaderView) findViewById(R.id.header_img);
		headerView.updateImage(contact.contactId);
		contactNameView.setText(contact.contactName);
		backButton.setOnClickListener(this);
		startTimeEdit.setOnFocusChangeListener(this);
		endTimeEdit.setOnFocusChangeListener(this);
		startTimeEdit.setOnClickListener(this);
		endTimeEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		oneDayTab.setOnClickListener(this);
		threeDayTab.setOnClickListener(this);
		oneMonthTab.setOnClickListener(this);
		// TYPE_NULL stops the soft keyboard, so the time text comes only from the wheels through
		// updateDateText.
		startTimeEdit.setInputType(InputType.TYPE_NULL);
		endTimeEdit.setInputType(InputType.TYPE_NULL);
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);

		yearWheel=(WheelView)findViewById(R.id.date_year);
		// Year index 0 means 2010, so setCurrentItem takes curYear minus 2010.
		yearWheel.setAdapter(new NumericWheelAdapter(context, 2010, 2036));
		yearWheel.setCurrentItem(curYear - 2010);
		yearWheel.addChangingListener(wheelListener);
		yearWheel.refresh();
		
		int curMonth = c.get(Calendar.MONTH) + 1;
		monthWheel=(WheelView)findViewById(R.id.date_month);
		monthWheel.setAdapter(new NumericWheelAdapter(context, 1, 12));
		monthWheel.setCurrentItem(curMonth - 1);
		monthWheel.addChangingListener(wheelListener);
		monthWheel.refresh();
		
    	int curDay = c.get(Calendar.DATE);
    	dayWheel=(WheelView)findViewById(R.id.date_day);
		dayWheel.setAdapter(new NumericWheelAdapter(context, 1, 31));
		dayWheel.setCurrentItem(curDay - 1);
		dayWheel.addChangingListener(wheelListener);
		dayWheel.refresh();

		int curHour=c.get(Calendar.HOUR_OF_DAY);
		hourWheel=(WheelView)findViewById(R.id.date_hour);
		hourWheel.setAdapter(new NumericWheelAdapter(context, 0, 23));
		hourWheel.setCurrentItem(curHour);
		hourWheel.addChangingListener(wheelListener);
		hourWheel.refresh();
		
		int curMinute=c.get(Calendar.MINUTE);
		minuteWheel=(WheelView)findViewById(R.id.date_minute);
		minuteWheel.setAdapter(new NumericWheelAdapter(context, 0, 59));
		minuteWheel.setCurrentItem(curMinute);
		minuteWheel.addChangingListener(wheelListener);
		minuteWheel.refresh();

        listView=(ListView) findViewById(R.id.listView);
        adapter=new PlaybackAdapter(context,fileList);
        listView.setAdapter(adapter);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
    	progressBar=(ProgressBar) findViewById(R.id.progressBar);
    	listView.setOnScrollListener(this);
    	
    	listView.setOnItemClickListener(new PlaybackItemClickListener(this));
    	registerPlaybackReceiver();
    	// The width is read from the layout parameters, so it is the width declared in the layout
    	// rather than a measured one.
    	cursorWidth=cursorImage.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Centers the cursor in the first quarter of the screen. A 1080-pixel width and a
	    // 120-pixel cursor give a margin of 75.
	    int offset=(dm.widthPixels/4-cursorWidth)/2;
	    LinearLayout.LayoutParams cursorParam=(LinearLayout.LayoutParams) cursorImage.getLayoutParams();
	    cursorParam.leftMargin=offset;
	    cursorImage.setLayoutParams(cursorParam);
	    tabOffsetFirst=(int) ((dm.widthPixels/4.0-cursorWidth)/2);
	    tabOffsetSecond=(int) (dm.widthPixels/4.0);
	    tabOffsetThird=tabOffsetSecond*2;
	    tabOffsetFourth=tabOffsetSecond*3;
    	
	    // The screen opens showing the last day, and tab 0 matches currentTab, so the cursor does
	    // not move.
	    selectedTab=0;
		requestPlaybackSince(1);
		updateTabSelection();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// finish() in onCreate skips onStop
		if(receiverRegistered)
		{
			receiverRegistered=false;
			unregisterReceiver(playbackReceiver);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		switch(v.getId())
		{
		case R.id.start_time:
			editIndex=0;
			startTimeEdit.setTextColor(Color.BLUE);
			startTimeEdit.setHintTextColor(Color.BLUE);
			endTimeEdit.setTextColor(Color.BLACK);
			endTimeEdit.setHintTextColor(Color.BLACK);
			break;
		case R.id.end_time:
			editIndex=1;
			startTimeEdit.setTextColor(Color.BLACK);
			startTimeEdit.setHintTextColor(Color.BLACK);
			endTimeEdit.setTextColor(Color.BLUE);
			endTimeEdit.setHintTextColor(Color.BLUE);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		this.visibleItemCount = visibleItemCount;
		// With first row 10 and 6 rows visible, this gives 16, which equals an adapter count of 16
		// exactly when the last row is shown.
		visibleLastIndex = firstVisibleItem + visibleItemCount;
		Log.e("length", visibleLastIndex+"visibleLastIndex");
	}

	// When the end of the list is reached, loads the next page of files
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		SimpleDateFormat simpleTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// This only fires when scrolling stops with the last visible row the last adapter row. Either time being
		// missing stops the request.
		if (scrollState == SCROLL_STATE_IDLE && adapter.getCount() == visibleLastIndex) 
		{
			try 
			{
				Date searchStartTime = PlaybackAdapter.startDate;
				if(adapter.getLastTime() == null || searchStartTime == null)
					return;
				// The last file's time text is parsed with the same minute pattern, so it must be
				// in yyyy-MM-dd HH:mm form.
				Date lastFileTime = simpleTimeFormat.parse(adapter.getLastTime());
				if(lastFileTime == null || lastFileTime.equals("") || searchStartTime == null || searchStartTime.equals(""))
					return;
				// The bottom indicator shows until setLoading hides it.
				loadingLayout.setVisibility(View.VISIBLE);
				// The request runs from the original search start (PlaybackAdapter.startDate) up to
				// the time of the last listed file. This pages toward older recordings without
				// moving the lower bound.
				P2PManager.getInstance().getRecordFiles(contact.contactId, contact.contactPassword,searchStartTime, lastFileTime);
			} catch (ParseException e) 
			{
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// onCreate already registered the receiver, so this only re-registers after onStop has
		// unregistered it.
		if(!receiverRegistered)
			registerPlaybackReceiver();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Unregistering here stops broadcasts from reaching a screen that is no longer visible.
		// onStart registers again on return.
		if(receiverRegistered)
		{
			receiverRegistered=false;
			unregisterReceiver(playbackReceiver);
		}
	}

	@Override
	public final int getActivityId() 
	{
		return 0;
	}
	
}
