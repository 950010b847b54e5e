/*
 * Turns a layout id plus an inflated root view into the matching generated binding object, and
 * also answers two reverse lookups: from a tag string to a layout id, and from a small integer to
 * a name. A static SparseIntArray first maps each R.layout value to a local id between 1 and 162.
 * getDataBinder resolves ids 1 to 50 in its own switch and passes larger ids to one of three
 * helper methods, chosen by (id - 1) / 50. Every case compares the root view's tag with one fixed
 * string before it constructs the binding. All tables are static and are filled once during class
 * initialization.
 */
package com.telravex.pore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.databinding.ActivityAccountLogoutBindingImpl;
import com.telravex.pore.databinding.ActivityAddDeviceBindingImpl;
import com.telravex.pore.databinding.ActivityAddNewAddressBindingImpl;
import com.telravex.pore.databinding.ActivityAddressListBindingImpl;
import com.telravex.pore.databinding.ActivityAgreementBindingImpl;
import com.telravex.pore.databinding.ActivityBeltReportBindingImpl;
import com.telravex.pore.databinding.ActivityBeltSearchBindingImpl;
import com.telravex.pore.databinding.ActivityBeltVerBindingImpl;
import com.telravex.pore.databinding.ActivityBleTempVerBindingImpl;
import com.telravex.pore.databinding.ActivityBpSearchBindingImpl;
import com.telravex.pore.databinding.ActivityBpVerBindingImpl;
import com.telravex.pore.databinding.ActivityChangePasswordBindingImpl;
import com.telravex.pore.databinding.ActivityChooseSexBindingImpl;
import com.telravex.pore.databinding.ActivityCompleteInfoBindingImpl;
import com.telravex.pore.databinding.ActivityDataExBindingImpl;
import com.telravex.pore.databinding.ActivityEcgChSearchBindingImpl;
import com.telravex.pore.databinding.ActivityEcgChVerBindingImpl;
import com.telravex.pore.databinding.ActivityEcgChWaveBindingImpl;
import com.telravex.pore.databinding.ActivityEcgSearchBindingImpl;
import com.telravex.pore.databinding.ActivityEcgVerBindingImpl;
import com.telravex.pore.databinding.ActivityEquipmentSearchBindingImpl;
import com.telravex.pore.databinding.ActivityGoodsDetailBindingImpl;
import com.telravex.pore.databinding.ActivityGoodsUseGuideBindingImpl;
import com.telravex.pore.databinding.ActivityHelpCenterBindingImpl;
import com.telravex.pore.databinding.ActivityHelpContentBindingImpl;
import com.telravex.pore.databinding.ActivityInputInfoBindingImpl;
import com.telravex.pore.databinding.ActivityInvitationCodesBindingImpl;
import com.telravex.pore.databinding.ActivityIrtTempSearchBindingImpl;
import com.telravex.pore.databinding.ActivityIrtTempVerBindingImpl;
import com.telravex.pore.databinding.ActivityItemHistoryDetailBindingImpl;
import com.telravex.pore.databinding.ActivityItemReportDetailBindingImpl;
import com.telravex.pore.databinding.ActivityLoginWhithVerifyBindingImpl;
import com.telravex.pore.databinding.ActivityLogoutVerifyBindingImpl;
import com.telravex.pore.databinding.ActivityM70cSearchBindingImpl;
import com.telravex.pore.databinding.ActivityM70cVerBindingImpl;
import com.telravex.pore.databinding.ActivityMainBindingImpl;
import com.telravex.pore.databinding.ActivityManualUploadBindingImpl;
import com.telravex.pore.databinding.ActivityNewMemberBindingImpl;
import com.telravex.pore.databinding.ActivityO2SerachBindingImpl;
import com.telravex.pore.databinding.ActivityO2VerBindingImpl;
import com.telravex.pore.databinding.ActivityOrderDetailBindingImpl;
import com.telravex.pore.databinding.ActivityOrderListBindingImpl;
import com.telravex.pore.databinding.ActivityPatientInfoBindingImpl;
import com.telravex.pore.databinding.ActivityPaySuccessBindingImpl;
import com.telravex.pore.databinding.ActivityPdfPreviewBindingImpl;
import com.telravex.pore.databinding.ActivityQrBarScanBindingImpl;
import com.telravex.pore.databinding.ActivityReportBindingImpl;
import com.telravex.pore.databinding.ActivityReportyBindingImpl;
import com.telravex.pore.databinding.ActivitySettingBindingImpl;
import com.telravex.pore.databinding.ActivitySleepBindingImpl;
import com.telravex.pore.databinding.ActivitySpiMeasureResultBindingImpl;
import com.telravex.pore.databinding.ActivitySpiometerMeasureBindingImpl;
import com.telravex.pore.databinding.ActivitySpiroSearchBindingImpl;
import com.telravex.pore.databinding.ActivitySpiroVerBindingImpl;
import com.telravex.pore.databinding.ActivitySureOrderBindingImpl;
import com.telravex.pore.databinding.ActivityUserHistoryBindingImpl;
import com.telravex.pore.databinding.ActivityWaittingPayBindingImpl;
import com.telravex.pore.databinding.ActivityWarningSettingBindingImpl;
import com.telravex.pore.databinding.ActivityWebContentBindingImpl;
import com.telravex.pore.databinding.ActivityWelcomeBindingImpl;
import com.telravex.pore.databinding.DialogBottomCallBindingImpl;
import com.telravex.pore.databinding.DialogBottomChooseBindingImpl;
import com.telravex.pore.databinding.DialogBottomChooseTimeBindingImpl;
import com.telravex.pore.databinding.DialogBottomCustomizeTimeBindingImpl;
import com.telravex.pore.databinding.DialogBottomEquipmentBindingImpl;
import com.telravex.pore.databinding.DialogExitBindingImpl;
import com.telravex.pore.databinding.DialogLogisticsBindingImpl;
import com.telravex.pore.databinding.DialogPrivacyBindingImpl;
import com.telravex.pore.databinding.DialogScanErrorResultBindingImpl;
import com.telravex.pore.databinding.DialogScanTrueResultBindingImpl;
import com.telravex.pore.databinding.DialogSureNoBindingImpl;
import com.telravex.pore.databinding.DialogUploadDataBindingImpl;
import com.telravex.pore.databinding.DialogWarnBindingImpl;
import com.telravex.pore.databinding.FragmentBaseDataBindingImpl;
import com.telravex.pore.databinding.FragmentBeltListBindingImpl;
import com.telravex.pore.databinding.FragmentEcgHistoryBindingImpl;
import com.telravex.pore.databinding.FragmentHistoryBindingImpl;
import com.telravex.pore.databinding.FragmentHomeBindingImpl;
import com.telravex.pore.databinding.FragmentMallBindingImpl;
import com.telravex.pore.databinding.FragmentMessageBindingImpl;
import com.telravex.pore.databinding.FragmentMineBindingImpl;
import com.telravex.pore.databinding.FragmentOrderListBindingImpl;
import com.telravex.pore.databinding.FragmentSpiDataBindingImpl;
import com.telravex.pore.databinding.FragmentSpiHistoryBindingImpl;
import com.telravex.pore.databinding.GuidePage1BindingImpl;
import com.telravex.pore.databinding.GuideScanBindingImpl;
import com.telravex.pore.databinding.IncludeToolbarBindingImpl;
import com.telravex.pore.databinding.ItemAbnormalBindingImpl;
import com.telravex.pore.databinding.ItemAddDeviceBindingImpl;
import com.telravex.pore.databinding.ItemAddressBindingImpl;
import com.telravex.pore.databinding.ItemBeltHistoryBindingImpl;
import com.telravex.pore.databinding.ItemBleSleepBeltBindingImpl;
import com.telravex.pore.databinding.ItemBottomEquipmentBindingImpl;
import com.telravex.pore.databinding.ItemBusinessBindingImpl;
import com.telravex.pore.databinding.ItemChooseDeviceBindingImpl;
import com.telravex.pore.databinding.ItemChooseTimeBindingImpl;
import com.telravex.pore.databinding.ItemConsumablesBindingImpl;
import com.telravex.pore.databinding.ItemDataSignsReportBindingImpl;
import com.telravex.pore.databinding.ItemEcgChExceptionBindingImpl;
import com.telravex.pore.databinding.ItemEcgChExceptionHistoryCloseBindingImpl;
import com.telravex.pore.databinding.ItemEcgChExceptionHistoryOpenBindingImpl;
import com.telravex.pore.databinding.ItemEquipmentBindingImpl;
import com.telravex.pore.databinding.ItemEquipmentGoodsBindingImpl;
import com.telravex.pore.databinding.ItemGoodsDetailImgBindingImpl;
import com.telravex.pore.databinding.ItemHistoryExceptionBindingImpl;
import com.telravex.pore.databinding.ItemIrtTempBindingImpl;
import com.telravex.pore.databinding.ItemM70cSearchBindingImpl;
import com.telravex.pore.databinding.ItemMemberBindingImpl;
import com.telravex.pore.databinding.ItemMessagePictureBindingImpl;
import com.telravex.pore.databinding.ItemMessageTextBindingImpl;
import com.telravex.pore.databinding.ItemOrderEmptyBindingImpl;
import com.telravex.pore.databinding.ItemOrderNormalLayoutBindingImpl;
import com.telravex.pore.databinding.ItemOrderWaitingPayBindingImpl;
import com.telravex.pore.databinding.ItemOrderWaitingReceiveBindingImpl;
import com.telravex.pore.databinding.ItemOrderWaitingSendBindingImpl;
import com.telravex.pore.databinding.ItemPopHospitalRelaBindingImpl;
import com.telravex.pore.databinding.ItemReportBindingImpl;
import com.telravex.pore.databinding.ItemSearchBleBindingImpl;
import com.telravex.pore.databinding.ItemSearchEcgBindingImpl;
import com.telravex.pore.databinding.ItemSearchEcgChBindingImpl;
import com.telravex.pore.databinding.ItemSpiTabBindingImpl;
import com.telravex.pore.databinding.ItemSpiroDeviceSearchBindingImpl;
import com.telravex.pore.databinding.ItemSwitchUserBindingImpl;
import com.telravex.pore.databinding.MarkBleTempBindingImpl;
import com.telravex.pore.databinding.MarkBloodO2BindingImpl;
import com.telravex.pore.databinding.MarkBloodPressureBindingImpl;
import com.telravex.pore.databinding.MarkEcgBindingImpl;
import com.telravex.pore.databinding.MarkSpiBindingImpl;
import com.telravex.pore.databinding.PopBusinessBindingImpl;
import com.telravex.pore.databinding.PopEcgChCompleteBindingImpl;
import com.telravex.pore.databinding.PopEcgChExceptionBindingImpl;
import com.telravex.pore.databinding.PopEcgChNotEnoughBindingImpl;
import com.telravex.pore.databinding.PopHospitalRelaBindingImpl;
import com.telravex.pore.databinding.PopPermissionBottomBindingImpl;
import com.telravex.pore.databinding.PopScaleImageviewBindingImpl;
import com.telravex.pore.databinding.PopSendMessageTextBindingImpl;
import com.telravex.pore.databinding.PopSpiTabWheelBindingImpl;
import com.telravex.pore.databinding.PopWarningBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every field is static, and every method reads only those static tables and its own arguments.
 * Instances therefore carry no state of their own, and any two instances give the same answers for
 * the same input.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run densely from 1 to 111 in alphabetical order of the layout names, and
   * the layouts mapped later take 112 to 126 and 151 to 162: 138 layouts in all. They
   * must start at 1, not 0. INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of ours". A layout given id 0 could never be bound.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTLOGOUT = 1;

  /**
   * A local id only has to be positive and unique. Its value alone decides its block through (id -
   * 1) / 50, and so decides which switch must hold its case, wherever the constant is declared.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICE = 2;

  /**
   * activity_agreement is 3, right after activity_add_device at 2. activity_add_new_address and
   * activity_address_list sort between them by name, but they were given 112 and 113.
   */
  private static final int LAYOUT_ACTIVITYAGREEMENT = 3;

  /**
   * activity_belt_report sorts just before activity_belt_search by name but holds 114. The
   * alphabetical run therefore goes from activity_agreement at 3 straight to activity_belt_search
   * at 4.
   */
  private static final int LAYOUT_ACTIVITYBELTSEARCH = 4;

  private static final int LAYOUT_ACTIVITYBELTVER = 5;

  private static final int LAYOUT_ACTIVITYBLETEMPVER = 6;

  private static final int LAYOUT_ACTIVITYBPSEARCH = 7;

  private static final int LAYOUT_ACTIVITYBPVER = 8;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 9;

  /**
   * activity_choose_sex and activity_complete_info sort between activity_change_password at 9 and
   * activity_data_ex at 10. They hold 115 and 116 in block 2, so the run here continues with no
   * gap.
   */
  private static final int LAYOUT_ACTIVITYDATAEX = 10;

  private static final int LAYOUT_ACTIVITYECGCHSEARCH = 11;

  private static final int LAYOUT_ACTIVITYECGCHVER = 12;

  private static final int LAYOUT_ACTIVITYECGCHWAVE = 13;

  private static final int LAYOUT_ACTIVITYECGSEARCH = 14;

  private static final int LAYOUT_ACTIVITYECGVER = 15;

  private static final int LAYOUT_ACTIVITYEQUIPMENTSEARCH = 16;

  /**
   * activity_goods_detail sorts before this layout but sits at 117. Of the two goods activities,
   * only activity_goods_use_guide has an id in 1 to 50 and a case in the inline switch of
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYGOODSUSEGUIDE = 17;

  private static final int LAYOUT_ACTIVITYHELPCENTER = 18;

  private static final int LAYOUT_ACTIVITYHELPCONTENT = 19;

  private static final int LAYOUT_ACTIVITYINVITATIONCODES = 20;

  private static final int LAYOUT_ACTIVITYIRTTEMPSEARCH = 21;

  private static final int LAYOUT_ACTIVITYIRTTEMPVER = 22;

  private static final int LAYOUT_ACTIVITYITEMHISTORYDETAIL = 23;

  private static final int LAYOUT_ACTIVITYITEMREPORTDETAIL = 24;

  /**
   * The resource name activity_login_whith_verify appears in four forms that must agree character
   * for character: the R.layout key, this constant's lookup entry, the tag string checked in its
   * case, and the key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYLOGINWHITHVERIFY = 25;

  private static final int LAYOUT_ACTIVITYLOGOUTVERIFY = 26;

  private static final int LAYOUT_ACTIVITYM70CSEARCH = 27;

  private static final int LAYOUT_ACTIVITYM70CVER = 28;

  /**
   * Traced: getDataBinder with R.layout.activity_main reads 29 from INTERNAL_LAYOUT_ID_LOOKUP. 29
   * is positive, the inline switch matches it, and a root view tagged "layout/activity_main_0"
   * yields a new ActivityMainBindingImpl. Any other tag on that view throws
   * IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 29;

  private static final int LAYOUT_ACTIVITYMANUALUPLOAD = 30;

  /**
   * activity_o2_serach and activity_o2_ver take 31 and 32 in name order. Both stay below 51, so
   * both are resolved by the inline switch.
   */
  private static final int LAYOUT_ACTIVITYO2SERACH = 31;

  private static final int LAYOUT_ACTIVITYO2VER = 32;

  private static final int LAYOUT_ACTIVITYPATIENTINFO = 33;

  private static final int LAYOUT_ACTIVITYPDFPREVIEW = 34;

  private static final int LAYOUT_ACTIVITYQRBARSCAN = 35;

  /**
   * activity_reporty sorts directly after activity_report but holds 123, so activity_setting
   * follows this layout at 37.
   */
  private static final int LAYOUT_ACTIVITYREPORT = 36;

  private static final int LAYOUT_ACTIVITYSETTING = 37;

  /**
   * activity_sleep sorts between activity_setting and this layout but holds 124, so 38 follows 37
   * with no gap.
   */
  private static final int LAYOUT_ACTIVITYSPIMEASURERESULT = 38;

  private static final int LAYOUT_ACTIVITYSPIOMETERMEASURE = 39;

  private static final int LAYOUT_ACTIVITYSPIROSEARCH = 40;

  private static final int LAYOUT_ACTIVITYSPIROVER = 41;

  /**
   * activity_sure_order sorts just before this layout by name and holds 125. activity_waitting_pay
   * sorts between this layout and activity_warning_setting and holds 126.
   */
  private static final int LAYOUT_ACTIVITYUSERHISTORY = 42;

  private static final int LAYOUT_ACTIVITYWARNINGSETTING = 43;

  private static final int LAYOUT_ACTIVITYWEBCONTENT = 44;

  /**
   * 45 ends the activity run, and the dialogs continue from 46. The inline switch thus holds 45
   * activities and 5 dialogs, exactly the 50 ids that (id - 1) / 50 puts in block 0.
   */
  private static final int LAYOUT_ACTIVITYWELCOME = 45;

  /**
   * Activity layouts mapped after the generated numbering, from 112 on, so that no other layout is
   * renumbered. Ids 101 to 150 go to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ACTIVITYADDNEWADDRESS = 112;

  /**
   * 112 through 126 give the later activities one id each, in name order and with no gaps.
   */
  private static final int LAYOUT_ACTIVITYADDRESSLIST = 113;

  private static final int LAYOUT_ACTIVITYBELTREPORT = 114;

  private static final int LAYOUT_ACTIVITYCHOOSESEX = 115;

  private static final int LAYOUT_ACTIVITYCOMPLETEINFO = 116;

  private static final int LAYOUT_ACTIVITYGOODSDETAIL = 117;

  private static final int LAYOUT_ACTIVITYINPUTINFO = 118;

  /**
   * (119 - 1) / 50 = 2, so activity_new_member is resolved in internalGetViewDataBinding2. The
   * activities with ids up to 45 are resolved in the inline switch instead.
   */
  private static final int LAYOUT_ACTIVITYNEWMEMBER = 119;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 120;

  private static final int LAYOUT_ACTIVITYORDERLIST = 121;

  private static final int LAYOUT_ACTIVITYPAYSUCCESS = 122;

  private static final int LAYOUT_ACTIVITYREPORTY = 123;

  private static final int LAYOUT_ACTIVITYSLEEP = 124;

  private static final int LAYOUT_ACTIVITYSUREORDER = 125;

  /**
   * 126 is the highest id in use in block 2. The 24 ids from 127 to 150 are still free before a
   * new layout would have to go to block 3.
   */
  private static final int LAYOUT_ACTIVITYWAITTINGPAY = 126;

  /**
   * Constants are declared in name order, not value order, so the values drop from 126 back to 46
   * here. Only the values decide routing; where a constant is declared does not.
   */
  private static final int LAYOUT_DIALOGBOTTOMCALL = 46;

  private static final int LAYOUT_DIALOGBOTTOMCHOOSE = 47;

  private static final int LAYOUT_DIALOGBOTTOMCHOOSETIME = 48;

  private static final int LAYOUT_DIALOGBOTTOMCUSTOMIZETIME = 49;

  private static final int LAYOUT_DIALOGBOTTOMEQUIPMENT = 50;

  /**
   * 51 is the first id the inline switch leaves out. (51 - 1) / 50 = 1, so dialog_exit is built in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGEXIT = 51;

  /**
   * Ids 151 to 162 are the layouts whose bindings the first list did not map (order, mall and
   * guide screens). They sit in block 3, (151 - 1) / 50 = 3, handled by internalGetViewDataBinding3,
   * so the ids 1 to 126 above keep their values.
   */
  private static final int LAYOUT_DIALOGLOGISTICS = 151;

  /**
   * dialog_privacy takes 52, the next value after dialog_exit, because dialog_logistics, which
   * sorts between them by name, was given 151.
   */
  private static final int LAYOUT_DIALOGPRIVACY = 52;

  private static final int LAYOUT_DIALOGSCANERRORRESULT = 53;

  private static final int LAYOUT_DIALOGSCANTRUERESULT = 54;

  private static final int LAYOUT_DIALOGSURENO = 55;

  private static final int LAYOUT_DIALOGUPLOADDATA = 56;

  private static final int LAYOUT_DIALOGWARN = 57;

  /**
   * Fragment layouts with ids from 51 to 100 fall in block 1 and have their cases in
   * internalGetViewDataBinding1. Here, (58 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTBASEDATA = 58;

  private static final int LAYOUT_FRAGMENTBELTLIST = 59;

  private static final int LAYOUT_FRAGMENTECGHISTORY = 60;

  private static final int LAYOUT_FRAGMENTHISTORY = 61;

  private static final int LAYOUT_FRAGMENTHOME = 62;

  /**
   * Traced: R.layout.fragment_mall reads 152 and misses every inline case. (152 - 1) / 50 = 3, so
   * it is built in internalGetViewDataBinding3 when the view's tag is "layout/fragment_mall_0".
   */
  private static final int LAYOUT_FRAGMENTMALL = 152;

  /**
   * fragment_message resumes the block-1 run at 63, after fragment_home at 62, because
   * fragment_mall between them by name took 152.
   */
  private static final int LAYOUT_FRAGMENTMESSAGE = 63;

  private static final int LAYOUT_FRAGMENTMINE = 64;

  /**
   * activity_order_list sits in block 2 at 121 and fragment_order_list in block 3 at 153. Their
   * cases therefore live in different helper methods, even though the names are close.
   */
  private static final int LAYOUT_FRAGMENTORDERLIST = 153;

  private static final int LAYOUT_FRAGMENTSPIDATA = 65;

  private static final int LAYOUT_FRAGMENTSPIHISTORY = 66;

  /**
   * The two guide layouts are split between blocks. guide_page1 at 154 goes to block 3, while
   * guide_scan at 67 stays in block 1.
   */
  private static final int LAYOUT_GUIDEPAGE1 = 154;

  private static final int LAYOUT_GUIDESCAN = 67;

  private static final int LAYOUT_INCLUDETOOLBAR = 68;

  private static final int LAYOUT_ITEMABNORMAL = 69;

  private static final int LAYOUT_ITEMADDDEVICE = 70;

  /**
   * item_address is in block 3. item_add_device before it (70) and item_belt_history after it (71)
   * are consecutive in block 1.
   */
  private static final int LAYOUT_ITEMADDRESS = 155;

  private static final int LAYOUT_ITEMBELTHISTORY = 71;

  private static final int LAYOUT_ITEMBLESLEEPBELT = 72;

  private static final int LAYOUT_ITEMBOTTOMEQUIPMENT = 73;

  private static final int LAYOUT_ITEMBUSINESS = 74;

  private static final int LAYOUT_ITEMCHOOSEDEVICE = 75;

  private static final int LAYOUT_ITEMCHOOSETIME = 76;

  /**
   * (156 - 1) / 50 = 3. item_data_signs_report, next by name, keeps 77 directly after
   * item_choose_time at 76.
   */
  private static final int LAYOUT_ITEMCONSUMABLES = 156;

  private static final int LAYOUT_ITEMDATASIGNSREPORT = 77;

  private static final int LAYOUT_ITEMECGCHEXCEPTION = 78;

  private static final int LAYOUT_ITEMECGCHEXCEPTIONHISTORYCLOSE = 79;

  private static final int LAYOUT_ITEMECGCHEXCEPTIONHISTORYOPEN = 80;

  private static final int LAYOUT_ITEMEQUIPMENT = 81;

  private static final int LAYOUT_ITEMEQUIPMENTGOODS = 157;

  /**
   * 157 and 158 are consecutive in block 3. The layouts around them by name, item_equipment at 81
   * and item_history_exception at 82, are consecutive in block 1.
   */
  private static final int LAYOUT_ITEMGOODSDETAILIMG = 158;

  private static final int LAYOUT_ITEMHISTORYEXCEPTION = 82;

  private static final int LAYOUT_ITEMIRTTEMP = 83;

  private static final int LAYOUT_ITEMM70CSEARCH = 84;

  private static final int LAYOUT_ITEMMEMBER = 85;

  private static final int LAYOUT_ITEMMESSAGEPICTURE = 86;

  private static final int LAYOUT_ITEMMESSAGETEXT = 87;

  /**
   * item_order_empty keeps a block-1 id, so its case lives in internalGetViewDataBinding1. The
   * four item_order layouts that follow by name take 159 to 162 and are resolved in
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_ITEMORDEREMPTY = 88;

  private static final int LAYOUT_ITEMORDERNORMALLAYOUT = 159;

  private static final int LAYOUT_ITEMORDERWAITINGPAY = 160;

  private static final int LAYOUT_ITEMORDERWAITINGRECEIVE = 161;

  /**
   * 162 is the highest local id of all. With (162 - 1) / 50 = 3, block 3 still has room for 38
   * more ids before 200.
   */
  private static final int LAYOUT_ITEMORDERWAITINGSEND = 162;

  /**
   * Numbering in block 1 continues at 89 right after item_order_empty at 88, because the
   * item_order layouts between them by name took 159 to 162.
   */
  private static final int LAYOUT_ITEMPOPHOSPITALRELA = 89;

  private static final int LAYOUT_ITEMREPORT = 90;

  private static final int LAYOUT_ITEMSEARCHBLE = 91;

  private static final int LAYOUT_ITEMSEARCHECG = 92;

  private static final int LAYOUT_ITEMSEARCHECGCH = 93;

  private static final int LAYOUT_ITEMSPITAB = 94;

  private static final int LAYOUT_ITEMSPIRODEVICESEARCH = 95;

  private static final int LAYOUT_ITEMSWITCHUSER = 96;

  private static final int LAYOUT_MARKBLETEMP = 97;

  private static final int LAYOUT_MARKBLOODO2 = 98;

  private static final int LAYOUT_MARKBLOODPRESSURE = 99;

  /**
   * 100 is the last id of block 1, since (100 - 1) / 50 = 1. Changing either the subtraction of 1
   * or the divisor would move this boundary and send 100 or 101 to the wrong helper.
   */
  private static final int LAYOUT_MARKECG = 100;

  /**
   * Id 101 starts block 2, since (101 - 1) / 50 = 2. Ids 101 to 126 all go to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_MARKSPI = 101;

  /**
   * The pop layouts run without gaps from 102 to 111, all in block 2 with mark_spi at 101. Their
   * cases follow the block-2 activities in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_POPBUSINESS = 102;

  private static final int LAYOUT_POPECGCHCOMPLETE = 103;

  private static final int LAYOUT_POPECGCHEXCEPTION = 104;

  private static final int LAYOUT_POPECGCHNOTENOUGH = 105;

  private static final int LAYOUT_POPHOSPITALRELA = 106;

  private static final int LAYOUT_POPPERMISSIONBOTTOM = 107;

  private static final int LAYOUT_POPSCALEIMAGEVIEW = 108;

  private static final int LAYOUT_POPSENDMESSAGETEXT = 109;

  /**
   * pop_spi_tab_wheel at 110 is one of the 11 block-2 ids, 101 to 111, that come from the
   * alphabetical numbering rather than from the later activities at 112 to 126.
   */
  private static final int LAYOUT_POPSPITABWHEEL = 110;

  /**
   * This is the last id of the alphabetical numbering. The capacity of 138 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys matches the layout count. Adding a
   * layout past 200 would need an internalGetViewDataBinding4 and a `case 4` in the block dispatch.
   */
  private static final int LAYOUT_POPWARNING = 111;

  /**
   * Maps each R.layout value to its local id. A key that was never put reads back as 0 through
   * get, which is the value getDataBinder treats as unknown. Putting the same key twice keeps only
   * the later value, so each layout must be put once.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(138);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not affect lookup. They follow the declaration order of the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_logout, LAYOUT_ACTIVITYACCOUNTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_belt_search, LAYOUT_ACTIVITYBELTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_belt_ver, LAYOUT_ACTIVITYBELTVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_temp_ver, LAYOUT_ACTIVITYBLETEMPVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bp_search, LAYOUT_ACTIVITYBPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bp_ver, LAYOUT_ACTIVITYBPVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_ex, LAYOUT_ACTIVITYDATAEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_ch_search, LAYOUT_ACTIVITYECGCHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_ch_ver, LAYOUT_ACTIVITYECGCHVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_ch_wave, LAYOUT_ACTIVITYECGCHWAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_search, LAYOUT_ACTIVITYECGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_ver, LAYOUT_ACTIVITYECGVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_equipment_search, LAYOUT_ACTIVITYEQUIPMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_use_guide, LAYOUT_ACTIVITYGOODSUSEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_center, LAYOUT_ACTIVITYHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_content, LAYOUT_ACTIVITYHELPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation_codes, LAYOUT_ACTIVITYINVITATIONCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_irt_temp_search, LAYOUT_ACTIVITYIRTTEMPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_irt_temp_ver, LAYOUT_ACTIVITYIRTTEMPVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_item_history_detail, LAYOUT_ACTIVITYITEMHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_item_report_detail, LAYOUT_ACTIVITYITEMREPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_whith_verify, LAYOUT_ACTIVITYLOGINWHITHVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_verify, LAYOUT_ACTIVITYLOGOUTVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_m70c_search, LAYOUT_ACTIVITYM70CSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_m70c_ver, LAYOUT_ACTIVITYM70CVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_upload, LAYOUT_ACTIVITYMANUALUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_o2_serach, LAYOUT_ACTIVITYO2SERACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_o2_ver, LAYOUT_ACTIVITYO2VER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_info, LAYOUT_ACTIVITYPATIENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_preview, LAYOUT_ACTIVITYPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_bar_scan, LAYOUT_ACTIVITYQRBARSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spi_measure_result, LAYOUT_ACTIVITYSPIMEASURERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spiometer_measure, LAYOUT_ACTIVITYSPIOMETERMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spiro_search, LAYOUT_ACTIVITYSPIROSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spiro_ver, LAYOUT_ACTIVITYSPIROVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_history, LAYOUT_ACTIVITYUSERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warning_setting, LAYOUT_ACTIVITYWARNINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_content, LAYOUT_ACTIVITYWEBCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    // The later activities are put here, after activity_welcome, in the same order as their
    // constants. Their values 112 to 126 all route to internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_new_address, LAYOUT_ACTIVITYADDNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_belt_report, LAYOUT_ACTIVITYBELTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_sex, LAYOUT_ACTIVITYCHOOSESEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete_info, LAYOUT_ACTIVITYCOMPLETEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_detail, LAYOUT_ACTIVITYGOODSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_info, LAYOUT_ACTIVITYINPUTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_member, LAYOUT_ACTIVITYNEWMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_success, LAYOUT_ACTIVITYPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reporty, LAYOUT_ACTIVITYREPORTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep, LAYOUT_ACTIVITYSLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sure_order, LAYOUT_ACTIVITYSUREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_waitting_pay, LAYOUT_ACTIVITYWAITTINGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_call, LAYOUT_DIALOGBOTTOMCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_choose, LAYOUT_DIALOGBOTTOMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_choose_time, LAYOUT_DIALOGBOTTOMCHOOSETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_customize_time, LAYOUT_DIALOGBOTTOMCUSTOMIZETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_equipment, LAYOUT_DIALOGBOTTOMEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit, LAYOUT_DIALOGEXIT);
    // This entry maps dialog_logistics to 151. Although it sits among the dialogs at 51 to 57, the
    // layout is resolved in internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logistics, LAYOUT_DIALOGLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_scan_error_result, LAYOUT_DIALOGSCANERRORRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_scan_true_result, LAYOUT_DIALOGSCANTRUERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sure_no, LAYOUT_DIALOGSURENO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upload_data, LAYOUT_DIALOGUPLOADDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warn, LAYOUT_DIALOGWARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_data, LAYOUT_FRAGMENTBASEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_belt_list, LAYOUT_FRAGMENTBELTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecg_history, LAYOUT_FRAGMENTECGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mall, LAYOUT_FRAGMENTMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spi_data, LAYOUT_FRAGMENTSPIDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spi_history, LAYOUT_FRAGMENTSPIHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_page1, LAYOUT_GUIDEPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_scan, LAYOUT_GUIDESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_abnormal, LAYOUT_ITEMABNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_device, LAYOUT_ITEMADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_belt_history, LAYOUT_ITEMBELTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ble_sleep_belt, LAYOUT_ITEMBLESLEEPBELT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_equipment, LAYOUT_ITEMBOTTOMEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_business, LAYOUT_ITEMBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_device, LAYOUT_ITEMCHOOSEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_time, LAYOUT_ITEMCHOOSETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consumables, LAYOUT_ITEMCONSUMABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_signs_report, LAYOUT_ITEMDATASIGNSREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg_ch_exception, LAYOUT_ITEMECGCHEXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg_ch_exception_history_close, LAYOUT_ITEMECGCHEXCEPTIONHISTORYCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg_ch_exception_history_open, LAYOUT_ITEMECGCHEXCEPTIONHISTORYOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_equipment, LAYOUT_ITEMEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_equipment_goods, LAYOUT_ITEMEQUIPMENTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_detail_img, LAYOUT_ITEMGOODSDETAILIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_exception, LAYOUT_ITEMHISTORYEXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_irt_temp, LAYOUT_ITEMIRTTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_m70c_search, LAYOUT_ITEMM70CSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member, LAYOUT_ITEMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_picture, LAYOUT_ITEMMESSAGEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_text, LAYOUT_ITEMMESSAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_empty, LAYOUT_ITEMORDEREMPTY);
    // The four item_order entries from here on map to 159 to 162. Each must match a case in
    // internalGetViewDataBinding3, or getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_normal_layout, LAYOUT_ITEMORDERNORMALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_waiting_pay, LAYOUT_ITEMORDERWAITINGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_waiting_receive, LAYOUT_ITEMORDERWAITINGRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_waiting_send, LAYOUT_ITEMORDERWAITINGSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pop_hospital_rela, LAYOUT_ITEMPOPHOSPITALRELA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report, LAYOUT_ITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_ble, LAYOUT_ITEMSEARCHBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_ecg, LAYOUT_ITEMSEARCHECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_ecg_ch, LAYOUT_ITEMSEARCHECGCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spi_tab, LAYOUT_ITEMSPITAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spiro_device_search, LAYOUT_ITEMSPIRODEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_user, LAYOUT_ITEMSWITCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mark_ble_temp, LAYOUT_MARKBLETEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mark_blood_o2, LAYOUT_MARKBLOODO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mark_blood_pressure, LAYOUT_MARKBLOODPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mark_ecg, LAYOUT_MARKECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mark_spi, LAYOUT_MARKSPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_business, LAYOUT_POPBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_ecg_ch_complete, LAYOUT_POPECGCHCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_ecg_ch_exception, LAYOUT_POPECGCHEXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_ecg_ch_not_enough, LAYOUT_POPECGCHNOTENOUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_hospital_rela, LAYOUT_POPHOSPITALRELA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_permission_bottom, LAYOUT_POPPERMISSIONBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_scale_imageview, LAYOUT_POPSCALEIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_send_message_text, LAYOUT_POPSENDMESSAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_spi_tab_wheel, LAYOUT_POPSPITABWHEEL);
    // This completes 138 puts, the count given as the initial capacity, so the array is not
    // regrown while the class loads. A new layout needs its put here as well as a case and a tag
    // key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_warning, LAYOUT_POPWARNING);
  }

  /**
   * Returns the binding for a single root view. A layout outside INTERNAL_LAYOUT_ID_LOOKUP gets
   * null without the view being read. A mapped layout either yields a new binding or throws,
   * unless its local id has no case in the switch its block points to.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here; it is not an error. For example, a layout added to the
    // resources without a put in the static block would come back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every constant is at least 1, so every layout that was put passes this test, and only those
    // layouts reach the tag check.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down to the helper methods, so every comparison works on
      // the same object.
      final Object tag = view.getTag();
      // A null tag fails here for every mapped layout, before any case is chosen. This includes
      // ids whose block would have returned null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases cover local ids 1 to 50 exactly. Each one either returns or throws, so control
      // leaves this switch only for ids of 51 and above.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTLOGOUT: {
          // equals is called on the string literal, so a tag of any type is accepted without a
          // cast. A non-String tag never matches and leads to the throw below, with its toString
          // in the message.
          if ("layout/activity_account_logout_0".equals(tag)) {
            return new ActivityAccountLogoutBindingImpl(component, view);
          }
          // Throwing instead of falling through to null means a view whose tag names another
          // layout is reported with the tag it carried. For example, a root view tagged
          // "layout/activity_main_0" passed with R.layout.activity_account_logout ends here.
          throw new IllegalArgumentException("The tag for activity_account_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICE: {
          if ("layout/activity_add_device_0".equals(tag)) {
            return new ActivityAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGREEMENT: {
          if ("layout/activity_agreement_0".equals(tag)) {
            return new ActivityAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBELTSEARCH: {
          if ("layout/activity_belt_search_0".equals(tag)) {
            return new ActivityBeltSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_belt_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBELTVER: {
          if ("layout/activity_belt_ver_0".equals(tag)) {
            return new ActivityBeltVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_belt_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLETEMPVER: {
          if ("layout/activity_ble_temp_ver_0".equals(tag)) {
            return new ActivityBleTempVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_temp_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBPSEARCH: {
          if ("layout/activity_bp_search_0".equals(tag)) {
            return new ActivityBpSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bp_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBPVER: {
          if ("layout/activity_bp_ver_0".equals(tag)) {
            return new ActivityBpVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bp_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATAEX: {
          if ("layout/activity_data_ex_0".equals(tag)) {
            return new ActivityDataExBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_ex is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGCHSEARCH: {
          if ("layout/activity_ecg_ch_search_0".equals(tag)) {
            return new ActivityEcgChSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_ch_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGCHVER: {
          if ("layout/activity_ecg_ch_ver_0".equals(tag)) {
            return new ActivityEcgChVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_ch_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGCHWAVE: {
          if ("layout/activity_ecg_ch_wave_0".equals(tag)) {
            return new ActivityEcgChWaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_ch_wave is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGSEARCH: {
          if ("layout/activity_ecg_search_0".equals(tag)) {
            return new ActivityEcgSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECGVER: {
          if ("layout/activity_ecg_ver_0".equals(tag)) {
            return new ActivityEcgVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ecg_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEQUIPMENTSEARCH: {
          if ("layout/activity_equipment_search_0".equals(tag)) {
            return new ActivityEquipmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_equipment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSUSEGUIDE: {
          if ("layout/activity_goods_use_guide_0".equals(tag)) {
            return new ActivityGoodsUseGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_use_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPCENTER: {
          if ("layout/activity_help_center_0".equals(tag)) {
            return new ActivityHelpCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPCONTENT: {
          if ("layout/activity_help_content_0".equals(tag)) {
            return new ActivityHelpContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITATIONCODES: {
          if ("layout/activity_invitation_codes_0".equals(tag)) {
            return new ActivityInvitationCodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitation_codes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIRTTEMPSEARCH: {
          if ("layout/activity_irt_temp_search_0".equals(tag)) {
            return new ActivityIrtTempSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_irt_temp_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIRTTEMPVER: {
          if ("layout/activity_irt_temp_ver_0".equals(tag)) {
            return new ActivityIrtTempVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_irt_temp_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEMHISTORYDETAIL: {
          if ("layout/activity_item_history_detail_0".equals(tag)) {
            return new ActivityItemHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_item_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEMREPORTDETAIL: {
          if ("layout/activity_item_report_detail_0".equals(tag)) {
            return new ActivityItemReportDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_item_report_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINWHITHVERIFY: {
          if ("layout/activity_login_whith_verify_0".equals(tag)) {
            return new ActivityLoginWhithVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_whith_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGOUTVERIFY: {
          if ("layout/activity_logout_verify_0".equals(tag)) {
            return new ActivityLogoutVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logout_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYM70CSEARCH: {
          if ("layout/activity_m70c_search_0".equals(tag)) {
            return new ActivityM70cSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_m70c_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYM70CVER: {
          if ("layout/activity_m70c_ver_0".equals(tag)) {
            return new ActivityM70cVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_m70c_ver is invalid. Received: " + tag);
        }
        // activity_main is one of the 45 activities resolved inline. Its tag must be exactly
        // "layout/activity_main_0"; any other string, or a non-String tag, throws.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALUPLOAD: {
          if ("layout/activity_manual_upload_0".equals(tag)) {
            return new ActivityManualUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYO2SERACH: {
          if ("layout/activity_o2_serach_0".equals(tag)) {
            return new ActivityO2SerachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_o2_serach is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYO2VER: {
          if ("layout/activity_o2_ver_0".equals(tag)) {
            return new ActivityO2VerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_o2_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTINFO: {
          if ("layout/activity_patient_info_0".equals(tag)) {
            return new ActivityPatientInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFPREVIEW: {
          if ("layout/activity_pdf_preview_0".equals(tag)) {
            return new ActivityPdfPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRBARSCAN: {
          if ("layout/activity_qr_bar_scan_0".equals(tag)) {
            return new ActivityQrBarScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_bar_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPIMEASURERESULT: {
          if ("layout/activity_spi_measure_result_0".equals(tag)) {
            return new ActivitySpiMeasureResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spi_measure_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPIOMETERMEASURE: {
          if ("layout/activity_spiometer_measure_0".equals(tag)) {
            return new ActivitySpiometerMeasureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spiometer_measure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPIROSEARCH: {
          if ("layout/activity_spiro_search_0".equals(tag)) {
            return new ActivitySpiroSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spiro_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPIROVER: {
          if ("layout/activity_spiro_ver_0".equals(tag)) {
            return new ActivitySpiroVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spiro_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERHISTORY: {
          if ("layout/activity_user_history_0".equals(tag)) {
            return new ActivityUserHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWARNINGSETTING: {
          if ("layout/activity_warning_setting_0".equals(tag)) {
            return new ActivityWarningSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_warning_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBCONTENT: {
          if ("layout/activity_web_content_0".equals(tag)) {
            return new ActivityWebContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // Ids 46 to 50 are the dialogs that fall in block 0 and are handled inline. dialog_exit at
        // 51 and the later dialogs are handled in internalGetViewDataBinding1.
        case  LAYOUT_DIALOGBOTTOMCALL: {
          if ("layout/dialog_bottom_call_0".equals(tag)) {
            return new DialogBottomCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMCHOOSE: {
          if ("layout/dialog_bottom_choose_0".equals(tag)) {
            return new DialogBottomChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMCHOOSETIME: {
          if ("layout/dialog_bottom_choose_time_0".equals(tag)) {
            return new DialogBottomChooseTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_choose_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMCUSTOMIZETIME: {
          if ("layout/dialog_bottom_customize_time_0".equals(tag)) {
            return new DialogBottomCustomizeTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_customize_time is invalid. Received: " + tag);
        }
        // dialog_bottom_equipment at 50 is the last inline case. Any id above it skips this switch
        // and is routed by methodIndex below.
        case  LAYOUT_DIALOGBOTTOMEQUIPMENT: {
          if ("layout/dialog_bottom_equipment_0".equals(tag)) {
            return new DialogBottomEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_equipment is invalid. Received: " + tag);
        }
      }
      // Layouts past the first 50 are handled in blocks of 50 by the helper methods
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Blocks 1 to 3 exist. For local ids 51 to 126, methodIndex is 1 or 2, as in the examples
      // above, and ids 151 to 162 give 3. A local id of 1 to 50 with no case in the inline switch
      // gives methodIndex 0, matches no branch, and the method returns null.
      switch(methodIndex) {
        // Block 1 covers ids 51 to 100. For example, dialog_exit at 51 gives (51 - 1) / 50 = 1 and
        // lands here.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers ids 101 to 150. For example, activity_waitting_pay at 126 gives 125 / 50
        // = 2 in integer division.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers ids 151 to 200. For example, item_order_waiting_send at 162 gives 161 /
        // 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout missing from INTERNAL_LAYOUT_ID_LOOKUP, for an id above 200, and for an
    // id whose helper has no case for it, such as any value from 127 to 150.
    return null;
  }

  /**
   * Holds cases for ids 51 to 100, one for each of the 50 values. When called from getDataBinder
   * with methodIndex 1, every id in that range finds a case.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is always the local id, never the R.layout value, so each case label here is one
    // of the LAYOUT_ constants with a value from 51 to 100.
    switch(internalId) {
      case  LAYOUT_DIALOGEXIT: {
        if ("layout/dialog_exit_0".equals(tag)) {
          return new DialogExitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRIVACY: {
        if ("layout/dialog_privacy_0".equals(tag)) {
          return new DialogPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCANERRORRESULT: {
        if ("layout/dialog_scan_error_result_0".equals(tag)) {
          return new DialogScanErrorResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_error_result is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCANTRUERESULT: {
        if ("layout/dialog_scan_true_result_0".equals(tag)) {
          return new DialogScanTrueResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_true_result is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSURENO: {
        if ("layout/dialog_sure_no_0".equals(tag)) {
          return new DialogSureNoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sure_no is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPLOADDATA: {
        if ("layout/dialog_upload_data_0".equals(tag)) {
          return new DialogUploadDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upload_data is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWARN: {
        if ("layout/dialog_warn_0".equals(tag)) {
          return new DialogWarnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_warn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASEDATA: {
        if ("layout/fragment_base_data_0".equals(tag)) {
          return new FragmentBaseDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_data is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBELTLIST: {
        if ("layout/fragment_belt_list_0".equals(tag)) {
          return new FragmentBeltListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_belt_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECGHISTORY: {
        if ("layout/fragment_ecg_history_0".equals(tag)) {
          return new FragmentEcgHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecg_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHISTORY: {
        if ("layout/fragment_history_0".equals(tag)) {
          return new FragmentHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPIDATA: {
        if ("layout/fragment_spi_data_0".equals(tag)) {
          return new FragmentSpiDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spi_data is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPIHISTORY: {
        if ("layout/fragment_spi_history_0".equals(tag)) {
          return new FragmentSpiHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spi_history is invalid. Received: " + tag);
      }
      // guide_scan at 67 is resolved here, while guide_page1 at 154 is resolved in
      // internalGetViewDataBinding3. A change to one guide layout's binding does not touch the
      // other's switch.
      case  LAYOUT_GUIDESCAN: {
        if ("layout/guide_scan_0".equals(tag)) {
          return new GuideScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for guide_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBAR: {
        if ("layout/include_toolbar_0".equals(tag)) {
          return new IncludeToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMABNORMAL: {
        if ("layout/item_abnormal_0".equals(tag)) {
          return new ItemAbnormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_abnormal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDDEVICE: {
        if ("layout/item_add_device_0".equals(tag)) {
          return new ItemAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBELTHISTORY: {
        if ("layout/item_belt_history_0".equals(tag)) {
          return new ItemBeltHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_belt_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLESLEEPBELT: {
        if ("layout/item_ble_sleep_belt_0".equals(tag)) {
          return new ItemBleSleepBeltBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ble_sleep_belt is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMEQUIPMENT: {
        if ("layout/item_bottom_equipment_0".equals(tag)) {
          return new ItemBottomEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUSINESS: {
        if ("layout/item_business_0".equals(tag)) {
          return new ItemBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_business is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHOOSEDEVICE: {
        if ("layout/item_choose_device_0".equals(tag)) {
          return new ItemChooseDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHOOSETIME: {
        if ("layout/item_choose_time_0".equals(tag)) {
          return new ItemChooseTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_choose_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDATASIGNSREPORT: {
        if ("layout/item_data_signs_report_0".equals(tag)) {
          return new ItemDataSignsReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_data_signs_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMECGCHEXCEPTION: {
        if ("layout/item_ecg_ch_exception_0".equals(tag)) {
          return new ItemEcgChExceptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ecg_ch_exception is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMECGCHEXCEPTIONHISTORYCLOSE: {
        if ("layout/item_ecg_ch_exception_history_close_0".equals(tag)) {
          return new ItemEcgChExceptionHistoryCloseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ecg_ch_exception_history_close is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMECGCHEXCEPTIONHISTORYOPEN: {
        if ("layout/item_ecg_ch_exception_history_open_0".equals(tag)) {
          return new ItemEcgChExceptionHistoryOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ecg_ch_exception_history_open is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEQUIPMENT: {
        if ("layout/item_equipment_0".equals(tag)) {
          return new ItemEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHISTORYEXCEPTION: {
        if ("layout/item_history_exception_0".equals(tag)) {
          return new ItemHistoryExceptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_exception is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIRTTEMP: {
        if ("layout/item_irt_temp_0".equals(tag)) {
          return new ItemIrtTempBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_irt_temp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMM70CSEARCH: {
        if ("layout/item_m70c_search_0".equals(tag)) {
          return new ItemM70cSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_m70c_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEMBER: {
        if ("layout/item_member_0".equals(tag)) {
          return new ItemMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEPICTURE: {
        if ("layout/item_message_picture_0".equals(tag)) {
          return new ItemMessagePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGETEXT: {
        if ("layout/item_message_text_0".equals(tag)) {
          return new ItemMessageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_text is invalid. Received: " + tag);
      }
      // item_order_empty at 88 is the only item_order layout resolved in block 1. The other four
      // are in internalGetViewDataBinding3.
      case  LAYOUT_ITEMORDEREMPTY: {
        if ("layout/item_order_empty_0".equals(tag)) {
          return new ItemOrderEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPHOSPITALRELA: {
        if ("layout/item_pop_hospital_rela_0".equals(tag)) {
          return new ItemPopHospitalRelaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pop_hospital_rela is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORT: {
        if ("layout/item_report_0".equals(tag)) {
          return new ItemReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHBLE: {
        if ("layout/item_search_ble_0".equals(tag)) {
          return new ItemSearchBleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_ble is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHECG: {
        if ("layout/item_search_ecg_0".equals(tag)) {
          return new ItemSearchEcgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_ecg is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHECGCH: {
        if ("layout/item_search_ecg_ch_0".equals(tag)) {
          return new ItemSearchEcgChBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_ecg_ch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPITAB: {
        if ("layout/item_spi_tab_0".equals(tag)) {
          return new ItemSpiTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spi_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPIRODEVICESEARCH: {
        if ("layout/item_spiro_device_search_0".equals(tag)) {
          return new ItemSpiroDeviceSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spiro_device_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSWITCHUSER: {
        if ("layout/item_switch_user_0".equals(tag)) {
          return new ItemSwitchUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_switch_user is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKBLETEMP: {
        if ("layout/mark_ble_temp_0".equals(tag)) {
          return new MarkBleTempBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mark_ble_temp is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKBLOODO2: {
        if ("layout/mark_blood_o2_0".equals(tag)) {
          return new MarkBloodO2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mark_blood_o2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKBLOODPRESSURE: {
        if ("layout/mark_blood_pressure_0".equals(tag)) {
          return new MarkBloodPressureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mark_blood_pressure is invalid. Received: " + tag);
      }
      // mark_ecg at 100 is the last case of block 1. mark_spi at 101 belongs to
      // internalGetViewDataBinding2.
      case  LAYOUT_MARKECG: {
        if ("layout/mark_ecg_0".equals(tag)) {
          return new MarkEcgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mark_ecg is invalid. Received: " + tag);
      }
    }
    // As called from getDataBinder, this null is reached only if a constant from 51 to 100 loses
    // its case here.
    return null;
  }

  /**
   * Handles local ids 101 to 126, with the same tag rules as the other blocks. An id that reaches
   * this method without a case here returns null.
   */
  private  ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The later activities at 112 to 126 are listed before ids 101 to 111. Case order in a switch
    // does not change which case matches, so the order here follows the declarations.
    switch(internalId) {
      // Traced: R.layout.activity_add_new_address reads 112, and (112 - 1) / 50 = 2 sends it here.
      // A root view tagged "layout/activity_add_new_address_0" yields
      // ActivityAddNewAddressBindingImpl.
      case  LAYOUT_ACTIVITYADDNEWADDRESS: {
        if ("layout/activity_add_new_address_0".equals(tag)) {
          return new ActivityAddNewAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_new_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSLIST: {
        if ("layout/activity_address_list_0".equals(tag)) {
          return new ActivityAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBELTREPORT: {
        if ("layout/activity_belt_report_0".equals(tag)) {
          return new ActivityBeltReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_belt_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSESEX: {
        if ("layout/activity_choose_sex_0".equals(tag)) {
          return new ActivityChooseSexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_sex is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPLETEINFO: {
        if ("layout/activity_complete_info_0".equals(tag)) {
          return new ActivityCompleteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complete_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOODSDETAIL: {
        if ("layout/activity_goods_detail_0".equals(tag)) {
          return new ActivityGoodsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_goods_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTINFO: {
        if ("layout/activity_input_info_0".equals(tag)) {
          return new ActivityInputInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWMEMBER: {
        if ("layout/activity_new_member_0".equals(tag)) {
          return new ActivityNewMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new ActivityOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERLIST: {
        if ("layout/activity_order_list_0".equals(tag)) {
          return new ActivityOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYSUCCESS: {
        if ("layout/activity_pay_success_0".equals(tag)) {
          return new ActivityPaySuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTY: {
        if ("layout/activity_reporty_0".equals(tag)) {
          return new ActivityReportyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reporty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEP: {
        if ("layout/activity_sleep_0".equals(tag)) {
          return new ActivitySleepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUREORDER: {
        if ("layout/activity_sure_order_0".equals(tag)) {
          return new ActivitySureOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sure_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAITTINGPAY: {
        if ("layout/activity_waitting_pay_0".equals(tag)) {
          return new ActivityWaittingPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_waitting_pay is invalid. Received: " + tag);
      }
      // mark_spi at 101 is the first id of this block. Its neighbours by name, mark_ecg at 100 and
      // the mark layouts before it, are all in internalGetViewDataBinding1.
      case  LAYOUT_MARKSPI: {
        if ("layout/mark_spi_0".equals(tag)) {
          return new MarkSpiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mark_spi is invalid. Received: " + tag);
      }
      case  LAYOUT_POPBUSINESS: {
        if ("layout/pop_business_0".equals(tag)) {
          return new PopBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_business is invalid. Received: " + tag);
      }
      case  LAYOUT_POPECGCHCOMPLETE: {
        if ("layout/pop_ecg_ch_complete_0".equals(tag)) {
          return new PopEcgChCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_ecg_ch_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_POPECGCHEXCEPTION: {
        if ("layout/pop_ecg_ch_exception_0".equals(tag)) {
          return new PopEcgChExceptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_ecg_ch_exception is invalid. Received: " + tag);
      }
      case  LAYOUT_POPECGCHNOTENOUGH: {
        if ("layout/pop_ecg_ch_not_enough_0".equals(tag)) {
          return new PopEcgChNotEnoughBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_ecg_ch_not_enough is invalid. Received: " + tag);
      }
      case  LAYOUT_POPHOSPITALRELA: {
        if ("layout/pop_hospital_rela_0".equals(tag)) {
          return new PopHospitalRelaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_hospital_rela is invalid. Received: " + tag);
      }
      case  LAYOUT_POPPERMISSIONBOTTOM: {
        if ("layout/pop_permission_bottom_0".equals(tag)) {
          return new PopPermissionBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_permission_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_POPSCALEIMAGEVIEW: {
        if ("layout/pop_scale_imageview_0".equals(tag)) {
          return new PopScaleImageviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_scale_imageview is invalid. Received: " + tag);
      }
      case  LAYOUT_POPSENDMESSAGETEXT: {
        if ("layout/pop_send_message_text_0".equals(tag)) {
          return new PopSendMessageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_send_message_text is invalid. Received: " + tag);
      }
      case  LAYOUT_POPSPITABWHEEL: {
        if ("layout/pop_spi_tab_wheel_0".equals(tag)) {
          return new PopSpiTabWheelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_spi_tab_wheel is invalid. Received: " + tag);
      }
      // This is local id 111, the last of the alphabetical numbering. A new layout after 126 would
      // need both a case here and a matching constant, as long as its id stays at or below 150.
      case  LAYOUT_POPWARNING: {
        if ("layout/pop_warning_0".equals(tag)) {
          return new PopWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_warning is invalid. Received: " + tag);
      }
    }
    // Reached from getDataBinder only for ids 127 to 150, which no constant uses, or if one of the
    // 26 cases above is removed.
    return null;
  }

  /**
   * Handles local ids 151 to 162, with the same tag rules as the other blocks.
   */
  private  ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // All 12 ids from 151 to 162 have a case here. Ids 163 to 200 also reach this method through
    // methodIndex 3, and they fall through to null.
    switch(internalId) {
      // dialog_logistics is the only dialog in block 3. Its tag must be
      // "layout/dialog_logistics_0", as for the dialogs resolved elsewhere.
      case  LAYOUT_DIALOGLOGISTICS: {
        if ("layout/dialog_logistics_0".equals(tag)) {
          return new DialogLogisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_logistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMALL: {
        if ("layout/fragment_mall_0".equals(tag)) {
          return new FragmentMallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mall is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERLIST: {
        if ("layout/fragment_order_list_0".equals(tag)) {
          return new FragmentOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_GUIDEPAGE1: {
        if ("layout/guide_page1_0".equals(tag)) {
          return new GuidePage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for guide_page1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDRESS: {
        if ("layout/item_address_0".equals(tag)) {
          return new ItemAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONSUMABLES: {
        if ("layout/item_consumables_0".equals(tag)) {
          return new ItemConsumablesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_consumables is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEQUIPMENTGOODS: {
        if ("layout/item_equipment_goods_0".equals(tag)) {
          return new ItemEquipmentGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_equipment_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOODSDETAILIMG: {
        if ("layout/item_goods_detail_img_0".equals(tag)) {
          return new ItemGoodsDetailImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_goods_detail_img is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERNORMALLAYOUT: {
        if ("layout/item_order_normal_layout_0".equals(tag)) {
          return new ItemOrderNormalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_normal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERWAITINGPAY: {
        if ("layout/item_order_waiting_pay_0".equals(tag)) {
          return new ItemOrderWaitingPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_waiting_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERWAITINGRECEIVE: {
        if ("layout/item_order_waiting_receive_0".equals(tag)) {
          return new ItemOrderWaitingReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_waiting_receive is invalid. Received: " + tag);
      }
      // item_order_waiting_send at 162 is the highest local id and the last case in any block.
      case  LAYOUT_ITEMORDERWAITINGSEND: {
        if ("layout/item_order_waiting_send_0".equals(tag)) {
          return new ItemOrderWaitingSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_waiting_send is invalid. Received: " + tag);
      }
    }
    // Reached only for an id from 151 to 200 that has no case above. With the current constants,
    // that means 163 to 200.
    return null;
  }

  /**
   * The array overload does not build a binding. For an unmapped layout it returns null. For a
   * mapped layout it checks that the first view has a tag, throws if it does not, and then also
   * returns null. Views after index 0 are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns before views[0] is read, so the array access below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload. 0 means the layout is not in this
    // module's table, and the tag is then never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Its value is not compared with any expected string
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here. Even a mapped layout with a
    // tagged first view gets null.
    return null;
  }

  /**
   * This is the reverse of the tag check in getDataBinder. For example, "layout/fragment_mall_0"
   * returns R.layout.fragment_mall, which INTERNAL_LAYOUT_ID_LOOKUP then turns into 152. An
   * unknown or null tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would also return null for a null key here, but returning 0 early gives the same
    // result as a miss without the map lookup.
    if (tag == null) {
      return 0;
    }
    // Keys must match exactly, including the "layout/" prefix and the "_0" suffix.
    // "layout/fragment_mall" without the suffix returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is an Integer, and unboxing a null one would throw NullPointerException. The ternary
    // turns a miss into 0 before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a small integer id in InnerBrLookup. For example, 4 gives "vm" and 0
   * gives "_all". Any id outside 0 to 5 gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access to InnerBrLookup here triggers its static initializer, so the six entries
    // exist before this get runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a fresh one-element list, so callers may change the returned list without
   * affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the dependency class has the same simple name as
    // this class. Written unqualified, it would refer to this class instead.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR id to name table, kept apart so it is built only when convertBrIdToString is
   * first called. Ids run densely from 0 to 5, matching the capacity of 6.
   */
  private static class InnerBrLookup {
    /**
     * The keys are dense from 0 to 5. A SparseArray of capacity 6 holds them without growing, and
     * get returns null for any other key.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is bound to "_all". The other five names are bound in name order to 1 through 5.
      sKeys.put(0, "_all");
      sKeys.put(1, "eqVm");
      sKeys.put(2, "item");
      sKeys.put(3, "navigator");
      sKeys.put(4, "vm");
      // "viewModel" at 5 and "vm" at 4 are separate entries. Each id returns only its own string.
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Holder for the tag to layout id table used by getLayoutId. It has one entry per layout, 138 in
   * all, matching INTERNAL_LAYOUT_ID_LOOKUP. Each key is "layout/" plus the resource name plus "_0", and
   * each key must equal the string its switch case checks.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with requested capacity 138 allocates a 256-slot table, which resizes only past
     * 192 entries. The 138 puts below therefore never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(138);

    static {
      // Each value is the R.layout value, not the local id, so getLayoutId returns something that
      // INTERNAL_LAYOUT_ID_LOOKUP can map again.
      sKeys.put("layout/activity_account_logout_0", R.layout.activity_account_logout);
      sKeys.put("layout/activity_add_device_0", R.layout.activity_add_device);
      sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
      sKeys.put("layout/activity_belt_search_0", R.layout.activity_belt_search);
      sKeys.put("layout/activity_belt_ver_0", R.layout.activity_belt_ver);
      sKeys.put("layout/activity_ble_temp_ver_0", R.layout.activity_ble_temp_ver);
      sKeys.put("layout/activity_bp_search_0", R.layout.activity_bp_search);
      sKeys.put("layout/activity_bp_ver_0", R.layout.activity_bp_ver);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_data_ex_0", R.layout.activity_data_ex);
      sKeys.put("layout/activity_ecg_ch_search_0", R.layout.activity_ecg_ch_search);
      sKeys.put("layout/activity_ecg_ch_ver_0", R.layout.activity_ecg_ch_ver);
      sKeys.put("layout/activity_ecg_ch_wave_0", R.layout.activity_ecg_ch_wave);
      sKeys.put("layout/activity_ecg_search_0", R.layout.activity_ecg_search);
      sKeys.put("layout/activity_ecg_ver_0", R.layout.activity_ecg_ver);
      sKeys.put("layout/activity_equipment_search_0", R.layout.activity_equipment_search);
      sKeys.put("layout/activity_goods_use_guide_0", R.layout.activity_goods_use_guide);
      sKeys.put("layout/activity_help_center_0", R.layout.activity_help_center);
      sKeys.put("layout/activity_help_content_0", R.layout.activity_help_content);
      sKeys.put("layout/activity_invitation_codes_0", R.layout.activity_invitation_codes);
      sKeys.put("layout/activity_irt_temp_search_0", R.layout.activity_irt_temp_search);
      sKeys.put("layout/activity_irt_temp_ver_0", R.layout.activity_irt_temp_ver);
      sKeys.put("layout/activity_item_history_detail_0", R.layout.activity_item_history_detail);
      sKeys.put("layout/activity_item_report_detail_0", R.layout.activity_item_report_detail);
      sKeys.put("layout/activity_login_whith_verify_0", R.layout.activity_login_whith_verify);
      sKeys.put("layout/activity_logout_verify_0", R.layout.activity_logout_verify);
      sKeys.put("layout/activity_m70c_search_0", R.layout.activity_m70c_search);
      sKeys.put("layout/activity_m70c_ver_0", R.layout.activity_m70c_ver);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_manual_upload_0", R.layout.activity_manual_upload);
      sKeys.put("layout/activity_o2_serach_0", R.layout.activity_o2_serach);
      sKeys.put("layout/activity_o2_ver_0", R.layout.activity_o2_ver);
      sKeys.put("layout/activity_patient_info_0", R.layout.activity_patient_info);
      sKeys.put("layout/activity_pdf_preview_0", R.layout.activity_pdf_preview);
      sKeys.put("layout/activity_qr_bar_scan_0", R.layout.activity_qr_bar_scan);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_spi_measure_result_0", R.layout.activity_spi_measure_result);
      sKeys.put("layout/activity_spiometer_measure_0", R.layout.activity_spiometer_measure);
      sKeys.put("layout/activity_spiro_search_0", R.layout.activity_spiro_search);
      sKeys.put("layout/activity_spiro_ver_0", R.layout.activity_spiro_ver);
      sKeys.put("layout/activity_user_history_0", R.layout.activity_user_history);
      sKeys.put("layout/activity_warning_setting_0", R.layout.activity_warning_setting);
      sKeys.put("layout/activity_web_content_0", R.layout.activity_web_content);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/activity_add_new_address_0", R.layout.activity_add_new_address);
      sKeys.put("layout/activity_address_list_0", R.layout.activity_address_list);
      sKeys.put("layout/activity_belt_report_0", R.layout.activity_belt_report);
      sKeys.put("layout/activity_choose_sex_0", R.layout.activity_choose_sex);
      sKeys.put("layout/activity_complete_info_0", R.layout.activity_complete_info);
      sKeys.put("layout/activity_goods_detail_0", R.layout.activity_goods_detail);
      sKeys.put("layout/activity_input_info_0", R.layout.activity_input_info);
      sKeys.put("layout/activity_new_member_0", R.layout.activity_new_member);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_order_list_0", R.layout.activity_order_list);
      sKeys.put("layout/activity_pay_success_0", R.layout.activity_pay_success);
      sKeys.put("layout/activity_reporty_0", R.layout.activity_reporty);
      sKeys.put("layout/activity_sleep_0", R.layout.activity_sleep);
      sKeys.put("layout/activity_sure_order_0", R.layout.activity_sure_order);
      sKeys.put("layout/activity_waitting_pay_0", R.layout.activity_waitting_pay);
      sKeys.put("layout/dialog_bottom_call_0", R.layout.dialog_bottom_call);
      sKeys.put("layout/dialog_bottom_choose_0", R.layout.dialog_bottom_choose);
      sKeys.put("layout/dialog_bottom_choose_time_0", R.layout.dialog_bottom_choose_time);
      sKeys.put("layout/dialog_bottom_customize_time_0", R.layout.dialog_bottom_customize_time);
      sKeys.put("layout/dialog_bottom_equipment_0", R.layout.dialog_bottom_equipment);
      sKeys.put("layout/dialog_exit_0", R.layout.dialog_exit);
      // "layout/dialog_logistics_0" must equal the string tested in internalGetViewDataBinding3.
      // If the two differ, getLayoutId still succeeds but getDataBinder throws for that layout.
      sKeys.put("layout/dialog_logistics_0", R.layout.dialog_logistics);
      sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
      sKeys.put("layout/dialog_scan_error_result_0", R.layout.dialog_scan_error_result);
      sKeys.put("layout/dialog_scan_true_result_0", R.layout.dialog_scan_true_result);
      sKeys.put("layout/dialog_sure_no_0", R.layout.dialog_sure_no);
      sKeys.put("layout/dialog_upload_data_0", R.layout.dialog_upload_data);
      sKeys.put("layout/dialog_warn_0", R.layout.dialog_warn);
      sKeys.put("layout/fragment_base_data_0", R.layout.fragment_base_data);
      sKeys.put("layout/fragment_belt_list_0", R.layout.fragment_belt_list);
      sKeys.put("layout/fragment_ecg_history_0", R.layout.fragment_ecg_history);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mall_0", R.layout.fragment_mall);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_order_list_0", R.layout.fragment_order_list);
      sKeys.put("layout/fragment_spi_data_0", R.layout.fragment_spi_data);
      sKeys.put("layout/fragment_spi_history_0", R.layout.fragment_spi_history);
      sKeys.put("layout/guide_page1_0", R.layout.guide_page1);
      sKeys.put("layout/guide_scan_0", R.layout.guide_scan);
      sKeys.put("layout/include_toolbar_0", R.layout.include_toolbar);
      sKeys.put("layout/item_abnormal_0", R.layout.item_abnormal);
      sKeys.put("layout/item_add_device_0", R.layout.item_add_device);
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_belt_history_0", R.layout.item_belt_history);
      sKeys.put("layout/item_ble_sleep_belt_0", R.layout.item_ble_sleep_belt);
      sKeys.put("layout/item_bottom_equipment_0", R.layout.item_bottom_equipment);
      sKeys.put("layout/item_business_0", R.layout.item_business);
      sKeys.put("layout/item_choose_device_0", R.layout.item_choose_device);
      sKeys.put("layout/item_choose_time_0", R.layout.item_choose_time);
      sKeys.put("layout/item_consumables_0", R.layout.item_consumables);
      sKeys.put("layout/item_data_signs_report_0", R.layout.item_data_signs_report);
      sKeys.put("layout/item_ecg_ch_exception_0", R.layout.item_ecg_ch_exception);
      sKeys.put("layout/item_ecg_ch_exception_history_close_0", R.layout.item_ecg_ch_exception_history_close);
      sKeys.put("layout/item_ecg_ch_exception_history_open_0", R.layout.item_ecg_ch_exception_history_open);
      sKeys.put("layout/item_equipment_0", R.layout.item_equipment);
      sKeys.put("layout/item_equipment_goods_0", R.layout.item_equipment_goods);
      sKeys.put("layout/item_goods_detail_img_0", R.layout.item_goods_detail_img);
      sKeys.put("layout/item_history_exception_0", R.layout.item_history_exception);
      sKeys.put("layout/item_irt_temp_0", R.layout.item_irt_temp);
      sKeys.put("layout/item_m70c_search_0", R.layout.item_m70c_search);
      sKeys.put("layout/item_member_0", R.layout.item_member);
      sKeys.put("layout/item_message_picture_0", R.layout.item_message_picture);
      sKeys.put("layout/item_message_text_0", R.layout.item_message_text);
      sKeys.put("layout/item_order_empty_0", R.layout.item_order_empty);
      sKeys.put("layout/item_order_normal_layout_0", R.layout.item_order_normal_layout);
      sKeys.put("layout/item_order_waiting_pay_0", R.layout.item_order_waiting_pay);
      sKeys.put("layout/item_order_waiting_receive_0", R.layout.item_order_waiting_receive);
      sKeys.put("layout/item_order_waiting_send_0", R.layout.item_order_waiting_send);
      sKeys.put("layout/item_pop_hospital_rela_0", R.layout.item_pop_hospital_rela);
      sKeys.put("layout/item_report_0", R.layout.item_report);
      sKeys.put("layout/item_search_ble_0", R.layout.item_search_ble);
      sKeys.put("layout/item_search_ecg_0", R.layout.item_search_ecg);
      sKeys.put("layout/item_search_ecg_ch_0", R.layout.item_search_ecg_ch);
      sKeys.put("layout/item_spi_tab_0", R.layout.item_spi_tab);
      sKeys.put("layout/item_spiro_device_search_0", R.layout.item_spiro_device_search);
      sKeys.put("layout/item_switch_user_0", R.layout.item_switch_user);
      sKeys.put("layout/mark_ble_temp_0", R.layout.mark_ble_temp);
      sKeys.put("layout/mark_blood_o2_0", R.layout.mark_blood_o2);
      sKeys.put("layout/mark_blood_pressure_0", R.layout.mark_blood_pressure);
      sKeys.put("layout/mark_ecg_0", R.layout.mark_ecg);
      sKeys.put("layout/mark_spi_0", R.layout.mark_spi);
      sKeys.put("layout/pop_business_0", R.layout.pop_business);
      sKeys.put("layout/pop_ecg_ch_complete_0", R.layout.pop_ecg_ch_complete);
      sKeys.put("layout/pop_ecg_ch_exception_0", R.layout.pop_ecg_ch_exception);
      sKeys.put("layout/pop_ecg_ch_not_enough_0", R.layout.pop_ecg_ch_not_enough);
      sKeys.put("layout/pop_hospital_rela_0", R.layout.pop_hospital_rela);
      sKeys.put("layout/pop_permission_bottom_0", R.layout.pop_permission_bottom);
      sKeys.put("layout/pop_scale_imageview_0", R.layout.pop_scale_imageview);
      sKeys.put("layout/pop_send_message_text_0", R.layout.pop_send_message_text);
      sKeys.put("layout/pop_spi_tab_wheel_0", R.layout.pop_spi_tab_wheel);
      // This is the 138th entry, so the table has one tag for each put into
      // INTERNAL_LAYOUT_ID_LOOKUP. A new layout needs its tag added here too.
      sKeys.put("layout/pop_warning_0", R.layout.pop_warning);
    }
  }
}
