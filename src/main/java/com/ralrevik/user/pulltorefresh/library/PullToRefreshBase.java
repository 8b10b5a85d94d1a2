package com.ralrevik.user.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout around one scrolling view T that turns a drag past its edge into a refresh request.
 * A drag down while T shows its start, or up while it shows its end, moves T along with the
 * finger; released after at least PULL_DISTANCE_DP it calls onPullDownToRefresh or
 * onPullUpToRefresh and enters the refreshing state, in which no new pull starts, until
 * onRefreshComplete. The drag is read from the ordinary touch events (DOWN, MOVE, UP) this layout
 * receives, taken over from T once the pull is recognised.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** the least drag, in dp, that requests a refresh on release */
	private static final int PULL_DISTANCE_DP = 48;

	protected final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mScrollingWhileRefreshingEnabled = false;
	private boolean mRefreshing = false;

	private final int mTouchSlop;
	private final float mPullDistance;
	private float mDownY;
	/** +1 pulling down from the start, -1 pulling up from the end, 0 no pull */
	private int mPullDirection = 0;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** true when T shows its first content, so a drag down is a pull */
	protected abstract boolean isReadyForPullStart();

	/** true when T shows its last content, so a drag up is a pull */
	protected abstract boolean isReadyForPullEnd();

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * False (the default) keeps T from scrolling while a refresh runs.
	 */
	public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	/**
	 * Ends the refreshing state; the next pull can start.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			mPullDirection = 0;
		}
		if (mRefreshing) {
			return !mScrollingWhileRefreshingEnabled;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mPullDirection = pullDirection(event.getY() - mDownY);
			return mPullDirection != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return !mScrollingWhileRefreshingEnabled;
		}
		float dy = event.getY() - mDownY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// reached when no child takes the touch, e.g. T is hidden behind its empty view
				mDownY = event.getY();
				mPullDirection = 0;
				return mMode != Mode.DISABLED && mMode != Mode.MANUAL_REFRESH_ONLY;
			case MotionEvent.ACTION_MOVE:
				if (mPullDirection == 0) {
					mPullDirection = pullDirection(dy);
				}
				if (mPullDirection != 0) {
					mRefreshableView.setTranslationY(dy * mPullDirection > 0 ? dy / 2 : 0);
				}
				return true;
			case MotionEvent.ACTION_UP:
				mRefreshableView.setTranslationY(0);
				if (mPullDirection != 0 && dy * mPullDirection >= mPullDistance) {
					startRefresh(mPullDirection);
				}
				mPullDirection = 0;
				return true;
			case MotionEvent.ACTION_CANCEL:
				mRefreshableView.setTranslationY(0);
				mPullDirection = 0;
				return true;
		}
		return false;
	}

	private int pullDirection(float dy) {
		if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && isReadyForPullStart()) {
			return 1;
		}
		if (dy < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd()) {
			return -1;
		}
		return 0;
	}

	private void startRefresh(int direction) {
		mRefreshing = true;
		if (mOnRefreshListener == null) {
			return;
		}
		if (direction > 0) {
			mOnRefreshListener.onPullDownToRefresh(this);
		} else {
			mOnRefreshListener.onPullUpToRefresh(this);
		}
	}
}
