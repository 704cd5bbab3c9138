/*
 * Builds the rows of a navigation drawer list from an array of labels, with position 0 as a
 * profile header and later positions as icon-and-label rows. getView inflates row_menu only for a
 * new row, caches its child views in a Holder stored as the view's tag, then switches on position
 * to choose which half of the row is visible and what it shows. The header reads the current user
 * from AppController and loads the picture through setUserProfilePic. A count read from shared
 * preferences at construction is written into every row's counter, though only position 5 makes
 * that counter visible.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.valvinia.R;
import com.valvinia.app.AppController;
import com.valvinia.db.User;
import com.valvinia.utils.CircleImageView;
import com.valvinia.utils.CommonMethod;
import com.valvinia.utils.MyFonts;
import com.valvinia.utils.StringChecker;

public class DrawerMenuListAdapter extends BaseAdapter {
	Context mContext;
	private SharedPreferences userPref;
	Holder holder;
	private Typeface tf;
	private DisplayImageOptions options;
	private String [] mMenuItem;
	private int industry_count;
	protected ImageLoader imageLoader;
	private LayoutInflater layoutInflater;
	/**
	 * Icons are picked by list position, so entry i pairs with label mMenuItem[i]; entry 0 is used
	 * only by the header row when no user is found.
	 */
	private int [] menuIcon={R.drawable.ic_action_group,R.drawable.home,R.drawable.calendar_events,R.drawable.notification,R.drawable.share,R.drawable.interest,
							 R.drawable.setting,R.drawable.rate_us,R.drawable.feedback};
	public DrawerMenuListAdapter(Context context, String[] MenuItem) {
		imageLoader=ImageLoader.getInstance();
		 this.mContext=context;
		 this.layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 userPref=mContext.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
		 tf=MyFonts.getBoldTypeFace(mContext);
		 this.mMenuItem = MenuItem;
		 // Read once here, so the counter does not change until a new adapter is built; -1 is
		 // shown when the key was never stored.
		 industry_count=(mContext.getSharedPreferences("defualt preferece", Context.MODE_PRIVATE)).getInt("industry_count", -1);
	}

	@Override
	public int getCount() {
		return mMenuItem.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the holder last assigned in getView, whatever position is asked for.
		return holder;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
		/**
		 * Caches one row's child view lookups; getView stores it as the row's tag so a recycled
		 * row skips findViewById.
		 */
		public class Holder {
			ImageView menu_ic;
			TextView menu_name;
			LinearLayout llMenuTop,llMenuBottom;
			CircleImageView menuProfile;
			TextView menuProfileName,tvcount; 
			
		}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a fresh inflation looks up child views; a recycled convertView already carries its
		// Holder in the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_menu,
					parent, false);
			holder = new Holder();
			holder.menu_ic = (ImageView) convertView.findViewById(R.id.main_menu_icon);
			holder.menu_name = (TextView) convertView.findViewById(R.id.main_menu_name);
			holder.llMenuTop=(LinearLayout)convertView.findViewById(R.id.ll_menu_top);
			holder.llMenuBottom=(LinearLayout)convertView.findViewById(R.id.ll_menu_bottom);
			holder.menuProfile=(CircleImageView)convertView.findViewById(R.id.main_menu_profile_pic);
			holder.menuProfileName=(TextView)convertView.findViewById(R.id.main_menu_profile_name);
			holder.tvcount=(TextView)convertView.findViewById(R.id.tv_intresteed_count);
			System.out.println("Run next");
			convertView.setTag(holder);
		
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Each case sets the visibility of both halves itself because a recycled row keeps
		// whatever the previous position left; positions above 8 match no case and leave the row
		// as it was.
		switch (position) {
		case 0:
			holder.llMenuTop.setVisibility(View.VISIBLE);
			holder.llMenuBottom.setVisibility(View.GONE);
			holder.menuProfileName.setTextColor(Color.WHITE);
			holder.menuProfile.setBackgroundResource(R.drawable.circle_icon);
			// A null user gives a toast and the "Edit Profile" label in place of the user's name
			// and picture.
			User user=AppController.getInstance().getUser_2();	
			if(user!=null){		
				setUserProfilePic(user,holder.menuProfile);			
				holder.menuProfileName.setTextColor(Color.WHITE);
				holder.menuProfileName.setText(user.getUserName());
			}
			else{
				Toast.makeText(mContext, "User not found", Toast.LENGTH_SHORT).show();	
				holder.menuProfileName.setText("Edit Profile");
				holder.menu_ic.setImageResource(menuIcon[position]);
			}
			break;

		case 1: 
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[1]);
			holder.menu_name.setText(mMenuItem[1]);
			
			break;
			
		case 2: 
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[2]);
			holder.menu_name.setText(mMenuItem[2]);
			break;
			
		case 3:
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[3]);
			holder.menu_name.setText(mMenuItem[3]);
			break;
			
		case 4:
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[4]);
			holder.menu_name.setText(mMenuItem[4]);
			break;
		
		case 5: 
			// Position 5 is the only row whose counter is made visible.
			holder.tvcount.setVisibility(View.VISIBLE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[5]);
			holder.menu_name.setText(mMenuItem[5]);
			break;
		
		case 6:
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[6]);
			holder.menu_name.setText(mMenuItem[6]);
			break;
		case 7:
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[7]);
			holder.menu_name.setText(mMenuItem[7]);
			break;
		case 8:
			holder.tvcount.setVisibility(View.GONE);
			holder.llMenuTop.setVisibility(View.GONE);
			holder.llMenuBottom.setVisibility(View.VISIBLE);
			holder.menu_ic.setImageResource(menuIcon[8]);
			holder.menu_name.setText(mMenuItem[8]);
			break;
		default:
			break;
		}
		// Only the profile name gets the bold face; when MyFonts returns null the layout's face is
		// kept.
		if(tf != null){
			holder.menuProfileName.setTypeface(tf);
		}
		
		CommonMethod.getPrefsDataInt(mContext,"count_key", 0);
		// Written on every row, visible or not, from the constructor value, e.g. "-1" when the
		// preference was never saved.
		holder.tvcount.setText(String.valueOf(industry_count));
		
		System.out.println("Total count");
		 return convertView;
	}
	
		/**
		 * Loads the picture URL asynchronously with Picasso when it is not blank, otherwise sets
		 * the profile_demo drawable straight away.
		 */
		public void setUserProfilePic(User user,	ImageView userImage) {
		if(StringChecker.isNotBlank(user.getPicUrl()))
		{
			Picasso.with(mContext)
	        .load(user.getPicUrl())
	        .into(userImage);
	
		}
		else
		{
			userImage.setImageResource(R.drawable.profile_demo);
		}
		}
		
		/**
		 * Flag 0 is Base64.DEFAULT; decodeByteArray returns null when the bytes are not a
		 * decodable image, and malformed Base64 makes Base64.decode throw
		 * IllegalArgumentException.
		 */
		public static Bitmap decodeBase64(String input) 
		{
		    byte[] decodedByte = Base64.decode(input, 0);
		    return BitmapFactory
		        .decodeByteArray(decodedByte, 0, decodedByte.length); 
		}
	

}
