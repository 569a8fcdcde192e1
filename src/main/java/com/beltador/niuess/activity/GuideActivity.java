/*
 * Shows a guide screen whose step button only moves on to SearchBluetoothDeviceActivity while the
 * checkbox is checked. initData gives the button the same background that updateStepBackground
 * uses for the unchecked state. The checkbox listener then swaps that background between the two
 * colors on every toggle. The click handler reads the checkbox state at click time, so the color
 * and the gate use the same source of truth.
 */
package com.beltador.niuess.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseActivity;
import com.beltador.niuess.databinding.GuideBinding;
import com.beltador.niuess.util.Constact;
import com.beltador.niuess.util.ToolUtils;

import io.reactivex.Observer;

public class GuideActivity extends BaseActivity<GuideBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        applyStatusBarMargin(binding.titleBar);
        setStatusBarColor(R.color.white);
        // Uses the unchecked color so the initial look matches a checkbox that starts unchecked.
        binding.textView.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_80F, "#A6D5BD"));
    }

    @Override
    protected void initView() {
        binding.textView.setOnClickListener(stepClickListener);
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateStepBackground(buttonView, isChecked));
    }

    /**
     * Rebuilds the rounded background on each toggle: the darker fill when checked, the initial
     * fill when unchecked, both with the same RADIUS_80F corners.
     */
    private void updateStepBackground(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.textView.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_80F, "#4FAB7D"));
        } else {
            binding.textView.setBackground(ToolUtils.getGradientDrawable(Constact.RADIUS_80F, "#A6D5BD"));
        }
    }

    private final View.OnClickListener stepClickListener = v -> onStepClick(v);

    /**
     * Acts only when the clicked view's id is R.id.step; any other id falls through to default and
     * does nothing.
     */
    private void onStepClick(View v) {
        switch (v.getId()) {
            case R.id.step:
                // An unchecked box makes the tap a no-op, with no message shown.
                if (binding.checkBox.isChecked()) {
                    ToolUtils.startActivity(context, SearchBluetoothDeviceActivity.class);
                }
                break;
            default:
                break;
        }
    }


    private Observer<String> observer = new Observer<String>() {
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {

        }

        @Override
        public void onNext(String s) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    private org.reactivestreams.Subscriber<String> subscriber = new org.reactivestreams.Subscriber<String>() {
        @Override
        public void onSubscribe(org.reactivestreams.Subscription d) {

        }

        @Override
        public void onNext(String s) {

        }

        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onComplete() {

        }
    };
}
