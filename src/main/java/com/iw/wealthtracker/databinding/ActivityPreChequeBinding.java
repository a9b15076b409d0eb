/*
 * Holds non-null references to the five views of the activity_pre_cheque layout: a CustomButton,
 * two image views, a relative layout and a title text view. The inflate and bind factories return
 * the concrete binding that the library builds for that layout. The protected constructor only
 * stores the views its subclass supplies.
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
public abstract class ActivityPreChequeBinding extends ViewDataBinding {
    @NonNull
    public final CustomButton btnUpCheque;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView ivBckCheque;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the field order. imageView9 and ivBckCheque share the ImageView type, so
     * swapping them in a subclass would compile and bind the wrong views.
     */
    protected ActivityPreChequeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomButton btnUpCheque, ImageView imageView9, ImageView ivBckCheque,
            RelativeLayout relativeLayout2, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpCheque = btnUpCheque;
        this.imageView9 = imageView9;
        this.ivBckCheque = ivBckCheque;
        this.relativeLayout2 = relativeLayout2;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityPreChequeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreChequeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityPreChequeBinding>inflateInternal(inflater, R.layout.activity_pre_cheque, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPreChequeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPreChequeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached root with no parent layout parameters, suited to setContentView.
        return ViewDataBinding.<ActivityPreChequeBinding>inflateInternal(inflater, R.layout.activity_pre_cheque, null, false, component);
    }

    public static ActivityPreChequeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPreChequeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_pre_cheque layout. If a binding is
        // already attached to it, that existing binding is returned.
        return (ActivityPreChequeBinding)bind(component, view, R.layout.activity_pre_cheque);
    }
}
