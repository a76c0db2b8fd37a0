/*
 * Hosts the main screen: a toolbar with a navigation drawer and a three-tab bottom bar over one
 * content frame whose fragment is replaced in place. Drawer choices, notification actions and back
 * presses all work by moving the bottom bar. Its tab listener clears the back stack and installs
 * the home, topics or more fragment. Taps on list items inside those fragments come back through
 * onListFragmentInteraction, which stacks content, blog or notification fragments or starts other
 * activities. The static previousItemSelected and the notificationAction field carry state between
 * lifecycle callbacks. onStart and onResume refresh the profile header and resend messaging and
 * login details.
 */
package com.lantarix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MainFragmentActivity extends AppCompatActivity implements FragmentInteractionListener, NotificationListner {

	/**
	 * Set in onCreate to the most recently created instance, so static callers reach the current
	 * activity; nothing here clears it.
	 */
	public static MainFragmentActivity MAIN_FRAGMENT_ACTIVITY = null;
	
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private NavigationView navigationView;
	private Toolbar toolbar;
	private TextView name;
	private TextView email;
	private CircleImageView circleView;
	/**
	 * Written by the download thread started in setProfileDetails and read on the main thread by
	 * UIHandler when message 101 arrives.
	 */
	private Bitmap bitmap;
	private UIHandler uiHandler;
	private static final String TAG ="MainFragmentActivity";
	/**
	 * Action of the intent that started the activity or was delivered to it; onResume routes it
	 * through notificationSelected, and onStop sets it to null so a later resume does not replay
	 * it.
	 */
	private String notificationAction;
	/**
	 * Drawer menu id of the last choice, or -1 before any choice. Being static, it outlives the
	 * activity, so onCreate can reselect it on recreation. A new process leaves it at 0, which
	 * falls into selectItem's default branch and shows home.
	 */
	private static int previousItemSelected  ;
	private Tracker tracker;
	private TabLayout tabLayout;
	private AHBottomNavigation bottomNavigation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.activity_main);

		MAIN_FRAGMENT_ACTIVITY = this;
		// Subscribes to a fixed topic and to a topic named by the numeric app version, so messages
		// can target every install or only one version.
		FirebaseMessaging.getInstance().subscribeToTopic("crackit");
		FirebaseMessaging.getInstance().subscribeToTopic(""+Util.getAppVersion(this));
		// Captures the launch intent's action so the first onResume can act on a notification that
		// opened the app.
		onNewIntent(getIntent());
		Util.checkUpdateAvailable(this);
		Util.syncBlogData(AppPreference.getLong("common_db_last_sync", LantaRixApp.appContext),this);
		// Must be set before selectItem runs below, since selectItem sends a hit through it.
		tracker = ((LantaRixApp) getApplication()).getTracker(LantaRixApp.TrackerName.APP_TRACKER);
		tracker.setScreenName("/MainFragmentActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,Gravity.START);
		tabLayout = findViewById(R.id.tab_layout);
		// Built before selectItem is called, because selectItem only works by moving this bar.
		setBottomNavigation();

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		navigationView= findViewById(R.id.navigation_view);
		uiHandler = new UIHandler();
		LayoutInflater mInflater=LayoutInflater.from(MainFragmentActivity.this);
		// The header is inflated by hand and added to the drawer; its views are kept in fields for
		// setProfileDetails.
		View header = mInflater.inflate(R.layout.header,null);
		name = header.findViewById(R.id.name);
		email = header.findViewById(R.id.email);
		circleView = header.findViewById(R.id.circleView);
		navigationView.addHeaderView(header);
		
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				
				menuItem.setChecked(true);
				// Re-tapping the current entry only closes the drawer, so the fragment is not
				// rebuilt.
				if(menuItem.getItemId() != previousItemSelected)
				{
					selectItem(menuItem.getItemId());
				}
				else
				{
					mDrawerLayout.closeDrawer(Gravity.START);
				}
				return true;
			}
		});

		mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// A fresh start passes -1, which takes selectItem's default branch and shows the home tab;
		// a recreation replays the stored static choice.
		if (savedInstanceState == null) {
			selectItem(-1);
			previousItemSelected =-1;
		} else {
			selectItem(previousItemSelected);
		}
	}



	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		SharedPreferences profileInfo = getSharedPreferences("profile_info", MODE_PRIVATE);
		setLoginLogoutOptionMenu(profileInfo, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case R.id.action_share:
	    		Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Please join crack the interview universe https://play.google.com/store/apps/details?id=com.lantarix&hl=en");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share with friends using below apps"));
				break;
			case R.id.action_login:
				startActivity(new Intent(this, ClientLogin.class));
				break;
			case R.id.action_rate_us:
				moveToPlayStore();
				break;
		}
         // Every item is also offered to the drawer toggle, and its answer is returned; it is true
         // only when the toggle handled the item, such as the navigation icon.
         return mDrawerToggle.onOptionsItemSelected(item);
    }
	
	/**
	 * Maps a drawer id to a bottom-bar position (home 0, topics 1, more 2, anything else home)
	 * after checking the item count. The fragment swap happens in the tab listener from
	 * setBottomNavigation. It then closes the drawer and sends a screen-view hit.
	 */
	private void selectItem(int menuId) {
		
		previousItemSelected = menuId;
		switch (menuId) {
		case R.id.home:
			if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>0)
			{
				bottomNavigation.setCurrentItem(0);
			}
			break;

		case R.id.q_and_a:
			if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>1)
			{
				bottomNavigation.setCurrentItem(1);
			}
			break;
		case R.id.more:
			if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>2)
			{
				bottomNavigation.setCurrentItem(2);
			}
			break;
		default:
			// The default path checks the home drawer entry because -1 or an unknown id has no
			// entry of its own to check.
			navigationView.setCheckedItem(R.id.home);
			if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>0)
			{
				bottomNavigation.setCurrentItem(0);
			}
			break;
		}

		mDrawerLayout.closeDrawer(Gravity.START);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
		
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
		// Brings the hamburger icon in line with the drawer's open state once restoration has set
		// it.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		setProfileDetails();
		
		// Set elsewhere after a login or logout. It is cleared first, so the drawer opens and the
		// more fragment is refreshed only once per change.
		if(Util.loginLogoutFlag)
		{
			Util.loginLogoutFlag= false;
			if(mDrawerLayout != null)
			{
				mDrawerLayout.openDrawer(Gravity.START);
			}
			
			Util.refreshFragment(this, "more_item_fragment");
		}
	}
	
	protected void onStop() 
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		notificationAction = null;
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		try {
			// Runs before the network checks, so a notification action is handled even offline.
			notificationSelected(notificationAction);
			if(Util.isInternetConnected() && Util.checkPlayServices(this)){
				String gcmRegId = AppPreference.getString("registration_id", this);
				int version_id = AppPreference.getInt("appVersion",this);
				boolean gcmRegIdStatus = AppPreference.getBoolean("gcmRedIdStatus",this);
				int currentVersion = Util.getAppVersion(this);

				// Re-registers when no token is stored, when the token was saved under another app
				// version, or when the sent flag is false. A new token is fetched only in the
				// first case; otherwise the stored one is sent again. Example: after an upgrade
				// from version 5 to 6 with a token stored, that token is saved with version 6 and
				// resent.
				if(gcmRegId == null || gcmRegId.isEmpty() || version_id != currentVersion || !gcmRegIdStatus){
					if (gcmRegId == null || gcmRegId.isEmpty()) {
						gcmRegId = FirebaseInstanceId.getInstance().getToken();
					}

					Log.d(TAG, "Refreshed token");
					AppPreference.putString("registration_id", gcmRegId, this);
					AppPreference.putInt("appVersion", currentVersion, this);
					Util.sendRegistrationIdToBackend(gcmRegId, this,false);
				}

				SharedPreferences profileInfo = getSharedPreferences("profile_info", MODE_PRIVATE);
				boolean fbLoginStatus = AppPreference.getBoolean("fbLoginStatus", this);
				String fbId = profileInfo.getString("fb_id", "");
				// Resends the saved Facebook profile when a Facebook id is stored but the flag
				// saying it was sent is false.
				if(!fbLoginStatus && fbId != null && !fbId.isEmpty()){
					Map<String, String> fbLoginInfo = new HashMap<>();
					fbLoginInfo.put("email",profileInfo.getString("profile_email","") );
					fbLoginInfo.put("firstName", profileInfo.getString("profile_name",""));
					fbLoginInfo.put("fbPictureUri",profileInfo.getString("profile_picture",""));
					fbLoginInfo.put("fbId", fbId);
					fbLoginInfo.put("fbLink", profileInfo.getString("fb_link",""));
					fbLoginInfo.put("gender", profileInfo.getString("gender",""));
					Util.sendFBLoginInfo(fbLoginInfo, this);
				}
			}
		} catch (Exception e) {
			// A failure in either step is only printed, and the resume carries on.
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps the tab map in a ContentFragment. popBackStack is queued before the replace, so
	 * opening content over another content page swaps it instead of stacking. From a tab with an
	 * empty stack the count goes to 1, and a second content page leaves it at 1.
	 */
	private void showContent(HashMap<String, Object> fragmentDataMap) {
		
		Fragment viewPagerFragment = new ContentFragment();
		Bundle argument = new Bundle();
		argument.putSerializable("fragment_data_map", fragmentDataMap);
		viewPagerFragment.setArguments(argument);

		getSupportFragmentManager().popBackStack();
		startNewFragment(viewPagerFragment,"content_fragment", true);
	}
	
	/**
	 * Updates the login menu title and the drawer header from the profile_info preferences; a
	 * missing key gives empty text.
	 */
	private void setProfileDetails() 
	{
		SharedPreferences profileInfo = getSharedPreferences("profile_info", MODE_PRIVATE);
		if(profileInfo != null)
		{
			if(getToolbar() != null){
				setLoginLogoutOptionMenu(profileInfo, getToolbar().getMenu());
			}

			String name = profileInfo.getString("profile_name", "");
			if(name != null && this.name != null)
			{
				this.name.setText(name);
			}
			String email = profileInfo.getString("profile_email", "");
			if(email != null && this.email != null)
			{
				this.email.setText(email);
			}
			
			String profileImage = profileInfo.getString("profile_picture", "");
			if(profileImage != null && !profileImage.isEmpty())
			{
				// Fetches the picture off the main thread, stores the decoded bitmap in the field
				// and posts message 101 so UIHandler shows it. A bad URL or an I/O error leaves
				// the current image.
				new Thread( new Runnable(){

					public void run() {
						
						try {
							URL url = new URL(profileImage);
							try (InputStream stream = url.openConnection().getInputStream()) {
								bitmap = BitmapFactory.decodeStream(stream);
							}
							uiHandler.sendEmptyMessage(101);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			else{
				// With no picture stored, the launcher icon is shown, which also replaces a
				// picture left from an earlier login.
				if(circleView != null){
					circleView.setImageResource(R.mipmap.ic_launcher);
				}
			}
		}
		
	}
	
	 /**
	  * Created in onCreate on the main thread with the no-argument constructor, so it is bound to
	  * that thread's looper and handleMessage may touch views.
	  */
	 private class UIHandler extends Handler{
		 
		 @Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			// 101: the profile picture has been downloaded
			if(msg.what == 101){
				
				// decodeStream gives null for data it cannot decode, and the view is then left
				// unchanged.
				if(bitmap != null && circleView != null){
					circleView.setImageBitmap(bitmap);
				}
			}
		}
	 }

	@Override
	public void onListFragmentInteraction(String whichFragmentInteraction, Object item) {

		// Dispatches on the key the calling fragment passes; a null item or one of the wrong type
		// is ignored.
		switch (whichFragmentInteraction){

			case "content_fragment":
				if(item != null && item instanceof QandAItem){
					QandAItem qItem = (QandAItem)item;
					showQandAContent(qItem.id);
				}
				break;

			case "more_item":
				if(item != null && item instanceof MoreItem){
					MoreItem moreItem = (MoreItem)item;
					showMoreItemContent(moreItem.id);
				}
				break;
			case "blog_fragment":
				if(item != null && item instanceof BlogData){
					BlogData blogData = (BlogData)item;
					String content = blogData.getContent();
					if(content != null && !content.isEmpty()){
						if(Util.isValidUrl(content)){
							Intent intent = new Intent(this,BlogActivity.class);
							intent.putExtra("blog_url",content);
							startActivity(intent);
							// This break leaves the whole switch, so a blog whose content is a URL
							// opens in BlogActivity and skips the in-app fragment.
							break;
						}
					}

					// Reached for empty or non-URL content, which is shown in BlogFragment.
					startBlogFragment(blogData);
				}
				break;
		}
	}

	public Toolbar getToolbar(){

		return toolbar;
	}

	public TabLayout getTabLayout(){

		return tabLayout;
	}

	/**
	 * Tries the store app's market scheme first and falls back to the store web page when no
	 * activity handles it; the update time is recorded before either launch.
	 */
	void moveToPlayStore() {
		String appPackageName = getPackageName();
		try {
			Util.setLastTimeUpdate();
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	/**
	 * Titles the login item Logout only when facebook_login_success holds login_success, and Login
	 * otherwise; a menu without that item is left alone.
	 */
	private void setLoginLogoutOptionMenu(SharedPreferences profileInfo, Menu menu) {

		if(profileInfo != null && menu != null)
		{
			MenuItem loginOptionMenu = menu.findItem(R.id.action_login);

			if(loginOptionMenu != null){
				String loginStatus =profileInfo.getString("facebook_login_success", "");
				if(loginStatus != null && !loginStatus.isEmpty() && loginStatus.equals("login_success"))
				{
					loginOptionMenu.setTitle(getResources().getString(R.string.logout));
				}
				else{
					loginOptionMenu.setTitle(getResources().getString(R.string.login));
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if(intent != null){
			try {
				// Only the action is kept. For a running activity, onResume follows this call, so
				// a notification tapped later is handled there too.
				notificationAction = intent.getAction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the caller's map with three tabs (questions, topics, Java 8), with no_of_tab matching
	 * the three sub_title/content_tab pairs, and shows it.
	 */
	private void showJavaScreen(HashMap<String, Object> data) {

		data.put("main_title", getResources().getString(R.string.title_core_java));
		data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
		data.put("sub_title2",getResources().getString(R.string.subtitle_topics));
		data.put("sub_title3",getResources().getString(R.string.subtitle_java8));
		data.put("content_tab1", "file:///android_asset/JavaQA.html");
		data.put("content_tab2", "file:///android_asset/JavaTopics.html");
		data.put("content_tab3", "file:///android_asset/Java8Topics.html");
		data.put("no_of_tab", 3);
		showContent(data);
	}

	/**
	 * Skips a null fragment or one that is already added. The back-stack entry is named after the
	 * fragment class. commitAllowingStateLoss lets a commit made after state saving go through
	 * instead of throwing, but that change is not restored.
	 */
	private void startNewFragment(Fragment fragment, String tag, boolean addToBackStack) {
		// update the main content by replacing startFragments

		if(fragment != null && !fragment.isAdded()){
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content_frame, fragment,tag);
			if(addToBackStack) {
				ft.addToBackStack(fragment.getClass().getName());
			}
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Passes the blog item as a Parcelable argument and stacks the fragment, so back returns to
	 * the list.
	 */
	private void startBlogFragment(BlogData blogData) {

		Fragment fragment = new BlogFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("blog_data",blogData);
		fragment.setArguments(bundle);
		startNewFragment(fragment, "blog_fragment", true);
	}

	/**
	 * Order: close an open drawer first. With an empty back stack, leave the app from a visible
	 * home tab, otherwise jump to the home tab. In all other cases pop normally. Any exception
	 * falls back to the default back handling.
	 */
	@Override
	public void onBackPressed() {

		try {
			if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
				mDrawerLayout.closeDrawer(GravityCompat.START);
				return;
			}
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				Fragment currentFragment  = getSupportFragmentManager().findFragmentByTag("home_fragment");
				if(currentFragment != null && currentFragment.isVisible()){
					finish();
				}
				else if(bottomNavigation!=null && bottomNavigation.getItemsCount()>0){
					bottomNavigation.setCurrentItem(0);
				}
				else
					super.onBackPressed();

			} else {
				super.onBackPressed();
			}

		} catch (Exception e) {
			try {
				super.onBackPressed();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			e.printStackTrace();
		}
	}
	/**
	 * Builds the three tabs at positions 0, 1 and 2, which selectItem and notificationSelected
	 * address by number. setCurrentItem(0) here runs before the listener is registered, so the
	 * first fragment comes from selectItem in onCreate.
	 */
	private void setBottomNavigation()
	{
		// Get the bottom navigation
		bottomNavigation = findViewById(R.id.bottom_navigation);

		// Create items
		AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.home, R.drawable.ic_home_black_24dp, R.color.primary);
		AHBottomNavigationItem item2 = new AHBottomNavigationItem("Topics", R.drawable.ic_assignment_black_24dp, R.color.primary);
		AHBottomNavigationItem item3 = new AHBottomNavigationItem("More", R.drawable.ic_more_horiz_black_24dp, R.color.primary);

		// Add items
		bottomNavigation.addItem(item1);
		bottomNavigation.addItem(item2);
		bottomNavigation.addItem(item3);


		bottomNavigation.setBehaviorTranslationEnabled(true);

		bottomNavigation.setTranslucentNavigationEnabled(true);
		// Manage titles
		bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

		bottomNavigation.setColored(true);
		bottomNavigation.setCurrentItem(0);
		bottomNavigation.restoreBottomNavigation(true);

		bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
			@Override
			public boolean onTabSelected(int position, boolean wasSelected) {
				// Each tab clears the whole back stack, then replaces the frame without adding to
				// it, so tab fragments sit at the bottom and back from them reaches
				// onBackPressed's empty-stack branch. previousItemSelected and the drawer check
				// are kept in step, so picking the same entry in the drawer only closes it.
				switch (position) {
					case 0:
						popBackStackImmediate();
						Fragment homeFragment = new HomeFragment();
						startNewFragment(homeFragment, "home_fragment", false);
						navigationView.setCheckedItem(R.id.home);
						previousItemSelected =R.id.home;
						break;
					case 1:
						popBackStackImmediate();
						Fragment qAndAFragment = new QandAFragment();
						startNewFragment(qAndAFragment, "q_and_a_fragment", false);
						navigationView.setCheckedItem(R.id.q_and_a);
						previousItemSelected =R.id.q_and_a;
						break;
					case 2:
						popBackStackImmediate();
						Fragment moreItemFragment = new MoreItemFragment();
						startNewFragment(moreItemFragment, "more_item_fragment", false);
						navigationView.setCheckedItem(R.id.more);
						previousItemSelected =R.id.more;
						break;
				}
				return true;
			}
		});
		bottomNavigation.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
			@Override public void onPositionChange(int y) {
			}
		});

	}



	private void showQandAContent(String id){

		// Builds the tab map for a topic id. Each case sets no_of_tab to the number of
		// title/content pairs it adds; for example, android adds two pairs and 2. An unknown id
		// shows nothing.
		HashMap<String,Object> data = new HashMap<>();
		switch (id){

			case "android":

				data.put("main_title", getResources().getString(R.string.title_android));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/AndroidQA.html");
				data.put("sub_title2",getResources().getString(R.string.subtitle_android7));
				data.put("content_tab2", "file:///android_asset/Android7.html");
				data.put("no_of_tab", 2);
				showContent(data);
				break;

			case "core_java":

				showJavaScreen(data);
				break;

			case "j2ee":

				data.put("main_title",getResources().getString(R.string.title_j2ee));
				data.put("sub_title1",getResources().getString(R.string.subtitle_jsp));
				data.put("sub_title2",getResources().getString(R.string.subtitle_spring));
				data.put("sub_title3",getResources().getString(R.string.subtitle_hibernate));
				data.put("content_tab1", "file:///android_asset/JSPQA.html");
				data.put("content_tab2", "file:///android_asset/SpringQA.html");
				data.put("content_tab3", "file:///android_asset/HibernateQA.html");
				data.put("no_of_tab", 3);
				showContent(data);
				break;

			case "jobs":

				data.put("main_title",getResources().getString(R.string.jobs));
				data.put("sub_title1",getResources().getString(R.string.subtitle_jobs_indeed));
				data.put("content_tab1", "file:///android_asset/JobsIndeed.html");
				data.put("sub_title2", getResources().getString(R.string.subtitle_jobs_link));
				data.put("content_tab2", "file:///android_asset/JobsLink.html");
				data.put("no_of_tab", 2);
				showContent(data);
				break;

			case "java_script":

				data.put("main_title",getResources().getString(R.string.title_javascript));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/JavaScriptQA.html");
				data.put("no_of_tab", 1);
				showContent(data);
				break;

			case "data_structure":

				data.put("main_title",getResources().getString(R.string.title_data_structure));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/DataStructureQA.html");
				data.put("no_of_tab", 1);
				showContent(data);
				break;

			case "database_sql":

				data.put("main_title",getResources().getString(R.string.title_database_sql));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/DatabaseSqlQA.html");
				data.put("no_of_tab", 1);
				showContent(data);
				break;

			case "puzzle":

				data.put("main_title",getResources().getString(R.string.title_puzzle));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/PuzzleQA.html");
				data.put("no_of_tab", 1);
				showContent(data);
				break;

			case "design_pattern":

				data.put("main_title",getResources().getString(R.string.title_design_pattern));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/DesignPatternQA.html");
				data.put("no_of_tab", 1);
				showContent(data);
				break;

			case "hr":

				data.put("main_title",getResources().getString(R.string.title_hr));
				data.put("sub_title1",getResources().getString(R.string.subtitle_q_a));
				data.put("content_tab1", "file:///android_asset/HRQA.html");
				data.put("no_of_tab", 1);
				showContent(data);
				break;
		}

	}

	private void showMoreItemContent(String id)
	{
		// Handles ids from the more list. about_us adds an about_us flag to a one-tab content map,
		// and notification stacks NotificationFragment.
		switch (id){

			case "share":

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Please join crack the interview universe https://play.google.com/store/apps/details?id=com.lantarix&hl=en");
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share with friends using below apps"));
				break;

			case "rate_us":

				moveToPlayStore();
				break;

			case "about_us":

				HashMap<String, Object> fragmentDataMap = new HashMap<>();
				fragmentDataMap.put("main_title",getResources().getString(R.string.title_about_us));
				fragmentDataMap.put("sub_title1",getResources().getString(R.string.title_about_us));
				fragmentDataMap.put("content_tab1", "file:///android_asset/AboutUs.html");
				fragmentDataMap.put("no_of_tab", 1);
				fragmentDataMap.put("about_us",true);
				showContent(fragmentDataMap);
				break;

			case "login_logout":

				startActivity(new Intent(this, ClientLogin.class));
				break;

			case "notification":

				Fragment notificationFragment = new NotificationFragment();
				startNewFragment(notificationFragment, "notification", true);
				break;
		}
	}

	public void popBackStackImmediate(){

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Pops as many times as there were entries at the start, each one immediately. An
		// IllegalStateException, such as one after state is saved, is printed and the loop goes
		// on. Example: three entries give three pops and an empty stack.
		for(int i=fragmentManager.getBackStackEntryCount();i>0;i--){

			try {
				fragmentManager.popBackStackImmediate();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void OnNotificationReceivedCount() {
	}

	@Override
	public void onNotificationSelected(Notification notification) {

		notificationSelected(notification.getAction());
	}

	/**
	 * Compares the action, ignoring case, with the strings of the FCMAction values. HOME, TOPIC
	 * and MORE move to tabs 0, 1 and 2 when the bar has that many items. PLAY_STORE is checked on
	 * its own and opens the store. A null, empty or unknown action does nothing.
	 */
	private void notificationSelected(String action) {

		try {

			if(action != null && !action.isEmpty()){

				if(FCMAction.HOME.toString().equalsIgnoreCase(action)){
					if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>0)
					{
						bottomNavigation.setCurrentItem(0);
					}
				}
				else if(FCMAction.TOPIC.toString().equalsIgnoreCase(action)){
					if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>1)
					{
						bottomNavigation.setCurrentItem(1);
					}
				}
				else if(FCMAction.MORE.toString().equalsIgnoreCase(action)){
					if(bottomNavigation!=null&&bottomNavigation.getItemsCount()>2)
					{
						bottomNavigation.setCurrentItem(2);
					}
				}
				if(FCMAction.PLAY_STORE.toString().equalsIgnoreCase(action)){
					moveToPlayStore();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
