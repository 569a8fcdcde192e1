/*
 * Shows the signed-in user's profile settings as a list of menu rows and handles editing them:
 * nickname, gender, birthday, phone binding, WeChat binding, password, account closing, avatar and
 * sign-out. Rows are built from the stored user and stored WeChat account; tapping a row records
 * its position and opens a dialog, picker or another activity. Edits change the in-memory user and
 * are sent with a PUT to the update endpoint. A successful update reloads the current user, stores
 * it and rebuilds the rows. Responses arrive through the ResultCallback methods, which branch on
 * the request path; the activity is registered as a listener only between onStart and onStop.
 */
package com.beltador.niuess.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.beltador.niuess.R;
import com.beltador.niuess.adapter.DelegateAdapter;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.FileUploadBean;
import com.beltador.niuess.bean.LoginAccount;
import com.beltador.niuess.bean.Menu;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.MineSettingBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.GlideEngine;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.NetUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.util.devicebind.BindDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEDeviceManager;
import com.beltador.niuess.util.deviceconnect.BLEScanManager;
import com.beltador.niuess.view.ContentBottomSheetDialog;
import com.beltador.niuess.view.ContentDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import top.zibin.luban.Luban;

/**
 * Renders each Menu row through the adapter's Converter hook and receives every API response,
 * failure and retry request for the paths it issues.
 */
public class MineSettingActivity extends BaseActivity<MineSettingBinding> implements DelegateAdapter.Converter<Menu>, ApiClient.ResultCallback {
    /**
     * Action values passed to VerificationLoginActivity to choose its mode; the WeChat one is also
     * written to shared storage as both key and value before an auth request is sent.
     */
    public static final String changePhoneAction = "CHANGE_PHONE";
    public static final String bindPhoneAction = "TO_BIND_PHONE";
    public static final String bindWxAction = "BIND_WX";
    /**
     * Row order is fixed by the build methods: nickname 0, gender 1, birthday 2, phone 3, WeChat
     * 4, password 5, account closing 6.
     */
    private DelegateAdapter<Menu> menuAdapter;
    private List<Menu> menus;
    /**
     * Index of the last tapped row; the nickname, gender and birthday handlers write their new
     * value into menus at this index, so they rely on the dialog having been opened from that row.
     */
    private int selectedPosition;
    private ContentDialog nickNameDialog;
    private ContentBottomSheetDialog sexDialog;
    private EditText nickNameEdit;
    private RadioButton manRadio;
    private RadioButton girlRadio;
    /**
     * popupView is reused by several confirm dialogs; each button lambda dismisses whatever the
     * field holds, which is the popup most recently built.
     */
    private BasePopupView popupView,confirmPopup;
    /**
     * -1 means idle and 1 means a pull-to-refresh is in flight; the success and failure handlers
     * use it to stop the spinner and then reset it.
     */
    private int refreshState = -1;
    /**
     * Path of the most recent compressed avatar file, kept so a retry can upload it again and a
     * successful upload can delete it.
     */
    private String avatarPath = "";
    private ContentDialog bindPhoneDialog;
    private UserInfo.Result userInfo;
    private LoginAccount.Result wechatAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initData() {
        // initMenus must run first because it loads userInfo, which the sex and nickname dialogs
        // read to preset their state.
        initMenus();
        initSexDialog();
        initNickNameDialog();
    }

    @Override
    protected void initView() {
        // clickListener is a field initializer, so it is already set when these listeners are
        // attached, even though it is declared further down.
        applyStatusBarMargin(binding.titleBar);
        binding.avatarView.setOnClickListener(clickListener);
        binding.titleBar.getLayoutTitle().findViewById(R.id.left).setOnClickListener(clickListener);
        binding.quitButton.setOnClickListener(clickListener);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.green);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        initBindPhoneDialog();
        // Marks the refresh as user-started so the success handler also re-queries linked accounts
        // and shows a completion toast.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshState = 1;
            loadCurrentUser();
        });
    }


    /**
     * Builds the initial rows from the stored user and, when present, the stored WeChat account
     * JSON, then attaches the adapter and the row click handler. Unlike refreshMenus, it leaves
     * wechatAccount unchanged when nothing is stored.
     */
    private void initMenus() {
        menus = new ArrayList<>();
        userInfo = ToolUtils.getUserInfo();
        String wechatAccountStr = ShareUtils.getString("WX_ACCOUNT_KEY", "");
        if (!TextUtils.isEmpty(wechatAccountStr))
            wechatAccount = ToolUtils.toObject(wechatAccountStr, LoginAccount.Result.class);
        String avatar = userInfo.getAvatar();
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            // The avatar is loaded only when one is stored; otherwise the view keeps whatever the
            // layout provides.
            ToolUtils.loadImage(context, avatar, binding.avatarView,R.drawable.default_avatar);
        }
        menus.add(new Menu(getResources().getString(R.string.setting_02), userInfo.getNickName(), true, R.id.menu_nickname));
        // A stored sex of "1" shows the man label; any other non-empty value shows the girl label;
        // empty shows nothing.
        if (TextUtils.isEmpty(userInfo.getSex())) {
            menus.add(new Menu(getResources().getString(R.string.setting_03), "", true, R.id.menu_gender));
        } else {
            if ("1".equals(userInfo.getSex())) {
                menus.add(new Menu(getResources().getString(R.string.setting_03), getString(R.string.man), true, R.id.menu_gender));
            } else {
                menus.add(new Menu(getResources().getString(R.string.setting_03), getString(R.string.girl), true, R.id.menu_gender));
            }
        }


        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            menus.add(new Menu(getResources().getString(R.string.setting_04), "", true, R.id.menu_birthday));
        } else {
            menus.add(new Menu(getResources().getString(R.string.setting_04), ToolUtils.stringTimeCovertDate(userInfo.getBirthday(), "yyyy-MM-dd"), true, R.id.menu_birthday));
        }

        // Shows mobile first and falls back to phone; if both are empty the row shows the unbound
        // label.
        if (TextUtils.isEmpty(userInfo.getMobile()) && TextUtils.isEmpty(userInfo.getPhone())) {
            menus.add(new Menu(getResources().getString(R.string.setting_05), getString(R.string.connecting_unbind), true, R.id.menu_phone));
        } else {
            menus.add(new Menu(getResources().getString(R.string.setting_05), (TextUtils.isEmpty(userInfo.getMobile())) ? userInfo.getPhone() : userInfo.getMobile(), true, R.id.menu_phone));
        }

        // An account stored with an empty nickname is still shown as unbound.
        if (wechatAccount != null) {
            menus.add(new Menu(getResources().getString(R.string.setting_08), TextUtils.isEmpty(wechatAccount.getAccountNickName()) ? getString(R.string.connecting_unbind) : wechatAccount.getAccountNickName(), true, R.id.menu_wechat));
        } else {
            menus.add(new Menu(getResources().getString(R.string.setting_08), getString(R.string.connecting_unbind), true, R.id.menu_wechat));
        }
        menus.add(new Menu(getResources().getString(R.string.setting_06), "", true, R.id.menu_change_password));
        menus.add(new Menu(getResources().getString(R.string.setting_07), "", true, R.id.menu_logout));
        menuAdapter = new DelegateAdapter<>(R.layout.mine_setting_item, menus, this);
        ToolUtils.initAdapter(binding.recycleView, menuAdapter, 1);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            // Dispatch uses the Menu id rather than the position, so reordering rows does not
            // change which action runs.
            switch (((Menu) adapter.getData().get(position)).getId()) {
                case R.id.menu_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.menu_change_password:
                    // Changing the password needs a bound phone; without one the user is offered
                    // the bind-phone flow instead.
                    if (TextUtils.isEmpty(userInfo.getPhone()) && TextUtils.isEmpty(userInfo.getMobile())) {
                        popupView = new XPopup.Builder(context).asConfirm(getString(R.string.bind_phone), getString(R.string.bind_phone_first), getString(R.string.common_cancel), getString(R.string.common_confirm), () -> {
                            startPhoneVerification(0);
                            popupView.dismiss();
                        }, () -> {
                            popupView.dismiss();
                        }, false).show();
                    } else {
                        // Re-reads the stored user so statusAct reflects any change made since the
                        // menu was built. Value 0 opens the page for setting a first password, 1
                        // opens the change-password page, any other number opens nothing, and
                        // empty opens the page with no action.
                        userInfo = ToolUtils.getUserInfo();
                        if (!TextUtils.isEmpty(userInfo.getStatusAct())) {
                            switch (Integer.parseInt(userInfo.getStatusAct())) {
                                case 0:
                                    Map<String, String> maps = new HashMap<>();
                                    maps.put("action", "PAGE_PHONE_REGISTER");
                                    ToolUtils.startActivity(this, SettingPasswordActivity.class, maps);
                                    break;
                                case 1:
                                    Map<String, String> maps1 = new HashMap<>();
                                    maps1.put("action", "PAGE_CHANGE_PWD");
                                    ToolUtils.startActivity(this, SettingPasswordActivity.class, maps1);
                                    break;
                            }
                        } else {
                            ToolUtils.startActivity(this, SettingPasswordActivity.class);
                        }
                    }
                    break;
                case R.id.menu_wechat:
                    // WeChat binding also needs a bound phone. With one, a bound account
                    // (non-empty nickname) leads to an unbind confirm, otherwise to WeChat
                    // authorization.
                    if (TextUtils.isEmpty(userInfo.getPhone()) && TextUtils.isEmpty(userInfo.getMobile())) {
                        ToolUtils.showDialog(this, bindPhoneDialog);
                    } else {
                        if (wechatAccount != null && !TextUtils.isEmpty(wechatAccount.getAccountNickName())) {
                            popupView = new XPopup.Builder(context).asConfirm(getString(R.string.confirm_unbind), getString(R.string.un_login_use_wx), getString(R.string.common_cancel), getString(R.string.common_confirm), () -> {
                                unbindWechat();
                                popupView.dismiss();
                            }, () -> {
                                popupView.dismiss();
                            }, false).show();
                        } else {
                            startWechatLogin();
                        }
                    }
                    break;
                case R.id.menu_phone:
                    // No phone starts binding (type 0); an existing phone starts the change flow
                    // (type 2), which passes the current number along.
                    if (TextUtils.isEmpty(userInfo.getPhone()) && TextUtils.isEmpty(userInfo.getMobile())) {
                        startPhoneVerification(0);
                    } else {
                        startPhoneVerification(2);
                    }
                    break;
                case R.id.menu_nickname:
                    nickNameDialog.show();
                    break;
                case R.id.menu_gender:
                    sexDialog.show();
                    break;
                case R.id.menu_logout:
                    // Without a bound phone, confirming opens verification with the LOG_OFF
                    // action; with one, LogoutActivity opens directly.
                    if (TextUtils.isEmpty(userInfo.getPhone()) && TextUtils.isEmpty(userInfo.getMobile())) {
                        popupView = new XPopup.Builder(context).asConfirm(getString(R.string.authentication), getString(R.string.authentication_first), getString(R.string.common_cancel), getString(R.string.common_confirm), () -> {
                                    Map<String, String> maps = new HashMap<>();
                                    maps.put("action", "LOG_OFF");
                                    maps.put("phone", TextUtils.isEmpty(userInfo.getPhone()) ? userInfo.getMobile() : userInfo.getPhone());
                                    ToolUtils.startActivity(this, VerificationLoginActivity.class, maps);
                                    popupView.dismiss();
                                },
                                () -> {
                                    popupView.dismiss();
                                }, false).show();
                    } else {
                        ToolUtils.startActivity(context, LogoutActivity.class);
                    }
                    break;
            }

        });
    }

    /**
     * The dialog's cancel and bind buttons go through the shared clickListener; bind starts phone
     * binding, which also closes this dialog.
     */
    private void initBindPhoneDialog() {
        @SuppressLint("InflateParams") View view = ToolUtils.inflater(this, R.layout.dialog_bind_phone);
        bindPhoneDialog = new ContentDialog(this, view);
        @SuppressLint("UseCompatLoadingForDrawables") TextView cancel = view.findViewById(R.id.cancel);
        @SuppressLint("UseCompatLoadingForDrawables") TextView bind = view.findViewById(R.id.bind);
        cancel.setOnClickListener(clickListener);
        bind.setOnClickListener(clickListener);
    }


    /**
     * On success the stored WeChat account is deleted and the account list is queried again so the
     * row updates.
     */
    private void unbindWechat() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("accountType", "weixin");
        apiClient.putRequest("/base/third/unbindaccount", maps);
    }

    /**
     * Builds the gender bottom sheet. The two radio listeners uncheck each other so only one stays
     * checked. The initial check treats either the localized man label or "1" as man and any other
     * non-empty value as woman.
     */
    private void initSexDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_sex_select, null, false);
        manRadio = view.findViewById(R.id.manCb);
        girlRadio = view.findViewById(R.id.girlCb);
        TextView sexCancel = view.findViewById(R.id.sexCancel);
        girlRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                manRadio.setChecked(false);
            }
        });
        manRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                girlRadio.setChecked(false);
        });
        view.findViewById(R.id.sexSelectLayout).setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_10F, "#FFFFFF"));
        sexCancel.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_10F, "#FFFFFF"));
        RelativeLayout manLayout = view.findViewById(R.id.manLayout);
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            if (getString(R.string.man).equals(userInfo.getSex()) || "1".equals(userInfo.getSex())) {
                manRadio.setChecked(true);
                girlRadio.setChecked(false);
            } else {
                manRadio.setChecked(false);
                girlRadio.setChecked(true);
            }
        }
        // Taps on the whole row layouts, not the radios, are what save a choice in clickListener.
        manLayout.setOnClickListener(clickListener);
        view.findViewById(R.id.girlLayout).setOnClickListener(clickListener);
        sexDialog = new ContentBottomSheetDialog(context, view);
        sexCancel.setOnClickListener(clickListener);
    }


    /**
     * The edit field is filled once with the nickname known at creation; it is not reset each time
     * the dialog opens.
     */
    private void initNickNameDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_name_change, null, false);
        nickNameEdit = view.findViewById(R.id.nickName);
        nickNameEdit.setText(userInfo.getNickName());
        nickNameDialog = new ContentDialog(context, view);
        view.findViewById(R.id.nameLayout).setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_60F, "#F8F8F8"));
        TextView nickNameCancel = view.findViewById(R.id.nickNameCancel);
        TextView save = view.findViewById(R.id.save);
        nickNameCancel.setOnClickListener(clickListener);
        save.setOnClickListener(clickListener);
    }

    /**
     * Called for each visible row. The item view gets the Menu id, and every row built in this
     * class passes true for operation, so the arrow stays visible here.
     */
    @Override
    public void bindItem(BaseViewHolder helper, Menu item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.value, item.getValue());
        helper.itemView.setId(item.getId());
        if (!item.isOperation()) {
            helper.setVisible(R.id.arrow, false);
        }
        // Hides the divider only on the last row; with seven rows that is position 6.
        if (helper.getBindingAdapterPosition() == menus.size() - 1) {
            helper.setVisible(R.id.line, false);
        }
    }

    /**
     * Handles clicks from the title bar, the avatar and quit buttons, and all three dialogs,
     * branching on the view id.
     */
    private final View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.manLayout) {
            ToolUtils.dismissDialog(sexDialog);
            manRadio.setChecked(true);
            girlRadio.setChecked(false);
            // The row shows the localized label and userInfo also stores that label;
            // updateUserInfo turns it into "1" or "0" before sending.
            menus.get(selectedPosition).setValue(getString(R.string.man));
            userInfo.setSex(getString(R.string.man));
            updateUserInfo();
        } else if (v.getId() == R.id.girlLayout) {
            ToolUtils.dismissDialog(sexDialog);
            manRadio.setChecked(false);
            girlRadio.setChecked(true);
            menus.get(selectedPosition).setValue(getString(R.string.girl));
            userInfo.setSex(getString(R.string.girl));
            updateUserInfo();

        } else if (v.getId() == R.id.save) {
            // An empty nickname is rejected with a toast and the dialog stays open.
            if (TextUtils.isEmpty(nickNameEdit.getText().toString())) {
                ToolUtils.shortToast(getString(R.string.setting_02) + getString(R.string.common_no_null));
                return;
            }
            ToolUtils.hideKeyboard(nickNameEdit);
            ToolUtils.dismissDialog(nickNameDialog);
            userInfo.setNickName(nickNameEdit.getText().toString());
            // The request is sent before the row is updated locally. The success handler reloads
            // the user and rebuilds all rows from what the server returns.
            updateUserInfo();
            menus.get(selectedPosition).setValue(nickNameEdit.getText().toString());
            menuAdapter.notifyItemChanged(selectedPosition);
        } else if (v.getId() == R.id.nickNameCancel) {
            ToolUtils.dismissDialog(nickNameDialog);

        } else if (v.getId() == R.id.sexCancel) {
            ToolUtils.dismissDialog(sexDialog);

        } else if (v.getId() == R.id.avatar) {
            pickAvatar();
        } else if (v.getId() == R.id.quit) {
            // After confirming, a loading message stays up until the logout response handler, or
            // its failure or error handler, hides it.
            confirmPopup = new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.common_quit), () -> {
                confirmPopup.dismiss();
                showLoadingMessage(context, getString(R.string.quiting));
                requestLogout();
            }).show();
        } else if (v.getId() == R.id.cancel) {
            ToolUtils.dismissDialog(bindPhoneDialog);
        } else if (v.getId() == R.id.bind) {
            startPhoneVerification(0);
        } else if (v.getId() == R.id.left) {
            // Writes a FROM marker before starting MainActivity so that screen can tell where the
            // user came from.
            ShareUtils.putString("FROM", "MINE_ACTIVITY");
            ToolUtils.startActivity(context, MainActivity.class);
        }
    };

    /**
     * Offers a year-month-day picker from the date set on startDate through today, opening on the
     * current date. On confirm, the date is formatted as yyyy-MM-dd, for example 1990-05-01,
     * written to the row and userInfo, and sent with updateUserInfo.
     */
    private void showBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1); // 设置最小日期为1900年2月1日（Calendar 月份从0开始）
        Calendar endDate = Calendar.getInstance();
        // Resetting the year, month and day to today's values keeps the end of the range on the
        // current day.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            String formattedDate = ToolUtils.formDate(date, "yyyy-MM-dd");
            menus.get(selectedPosition).setValue(formattedDate);
            menuAdapter.notifyItemChanged(selectedPosition);
            userInfo.setBirthday(formattedDate);
            updateUserInfo();
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_confirm))
                .setContentTextSize(18).setTitleSize(16).setTitleText(getString(R.string.choose_birthday))
                .setTitleColor(getResources().getColor(R.color.color_151515)).setSubmitColor(getResources().getColor(R.color.color_4fab7d))
                .setCancelColor(getResources().getColor(R.color.color_666)).setDate(Calendar.getInstance()).setRangDate(startDate, endDate).isCyclic(false).build();
        pvTime.show();
        pvTime.show();
    }

    /**
     * Rebuilds every row from stored data and swaps the list into the adapter. It is called on
     * resume and after user or account responses so changes made elsewhere, such as phone binding,
     * show up. Unlike initMenus, it clears wechatAccount when nothing is stored, so an unbind is
     * reflected.
     */
    private void refreshMenus() {
        menus = new ArrayList<>();
        userInfo = ToolUtils.getUserInfo();
        String wechatAccountStr = ShareUtils.getString("WX_ACCOUNT_KEY", "");
        if (!TextUtils.isEmpty(wechatAccountStr))
            wechatAccount = ToolUtils.toObject(wechatAccountStr, LoginAccount.Result.class);
        else wechatAccount = null;
        LoggUtil.e("result.getUserId()" + userInfo.getUserId());
        String avatar = userInfo.getAvatar();
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ToolUtils.loadImage(context, avatar, binding.avatarView,R.drawable.default_avatar);
        }
        menus.add(new Menu(getResources().getString(R.string.setting_02), userInfo.getNickName(), true, R.id.menu_nickname));
        if (TextUtils.isEmpty(userInfo.getSex())) {
            menus.add(new Menu(getResources().getString(R.string.setting_03), "", true, R.id.menu_gender));
        } else {
            if ("1".equals(userInfo.getSex())) {
                menus.add(new Menu(getResources().getString(R.string.setting_03), getString(R.string.man), true, R.id.menu_gender));
            } else {
                menus.add(new Menu(getResources().getString(R.string.setting_03), getString(R.string.girl), true, R.id.menu_gender));
            }
        }


        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            menus.add(new Menu(getResources().getString(R.string.setting_04), "", true, R.id.menu_birthday));
        } else {
            menus.add(new Menu(getResources().getString(R.string.setting_04), ToolUtils.stringTimeCovertDate(userInfo.getBirthday(), "yyyy-MM-dd"), true, R.id.menu_birthday));
        }

        if (TextUtils.isEmpty(userInfo.getMobile()) && TextUtils.isEmpty(userInfo.getPhone())) {
            menus.add(new Menu(getResources().getString(R.string.setting_05), getString(R.string.connecting_unbind), true, R.id.menu_phone));
        } else {
            menus.add(new Menu(getResources().getString(R.string.setting_05), (TextUtils.isEmpty(userInfo.getMobile())) ? userInfo.getPhone() : userInfo.getMobile(), true, R.id.menu_phone));
        }

        if (wechatAccount != null) {
            menus.add(new Menu(getResources().getString(R.string.setting_08), TextUtils.isEmpty(wechatAccount.getAccountNickName()) ? getString(R.string.connecting_unbind) : wechatAccount.getAccountNickName(), true, R.id.menu_wechat));
        } else {
            menus.add(new Menu(getResources().getString(R.string.setting_08), getString(R.string.connecting_unbind), true, R.id.menu_wechat));
        }

        menus.add(new Menu(getResources().getString(R.string.setting_06), "", true, R.id.menu_change_password));
        menus.add(new Menu(getResources().getString(R.string.setting_07), "", true, R.id.menu_logout));
        // Replacing the list changes the menus reference, and bindItem compares positions against
        // the new list's size.
        menuAdapter.setNewData(menus);
    }

    /**
     * Branches on the request path. Several branches chain into further requests: update, then
     * user reload, then menu rebuild; unbind or pull-refresh, then account query, then menu
     * rebuild.
     */
    @Override
    public void onSuccess(String url, String response) {
        if ("/file/fileoperation/upload".equals(url)) {
            FileUploadBean fileUploadBean = ToolUtils.toObject(response, FileUploadBean.class);
            // The server's file id becomes the avatar value. The compressed copy is deleted once
            // uploaded, and the profile update carries the new avatar.
            userInfo.setAvatar(fileUploadBean.getData().getFileId());
            ToolUtils.deleteFile(new File(avatarPath));
            updateUserInfo();
        } else if (url.equals("/admin/current/user")) {
            UserInfo.Result user = ToolUtils.toObject(response, UserInfo.class).getData();
            // Only a user-started refresh also re-queries accounts and shows a toast; reloads that
            // follow an update skip both.
            if (refreshState == 1) {
                binding.swipeRefreshLayout.setRefreshing(false);
                refreshState = -1;
                queryAccounts();
                ToolUtils.shortToast(getString(R.string.common_refresh_complete));
            }
            ToolUtils.loadImage(context, user.getAvatar(), binding.avatarView, R.drawable.default_avatar);
            // The fresh user is stored under USER_INFO before refreshMenus rebuilds the rows from
            // the stored user.
            ShareUtils.putString("USER_INFO", ToolUtils.toJson(user));
            refreshMenus();
        } else if ("/base/current/user/update".equals(url)) {
            menuAdapter.notifyItemChanged(selectedPosition);
            loadCurrentUser();
        } else if ("/base/third/unbindaccount".equals(url)) {
            ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
            queryAccounts();
        } else if (url.equals("/base/current/user/accounts")) {
            // Example: accounts [qq, weixin] first delete the stored key on the qq entry, then
            // store the weixin entry and stop. A list with no weixin entry leaves the key deleted,
            // and an empty list leaves it untouched.
            List<LoginAccount.Result> accounts = ToolUtils.toObject(response, LoginAccount.class).getData();
            if (accounts.size() > 0) {
                for (LoginAccount.Result result : accounts) {
                    if ("weixin".equals(result.getAccountType())) {
                        // A bound account with no nickname gets a fixed non-empty label, so the
                        // row and the unbind check treat it as bound.
                        if (TextUtils.isEmpty(result.getAccountNickName())) {
                            result.setAccountNickName("已绑定");
                        }
                        ShareUtils.putString("WX_ACCOUNT_KEY", ToolUtils.toJson(result));
                        break;
                    } else {
                        ShareUtils.deleShare(this, "WX_ACCOUNT_KEY");
                    }
                }
            }
            refreshMenus();
        } else if (url.equals("/admin/logout/token")) {
            // Clears the stored token and saved credentials, opens the account screen, then closes
            // all BLE connections, stops scanning and rebuilds the device-binding state.
            hideLoading();
            ShareUtils.deleShare(context, "TOKEN");
            ShareUtils.deleShare(context, "ACCOUNT");
            ShareUtils.deleShare(context, "ACCOUNT_PASSWORD");
            ToolUtils.startActivityForSingle(context, AccountActivity.class);
            BLEDeviceManager.getInstance(getApplication()).closeAll();
            BLEScanManager.getInstance(getApplication()).stop();
            BindDeviceManager.getInstance(getApplication()).rebuild();
        }
    }

    /**
     * Sends an empty parameter map; the response is handled under the same path in onSuccess.
     */
    public void loadCurrentUser() {
        HashMap<String, Object> maps = new HashMap<>();
        apiClient.deleteRequest("/admin/current/user", maps);
    }

    @Override
    public void onFail(String url, int errorCode, String message) {
        // While a pull-refresh is in flight, any failure just stops the spinner. Because of the
        // else, a logout failure shows its toast only when no refresh is running.
        if (refreshState == 1) {
            binding.swipeRefreshLayout.setRefreshing(false);
            refreshState = -1;
            hideLoading();
        } else if (url.equals("/admin/logout/token")) {
            hideLoading();
            ToolUtils.shortToast(message);
        }
    }

    @Override
    public void onError(String url, Call call, IOException e) {
        if (url.equals("/admin/logout/token")) {
            hideLoading();
            ToolUtils.shortToast(e.getMessage());
        }
    }

    /**
     * Opens the gallery for a single image and passes its real path on for compression; cancelling
     * does nothing.
     */
    public void pickAvatar() {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).isEmptyResultReturn(true).setMaxSelectNum(1).setSelectionMode(SelectModeConfig.SINGLE).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                String path = result.get(0).getRealPath();
                LoggUtil.i("aaaaaa" + ToolUtils.toJson(result.get(0)));
                List<String> photos = new ArrayList<>();
                photos.add(path);
                compressAvatar(photos);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @SuppressLint("CheckResult")
    private void compressAvatar(List<String> paths) {
        // The first observeOn moves compression onto the IO scheduler, and the second returns the
        // result to the main thread for upload. Compression errors are only logged.
        Flowable.just(paths).observeOn(Schedulers.io()).map(this::compressImages).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onImagesCompressed, throwable -> LoggUtil.e(throwable.getMessage()));
    }

    /**
     * Luban writes compressed copies into the compress directory and returns them as File objects,
     * read on the main thread as list entries.
     */
    private List compressImages(List list) throws Exception {
        return Luban.with(context).setTargetDir(ToolUtils.getCompressPath()).load(list).get();
    }

    /**
     * Only the first compressed file is used, matching the single-image picker.
     */
    private void onImagesCompressed(List list) throws Exception {
        String path = ((File) list.get(0)).getAbsolutePath();
        avatarPath = path;
        uploadAvatar(path);
    }


    /**
     * Sends the whole editable profile, not just the changed field. It sends only if
     * NetUtil.wifiIsNiu is false and a connection exists; otherwise it shows a prompt whose
     * confirm opens Wi-Fi settings.
     */
    private void updateUserInfo() {
        if (!NetUtil.wifiIsNiu(this) && NetUtil.isConnected(context)) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("nickName", userInfo.getNickName());
            maps.put("avatar", userInfo.getAvatar());
            // The birthday is sent with a midnight time appended, for example 1990-05-01 becomes
            // 1990-05-01 00:00:00; empty stays empty.
            maps.put("birthday", TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday() + " 00:00:00");
            maps.put("creditNumber", userInfo.getCreditNumber());
            maps.put("creditType", userInfo.getCreditType());
            maps.put("email", userInfo.getEmail());
            maps.put("jnumber", userInfo.getJnumber());
            maps.put("qqnumber", "");
            // Maps the localized labels to codes, man to "1" and girl to "0"; any other value,
            // such as an already-stored code, is sent unchanged.
            if (getString(R.string.man).equals(userInfo.getSex())) {
                maps.put("sex", "1");
            } else if (getString(R.string.girl).equals(userInfo.getSex())) {
                maps.put("sex", "0");
            } else {
                maps.put("sex", userInfo.getSex());
            }
            maps.put("wechat", "");
            apiClient.putRequest("/base/current/user/update", maps);
        } else {
            confirmPopup = new XPopup.Builder(context).asConfirm(getResources().getString(R.string.warm_prompt), getString(R.string.common_net_tip), () -> openWifiSettings()).show();
        }

    }

    /**
     * Dismisses the prompt after launching settings, so it is gone when the user returns.
     */
    private void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        confirmPopup.dismiss();
    }

    /**
     * An empty path, as before any avatar has been picked, sends nothing. Exceptions from starting
     * the upload are only logged.
     */
    private void uploadAvatar(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                apiClient.uploadFile("/file/fileoperation/upload", file, 1);
            } catch (Exception e) {
                LoggUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Returns with a toast when WeChat is not installed. Otherwise it registers the app, leaves
     * the BIND_WX marker in shared storage and sends a user-info scope auth request.
     */
    private void startWechatLogin() {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!msgApi.isWXAppInstalled()) {
            ToolUtils.shortToast(getString(R.string.no_install_wx));
            return;
        }
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        ShareUtils.putString(bindWxAction, bindWxAction);
        msgApi.sendReq(req);
    }

    /**
     * Type 2 starts the change flow with the current number (phone preferred over mobile); any
     * other type starts binding and closes the bind-phone dialog if it is open.
     */
    private void startPhoneVerification(int type) {
        Map<String, String> maps = new HashMap<>();
        if (type == 2) {
            maps.put("action", changePhoneAction);
            maps.put("phone", TextUtils.isEmpty(userInfo.getPhone()) ? userInfo.getMobile() : userInfo.getPhone());
            ToolUtils.startActivity(this, VerificationLoginActivity.class, maps);
        } else {
            maps.put("action", bindPhoneAction);
            ToolUtils.startActivity(this, VerificationLoginActivity.class, maps);
            ToolUtils.dismissDialog(bindPhoneDialog);
        }
    }

    /**
     * Uses the same empty-map request style as loadCurrentUser; the result rebuilds the menu.
     */
    private void queryAccounts() {
        apiClient.deleteRequest("/base/current/user/accounts", new HashMap<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds from storage each time the screen returns to the foreground.
        refreshMenus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with removal in onStop, so this activity is listening only while
        // started.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }

    /**
     * Retry hook: re-issues the request for the given path using current state, for example the
     * last compressed avatar path or the current userInfo.
     */
    @Override
    public void refresh(String url) {
        if ("/file/fileoperation/upload".equals(url)) {
            uploadAvatar(avatarPath);
        } else if (url.equals("/admin/current/user")) {
            loadCurrentUser();
        } else if ("/base/current/user/update".equals(url)) {
            updateUserInfo();
        } else if (url.equals("/admin/logout/token")) {
            requestLogout();
        }
    }

    /**
     * Sends the stored token, or an empty string if none is stored.
     */
    private void requestLogout() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", ShareUtils.getString("TOKEN", ""));
        apiClient.putRequest("/admin/logout/token", maps);
    }
}
