/*
 * Login user record mapped by dhroid annotations to the local table tab_loginuser, with usercode
 * as primary key. The fields are public and also have accessors, so either route reads or writes
 * the same column value.
 */
package com.x2.modules.api.vo.resvo;

import net.duohuo.dhroid.db.ann.Column;
import net.duohuo.dhroid.db.ann.Entity;
import net.duohuo.dhroid.db.ann.NoColumn;

@Entity(table = "tab_loginuser")
public class ResLoginUserInfo {
  @NoColumn
  private static final long serialVersionUID = 1L;
  /**
   * 用户编号
   */
  @Column(pk = true)
  public String usercode;
  /**
   * 仓库
   */
  @Column(name = "sitecode")
  public String sitecode;
  /**
   * 登录名
   */
  @Column(name = "loginname")
  public String loginname;
  /**
   * 用户名称
   */
  @Column(name = "empname")
  public String empname;
  /**
   * 仓库名称
   */
  @Column(name = "sitename")
  public String sitename;
  //登录标识
  @Column(name = "token")
  public String token;

  /**
   * 0踢下来，1不踢
   */
  @Column(name = "kickoffflag")
  public String kickOffFlag;

  /**
   * 有效期
   */
  @Column(name = "timevalid")
  public Long timevalid;

  /**
   * The validity period is a boxed Long, so it can be null when the row has none stored.
   */
  public Long getTimevalid() {
    return timevalid;
  }

  public void setTimevalid(Long timevalid) {
    this.timevalid = timevalid;
  }

  /**
   * The flag is a String, and per its field comment "0" means kick off and "1" means don't, so
   * compare it as text, not as a number.
   */
  public String getKickOffFlag() {
    return kickOffFlag;
  }

  public void setKickOffFlag(String kickOffFlag) {
    this.kickOffFlag = kickOffFlag;
  }

  public String getUsercode() {
    return usercode;
  }

  public void setUsercode(String usercode) {
    this.usercode = usercode;
  }

  public String getSitecode() {
    return sitecode;
  }

  public void setSitecode(String sitecode) {
    this.sitecode = sitecode;
  }

  public String getLoginname() {
    return loginname;
  }

  public void setLoginname(String loginname) {
    this.loginname = loginname;
  }

  public String getEmpname() {
    return empname;
  }

  public void setEmpname(String empname) {
    this.empname = empname;
  }

  public String getSitename() {
    return sitename;
  }

  public void setSitename(String sitename) {
    this.sitename = sitename;
  }

  /**
   * The stored login token, returned as it is held in the record.
   */
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
