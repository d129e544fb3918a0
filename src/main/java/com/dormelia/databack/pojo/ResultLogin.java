package com.dormelia.databack.pojo;

import com.dormelia.module.user.bean.LoginBean;

/**
 * Answer of the older login call (ME_MAIN_LOGIN); same members as LoginBean.
 */
public class ResultLogin extends LoginBean {

    private static final long serialVersionUID = 1L;

}
