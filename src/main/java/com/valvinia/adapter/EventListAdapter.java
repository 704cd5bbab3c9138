/*
 * Builds event list rows, each inflated anew from the given layout, showing month, day span, name,
 * venue, an optional distance in miles and a fee icon. The event date is read as a fixed "dd-dd"
 * text of first and last day, which getView parses with the event month into day-and-month dates;
 * today is reduced the same way, and the title circle gets a green outline when today falls
 * between the two days. An event whose last day number is lower than its first is moved into the
 * next month, and from December into January of the next year. The isNearBy flag, set only through
 * the four-argument constructor, decides whether the distance shows.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.EventModel;
import com.valvinia.utils.MyFonts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventListAdapter extends BaseAdapter {
	Context context;
	List<EventModel> eventJsonlist;
	Holder holder;
	int layoutResourceId;
	Date date = null, enddate = null;
	boolean isNearBy=false;

	/**
	 * Leaves isNearBy false, so rows from this adapter hide the distance.
	 */
	public EventListAdapter(Context context, int layoutResourceId,
			List<EventModel> eventJsonlist) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.eventJsonlist = eventJsonlist;
	}
	
	public EventListAdapter(Context context, int layoutResourceId,
			List<EventModel> eventJsonlist,boolean isNearBy) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.eventJsonlist = eventJsonlist;
		this.isNearBy=isNearBy;
	}

	@Override
	public View getView(int position, View conVertView, ViewGroup parent) {
		View row = null;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(layoutResourceId, parent, false);
		Holder holder = new Holder();
		holder.tv_eventCount = (TextView) row.findViewById(R.id.event_count);
		holder.tv_eventMonth = (TextView) row.findViewById(R.id.event_month);
		holder.tv_eventDate = (TextView) row.findViewById(R.id.event_date);
		holder.tv_eventName = (TextView) row.findViewById(R.id.event_name);
		holder.tv_eventVanue = (TextView) row.findViewById(R.id.event_vanue);
		holder.tv_distance=(TextView)row.findViewById(R.id.tvDistance);
		holder.ll_title=(LinearLayout)row.findViewById(R.id.title);
		holder.iv_eventFee=(ImageView)row.findViewById(R.id.iv_event_fee);
		// Applied only when MyFonts gives a face; otherwise the layout's typefaces stay.
		if (MyFonts.getThinTypeFace(context) != null) {
			holder.tv_eventName.setTypeface(MyFonts.getThinTypeFace(context));
			holder.tv_eventMonth.setTypeface(MyFonts.getThinTypeFace(context));
			holder.tv_eventDate.setTypeface(MyFonts.getThinTypeFace(context));
			holder.tv_eventVanue.setTypeface(MyFonts.getThinTypeFace(context));
			holder.tv_eventCount.setTypeface(MyFonts.getThinTypeFace(context));
		}
		row.setTag(holder);
		EventModel jsonobj = eventJsonlist.get(position);
		holder.tv_eventMonth.setText(jsonobj.getEventMonth());
		// getEventDate needs at least five characters, first day at 0-2 and last day at 3-5;
		// "28-28" shows as "28" while "28-03" shows in full.
		if(jsonobj.getEventDate().substring(0, 2).equals(jsonobj.getEventDate().substring(3,5))){
		holder.tv_eventDate.setText(jsonobj.getEventDate().substring(0, 2));
		}else{
			holder.tv_eventDate.setText(jsonobj.getEventDate());
		}
		holder.tv_eventName.setText(jsonobj.getEventName());
		holder.tv_eventVanue.setText(jsonobj.getVanueName());
		if(isNearBy){
			holder.tv_distance.setVisibility(View.VISIBLE);
			String str=jsonobj.getDistance();
			// Keeps at most four characters, e.g. "12.3456" becomes "12.3", then colours the
			// number and " miles" through Html.fromHtml.
			str=str.length()>4?str.substring(0,4):str;
			final String distance="<font color=#FD6D02>"+str+"</font><font color=#000000>"+" miles"+"</font>";
			holder.tv_distance.setText(Html.fromHtml(distance));
		}else{
			holder.tv_distance.setVisibility(View.GONE);
		}
	    // With no year in the pattern, parsed dates fall in 1970, so the comparisons below stay
	    // within one year unless a year is added.
	    final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd-MMM");
	    final SimpleDateFormat sfe = new SimpleDateFormat("dd-MM");
	    sfe.setLenient(true);
	    dayMonthFormat.setLenient(true);
	    final SimpleDateFormat sf1=new SimpleDateFormat("MMM");
	    final SimpleDateFormat sf3=new SimpleDateFormat("MM");
	    // For date "28-03" and month "Mar", lastDayText is "03-Mar" and firstDayText is "28-Mar".
	    // lastDay holds the second day and firstDay the first.
	    String lastDayText=jsonobj.getEventDate().substring(3, 5).replace(jsonobj.getEventDate().substring(3, 5), jsonobj.getEventDate().substring(3, 5).toString())+"-"+jsonobj.getEventMonth().toString();
    	String firstDayText=jsonobj.getEventDate().substring(0, 2).replace(jsonobj.getEventDate().substring(0, 2), jsonobj.getEventDate().substring(0, 2).toString())+"-"+jsonobj.getEventMonth().toString();
    	Date lastDay=null;
    	Date firstDay=null;
    	// A parse failure only prints the stack trace and leaves the date null, which later gives
    	// the row the plain circle.
    	try {
			lastDay = dayMonthFormat.parse(lastDayText);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
    	try {
			firstDay = dayMonthFormat.parse(firstDayText);
		} catch (ParseException e1) {
		e1.printStackTrace();
		}
		
		Calendar c = Calendar.getInstance();
		Date mytoDaydate = null;
		// Formatting today and parsing it back drops the year and time of day, so today compares
		// on the same 1970 footing as the event days.
		String toDaydate=dayMonthFormat.format(c.getTime());
		try {
			mytoDaydate = dayMonthFormat.parse(toDaydate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	// A first day greater than the second day means the event runs into the next month
    	if(Integer.parseInt(jsonobj.getEventDate().substring(0, 2))>Integer.parseInt(jsonobj.getEventDate().substring(3, 5))){
    		// Example "28-03" with "Dec": the last day becomes 03 Jan 1971; in January today also
    		// moves to 1971, so 2 Jan lies between 28 Dec 1970 and 03 Jan 1971, while in December
    		// today stays in 1970.
    		if(jsonobj.getEventMonth().equals("Dec")){
    			lastDayText=jsonobj.getEventDate().substring(3, 5).replace(jsonobj.getEventDate().substring(3, 5), jsonobj.getEventDate().substring(3, 5).toString())+"-"+"Jan";
    		    try {
					lastDay = dayMonthFormat.parse(lastDayText);
					Calendar cn = Calendar.getInstance();
					cn.setTime(lastDay);
					cn.add(Calendar.YEAR, 1);
					lastDay = cn.getTime();
					if (c.get(Calendar.MONTH) == Calendar.JANUARY && mytoDaydate != null) {
						cn.setTime(mytoDaydate);
						cn.add(Calendar.YEAR, 1);
						mytoDaydate = cn.getTime();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
    		}else{
    			 // Example "28-03" with "Mar": the last day is parsed as 03 Mar and moved one
    			 // month to 03 Apr.
    			 try {
					Calendar cn = Calendar.getInstance();
					cn.setTime(dayMonthFormat.parse(lastDayText));
					cn.add(Calendar.MONTH, 1);
					lastDay = cn.getTime();
				} catch (Exception e) {
		
					 e.printStackTrace();
				}
    		}
    	}
    	// Green outline while today lies within the event's dates
    	if(firstDay != null && lastDay != null && mytoDaydate != null &&
    			(firstDay.equals(mytoDaydate) || firstDay.before(mytoDaydate)) &&
				  (lastDay.after(mytoDaydate) || lastDay.equals(mytoDaydate))){
			// Both ends are inclusive, so the outline shows on the event's first and last day too.
			holder.ll_title.setBackgroundResource(R.drawable.green_circle_outline);
    	}else{
    		holder.ll_title.setBackgroundResource(R.drawable.circle_icon);
    	}
    	// The fee icon shows for fees above 9; a null fee hides it, and a non-numeric fee makes
    	// parseInt throw NumberFormatException.
    	if(jsonobj.getEventFee()!=null&&Integer.parseInt(jsonobj.getEventFee())>9){
    		holder.iv_eventFee.setVisibility(View.VISIBLE);
    	}else{
    		holder.iv_eventFee.setVisibility(View.GONE);
    	}
		return row;
	}

	@Override
	public int getCount() {
		return eventJsonlist != null ? eventJsonlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return eventJsonlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal item, so duplicate events share an id.
		return eventJsonlist.indexOf(getItem(position));
	}

	static class Holder {
		TextView tv_eventMonth, tv_eventDate, tv_eventName, tv_eventVanue,tv_eventCount,tv_distance;
		LinearLayout ll_title;
		ImageView iv_eventFee;
	}
}
