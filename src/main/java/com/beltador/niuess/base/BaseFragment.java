/*
 * Gives data-bound fragments a shared setup: onAttach keeps the host activity, and onCreateView
 * inflates getLayoutId's layout into binding without attaching it, runs initView and initData, and
 * returns the binding's root. The stored activity is what the loading-dialog and status-bar
 * helpers build and show against, so they need onAttach to have run first. Network change events
 * reach onNetworkChanged only while isNetworkEnabled returns true, and a single loadingDialog
 * field is replaced on each show.
 */
package com.beltador.niuess.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.beltador.niuess.R;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.ToolUtils;
import com.beltador.niuess.view.LoadingDialog;

import event.NetworkChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe Fragment的基类
 * <p>
 */

public abstract class BaseFragment<Binding extends ViewDataBinding> extends Fragment {
    protected Binding binding;
    /**
     * Assigned only in onAttach; showLoading, showLoadingMessage and setStatusBarColor dereference
     * it.
     */
    protected Activity activity;
    /**
     * Private, so subclasses reach it only through the show and hide methods.
     */
    private LoadingDialog loadingDialog;
    protected boolean networkEnabled = true;
    private boolean loadingCancelable = true;


    /**
     * Uses the overridable isNetworkEnabled, so a subclass can gate onNetworkChanged by overriding
     * it as well as by setting the field.
     */
    private void dispatchNetworkChange(boolean networkMobile) {
        if (isNetworkEnabled()) {
            onNetworkChanged(networkMobile);
        }
    }

    /**
     * Looks up the platform dimen status_bar_height and returns its pixel size plus 5. A 72 px bar
     * gives 77, and when the resource is missing, the -1 default gives 4.
     */
    public int getStatusBarHeight() {
        //  方法1：
        int statusBarHeight1 = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        new StringBuilder().append("方法1:").append(statusBarHeight1);

        return statusBarHeight1+5;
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
        // The field is kept after dismissal, so a later show call goes through the replace branch.
        ToolUtils.dismissDialog(loadingDialog);
    }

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

    /**
     * The dialog is built non-cancelable, and loadingCancelable sets only cancel-on-touch-outside.
     * Any previous dialog is handed to dismissDialog before the field is replaced.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(activity).
                    setMessage("加载中...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(isLoadingCancelable()).create();
        } else {
            ToolUtils.dismissDialog(loadingDialog);
            loadingDialog = new LoadingDialog.Builder(activity).
                    setMessage("加载中...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(isLoadingCancelable()).create();
        }
        ToolUtils.showDialog(activity, loadingDialog);

    }

    /**
     * Shows caller-supplied text, also non-cancelable, but cancel-on-touch-outside is always
     * requested, whatever loadingCancelable holds.
     */
    protected void showLoadingMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(activity).
                    setMessage(message)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true).create();
        } else {
            ToolUtils.dismissDialog(loadingDialog);
            loadingDialog = new LoadingDialog.Builder(activity).
                    setMessage(message)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true).create();
        }
        ToolUtils.showDialog(activity, loadingDialog);

    }

    /**
     * Applies to the host activity: -1 picks R.color.white, the decor view gets layout-fullscreen
     * and light-status-bar flags either way, and StatusBarUtil tints with alpha 0. It needs
     * onAttach to have set activity.
     */
    protected void setStatusBarColor(int colorId) {
        Window window = activity.getWindow();
        if (colorId == -1) {
            colorId = R.color.white;
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(activity, getResources().getColor(colorId), 0);
    }

    /**
     * Keeps the host for the dialog and status-bar helpers, which can then run before or after the
     * view exists.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root to the container
     * itself. initView and initData run on every call, so they repeat whenever the view is
     * recreated, for instance when the fragment comes back from the back stack.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        initView();

        initData();

        return binding.getRoot();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LoggUtil.e("ASDADDSDSDDD");
    }

    /**
     * Runs on the main thread for each NetworkChangeEvent delivered to this fragment and passes
     * its enabled flag through the isNetworkEnabled gate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent msg) {
        dispatchNetworkChange(msg.enabled);
    }

}
