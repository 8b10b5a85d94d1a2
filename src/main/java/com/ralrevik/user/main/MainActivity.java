/*
 * Hosts the four-tab main screen after login and runs the app's update check. onCreate first
 * requires a usable login, either in memory or as an unexpired stored record, and otherwise sends
 * the user back to LoginActivity through reLogin; only then does it build the views and call
 * checkUpdate. initView links a ViewPager of four fragments to four icon and label pairs, and
 * currentTabIndex is the shared state that onTabClicked and onPageSelected both update, so the
 * highlight follows taps and swipes. checkUpdate asks the server for the latest version number
 * and, when it is higher, doQuestionUpdate offers to download and open the new package on a worker
 * thread.
 */
package com.ralrevik.user.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.modal.CustomerAppUrl;
import com.ralrevik.user.utils.X2Utils;
import com.x2.modules.api.vo.ApiRequest;
import com.x2.modules.api.vo.reqvo.ReqCommonQueryParam;
import com.x2.modules.api.vo.resvo.ResCommonData;
import com.x2.modules.api.vo.resvo.ResLoginUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.download.DownLoadManager;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected static final String TAG = "MainActivity";

    @Inject
    DownLoadManager downloader;

    @Inject
    DhDB db;
    // 账号在别处登录
  public boolean isConflict = false;
  // 账号被移除
  private boolean isCurrentAccountRemoved = false;
  /**
   * Parallel arrays indexed like the pager pages: entry n is the icon and label for page n.
   */
  private ImageView[] imagebuttons;
  private TextView[] textviews;
  /**
   * Tab chosen by the last onTabClicked; keeps its old value when the clicked id is not one of the
   * four tabs.
   */
  private int index;
  /**
   * Tab currently highlighted, updated by both onTabClicked and onPageSelected.
   */
  private int currentTabIndex;
  /**
   * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
   */
  private long exitTime = 0;

  private ViewPager viewPager;

  private List<Fragment> fragments;
  public FragmentAtStore fragmentAtStore;
  public FragmentInStore fragmentInStore;
  public FragmentOutStore fragmentOutStore;
  public FragmentProfile fragmentProfile;

  private ImageView iv_search;

  private TextView unreadLabel;
  TextView unreadAddressLable;

  private ImageView iv_add;

  private android.app.AlertDialog.Builder conflictBuilder;
  private android.app.AlertDialog.Builder accountRemovedBuilder;
  private boolean isConflictDialogShow;
  private boolean isAccountRemovedDialogShow;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Const.auto_inject) {
      InjectUtil.inject(this);
    }


    // The first stored login record is the fallback when no user is held in memory.
    List<ResLoginUserInfo> userInfoList = db.queryAll(ResLoginUserInfo.class);
    // With no in-memory user, go back to login when there is no stored record or its timevalid is
    // earlier than now; for example timevalid 1000 with a current time of 2000 counts as expired.
    // Each reLogin branch returns at once so no views are built.
    if (X2Application.getLoginUser() == null
            && (userInfoList == null
            || userInfoList.size() == 0
            || userInfoList.get(0).getTimevalid() < System.currentTimeMillis())) {
      reLogin();
      return;
    } else if (savedInstanceState != null
            && savedInstanceState.getBoolean("account_removed", false)) {
      reLogin();
      return;
    } else if (savedInstanceState != null
            && savedInstanceState.getBoolean("account_isconflict", false)) {
      reLogin();
      return;
    } else if (X2Application.getLoginUser() == null) {
      if (userInfoList != null && userInfoList.size() > 0) {
        X2Application.setLoginUserInfo(userInfoList.get(0));
      }
    }

    setContentView(R.layout.activity_main, false);

    initView();

    checkUpdate();
  }

  /** 检查是否有新版本 */
  public void checkUpdate() {
    // Without a current server entry the update request has nowhere to go, so the user is sent
    // back to login.
    CustomerAppUrl appUrl = X2Application.getCustomerAppUrl();
    if (appUrl == null) { //系统参数没添加到本地数据库 在线升级功能没法调用
      reLogin();
      return;
    }

    ReqCommonQueryParam reqParam = new ReqCommonQueryParam();
    // The app update key travels as billno inside the JSON data of a "checkUpdate" system request,
    // sent with GET.
    reqParam.setBillno(X2Utils.getAppUpdateKey());

    DhNet net = new DhNet(X2Utils.getMainUrl());

    ApiRequest request = ApiRequest.apiSystem();
    request.setMethod("checkUpdate");
    request.setData(JSONObject.toJSONString(reqParam));

    net.addParams(request.toMapParams());

    showWait(R.string.chkudpate_doing);
    net.doGet(
            new NetTask(this) {
              @Override
              public void onErray(Response rsp) {
                super.onErray(rsp);
                closeWait();
                MainActivity.this.showToastShort(
                        MainActivity.this.getApplicationContext().getString(R.string.chkupdate_error) + rsp.getMsg());
              }

              @Override
              public void doInUI(Response rsp, Integer transfer) {
                closeWait();
                if (rsp.success) {
                  // The response's "data" field is a JSON string parsed into ResCommonData, where
                  // d1 is compared as the latest version and s1 is passed on as the package path.
                  org.json.JSONObject jsonData = rsp.jSON();
                  String strData = JSONUtil.getString(jsonData, "data");
                  ResCommonData rtnData =
                          JSONObject.parseObject(strData, ResCommonData.class);
                  // A missing body or a null d1 is reported the same way as being up to date. For
                  // example, d1 of 2.5 against a local 2.4 opens the prompt, while an equal value
                  // only shows the toast.
                  if (rtnData != null && rtnData.getD1() != null) {
                    //最新版本号大于 本地版本号
                    if (rtnData.getD1() > X2Utils.SYS_APP_VERSIN) {
                      doQuestionUpdate(rtnData.getS1(), rtnData.getD1());
                    } else {   //当前版本号为最新版本 不需要进行更新
                      MainActivity.this.showToastShort(
                              MainActivity.this
                                      .getApplicationContext()
                                      .getString(R.string.chkupdate_curisnew));
                    }
                  } else { //当前版本号为最新版本 不需要进行更新
                    MainActivity.this.showToastShort(
                            MainActivity.this
                                    .getApplicationContext()
                                    .getString(R.string.chkupdate_curisnew));
                  }
                } else {
                  MainActivity.this.showToastShort(
                          MainActivity.this.getApplicationContext().getString(R.string.chkupdate_error)
                                  + rsp.getMsg());
                }
              }
            });
  }

  /** 提示是否更新 */
  public void doQuestionUpdate(String appPath, Double latestVersion) {
    // Shows a yes/no dialog built from the input layout with its input row hidden; confirming
    // downloads and opens the new package on a separate thread.
    final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this).create();
    LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.alertdialog_input, null);
    // The dialog is shown before its window content is replaced, and the views below are looked up
    // on that window.
    dlg.show();
    Window window = dlg.getWindow();
    // AlertDialog may set this flag; clearing it lets an input in the custom layout bring up the
    // soft keyboard.
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    // The format string receives the local version first and the latest version second.
    String questionTitle =
            String.format(
                    getApplicationContext().getString(R.string.chkupdate_hint),
                    X2Utils.SYS_APP_VERSIN,
                    latestVersion);

    window.setContentView(R.layout.alertdialog_input);
    TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
    tv_title.setText(questionTitle);
    RelativeLayout rl_input1 = (RelativeLayout) window.findViewById(R.id.rl_input1);
    rl_input1.setVisibility(View.GONE);

    Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
    btn_confirm.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The wait dialog stays up after the prompt closes, until the worker thread's
                // posted task closes it.
                showWait(R.string.chkudpate_downloading);
                dlg.cancel();
                // 安装包保存路径
                String savePath =
                        Environment.getExternalStorageDirectory()
                                + File.separator
                                + "ralrevik.apk";
                // 另开一个线程下载
                new Thread() {
                  public void run() {
                    try {
                      // Downloads from appPath into a file named "ralrevik.apk", then hands that
                      // file to openApkFile.
                      File file = downLoadFile(appPath, "ralrevik.apk");
                      openApkFile(file);

                      // The Handler created without an argument binds to this worker thread's own
                      // Looper, so closeWait and System.exit(0) run here once Looper.loop starts;
                      // the exit ends the process, so the loop never returns.
                      Looper.prepare();
                      Handler handler = new Handler();
                      handler.post(new Runnable() {
                        @Override
                        public void run() {
                          closeWait();
                          System.exit(0);
                        }
                      });

                      Looper.loop();
                    } catch (final Exception e) {
                      e.printStackTrace();

                      // Failure work is posted to the main Looper; quitSafely before loop makes
                      // the worker's empty loop return at once, so the thread can end.
                      Looper.prepare();
                      Handler mainHandler = new Handler(Looper.getMainLooper());
                      mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                          closeWait();
                          MainActivity.this.showToastLong("更新出错" + e.getMessage());
                        }
                      });
                      Looper.myLooper().quitSafely();
                      Looper.loop();
                    }
                  }
                }.start();
              }
            });
    Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
    btn_cancel.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dlg.cancel();
              }
            });
  }


  /** init views */
  public void initView() {
    // The order of the list sets the page index (0 in store, 1 out store, 2 at store, 3 profile),
    // and the icon and label arrays use the same indices.
    unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
    unreadAddressLable = (TextView) findViewById(R.id.unread_address_number);

    viewPager = (ViewPager) findViewById(R.id.fragment_container);
    fragmentAtStore = new FragmentAtStore();
    fragmentInStore = new FragmentInStore();
    fragmentOutStore = new FragmentOutStore();
    fragmentProfile = new FragmentProfile();

    fragments = new ArrayList<>();
    fragments.add(fragmentInStore);
    fragments.add(fragmentOutStore);
    fragments.add(fragmentAtStore);
    fragments.add(fragmentProfile);

    viewPager.setAdapter(new MainFragmentPageAdapter(getSupportFragmentManager(), fragments));

    viewPager.setCurrentItem(0);
    viewPager.setOnPageChangeListener(this);

    imagebuttons = new ImageView[4];
    imagebuttons[0] = (ImageView) findViewById(R.id.ib_weixin);
    imagebuttons[1] = (ImageView) findViewById(R.id.ib_contact_list);
    imagebuttons[2] = (ImageView) findViewById(R.id.ib_find);
    imagebuttons[3] = (ImageView) findViewById(R.id.ib_profile);
    // Tab 0 starts highlighted to match setCurrentItem(0).
    imagebuttons[0].setSelected(true);
    textviews = new TextView[4];
    textviews[0] = (TextView) findViewById(R.id.tv_weixin);
    textviews[1] = (TextView) findViewById(R.id.tv_contact_list);
    textviews[2] = (TextView) findViewById(R.id.tv_find);
    textviews[3] = (TextView) findViewById(R.id.tv_profile);
    // 把第一个tab设为选中状态
    textviews[0].setTextColor(0xFF45C01A);
  }

  /** button点击事件 */
  @Override
  public void buttonClick(View view) {

  }

  /**
   * Maps the tapped tab container to its index, moves the pager only when the tab changes, then
   * moves the highlight from currentTabIndex to the new index.
   */
  public void onTabClicked(View view) {
    switch (view.getId()) {
      case R.id.re_weixin:
        index = 0;
        break;
      case R.id.re_contact_list:
        index = 1;
        break;
      case R.id.re_find:
        index = 2;
        break;
      case R.id.re_profile:
        index = 3;
        break;
    }
    if (currentTabIndex != index) {
      viewPager.setCurrentItem(index);
    }
    imagebuttons[currentTabIndex].setSelected(false);
    // 把当前tab设为选中状态
    imagebuttons[index].setSelected(true);
    textviews[currentTabIndex].setTextColor(0xFF999999);
    textviews[index].setTextColor(0xFF45C01A);
    currentTabIndex = index;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public void doScan(View viewText) {

  }

  @Override
  public void textTextChanged(View viewText, CharSequence s, int start, int before, int count) {

  }

  @Override
  public void textAfterTextChanged(View viewText, Editable s) {

  }

  @Override
  public void textBeforeTextChanged(View viewText, CharSequence s, int start, int count, int after) {

  }

  /** 按两次返回键退出 */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // Only a second press within 2000 ms exits: a press at 10,000 ms and another at 11,500 ms
      // differ by 1,500, so the task moves to the back and the activity finishes. Because exitTime
      // starts at 0, the first press always shows the toast.
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        exitTime = System.currentTimeMillis();
      } else {
        this.moveTaskToBack(false);
        this.finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Finishes this screen and opens LoginActivity; callers return right after, so nothing else runs
   * on this instance.
   */
  protected void reLogin() {
    finish();
    // reset to log in activity
    startActivity(new Intent(this, LoginActivity.class));
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Swipes move the highlight the same way taps do, keeping currentTabIndex equal to the page
    // shown.
    imagebuttons[currentTabIndex].setSelected(false);
    // 把当前tab设为选中状态
    imagebuttons[position].setSelected(true);
    textviews[currentTabIndex].setTextColor(0xFF999999);
    textviews[position].setTextColor(0xFF45C01A);
    currentTabIndex = position;
  }
}
