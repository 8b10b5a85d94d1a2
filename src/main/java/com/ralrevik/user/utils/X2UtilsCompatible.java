/*
 * Rewrites a scanned barcode into a dashed form and writes it into the given edit field, but only
 * when the dashed form, and not the raw code, matches a loaded goods record. The goods list is a
 * static field shared by every caller. The overload taking an activity fetches the list from the
 * server when it is empty and then runs the match from the response callback; the other overload
 * does nothing until the list is loaded. Codes that already contain a dash are left untouched.
 */
package com.ralrevik.user.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.MyEditText;
import com.x2.modules.api.vo.ApiRequest;
import com.x2.modules.api.vo.TabWmsBaseGoodsVo;
import com.x2.modules.api.vo.reqvo.ReqCommonQueryParam;

import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 旧项目兼容用的方法类;
 */
public class X2UtilsCompatible {
    /**
     * Null or empty until getAllBarCode stores a successful response; after that, every later call
     * reuses it without a new request.
     */
    public static List<TabWmsBaseGoodsVo> baseGoodsList;

    public static void dealBarCode(String barCode, MyEditText edtAddGoods) {
        if (TextUtils.isEmpty(barCode)) {
            return;
        }

        //包含-时不处理;
        if (barCode.contains("-")) {
            return;
        }

        if (X2UtilsCompatible.baseGoodsList != null && X2UtilsCompatible.baseGoodsList.size() != 0) {
            doDealBarCode(barCode, edtAddGoods);
        }
    }

    /**
     * 日常扫码添加处理;
     */
    private static void doDealBarCode(String barCode, MyEditText edtAddGoods) {
        if (X2UtilsCompatible.baseGoodsList == null || X2UtilsCompatible.baseGoodsList.size() == 0) {
            return;
        }

        if (edtAddGoods == null) {
            return;
        }

        //判断本身是否匹配;
        for (TabWmsBaseGoodsVo tmp : X2UtilsCompatible.baseGoodsList) {
            // When the raw code is already a known goods barcode, the field is left as scanned.
            if (tmp.getBarcode() != null && tmp.getBarcode().equals(barCode)) {
                return;
            }
        }

        //转换为X2条码;
        String barCodeX2 = toBarCode(barCode);
        for (TabWmsBaseGoodsVo tmp : X2UtilsCompatible.baseGoodsList) {
            if (tmp.getBarcode() != null && tmp.getBarcode().equals(barCodeX2)) {
                // Only a match of the dashed form changes the field; with no match in either form,
                // the field keeps its input.
                edtAddGoods.setText(barCodeX2);
                return;
            }
        }
    }

    public static void dealBarCode(BaseActivity context, String barCode, MyEditText edtAddGoods) {
        if (TextUtils.isEmpty(barCode)) {
            return;
        }

        //包含-时不处理;
        if (barCode.contains("-")) {
            return;
        }

        // An empty list triggers one server load, and the match then runs from that request's
        // callback instead of here.
        if (X2UtilsCompatible.baseGoodsList == null || X2UtilsCompatible.baseGoodsList.size() == 0) {
            getAllBarCode(context, barCode, edtAddGoods);
        } else {
            doDealBarCode(context, barCode, edtAddGoods);
        }
    }

    /**
     * 日常扫码添加处理;
     */
    private static void doDealBarCode(BaseActivity context, String barCode, MyEditText edtAddGoods) {
        if (X2UtilsCompatible.baseGoodsList == null || X2UtilsCompatible.baseGoodsList.size() == 0) {
            return;
        }

        if (edtAddGoods == null) {
            return;
        }

        //判断本身是否匹配;
        for (TabWmsBaseGoodsVo tmp : X2UtilsCompatible.baseGoodsList) {
            if (tmp.getBarcode() != null && tmp.getBarcode().equals(barCode)) {
                return;
            }
        }

        //转换为X2条码;
        String barCodeX2 = toBarCode(barCode);
        for (TabWmsBaseGoodsVo tmp : X2UtilsCompatible.baseGoodsList) {
            if (tmp.getBarcode() != null && tmp.getBarcode().equals(barCodeX2)) {
                edtAddGoods.setText(barCodeX2);
                return;
            }
        }
    }

    /**
     * 标准化条码,每隔三位加一个破折号;
     *
     */
    private static String toBarCode(String barCode) {
        StringBuilder barCodeX2 = new StringBuilder();
        int len = barCode.length();
        for (int i = 0; i < len; i++) {
            // A dash follows every third character except the last. For example, "123456789"
            // becomes "123-456-789" and "1234567" becomes "123-456-7". The i > 0 test never
            // excludes anything, since (i + 1) % 3 is 0 only from i = 2 on.
            if (i > 0 && (i + 1) % 3 == 0 && i != len - 1) {
                barCodeX2.append(barCode.charAt(i) + "-");
            } else {
                barCodeX2.append(barCode.charAt(i));
            }
        }
        return barCodeX2.toString();
    }

    private static void getAllBarCode(BaseActivity context, String barCode, MyEditText edt) {
        //构建参数;
        ReqCommonQueryParam reqCommonQueryParam = new ReqCommonQueryParam();
        DhNet net = new DhNet(X2Utils.getMainUrl());
        ApiRequest apiRequest = ApiRequest.apiSystem();
        apiRequest.setMethod("atStoQueryBaseGoods");
        // The query parameters are sent as a JSON string of a newly created ReqCommonQueryParam,
        // with no fields set here.
        apiRequest.setData(JSONObject.toJSONString(reqCommonQueryParam));
        net.addParams(apiRequest.toMapParams());
        // Each path of the callback below closes this spinner, so the wait ends on both success
        // and error.
        context.showWait(R.string.com_querying);
        net.doGet(new NetTask(context) {
            @Override
            public void onErray(Response response) {
                super.onErray(response);
                context.closeWait();
                context.showToastShort(context.getString(R.string.com_query_error) + response.getMsg());
            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                context.closeWait();
                if (response.success) {
                    // The "data" array of the response becomes the shared list. The scan is then
                    // rechecked against it, so the code that triggered the load is still matched.
                    X2UtilsCompatible.baseGoodsList = JSONObject.parseArray(JSONUtil.getString(response.jSON(), "data"), TabWmsBaseGoodsVo.class);
                    doDealBarCode(context, barCode, edt);

                    context.showToastShort("货品数据加载成功.");
                } else {
                    context.showToastShort(context.getString(R.string.com_query_error) + response.getMsg());
                }
            }
        });
    }

}
