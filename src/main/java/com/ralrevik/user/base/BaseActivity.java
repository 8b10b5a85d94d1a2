/*
 * Shared base for the app's activities. onCreate registers the activity with the ActivityTack list
 * (finish removes it again), builds one reusable ProgressDialog for the showWait and closeWait
 * methods, and fills the static ApiRequest.uuid from DeviceUuidFactory if it is still null.
 * Listeners installed by initChildsAll and the add helpers forward to hooks left empty here
 * (buttonClick, doScan, the text hooks, backClickBeforeFinish) for subclasses to override. QR
 * scanning is a two-step round trip: openQrCodeScanActivity remembers the target field in
 * editTextQrCode, then onActivityResult writes the scanned text into it and calls doScan. The
 * title-bar back button, the back key and onBackPressed all route through to_titleBack_Click.
 */
package com.ralrevik.user.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.ralrevik.user.R;
import com.ralrevik.user.http.exception.ApiException;
import com.ralrevik.user.http.exception.ExceptionUtil;
import com.ralrevik.user.main.X2Application;
import com.ralrevik.user.modal.KeyValueItem;
import com.ralrevik.user.utils.DeviceUuidFactory;
import com.x2.modules.api.vo.ApiRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.activity.ActivityTack;
import net.duohuo.dhroid.ioc.InjectUtil;

/**
 *      Base activity 基类
 *      所有页面都从基类继承下来
 */
public abstract class BaseActivity extends AppCompatActivity  implements IQrCodeScan {
	
	/**
	 * Request code for the scan screen; onActivityResult matches on it to copy the "result" extra
	 * into editTextQrCode.
	 */
	public static final int SCANNIN_GREQUEST_CODE = 1;

	/** 获取Activity管理对象 */
	private ActivityTack tack = ActivityTack.getInstanse();

	//加载中提示窗口
	private ProgressDialog dialog = null;

	//编辑框键盘监听器
	public EditText_KeyListener editText_keyListener = new EditText_KeyListener();

	//按钮点击监听器
	public BtnClickListener btnClickListener = new BtnClickListener();

	//二维码扫描 返回的编辑框 记录
	public EditText editTextQrCode = null;

	public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 1001;//请求权限标识
	/**
	 * Request code used by openContactsSelectIntent; a subclass matches it in its own
	 * onActivityResult and passes the data to doGetSelectContactsResult.
	 */
	public static final int REQUESTCODE_PICK_CONTACTS = 1001;//选择联系人标识

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入页面管理列表
		tack.addActivity(this);

		//通知加入进度条
		dialog = new ProgressDialog(BaseActivity.this);
		// showWait and closeWait all use this one instance, so they may only be called after
		// onCreate has run.
		dialog.setCanceledOnTouchOutside(false);


		// The uuid is static, so only the first activity created in the process computes it and
		// later activities reuse that value.
		if(ApiRequest.uuid == null){
			DeviceUuidFactory uuidObj = new DeviceUuidFactory(this);

			UUID uuid = uuidObj.getDeviceUuid();

			//设置uuid
			ApiRequest.uuid = uuid.toString();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Keeps the ActivityTack list in step with finishing activities; adding happens in
		// onCreate.
		tack.removeActivity(this);
	}
    
    
    /**
     * 设置一个新的ContentView
     * @param newContentView
     * @param is_inject 是否执行自动注入
     */
    public void setContentView(int newContentView,boolean is_inject){
    	super.setContentView(newContentView);
    	// Injection runs only after the layout has been set, and only when both the caller's flag
    	// and the global Const.auto_inject are true.
    	if (is_inject && Const.auto_inject) {
    		InjectUtil.inject(this);
    	}
    }

    @Override
	public void setContentView(int newContentView) {
		// The plain override turns injection on by default, so a subclass calling the usual
		// setContentView is injected whenever Const.auto_inject allows it.
		setContentView(newContentView,true);
	}
	
	public void back(View view){
		// Finishes directly, without asking backClickBeforeFinish, unlike to_titleBack_Click.
		finish();
	}
	
	/**
	 * 打开APK程序代码
	 * 
	 * @param file
	 */
	public void openApkFile(File file) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Intent intent = new Intent();
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// Allows starting the installer from a non-activity context and puts it in its own
			// task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);

			// The authority string must match a FileProvider declared for the app; otherwise
			// getUriForFile throws IllegalArgumentException.
			Uri contentUri = FileProvider.getUriForFile(
					//参数二:fileProvider的参数:android:authorities
					getApplicationContext(), "com.xxgnetwork.ralrevik.provider", file);

			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
			startActivity(intent);
		} else {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive"); // 这里注意类型不能少了后者
			startActivity(intent);
		}
	}

	/**
	 * 检查权限
	 */
	public void checkPermissions(){

		// The whole list is requested only when WRITE_EXTERNAL_STORAGE is missing; if that one is
		// already granted, none of the others is requested, even if they are missing.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			String[] permissions = new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.VIBRATE,
					Manifest.permission.INTERNET,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.GET_TASKS,
					Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.CHANGE_WIFI_STATE,
					Manifest.permission.WAKE_LOCK,
					Manifest.permission.MODIFY_AUDIO_SETTINGS,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.RECEIVE_BOOT_COMPLETED,
					Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.BROADCAST_STICKY,
					Manifest.permission.WRITE_SETTINGS,
					Manifest.permission.CAMERA

			};

			// The result arrives in onRequestPermissionsResult under request code 1, and this
			// class adds no handling for it.
			ActivityCompat.requestPermissions(this, permissions,
					1);
		}

	}
    
    /**
     * 下载文件
     */
    public File downLoadFile(String url,String file_name){
    	// Saves to the root of external storage under file_name. The File object is returned
    	// whether or not any bytes were written.
    	File file=new File(Environment.getExternalStorageDirectory()+"/"+file_name);
    	 try {
    		 URL httpurl = new URL(url);
    		  try {
    		   // Blocking network I/O happens on the calling thread, so callers must run this off
    		   // the main thread, where Android rejects network access.
    		   HttpURLConnection conn = (HttpURLConnection)httpurl.openConnection();
    		   InputStream is = conn.getInputStream();
    		   FileOutputStream fos = new FileOutputStream(file);
    		   // Copies in 256-byte chunks until read reports end of stream.
    		   byte[] temp = new byte[256];
    		   int i = 0;
    		   conn.connect();
    		   int code=conn.getResponseCode();
    			// Only status codes below 400 (2xx and 3xx) copy the body; any other code shows
    			// the timeout text instead.
    			if (code < 400) {
					while (is != null
							&& (i = is.read(temp)) > 0) {
						fos.write(temp, 0, i);
					}
				} else {
					Toast.makeText(this, getString(R.string.connecttimeout),
							Toast.LENGTH_SHORT).show();
				}
    		   conn.disconnect();
    		   fos.close();
    		   is.close();
    		  } catch (IOException  e) {
    			  Log.e("aaie", "下载文件出错:" + e.getMessage(), e);
    			  // I/O failures are rethrown unchecked with the original cause, so callers must
    			  // catch RuntimeException; a partly written file can be left behind.
    			  throw new RuntimeException(e.getMessage(), e);
    		  }
    		 } catch (MalformedURLException e) {
    			 Log.e("aaie", "下载文件出错2:" + e.getMessage());
    	  e.printStackTrace();
    	  throw new RuntimeException(e.getMessage(), e);
    	 }
    	return file;
    }
	
	/**
	 * 显示 查询中 进度条
	 */
	public void showWaitQuerying(){
		showWait(R.string.com_querying);
	}
	
	/**
	 * 显示 执行中 进度条
	 */
	public void showWaitExecuting(){
		showWait(R.string.com_executing);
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
		// Not cancelable, so the back key cannot close it; closeWait is the only way to dismiss
		// it.
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 进度条
		dialog.show();
	}

	public void showWait(String title,String message){
		dialog.setCancelable(false);
		// The title stays on the shared dialog, so a later showWait(String) still shows it,
		// because that overload never resets it.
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
	
	/**
	 * 显示提示消息
	 * @param msg
	 */
	public void showToastShort(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示提示消息,显示时间长一点
	 * @param msg
	 */
	public void showToastLong(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 显示提示消息
	 * @param msgId
	 */
	public void showToastShort(int msgId){
		showToastShort(getString(msgId));
	}
	
	/**
	 * 显示提示消息,显示时间长些
	 * @param msgId
	 */
	public void showToastLong(int msgId){
		showToastLong(getString(msgId));
	}
	
	/**
	 * 提示框提示
     * 点击确定，按钮，会调用onActivityResult方法 return resultCode==RESULT_OK;
     * 点击取消按钮，会调用onActivityResult方法 return resultCode==RESULT_CANCELED;
	 * @param requestCode 用于区别回调哪个代码块
	 * @param msg 要提示的信息
	 */
	public void showConfirmDlg(int requestCode,String msg){
		// Uses the R.string.msg_confirm text as the default title.
		showConfirmDlg(requestCode,getString(R.string.msg_confirm),msg);
	}
	
	/**
	 * 提示框提示
	 * @param requestCode 用于区别回调哪个代码块
	 * @param title 对话框的标题
	 * @param msg 要提示的信息
	 */
	public void showConfirmDlg(int requestCode,String title,String msg){
		Intent intent = new Intent();
		// The dialog is an activity, so the user's choice returns through onActivityResult with
		// this requestCode. A subclass that overrides onActivityResult must call super to keep QR
		// scan handling working.
		intent.setClass(this, X2AlertDialog.class);
		intent.putExtra("msg", msg);
		intent.putExtra("title", title);
        intent.putExtra("cancel", true);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 提示框提示
     * 点击确定按钮，会调用onActivityResult方法 return resultCode==RESULT_OK;
     * 点击取消按钮，会调用onActivityResult方法 return resultCode==RESULT_CANCELED;
	 * @param requestCode 用于区别回调哪个代码块
	 * @param msgId 要提示的信息资源Id
	 */
	public void showConfirmDlg(int requestCode,int msgId){
		showConfirmDlg(requestCode,getString(msgId));
	}
	
	/**
	 * 返回键被点击
	 * @param view
	 */
	public void to_titleBack_Click(View view) {
		// A subclass can return false from backClickBeforeFinish to keep the screen open, for
		// example to ask for confirmation first.
		if(backClickBeforeFinish()){
			finish();
		}
	}

	/**
	 * 返回键点击后，决定是否销毁该activity
	 * @return false 该方法中可以做一些事情  true:会进入finish做销毁处理
	 */
	public boolean backClickBeforeFinish(){
		return true;
	}
	
	/**
	 * 批量为视图内所有组装创建点击事件
	 * @param view
	 */
	public void initChildsAll(ViewGroup view){
		// Walks the tree recursively. AdapterView and ListView children are skipped along with
		// everything inside them, so their rows keep their own listeners.
		if(view==null){
			return;
		}
		for (int index = 0; index < view.getChildCount(); index++) {
			View child = view.getChildAt(index);
			if (!(child instanceof AdapterView) && !(child instanceof ListView) ) {
				// MyEditText is tested before EditText so that it also gets the scan hook; plain
				// EditTexts get only the text watcher and the Enter key listener.
				if (child instanceof MyEditText) {
					//添加扫码监听器
					addMyEditTextScan((MyEditText) child);

					//编辑框 添加 文本改变监听器
					addTextWatcher(child);

					//编辑框 添加 键盘监听器，监听 回车键
					addEditTextScan(child);
				} else if(child instanceof  EditText){
					//编辑框 添加 文本改变监听器
					addTextWatcher(child);

					//编辑框 添加 键盘监听器，监听 回车键
					addEditTextScan(child);
				}else if (child instanceof ViewGroup) {//布局里面还有布局，要嵌套处理
					ViewGroup group = (ViewGroup) child;
					// Existing click listeners are kept. The group itself becomes clickable, and
					// then its own children are processed.
					if (!group.hasOnClickListeners()) {
						group.setOnClickListener(btnClickListener);
					}
					initChildsAll(group);
				} else if(child instanceof Button){
					Button button = (Button) child;
					if (!button.hasOnClickListeners()) {
						button.setOnClickListener(btnClickListener);
					}
				}else{
					// Any other view, such as a TextView or an ImageView, also gets
					// btnClickListener, which makes it clickable and routes its clicks to
					// buttonClick.
					if (!child.hasOnClickListeners()) {
						child.setOnClickListener(btnClickListener);
					}
				}
			}
		}
	}

    /**
     * 批量为视图内所有MyEditText添加扫码功能
     * @param view
     */
    public void initChildsMyEditText(ViewGroup view){
        // Unlike initChildsAll there is no null check, so passing null throws
        // NullPointerException.
        for (int index = 0; index < view.getChildCount(); index++) {
            View child = view.getChildAt(index);
            if (child instanceof MyEditText) {
				//添加扫码监听器
				addMyEditTextScan((MyEditText) child);
            } else if (child instanceof ViewGroup) {//布局里面还有布局，要嵌套处理
                ViewGroup group = (ViewGroup) child;
                initChildsMyEditText(group);
            }
        }
    }

	/**
	 * 添加扫码功能
	 */
	public void addMyEditTextScan(MyEditText editText){
		// Registers this activity as the field's IQrCodeScan, so the field's scan trigger calls
		// openQrCodeScanActivity below.
		editText.setQrCodeScan(this);
	}

	/**
	 * 打开扫描页面
	 */
	@Override
	public void openQrCodeScanActivity(EditText editText){
		//记录当前的编辑框对象 扫描后返回结果，需要置入到该编辑框
		editTextQrCode = editText;

		Intent intent = new Intent();
		intent.setClass(this,MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The scan result comes back to onActivityResult under SCANNIN_GREQUEST_CODE.
		startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Calling super first lets the framework hand results on to fragments.
		super.onActivityResult(requestCode, resultCode, intent);
		//将要扫描的编号内容填入扫描框中
		if (requestCode == SCANNIN_GREQUEST_CODE) {
			// A cancelled scan returns no intent; editTextQrCode then stays set until the next
			// scan overwrites it.
			if(null == intent){
				return;
			}
		    Bundle bundle = intent.getExtras();
			if(bundle == null){
				return;
			}
			
			//显示扫描到的内容
			if(editTextQrCode!=null){
				editTextQrCode.setText(bundle.getString("result"));
				
				//全选
				editTextQrCode.selectAll();
				
				// Selecting all first means the next scan or typed input replaces the code instead
				// of appending to it.
				doScan(editTextQrCode);
				
				//清空记录
				editTextQrCode = null;
			}
		}
	}
	
	/**
	 * 执行扫码动作
	 */
	public void doScan(View v){
	};
	
	/**
	 * 设置按钮为可点击状态，并且颜色为白色
	 * @param v
	 */
	public void setBtnEnable(View v){
		// Only Buttons are affected; any other view is left unchanged.
		if(v instanceof Button){
			((Button)v).setTextColor(Color.WHITE);
			v.setEnabled(true);
		}
	}
	
	/**
	 * 设置按钮为不可点击状态，并改变文字颜色
	 * @param v
	 */
	public void setBtnDisable(View v){
		if(v instanceof Button){
			((Button)v).setTextColor(0xFFD0EFC6);
			v.setEnabled(false);
		}
	}
	
	/**
	 * 编辑框文件改变监视器
	 * @param view
	 */
	public void addTextWatcher(View view){
        // Each call adds another TextChange, so registering the same field twice makes every hook
        // fire twice.
        if (view instanceof EditText) {
            EditText v = (EditText) view;
            v.addTextChangedListener(new TextChange(v));
        } else if (view instanceof  MyEditText){
            MyEditText v = (MyEditText) view;
            v.addTextChangedListener(new TextChange(v));
        }
	}
	
	/**
	 * 按钮添加 一般点击监听器
	 * @param view
	 */
	public void addBtnClick(View view){
		// Every branch installs the same listener and replaces any existing one, unlike
		// initChildsAll, which keeps listeners already set.
		if(view instanceof Button) {
            Button button = (Button) view;
            button.setOnClickListener(btnClickListener);
        }else if(view instanceof RelativeLayout){
            RelativeLayout layout = (RelativeLayout) view;
            layout.setOnClickListener(btnClickListener);
        }else if(view instanceof LinearLayout){
            LinearLayout layout = (LinearLayout) view;
            layout.setOnClickListener(btnClickListener);
        }
        else{
            view.setOnClickListener(btnClickListener);
        }
	}
	
	/**
	 * 编辑框添加 扫描操作控制（回车键添加）
	 * @param view
	 */
	public void addEditTextScan(View view){
        // setOnKeyListener replaces any key listener the field already had.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setOnKeyListener(editText_keyListener);
        } else if (view instanceof  MyEditText){
            MyEditText editText = (MyEditText) view;
            editText.setOnKeyListener(editText_keyListener);
        }
	}
	
	/**
	 * 编辑框扫描监听器
	 */
	class EditText_KeyListener implements View.OnKeyListener{

		/**
		 * Enter on key-down falls through to return false, so default handling still runs. On
		 * key-up the text is selected, doScan runs and the event is consumed; any other key is
		 * passed on.
		 */
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// ENTER 回车键监听 
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
			} else if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
				if (v instanceof EditText) {
					EditText editText = (EditText) v;
					editText.selectAll();
				} else if (v instanceof  MyEditText){
					MyEditText editText = (MyEditText) v;
					editText.selectAll();
				}
				doScan(v);
				return true;
			}
			
			return false;
		}
		
	}
	
	/**
	 * 编辑框文本监听器
	 */
	class TextChange implements TextWatcher{
        /**
         * Kept so each hook receives the field that changed, letting one subclass method serve
         * many fields.
         */
        private View editText;
		public TextChange(View view){
            editText = view;
        }

		@Override
		public void afterTextChanged(Editable editable) {
			textAfterTextChanged(editText,editable);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			textBeforeTextChanged(editText,s,start,count,after);
		}

		/**
		 * This method is called to notify you that, somewhere within s, the
		 * text has been changed.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			textTextChanged(editText,s,start,before,count);
		}
	
	}
	/**
	 * Empty hooks reached through TextChange; subclasses override them to react per field.
	 */
	public void textBeforeTextChanged(View view,CharSequence s, int start, int count, int after){};
	public void textTextChanged(View view,CharSequence s, int start, int before, int count){};
	public void textAfterTextChanged(View view,Editable s){};

	/**
	 * 时间选择器回调函数
	 * @param id
	 * @param v
	 */
	public void onDateSet(int id, DatePicker v,int year,int month,int day) {};

	/**
	 * 设置按钮(Button) 的点击事件处理函数 回调函数
	 * @param view
	 */
	public void buttonClick(View view){};

	/**
	 * 作用
	 *      设置按钮(Button) 的点击事件监听器
	 */
	class BtnClickListener implements View.OnClickListener{
		private View button;

		public BtnClickListener(){

		}

		public BtnClickListener(View view){
			button = view;
		}

		@Override
		public void onClick(View view) {
			// Every click installed through this class ends in buttonClick, so a subclass tells
			// views apart by the view passed in, for example by its id.
			buttonClick(view);
		}
	}
	/**
	 * 为Spinner设置默认值
	 * @param spinner
	 * @param param
	 * @return
	 */
	public static boolean setSpinnerItemSelectByValue(Spinner spinner,String param){
		// A null value selects nothing and returns false. The spinner must already have an
		// adapter.
		if(param==null)return false;
		SpinnerAdapter apsAdapter = spinner.getAdapter(); //得到SpinnerAdapter对象
		int k= apsAdapter.getCount();
		for(int i=0;i<k;i++){
			Object obj = apsAdapter.getItem(i);
			// A KeyValueItem is matched by its key; if the key differs, or the item is of another
			// type, its toString is compared instead. With key "02" on the third item, position 2
			// is selected. The first match wins.
			if(obj instanceof KeyValueItem && param.equals(((KeyValueItem) apsAdapter.getItem(i)).getKey())){
				spinner.setSelection(i,true);// 默认选中项为于param相同的值
				return true;
			}else{
				if(param.equals(apsAdapter.getItem(i).toString())){
					spinner.setSelection(i,true);// 默认选中项为于param相同的值
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// Sends system back through the same hook as the title-bar back button.
		to_titleBack_Click(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled on press and consumed, so it follows the same
		// backClickBeforeFinish decision.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			to_titleBack_Click(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 打开通讯录选择界面
	 */
	public void openContactsSelectIntent(){
		// The picked contact's Uri comes back in the result intent's data.
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);

		startActivityForResult(intent, REQUESTCODE_PICK_CONTACTS);
	}

	/**
	 * 从通讯录选择后，取回电话号码
	 * @param data
	 */
	public PhoneSelectResult doGetSelectContactsResult(Intent data){
		PhoneSelectResult psr = new PhoneSelectResult();
		// Returns null when nothing was picked or no contact row is found; callers must check for
		// it.
		if(data==null){
			return null;
		}
		//处理返回的data,获取选择的联系人信息
		if(data.getData()==null){
			return null;
		}
		Uri uri = data.getData();

		String name="";
		String phone="";

		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor.moveToFirst()) {
			// 获取联系人姓名
			String displayName = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			// 获取联系人是否有电话号码
			String hasphone = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			String phoneNumbers = "";
			String phoneNum = "";
			// 获取联系人的ID
			String contactsId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

			// 如果该联系人有电话
			if (hasphone.equalsIgnoreCase("1")) {
				// 查询联系人的电话号码
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactsId,
						null,
						null);

				// 获取联系人的电话号码（取最后一个）
				while (phones.moveToNext()) {
					// Each row overwrites the previous one, so the last number wins: for a contact
					// with a home number and then a mobile number, the mobile number is returned.
					phoneNum = phones
							.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					phoneNumbers = phoneNum;
				}


				// 把电话号码赋值给联系人电话
				phone = phoneNumbers;
				// 关闭联系人电话的游标
				phones.close();
			}

			// 关闭联系人游标
			cursor.close();
			name = displayName;
			psr.setContactsName(name);
			psr.setContactsPhone(phone);
			return psr;
		}
		cursor.close();
		return null;
	}

	public int doGetIdByName(String argIdName){
		// Returns 0 when no id resource of that name exists in the app package.
		return getResources().getIdentifier(argIdName,"id",getPackageName());
	}

	public View doGetViewByName(String argViewName){
		int id = getResources().getIdentifier(argViewName, "id", getPackageName());
		return findViewById(id);
	}

	public String doGetAppSecret(){
		// An empty string means no login response is held; the same holds for the two token
		// getters below.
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

	public String doGetRefreshToken(){
		if(X2Application.getInstance().getLoginReponse() != null){
			return  X2Application.getInstance().getLoginReponse().getRefresh_token();
		}
		return "";
	}

	public void checkLoginExpire(String message, String url){
		if (TextUtils.isEmpty(message)) {
			return ;
		}
		// Case-insensitive substring test: a message such as "UnAuthorization: token expired"
		// triggers the application's expiry handling.
		if(message.toUpperCase().contains("unAuthorization".toUpperCase())){
			X2Application.getInstance().checkLoginExpire(this);
		}
	}

	public void toastErrorMessage(Throwable t) {
		showToastShort(getMessageFromThrowable(t));
	}

	public String getMessageFromThrowable(Throwable t) {
		// An ApiException message is shown as it is. For other errors only the DEBUG type prefers
		// the throwable's own message, falling back to the type's text when it is empty; every
		// other type shows its localized text, and null shows GENERIC.
		if (t instanceof ApiException) {
			return t.getMessage();
		} else if (t != null) {
			ExceptionUtil.ErrorType errorType = ExceptionUtil.INSTANCE.getErrorType(t);
			if (errorType == ExceptionUtil.ErrorType.DEBUG) {
				String message = t.getMessage();
				return TextUtils.isEmpty(message) ? getString(errorType.getText()) : message;
			} else {
				return getString(errorType.getText());
			}
		} else {
			return getString(ExceptionUtil.ErrorType.GENERIC.getText());
		}
	}

	/**
	 * Empty hook for subclasses that place the call themselves.
	 */
	public void callPhoneDirect(String phone){};

	public void callPhone(String phone){
		// ACTION_DIAL only opens the dialer with the number filled in, so it needs no CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		startActivity(intent);
	}
}
