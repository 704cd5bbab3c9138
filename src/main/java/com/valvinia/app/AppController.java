/*
 * Sets up the process-wide Android Application and gives the rest of the app shared services
 * through the static getInstance. In onCreate it starts several parts in order: crash reporting,
 * the image loaders, AccountKit, a custom Picasso singleton, a connectivity receiver, the
 * instance-ID token request, the OneSignal open handler and the redirect map, and it loads the
 * native library last. Screens then use it for a lazily built Volley queue, for the logged-in User
 * (stored as Gson JSON under login_detail in the LoginDetail preferences), for Firebase dynamic
 * links, and for a saved referral URL that is parsed into a referral call. When a OneSignal
 * notification is opened, the handler reads its additional-data keys and starts the matching
 * screen, or the login screen when no user is saved.
 */
package com.valvinia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.accountkit.AccountKit;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.valvinia.app.activity.FragmentHandleActivity;
import com.valvinia.app.activity.TenTimesMainPage;
import com.valvinia.app.activity.WebPageHandlerActivity;
import com.valvinia.chat.activity.TentimesChatScreen;
import com.valvinia.db.User;
import com.valvinia.gold_membership.MileStone_activity;
import com.valvinia.gold_membership.TentimesGoldMemberFeature;
import com.valvinia.login.activity.TenTimesLoginScreen;
import com.valvinia.ui.detail.CommunityFeedCommentsActivity;
import com.valvinia.ui.detail.EventCommunityVisitorActivity;
import com.valvinia.ui.detail.EventDetailActivity;
import com.valvinia.ui.detail.EventJourneyActivity;
import com.valvinia.ui.detail.HotelsNearEventActivity;
import com.valvinia.user.activity.EditProfileScreen;
import com.valvinia.utils.InviteReferralPostCall;
import com.valvinia.utils.StringChecker;
import com.valvinia.utils.TentimesNotificationDatabase;
import com.valvinia.utils.firebaseShortLinkCallback;
import com.valvinia.utils.network.InternetBroadcastReceiver;
import com.valvinia.venue.activity.Venue_Profile;
import com.valvinia.venue.activity.Venue_listing_activity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Android creates one instance per process and calls onCreate before any activity, so the statics
 * set there are ready by the time screens run.
 */
public class AppController extends Application {

	/**
	 * Default Volley tag, so cancelPendingRequests(TAG) cancels every request added without its
	 * own tag.
	 */
	public static final String TAG = AppController.class.getSimpleName();

	private static final String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

	/**
	 * Stays null until the first getRequestQueue call, which is why cancelPendingRequests checks
	 * for null before using it.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * Set at the start of onCreate; getInstance returns null if it is called before that.
	 */
	private static AppController mInstance;
	/**
	 * To check my app is running or not
	 */
	private boolean isAppRunning;

	String TIMER_FORMAT = "dd:MM:yyyy HH:mm:ss a";
	Calendar calendar=Calendar.getInstance();
	/**
	 * Used by both getUser_2 and saveUser, so a User is written and read back with the same
	 * mapping.
	 */
	Gson gson = new Gson();

	/**
	 * Written by NotificationOpenedHandler from the payload's activity key; because it is a field,
	 * it keeps the last value read across notifications.
	 */
	String activity= null;
	/**
	 * Written from the payload's receiver key by NotificationOpenedHandler and kept between
	 * notifications.
	 */
	String receiverId=null;

	@Override
	public void onCreate() {
		// super.onCreate runs first so the framework finishes its own setup before any library
		// reads the context.
		super.onCreate();
		// Wrapped in try so that a failure to turn on crash collection is only logged and does not
		// stop startup.
		try {
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		}
		catch (Exception e){
			e.printStackTrace();
		}

		// Stored before the library setup below, so anything those calls trigger can already reach
		// getInstance.
		mInstance = this;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();

		// ImageLoader must be initialised once before any screen asks it to load an image; this
		// uses the default configuration.
		ImageLoader.getInstance().init(config);

		// The callback is empty, so startup does not wait for AccountKit to finish.
		AccountKit.initialize(this, new AccountKit.InitializeCallback() {
			@Override
			public void onInitialized() {

			}
		});

		// The custom Picasso singleton is installed only on API 21 and above; on older devices
		// Picasso keeps its default singleton.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Picasso.Builder builder = new Picasso.Builder(this);
			// Integer.MAX_VALUE is passed as the disk cache size in bytes, so the HTTP cache has
			// no practical size limit.
			builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
			Picasso built = builder.build();
			built.setIndicatorsEnabled(false);
			built.setLoggingEnabled(true);
			// Picasso accepts a singleton only before its default instance is first used, which is
			// why this runs at application start.
			Picasso.setSingletonInstance(built);
		}
		/**
		 * Register the connectivity receiver at runtime.
		 */
		final BroadcastReceiver mReceiver = new InternetBroadcastReceiver();
		// Registered on the application itself, so the receiver gets connectivity broadcasts for
		// the whole life of the process and is never unregistered here.
		final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, intentFilter);
		// Starts an asynchronous token request; onCreate does not wait for the result.
		FireBaseNotification();
		// Only the opened handler is registered; from then on, taps on OneSignal notifications are
		// routed by NotificationOpenedHandler below.
		OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
		// Must run in onCreate, otherwise get_redirect_list returns null.
		set_redirect_list();
		// Runs after all other setup; System.loadLibrary throws UnsatisfiedLinkError if the
		// library is not packaged for the device's ABI.
		System.loadLibrary("keys");
	}

	/**
	 * Asks Firebase for the instance ID; the listener runs later on the main thread.
	 */
	public void FireBaseNotification(){
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(@NonNull Task<InstanceIdResult> task) {
				// Returning here matters because getResult on a failed task throws instead of
				// returning a value.
				if (!task.isSuccessful()) {
					return;
				}
				// Get new Instance ID token
				String token = task.getResult().getToken();
			}
		});
	}

	/**
	 * Static and synchronized; the result is only non-null after onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * Builds the queue on first use with the application context, so the queue never holds a
	 * reference to an activity.
	 */
	public RequestQueue getRequestQueue() {

		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());

		}

		return mRequestQueue;
	}

	/**
	 * A null or empty tag falls back to TAG. With Volley's default backoff the second attempt
	 * waits 15000 + 15000 = 30000 ms.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {

		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		// 15 second timeout with the default retry count
		req.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// getRequestQueue creates the queue on the first call, so callers never need to create it
		// themselves.
		getRequestQueue().add(req);

	}

	/**
	 * Always uses TAG, so these requests are cancelled together with any request added with an
	 * empty tag.
	 */
	public <T> void addToRequestQueue(Request<T> req) {

		req.setTag(TAG);
		// 15 second timeout with the default retry count
		req.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getRequestQueue().add(req);


	}

	public void cancelPendingRequests(Object tag) {

		// This is a no-op if no request has ever created the queue. Tags match by equality, so a
		// tag built at run time, such as "user_event_" + page, cancels its requests too.
		if (mRequestQueue != null) {

			// The filter compares each queued request's tag with tag.equals, so requests whose tag
			// is null are never matched.
			mRequestQueue.cancelAll(request -> tag.equals(request.getTag()));

		}

	}

	/**
	 * Parses the stored JSON on every call and returns a new object each time; changes to it are
	 * kept only after saveUser. Returns null when nothing is stored or when the JSON does not
	 * parse.
	 */
	public User getUser_2(){

		User user = null;
		String userJson;
		try{

			SharedPreferences sharedPreferences=getSharedPreferences("LoginDetail", Context.MODE_PRIVATE);
			userJson=sharedPreferences.getString("login_detail",null);
			try {

				if (userJson != null) {

					// A stored value of "null", which saveUser writes for a null user, gives null
					// here as well.
					user = gson.fromJson(userJson, User.class);

				}
			}catch(JsonSyntaxException e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return  user;
	}

	/**
	 * Replaces the whole stored user. Gson writes a null user as the text "null", which getUser_2
	 * later reads back as null.
	 */
	public void saveUser(User user) {
		SharedPreferences preferences = getSharedPreferences("LoginDetail",
				Context.MODE_PRIVATE);
		String str=gson.toJson(user);
		SharedPreferences.Editor editor =preferences.edit();
		editor.putString("login_detail",str);
		// commit writes to disk before returning, so a getUser_2 call straight after sees the new
		// value.
		editor.commit();
	}

	/**
	 * Logs the user out of local storage; getUser_2 returns null afterwards.
	 */
	public void removeUser(){
		SharedPreferences sharedPreferences = getSharedPreferences(
				"LoginDetail", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.remove("LoginDetail");
		// clear removes every key in the LoginDetail file, including login_detail.
		editor.clear();
		editor.commit();

	}

	/**
	 * Returns the installed package version, or the given default if it cannot be read.
	 */
	public String getPackageVersion(String defaultVersion){
		PackageInfo pInfo;
		try {
			// Flag 0 asks for the basic package record only. If the manifest sets no versionName,
			// null is returned instead of the default.
			pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			defaultVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return defaultVersion;
	}

	/**
	 * Replace a space from string
	 */
	public String getSpaceReplaced(String str){
		// Null or blank input is returned unchanged. Otherwise it is trimmed and encoded for a
		// query value, for example " a b&c " becomes "a%20b%26c".
		if(StringChecker.isNotBlank(str)){
			return Uri.encode(str.trim());
		}else{
			return  str;
		}
	}

	/**
	 * Starts false and changes only through setAppRunning; nothing in this class sets it.
	 */
	public boolean isAppRunning() {
		return isAppRunning;
	}

	public void setAppRunning(boolean isAppRunning) {
		this.isAppRunning = isAppRunning;
	}

	/**
	 * add multidex to our application
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load; on API 21 and above the runtime loads them itself.
		MultiDex.install(this);
	}

	/**
	 * Increments the saved user's connection count
	 */
	public void referConnectionCount(){
		// Read, change and write back: a stored count of "4" becomes "5", and with no saved user
		// nothing happens.
		User user=getUser_2();
		if(user!=null){
			if(StringChecker.isNotBlank(user.getUserConnectionCount())){
				// A non-numeric count such as "abc" throws NumberFormatException to the caller,
				// and nothing is saved.
				int incremnt=Integer.valueOf(user.getUserConnectionCount())+1;
				user.setUserConnectionCount(String.valueOf(incremnt));
			}else{
				// A blank or missing count is treated as zero, so the first connection stores "1".
				user.setUserConnectionCount("1");
			}
			saveUser(user);
		}
	}

	/**
	 * Builds the long dynamic link for the shared content
	 */
	public Uri getDynamicLink(Bundle bundle_val) {
		// share_url is required. campaign_id defaults to "shared", while title, image_url and
		// description default to empty strings.
		Bundle bundle = bundle_val;

		// buildDynamicLink builds the long link locally, with no network call; the short form is
		// made by getShortDynamicLink.
		DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance()
				.createDynamicLink()
				.setLink(Uri.parse(bundle.getString("share_url")))
				.setDomainUriPrefix("https://app-links.example")
				.setAndroidParameters(
						new DynamicLink.AndroidParameters.Builder()
								.build())
				.setIosParameters(
						new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
								.setAppStoreId("YOUR_APP_STORE_ID")
								.build())
				.setGoogleAnalyticsParameters(
						new DynamicLink.GoogleAnalyticsParameters.Builder()
								.setSource("example-app")
								.setMedium("android")
								.setCampaign(bundle.getString("campaign_id", "shared"))
								.build())
				.setItunesConnectAnalyticsParameters(
						new DynamicLink.ItunesConnectAnalyticsParameters.Builder()
								.setProviderToken("YOUR_PROVIDER_TOKEN")
								.setCampaignToken(bundle.getString("campaign_id", "shared"))
								.build())
				.setSocialMetaTagParameters(
						new DynamicLink.SocialMetaTagParameters.Builder()
								.setTitle(bundle.getString("title", ""))
								.setImageUrl(Uri.parse(bundle.getString("image_url", "")))
								.setDescription(bundle.getString("description", ""))
								.build())
				.buildDynamicLink();


		// Returns the long link, which getShortDynamicLink passes to Firebase to shorten.
		return dynamicLink.getUri();

	}
	/**
	 * Builds a short dynamic link and passes it to the callback
	 */
	public void getShortDynamicLink(Activity activity_val, final firebaseShortLinkCallback firebaseShortlinklistner, final Bundle bundle_val) {
		// Shortening needs a network call. A listener tied to an activity is removed when that
		// activity stops, so a result that arrives later is dropped.
		FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(getDynamicLink(bundle_val)).buildShortDynamicLink().addOnCompleteListener(activity_val, new OnCompleteListener<ShortDynamicLink>() {
			@Override
			public void onComplete(@NonNull Task<ShortDynamicLink> task) {
				Uri shortLink;
				// If the task fails, the callback is never called, so callers get no error signal.
				if (task.isSuccessful() && task.getResult() != null) {
					// Short link created
					shortLink = task.getResult().getShortLink();
					Uri flowchartLink = task.getResult().getPreviewLink();

					// The preview link is put into the caller's own bundle before the callback
					// runs, so the callback can read it under preview_link.
					if(flowchartLink!=null){
						bundle_val.putString("preview_link",flowchartLink.toString());
					}
					// The callback gets the short link as a string together with the same bundle
					// that was passed in.
					if(firebaseShortlinklistner!=null && shortLink!=null){
						firebaseShortlinklistner.shortdynamiclink(shortLink.toString(),bundle_val);
					}
				}
			}
		});
	}

	/**
	 * Keeps only the first URL; later calls are ignored until ClearShareReferralLink removes it.
	 */
	public void ShareReferralLink(String url){
		SharedPreferences sharedPrefsReferralUrlSP = getSharedPreferences("referral_link",Context.MODE_PRIVATE);
		SharedPreferences.Editor share_editor = sharedPrefsReferralUrlSP.edit();
		// A missing key reads as "", so blank and absent are handled the same way.
		if(StringChecker.isBlank(sharedPrefsReferralUrlSP.getString("referral_url",""))){
			share_editor.putString("referral_url",url);
			share_editor.apply();
		}
	}

	/**
	 * Removes the saved URL only when one is present; apply writes it in the background.
	 */
	public void ClearShareReferralLink(){
		SharedPreferences sharedPrefsReferralUrlSP = getSharedPreferences( "referral_link", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorSP =sharedPrefsReferralUrlSP.edit();
		if(StringChecker.isNotBlank(sharedPrefsReferralUrlSP.getString("referral_url",""))){
			editorSP.remove("referral_url");
			editorSP.apply();
		}
	}

	/**
	 * Reads the saved referral URL, takes its query values and posts a referral with the most
	 * specific id found. The saved URL is not removed here.
	 */
	public void callInviteReferral(){
		String referal_data;
		SharedPreferences sharedPrefsReferralUrlSP = getSharedPreferences("referral_link",Context.MODE_PRIVATE);
		if (StringChecker.isNotBlank(sharedPrefsReferralUrlSP.getString("referral_url", ""))) {
			try {
				referal_data = sharedPrefsReferralUrlSP.getString("referral_url", "");
				// Only URLs with sid= or cid= are handled; any other saved URL is ignored.
				if(referal_data!=null && (referal_data.contains("sid=") || referal_data.contains("cid="))){
					// For "a?sid=7&eid=42" the query part is "sid=7&eid=42". A URL with no "?"
					// fails at index 1, and the catch below logs it.
					String[] complete_url_Pramms_Array = referal_data.split("\\?");
					String[] value_prams = complete_url_Pramms_Array[1].split("&");
					String cid = "";
					String sid = "";
					String vid = "";
					String pid = "";
					String eid = "";

					// Each pair is matched by substring and only its exact prefix is removed, so
					// "eid=42" gives "42". If a name appears twice, the later value wins.
					for (String prams : value_prams) {
						if (prams.contains("cid")) {
							cid = prams.replace("cid=","");
						}
						if (prams.contains("sid")) {
							sid = prams.replace("sid=","");
						}
						if (prams.contains("eid")) {
							eid = prams.replace("eid=","");
						}
						if (prams.contains("pid")) {
							pid = prams.replace("pid=","");
						}
						if (prams.contains("vid")) {
							vid = prams.replace("vid=","");
						}
					}

					// Priority is vid, then pid, then eid, then cid. With sid=7&eid=42 the result
					// is type "event", id "42".
					Bundle InviteReferralBundle = new Bundle();
					if(StringChecker.isNotBlank(vid)){
						InviteReferralBundle.putString("type", "visitor");
						InviteReferralBundle.putString("id", vid);
					}else if(StringChecker.isNotBlank(pid)){
						InviteReferralBundle.putString("type", "post");
						InviteReferralBundle.putString("id", pid);
					}else if(StringChecker.isNotBlank(eid)){
						InviteReferralBundle.putString("type", "event");
						InviteReferralBundle.putString("id", eid);
					} else{
						InviteReferralBundle.putString("type", "general");
						InviteReferralBundle.putString("id", cid);
					}
					// sender_id is "" when the URL has no sid.
					InviteReferralBundle.putString("sender_id", sid);

					InviteReferralPostCall PostAPICall = new InviteReferralPostCall();
					// The bundle is handed to InviteReferralPostCall, which sends it.
					PostAPICall.PostAPICall(InviteReferralBundle);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Intialise a activity list
	 */
	Map<String,Class<?>> redirect_class_list;
	/**
	 * Maps redirect keys to the activity classes they open; it is filled once at startup.
	 */
	private void set_redirect_list(){
		redirect_class_list=new HashMap<>();
		redirect_class_list.put("venue_search",Venue_listing_activity.class);
		redirect_class_list.put("gold_screen",TentimesGoldMemberFeature.class);
	}

	/**
	 * Returns the same map instance, not a copy, so any change a caller makes is seen by every
	 * later caller.
	 */
	public Map<String,Class<?>> get_redirect_list(){
		return  redirect_class_list;
	}

	/**
	 * Update your app from play store
	 */
	public void updateAlertView(final Context context){
		// Needs an activity context, since an AlertDialog cannot be shown from the application
		// context.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// Setting Dialog Title
		alertDialog.setTitle("Please update your app to use this feature.");
		// Setting Positive Button
		alertDialog.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
			// startActivity here belongs to the Application, which is why each intent adds
			// FLAG_ACTIVITY_NEW_TASK.
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The market scheme opens the installed store app for this package.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(i);

				} catch (ActivityNotFoundException e) {
					// Used when no app handles the market scheme; it opens the same page in a
					// browser.
					Intent webIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName()));
					webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(webIntent);
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Called when a notification is received
	 */
	private class NotificationReceivedHandler implements OneSignal.OSRemoteNotificationReceivedHandler {

		@Override
		public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
			// Handles only chat payloads; any other activity value is ignored.
			OSNotification notification = notificationReceivedEvent.getNotification();
			try {
				// Data without an activity key skips the whole block, and a JSONException is
				// logged.
				if (notification.getAdditionalData().has("activity") && notification.getAdditionalData().getString("activity").equals("chat")) {

					String connection_id = null;
					try {
						// If id is missing, the broadcast still goes out with a null connection
						// id.
						connection_id = notification.getAdditionalData().getString("id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Receivers must read the id under the exact key conection_id. If message or
					// time is missing, the exception is swallowed and no broadcast is sent.
					try {
						Intent refresh = new Intent("new_message");
						System.out.println("It is in application broadcast receiver");
						String message = notification.getAdditionalData().getString("message");
						String time = notification.getAdditionalData().getString("time");
						refresh.putExtra("message", message);
						refresh.putExtra("time", time);
						refresh.putExtra("conection_id", connection_id);
						refresh.putExtra("notificationId", String.valueOf(notification.getNotificationId()));
						refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						// Sent as a global broadcast with the action new_message, so any
						// registered receiver for that action gets it.
						getApplicationContext().sendBroadcast(refresh);
					} catch (Exception e) {

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

/**
 * Called when a notification is opened or button pressed.
 */
private class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    /**
     * Opens the screen named by the notification's "activity" data.
     * @param result the opened notification
     */
    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {

        // Stays null when no user is saved, because the NullPointerException from getUser_2() is
        // swallowed. A null value later sends the tap to the login screen.
        String connectionId = null;
		try {
			connectionId = getUser_2().getUser_id();
		}catch (Exception e){

		}

		/**
		 * Mark the notification as opened
		 */
		try{
			// Marks the notification as opened in the local database before routing; if this
			// fails, it is logged and routing still goes ahead.
			TentimesNotificationDatabase notificationDatabase = new TentimesNotificationDatabase(getApplicationContext(), null);
			notificationDatabase.updatedata(result.getNotification().getNotificationId(), "true");
		}catch (Exception exception){
			exception.printStackTrace();
		}

        // Without additional data or an activity key, the else branch at the end picks the main
        // page or the login screen.
        if(result.getNotification().getAdditionalData()!=null && result.getNotification().getAdditionalData().has("activity")){

			try {
				// If the read fails, the field keeps its value from an earlier notification.
				activity = result.getNotification().getAdditionalData().getString("activity");
			}catch (JSONException e){
				e.printStackTrace();
			}


			try {
				// Stored in the field only; the routing below does not read it.
				receiverId = result.getNotification().getAdditionalData().getString("receiver");
			}catch (JSONException e){
				e.printStackTrace();
			}

			try{
				// Checked before the login test, so an update prompt works even with no saved
				// user. The return skips the title toast at the end.
				if(activity!=null && activity.equals("update_app")){
					Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(i);

					} catch (ActivityNotFoundException e) {
						Intent webIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ getPackageName()));
						webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(webIntent);
					}
					return;
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}

			// Every other activity value needs a saved user. A user with a blank id still passes,
			// because only null is checked here.
			if(activity!=null && connectionId!=null){
					switch (activity){
						case "profile":
							Intent edit_pofile_intent =  new Intent(getApplicationContext(),EditProfileScreen.class);
							// Started from the application context, so NEW_TASK is required;
							// CLEAR_TASK replaces any open screens with this one.
							edit_pofile_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(edit_pofile_intent);
							break;
						case "gold":
							Intent dashboard_gold_intent =  new Intent(getApplicationContext(), TentimesGoldMemberFeature.class);
							dashboard_gold_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(dashboard_gold_intent);
							break;
						case "milestone":
							// getUser_2 parses the stored JSON again on each call in this block; a
							// blank user id goes to login instead.
							if(getUser_2()!=null && StringChecker.isNotBlank(getUser_2().getUser_id())) {
								Intent milestone_intent = new Intent(getApplicationContext(), MileStone_activity.class);

								// The check ignores case, so "Active" gives the title "Gold Space"
								// and any other status gives "Milestones".
								if(StringChecker.isNotBlank(getUser_2().getGold_status()) && getUser_2().getGold_status().toLowerCase().equals("active")){
									milestone_intent.putExtra("page_title","Gold Space");
								}else{
									milestone_intent.putExtra("page_title","Milestones");
								}

								milestone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(milestone_intent);
							}else{
								Intent dash_guest_intent =  new Intent(getApplicationContext(),TenTimesLoginScreen.class);
								dash_guest_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(dash_guest_intent);
							}
							break;
						case "website":
							Intent browser_intent =  new Intent(getApplicationContext(), WebPageHandlerActivity.class);
							String url = null;
							try {
								url = result.getNotification().getAdditionalData().getString("url");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A missing or blank url opens the main page instead of the web page
							// screen.
							if(StringChecker.isNotBlank(url)){
								browser_intent.setData(Uri.parse(url));
								browser_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(browser_intent);
							}else{
								Intent dash_intent =  new Intent(getApplicationContext(), TenTimesMainPage.class);
								dash_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(dash_intent);
							}
							break;
						case "feedback":
							String feedBakId = "";
							String eventId_feed = "";
							// Both reads share one try. If id is missing, edition is never read,
							// and both are sent as "".
							try {
								feedBakId = result.getNotification().getAdditionalData().getString("id");
								eventId_feed = result.getNotification().getAdditionalData().getString("edition");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent event_intent_feedback =  new Intent(getApplicationContext(), EventDetailActivity.class);
							event_intent_feedback.putExtra("id",feedBakId);
							event_intent_feedback.putExtra("event_edition_id",eventId_feed);
							event_intent_feedback.putExtra("screen_flow","deep_link");
							event_intent_feedback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(event_intent_feedback);
							break;
						case "event_journey":
							String id = "";
							try {
								id = result.getNotification().getAdditionalData().getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent event_intent_journey =  new Intent(getApplicationContext(), EventJourneyActivity.class);
							// The journey screen gets the id inside a nested bundle stored under
							// event_data, not as a top-level extra.
							Bundle bundle = new Bundle();
							bundle.putString("event_id", id);

							event_intent_journey.putExtra("screen_flow", "notification_open");
							event_intent_journey.putExtra("event_data", bundle);
							event_intent_journey.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(event_intent_journey);
							break;

						case "feed_response":
							Intent activity_intent_feed_response =  new Intent(getApplicationContext(), CommunityFeedCommentsActivity.class);
							Bundle feed_bundle = new Bundle();
							feed_bundle.putString("type","comment");
							feed_bundle.putInt("position",0);
							// If id or event_id is missing, the screen is not started at all,
							// because startActivity is inside this try.
							try {
								feed_bundle.putString("feed_id", result.getNotification().getAdditionalData().getString("id"));
								feed_bundle.putString("event_id",result.getNotification().getAdditionalData().getString("event_id"));
								feed_bundle.putString("screen_flow", "notification_open");

								activity_intent_feed_response.putExtras(feed_bundle);
								activity_intent_feed_response.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(activity_intent_feed_response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;

						case "feed":
							Intent activity_intent_feed =  new Intent(getApplicationContext(), EventCommunityVisitorActivity.class);
							Bundle bundle_feed = new Bundle();
							// The same rule applies: a missing event_id or id means nothing is
							// opened.
							try {
								bundle_feed.putString("event_id", result.getNotification().getAdditionalData().getString("event_id"));
								bundle_feed.putString("feed_id", result.getNotification().getAdditionalData().getString("id"));
								bundle_feed.putString("screen_flow", "notification_open");
								bundle_feed.putString("tab_call", "community");
								activity_intent_feed.putExtras(bundle_feed);
								activity_intent_feed.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(activity_intent_feed);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;

						case "checkin":
							// A missing event_id leaves this null and the screen still opens;
							// visitor_id then stays "" as well.
							String check_in_id = null;
							String visitor_id  = "";
							try {
								check_in_id = result.getNotification().getAdditionalData().getString("event_id");
								visitor_id = result.getNotification().getAdditionalData().getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent event_intent_check_in =  new Intent(getApplicationContext(), EventDetailActivity.class);
							event_intent_check_in.putExtra("id",check_in_id);
							event_intent_check_in.putExtra("screen_flow","deep_link");
							event_intent_check_in.putExtra("visitor_id",visitor_id);
							event_intent_check_in.putExtra("call_method","checkin");
							event_intent_check_in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(event_intent_check_in);
							break;
						case "chat":
							String conection_id = null;
							try {
								conection_id = result.getNotification().getAdditionalData().getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent chat_intent =  new Intent(getApplicationContext(), TentimesChatScreen.class);
							chat_intent.putExtra("id",conection_id);
							chat_intent.putExtra("screen_flow","notification_open");
							chat_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(chat_intent);
							break;
						case "visitor":
							String eventid = null;
							String edition = null;
							try {
								eventid = result.getNotification().getAdditionalData().getString("id");
								edition = result.getNotification().getAdditionalData().getString("edition");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Opens only when both id and edition are present; otherwise this tap
							// starts no screen.
							if(eventid!=null && edition!=null ){
								Intent visitor_intent =  new Intent(getApplicationContext(), EventCommunityVisitorActivity.class);
								Bundle event_bundle = new Bundle();
								event_bundle.putString("event_id",eventid);
								event_bundle.putString("event_edition",edition);
								event_bundle.putString("tab_call", "visitor");
								event_bundle.putString("screen_flow","notification_open");
								visitor_intent.putExtras(event_bundle);
								visitor_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(visitor_intent);
							}
							break;
						case "event":
							String event_id = null;
							try {
								event_id = result.getNotification().getAdditionalData().getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent event_intent =  new Intent(getApplicationContext(), EventDetailActivity.class);
							event_intent.putExtra("id",event_id);
							event_intent.putExtra("screen_flow","deep_link");
							event_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(event_intent);
							break;
						case "venue":
							String venue_id = "";
							try {
								venue_id = result.getNotification().getAdditionalData().getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							Intent venue_intent =  new Intent(getApplicationContext(), Venue_Profile.class);
							venue_intent.putExtra("venue_id",venue_id);
							venue_intent.putExtra("screen_flow","notification_open");
							venue_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(venue_intent);
							break;
						case "hotel":
							String event_id_hotel = "";
							try {
								event_id_hotel = result.getNotification().getAdditionalData().getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							Intent hotel_intent =  new Intent(getApplicationContext(), HotelsNearEventActivity.class);
							hotel_intent.putExtra("event_id",event_id_hotel);
							hotel_intent.putExtra("screen_flow","notification_open");
							hotel_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(hotel_intent);
							break;
						case "pending":
							Intent pending_intent =  new Intent(getApplicationContext(), FragmentHandleActivity.class);
							pending_intent.putExtra("type","pending_request");
							pending_intent.putExtra("screen_flow","notification_open");
							pending_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(pending_intent);
							break;
						case "guest_login":
							// connectionId is non-null here, so a saved user exists, and only a
							// blank user id is sent to login.
							if(StringChecker.isBlank(getUser_2().getUser_id())) {
								Intent dash_guest_intent =  new Intent(getApplicationContext(),TenTimesLoginScreen.class);
								dash_guest_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(dash_guest_intent);
							}else{
								Intent dash_intent =  new Intent(getApplicationContext(), TenTimesMainPage.class);
								dash_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(dash_intent);
							}
							break;
						// Unknown activity values fall back to the main page.
						default:
							Intent dash_intent =  new Intent(getApplicationContext(), TenTimesMainPage.class);
							dash_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(dash_intent);
							break;
					}

			}else {
				// An activity key with no saved user always leads to login, whatever the key says.
				Intent dash_guest_intent =  new Intent(getApplicationContext(),TenTimesLoginScreen.class);
				dash_guest_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(dash_guest_intent);
			}

		}else {
			// A payload without routing data still opens the main page or the login screen,
			// depending on whether a user is saved.
			if(connectionId!=null) {
				Intent dash_intent =  new Intent(getApplicationContext(), TenTimesMainPage.class);
				dash_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(dash_intent);
			}else{
				Intent dash_guest_intent =  new Intent(getApplicationContext(),TenTimesLoginScreen.class);
				dash_guest_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(dash_guest_intent);
			}
		}

        // Runs after the screen has been started. A missing title throws JSONException and null
        // additional data throws a NullPointerException; both are logged, and no toast is shown.
        try{
        String keyToRead = result.getNotification().getAdditionalData().getString("title");
        Toast.makeText(getApplicationContext(),keyToRead,Toast.LENGTH_SHORT).show();
        }catch(JSONException e){
        e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
}
