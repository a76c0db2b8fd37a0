/*
 * Shows up to three web pages in a ViewPager whose tabs live in the host activity's TabLayout.
 * onCreateView clears the activity's tab strip and, through setTabData, reads the titles, page
 * URLs, page count and an about-us flag from the "fragment_data_map" argument. It then wires the
 * pager and the tabs so that a swipe selects the tab and a tab tap moves the pager.
 * MyViewPagerAdapter builds each page from the fields setTabData filled, so setTabData has to run
 * before the adapter is attached, or the page count stays 0.
 */
package com.lantarix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
public class ContentFragment extends Fragment {
	private String title;
	private String subTitle1;
	private String subTitle2;
	private String subTitle3;
	// URLs loaded into the web views of pages 0, 1 and 2 respectively.
	private String contentTab1;
	private String contentTab2;
	private String contentTab3;
	// Page count returned by getCount; it is independent of how many tab labels were found, and it
	// stays 0, leaving the pager empty, when no Integer was supplied.
	private int noOfTab;
	// When true, the tab strip is hidden and every page shows the feedback button.
	private boolean aboutUsFlag;

	// Kept as a field so the tab listener can move the pager.
	private ViewPager mViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_qa, container, false);
		TabLayout tabLayout = null;
		// The tab strip is taken only from a MainFragmentActivity host; without it, setTabData is
		// skipped and every field keeps its current value.
		if(getActivity() instanceof MainFragmentActivity) {
			tabLayout = ((MainFragmentActivity) getActivity()).getTabLayout();
		}
		if(tabLayout != null) {
			tabLayout.setVisibility(View.VISIBLE);
			// Tabs left by the previously shown fragment are removed before this one adds its own.
			tabLayout.removeAllTabs();
		}
		Bundle bundle = getArguments();
		if(bundle != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> fragmentData = (HashMap<String, Object>) bundle.getSerializable("fragment_data_map");
			if(fragmentData != null && tabLayout != null) {
				setTabData(fragmentData, tabLayout);
			}

		}

		// Checked after setTabData, since that is where the flag is read.
		if(aboutUsFlag && tabLayout != null) {
			tabLayout.setVisibility(View.GONE);
		}

		MyViewPagerAdapter adapter = new MyViewPagerAdapter();
		Toolbar toolBar = ((MainFragmentActivity)getActivity()).getToolbar();
		if(toolBar != null) {
			toolBar.setTitle(title);
		}
		mViewPager = view.findViewById(R.id.pager);
		mViewPager.setAdapter(adapter);
		if(tabLayout != null) {
			// Swiping the pager selects the matching tab; the listener below does the reverse,
			// keeping both in step.
			mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
			// The tab strip belongs to the activity, so the listener of an earlier view goes first.
			tabLayout.clearOnTabSelectedListeners();
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					mViewPager.setCurrentItem(tab.getPosition());
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {

				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {

				}
			});
		}
		return view;
	}

	// Copies each map entry into its field only when it has the expected type; a missing or
	// mistyped entry leaves the field's earlier value. Tabs are then appended in order for each
	// non-null subtitle, so a map with only SUB_TITLE1_KEY and SUB_TITLE3_KEY gives two tabs at
	// positions 0 and 1, while page 1 still loads contentTab2.
	private void setTabData(HashMap<String, Object> fragmentData, TabLayout tabLayout) {

		Object mainTitle = fragmentData.get(Constants.MAIN_TITLE_KEY);
		if(mainTitle != null && mainTitle instanceof String) {
			title = (String) mainTitle;
		}

		Object subTitle1Obj = fragmentData.get(Constants.SUB_TITLE1_KEY);
		if(subTitle1Obj != null && subTitle1Obj instanceof String) {
			subTitle1 = (String) subTitle1Obj;
		}

		Object subTitle2Obj = fragmentData.get(Constants.SUB_TITLE2_KEY);
		if(subTitle2Obj != null && subTitle2Obj instanceof String) {
			subTitle2 = (String) subTitle2Obj;
		}

		Object subTitle3Obj = fragmentData.get(Constants.SUB_TITLE3_KEY);
		if(subTitle3Obj != null && subTitle3Obj instanceof String) {
			subTitle3 = (String) subTitle3Obj;
		}

		Object contentTab1Obj = fragmentData.get(Constants.CONTENT_TAB1_KEY);
		if(contentTab1Obj != null && contentTab1Obj instanceof String) {
			contentTab1 = (String) contentTab1Obj;
		}

		Object contentTab2Obj = fragmentData.get(Constants.CONTENT_TAB2_KEY);
		if(contentTab2Obj != null && contentTab2Obj instanceof String) {
			contentTab2 = (String) contentTab2Obj;
		}

		Object contentTab3Obj = fragmentData.get(Constants.CONTENT_TAB3_KEY);
		if(contentTab3Obj != null && contentTab3Obj instanceof String) {
			contentTab3 = (String) contentTab3Obj;
		}

		Object noOfTabObj = fragmentData.get(Constants.NO_OF_TAB_KEY);
		if(noOfTabObj != null && noOfTabObj instanceof Integer) {
			noOfTab = (int) noOfTabObj;
		}

		Object aboutUs = fragmentData.get(Constants.ABOUT_US_KEY);
		if(aboutUs != null && aboutUs instanceof Boolean) {
			aboutUsFlag = (boolean) aboutUs;
		}

		if(subTitle1 != null) {
			tabLayout.addTab(tabLayout.newTab().setText(subTitle1));
		}
		if(subTitle2 != null) {
			tabLayout.addTab(tabLayout.newTab().setText(subTitle2));
		}
		if(subTitle3 != null) {
			tabLayout.addTab(tabLayout.newTab().setText(subTitle3));
		}
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setBackgroundResource(R.color.primary);
		tabLayout.setFitsSystemWindows(true);
	}

	/**
	 * MyViewPagerAdapter is a class which extends
	 * PagerAdapter. PagerAdapter serves the pages to
	 * be showed inside the ViewPager.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {

		/* Methods that has been overridden in MyViewPagerAdapter:
		 * destroyItem, getCount, instantiateItem, isViewFromObject
		 */
		/**
		 * Here remove the old view from the viewpager.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Here we will get the total number of pages
		 * that has to be showed inside the ViewPager.
		 */
		@Override
		public int getCount() {
			return noOfTab;
		}

		/**
		 * Inflates the web view page for the given position and
		 * loads the content of the matching tab.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout =  inflater.inflate(R.layout.fragment_web_view_qa, null, false);
			// On the about-us page the feedback button is shown and hands off to
			// Util.sendFeedbackMail.
			if(aboutUsFlag) {
				Button buttonSend = layout.findViewById(R.id.sendFeedbackButton);
				buttonSend.setVisibility(View.VISIBLE);
				buttonSend.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						Util.sendFeedbackMail();
					}
				});
			}

			WebView webView = layout.findViewById(R.id.web_view_qa);
			webView.getSettings().setJavaScriptEnabled(true);

			// Positions 0, 1 and 2 load contentTab1, contentTab2 and contentTab3 and attach the
			// page to the container.
			switch (position) {
				case 0:
					webView.loadUrl(contentTab1);
		
					container.addView(layout, 0);
					break;

				case 1:
					webView.loadUrl(contentTab2);
		
					container.addView(layout, 0);
					break;
				case 2:
					webView.loadUrl(contentTab3);
			
					container.addView(layout, 0);
					break;
					
				
			}
			// The returned layout is the key object that isViewFromObject compares by identity and
			// that destroyItem removes.
			return layout;
		}

		/**
		 * This is to determine the relation between a page and an
		 * object from instantiateItem(ViewGroup, int). This method
		 * must be overridden by the class which is extending PagerAdapter.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
