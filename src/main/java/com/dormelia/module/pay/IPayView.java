package com.dormelia.module.pay;

import com.alibaba.fastjson.JSONArray;
import com.dormelia.databack.pojo.ToConfirmPojo;

/**
 * The screen that OrderPresenter reports to: the settled cart, the ids of the submitted orders, or
 * a failure with the server's code and message.
 */
public interface IPayView {

    /**
     * The cart lines to confirm, grouped by shop, as ConfirmOrders answered.
     */
    void onConfirmOrder(ToConfirmPojo data);

    /**
     * The ids of the orders SubmitOrder created (null if the answer had none).
     */
    void onSubmitOrder(JSONArray orderIds);

    void onFailure(int errorCode, String msg);
}
