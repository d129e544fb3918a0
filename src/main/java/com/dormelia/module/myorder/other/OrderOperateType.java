/*
 * String constants that name order actions. LIST_TYPE fixes their order, and TYPE_ARRAY holds a
 * flag at each matching index; for example, index 1 pairs TYPE_TO_PAY with true.
 */
package com.dormelia.module.myorder.other;

/**
 * @category 订单操作状态
 */
public interface OrderOperateType {
	public String TYPE_NULL = "type_null";
	public String TYPE_TO_PAY="去付款";
	public String TYPE_CHECK_CODE="查看服务码";
	public String TYPE_RETURN_MONEY="申请退款";
	public String TYPE_CANCEL_RUFUND="取消退款";
	public String TYPE_APPRAISE_SERVICE="评价服务";
	public String TYPE_ORDER_DEL="删除订单";
	//与 LIST_TYPE 一一对应的标记
	public Boolean[] TYPE_ARRAY={false,true,true,true,false,true,false};
	public String[] LIST_TYPE={TYPE_NULL,TYPE_TO_PAY,TYPE_CHECK_CODE,TYPE_RETURN_MONEY,TYPE_CANCEL_RUFUND,TYPE_APPRAISE_SERVICE,TYPE_ORDER_DEL};
}
