/*
 * Holds typed references to the activity_login views: two AppCompatEditText inputs, two plain View
 * lines, four AppCompatImageViews, one MaterialButton and seven AppCompatTextViews. The static
 * bind and inflate methods pass the activity_login layout id to the ViewDataBinding base and cast
 * the binding it returns. LoginActivityBindingImpl finds the views and passes them to the
 * constructor, which is the only place the final fields are set.
 */
package com.beltador.niuess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class LoginActivityBinding extends ViewDataBinding {
    /**
     * Filled from id et_account; passwordInput below comes from et_password.
     */
    @NonNull
    public final AppCompatEditText accountInput;

    @NonNull
    public final AppCompatEditText passwordInput;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView passwordVisibleIcon;

    /**
     * Typed only as View, so only View methods work on it without a cast; it is filled from id
     * line_password.
     */
    @NonNull
    public final View passwordLine;

    /**
     * Filled from id line_phone.
     */
    @NonNull
    public final View phoneLine;

    @NonNull
    public final AppCompatTextView accountError;

    @NonNull
    public final AppCompatTextView codeLoginText;

    @NonNull
    public final AppCompatTextView forgetPwdText;

    /**
     * Filled from id tv_login, so the id and the field name differ.
     */
    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final AppCompatTextView notAccountText;

    @NonNull
    public final AppCompatTextView passwordError;

    @NonNull
    public final AppCompatTextView registerText;

    @NonNull
    public final AppCompatTextView welcomeBackText;

    /**
     * Filled from id wxLogin.
     */
    @NonNull
    public final AppCompatImageView wxLoginIcon;

    /**
     * Parameter order must match the argument order in LoginActivityBindingImpl's private
     * constructor. A swapped pair of AppCompatTextView arguments would still compile, but would
     * point two fields at each other's views.
     */
    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatEditText accountInput, AppCompatEditText passwordInput,
        AppCompatImageView backIcon, AppCompatImageView passwordVisibleIcon, View passwordLine,
        View phoneLine, AppCompatTextView accountError, AppCompatTextView codeLoginText,
        AppCompatTextView forgetPwdText, MaterialButton loginButton,
        AppCompatTextView notAccountText, AppCompatTextView passwordError,
        AppCompatTextView registerText, AppCompatTextView welcomeBackText,
        AppCompatImageView wxLoginIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.backIcon = backIcon;
        this.passwordVisibleIcon = passwordVisibleIcon;
        this.passwordLine = passwordLine;
        this.phoneLine = phoneLine;
        this.accountError = accountError;
        this.codeLoginText = codeLoginText;
        this.forgetPwdText = forgetPwdText;
        this.loginButton = loginButton;
        this.notAccountText = notAccountText;
        this.passwordError = passwordError;
        this.registerText = registerText;
        this.welcomeBackText = welcomeBackText;
        this.wxLoginIcon = wxLoginIcon;
    }

    /**
     * Binds a view that is already inflated, using DataBindingUtil's default component.
     */
    public static LoginActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginActivityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The base looks up or builds the binding for view as the activity_login root, and the
        // cast turns it into this type.
        return (LoginActivityBinding)bind(component, view, com.beltador.niuess.R.layout.activity_login);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null parent and attachToRoot false, so the caller gets a
        // detached root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end in this call or the one below, both with the activity_login
        // id.
        return (LoginActivityBinding)inflateInternal(inflater, com.beltador.niuess.R.layout.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, layout parameters on the layout's root element are not applied.
        return (LoginActivityBinding)inflateInternal(inflater, com.beltador.niuess.R.layout.activity_login, null, false, component);
    }
}
