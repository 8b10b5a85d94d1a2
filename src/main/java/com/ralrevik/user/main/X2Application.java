/*
 * Configures the dhroid framework and holds process-wide session state in static fields: the login
 * response, the logged-in user info and the selected customer app URL. onCreate maps the
 * framework's JSON key names, sets up helper libraries, binds the dialog implementation and opens
 * the local database. checkLoginExpire reads the saved login from Remember and requests a token
 * refresh. On success it stores the new tokens in preferences, the static field and the database,
 * then opens the main screen; on failure it sends the user to LoginActivity.
 */
package com.ralrevik.user.main;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.modal.CustomerAppUrl;
import com.ralrevik.user.utils.MyDialogImpl;
import com.ralrevik.user.utils.Remember;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.LoginReponse;
import com.ralrevik.user.vo.RefreshTokenResponse;
import com.x2.modules.api.vo.ApiRequest;
import com.x2.modules.api.vo.resvo.ResLoginUserInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.Dhroid;
import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.Instance;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.IocContainer;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class X2Application extends MultiDexApplication {
  /**
   * Assigned in onCreate, so getInstance returns null until the application object has been
   * created.
   */
  private static X2Application instance;

  public static X2Application getInstance() {
    return instance;
  }

  public static void setLoginUserInfo(ResLoginUserInfo loginUserInfo) {
    X2Application.loginUserInfo = loginUserInfo;
  }
  private static ResLoginUserInfo loginUserInfo;

  public static LoginReponse getLoginReponse() {
    return loginReponse;
  }

  /**
   * Stamps the current time on the argument before storing it, so the argument must be non-null.
   */
  public static void setLoginReponse(LoginReponse loginReponse) {
    loginReponse.setCurrentMills(System.currentTimeMillis());
    X2Application.loginReponse = loginReponse;
  }

  private static LoginReponse loginReponse=null;

  public static ResLoginUserInfo getLoginUser() {
    return loginUserInfo;
  }

  public static List<CustomerAppUrl> getCustomerAppUrlList() {
    return customerAppUrlList;
  }

  public static CustomerAppUrl getCustomerAppUrl() {
    return customerAppUrl;
  }

  public static void setCustomerAppUrl(CustomerAppUrl customerAppUrl) {
    X2Application.customerAppUrl = customerAppUrl;
  }

  /**
   * Starts as an empty list, and the getter returns this same instance, so all callers share it.
   */
  private static  List<CustomerAppUrl> customerAppUrlList = new ArrayList<>();
  private static CustomerAppUrl customerAppUrl = null;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    //配置框架数据
    Const.response_code = "code";
    Const.response_msg = "message";
    Const.response_data = "data";
    Const.netadapter_page_no="page";
    Const.netadapter_step="size";
    Const.netadapter_step_default=20;
    Const.netadapter_json_timeline="pubdate";
    // Passed to db.init below as the schema version the database is opened with.
    Const.DATABASE_VERSION = 22;
    Const.net_pool_size=30;
    Const.net_error_try=true;
    Utils.init(this);
    Dhroid.init(this);
    // The "settings" store backs the login_info entry that checkLoginExpire reads and rewrites.
    Remember.init(this, "settings");

      // A single MyDialogImpl instance is shared wherever IDialog is requested.
      Ioc.bind(MyDialogImpl.class).to(IDialog.class)
        .scope(Instance.InstanceScope.SCOPE_SINGLETON);

    db = IocContainer.getShare().get(DhDB.class);
    db.init("instabirddb", Const.DATABASE_VERSION);
  }



  /**
   * Assigned in onCreate; checkLoginExpire writes refreshed logins through it.
   */
  static DhDB db = null;

  public static void checkLoginExpire(Context context) {
    // A missing entry yields "", which Gson parses to null; the list then stays empty and the user
    // is sent to login.
    String loginInfo = Remember.getString("login_info", "");
    LoginReponse loginReponse = new Gson().fromJson(loginInfo,LoginReponse.class);
    List<LoginReponse> responseList = new ArrayList<>();
    if(loginReponse !=null){
      responseList.add(loginReponse);
    }

    Log.v("aaie","RespnseSize: "+responseList.size());
    if(responseList.size()==0){
      Intent intent = new Intent(context,LoginActivity.class);
      context.startActivity(intent);
    }else{
      //发起一个 刷新token的请求

      LoginReponse loginResponse = responseList.get(0);
      // A user id that is null, empty or the literal text "null" opens LoginActivity, with no refresh.
      if(loginResponse.getUserId()!=null&&loginResponse.getUserId().length()!=0&&!loginResponse.getUserId().equals("null")){

      }else{
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
        return;
      }

      // The secret and both tokens go in the query string, and the body carries the
      // ApiRequest.apiSystem parameters with null data.
      DhNet dhNet = new DhNet(X2Utils.getRefreshTokenUrl() + MessageFormat.format("uaa/refresh?appSecret={0}&access_token={1}&refresh_token={2}",loginResponse.getAppSecret(),loginResponse.getAccess_token(),loginResponse.getRefresh_token()));
      ApiRequest apiRequest = ApiRequest.apiSystem();
      apiRequest.setData(null);
      dhNet.addParams(apiRequest.toMapParams());
      dhNet.doPost(new NetTask(context) {

        @Override
        public void onErray(Response response) {
          super.onErray(response);
          //刷新token失败时出现错误
          Intent intent = new Intent(context, LoginActivity.class);
          context.startActivity(intent);
        }

        @Override
        public void doInBackground(Response response) {
          super.doInBackground(response);
        }

        @Override
        public void doInUI(Response response, Integer transfer) {
          // The refresh reply is parsed from the raw body; any exception here logs the account out
          // and returns to the login screen.
          if(response.success){
            try {
              RefreshTokenResponse tokenResponse = JSONObject.parseObject(response.result,RefreshTokenResponse.class);
              loginResponse.setAccess_token(tokenResponse.getAccess_token());
              loginResponse.setRefresh_token(tokenResponse.getRefresh_token());
              //重新存储 刷新过的对象

              Remember.putString("login_info", new Gson().toJson(loginReponse));
              X2Application.getInstance().setLoginReponse(loginResponse);
              // Calling deleteAll before add keeps at most one LoginReponse row in the table.
              db.deleteAll(LoginReponse.class);
              db.add(loginResponse);
              Intent intent = new Intent();
              intent.setClass(context,MainActivityRalrevik.class);
              context.startActivity(intent);
            }catch(Exception e){
              AccountHelper.INSTANCE.logout();
              Intent intent = new Intent();
              intent.setClass(context,LoginActivity.class);
              context.startActivity(intent);
            }


          }else{
            //退出loginReponse
            AccountHelper.INSTANCE.logout();
            context.startActivity(new Intent(context, LoginActivity.class));
          }
        }

      });

    }


  }

}
