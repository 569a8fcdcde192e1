/*
 * Follows the same lifecycle as BaseActivity but is built on FragmentActivity. onCreate registers
 * with the event bus, then init binds getLayoutId's layout, fetches the ApiClient, inflates the
 * bottom and empty views and paints the status bar, and finally initView and initData run. Touches
 * outside a focused EditText hide the keyboard, and a single loadingDialog field is rebuilt on
 * each show. onDestroy clears the input method manager's references to this activity before
 * leaving the bus.
 */
package com.beltador.niuess.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.jaeger.library.StatusBarUtil;
import com.beltador.niuess.R;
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

public abstract class BaseFragmentActivity<Binding extends ViewDataBinding> extends FragmentActivity {
    /**
     * Null until init runs in onCreate; initView and initData see it filled.
     */
    protected Binding binding;
    protected ApiClient apiClient;
    /**
     * Points at this activity; setStatusBarColor casts it back to Activity, which is why init sets
     * it first.
     */
    protected Context context;
    protected View bottomLayout;
    protected EmptyUtil emptyUtil;
    protected View emptyView;
    /**
     * Checked on every event; false suppresses onNetworkChanged without unregistering from the
     * bus.
     */
    protected boolean networkEnabled = true;
    protected LoadingDialog loadingDialog;
    private boolean loadingCancelable = true;
    private String pageTitle;//页面名称


    /**
     * Reflects over the application InputMethodManager's declared fields and sets to null each
     * View value whose context is destContext, breaking the path that keeps a destroyed activity
     * from being collected. Scanning stops at the first View that belongs to some other context,
     * and per-field errors are printed before the scan moves on. With fields holding own view, own
     * view, other view, own view, the first two are cleared and the last is kept.
     */
    private void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = null;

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
                // Framework fields are private, so get and set would fail without this.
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
     * Subclasses can gate onNetworkChanged either by setting networkEnabled or by overriding
     * isNetworkEnabled, since that method is what is called here.
     */
    private void dispatchNetworkChange(boolean networkMobile) {
        if (isNetworkEnabled()) {
            onNetworkChanged(networkMobile);
        }
    }

    /**
     * Does nothing for a null token, which getWindowToken returns for a detached view;
     * HIDE_NOT_ALWAYS keeps a keyboard shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns false for null or non-EditText views, so only a focused EditText can trigger hiding.
     * The rectangle is open at its edges: for top 500 and height 120, bottom is 620, and a touch
     * at y 620 or y 500 is reported as outside.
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
     * Order matters here: context is set before setStatusBarColor, which casts it, and
     * setContentView runs before initView reads binding. The ActivityUtil registration happens
     * here, once per instance.
     */
    private void init() {
        context = BaseFragmentActivity.this;
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        apiClient = ApiClient.getInstance(BaseApplication.getInstance());
        // Inflated with no parent, so the root's layout attributes are lost and params are set on
        // the next line.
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
     * Sets the view's top margin to the status bar height and its other margins to 0. A view
     * without MarginLayoutParams, or not yet given params, throws inside the try; the error is
     * printed and nothing changes.
     */
    protected void applyStatusBarMargin(View statusBarView) {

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
     * PUTs grant_type refresh_token with the stored REFRESH_TOKEN, which is empty when none is
     * saved; the reply is not handled in this method.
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
     * The language wrapper is applied here, before the activity loads resources, so strings such
     * as R.string.loading come out in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // 绑定语种
        super.attachBaseContext(com.hjq.language.MultiLanguages.attach(newBase));
    }


    /**
     * Acts once per gesture on ACTION_DOWN. isTouchOutsideEditText is true only for a non-null
     * focused view, so v is non-null before getWindowToken, and super always receives the event.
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
     * Rebuilds the dialog on each call after passing any old one to dismissDialog; the cancelable
     * flag is read from isLoadingCancelable at build time.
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
     * The builder uses the given context, but the dialog is shown against this activity;
     * cancelable and cancel-on-touch-outside are both requested as true.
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
     * colorId is a color resource id, with -1 meaning R.color.white. The decor view is set to
     * fullscreen layout with a light status bar either way, and StatusBarUtil tints the bar with
     * alpha 0.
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
     * Bus registration comes first, then init, so subclasses' initView and initData run with every
     * protected field set.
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
     * fixInputMethodLeak runs after super.onDestroy, and the bus unregistration matches the
     * register in onCreate.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        fixInputMethodLeak(this);
        EventBusUtils.unregister(BaseFragmentActivity.this);
    }

    /**
     * Main-thread handler that forwards the event's enabled flag to dispatchNetworkChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent msg) {
        dispatchNetworkChange(msg.enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
