package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iw.wealthtracker.R;

/**
 * Binding for the activity_nfo_mfu_transaction layout; only the shimmer container is exposed,
 * every other view stays private to the implementation.
 */
public abstract class ActivityNfoMfuTransactionBinding extends ViewDataBinding {

    @NonNull
    public final ShimmerFrameLayout shimmerViewContainerNfoNseProfile;

    /**
     * The local field count is passed through to ViewDataBinding, which sizes its observed-field
     * slots from it.
     */
    protected ActivityNfoMfuTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount, ShimmerFrameLayout shimmerViewContainerNfoNseProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerViewContainerNfoNseProfile = shimmerViewContainerNfoNseProfile;
    }

    /**
     * Inflates the layout into the given parent using the default binding component.
     */
    @NonNull
    public static ActivityNfoMfuTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the process-wide default component, so any component set through
        // DataBindingUtil applies here too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout into the given parent using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityNfoMfuTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is inflated; binding it to a view from another layout
        // fails in ViewDataBinding.
        return ViewDataBinding.<ActivityNfoMfuTransactionBinding>inflateInternal(inflater, R.layout.activity_nfo_mfu_transaction, root, attachToRoot, component);
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     */
    @NonNull
    public static ActivityNfoMfuTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityNfoMfuTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root gets no parent layout params.
        return ViewDataBinding.<ActivityNfoMfuTransactionBinding>inflateInternal(inflater, R.layout.activity_nfo_mfu_transaction, null, false, component);
    }

    /**
     * This method will return the binder for the given view.
     */
    @NonNull
    public static ActivityNfoMfuTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method will return the binder for the given view.
     */
    @NonNull
    @Deprecated
    public static ActivityNfoMfuTransactionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_nfo_mfu_transaction layout.
        return ViewDataBinding.<ActivityNfoMfuTransactionBinding>bind(component, view, R.layout.activity_nfo_mfu_transaction);
    }
}
