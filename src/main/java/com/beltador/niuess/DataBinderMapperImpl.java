/*
 * Turns an inflated layout's root view into the matching data-binding object by translating the
 * app-wide layout resource id into a small local number and then checking the view's tag string.
 * The static table LAYOUT_ID_MAP maps resource ids to local numbers 1 to 59. getDataBinder uses
 * that number to choose one of two factory methods, which check the tag and build the binding
 * class. getLayoutId goes the other way and maps a tag string back to a resource id through a
 * lazily loaded lookup map. The constants, the table, the switch cases and the tag map have to
 * list the same layouts for lookups in both directions to agree.
 */
package com.beltador.niuess;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.niuess.databinding.AboutBindingImpl;
import com.beltador.niuess.databinding.AgreementLoginBinding;
import com.beltador.niuess.databinding.UpgradeDialogBinding;
import com.beltador.niuess.databinding.AccountInputBindingImpl;
import com.beltador.niuess.databinding.TitleContentImageBinding;
import com.beltador.niuess.databinding.DeviceDetailBindingImpl;
import com.beltador.niuess.databinding.ActivityDeviceOperationBindingImpl;
import com.beltador.niuess.databinding.SettingsBinding;
import com.beltador.niuess.databinding.TitleBarBindingImpl;
import com.beltador.niuess.databinding.TitleBarBinding;
import com.beltador.niuess.databinding.HelpBindingImpl;
import com.beltador.niuess.databinding.LoginActivityBindingImpl;
import com.beltador.niuess.databinding.ActivityLogoutBindingImpl;
import com.beltador.niuess.databinding.ActivityLogoutCheckBindingImpl;
import com.beltador.niuess.databinding.MainActivityBindingImpl;
import com.beltador.niuess.databinding.ManualAddBindingImpl;
import com.beltador.niuess.databinding.MineSettingBindingImpl;
import com.beltador.niuess.databinding.NetworkConfigBindingImpl;
import com.beltador.niuess.databinding.NoDataBindingImpl;
import com.beltador.niuess.databinding.ActivityRegisterBindingImpl;
import com.beltador.niuess.databinding.ActivityScanningBindingImpl;
import com.beltador.niuess.databinding.BluetoothScanBinding;
import com.beltador.niuess.databinding.SettingPasswordBindingImpl;
import com.beltador.niuess.databinding.SpecificationBindingImpl;
import com.beltador.niuess.databinding.SwitchLanguageBindingImpl;
import com.beltador.niuess.databinding.ActivityUpdateBindingImpl;
import com.beltador.niuess.databinding.ActivityUpdateHomeBindingImpl;
import com.beltador.niuess.databinding.UpdatePasswordActivityBindingImpl;
import com.beltador.niuess.databinding.UpgradeTipBindingImpl;
import com.beltador.niuess.databinding.VerificationCodeBindingImpl;
import com.beltador.niuess.databinding.VerificationLoginBindingImpl;
import com.beltador.niuess.databinding.WebBindingImpl;
import com.beltador.niuess.databinding.FragmentEquipmentBindingImpl;
import com.beltador.niuess.databinding.FirmwareUpdateBinding;
import com.beltador.niuess.databinding.MineBindingImpl;
import com.beltador.niuess.databinding.UpdateFirmwareBindingImpl;
import com.beltador.niuess.databinding.WebViewBindingImpl;
import com.beltador.niuess.databinding.LightsDialogBindingImpl;
import com.beltador.niuess.databinding.Module12vDcBindingImpl;
import com.beltador.niuess.databinding.InputAcBindingImpl;
import com.beltador.niuess.databinding.ChartLayoutBinding;
import com.beltador.niuess.databinding.FlashlightBindingImpl;
import com.beltador.niuess.databinding.FlashlightContainAmbientBindingImpl;
import com.beltador.niuess.databinding.InOutTabConnectBindingImpl;
import com.beltador.niuess.databinding.InOutTabNoConnectBindingImpl;
import com.beltador.niuess.databinding.ModuleLamplightBindingImpl;
import com.beltador.niuess.databinding.ScaleBinding;
import com.beltador.niuess.databinding.ChargeBindingImpl;
import com.beltador.niuess.databinding.UsbPortBinding;
import com.beltador.niuess.databinding.UsbContainDcControlBindingImpl;
import com.beltador.niuess.databinding.ScaleViewBindingImpl;
import com.beltador.niuess.databinding.ScaleViewLeftBindingImpl;
import com.beltador.niuess.databinding.ScaleIndicatorBindingImpl;
import com.beltador.niuess.databinding.ProgressItemBinding;
import com.beltador.niuess.databinding.ScanEmptyBindingImpl;
import com.beltador.niuess.databinding.ScanNoOpenBindingImpl;
import com.beltador.niuess.databinding.ScanningBindingImpl;
import com.beltador.niuess.databinding.ScanningResultListBindingImpl;
import com.beltador.niuess.databinding.ModuleFlashlightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper registered with the data-binding runtime for this app's layouts; collectDependencies also
 * hands back the base adapters' mapper, so layouts that are not in this class's tables can still
 * be resolved elsewhere.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder treats 0 as "not one of ours". Each constant is used as a key value in
   * LAYOUT_ID_MAP and as a case label in one of the two factory methods, so the numbers must stay
   * unique.
   */
  private static final int LAYOUT_ACTIVITY_ABOUT = 1;

  private static final int LAYOUT_ACTIVITY_ACCOUNT = 2;

  private static final int LAYOUT_ACTIVITY_APP_UPDATE = 3;

  private static final int LAYOUT_ACTIVITY_BIND_PHONE = 4;

  private static final int LAYOUT_ACTIVITY_CONNECT_NET = 5;

  private static final int LAYOUT_ACTIVITY_DEVICE_DETAIL = 6;

  private static final int LAYOUT_ACTIVITY_DEVICE_NEW_OPERATION = 7;

  private static final int LAYOUT_ACTIVITY_DEVICE_SETTING = 8;

  private static final int LAYOUT_ACTIVITY_FUNCTION_WEBVIEW = 9;

  private static final int LAYOUT_ACTIVITY_GUIDE = 10;

  private static final int LAYOUT_ACTIVITY_HELP = 11;

  private static final int LAYOUT_ACTIVITY_LOGIN = 12;

  private static final int LAYOUT_ACTIVITY_LOGOUT = 13;

  private static final int LAYOUT_ACTIVITY_LOGOUT_CHECK = 14;

  private static final int LAYOUT_ACTIVITY_MAIN = 15;

  private static final int LAYOUT_ACTIVITY_MANUALLY_ADD = 16;

  private static final int LAYOUT_ACTIVITY_MINE_SETTING = 17;

  private static final int LAYOUT_ACTIVITY_NETWORK_CONFIG = 18;

  private static final int LAYOUT_ACTIVITY_NO_DATA = 19;

  private static final int LAYOUT_ACTIVITY_REGISTER = 20;

  private static final int LAYOUT_ACTIVITY_SCANNING = 21;

  private static final int LAYOUT_ACTIVITY_SEARCH_BLUETOOTH_DEVICE = 22;

  private static final int LAYOUT_ACTIVITY_SETTING_PASSWORD = 23;

  private static final int LAYOUT_ACTIVITY_SPECIFICATION = 24;

  private static final int LAYOUT_ACTIVITY_SWITCH_LANGUAGE = 25;

  private static final int LAYOUT_ACTIVITY_UPDATE = 26;

  private static final int LAYOUT_ACTIVITY_UPDATE_HOME = 27;

  private static final int LAYOUT_ACTIVITY_UPDATE_PASSWORD = 28;

  private static final int LAYOUT_ACTIVITY_UPGRADE_TIP = 29;

  private static final int LAYOUT_ACTIVITY_VERIFICATION_CODE = 30;

  private static final int LAYOUT_ACTIVITY_VERIFICATION_LOGIN = 31;

  private static final int LAYOUT_ACTIVITY_WEB = 32;

  /**
   * Numbers 33 to 37 cover the fragment layouts; they still fall inside the first group of fifty,
   * so createFirstGroupBinding handles them.
   */
  private static final int LAYOUT_FRAGMENT_EQUIPMENT = 33;

  private static final int LAYOUT_FRAGMENT_GET_UPDATE_FIRMWARE_INFO = 34;

  private static final int LAYOUT_FRAGMENT_MINE = 35;

  private static final int LAYOUT_FRAGMENT_UPDATE_FIRMWARE = 36;

  private static final int LAYOUT_FRAGMENT_WEBVIEW = 37;

  private static final int LAYOUT_LIGHTS_DIALOG = 38;

  private static final int LAYOUT_MODULE_12V_DC = 39;

  private static final int LAYOUT_MODULE_AC_INPUT = 40;

  private static final int LAYOUT_MODULE_AC_OUTPUT = 41;

  private static final int LAYOUT_MODULE_FLASHLIGHT = 42;

  private static final int LAYOUT_MODULE_FLASHLIGHT_CONTAIN_AMBIENT = 43;

  private static final int LAYOUT_MODULE_IN_OUT_TAB_CONNECT = 44;

  private static final int LAYOUT_MODULE_IN_OUT_TAB_NO_CONNECT = 45;

  private static final int LAYOUT_MODULE_LAMPLIGHT = 46;

  private static final int LAYOUT_MODULE_SCALE = 47;

  private static final int LAYOUT_MODULE_SOLAR_ENERGY_INPUT = 48;

  private static final int LAYOUT_MODULE_USB = 49;

  /**
   * 50 is the last number in the first group: (50 - 1) / 50 = 0 sends it to
   * createFirstGroupBinding, which is why its case sits in that method and not in the second one.
   */
  private static final int LAYOUT_MODULE_USB_CONTAIN_DC_CONTROL = 50;

  /**
   * 51 is the first number in the second group: (51 - 1) / 50 = 1 sends it to
   * createSecondGroupBinding. Any constant from 51 to 100 must have its case there, or the lookup
   * silently returns null.
   */
  private static final int LAYOUT_SCALE_VIEW = 51;

  private static final int LAYOUT_SCALE_VIEW_LEFT = 52;

  private static final int LAYOUT_SCALE_VIEW_RIGHT = 53;

  private static final int LAYOUT_SEARCH_BLUETOOTH_ITEM = 54;

  private static final int LAYOUT_SUBVIEW_SCAN_EMPTY = 55;

  private static final int LAYOUT_SUBVIEW_SCAN_NO_OPEN = 56;

  private static final int LAYOUT_SUBVIEW_SCANNING = 57;

  private static final int LAYOUT_SUBVIEW_SCANNING_AND_RESULT_LIST = 58;

  /**
   * The highest local number, 59, is also the count of layouts; it matches the sizes passed to
   * LAYOUT_ID_MAP and TAG_TO_LAYOUT_ID.
   */
  private static final int LAYOUT_SUBVIEW_SEARCH_BLUETOOTH_FOOTER = 59;

  /**
   * Keyed by R.layout resource id and holding the local number. It starts with room for all 59
   * entries, so filling it in the static block needs no growth. It is written only during class
   * initialisation and only read afterwards.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(59);

  static {
    // Each put ties a resource id to its local constant. A layout missing here makes getDataBinder
    // return null even if the factory methods have a case for it.
    LAYOUT_ID_MAP.put(R.layout.activity_about, LAYOUT_ACTIVITY_ABOUT);
    LAYOUT_ID_MAP.put(R.layout.activity_account, LAYOUT_ACTIVITY_ACCOUNT);
    LAYOUT_ID_MAP.put(R.layout.activity_app_update, LAYOUT_ACTIVITY_APP_UPDATE);
    LAYOUT_ID_MAP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITY_BIND_PHONE);
    LAYOUT_ID_MAP.put(R.layout.activity_connect_net, LAYOUT_ACTIVITY_CONNECT_NET);
    LAYOUT_ID_MAP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITY_DEVICE_DETAIL);
    LAYOUT_ID_MAP.put(R.layout.activity_device_new_operation, LAYOUT_ACTIVITY_DEVICE_NEW_OPERATION);
    LAYOUT_ID_MAP.put(R.layout.activity_device_setting, LAYOUT_ACTIVITY_DEVICE_SETTING);
    LAYOUT_ID_MAP.put(R.layout.activity_function_webview, LAYOUT_ACTIVITY_FUNCTION_WEBVIEW);
    LAYOUT_ID_MAP.put(R.layout.activity_guide, LAYOUT_ACTIVITY_GUIDE);
    LAYOUT_ID_MAP.put(R.layout.activity_help, LAYOUT_ACTIVITY_HELP);
    LAYOUT_ID_MAP.put(R.layout.activity_login, LAYOUT_ACTIVITY_LOGIN);
    LAYOUT_ID_MAP.put(R.layout.activity_logout, LAYOUT_ACTIVITY_LOGOUT);
    LAYOUT_ID_MAP.put(R.layout.activity_logout_check, LAYOUT_ACTIVITY_LOGOUT_CHECK);
    LAYOUT_ID_MAP.put(R.layout.activity_main, LAYOUT_ACTIVITY_MAIN);
    LAYOUT_ID_MAP.put(R.layout.activity_manually_add, LAYOUT_ACTIVITY_MANUALLY_ADD);
    LAYOUT_ID_MAP.put(R.layout.activity_mine_setting, LAYOUT_ACTIVITY_MINE_SETTING);
    LAYOUT_ID_MAP.put(R.layout.activity_network_config, LAYOUT_ACTIVITY_NETWORK_CONFIG);
    LAYOUT_ID_MAP.put(R.layout.activity_no_data, LAYOUT_ACTIVITY_NO_DATA);
    LAYOUT_ID_MAP.put(R.layout.activity_register, LAYOUT_ACTIVITY_REGISTER);
    LAYOUT_ID_MAP.put(R.layout.activity_scanning, LAYOUT_ACTIVITY_SCANNING);
    LAYOUT_ID_MAP.put(R.layout.activity_search_bluetooth_device, LAYOUT_ACTIVITY_SEARCH_BLUETOOTH_DEVICE);
    LAYOUT_ID_MAP.put(R.layout.activity_setting_password, LAYOUT_ACTIVITY_SETTING_PASSWORD);
    LAYOUT_ID_MAP.put(R.layout.activity_specification, LAYOUT_ACTIVITY_SPECIFICATION);
    LAYOUT_ID_MAP.put(R.layout.activity_switch_language, LAYOUT_ACTIVITY_SWITCH_LANGUAGE);
    LAYOUT_ID_MAP.put(R.layout.activity_update, LAYOUT_ACTIVITY_UPDATE);
    LAYOUT_ID_MAP.put(R.layout.activity_update_home, LAYOUT_ACTIVITY_UPDATE_HOME);
    LAYOUT_ID_MAP.put(R.layout.activity_update_password, LAYOUT_ACTIVITY_UPDATE_PASSWORD);
    LAYOUT_ID_MAP.put(R.layout.activity_upgrade_tip, LAYOUT_ACTIVITY_UPGRADE_TIP);
    LAYOUT_ID_MAP.put(R.layout.activity_verification_code, LAYOUT_ACTIVITY_VERIFICATION_CODE);
    LAYOUT_ID_MAP.put(R.layout.activity_verification_login, LAYOUT_ACTIVITY_VERIFICATION_LOGIN);
    LAYOUT_ID_MAP.put(R.layout.activity_web, LAYOUT_ACTIVITY_WEB);
    // Fragment layouts are registered the same way as activity layouts, and dispatch treats them
    // the same way.
    LAYOUT_ID_MAP.put(R.layout.fragment_equipment, LAYOUT_FRAGMENT_EQUIPMENT);
    LAYOUT_ID_MAP.put(R.layout.fragment_get_update_firmware_info, LAYOUT_FRAGMENT_GET_UPDATE_FIRMWARE_INFO);
    LAYOUT_ID_MAP.put(R.layout.fragment_mine, LAYOUT_FRAGMENT_MINE);
    LAYOUT_ID_MAP.put(R.layout.fragment_update_firmware, LAYOUT_FRAGMENT_UPDATE_FIRMWARE);
    LAYOUT_ID_MAP.put(R.layout.fragment_webview, LAYOUT_FRAGMENT_WEBVIEW);
    LAYOUT_ID_MAP.put(R.layout.lights_dialog, LAYOUT_LIGHTS_DIALOG);
    // Module layouts start here and run through number 50, the end of the first dispatch group.
    LAYOUT_ID_MAP.put(R.layout.module_12v_dc, LAYOUT_MODULE_12V_DC);
    LAYOUT_ID_MAP.put(R.layout.module_ac_input, LAYOUT_MODULE_AC_INPUT);
    LAYOUT_ID_MAP.put(R.layout.module_ac_output, LAYOUT_MODULE_AC_OUTPUT);
    LAYOUT_ID_MAP.put(R.layout.module_flashlight, LAYOUT_MODULE_FLASHLIGHT);
    LAYOUT_ID_MAP.put(R.layout.module_flashlight_contain_ambient, LAYOUT_MODULE_FLASHLIGHT_CONTAIN_AMBIENT);
    LAYOUT_ID_MAP.put(R.layout.module_in_out_tab_connect, LAYOUT_MODULE_IN_OUT_TAB_CONNECT);
    LAYOUT_ID_MAP.put(R.layout.module_in_out_tab_no_connect, LAYOUT_MODULE_IN_OUT_TAB_NO_CONNECT);
    LAYOUT_ID_MAP.put(R.layout.module_lamplight, LAYOUT_MODULE_LAMPLIGHT);
    LAYOUT_ID_MAP.put(R.layout.module_scale, LAYOUT_MODULE_SCALE);
    LAYOUT_ID_MAP.put(R.layout.module_solar_energy_input, LAYOUT_MODULE_SOLAR_ENERGY_INPUT);
    LAYOUT_ID_MAP.put(R.layout.module_usb, LAYOUT_MODULE_USB);
    LAYOUT_ID_MAP.put(R.layout.module_usb_contain_dc_control, LAYOUT_MODULE_USB_CONTAIN_DC_CONTROL);
    // From here on the entries map to numbers 51 to 59, which getDataBinder sends to
    // createSecondGroupBinding.
    LAYOUT_ID_MAP.put(R.layout.scale_view, LAYOUT_SCALE_VIEW);
    LAYOUT_ID_MAP.put(R.layout.scale_view_left, LAYOUT_SCALE_VIEW_LEFT);
    LAYOUT_ID_MAP.put(R.layout.scale_view_right, LAYOUT_SCALE_VIEW_RIGHT);
    LAYOUT_ID_MAP.put(R.layout.search_bluetooth_item, LAYOUT_SEARCH_BLUETOOTH_ITEM);
    LAYOUT_ID_MAP.put(R.layout.subview_scan_empty, LAYOUT_SUBVIEW_SCAN_EMPTY);
    LAYOUT_ID_MAP.put(R.layout.subview_scan_no_open, LAYOUT_SUBVIEW_SCAN_NO_OPEN);
    LAYOUT_ID_MAP.put(R.layout.subview_scanning, LAYOUT_SUBVIEW_SCANNING);
    LAYOUT_ID_MAP.put(R.layout.subview_scanning_and_result_list, LAYOUT_SUBVIEW_SCANNING_AND_RESULT_LIST);
    // Final entry. The table has exactly one row per constant above, and no two rows share a
    // resource id key.
    LAYOUT_ID_MAP.put(R.layout.subview_search_bluetooth_footer, LAYOUT_SUBVIEW_SEARCH_BLUETOOTH_FOOTER);
  }

  /**
   * Lists other mappers that the runtime should also ask when this one cannot resolve a layout.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this class has the same simple name as the library mapper it adds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view. It returns null when layoutId is not in
   * LAYOUT_ID_MAP. It throws when the view has no tag, or when the tag does not match the expected
   * string for that layout. Otherwise it returns a new binding instance built by one of the two
   * group factory methods.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a resource id that is not in the table, SparseIntArray.get returns its default of 0, so
    // an unknown layout comes out as 0 here.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    // Because local numbers start at 1, this check filters out unknown layouts before the view's
    // tag is read.
    if(localizedLayoutId > 0) {
      // The tag on the root view says which layout variant the view was inflated from; the factory
      // methods compare it against a fixed string.
      final Object tag = view.getTag();
      // A missing tag means the view cannot be matched to any binding class, so the call fails
      // with an unchecked exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Local numbers 1 to 50 give group 0. For example, local number 33 gives (33 - 1) / 50 =
        // 32 / 50 = 0, so fragment_equipment is built by the first group's factory method.
        case 0: {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Local numbers 51 to 100 give group 1. For example, local number 59 gives (59 - 1) / 50 =
        // 58 / 50 = 1, so subview_search_bluetooth_footer is built by the second group's factory
        // method. No case exists for group 2 or higher, so local numbers above 100 would fall
        // through to null.
        case 1: {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts this mapper does not know; the runtime can then try the mappers returned
    // by collectDependencies.
    return null;
  }

  /**
   * Variant for a layout whose inflated result has several root views. Only the first view's tag
   * is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-local-number lookup as the single-view method, with 0 for layouts that
    // are not in the table.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, the first root view has to carry a tag, or the call fails just as it
      // does for a single view.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, no factory method is called here, so the result is null.
    return null;
  }

  /**
   * Maps a root-view tag string back to its R.layout resource id, or 0 when the tag is null or not
   * recognised.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered without touching LayoutTagLookup, so that nested class is not loaded
    // for this case.
    if (tag == null) {
      return 0;
    }
    // First use of LayoutTagLookup triggers its static initialiser. Under Java's class
    // initialisation rules, the 59-entry map is built once, on first access, and not when
    // DataBinderMapperImpl itself loads.
    Integer tmpCode = LayoutTagLookup.TAG_TO_LAYOUT_ID.get(tag);
    // Unboxes a found Integer. A missing key gives null from the HashMap, and that becomes 0 so
    // callers never see a null id.
    return tmpCode == null ? 0 : tmpCode;
  }

  /**
   * Looks up a name for an id in LayoutIdNames.ID_TO_NAME. Only key 0 is stored, so 0 gives
   * "_all"; for any other id, SparseArray.get returns null.
   */
  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    return LayoutIdNames.ID_TO_NAME.get(localizedLayoutId);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case compares the tag string exactly and
   * returns a new binding on a match, or throws IllegalArgumentException naming the layout and the
   * tag it received. The tag is non-null here because getDataBinder has already checked it.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The switch is on the local number, not the resource id, so the case labels can be the
    // compile-time constants declared above.
    switch(localizedLayoutId) {
      // Example: a view inflated from activity_about has local number 1. Its tag must equal
      // "layout/activity_about_0" exactly; that gives an AboutBindingImpl, and any other tag
      // throws.
      case LAYOUT_ACTIVITY_ABOUT: {
        // The call is made on the string literal, so equals does not depend on the tag's own
        // equals and does not fail if the tag is not a String. A non-String tag simply does not
        // match.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBindingImpl(bindingComponent, view);
        }
        // A known layout whose tag does not match is treated as a caller error, not as "unknown":
        // it throws instead of returning null, so the runtime does not try other mappers.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_ACCOUNT: {
        if ("layout/activity_account_0".equals(tag)) {
          return new AgreementLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_APP_UPDATE: {
        if ("layout/activity_app_update_0".equals(tag)) {
          return new UpgradeDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_update is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_BIND_PHONE: {
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new AccountInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_CONNECT_NET: {
        if ("layout/activity_connect_net_0".equals(tag)) {
          return new TitleContentImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_connect_net is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_DEVICE_DETAIL: {
        if ("layout/activity_device_detail_0".equals(tag)) {
          return new DeviceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_DEVICE_NEW_OPERATION: {
        if ("layout/activity_device_new_operation_0".equals(tag)) {
          return new ActivityDeviceOperationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_new_operation is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_DEVICE_SETTING: {
        if ("layout/activity_device_setting_0".equals(tag)) {
          return new SettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_FUNCTION_WEBVIEW: {
        if ("layout/activity_function_webview_0".equals(tag)) {
          return new TitleBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_function_webview is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_GUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new TitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_HELP: {
        if ("layout/activity_help_0".equals(tag)) {
          return new HelpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_LOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_LOGOUT: {
        if ("layout/activity_logout_0".equals(tag)) {
          return new ActivityLogoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_logout is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_LOGOUT_CHECK: {
        if ("layout/activity_logout_check_0".equals(tag)) {
          return new ActivityLogoutCheckBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_logout_check is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_MAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_MANUALLY_ADD: {
        if ("layout/activity_manually_add_0".equals(tag)) {
          return new ManualAddBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_manually_add is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_MINE_SETTING: {
        if ("layout/activity_mine_setting_0".equals(tag)) {
          return new MineSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_NETWORK_CONFIG: {
        if ("layout/activity_network_config_0".equals(tag)) {
          return new NetworkConfigBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_network_config is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_NO_DATA: {
        if ("layout/activity_no_data_0".equals(tag)) {
          return new NoDataBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_no_data is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_REGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SCANNING: {
        if ("layout/activity_scanning_0".equals(tag)) {
          return new ActivityScanningBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_scanning is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SEARCH_BLUETOOTH_DEVICE: {
        if ("layout/activity_search_bluetooth_device_0".equals(tag)) {
          return new BluetoothScanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_bluetooth_device is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SETTING_PASSWORD: {
        if ("layout/activity_setting_password_0".equals(tag)) {
          return new SettingPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SPECIFICATION: {
        if ("layout/activity_specification_0".equals(tag)) {
          return new SpecificationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_specification is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SWITCH_LANGUAGE: {
        if ("layout/activity_switch_language_0".equals(tag)) {
          return new SwitchLanguageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_language is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_UPDATE: {
        if ("layout/activity_update_0".equals(tag)) {
          return new ActivityUpdateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_UPDATE_HOME: {
        if ("layout/activity_update_home_0".equals(tag)) {
          return new ActivityUpdateHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_home is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_UPDATE_PASSWORD: {
        if ("layout/activity_update_password_0".equals(tag)) {
          return new UpdatePasswordActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_UPGRADE_TIP: {
        if ("layout/activity_upgrade_tip_0".equals(tag)) {
          return new UpgradeTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upgrade_tip is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_VERIFICATION_CODE: {
        if ("layout/activity_verification_code_0".equals(tag)) {
          return new VerificationCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verification_code is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_VERIFICATION_LOGIN: {
        if ("layout/activity_verification_login_0".equals(tag)) {
          return new VerificationLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verification_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_WEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new WebBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // Fragment layouts follow the same tag-check-then-construct rule as the activity cases
      // above.
      case LAYOUT_FRAGMENT_EQUIPMENT: {
        if ("layout/fragment_equipment_0".equals(tag)) {
          return new FragmentEquipmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_equipment is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_GET_UPDATE_FIRMWARE_INFO: {
        if ("layout/fragment_get_update_firmware_info_0".equals(tag)) {
          return new FirmwareUpdateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_get_update_firmware_info is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_MINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new MineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_UPDATE_FIRMWARE: {
        if ("layout/fragment_update_firmware_0".equals(tag)) {
          return new UpdateFirmwareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_firmware is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_WEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new WebViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case LAYOUT_LIGHTS_DIALOG: {
        if ("layout/lights_dialog_0".equals(tag)) {
          return new LightsDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lights_dialog is invalid. Received: " + tag);
      }
      // Module cases start here. A module layout's root view needs the tag built from that
      // module's own layout name, or an exception is thrown.
      case LAYOUT_MODULE_12V_DC: {
        if ("layout/module_12v_dc_0".equals(tag)) {
          return new Module12vDcBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_12v_dc is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_AC_INPUT: {
        if ("layout/module_ac_input_0".equals(tag)) {
          return new InputAcBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_ac_input is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_AC_OUTPUT: {
        if ("layout/module_ac_output_0".equals(tag)) {
          return new ChartLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_ac_output is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_FLASHLIGHT: {
        if ("layout/module_flashlight_0".equals(tag)) {
          return new FlashlightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_flashlight is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_FLASHLIGHT_CONTAIN_AMBIENT: {
        if ("layout/module_flashlight_contain_ambient_0".equals(tag)) {
          return new FlashlightContainAmbientBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_flashlight_contain_ambient is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_IN_OUT_TAB_CONNECT: {
        if ("layout/module_in_out_tab_connect_0".equals(tag)) {
          return new InOutTabConnectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_in_out_tab_connect is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_IN_OUT_TAB_NO_CONNECT: {
        if ("layout/module_in_out_tab_no_connect_0".equals(tag)) {
          return new InOutTabNoConnectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_in_out_tab_no_connect is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_LAMPLIGHT: {
        if ("layout/module_lamplight_0".equals(tag)) {
          return new ModuleLamplightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_lamplight is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_SCALE: {
        if ("layout/module_scale_0".equals(tag)) {
          return new ScaleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_scale is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_SOLAR_ENERGY_INPUT: {
        if ("layout/module_solar_energy_input_0".equals(tag)) {
          return new ChargeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_solar_energy_input is invalid. Received: " + tag);
      }
      case LAYOUT_MODULE_USB: {
        if ("layout/module_usb_0".equals(tag)) {
          return new UsbPortBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_usb is invalid. Received: " + tag);
      }
      // Last case in this method, for local number 50. A new layout numbered 51 or higher belongs
      // in createSecondGroupBinding.
      case LAYOUT_MODULE_USB_CONTAIN_DC_CONTROL: {
        if ("layout/module_usb_contain_dc_control_0".equals(tag)) {
          return new UsbContainDcControlBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for module_usb_contain_dc_control is invalid. Received: " + tag);
      }
    }
    // Reached only for a local number from 1 to 50 that has no case above.
    return null;
  }

  /**
   * Builds the binding for local numbers 51 to 100, using the same exact-tag rule and exception as
   * createFirstGroupBinding. Only numbers 51 to 59 have cases.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local number 51: the tag must be "layout/scale_view_0", which gives a
      // ScaleViewBindingImpl; any other tag throws IllegalArgumentException.
      case LAYOUT_SCALE_VIEW: {
        if ("layout/scale_view_0".equals(tag)) {
          return new ScaleViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for scale_view is invalid. Received: " + tag);
      }
      case LAYOUT_SCALE_VIEW_LEFT: {
        if ("layout/scale_view_left_0".equals(tag)) {
          return new ScaleViewLeftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for scale_view_left is invalid. Received: " + tag);
      }
      case LAYOUT_SCALE_VIEW_RIGHT: {
        if ("layout/scale_view_right_0".equals(tag)) {
          return new ScaleIndicatorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for scale_view_right is invalid. Received: " + tag);
      }
      // The item layout for the Bluetooth search list uses the same single-root, exact-tag rule as
      // the screen layouts.
      case LAYOUT_SEARCH_BLUETOOTH_ITEM: {
        if ("layout/search_bluetooth_item_0".equals(tag)) {
          return new ProgressItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_bluetooth_item is invalid. Received: " + tag);
      }
      case LAYOUT_SUBVIEW_SCAN_EMPTY: {
        if ("layout/subview_scan_empty_0".equals(tag)) {
          return new ScanEmptyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subview_scan_empty is invalid. Received: " + tag);
      }
      case LAYOUT_SUBVIEW_SCAN_NO_OPEN: {
        if ("layout/subview_scan_no_open_0".equals(tag)) {
          return new ScanNoOpenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subview_scan_no_open is invalid. Received: " + tag);
      }
      case LAYOUT_SUBVIEW_SCANNING: {
        if ("layout/subview_scanning_0".equals(tag)) {
          return new ScanningBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subview_scanning is invalid. Received: " + tag);
      }
      case LAYOUT_SUBVIEW_SCANNING_AND_RESULT_LIST: {
        if ("layout/subview_scanning_and_result_list_0".equals(tag)) {
          return new ScanningResultListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subview_scanning_and_result_list is invalid. Received: " + tag);
      }
      // Local number 59, the highest one. Its tag must be
      // "layout/subview_search_bluetooth_footer_0".
      case LAYOUT_SUBVIEW_SEARCH_BLUETOOTH_FOOTER: {
        if ("layout/subview_search_bluetooth_footer_0".equals(tag)) {
          return new ModuleFlashlightBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subview_search_bluetooth_footer is invalid. Received: " + tag);
      }
    }
    // Reached only for a local number from 51 to 100 that has no case above, such as 60 if a
    // constant were added without a case.
    return null;
  }

  /**
   * Holder for the table that convertBrIdToString reads. As a static nested class, it is
   * initialised only the first time that method runs.
   */
  private static class LayoutIdNames {
    /**
     * Starts with room for one entry, matching the single put below.
     */
    static final SparseArray<String> ID_TO_NAME = new SparseArray<String>(1);
    static {
      // Key 0 is the only entry, so every other id looks up as absent.
      ID_TO_NAME.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId. Keeping the map in a nested class
   * delays building its 59 entries until the first non-null tag lookup.
   */
  private static class LayoutTagLookup {
    /**
     * Keyed by the exact tag strings that the factory methods compare against; the values are
     * R.layout resource ids, not the local numbers.
     */
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(59);
    static {

      // Each tag here must be spelled exactly like the literal in the matching factory case.
      // Otherwise getLayoutId and getDataBinder disagree about the same view.
      TAG_TO_LAYOUT_ID.put("layout/activity_about_0", R.layout.activity_about);
      TAG_TO_LAYOUT_ID.put("layout/activity_account_0", R.layout.activity_account);
      TAG_TO_LAYOUT_ID.put("layout/activity_app_update_0", R.layout.activity_app_update);
      TAG_TO_LAYOUT_ID.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      TAG_TO_LAYOUT_ID.put("layout/activity_connect_net_0", R.layout.activity_connect_net);
      TAG_TO_LAYOUT_ID.put("layout/activity_device_detail_0", R.layout.activity_device_detail);
      TAG_TO_LAYOUT_ID.put("layout/activity_device_new_operation_0", R.layout.activity_device_new_operation);
      TAG_TO_LAYOUT_ID.put("layout/activity_device_setting_0", R.layout.activity_device_setting);
      TAG_TO_LAYOUT_ID.put("layout/activity_function_webview_0", R.layout.activity_function_webview);
      TAG_TO_LAYOUT_ID.put("layout/activity_guide_0", R.layout.activity_guide);
      TAG_TO_LAYOUT_ID.put("layout/activity_help_0", R.layout.activity_help);
      TAG_TO_LAYOUT_ID.put("layout/activity_login_0", R.layout.activity_login);
      TAG_TO_LAYOUT_ID.put("layout/activity_logout_0", R.layout.activity_logout);
      TAG_TO_LAYOUT_ID.put("layout/activity_logout_check_0", R.layout.activity_logout_check);
      TAG_TO_LAYOUT_ID.put("layout/activity_main_0", R.layout.activity_main);
      TAG_TO_LAYOUT_ID.put("layout/activity_manually_add_0", R.layout.activity_manually_add);
      TAG_TO_LAYOUT_ID.put("layout/activity_mine_setting_0", R.layout.activity_mine_setting);
      TAG_TO_LAYOUT_ID.put("layout/activity_network_config_0", R.layout.activity_network_config);
      TAG_TO_LAYOUT_ID.put("layout/activity_no_data_0", R.layout.activity_no_data);
      TAG_TO_LAYOUT_ID.put("layout/activity_register_0", R.layout.activity_register);
      TAG_TO_LAYOUT_ID.put("layout/activity_scanning_0", R.layout.activity_scanning);
      TAG_TO_LAYOUT_ID.put("layout/activity_search_bluetooth_device_0", R.layout.activity_search_bluetooth_device);
      TAG_TO_LAYOUT_ID.put("layout/activity_setting_password_0", R.layout.activity_setting_password);
      TAG_TO_LAYOUT_ID.put("layout/activity_specification_0", R.layout.activity_specification);
      TAG_TO_LAYOUT_ID.put("layout/activity_switch_language_0", R.layout.activity_switch_language);
      TAG_TO_LAYOUT_ID.put("layout/activity_update_0", R.layout.activity_update);
      TAG_TO_LAYOUT_ID.put("layout/activity_update_home_0", R.layout.activity_update_home);
      TAG_TO_LAYOUT_ID.put("layout/activity_update_password_0", R.layout.activity_update_password);
      TAG_TO_LAYOUT_ID.put("layout/activity_upgrade_tip_0", R.layout.activity_upgrade_tip);
      TAG_TO_LAYOUT_ID.put("layout/activity_verification_code_0", R.layout.activity_verification_code);
      TAG_TO_LAYOUT_ID.put("layout/activity_verification_login_0", R.layout.activity_verification_login);
      TAG_TO_LAYOUT_ID.put("layout/activity_web_0", R.layout.activity_web);
      // Fragment tags map to fragment layout ids just as activity tags do.
      TAG_TO_LAYOUT_ID.put("layout/fragment_equipment_0", R.layout.fragment_equipment);
      TAG_TO_LAYOUT_ID.put("layout/fragment_get_update_firmware_info_0", R.layout.fragment_get_update_firmware_info);
      TAG_TO_LAYOUT_ID.put("layout/fragment_mine_0", R.layout.fragment_mine);
      TAG_TO_LAYOUT_ID.put("layout/fragment_update_firmware_0", R.layout.fragment_update_firmware);
      TAG_TO_LAYOUT_ID.put("layout/fragment_webview_0", R.layout.fragment_webview);
      TAG_TO_LAYOUT_ID.put("layout/lights_dialog_0", R.layout.lights_dialog);
      TAG_TO_LAYOUT_ID.put("layout/module_12v_dc_0", R.layout.module_12v_dc);
      TAG_TO_LAYOUT_ID.put("layout/module_ac_input_0", R.layout.module_ac_input);
      TAG_TO_LAYOUT_ID.put("layout/module_ac_output_0", R.layout.module_ac_output);
      TAG_TO_LAYOUT_ID.put("layout/module_flashlight_0", R.layout.module_flashlight);
      TAG_TO_LAYOUT_ID.put("layout/module_flashlight_contain_ambient_0", R.layout.module_flashlight_contain_ambient);
      TAG_TO_LAYOUT_ID.put("layout/module_in_out_tab_connect_0", R.layout.module_in_out_tab_connect);
      TAG_TO_LAYOUT_ID.put("layout/module_in_out_tab_no_connect_0", R.layout.module_in_out_tab_no_connect);
      TAG_TO_LAYOUT_ID.put("layout/module_lamplight_0", R.layout.module_lamplight);
      TAG_TO_LAYOUT_ID.put("layout/module_scale_0", R.layout.module_scale);
      TAG_TO_LAYOUT_ID.put("layout/module_solar_energy_input_0", R.layout.module_solar_energy_input);
      TAG_TO_LAYOUT_ID.put("layout/module_usb_0", R.layout.module_usb);
      TAG_TO_LAYOUT_ID.put("layout/module_usb_contain_dc_control_0", R.layout.module_usb_contain_dc_control);
      // The tags from here to the end belong to layouts numbered 51 to 59, which
      // createSecondGroupBinding builds.
      TAG_TO_LAYOUT_ID.put("layout/scale_view_0", R.layout.scale_view);
      TAG_TO_LAYOUT_ID.put("layout/scale_view_left_0", R.layout.scale_view_left);
      TAG_TO_LAYOUT_ID.put("layout/scale_view_right_0", R.layout.scale_view_right);
      TAG_TO_LAYOUT_ID.put("layout/search_bluetooth_item_0", R.layout.search_bluetooth_item);
      TAG_TO_LAYOUT_ID.put("layout/subview_scan_empty_0", R.layout.subview_scan_empty);
      TAG_TO_LAYOUT_ID.put("layout/subview_scan_no_open_0", R.layout.subview_scan_no_open);
      TAG_TO_LAYOUT_ID.put("layout/subview_scanning_0", R.layout.subview_scanning);
      TAG_TO_LAYOUT_ID.put("layout/subview_scanning_and_result_list_0", R.layout.subview_scanning_and_result_list);
      // Last of the 59 tags, one for each entry in LAYOUT_ID_MAP. No two tags map to the same
      // layout id.
      TAG_TO_LAYOUT_ID.put("layout/subview_search_bluetooth_footer_0", R.layout.subview_search_bluetooth_footer);
    }
  }
}
