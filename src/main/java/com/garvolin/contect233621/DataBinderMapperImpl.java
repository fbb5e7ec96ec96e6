/*
 * Connects Android layout resource ids to the binding classes that wrap inflated views, for the
 * androidx data binding runtime. A static SparseIntArray turns each R.layout id into an internal
 * number from 1 to 56. getDataBinder looks up that number, requires the root view to carry a tag,
 * and passes the call to one of two switch helpers chosen by (internalId - 1) / 50. Each helper
 * checks the tag and builds the matching binding class. getLayoutId runs the other way, from tag
 * string to R.layout id, through a nested HashMap; convertBrIdToString reads a one-entry
 * SparseArray, and collectDependencies adds the library's base adapter mapper.
 */
package com.garvolin.contect233621;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.databinding.ActivityAboutBindingImpl;
import com.garvolin.contect233621.databinding.ActivityAboutGsBindingImpl;
import com.garvolin.contect233621.databinding.ActivityAxelOtaBindingImpl;
import com.garvolin.contect233621.databinding.ActivityBlogBindingImpl;
import com.garvolin.contect233621.databinding.ActivityChangenameBindingImpl;
import com.garvolin.contect233621.databinding.ActivityEditDeviceNameBindingImpl;
import com.garvolin.contect233621.databinding.ActivityFeedbackBindingImpl;
import com.garvolin.contect233621.databinding.ActivityFeedbackDesBindingImpl;
import com.garvolin.contect233621.databinding.ActivityFeedbackListBindingImpl;
import com.garvolin.contect233621.databinding.ActivityFirmwareWaveFitBindingImpl;
import com.garvolin.contect233621.databinding.ActivityFunProductListBindingImpl;
import com.garvolin.contect233621.databinding.ActivityGoodsDesBindingImpl;
import com.garvolin.contect233621.databinding.ActivityHistoryDataBindingImpl;
import com.garvolin.contect233621.databinding.ActivityLoginPassdBindingImpl;
import com.garvolin.contect233621.databinding.ActivityLoginRegBindingImpl;
import com.garvolin.contect233621.databinding.ActivityMainBindingImpl;
import com.garvolin.contect233621.databinding.ActivityOtaBindingImpl;
import com.garvolin.contect233621.databinding.ActivityOtaZenBindingImpl;
import com.garvolin.contect233621.databinding.ActivityQuestionlistBindingImpl;
import com.garvolin.contect233621.databinding.ActivityQuickGuideBindingImpl;
import com.garvolin.contect233621.databinding.ActivityRecListenTimeBindingImpl;
import com.garvolin.contect233621.databinding.ActivityResetPwdBindingImpl;
import com.garvolin.contect233621.databinding.ActivitySeedAutoOffBindingImpl;
import com.garvolin.contect233621.databinding.ActivitySenseHeartSetBindingImpl;
import com.garvolin.contect233621.databinding.ActivitySenseTemSetBindingImpl;
import com.garvolin.contect233621.databinding.ActivityServicePkBluListBindingImpl;
import com.garvolin.contect233621.databinding.ActivitySetPassdBindingImpl;
import com.garvolin.contect233621.databinding.ActivitySongListBindingImpl;
import com.garvolin.contect233621.databinding.ActivitySplashBindingImpl;
import com.garvolin.contect233621.databinding.ActivityTestBindingImpl;
import com.garvolin.contect233621.databinding.ActivityUnnormalListBindingImpl;
import com.garvolin.contect233621.databinding.ActivityUpgradeBindingImpl;
import com.garvolin.contect233621.databinding.ActivityUserinfoBindingImpl;
import com.garvolin.contect233621.databinding.ActivityVerCodeBindingImpl;
import com.garvolin.contect233621.databinding.ActivityVerPhoneBindingImpl;
import com.garvolin.contect233621.databinding.ActivityVideoPlayBindingImpl;
import com.garvolin.contect233621.databinding.ActivityWelcomeInfoBindingImpl;
import com.garvolin.contect233621.databinding.ActivityZenIiOtaBindingImpl;
import com.garvolin.contect233621.databinding.Fragmen1BindingImpl;
import com.garvolin.contect233621.databinding.FragmentAxelBindingImpl;
import com.garvolin.contect233621.databinding.FragmentConnectBindingImpl;
import com.garvolin.contect233621.databinding.FragmentGuidePairBindingImpl;
import com.garvolin.contect233621.databinding.FragmentHushBindingImpl;
import com.garvolin.contect233621.databinding.FragmentLarkBindingImpl;
import com.garvolin.contect233621.databinding.FragmentPearlBindingImpl;
import com.garvolin.contect233621.databinding.FragmentProductListBindingImpl;
import com.garvolin.contect233621.databinding.FragmentSeedBindingImpl;
import com.garvolin.contect233621.databinding.FragmentSenseBindingImpl;
import com.garvolin.contect233621.databinding.FragmentShellBindingImpl;
import com.garvolin.contect233621.databinding.FragmentShopBindingImpl;
import com.garvolin.contect233621.databinding.FragmentTripIiBindingImpl;
import com.garvolin.contect233621.databinding.FragmentWaveFitBindingImpl;
import com.garvolin.contect233621.databinding.FragmentZenBindingImpl;
import com.garvolin.contect233621.databinding.FragmentZenIiBindingImpl;
import com.garvolin.contect233621.databinding.FragmentZenproBindingImpl;
import com.garvolin.contect233621.databinding.FragmentmeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static tables and stateless lookups, so every call gives the same answer for the same
 * input. The outer lookup table is filled when this class is initialized. Each nested table is
 * filled when its nested class is first touched.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because getDataBinder treats 0 as not found, which is what
   * SparseIntArray.get returns for a missing key. The ids run without gaps up to 56, so the switch
   * helpers can split them by numeric range.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYABOUTGS = 2;

  private static final int LAYOUT_ACTIVITYAXELOTA = 3;

  private static final int LAYOUT_ACTIVITYBLOG = 4;

  private static final int LAYOUT_ACTIVITYCHANGENAME = 5;

  private static final int LAYOUT_ACTIVITYEDITDEVICENAME = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYFEEDBACKDES = 8;

  private static final int LAYOUT_ACTIVITYFEEDBACKLIST = 9;

  private static final int LAYOUT_ACTIVITYFIRMWAREWAVEFIT = 10;

  private static final int LAYOUT_ACTIVITYFUNPRODUCTLIST = 11;

  private static final int LAYOUT_ACTIVITYGOODSDES = 12;

  private static final int LAYOUT_ACTIVITYHISTORYDATA = 13;

  private static final int LAYOUT_ACTIVITYLOGINPASSD = 14;

  private static final int LAYOUT_ACTIVITYLOGINREG = 15;

  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYOTA = 17;

  private static final int LAYOUT_ACTIVITYOTAZEN = 18;

  private static final int LAYOUT_ACTIVITYQUESTIONLIST = 19;

  private static final int LAYOUT_ACTIVITYQUICKGUIDE = 20;

  private static final int LAYOUT_ACTIVITYRECLISTENTIME = 21;

  private static final int LAYOUT_ACTIVITYRESETPWD = 22;

  private static final int LAYOUT_ACTIVITYSEEDAUTOOFF = 23;

  private static final int LAYOUT_ACTIVITYSENSEHEARTSET = 24;

  private static final int LAYOUT_ACTIVITYSENSETEMSET = 25;

  private static final int LAYOUT_ACTIVITYSERVICEPKBLULIST = 26;

  private static final int LAYOUT_ACTIVITYSETPASSD = 27;

  private static final int LAYOUT_ACTIVITYSONGLIST = 28;

  private static final int LAYOUT_ACTIVITYSPLASH = 29;

  private static final int LAYOUT_ACTIVITYTEST = 30;

  private static final int LAYOUT_ACTIVITYUNNORMALLIST = 31;

  private static final int LAYOUT_ACTIVITYUPGRADE = 32;

  private static final int LAYOUT_ACTIVITYUSERINFO = 33;

  private static final int LAYOUT_ACTIVITYVERCODE = 34;

  private static final int LAYOUT_ACTIVITYVERPHONE = 35;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 36;

  private static final int LAYOUT_ACTIVITYWELCOMEINFO = 37;

  private static final int LAYOUT_ACTIVITYZENIIOTA = 38;

  /**
   * Ids 39 to 55 cover the fragment layouts in the order they are declared here, except
   * fragmentme, whose id is 56.
   */
  private static final int LAYOUT_FRAGMEN1 = 39;

  private static final int LAYOUT_FRAGMENTAXEL = 40;

  private static final int LAYOUT_FRAGMENTCONNECT = 41;

  private static final int LAYOUT_FRAGMENTGUIDEPAIR = 42;

  private static final int LAYOUT_FRAGMENTHUSH = 43;

  private static final int LAYOUT_FRAGMENTLARK = 44;

  /**
   * Declared among the fragments but given 56, the highest id, so (56 - 1) / 50 = 1 sends it to
   * internalGetViewDataBinding1 along with ids 51 to 55. Giving it a value from 1 to 50 would also
   * mean moving its case into the first helper; otherwise a lookup for it would fall out of that
   * helper's switch and return null.
   */
  private static final int LAYOUT_FRAGMENTME = 56;

  /**
   * Pearl takes 45 even though it follows fragmentme in declaration order. The numeric value, not
   * the position of the declaration, decides which helper handles a layout.
   */
  private static final int LAYOUT_FRAGMENTPEARL = 45;

  private static final int LAYOUT_FRAGMENTPRODUCTLIST = 46;

  private static final int LAYOUT_FRAGMENTSEED = 47;

  private static final int LAYOUT_FRAGMENTSENSE = 48;

  private static final int LAYOUT_FRAGMENTSHELL = 49;

  private static final int LAYOUT_FRAGMENTSHOP = 50;

  /**
   * 51 is the first id past the 1..50 block, so this id and every later one is handled by the
   * second helper.
   */
  private static final int LAYOUT_FRAGMENTTRIPII = 51;

  private static final int LAYOUT_FRAGMENTWAVEFIT = 52;

  private static final int LAYOUT_FRAGMENTZEN = 53;

  private static final int LAYOUT_FRAGMENTZENII = 54;

  /**
   * 55 is the last id in sequence order; fragmentme at 56 completes the range with no gaps.
   */
  private static final int LAYOUT_FRAGMENTZENPRO = 55;

  /**
   * Sized for the 56 entries put below. Keys are R.layout ids and values are the internal ids
   * declared above. A layout missing from this table yields 0 from get, and every getDataBinder
   * path treats 0 as unregistered.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Each put pairs a resource id with its internal id. This lets the switch helpers branch on
    // the fixed constants 1..56 instead of on resource id values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_gs, LAYOUT_ACTIVITYABOUTGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_axel_ota, LAYOUT_ACTIVITYAXELOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blog, LAYOUT_ACTIVITYBLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_changename, LAYOUT_ACTIVITYCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_name, LAYOUT_ACTIVITYEDITDEVICENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_des, LAYOUT_ACTIVITYFEEDBACKDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_list, LAYOUT_ACTIVITYFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_wave_fit, LAYOUT_ACTIVITYFIRMWAREWAVEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fun_product_list, LAYOUT_ACTIVITYFUNPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_des, LAYOUT_ACTIVITYGOODSDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_data, LAYOUT_ACTIVITYHISTORYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_passd, LAYOUT_ACTIVITYLOGINPASSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_reg, LAYOUT_ACTIVITYLOGINREG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ota, LAYOUT_ACTIVITYOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ota_zen, LAYOUT_ACTIVITYOTAZEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_questionlist, LAYOUT_ACTIVITYQUESTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_guide, LAYOUT_ACTIVITYQUICKGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rec_listen_time, LAYOUT_ACTIVITYRECLISTENTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seed_auto_off, LAYOUT_ACTIVITYSEEDAUTOOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sense_heart_set, LAYOUT_ACTIVITYSENSEHEARTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sense_tem_set, LAYOUT_ACTIVITYSENSETEMSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_pk_blu_list, LAYOUT_ACTIVITYSERVICEPKBLULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_passd, LAYOUT_ACTIVITYSETPASSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_song_list, LAYOUT_ACTIVITYSONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unnormal_list, LAYOUT_ACTIVITYUNNORMALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade, LAYOUT_ACTIVITYUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userinfo, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ver_code, LAYOUT_ACTIVITYVERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ver_phone, LAYOUT_ACTIVITYVERPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome_info, LAYOUT_ACTIVITYWELCOMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zen_ii_ota, LAYOUT_ACTIVITYZENIIOTA);
    // From here on, the entries register the fragment layouts, ids 39 to 56.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmen1, LAYOUT_FRAGMEN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_axel, LAYOUT_FRAGMENTAXEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect, LAYOUT_FRAGMENTCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_pair, LAYOUT_FRAGMENTGUIDEPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hush, LAYOUT_FRAGMENTHUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lark, LAYOUT_FRAGMENTLARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pearl, LAYOUT_FRAGMENTPEARL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_list, LAYOUT_FRAGMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seed, LAYOUT_FRAGMENTSEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sense, LAYOUT_FRAGMENTSENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shell, LAYOUT_FRAGMENTSHELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_ii, LAYOUT_FRAGMENTTRIPII);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wave_fit, LAYOUT_FRAGMENTWAVEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zen, LAYOUT_FRAGMENTZEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zen_ii, LAYOUT_FRAGMENTZENII);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zenpro, LAYOUT_FRAGMENTZENPRO);
    // fragmentme is put last although its constant is declared earlier. The order of puts does not
    // matter for a SparseIntArray; only the key and value pairs do.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmentme, LAYOUT_FRAGMENTME);
  }

  /**
   * Builds the binding for internal ids 1 through 50. For each id it compares the view's tag with
   * the exact string that layout is expected to carry, then constructs the matching binding class
   * with the given component and view. A known id with a different tag throws
   * IllegalArgumentException, naming the layout and the tag received. An id with no case here
   * falls out of the switch and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases run in internal id order, from 1 to 50, one per layout. getDataBinder sends every id
    // in that range here, so each of them needs its case in this switch.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // Putting the literal on the left means equals is never called on the tag itself. A tag of
        // another type, such as an Integer, simply fails equals and reaches the throw below.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // Reached when the id is known but the tag differs. For example, a view tagged
        // layout/activity_blog_0 passed with the activity_about layout id fails here, and the
        // message shows the blog tag that was received.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUTGS: {
        if ("layout/activity_about_gs_0".equals(tag)) {
          return new ActivityAboutGsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about_gs is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAXELOTA: {
        if ("layout/activity_axel_ota_0".equals(tag)) {
          return new ActivityAxelOtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_axel_ota is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOG: {
        if ("layout/activity_blog_0".equals(tag)) {
          return new ActivityBlogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGENAME: {
        if ("layout/activity_changename_0".equals(tag)) {
          return new ActivityChangenameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_changename is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITDEVICENAME: {
        if ("layout/activity_edit_device_name_0".equals(tag)) {
          return new ActivityEditDeviceNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_device_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKDES: {
        if ("layout/activity_feedback_des_0".equals(tag)) {
          return new ActivityFeedbackDesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_des is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKLIST: {
        if ("layout/activity_feedback_list_0".equals(tag)) {
          return new ActivityFeedbackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRMWAREWAVEFIT: {
        if ("layout/activity_firmware_wave_fit_0".equals(tag)) {
          return new ActivityFirmwareWaveFitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_firmware_wave_fit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFUNPRODUCTLIST: {
        if ("layout/activity_fun_product_list_0".equals(tag)) {
          return new ActivityFunProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fun_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOODSDES: {
        if ("layout/activity_goods_des_0".equals(tag)) {
          return new ActivityGoodsDesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_goods_des is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHISTORYDATA: {
        if ("layout/activity_history_data_0".equals(tag)) {
          return new ActivityHistoryDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_history_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINPASSD: {
        if ("layout/activity_login_passd_0".equals(tag)) {
          return new ActivityLoginPassdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_passd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINREG: {
        if ("layout/activity_login_reg_0".equals(tag)) {
          return new ActivityLoginRegBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_reg is invalid. Received: " + tag);
      }
      // Id 16 gives (16 - 1) / 50 = 0, so getDataBinder sends it to this helper, like every
      // activity layout.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTA: {
        if ("layout/activity_ota_0".equals(tag)) {
          return new ActivityOtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ota is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTAZEN: {
        if ("layout/activity_ota_zen_0".equals(tag)) {
          return new ActivityOtaZenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ota_zen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUESTIONLIST: {
        if ("layout/activity_questionlist_0".equals(tag)) {
          return new ActivityQuestionlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_questionlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICKGUIDE: {
        if ("layout/activity_quick_guide_0".equals(tag)) {
          return new ActivityQuickGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECLISTENTIME: {
        if ("layout/activity_rec_listen_time_0".equals(tag)) {
          return new ActivityRecListenTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rec_listen_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPWD: {
        if ("layout/activity_reset_pwd_0".equals(tag)) {
          return new ActivityResetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEEDAUTOOFF: {
        if ("layout/activity_seed_auto_off_0".equals(tag)) {
          return new ActivitySeedAutoOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_seed_auto_off is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENSEHEARTSET: {
        if ("layout/activity_sense_heart_set_0".equals(tag)) {
          return new ActivitySenseHeartSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sense_heart_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENSETEMSET: {
        if ("layout/activity_sense_tem_set_0".equals(tag)) {
          return new ActivitySenseTemSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sense_tem_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEPKBLULIST: {
        if ("layout/activity_service_pk_blu_list_0".equals(tag)) {
          return new ActivityServicePkBluListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_pk_blu_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPASSD: {
        if ("layout/activity_set_passd_0".equals(tag)) {
          return new ActivitySetPassdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_passd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSONGLIST: {
        if ("layout/activity_song_list_0".equals(tag)) {
          return new ActivitySongListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_song_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNNORMALLIST: {
        if ("layout/activity_unnormal_list_0".equals(tag)) {
          return new ActivityUnnormalListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unnormal_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPGRADE: {
        if ("layout/activity_upgrade_0".equals(tag)) {
          return new ActivityUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_userinfo_0".equals(tag)) {
          return new ActivityUserinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERCODE: {
        if ("layout/activity_ver_code_0".equals(tag)) {
          return new ActivityVerCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ver_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERPHONE: {
        if ("layout/activity_ver_phone_0".equals(tag)) {
          return new ActivityVerPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ver_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAY: {
        if ("layout/activity_video_play_0".equals(tag)) {
          return new ActivityVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOMEINFO: {
        if ("layout/activity_welcome_info_0".equals(tag)) {
          return new ActivityWelcomeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZENIIOTA: {
        if ("layout/activity_zen_ii_ota_0".equals(tag)) {
          return new ActivityZenIiOtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zen_ii_ota is invalid. Received: " + tag);
      }
      // Ids 39 and up in this helper are the fragment layouts. They use the same tag check: the
      // layout name prefixed by layout/ and followed by _0.
      case  LAYOUT_FRAGMEN1: {
        if ("layout/fragmen1_0".equals(tag)) {
          return new Fragmen1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragmen1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAXEL: {
        if ("layout/fragment_axel_0".equals(tag)) {
          return new FragmentAxelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_axel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECT: {
        if ("layout/fragment_connect_0".equals(tag)) {
          return new FragmentConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDEPAIR: {
        if ("layout/fragment_guide_pair_0".equals(tag)) {
          return new FragmentGuidePairBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_pair is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHUSH: {
        if ("layout/fragment_hush_0".equals(tag)) {
          return new FragmentHushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hush is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLARK: {
        if ("layout/fragment_lark_0".equals(tag)) {
          return new FragmentLarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lark is invalid. Received: " + tag);
      }
      // Id 45; (45 - 1) / 50 = 0 keeps it in this helper even though its constant is declared
      // after fragmentme's.
      case  LAYOUT_FRAGMENTPEARL: {
        if ("layout/fragment_pearl_0".equals(tag)) {
          return new FragmentPearlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pearl is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTLIST: {
        if ("layout/fragment_product_list_0".equals(tag)) {
          return new FragmentProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEED: {
        if ("layout/fragment_seed_0".equals(tag)) {
          return new FragmentSeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_seed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENSE: {
        if ("layout/fragment_sense_0".equals(tag)) {
          return new FragmentSenseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHELL: {
        if ("layout/fragment_shell_0".equals(tag)) {
          return new FragmentShellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOP: {
        if ("layout/fragment_shop_0".equals(tag)) {
          return new FragmentShopBindingImpl(component, view);
        }
        // Id 50 is the last one this helper handles: (50 - 1) / 50 = 0, while 51 would give 1.
        throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above, such as 51 to 56. getDataBinder sends those ids
    // to the second helper instead, so it does not reach this line with them.
    return null;
  }

  /**
   * Uses the same tag check and construction as internalGetViewDataBinding0, for ids 51 through
   * 56, the ones where (internalId - 1) / 50 equals 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // 51 is the first id here: (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTTRIPII: {
        if ("layout/fragment_trip_ii_0".equals(tag)) {
          return new FragmentTripIiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_ii is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWAVEFIT: {
        if ("layout/fragment_wave_fit_0".equals(tag)) {
          return new FragmentWaveFitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wave_fit is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTZEN: {
        if ("layout/fragment_zen_0".equals(tag)) {
          return new FragmentZenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTZENII: {
        if ("layout/fragment_zen_ii_0".equals(tag)) {
          return new FragmentZenIiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zen_ii is invalid. Received: " + tag);
      }
      // Id 55: (55 - 1) / 50 = 1, the last id in declaration sequence before fragmentme.
      case  LAYOUT_FRAGMENTZENPRO: {
        if ("layout/fragment_zenpro_0".equals(tag)) {
          return new FragmentZenproBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zenpro is invalid. Received: " + tag);
      }
      // fragmentme, id 56, comes last in this helper. (56 - 1) / 50 = 1 brings it here even though
      // its constant is declared among the lower ids.
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragmentme_0".equals(tag)) {
          return new FragmentmeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragmentme is invalid. Received: " + tag);
      }
    }
    // Returned for any id this switch does not list; getDataBinder routes only 51 to 56 here, and
    // each of those has a case.
    return null;
  }

  /**
   * Entry point for a single root view. It translates the resource id, requires a tag, then
   * delegates by id range. It returns null when the layout id is not registered, and throws when
   * the view has no tag or the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not put in the static block
    // comes back as 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means unregistered. The tag is not read in that case, so an untagged view passed with an
    // unregistered layout id returns null instead of throwing.
    if(internalId > 0) {
      // The tag is the only evidence this method has of which layout the view was inflated from;
      // each helper compares it to its expected string.
      Object tag = view.getTag();
      if(tag == null) {
        // Thrown as a plain RuntimeException before any helper runs, so neither helper is ever
        // passed a null tag.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into blocks of 50: ids 1 to 50 give 0, and ids 51 to 56
      // give 1. For example, id 16 gives 15 / 50 = 0, id 53 gives 52 / 50 = 1, and id 56 gives 55
      // / 50 = 1. Subtracting 1 first keeps id 50 in block 0 instead of block 1.
      int versionOffset = (internalId - 1) / 50;
      // Only offsets 0 and 1 have a case. With every registered id between 1 and 56, no other
      // offset arises from the table; any other offset would fall through to the final null.
      switch(versionOffset) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout id is absent from the lookup table, and also for an offset with no
    // case.
    return null;
  }

  /**
   * Handles a layout whose content is several root views. For a registered layout it only checks
   * that the first view carries a tag and then returns null, the same result as for an
   * unregistered layout. No binding is built on this path for any layout listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so index 0 below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-internal translation as the single-view overload, with 0 meaning
    // unregistered.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // check for tag
      if(views[0].getTag() == null) {
        // Only views[0] is checked; tags on later views in the array are not read.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that gets this far without throwing, whether the layout is
    // registered or not.
    return null;
  }

  /**
   * Looks up a view tag string and returns its R.layout id, using the nested InnerLayoutIdLookup
   * map. That map's static initializer runs the first time this method touches it.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is also the result for an unknown tag, so
    // the caller cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for any tag not put below, for instance a tag without the trailing
    // _0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a hit to its resource id and turns a miss into 0, so an unknown tag never causes an
    // unboxing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. The only registered id is 0,
   * which gives _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any localId other than 0 yields null,
    // which is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers the data binding runtime also consults. Here that is only the base
   * adapters mapper from the androidx data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance and a new list are created on every call; nothing here keeps them
    // between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. Because it is a nested class, its table is
   * built on first use of this class, not when the outer class is initialized.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 for the single entry below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only id registered, paired with the name _all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout table that getLayoutId reads. Each key is exactly the tag string the
   * switch helpers accept, and each value is an R.layout id that INTERNAL_LAYOUT_ID_LOOKUP also
   * maps. When the three lists stay in step, a tag read from a view maps back to an id that
   * getDataBinder recognises.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the tag strings; values are the boxed R.layout ids. There are 56 puts below, one
     * per registered layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each tag is layout/ followed by the layout name and _0, the same literals compared in
      // internalGetViewDataBinding0. For example, layout/activity_about_0 maps to
      // R.layout.activity_about, which INTERNAL_LAYOUT_ID_LOOKUP in turn maps to internal id 1.
      sKeys.put("layout/activity_about_0", com.garvolin.contect233621.R.layout.activity_about);
      sKeys.put("layout/activity_about_gs_0", com.garvolin.contect233621.R.layout.activity_about_gs);
      sKeys.put("layout/activity_axel_ota_0", com.garvolin.contect233621.R.layout.activity_axel_ota);
      sKeys.put("layout/activity_blog_0", com.garvolin.contect233621.R.layout.activity_blog);
      sKeys.put("layout/activity_changename_0", com.garvolin.contect233621.R.layout.activity_changename);
      sKeys.put("layout/activity_edit_device_name_0", com.garvolin.contect233621.R.layout.activity_edit_device_name);
      sKeys.put("layout/activity_feedback_0", com.garvolin.contect233621.R.layout.activity_feedback);
      sKeys.put("layout/activity_feedback_des_0", com.garvolin.contect233621.R.layout.activity_feedback_des);
      sKeys.put("layout/activity_feedback_list_0", com.garvolin.contect233621.R.layout.activity_feedback_list);
      sKeys.put("layout/activity_firmware_wave_fit_0", com.garvolin.contect233621.R.layout.activity_firmware_wave_fit);
      sKeys.put("layout/activity_fun_product_list_0", com.garvolin.contect233621.R.layout.activity_fun_product_list);
      sKeys.put("layout/activity_goods_des_0", com.garvolin.contect233621.R.layout.activity_goods_des);
      sKeys.put("layout/activity_history_data_0", com.garvolin.contect233621.R.layout.activity_history_data);
      sKeys.put("layout/activity_login_passd_0", com.garvolin.contect233621.R.layout.activity_login_passd);
      sKeys.put("layout/activity_login_reg_0", com.garvolin.contect233621.R.layout.activity_login_reg);
      sKeys.put("layout/activity_main_0", com.garvolin.contect233621.R.layout.activity_main);
      sKeys.put("layout/activity_ota_0", com.garvolin.contect233621.R.layout.activity_ota);
      sKeys.put("layout/activity_ota_zen_0", com.garvolin.contect233621.R.layout.activity_ota_zen);
      sKeys.put("layout/activity_questionlist_0", com.garvolin.contect233621.R.layout.activity_questionlist);
      sKeys.put("layout/activity_quick_guide_0", com.garvolin.contect233621.R.layout.activity_quick_guide);
      sKeys.put("layout/activity_rec_listen_time_0", com.garvolin.contect233621.R.layout.activity_rec_listen_time);
      sKeys.put("layout/activity_reset_pwd_0", com.garvolin.contect233621.R.layout.activity_reset_pwd);
      sKeys.put("layout/activity_seed_auto_off_0", com.garvolin.contect233621.R.layout.activity_seed_auto_off);
      sKeys.put("layout/activity_sense_heart_set_0", com.garvolin.contect233621.R.layout.activity_sense_heart_set);
      sKeys.put("layout/activity_sense_tem_set_0", com.garvolin.contect233621.R.layout.activity_sense_tem_set);
      sKeys.put("layout/activity_service_pk_blu_list_0", com.garvolin.contect233621.R.layout.activity_service_pk_blu_list);
      sKeys.put("layout/activity_set_passd_0", com.garvolin.contect233621.R.layout.activity_set_passd);
      sKeys.put("layout/activity_song_list_0", com.garvolin.contect233621.R.layout.activity_song_list);
      sKeys.put("layout/activity_splash_0", com.garvolin.contect233621.R.layout.activity_splash);
      sKeys.put("layout/activity_test_0", com.garvolin.contect233621.R.layout.activity_test);
      sKeys.put("layout/activity_unnormal_list_0", com.garvolin.contect233621.R.layout.activity_unnormal_list);
      sKeys.put("layout/activity_upgrade_0", com.garvolin.contect233621.R.layout.activity_upgrade);
      sKeys.put("layout/activity_userinfo_0", com.garvolin.contect233621.R.layout.activity_userinfo);
      sKeys.put("layout/activity_ver_code_0", com.garvolin.contect233621.R.layout.activity_ver_code);
      sKeys.put("layout/activity_ver_phone_0", com.garvolin.contect233621.R.layout.activity_ver_phone);
      sKeys.put("layout/activity_video_play_0", com.garvolin.contect233621.R.layout.activity_video_play);
      sKeys.put("layout/activity_welcome_info_0", com.garvolin.contect233621.R.layout.activity_welcome_info);
      sKeys.put("layout/activity_zen_ii_ota_0", com.garvolin.contect233621.R.layout.activity_zen_ii_ota);
      // Fragment tags start here and follow the same pattern as the activity tags above.
      sKeys.put("layout/fragmen1_0", com.garvolin.contect233621.R.layout.fragmen1);
      sKeys.put("layout/fragment_axel_0", com.garvolin.contect233621.R.layout.fragment_axel);
      sKeys.put("layout/fragment_connect_0", com.garvolin.contect233621.R.layout.fragment_connect);
      sKeys.put("layout/fragment_guide_pair_0", com.garvolin.contect233621.R.layout.fragment_guide_pair);
      sKeys.put("layout/fragment_hush_0", com.garvolin.contect233621.R.layout.fragment_hush);
      sKeys.put("layout/fragment_lark_0", com.garvolin.contect233621.R.layout.fragment_lark);
      sKeys.put("layout/fragment_pearl_0", com.garvolin.contect233621.R.layout.fragment_pearl);
      sKeys.put("layout/fragment_product_list_0", com.garvolin.contect233621.R.layout.fragment_product_list);
      sKeys.put("layout/fragment_seed_0", com.garvolin.contect233621.R.layout.fragment_seed);
      sKeys.put("layout/fragment_sense_0", com.garvolin.contect233621.R.layout.fragment_sense);
      sKeys.put("layout/fragment_shell_0", com.garvolin.contect233621.R.layout.fragment_shell);
      sKeys.put("layout/fragment_shop_0", com.garvolin.contect233621.R.layout.fragment_shop);
      sKeys.put("layout/fragment_trip_ii_0", com.garvolin.contect233621.R.layout.fragment_trip_ii);
      sKeys.put("layout/fragment_wave_fit_0", com.garvolin.contect233621.R.layout.fragment_wave_fit);
      sKeys.put("layout/fragment_zen_0", com.garvolin.contect233621.R.layout.fragment_zen);
      sKeys.put("layout/fragment_zen_ii_0", com.garvolin.contect233621.R.layout.fragment_zen_ii);
      sKeys.put("layout/fragment_zenpro_0", com.garvolin.contect233621.R.layout.fragment_zenpro);
      // fragmentme is the last key. Its value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP
      // maps to 56, the id handled by the second helper.
      sKeys.put("layout/fragmentme_0", com.garvolin.contect233621.R.layout.fragmentme);
    }
  }
}
