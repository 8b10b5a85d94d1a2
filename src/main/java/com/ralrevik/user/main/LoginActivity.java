/*
 * Runs the sign-in screen: it prefills the user code from the first stored login record, picks
 * which server entry the app will use, and lets the user log in either with a password or with an
 * SMS code typed into the same password field. The two text fields drive button enabling through
 * textTextChanged, and tv_createnewuser toggles currentLoginMethod, which doLogin reads to choose
 * between passwordLogin and codeLogin. Both logins are RxJava subscriptions held in disposables
 * and observed on the main thread; on success onLoginSuccess stores the response and replaces this
 * screen with MainActivityRalrevik.
 */
package com.ralrevik.user.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.login.RegisterActivity;
import com.ralrevik.user.modal.CustomerAppUrl;
import com.ralrevik.user.utils.SmsTimeBtnUtils;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.LoginReponse;
import com.x2.modules.api.vo.ApiRequest;
import com.x2.modules.api.vo.resvo.ResLoginUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class LoginActivity extends BaseActivity {
  @Inject
  DhDB db;

  @InjectView(id = R.id.rgServer)
  private RadioGroup rgServer;

  @InjectView(id = R.id.btn_login)
  private Button btn_login;

  @InjectView(id = R.id.tv_createnewuser)
  private TextView tv_createnewuser;

  @InjectView(id = R.id.ll_login)
  private LinearLayout ll_login;

  @InjectView(id = R.id.btn_register)
  private View btn_register;

  @InjectView(id = R.id.et_username)
  private EditText et_username;

  @InjectView(id = R.id.et_password)
  private EditText et_password;

  @InjectView(id = R.id.btnGetCode)
  private Button btn_getcode;

  /**
   * Starts in password mode; only onSwitchLoginMethod changes it, and doLogin reads it to decide
   * what the second field holds.
   */
  private LoginMethod currentLoginMethod = LoginMethod.PASSWORD;

  /**
   * Holds every login subscription so onDestroy can drop them together.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Const.auto_inject) {
      InjectUtil.inject(this);
    }

    setContentView(R.layout.activity_login);
    addTextWatcher(et_username);
    addTextWatcher(et_password);
    initChildsAll(ll_login);
    doInitUser();
    checkPermissions();
    doInitServerList();
    // When SmsTimeBtnUtils.check(1, true) returns true, the code button's countdown starts as soon
    // as the screen is created, the same call doGetCode makes after a send.
    if (SmsTimeBtnUtils.check(1, true)) {
      SmsTimeBtnUtils.startCountdown(btn_getcode);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // clear() disposes each pending login subscription, so its callbacks cannot call closeWait or
    // start MainActivityRalrevik after this screen is gone.
    disposables.clear();
  }

  /**
   * Filters the known server entries down to those for the "Ralrevik" customer code and makes one
   * of them the app's current server, building a radio button per entry when there is a choice.
   */
  public void doInitServerList() {
    X2Utils.initCustomer();
    List<CustomerAppUrl> insList = new ArrayList<>();
    List<CustomerAppUrl> appUrlList = X2Application.getCustomerAppUrlList();
    for (CustomerAppUrl customerAppUrl : appUrlList) {
      if ("Ralrevik".equals(customerAppUrl.getCustomerCode())) {
        insList.add(customerAppUrl);
      }
    }
    // With exactly one match it is set directly and the radio group is left as it is; with zero or
    // several matches the group is rebuilt, and with zero it ends up empty and no server is set
    // here.
    if (insList.size() == 1) {
      CustomerAppUrl customerAppUrl = insList.get(0);
      X2Application.setCustomerAppUrl(customerAppUrl);
    } else {
      CustomerAppUrl lastCustomerAppUrl = doGetLastServerUrl();
      rgServer.removeAllViews();
      boolean isFirst = true;
      for (CustomerAppUrl currentAppUrl : insList) {
        RadioButton myRadio = new RadioButton(this);

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(15, 0, 0, 0);
        myRadio.setPadding(80, 0, 0, 0);
        myRadio.setText(currentAppUrl.getServerResId());
        // Tapping a row switches the app's current server to that row's entry.
        myRadio.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            X2Application.setCustomerAppUrl(currentAppUrl);
          }
        });
        rgServer.addView(myRadio, lp);

        // The first row is always checked and set; a later row whose server resource id equals the
        // stored one checks itself and overrides it. For rows A, B and C with B stored, A is set
        // first and then B ends up checked and current.
        if (isFirst) {
          myRadio.setChecked(true);
          X2Application.setCustomerAppUrl(currentAppUrl);
          isFirst = false;
        } else {
          if (lastCustomerAppUrl != null
                  && lastCustomerAppUrl.getServerResId() == currentAppUrl.getServerResId()) {
            myRadio.setChecked(true);
            X2Application.setCustomerAppUrl(currentAppUrl);
          }
        }
      }
    }
  }

  /**
   * Returns the first stored CustomerAppUrl, or null when the table has no rows.
   */
  public CustomerAppUrl doGetLastServerUrl() {
    List<CustomerAppUrl> customerAppUrlList =
            db.queryAll(CustomerAppUrl.class);

    Log.v("aaie", String.valueOf(customerAppUrlList.size()));

    if (customerAppUrlList != null && customerAppUrlList.size() > 0) {
      return customerAppUrlList.get(0);
    }
    return null;
  }

  /**
   * PASSWORD means et_password holds a password; CODE means it holds the SMS code requested by
   * doGetCode.
   */
  enum LoginMethod {
    PASSWORD,
    CODE
  }

  /**
   * Fills the username with the first stored login record's user code and moves focus to the
   * password field; with no stored record the fields stay as they are.
   */
  public void doInitUser() {
    List<ResLoginUserInfo> resLoginUserInfoList =
            db.queryAll(ResLoginUserInfo.class);
    if (resLoginUserInfoList != null && resLoginUserInfoList.size() > 0) {
      ResLoginUserInfo loginUserInfo = resLoginUserInfoList.get(0);
      et_username.setText(loginUserInfo.getUsercode());
      et_password.requestFocus();
    }
  }

  public void doGetCode(View view) {
    // When this check returns true, only the countdown is started again and no request is sent.
    if (SmsTimeBtnUtils.check(1, false)) {
      SmsTimeBtnUtils.startCountdown(btn_getcode);
    } else {
      String phone = et_username.getText().toString().trim();

      if (TextUtils.isEmpty(phone)) {
        showToastShort(R.string.login_tips_phoneisnull);
        et_username.requestFocus();
        return;
      }

      // The trimmed phone number goes into the query of the sendcode path on the main URL, and a
      // system ApiRequest with null data is added as post parameters.
      DhNet net =
              new DhNet(
                      X2Utils.getMainUrl()
                              + MessageFormat.format(
                              "ut/sendcode?mobile={0}",
                              phone));

      ApiRequest req = ApiRequest.apiSystem();
      req.setData(null);

      net.addParams(req.toMapParams());
      showWait(R.string.login_tips_getcodeing);
      net.doPost(
              new NetTask(this) {
                // A network error only closes the wait dialog after the base handling.
                @Override
                public void onErray(Response rsp) {
                  super.onErray(rsp);
                  closeWait();
                }

                @Override
                public void doInBackground(Response rsp) {
                  super.doInBackground(rsp);
                }

                @Override
                public void doInUI(Response rsp, Integer transfer) {
                  closeWait();
                  // A send counts as successful only if rsp.success is true and the code is the
                  // string "200"; otherwise the toast reads as the failure text, then ":" and the
                  // message, then the code in brackets.
                  if (rsp.success && "200".equals(rsp.getCode())) {
                    SmsTimeBtnUtils.startCountdown(btn_getcode);
                    et_password.requestFocus();
                  } else {
                    //  验证码发送失败，系统提示：xxxxxxxxx
                    Toast.makeText(
                                    LoginActivity.this,
                                    LoginActivity.this.getString(
                                            R.string.login_tips_getcode_failure)
                                            + ":"
                                            + rsp.getMsg()
                                            + "[" + rsp.getCode() + "]",
                                    Toast.LENGTH_LONG)
                            .show();
                  }
                }
              });
    }
  }

  /**
   * Both fields are trimmed first; the username is required in both modes, and in CODE mode an
   * empty second field is reported as a missing code instead of a missing password.
   */
  public void doLogin(View view) {
    String username = et_username.getText().toString().trim();
    String password = et_password.getText().toString().trim();

    if (TextUtils.isEmpty(username)) {
      showToastShort(R.string.login_tips_phoneisnull);
      et_username.requestFocus();
      return;
    }

    if (currentLoginMethod == LoginMethod.PASSWORD) {
      if (TextUtils.isEmpty(password)) {
        showToastShort(R.string.login_tips_empty_password);
        et_password.requestFocus();
        return;
      }
      passwordLogin(username, password);
    } else {
      if (TextUtils.isEmpty(password)) {
        showToastShort(R.string.login_tips_codeisnull);
        et_password.requestFocus();
        return;
      }

      codeLogin(username, password);
    }
  }

  /**
   * Same flow as passwordLogin but calls the code-login API; results come back on the main thread
   * because closeWait and onLoginSuccess touch the UI, and failures go to toastErrorMessage.
   */
  private void codeLogin(String username, String password) {
    showWait(R.string.login_tips_getcodeing);
    disposables.add(
            ServiceFactory.INSTANCE
                    .getApi()
                    .codeLogin(username, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            reponse -> {
                              closeWait();
                              onLoginSuccess(reponse);
                            },
                            e -> {
                              closeWait();
                              toastErrorMessage(e);
                            }
                    )
    );
  }

  private void passwordLogin(String username, String password) {
    this.showWait(R.string.login_tips_getcodeing);

    disposables.add(
            ServiceFactory.INSTANCE
                    .getApi()
                    .pwdLogin(username, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            reponse -> {
                              closeWait();
                              onLoginSuccess(reponse);
                            },
                            e -> {
                              closeWait();
                              toastErrorMessage(e);
                            }
                    )
    );
  }

  /**
   * Stores the response in both AccountHelper and X2Application, then starts the main screen and
   * finishes this one, so Back does not return to the login form.
   */
  private void onLoginSuccess(LoginReponse reponse) {
    AccountHelper.INSTANCE.setLoginResult(reponse);
    X2Application.setLoginReponse(reponse);

    Intent intent = new Intent();
    intent.setClass(this, MainActivityRalrevik.class);
    startActivity(intent);
    finish();
  }


  @Override
  public void textTextChanged(View viewText, CharSequence s, int start, int before, int count) {
    // The login button is enabled only while both fields are non-empty; the get-code button
    // follows the username alone, whatever the login mode.
    if (viewText.getId() == R.id.et_username || viewText.getId() == R.id.et_password) {
      boolean isEnable = et_username.getText().length() > 0;
      isEnable = isEnable & et_password.getText().length() > 0;
      if (isEnable) {
        setBtnEnable(btn_login);
      } else {
        setBtnDisable(btn_login);
      }

      if (et_username.getText().length() > 0) {
        btn_getcode.setEnabled(true);
        btn_getcode.setTextColor(0xff353535);
      } else {
        btn_getcode.setEnabled(false);
        btn_getcode.setTextColor(0xffd0efc6);
      }
    }
  }

  @Override
  public void textAfterTextChanged(View viewText, Editable s) {

  }

  @Override
  public void textBeforeTextChanged(View viewText, CharSequence s, int start, int count, int after) {
  }

  @Override
  public void buttonClick(View view) {
    switch (view.getId()) {
      case R.id.btn_login: {
        doLogin(view);
      }
      break;
      case R.id.btnGetCode: {
        doGetCode(view);
      }
      break;
      // This link toggles between password and SMS-code login instead of opening registration.
      case R.id.tv_createnewuser: {
        onSwitchLoginMethod();
      }
      break;
      case R.id.btn_register:
      // Register and forgot-password both open RegisterActivity with request code 1234, which
      // onActivityResult checks.
      case R.id.tv_forgotpass: {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, 1234);
      }
      break;
    }
  }

  /**
   * Swaps the mode and the UI together: the get-code button is visible only in CODE mode, and the
   * field hint and link text switch to match.
   */
  private void onSwitchLoginMethod() {
    if (currentLoginMethod == LoginMethod.PASSWORD) {
      currentLoginMethod = LoginMethod.CODE;
      btn_getcode.setVisibility(View.VISIBLE);
      et_password.setHint(R.string.login_hint_getcode);
      tv_createnewuser.setText(R.string.login_by_password);
    } else {
      btn_getcode.setVisibility(View.GONE);
      currentLoginMethod = LoginMethod.PASSWORD;
      et_password.setHint(R.string.login_hint_password);
      tv_createnewuser.setText(R.string.login_by_code);
    }
  }

  @Override
  public void doScan(View view) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // A successful result from the register flow closes this screen as well; any other result goes
    // to the base class.
    if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

}
