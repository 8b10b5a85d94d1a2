/*
 * Shows and edits the signed-in customer's profile. On creation it posts to userinfoget with the
 * app secret and access token, parses the returned data object into curUserInfoVo and fills the
 * form. Tapping the save row overlays the non-empty form values onto that same object and posts it
 * to userinfosave as JSON. curUserInfoVo is the state shared by the load and save paths, so saving
 * relies on a load having succeeded first. Both requests open a wait dialog, and every callback
 * closes it.
 */
package com.ralrevik.user.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.UserInfoVo;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class User_MyInfo extends BaseActivity {

    @InjectView(id=R.id.et_userid_value)
    MyEditText et_userid_value;
    @InjectView(id=R.id.et_usernick_value)
    MyEditText et_usernick_value;
    @InjectView(id=R.id.rb_boy)
    RadioButton rb_boy;
    @InjectView(id=R.id.rb_girls)
    RadioButton rb_girls;
    @InjectView(id=R.id.et_userbirth_value)
    MyEditText et_userbirth_value;
    @InjectView(id=R.id.et_usercity_value)
    MyEditText et_usercity_value;
    @InjectView(id=R.id.et_useraddr_value)
    MyEditText et_useraddr_value;

    /**
     * Holds the profile parsed from userinfoget and stays null until that request succeeds; doSave
     * mutates it in place and serializes the whole object.
     */
    UserInfoVo curUserInfoVo  =null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        initView();
        // buttonClick below dispatches the rl_save id to doSave.
        addBtnClick(findViewById(R.id.rl_save));
    }

    public void initView(){
        // Credentials travel only in the query string; the form-encoded body is empty because map
        // never gets an entry.
        DhNet dhNet = new DhNet(X2Utils.getMainUrl() + MessageFormat.format("o/customer/userinfoget?appSecret={0}&access_token={1}",doGetAppSecret(),doGetAccessToken()));
        HashMap<String,Object> map = new HashMap<>();

        dhNet.changeContentType("application/x-www-form-urlencoded");
        dhNet.changeUserJsonString(false);


        dhNet.addParams(map);
        showWait(R.string.com_querying);
        dhNet.doPost(new NetTask(User_MyInfo.this) {

            @Override
            public void onErray(Response response) {
                super.onErray(response);
                closeWait();
                Toast.makeText(User_MyInfo.this, getString(R.string.com_execute_error) +  response.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doInBackground(Response response) {
                super.doInBackground(response);
            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                closeWait();
                Log.v("aaie",response.result);
                //登陆过期或未登陆
                User_MyInfo.this.checkLoginExpire(response.result,response.getCode());


                // Success needs both the framework flag and the code "200". The string compare
                // sends a null code to the else branch.
                if ((response.success)&&("200".equals(response.getCode()))) {
                    Toast.makeText(User_MyInfo.this,"登录成功",Toast.LENGTH_SHORT).show();
                    // Only the data member is parsed, and fastjson maps its keys onto UserInfoVo
                    // fields.
                    String dataStr = JSONUtil.getString(response.jSON(), "data");
                    curUserInfoVo = JSONObject.parseObject(dataStr,UserInfoVo.class);

                    initShowUserView();
                }else{
                    Toast.makeText(User_MyInfo.this,getString(R.string.com_query_error) +  response.getMsg(), Toast.LENGTH_LONG).show();

                }
            }

        });
    }
    /**
     * With no profile it clears every field and selects the girls button. Otherwise the nickname
     * (a null one shown as empty) and the gender button come from the profile.
     */
    public void initShowUserView(){
        if(curUserInfoVo  ==null){
            et_userid_value.setText("");
        et_usernick_value.setText("");
        rb_girls.setChecked(true);
        et_userbirth_value.setText("");
        et_usercity_value.setText("");
        et_useraddr_value.setText("");
        }else{
            et_userid_value.setText("");
            et_usernick_value.setText(curUserInfoVo.getNikeName() ==null? "" :curUserInfoVo.getNikeName());
            ("1".equals(curUserInfoVo.getSex()) ? rb_boy : rb_girls).setChecked(true);
            et_userbirth_value.setText("");
            et_usercity_value.setText("");
            et_useraddr_value.setText("");
        }
    }


    public void doSave(View view){
        // Empty trimmed fields leave the existing profile value untouched, so a field cannot be
        // blanked from this screen.
        String nick = et_usernick_value.getText().toString().trim();
        // Gender is "1" when rb_boy is checked and "2" otherwise; the buttons show the profile's
        // value once it is loaded.
        String sex;
        if(rb_boy.isChecked())
        {
            sex = "1";
        }else{
            sex = "2";
        }

        String birth = et_userbirth_value.getText().toString().trim();
        String city = et_usercity_value.getText().toString().trim();
        String addr = et_useraddr_value.getText().toString().trim();
        String pic = "";

        // Every setter below writes into curUserInfoVo, which must already hold a profile from a
        // successful load.
        if(curUserInfoVo == null){
            Toast.makeText(User_MyInfo.this,getString(R.string.com_query_error),Toast.LENGTH_SHORT).show();
            return;
        }
        if(!TextUtils.isEmpty(nick)){
            curUserInfoVo.setNikeName(nick);
        }
        if(!TextUtils.isEmpty(sex)){
            curUserInfoVo.setSex(sex);
        }
        if(!TextUtils.isEmpty(birth)){
            curUserInfoVo.setBirthday(birth);
        }
        if(!TextUtils.isEmpty(city)){
            curUserInfoVo.setCityArea(city);
        }
        if(!TextUtils.isEmpty(addr)){
            curUserInfoVo.setAddress(addr);
        }
        if(!TextUtils.isEmpty(pic)){
            curUserInfoVo.setPic(pic);
        }

        // Unlike the load, this body is JSON: the whole profile serialized under the single key
        // json.
        DhNet dhNet = new DhNet(X2Utils.getMainUrl() + MessageFormat.format("o/customer/userinfosave?appSecret={0}&access_token={1}",doGetAppSecret(),doGetAccessToken()));
        Map<String,Object> map = new HashMap<>();
        String uiJson = JSONObject.toJSONString(curUserInfoVo);
        map.put("json",uiJson);
        dhNet.changeContentType("application/json");
        dhNet.changeUserJsonString(true);


        dhNet.addParams(map);
        showWait(R.string.com_querying);
        dhNet.doPost(new NetTask(User_MyInfo.this) {

            @Override
            public void onErray(Response response) {
                super.onErray(response);
                closeWait();
                Toast.makeText(User_MyInfo.this, getString(R.string.com_execute_error) +  response.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doInBackground(Response response) {
                super.doInBackground(response);
            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                closeWait();
                Log.v("aaie",response.result);

                // Nothing is re-fetched after saving, so the form keeps what the user typed.
                if ((response.success)&&("200".equals(response.getCode()))) {
                    Toast.makeText(User_MyInfo.this,"保存成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(User_MyInfo.this,getString(R.string.com_query_error) +  response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

        });



    }


    @Override
    public void buttonClick(View v) {
        // Only rl_save is handled here; clicks from any other view are ignored.
        if(v.getId()==R.id.rl_save) {
            doSave(v);
        }

    }

    /**
     * The remaining base-class hooks do nothing on this screen.
     */
    @Override
    public void doScan(View v) {

    }

    @Override
    public void textBeforeTextChanged(View view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void textTextChanged(View view, CharSequence s, int start, int before, int count) {

    }

    @Override
    public void textAfterTextChanged(View view, Editable editable) {

    }
}
