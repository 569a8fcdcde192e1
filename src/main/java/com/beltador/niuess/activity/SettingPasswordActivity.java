/*
 * Collects a new password typed twice, keeps the submit button enabled only while both entries
 * pass ToolUtils.isPassword, and sends it with a PUT through the shared apiClient once the two
 * match. The activity is registered as an apiClient listener between onStart and onStop, and the
 * replies for that PUT come back through onSuccess, onFail, onError or refresh. On success it
 * marks the cached user info as having a password, shows a toast chosen by changeMode and closes.
 * Each eye icon toggles the masking of its own field independently.
 */
package com.beltador.niuess.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.databinding.ActivitySettingPasswordBinding;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Password screen of the signed-in user, opened from MineSettingActivity. The "action" extra
 * PAGE_PHONE_REGISTER sets a first password (account made without one), PAGE_CHANGE_PWD replaces
 * it; without the extra it sets one. Works like UpdatePasswordActivity: the new password is typed
 * twice and sent to the same endpoint, but the user stays signed in.
 */
public class SettingPasswordActivity extends BaseActivity<ActivitySettingPasswordBinding> implements ApiClient.ResultCallback {

    /**
     * True only when the "action" extra is exactly "PAGE_CHANGE_PWD"; PAGE_PHONE_REGISTER, any
     * other value or no extra leaves it false, giving the setting_password title and the
     * set_successfully toast.
     */
    private boolean changeMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void initData() {
        // Both fields start masked, which matches the unselected state of both eye icons.
        binding.passwordEdit.setTransformationMethod(new UpdatePasswordActivity.MaskedTransformation());
        binding.passwordAgainEdit.setTransformationMethod(new UpdatePasswordActivity.MaskedTransformation());
    }

    @Override
    protected void initView() {
        // Read before any submit can happen, because onSuccess also uses it to pick the success
        // text.
        changeMode = "PAGE_CHANGE_PWD".equals(getIntent().getStringExtra("action"));
        binding.settingPasswordText.setText(changeMode ? R.string.setting_06 : R.string.setting_password);
        binding.ivBack.setOnClickListener(view -> finish());
        binding.ivPasswordVisible.setOnClickListener(view -> toggleVisible(binding.ivPasswordVisible, binding.passwordEdit));
        binding.ivPasswordVisibleAgain.setOnClickListener(view -> toggleVisible(binding.ivPasswordVisibleAgain, binding.passwordAgainEdit));
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String password = binding.passwordEdit.getText().toString();
                // The error shows only for a non-empty password that fails ToolUtils.isPassword;
                // INVISIBLE rather than GONE keeps its space, so the layout does not shift while
                // typing.
                binding.passwordErrorText.setVisibility(TextUtils.isEmpty(password) || ToolUtils.isPassword(password) ? View.INVISIBLE : View.VISIBLE);
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.passwordAgainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the mismatch error; it is checked again on submit.
                binding.passwordErrorAgainText.setVisibility(View.INVISIBLE);
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.determineButton.setOnClickListener(view -> submitPassword());
    }

    /**
     * The icon's selected state records that the text is shown in plain.
     */
    private void toggleVisible(ImageView icon, EditText edit) {
        // Unselected means the text is masked now, so the first tap switches to
        // HideReturnsTransformationMethod to show it, and the next tap sets a fresh
        // MaskedTransformation to hide it again.
        if (!icon.isSelected()) {
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit.setTransformationMethod(new UpdatePasswordActivity.MaskedTransformation());
        }
        icon.setSelected(!icon.isSelected());
        // Puts the cursor after the last character after the switch, e.g. at 8 for an 8-character
        // entry, so typing continues at the end.
        edit.setSelection(edit.getText().toString().length());
    }

    /**
     * Enabled only when both fields pass ToolUtils.isPassword; equality is checked on submit.
     */
    private void updateSubmitButton() {
        boolean valid = ToolUtils.isPassword(binding.passwordEdit.getText().toString())
                && ToolUtils.isPassword(binding.passwordAgainEdit.getText().toString());
        binding.determineButton.setEnabled(valid);
        binding.determineButton.setBackgroundColor(getColor(valid ? R.color.color_4fab7d : R.color.color_a6d5bd));
    }

    private void submitPassword() {
        String password = binding.passwordEdit.getText().toString();
        // refresh also calls this method without going through the button, so the empty checks run
        // here as well.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(binding.passwordAgainEdit.getText().toString())) {
            ToolUtils.shortToast(getString(R.string.password_tip));
            return;
        }
        // Equality is checked only here; a mismatch shows the second field's error and sends
        // nothing, and the next edit of that field hides the error again.
        if (!password.equals(binding.passwordAgainEdit.getText().toString())) {
            binding.passwordErrorAgainText.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        // The loading dialog opened here is hidden in each of onSuccess, onFail and onError.
        showLoadingMessage(context, getString(R.string.loading));
        apiClient.putRequest("/base/current/user/update/password", params);
    }

    @Override
    public void onSuccess(String url, String response) {
        hideLoading();
        if (url.equals("/base/current/user/update/password")) {
            // The account has a password now, so MineSettingActivity opens the change mode next
            // time.
            UserInfo.Result userInfo = ToolUtils.getUserInfo();
            // The updated user info is written back as JSON under USER_INFO, so the "1" status
            // outlasts this screen.
            userInfo.setStatusAct("1");
            ShareUtils.putString("USER_INFO", ToolUtils.toJson(userInfo));
            ToolUtils.shortToast(getString(changeMode ? R.string.modification_success : R.string.set_successfully));
            finish();
        }
    }

    @Override
    public void onFail(String url, int code, String message) {
        hideLoading();
        // Shows the server's message as it is; the screen stays open so the user can try again.
        ToolUtils.shortToast(message);
    }

    @Override
    public void onError(String url, Call call, IOException e) {
        // A network error only closes the loading dialog; both entries stay in place.
        hideLoading();
    }

    @Override
    public void refresh(String url) {
        // Repeats the submit from the current field contents, so the empty and match checks run
        // again.
        if (url.equals("/base/current/user/update/password")) {
            submitPassword();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so this activity is registered only between the
        // two.
        apiClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.removeListener(this);
    }
}
