/*
 * Holds non-null references to the six views of the activity_pre_signature layout: two
 * CustomButtons, two image views, a relative layout and a title text view. The inflate and bind
 * factories return the library-built concrete binding for that layout. The protected constructor
 * only stores the views its subclass supplies.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;

/**
 * Abstract, so instances are obtained only through the static factories.
 */
public abstract class ActivityPreSignatureBinding extends ViewDataBinding {
    @NonNull
    public final CustomButton btnOnScreeSign;
    @NonNull
    public final CustomButton btnUpSign;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView ivBackPreSign;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the field order. btnOnScreeSign and btnUpSign share a type, as do
     * imageView9 and ivBackPreSign, so swapping either pair in a subclass compiles but binds the
     * wrong view.
     */
    protected ActivityPreSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomButton btnOnScreeSign, CustomButton btnUpSign, ImageView imageView9,
            ImageView ivBackPreSign, RelativeLayout relativeLayout2, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOnScreeSign = btnOnScreeSign;
        this.btnUpSign = btnUpSign;
        this.imageView9 = imageView9;
        this.ivBackPreSign = ivBackPreSign;
        this.relativeLayout2 = relativeLayout2;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityPreSignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreSignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the root is added to the parent; otherwise the parent only
        // provides layout parameters.
        return ViewDataBinding.<ActivityPreSignatureBinding>inflateInternal(inflater, R.layout.activity_pre_signature, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPreSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreSignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached root without parent layout parameters, as used with setContentView.
        return ViewDataBinding.<ActivityPreSignatureBinding>inflateInternal(inflater, R.layout.activity_pre_signature, null, false, component);
    }

    public static ActivityPreSignatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreSignatureBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_pre_signature layout. A binding
        // already on that view is returned rather than a new one.
        return (ActivityPreSignatureBinding)bind(component, view, R.layout.activity_pre_signature);
    }
}
