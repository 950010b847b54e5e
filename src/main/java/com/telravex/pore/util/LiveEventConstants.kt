package com.telravex.pore.util

/**
 * description: LiveEventBus 事件
 */
object LiveEventConstants {

    /**
     * 页面间通信 -- 选择地址，发出该事件后，返回到【添加地址】界面
     */
    const val CHOOSE_ADDRESS = "choose_address"

    /**
     * 页面间通信 -- 保存地址
     */
    const val COMMIT_ADDRESS = "commit_address"

    /**
     * 页面间通信 -- 编辑地址
     */
    const val EDIT_ADDRESS = "edit_address"

    /**
     * 蓝池力: 正在连接上了
     */
    const val SPIRO_CONNECTING = "spiro_connecting"

    /**
     * 蓝池力：已经连接上了
     */
    const val SPIRO_CONNECTED = "spiro_connected"

    /**
     * 蓝池力：已断开连接
     */
    const val SPIRO_DISCONNECTED = "spiro_disconnected"

    /**
     * 蓝池力：重新连接上
     */
    const val SPIRO_RE_CONNECTED = "spiro_re_connected"

    /**
     * 蓝池力：连接失败
     */
    const val SPIRO_CONNECT_FAILED = "spiro_connect_failed"

    /**
     * 蓝池力：发现设备
     */
    const val SPIRO_FOUNDED = "spiro_founded"

    /**
     * 测温：红外正在连接
     */
    const val TEMP_IRT_CONNECTING = "temp_irt_connecting"

    /**
     * 测温：红外测温返回数据
     */
    const val TEMP_IRT_MEASURE = "temp_irt_measure"

    /**
     * 更新体温历史数据
     */
    const val UPDATE_TEMP_HISTORY_DATA = "update_temp_history_data"

    /**
     * 更新ECG心电历史数据
     */
    const val UPDATE_ECG_HISTORY_DATA = "update_ecg_history_data"

    /**
     * 更新血氧心电历史数据
     */
    const val UPDATE_BLO2_HISTORY_DATA = "update_blo2_history_data"

    /**
     * 更新血压心电历史数据
     */
    const val UPDATE_BP_HISTORY_DATA = "update_bp_history_data"

    /**
     * 蓝牙已关闭
     */
    const val BLUETOOTH_POWER_OFF = "bluetooth_power_off"

    /**
     * 需要精确定位权限
     */
    const val NEED_FINAL_LOCATION_PERMISSION = "need_final_location_permission"

    /**
     * 需要打开定位服务
     */
    const val NEED_LOCATION_ENABLED = "need_location_enabled"


    /**
     * 蓝牙测温M70C正在连接
     */
    const val M70C_CONNECTING = "m70c_connecting"
    /**
     * 蓝牙测温M70C发来温度
     */
    const val M70C_DATA_RECEIVE = "m70c_data_receive"
    /**
     * 扫描得到中转的圣海圣竹温枪model
     */
    const val SCAN_TEMP_SN = "SCAN_TEMP_SN"
    /**
     * A4中转得到的实时心电数据
     */
    const val ECG_CH_DATA = "ecg_ch_data"
    /**
     * A4中转得到的心率结果数据
     */
    const val ECG_CH_HR_RESULT = "ecg_ch_hr_result"
    /**
     * A4中转得到的实时心率数据
     */
    const val ECG_CH_HR_DATA = "ecg_ch_hr_data"
    /**
     * A4中转得到的实时呼吸数据
     */
    const val ECG_CH_BR_DATA = "ecg_ch_br_data"

    /**
     * A4中转得到的monitor状态数据 
     * ecg 和 ch 连接数据都放这里
     */
    const val ECG_CH_MONITOR_STATUS = "ecg_ch_monitor_status"

    /**
     * ch中转得到的连接状态数据
     */
    const val ECG_CH_CONNECTING = "ecg_ch_connecting"

    /**
     * ch中转得到的连接成功数据
     */
    const val ECG_CH_CONNECTED = "ecg_ch_connected"

    /**
     * ch中转得到的断开连接状态数据
     */
    const val ECG_CH_DISCONNECTED = "ecg_ch_disconnected"

}
