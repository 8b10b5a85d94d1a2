/*
 * Defines the result codes an API reply can carry as String constants, so checks must compare text
 * with equals, for example "1", not numbers.
 */
package com.x2.modules.api.utils;

public class ApiCodeUtils {

	//1:成功；2:需要重新登录；3:接口关键字段验证失败；4:关键参数对象为空；5:关键参数字段为空；6:业务逻辑不满足；9999:其他错误
	
	public static final String code_success="1";
	public static final String code_needlogin="2";
	public static final String code_jsonInvalidate="3";
	public static final String code_dataNotnull="4";
	public static final String code_dataInvalidate="5";
	public static final String code_bizInvalidate="6";
	public static final String code_error="9999";
	
}
