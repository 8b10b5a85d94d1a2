/*
 * Hosts four order-list fragments in a ViewPager and keeps a row of four tab labels in step with
 * the visible page. The fragment list and the textviews array share the indexes 0 to 3. A tab
 * click maps its view id to an index and moves the pager, while a swipe reports the new position
 * through onPageSelected. Both paths grey out the previous label, highlight the new one and update
 * currentTabIndex. initView must run after setContentView, because it looks up the pager and the
 * labels by id.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.main.MainFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOrders extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ImageView[] imagebuttons;
	private TextView[] textviews;
	private ViewPager viewPager;
	/**
	 * index is the tab last chosen by a click and currentTabIndex is the highlighted one. Both
	 * start at 0, which matches the first page and the label highlighted in initView.
	 */
	private int index, currentTabIndex;
	public FragmentOrderWaitPick fragmentOrderWaitPick;
	public FragmentOrderWaitSign fragmentOrderWaitSign;
	public FragmentOrderCompleted fragmentOrderCompleted;
	public FragmentOrderCancel fragmentOrderCancel;
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorders);

		initView();
	}

	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.fragment_container);

		// 创建4个Fragment添加到集合中
		fragmentOrderWaitPick = new FragmentOrderWaitPick();
		fragmentOrderWaitSign = new FragmentOrderWaitSign();
		fragmentOrderCompleted = new FragmentOrderCompleted();
		fragmentOrderCancel = new FragmentOrderCancel();
		// A fragment's position in this list is both its page position and its label index: 0
		// FragmentOrderWaitPick, 1 FragmentOrderWaitSign, 2 FragmentOrderCompleted, 3
		// FragmentOrderCancel.
		fragments = new ArrayList<Fragment>();
		fragments.add(fragmentOrderWaitPick);
		fragments.add(fragmentOrderWaitSign);
		fragments.add(fragmentOrderCompleted);
		fragments.add(fragmentOrderCancel);

		// 设置Viewpager的适配器
		viewPager.setAdapter(new MainFragmentPageAdapter(getSupportFragmentManager(), fragments));

		// 设置ViewPager最初的界面显示为第一个界面
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

		textviews = new TextView[4];
		textviews[0] = (TextView) findViewById(R.id.tv_waitpick);
		textviews[1] = (TextView) findViewById(R.id.tv_waitsign);
		textviews[2] = (TextView) findViewById(R.id.tv_complete);
		textviews[3] = (TextView) findViewById(R.id.tv_cancel);

		// Only the first label starts highlighted, and the others keep their layout colour until a
		// tab change repaints them.
		textviews[0].setTextColor(0xFF45C01A);

	}

	public void onTabClicked(View view) {
		// Each tab has a container id (re_) and a label id (tv_), and both map to the same index.
		// An unmatched id leaves index at its previous value, so the steps below only repaint the
		// current tab.
		switch (view.getId()) {
		case R.id.re_waitpick:
		case R.id.tv_waitpick:
			index = 0;
			break;
		case R.id.re_waitsign:
		case R.id.tv_waitsign:
			index = 1;
			break;
		case R.id.re_complete:
		case R.id.tv_complete:
			index = 2;
			break;
		case R.id.re_cancel:
		case R.id.tv_cancel:
			index = 3;
			break;
		default:
			break;
		}

		if (currentTabIndex != index) {
			viewPager.setCurrentItem(index);
		}
		// The old label is greyed before the new one is highlighted, so when index equals
		// currentTabIndex that label still ends up highlighted.
		textviews[currentTabIndex].setTextColor(0xFF999999);
		textviews[index].setTextColor(0xFF45C01A);

		currentTabIndex = index;
	}

	@Override
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.re_waitpick:
		case R.id.tv_waitpick:
		case R.id.re_waitsign:
		case R.id.tv_waitsign:
		case R.id.re_complete:
		case R.id.tv_complete:
		case R.id.re_cancel:
		case R.id.tv_cancel:
			// Only the eight tab ids are forwarded, and onTabClicked switches on the id again to
			// pick the index.
			onTabClicked(v);
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position is the new page position, 0 to 3, used directly as the textviews index.
		textviews[currentTabIndex].setTextColor(0xFF999999);
		textviews[position].setTextColor(0xFF45C01A);
		currentTabIndex = position;
	}

	@Override
	public void textTextChanged(View v, CharSequence s, int start, int before, int count) {

	}

	@Override
	public void textBeforeTextChanged(View v, CharSequence s, int start, int count, int after) {

	}

	@Override
	public void textAfterTextChanged(View v, Editable s) {

	}

	@Override
	public void doScan(View v) {

	}

	/**
	 * Opens OrderDetails with an intent that has no extras.
	 */
	public void showOrderDetail(View v) {
		Intent intent = new Intent();
		intent.setClass(this, OrderDetails.class);
		this.startActivity(intent);
	}

}
