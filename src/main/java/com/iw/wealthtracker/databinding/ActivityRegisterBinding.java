/*
 * Holds non-null references to the views of the activity_register layout. These are a sign-up
 * Button, six TextInputEditText inputs, six TextInputLayout wrappers, two image views, a loading
 * indicator, the ScrollView registerParent, tvErrorPan and tvHeaderSignUp. The inflate and bind
 * factories inflate or wrap that layout and return the concrete binding the library builds for it.
 * The protected constructor only stores the views its subclass supplies.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import com.wang.avi.AVLoadingIndicatorView;

import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract, so instances are obtained only through the static factories.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSignUp;
    @NonNull
    public final TextInputEditText etConfirmPassword;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputEditText etPhone;
    @NonNull
    public final TextInputEditText etUserName;
    @NonNull
    public final TextInputEditText etUserPAN;
    @NonNull
    public final ImageView ivAppLogo;
    @NonNull
    public final ImageView ivBackSignUp;
    @NonNull
    public final AVLoadingIndicatorView loadingSpinner;
    @NonNull
    public final ScrollView registerParent;
    @NonNull
    public final TextInputLayout tilConfirmPassword;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilUserMail;
    @NonNull
    public final TextInputLayout tilUserName;
    @NonNull
    public final TextInputLayout tilUserPAN;
    @NonNull
    public final TextInputLayout tilUserPhone;
    @NonNull
    public final CustomTextViewRegular tvErrorPan;
    @NonNull
    public final TextView tvHeaderSignUp;

    /**
     * Parameters follow the alphabetical field order. The six TextInputEditText and six
     * TextInputLayout arguments each form a run of one type, so swapping two of them in a
     * subclass, such as etPassword and etConfirmPassword, would compile and bind the wrong input.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSignUp, TextInputEditText etConfirmPassword, TextInputEditText etEmail,
            TextInputEditText etPassword, TextInputEditText etPhone, TextInputEditText etUserName,
            TextInputEditText etUserPAN, ImageView ivAppLogo, ImageView ivBackSignUp,
            AVLoadingIndicatorView loadingSpinner, ScrollView registerParent,
            TextInputLayout tilConfirmPassword, TextInputLayout tilPassword,
            TextInputLayout tilUserMail, TextInputLayout tilUserName, TextInputLayout tilUserPAN,
            TextInputLayout tilUserPhone, CustomTextViewRegular tvErrorPan, TextView tvHeaderSignUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignUp = btnSignUp;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.etUserName = etUserName;
        this.etUserPAN = etUserPAN;
        this.ivAppLogo = ivAppLogo;
        this.ivBackSignUp = ivBackSignUp;
        this.loadingSpinner = loadingSpinner;
        this.registerParent = registerParent;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilPassword = tilPassword;
        this.tilUserMail = tilUserMail;
        this.tilUserName = tilUserName;
        this.tilUserPAN = tilUserPAN;
        this.tilUserPhone = tilUserPhone;
        this.tvErrorPan = tvErrorPan;
        this.tvHeaderSignUp = tvHeaderSignUp;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the root is added to the parent; otherwise the parent only
        // supplies layout parameters and the caller attaches the view.
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached root with no parent layout parameters, fitting
        // Activity.setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
    }

    public static ActivityRegisterBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_register, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for the root of an inflated activity_register layout. If a binding
        // is already attached to the view, that instance is returned rather than a new one.
        return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
    }
}
