/*
 * Holds typed, final references to the views of the activity_order_status_bse layout, so screen
 * code can reach them without findViewById. The static inflate methods inflate that layout
 * resource, and the bind methods wrap a view that is already inflated. Both return the concrete
 * binding that the data binding library creates for this layout. The protected constructor only
 * stores the views that the subclass hands in. Each field is set once there and is annotated
 * non-null, so callers can read it directly after any factory call.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

/**
 * Abstract, so instances come only from the factories below, which delegate to the library to
 * build the subclass registered for this layout.
 */
public abstract class ActivityOrderStatusBseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSchemeIcon;
    @NonNull
    public final ImageView ivStatusIcon;
    @NonNull
    public final LinearLayout llC2;
    @NonNull
    public final RelativeLayout llEmailMessage;
    @NonNull
    public final LinearLayout llMoreOptions;
    @NonNull
    public final LinearLayout llSchemeName;
    @NonNull
    public final RelativeLayout rlPayment;
    @NonNull
    public final RecyclerView rvHoldersList;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvEmailMessage;
    @NonNull
    public final TextView tvErrorMessage;
    @NonNull
    public final TextView tvNseBse;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvOrderType;
    @NonNull
    public final TextView tvOrerHistory;
    @NonNull
    public final TextView tvPayFirstPaymentText;
    @NonNull
    public final TextView tvPayNow;
    @NonNull
    public final TextView tvSTep1;
    @NonNull
    public final TextView tvSTep2;
    @NonNull
    public final TextView tvSchemeName;
    @NonNull
    public final TextView tvSkip;
    @NonNull
    public final TextView tvTransactMore;
    @NonNull
    public final TextView tvfailureReason;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    @NonNull
    public final View viewLine3;
    @NonNull
    public final View viewLine4;

    /**
     * Views arrive in the same alphabetical order as the fields, not in layout order. A subclass
     * must keep this order exactly, because long runs of neighbouring parameters share a type (the
     * TextView run from tvAmount to tvfailureReason). A swap would still compile and would
     * silently bind the wrong view. _localFieldCount goes to the base class, which sizes its table
     * of observed fields from it.
     */
    protected ActivityOrderStatusBseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivSchemeIcon, ImageView ivStatusIcon, LinearLayout llC2,
            RelativeLayout llEmailMessage, LinearLayout llMoreOptions, LinearLayout llSchemeName,
            RelativeLayout rlPayment, RecyclerView rvHoldersList, TextView tvAmount,
            TextView tvDate, TextView tvEmailMessage, TextView tvErrorMessage, TextView tvNseBse,
            TextView tvOrderNo, TextView tvOrderType, TextView tvOrerHistory,
            TextView tvPayFirstPaymentText, TextView tvPayNow, TextView tvSTep1, TextView tvSTep2,
            TextView tvSchemeName, TextView tvSkip, TextView tvTransactMore, TextView tvfailureReason,
            View viewLine1, View viewLine2, View viewLine3, View viewLine4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSchemeIcon = ivSchemeIcon;
        this.ivStatusIcon = ivStatusIcon;
        this.llC2 = llC2;
        this.llEmailMessage = llEmailMessage;
        this.llMoreOptions = llMoreOptions;
        this.llSchemeName = llSchemeName;
        this.rlPayment = rlPayment;
        this.rvHoldersList = rvHoldersList;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvEmailMessage = tvEmailMessage;
        this.tvErrorMessage = tvErrorMessage;
        this.tvNseBse = tvNseBse;
        this.tvOrderNo = tvOrderNo;
        this.tvOrderType = tvOrderType;
        this.tvOrerHistory = tvOrerHistory;
        this.tvPayFirstPaymentText = tvPayFirstPaymentText;
        this.tvPayNow = tvPayNow;
        this.tvSTep1 = tvSTep1;
        this.tvSTep2 = tvSTep2;
        this.tvSchemeName = tvSchemeName;
        this.tvSkip = tvSkip;
        this.tvTransactMore = tvTransactMore;
        this.tvfailureReason = tvfailureReason;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewLine4 = viewLine4;
    }

    @NonNull
    public static ActivityOrderStatusBseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the process-wide component, which stays null unless the app
        // sets one through DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOrderStatusBseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_order_status_bse against the given parent.
        // When attachToRoot is false, the parent only supplies layout parameters, and the caller
        // must add the returned root view itself.
        return ViewDataBinding.<ActivityOrderStatusBseBinding>inflateInternal(inflater, R.layout.activity_order_status_bse, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOrderStatusBseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOrderStatusBseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root whose layout_width and
        // layout_height get no parent LayoutParams, which fits passing binding.getRoot() to
        // Activity.setContentView.
        return ViewDataBinding.<ActivityOrderStatusBseBinding>inflateInternal(inflater, R.layout.activity_order_status_bse, null, false, component);
    }

    public static ActivityOrderStatusBseBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, for example one set through
        // setContentView, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderStatusBseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of an activity_order_status_bse layout,
        // because the library picks the binding class by layout id. If the view already carries a
        // binding, that existing instance is returned instead of a new one.
        return (ActivityOrderStatusBseBinding)bind(component, view, R.layout.activity_order_status_bse);
    }
}
