/*
 * Defines the text keys that name each API operation, grouped as system calls, inbound receiving
 * and put-away, outbound picking, order locking, stock moves, and goods volume or expiry edits.
 * Each constant is only a string, and code comparing against it sees just the value. Renaming a
 * field therefore changes nothing at runtime, while editing a value changes the key itself.
 */
package com.x2.modules.api.utils;

public class ApiFunctionUtils {

	public static final String SYS_LOGIN="login";
	
	public static final String SYS_CHECKUPDATE="checkUpdate";
	
	
	//1入库过账:获取入库单:inGetByIBillno
	
	//2入库过账:验入数量:inPutInputPcs
	
	//3入库过账:提交验入结果:inPutEnd
	
	//4入库过账:开始验入:inPutBegin
	
	//5入库过账:删除上架明细:inPutDeleteStoDet
	
	//6入库过账:验入异常:inPutInputException

	//1出库拣货:获取拣货单:outGetPickBillno
	
	//2出库拣货:拣货商品:outPickPickPcs
	
	//3出库拣货:拣货完成:outPickPickOver
	
	//4出库拣货:开始拣货:outPickBegin
	
	//1库存移位:atStoQuery

	//2库存移位:atStoEdit
	
	//3库存移位:atStoMoveDownQuery
	
	//4库存移位:atStoMoveDown
	
	//5库存移位:atStoMoveUpQuery
	
	//6库存移位:atStoMoveUp
	
	//7库存移位:atStoMoveFast
	
	//1订单:outOrderLockOrRecheck
	
	//2订单:outOrderLockQuery
	
	//1商品:查询波动体积：atStoQueryBaseGoodsVolume
	
	//2商品:保存波动体积：atStoSaveBaseGoodsVolume
	
	//3商品:查询保质期：atStoQueryBaseGoods
	
	//4商品:保存保质期：atStoSaveExpireDate
	
	
	public static final String at_sto_query="atStoQuery";
	
	public static final String at_sto_edit="atStoEdit";
	
	public static final String at_sto_query_basegoodsVomume="atStoQueryBaseGoodsVolume";
	
	public static final String at_sto_save_baseGoodsVolume="atStoSaveBaseGoodsVolume";
	
	public static final String at_sto_query_basegoods="atStoQueryBaseGoods";
	
	public static final String at_sto_save_expireedit="atStoSaveExpireDate";
	
	/**
	 * The four inPick keys have no entry in the numbered list above, which covers only the inPut,
	 * outPick, atSto, order and goods keys.
	 */
	public static final String in_pick_begin = "inPickBegin";
	
	public static final  String in_pick_inputPcs="inPickInputPcs";
	
	public static final String in_pick_end="inPickEnd";
	
	public static final String in_pick_inputException ="inPickInputException";
	
	public static final String in_put_begin="inPutBegin";
	
	public static final String in_put_inputPcs="inPutInputPcs";
	
	public static final String in_getByIBillno="inGetByIBillno";
	
	public static final String in_put_end= "inPutEnd";
	
	public static final String in_put_deleteStoDet = "inPutDeleteStoDet";
	
	public static final String in_put_inputException ="inPutInputException";
	
	/**
	 * Field names and values cross here: out_order_lockorder holds "outOrderLockQuery" and
	 * out_order_unlockorrecheck holds "outOrderLockOrRecheck", so look them up by value.
	 */
	public static final String out_order_lockorder ="outOrderLockQuery";
	public static final String out_order_unlockorrecheck ="outOrderLockOrRecheck";
	
	public static final String out_pick_GetByBillNo ="outGetPickBillno";
	public static final String out_pick_begin ="outPickBegin";
	public static final String out_pick_pickpcs ="outPickPickPcs";
	public static final String out_pick_pickover ="outPickPickOver";
	
	/**
	 * By name, the move keys pair a query key with an action key (movedownquery with movedown,
	 * moveupquery with moveup), while atStoMoveFast has no query key.
	 */
	public static final String at_sto_movedown="atStoMoveDown";
	
	public static final String at_sto_movedownquery="atStoMoveDownQuery";
	
	public static final String at_sto_movefast="atStoMoveFast";
	
	public static final String at_sto_moveup="atStoMoveUp";
	public static final String at_sto_moveupquery="atStoMoveUpQuery";
	
}
