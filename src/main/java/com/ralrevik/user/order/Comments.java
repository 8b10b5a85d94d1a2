/*
 * Shows two pages, FragmentWaitComment and FragmentCompleteComment, in a ViewPager with one label
 * per page. Taps on a label go through onTabClicked and swipes through onPageSelected; both move
 * the green highlight and keep currentTabIndex equal to the shown page. An intent extra "comments"
 * equal to "comments" opens the second page on start.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.main.MainFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class Comments extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	// Tab页面列表
	private ViewPager viewPager;
	/**
	 * Page chosen by the last tap; keeps its previous value when the tapped view matches neither
	 * tab.
	 */
	private int index;
	/**
	 * Page whose label is green; starts at 0, matching the colour initView gives the first label.
	 */
	private int currentTabIndex;
	private TextView[] textviews;
	public FragmentWaitComment fragmentWaitComment;
	public FragmentCompleteComment fragmentCompleteComment;
	private List<Fragment> fragments;

	private int firstPagIndex=0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comments);

		// Must run before the intent check, since onTabClicked below uses viewPager and textviews.
		initView();
		final Intent intent = getIntent();
		if(intent != null){
			Log.v("aaie","enter comments create");
			// Any other value, or no extra at all, keeps page 0.
			firstPagIndex = "comments".equals(intent.getStringExtra("comments"))?1:0;
			if(firstPagIndex>0){
				Log.v("aaie","go into firsrPage runn");
				onTabClicked((RelativeLayout) findViewById(R.id.re_complete));
			}
		}




	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void initView() {

		viewPager = (ViewPager) findViewById(R.id.fragment_container);

		fragmentWaitComment = new FragmentWaitComment();
		fragmentCompleteComment = new FragmentCompleteComment();

		fragments = new ArrayList<Fragment>();
		fragments.add(fragmentWaitComment);
		fragments.add(fragmentCompleteComment);
		// The list order fixes the page indexes, 0 for waiting and 1 for completed, and textviews
		// uses the same indexes.
		viewPager.setAdapter(new MainFragmentPageAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

		textviews = new TextView[2];
		textviews[0] = (TextView) findViewById(R.id.tv_waitcomments);
		textviews[1] = (TextView) findViewById(R.id.tv_complete);
		textviews[0].setTextColor(0xFF45C01A);

	}

	/**
	 * Either the row or the label of a tab selects it; the pager moves only when the page changes,
	 * and the old label turns grey before the new one turns green, so tapping the shown tab just
	 * reapplies its colour.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.re_waitcomments:
		case R.id.tv_waitcomments:
			index = 0;
			break;
		case R.id.re_complete:
		case R.id.tv_complete:
			index = 1;
			break;

		}
		if (currentTabIndex != index) {
			viewPager.setCurrentItem(index);
		}
		textviews[currentTabIndex].setTextColor(0xFF999999);
		textviews[index].setTextColor(0xFF45C01A);
		currentTabIndex = index;
	}

	@Override
	public void buttonClick(View v) {

	}

	@Override
	public void doScan(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 109 is only logged; every other request code goes to BaseActivity.
		if (requestCode == 109) {
			Log.v("aaie","评价后返回到这里了");
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the label colours right when the user swipes instead of tapping a tab. position is
		// the new page index, 0 or 1.
		textviews[currentTabIndex].setTextColor(0xFF999999);
		textviews[position].setTextColor(0xFF45C01A);
		currentTabIndex = position;
	}

	// 跳转到评价tab界面
	public void openCommentsPublish(View v) {
		// Started with startActivity and no extras, so no result comes back here.
		Intent intent = new Intent();
		intent.setClass(this, CommentsPublish.class);
		this.startActivity(intent);
	}

	@Override
	public void textBeforeTextChanged(View v, CharSequence s, int start,
			int count, int after) {

	}

	@Override
	public void textAfterTextChanged(View v, Editable s) {

	}

	@Override
	public void textTextChanged(View v, CharSequence s, int start, int before,
			int count) {

	}

};
