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
 * Binding for activity_nfo_nse_transaction; unlike the MFU one it exposes both includes as public
 * fields.
 */
public abstract class ActivityNfoNseTransactionBinding extends ViewDataBinding {

    /**
     * Child binding for the content_nse_transaction include.
     */
    @NonNull
    public final ContentNseTransactionBinding llNseTransaction;

    /**
     * Child binding for the shared toolbar include, the same layout the MFU screen uses.
     */
    @NonNull
    public final ContentToolBarTransactionsBinding ltoolbarTransaction;

    @NonNull
    public final ShimmerFrameLayout shimmerViewContainerNfoNseProfile;

    /**
     * The includes come in as already built child bindings, not raw views.
     */
    protected ActivityNfoNseTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentNseTransactionBinding llNseTransaction, ContentToolBarTransactionsBinding ltoolbarTransaction, ShimmerFrameLayout shimmerViewContainerNfoNseProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llNseTransaction = llNseTransaction;
        this.ltoolbarTransaction = ltoolbarTransaction;
        this.shimmerViewContainerNfoNseProfile = shimmerViewContainerNfoNseProfile;
    }

    /**
     * Inflates the layout into the given parent using the default binding component.
     */
    @NonNull
    public static ActivityNfoNseTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so components set with DataBindingUtil are applied here too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout into the given parent using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityNfoNseTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        // Ties the binding to this layout id, which must match the inflated XML.
        return ViewDataBinding.<ActivityNfoNseTransactionBinding>inflateInternal(inflater, R.layout.activity_nfo_nse_transaction, root, attachToRoot, component);
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     */
    @NonNull
    public static ActivityNfoNseTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityNfoNseTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view has no layout params from a container.
        return ViewDataBinding.<ActivityNfoNseTransactionBinding>inflateInternal(inflater, R.layout.activity_nfo_nse_transaction, null, false, component);
    }

    /**
     * This method will return the binder for the given view.
     */
    @NonNull
    public static ActivityNfoNseTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method will return the binder for the given view.
     */
    @NonNull
    @Deprecated
    public static ActivityNfoNseTransactionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout, otherwise the bind call fails.
        return ViewDataBinding.<ActivityNfoNseTransactionBinding>bind(component, view, R.layout.activity_nfo_nse_transaction);
    }
}
