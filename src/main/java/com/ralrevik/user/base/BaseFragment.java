/*
 * Shared base for fragments. onActivityCreated optionally runs dhroid injection and builds the
 * ProgressDialog behind showWait and closeWait, so those may only be called after it has run. The
 * click helpers install one shared listener that forwards each click to the abstract
 * toViewOnClick, which every subclass implements. Token getters and checkLoginExpire mirror
 * BaseActivity and read the same X2Application login response.
 */
package com.ralrevik.user.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrevik.user.main.X2Application;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.ioc.InjectUtil;

/**
 * 所有fragment从继承此类
 */
public abstract class BaseFragment extends  Fragment{

    //加载中提示窗口
    private ProgressDialog dialog = null;

	private ViewOnClickListener viewOnClickListener =new ViewOnClickListener();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Fragment's default returns null, so subclasses must override this to supply a view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (Const.auto_inject) {
			InjectUtil.inject(this);
		}
		
		//通知加入进度条
		dialog = new ProgressDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 请传入一个父视图，然后将指定要添加点击处理函数的所有孩子的类型告诉我，我将为这些孩子全部加入点击处理函数
	 * </br>addViewClick中的像RelativeLayout这些就是孩子类型了</p>
	 * 适合于对于RelativeLayout这种里面有多个证明了各个功能的控件的
	 * @param vgroup
	 * @param cls
	 */
	public void initChildsViewClick(ViewGroup vgroup,Class<?> [] cls){
		// Looks at direct children only, with no recursion. Since addViewClick acts only on
		// RelativeLayout, types other than RelativeLayout in cls have no effect.
		for(int i=0;i<vgroup.getChildCount();i++){
			View child=vgroup.getChildAt(i);
			for(int j=0;j<cls.length;j++){
				// Exact class-name equality: passing RelativeLayout.class matches RelativeLayout
				// children but not subclasses of it.
				if(child.getClass().getName().equals(cls[j].getName())){
					addViewClick(child);
					break;
				}
			}
		}
	}
	
	/**
	 * 请传入一个父视图，我为这个父视图的所有孩子（含嵌套的孩子）加入点击处理函数
	 * @param vgroup
	 * @param rewrite 是否覆盖已有的点击事件
	 */
	public void initAllChildViewClick(ViewGroup vgroup,boolean rewrite){
		// Recurses first, then gives the group itself the listener too, so containers become
		// clickable as well. ListViews never get one; with rewrite false, existing listeners are
		// kept.
		for(int i=0;i<vgroup.getChildCount();i++){
			View child=vgroup.getChildAt(i);
			if(child instanceof ViewGroup){
				ViewGroup childVgroup=(ViewGroup) child;
				initAllChildViewClick(childVgroup, rewrite);
			}
			if((rewrite||!child.hasOnClickListeners())&&!(child instanceof ListView)){
				child.setOnClickListener(viewOnClickListener);
			}
		}
	}
	
	/**
	 * 初始化父容器内所有孩子点击事件。不重写已经有的点击事件
	 * @param vgroup
	 */
	public void initAllChildViewClick(ViewGroup vgroup){
		initAllChildViewClick(vgroup,false);
	}
	
	/**
	 * 为视图添加点击处理函数
	 * @param view
	 */
	public void addViewClick(View view){
		if(view instanceof RelativeLayout){
			RelativeLayout layout=(RelativeLayout) view;
			layout.setOnClickListener(viewOnClickListener);
		}
	}
	
	/**
	 * 自行在这里处理事件
	 * @param view
	 */
	public abstract void toViewOnClick(View view);
	
	/**
	 * 视图OnClickListener
	 */
	class ViewOnClickListener implements View.OnClickListener{
		private View view;
		
		public ViewOnClickListener(){
		}
		
		public ViewOnClickListener(View view){
			this.view=view;
		}
		
		@Override
		public void onClick(View view) {
			// Uses the clicked view from the event, not the stored field.
			toViewOnClick(view);
		}
	}

	public String doGetAppSecret(){
		if(X2Application.getInstance().getLoginReponse() != null){
			return  X2Application.getInstance().getLoginReponse().getAppSecret();
		}
		return "";
	}

	public String doGetAccessToken(){
		if(X2Application.getInstance().getLoginReponse() != null){
			return  X2Application.getInstance().getLoginReponse().getAccess_token();
		}
		return "";
	}

	/**
	 * 显示等待提示框
	 * @param messageId
	 */
	public void showWait(int messageId){
		showWait(getString(messageId));
	}

	/**
	 * 显示等待提示框
	 * @param message
	 */
	public void showWait(String message){
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 进度条
		dialog.show();
	}

	public void showWait(String title,String message){
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 进度条
		dialog.show();
	}

	/**
	 * 关闭等待框
	 */
	public void closeWait(){
		dialog.dismiss();
	}

	public void checkLoginExpire(String message, String url){
		if (TextUtils.isEmpty(message)) {
			return ;
		}
		if(message.toUpperCase().contains("unAuthorization".toUpperCase())){
			// Passes the host activity, which is null while the fragment is detached.
			X2Application.getInstance().checkLoginExpire(getActivity());
		}
	}
}
