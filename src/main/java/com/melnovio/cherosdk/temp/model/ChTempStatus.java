/*
 * The three wearing states a ChTempData reading carries in its status field.
 */
package com.melnovio.cherosdk.temp.model;

import com.melnovio.cherosdk.tool.ChNoProguard;

public enum ChTempStatus implements ChNoProguard {

    /** 脱离人体状态 */
    OUT_BODY_STATUS,

    /** 腋下关闭状态 */
    OXTER_CLOSE_STATUS,

    /** 腋下打开状态 */
    OXTER_OPEN_STATUS

}
