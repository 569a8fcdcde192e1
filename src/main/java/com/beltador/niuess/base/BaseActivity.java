/*
 * Supplies the shared lifecycle for data-bound activities: onCreate registers with the event bus,
 * then init sets the content view through data binding, fetches the ApiClient, inflates a bottom
 * layout and an empty view and paints the status bar, and only after that calls the subclass's
 * initView and initData. Subclasses supply getLayoutId and read the protected fields that init
 * fills. While the activity is resumed, a local receiver listens for a login-timeout broadcast.
 * Touches outside a focused EditText hide the keyboard, and one loadingDialog field is replaced
 * each time a loading dialog is shown. On destroy, the input method manager's references to the
 * activity are cleared and the bus registration is dropped.
 */
package com.beltador.niuess.base;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaeger.library.StatusBarUtil;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.AccountActivity;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.ActivityUtil;
import com.beltador.niuess.util.EmptyUtil;
import com.beltador.niuess.util.EventBusUtils;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.StatusBarTool;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.view.LoadingDialog;

import event.NetworkChangeEvent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe Activity的基类
 * <p>
 */

public abstract class BaseActivity<Binding extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set by init from getLayoutId's layout, so it is null until onCreate has run init; initView
     * and initData see it filled.
     */
    protected Binding binding;
    protected ApiClient apiClient;
    protected Context context;
    /**
     * Inflated in init with no parent and given match-parent width and wrap-content height;
     * nothing in this class attaches it, so a subclass must add it to a view hierarchy to show it.
     */
    protected View bottomLayout;
    /**
     * Holds the latest loading dialog; each show method hands the previous one to
     * ToolUtils.dismissDialog before replacing it, and hideLoading dismisses whatever it refers
     * to.
     */
    protected LoadingDialog loadingDialog;
    protected EmptyUtil emptyUtil;
    protected View emptyView;
    /**
     * When false, network change events still arrive from the bus, but onNetworkChanged is not
     * called.
     */
    protected boolean networkEnabled = true;
    /**
     * Read only when a show method builds the dialog, so call setLoadingCancelable before
     * showLoading for the change to apply.
     */
    private boolean loadingCancelable = true;
    private String pageTitle;//页面名称

    /**
     * Replaced with a new instance on every onResume and unregistered in onPause, so it is live
     * only while the activity is resumed.
     */
    private LoginTimeOutReceiver loginTimeOutReceiver;


    /**
     * Walks every declared field of the application-wide InputMethodManager by reflection and
     * nulls each one that holds a View whose context is destContext, so the manager stops keeping
     * the destroyed activity reachable. The loop ends at the first View-valued field that belongs
     * to another context, so fields after it are left as they are. A field that cannot be read or
     * written is logged and skipped. If the fields in order hold this activity's view, another
     * activity's view, then this activity's view again, only the first is cleared.
     */
    private void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = null;

        // Any failure getting the service is logged and leaves imm null, which ends the method at
        // the next check.
        try {
            imm = (InputMethodManager) destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (imm == null) {
            return;
        }

        Field[] declaredFields = imm.getClass().getDeclaredFields();

        for (Field declaredField : declaredFields) {
            try {
                // Private framework fields must be made accessible before get and set work on
                // them.
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }

                Object obj_get = declaredField.get(imm);

                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;

                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        declaredField.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * Reacts to the action.login.timeout broadcast by deleting the four stored credential entries,
     * showing the login-timeout message, and opening AccountActivity through
     * ToolUtils.startActivityForSingle. It is static and has no fields, so it holds no reference
     * to an activity and works only with the context it is handed.
     */
    public static class LoginTimeOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ShareUtils.deleShare(context, "ACCOUNT");
            ShareUtils.deleShare(context, "ACCOUNT_PASSWORD");
            ShareUtils.deleShare(context, "TOKEN");
            ShareUtils.deleShare(context, "REFRESH_TOKEN");
            Toast.makeText(context, context.getString(R.string.login_timeout), Toast.LENGTH_LONG).show();
            ToolUtils.startActivityForSingle(context, AccountActivity.class);

        }
    }

    /**
     * Calls the public isNetworkEnabled rather than reading the field, so a subclass that
     * overrides that method also changes this gate.
     */
    private void dispatchNetworkChange(boolean networkMobile) {
        if (isNetworkEnabled()) {
            onNetworkChanged(networkMobile);
        }
    }

    /**
     * A null token, which a detached view returns, hides nothing; HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside the rectangle built from
     * its window position and size; null or any other view gives false, so the keyboard stays. The
     * bounds are exclusive, so a touch on an edge counts as outside: an EditText at left 40 with
     * width 200 has right 240, and a touch at x 240 returns true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 点击EditText的事件，忽略它。
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the base context with MultiLanguages.attach before the activity loads any resource, so
     * strings such as R.string.loading follow the language that library selects.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // 绑定语种
        super.attachBaseContext(com.hjq.language.MultiLanguages.attach(newBase));
    }

    /**
     * Runs from onCreate before initView and initData. context must be assigned first, because
     * setStatusBarColor casts it to Activity, and setContentView must run before subclasses touch
     * binding; passing -1 applies the default white status bar.
     */
    private void init() {
        context = BaseActivity.this;
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        apiClient = ApiClient.getInstance(BaseApplication.getInstance());
        // Inflating with a null parent drops the root's own layout attributes, which is why params
        // are set explicitly on the next line.
        bottomLayout = getLayoutInflater().inflate(R.layout.activity_bottom_layout, null);
        bottomLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ActivityUtil.getInstance().addActivity(this);
        //设置沉浸式
        setStatusBarColor(-1);
        //空布局
        emptyUtil = EmptyUtil.newInstance(getApplicationContext());
        emptyView = emptyUtil.initEmptyView();

    }

    /**
     * Pushes statusBarView down by setting its top margin to the status bar height and its other
     * three margins to 0. Its layout params must be non-null MarginLayoutParams; otherwise the
     * cast or call throws, the exception is printed, and the view keeps its old layout.
     */
    protected void applyStatusBarMargin(@NonNull View statusBarView) {

        try {
            // 获取状态栏高度
            int statusBarHeight = StatusBarTool.getStatusBarHeight(context);
            // 获取视图的布局参数
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
            // 设置布局的 margin 参数（仅上方）
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            statusBarView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getPageTitle() {
        return pageTitle;
    }

    /**
     * 获取布局
     *
     * @return 布局
     */
    protected abstract int getLayoutId();

    /**
     * 网络状态监听回调
     */
    protected void onNetworkChanged(boolean networkMobile) {

    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 隐藏Loading
     */
    protected void hideLoading() {
        System.out.println("mmLoading====" + loadingDialog);
        // The field is not cleared, so the next show call takes its replace branch.
        ToolUtils.dismissDialog(loadingDialog);
    }

    /**
     * Loading是否可以取消。
     *
     * @return true-可取消
     */
    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    /**
     * 是否需要网络监听。
     *
     * @return true-需要
     */
    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    /**
     * Sends a PUT to the refresh-token endpoint with the stored REFRESH_TOKEN, or an empty string
     * when none is stored. This method does not read the reply or update the stored tokens itself.
     */
    protected void refreshToken() {
        Map<String, Object> param = new HashMap<>();
        param.put("grant_type", "refresh_token");
        param.put("refresh_token", ShareUtils.getString("REFRESH_TOKEN", ""));
        apiClient.putRequest("/admin/oauth/refresh-token", param);
    }

    /**
     * 设置Loading是否可以取消。
     *
     * @param loadingCancelable true-可取消
     */
    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    /**
     * 设置是否需要网络监听。
     *
     * @param networkEnabled true-需要
     */
    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    protected void setPageTitle(String title) {
        this.pageTitle = title;
    }


    /**
     * Checks only ACTION_DOWN, once per gesture, against the view that has focus at that moment.
     * isTouchOutsideEditText returns true only for a non-null view, so v is non-null when
     * getWindowToken is called, and super always receives the event so the touch still reaches the
     * views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Always builds a fresh dialog, and any previous one is passed to dismissDialog before the
     * field is overwritten. The cancelable flag comes from isLoadingCancelable, and
     * cancel-on-touch-outside is requested as true.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).
                    setMessage(getString(R.string.loading))
                    .setCancelable(isLoadingCancelable())
                    .setCanceledOnTouchOutside(true).create();
        } else {
            ToolUtils.dismissDialog(loadingDialog);
            loadingDialog = new LoadingDialog.Builder(this).
                    setMessage(getString(R.string.loading))
                    .setCancelable(isLoadingCancelable())
                    .setCanceledOnTouchOutside(true).create();
        }
        ToolUtils.showDialog(this, loadingDialog);

    }


    /**
     * Works like showLoading but takes caller-supplied text and always builds a cancelable dialog.
     * The builder uses the context argument, while showDialog is given this activity.
     */
    protected void showLoadingMessage(Context context, String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(context).
                    setMessage(message)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true).create();
        } else {
            ToolUtils.dismissDialog(loadingDialog);
            loadingDialog = new LoadingDialog.Builder(context).
                    setMessage(message)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true).create();
        }
        System.out.println("mmLoading===" + loadingDialog);
        ToolUtils.showDialog(this, loadingDialog);

    }


    /**
     * The new listener is set only on the newly built dialog, after the old one has already been
     * handed to dismissDialog.
     */
    protected void showLoadingWithListener(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(context).
                    setMessage(message)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true).create();
            loadingDialog.setOnDismissListener(onDismissListener);
        } else {
            ToolUtils.dismissDialog(loadingDialog);
            loadingDialog = new LoadingDialog.Builder(context).
                    setMessage(message)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true).create();
            loadingDialog.setOnDismissListener(onDismissListener);
        }
        System.out.println("mmLoading===" + loadingDialog);
        ToolUtils.showDialog(this, loadingDialog);

    }

    /**
     * colorId is a color resource id resolved with getResources().getColor, and -1 selects
     * R.color.white. Either way, the decor view gets layout-fullscreen and light-status-bar flags,
     * so content lays out under the bar and its icons draw dark; applyStatusBarMargin can move a
     * header back below it. StatusBarUtil receives an alpha of 0, and the cast of context needs
     * init to have set it.
     */
    protected void setStatusBarColor(int colorId) {
        Window window = getWindow();
        if (colorId == -1) {
            colorId = R.color.white;
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor((Activity) context, getResources().getColor(colorId), 0);
    }


    /**
     * Registration comes before init, and init comes before initView and initData, so subclass
     * hooks run with binding, apiClient and the views already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);

        init();

        initView();

        initData();


    }

    /**
     * Clears the input method manager's references after super.onDestroy, then unregisters from
     * the bus to pair with the register in onCreate.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        fixInputMethodLeak(this);
        EventBusUtils.unregister(BaseActivity.this);
    }

    /**
     * Delivered on the main thread. It goes through dispatchNetworkChange, which calls
     * onNetworkChanged only when networkEnabled is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent msg) {
        dispatchNetworkChange(msg.enabled);
    }


    /**
     * Unregisters the receiver made in the matching onResume, so a timeout broadcast sent while
     * this activity is paused is not handled here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginTimeOutReceiver);
    }

    /**
     * A new receiver is built each time because onPause unregistered the previous one. It is
     * registered with LocalBroadcastManager, so only broadcasts sent through the local manager in
     * this process reach it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("action.login.timeout");
        loginTimeOutReceiver = new LoginTimeOutReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginTimeOutReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


}
