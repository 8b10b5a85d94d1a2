/*
 * Empty serializable base type that TabWmsBaseGoodsVo extends; it adds no fields.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;

public class BaseVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
