/*
 * Holds six-digit status and type codes as String constants, grouped by category: outbound bill
 * status, inbound bill status, pick list status, expiry unit, pick type, two unlabelled groups and
 * outbound bill class. In each labelled group, the first three digits of a code repeat the last
 * three digits of the category number in its comment. For example, category 000025 gives 025001 to
 * 025003. Keeping the codes as strings preserves the leading zeros that a numeric type would drop.
 * Each field name ends with its own code, so the name and the value must change together.
 */
package com.x2.modules.api.utils;

public class WmsSubCatUtils {
	
	/*出库单据状态
	 * 009006	已分拣
	 */
	public static final String outbill_billstat_sorted_009006="009006";
	
	/*入库单据状态
	 * 007001	未确认
	 * 007002	已确认
	 * 007003	已到货
	 * 007004	部分验收
	 * 007005	验收完成
	 * 007006	部分上架
	 * 007007	上架完成
	 * 007008	部分入库
	 * 007009	入库完成
	 * 007010	已取消
	 */
	
	public static final String in_stat_in_ok_007009="007009";
	/**
	 * Declared from 007009 down to 007001, with 007010 last, so source order is not code order;
	 * compare by value.
	 */
	public static final String in_stat_in_part_007008="007008";
	public static final String in_stat_put_ok_007007="007007";
	public static final String in_stat_put_part_007006="007006";
	public static final String in_stat_pick_ok_007005="007005";
	public static final String in_stat_pick_part_007004="007004";
	public static final String in_stat_arrived_007003="007003";
	public static final String in_stat_confirmed_007002="007002";
	public static final String in_stat_notconfirm_007001="007001";
	public static final String in_stat_canceled_007010="007010";
	
	
	/*拣货单状态
	 * 013001	未拣货
	 * 013002	拣货中
	 * 013003	已拣货
	 * 013004	分拨中
	 * 013005	已分拨
	 * 013006	完成
	 */
	public static final String outpick_stat_notpick_013001="013001";
	public static final String outpick_stat_picking_013002="013002";
	public static final String outpick_stat_picked_013003="013003";

	public static final String outpick_stat_disping_013004="013004";
	public static final String outpick_stat_disped_013005="013005";	
	public static final String outpick_stat_completed_013006="013006";	
	
	
	//保质期单位
	//000025	保质期单位
	public static final String stat_expire_unit_year_025001="025001";
	public static final String stat_expire_unit_month_025002="025002";	
	public static final String stat_expire_unit_day_025003="025003";
		
	
	//拣货类型
	//000016	拣货类型
	public static final String outpick_type_hot_016001="016001";
	public static final String outpick_type_ontthree_016002="016002";
	public static final String outpick_type_oneone_016003="016003";	
	public static final String outpick_type_bybill_016004="016004";
	
	//000031
	public static final String outpick_disp_twodisp_031001="031001";
	public static final String outpick_disp_pickdisp_031002="031002";
	public static final String outpick_disp_pickfruid_031003="031003";		
	//000034
	public static final String outpick_disp_shelftime_034001="034001";
	/**
	 * 034001 and 034002 share the stem outpick_disp_shelftime and differ only in the code suffix.
	 */
	public static final String outpick_disp_shelftime_034002="034002";	

	
	/*出库单据大类
	 * 000002	出库单据大类
	 * 002001	销售
	 * 002002	调拔
	 * 002003	损坏
	 * 002004	其他
	 */
	public static final String out_type_goods_sales_002001="002001";
	public static final String out_type_goods_transfer_002002="002002";
	public static final String out_type_goods_bad_002003="002003";	
	public static final String out_type_goods_other_002004="002004";


	
}
