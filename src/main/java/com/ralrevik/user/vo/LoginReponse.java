package com.ralrevik.user.vo;

/**
 * Reply of password login, code login, registration and token refresh, kept as the session.
 * Fields carry the server's JSON names and are public (MainActivityRalrevik reads mobile
 * directly). It is stored as JSON in Remember and as a DhDB row, whose columns are these fields,
 * so it declares no static field.
 */
public class LoginReponse {

	public String userId;
	public String mobile;
	public String appSecret;
	public String access_token;
	public String refresh_token;
	/** client only: when X2Application.setLoginReponse last stored it */
	public long currentMills;

	public String getUserId() {
		return userId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public void setCurrentMills(long currentMills) {
		this.currentMills = currentMills;
	}
}
