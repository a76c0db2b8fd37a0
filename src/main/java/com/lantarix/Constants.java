/*
 * Shared constants: preference keys and values, keys of the map ContentFragment reads its tabs
 * from, server settings, ids of menu entries and fragments, and the timestamp that decides whether
 * the common database tables are rebuilt.
 */
package com.lantarix;

public interface Constants {

	/**
	 * Name of the preferences file MoreItemFragment reads the login state from.
	 */
	String PROFILE_INFO_PREFERENCE_KEY = "profile_info";

	String PROFILE_EMAIL_KEY = "profile_email";
	String PROFILE_NAME_KEY = "profile_name";
	String PROFILE_PICTURE_KEY = "profile_picture";
	/**
	 * Key holding the login state; a stored value equal to PROFILE_LOGIN_SUCCESS makes the menu
	 * offer logout instead of login.
	 */
	String PROFILE_FACEBOOK_LOGIN_SUCCESS_KEY = "facebook_login_success";
	String PROFILE_LOGIN_SUCCESS = "login_success";
	String FB_ID = "fb_id";
	String FB_LINK = "fb_link";
	String GENDER = "gender";
	String PACKAGE_NAME = "com.lantarix";

	/**
	 * Keys of the fragment_data_map argument: ContentFragment reads the titles and content entries
	 * only as String, NO_OF_TAB_KEY only as Integer and ABOUT_US_KEY only as Boolean.
	 */
	String MAIN_TITLE_KEY = "main_title";
	String SUB_TITLE1_KEY = "sub_title1";
	String SUB_TITLE2_KEY = "sub_title2";
	String SUB_TITLE3_KEY = "sub_title3";
	String CONTENT_TAB1_KEY = "content_tab1";
	String CONTENT_TAB2_KEY = "content_tab2";
	String CONTENT_TAB3_KEY = "content_tab3";
	String NO_OF_TAB_KEY = "no_of_tab";
	String ABOUT_US_KEY = "about_us";

	String KEY_SERVER_URI = "server_uri";
	String SERVER_URI = "http://203.0.113.10:9000";
	int SERVER_TIMEOUT = 70000;
	
	String DEVICE_ID = "deviceId";

	String FCM_REG_SENT_SERVER = "gcmRedIdStatus";
	String FB_LOGIN_SENT_SERVER = "fbLoginStatus";

	String PROPERTY_REG_ID = "registration_id";
	String PROPERTY_APP_VERSION = "appVersion";
	String ANDROID = "android";
	int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	String COMMON_DB_LAST_SYNC = "common_db_last_sync";
	String DATABASE_SQL = "database_sql";
	String J2EE = "j2ee";
	String CORE_JAVA = "core_java";
	String DESIGN_PATTERN = "design_pattern";
	String DATA_STRUCTURE = "data_structure";
	String LOGIN_LOGOUT = "login_logout";
	String HR = "hr";
	String PUZZLE = "puzzle";
	String JAVA_SCRIPT = "java_script";
	String JOBS = "jobs";
	String MORE_ITEM = "more_item";
	String ABOUT_US = "about_us";
	String RATE_US = "rate_us";
	String SHARE = "share";
	String NOTIFICATION = "notification";

	String Q_AND_A_FRAGMENT = "q_and_a_fragment";
	String CONTENT_FRAGMENT = "content_fragment";
	String HOME_FRAGMENT = "home_fragment";
	String MORE_ITEM_FRAGMENT = "more_item_fragment";
	String BLOG_FRAGMENT = "blog_fragment";

	/**
	 * Evaluates to "last_time_update_com.lantarix".
	 */
	String LAST_UPDATE_KEY = "last_time_update"+"_"+PACKAGE_NAME;
	String BLOG_DATA = "blog_data";


	/**
	 * LantaRixApp compares this with the value stored under COMMON_DB_LAST_SYNC and requests table
	 * creation only when this one is larger.
	 */
	long COMMON_DB_LOCAL_JSON_TIMESTAMP = 1482031740000l;

	String FEEDBACK_MAIL = "contact@support.example";
}
