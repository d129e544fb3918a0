/*
 * Reuses LoginActivity unchanged under a second class name in this package.
 */
package com.dormelia.activity.mycenter;

import com.dormelia.module.user.LoginActivity;

public class MyCenterLoginActivity extends LoginActivity{
}
