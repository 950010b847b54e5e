/*
 * Holds integer codes for heart-rhythm findings, labelled by the Chinese comments beside them; as
 * const vals they are inlined wherever they are used. The values are not one continuous range:
 * most fall within 50–58 and 65–72, plus two single-digit codes, 5 and 9.
 */
package com.telravex.pore.home.exception

object ExceptionConstants {
    const val CH_SINUS_TACHYCARDIA = 50        //窦性心动过速
    const val CH_SINUS_BRADYCARDIA = 51        //窦性心动过缓
    const val CH_SINUS_ARREST = 52             //窦性停搏
    const val CH_ARRHY_THMIA = 53              //心律不齐
    const val CH_TRIGEMINY = 54                //三联率
    const val CH_BIGEMINAL_THYTHM = 55         //二联率
    const val CH_PREMATURE_BEAT = 56      //早搏
    const val CH_AF = 57                       //房颤
    const val CH_HRAF = 58                     //疑似房颤
    const val CH_PVC = 5       //室性早搏
    const val CH_SVPB = 9      //房性早搏
    const val CH_MISS = 70     //漏搏/脉搏丢失
    const val CH_HRPVP_M = 71
    const val CH_HRPVP_T = 72
    const val CH_SV_TRIGEMINY = 65        //房性三联律
    const val CH_SV_BIGEMINAL_THYTHM = 66 //房性双联律
    const val CH_SV_PREMATURE_BEAT = 67 //房性早搏
    const val CH_SV_M = 68
    const val CH_SV_T = 69
}
