/*
 * Declares the binding type for the onboarding MFU transaction screen. It exposes the bindings of
 * two included layouts and a shimmer container as final fields, each set once by the constructor.
 * Static factories either inflate the layout or attach to a view that is already inflated. Each
 * factory without a component argument takes the default component from DataBindingUtil and
 * delegates to its deprecated overload, which does the work through ViewDataBinding.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ActivityOnBoardNewMfuTransactionBinding extends ViewDataBinding {
    @NonNull
    public final ContentOnBoardMfuTransactionBinding contentMfuTransaction;
    @NonNull
    public final ContentToolBarTransactionsBinding contentToolbar;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainerNfoNseProfile;
    /**
     * Called by the concrete binding with the views it resolved from the layout; _localFieldCount
     * is the number of observable slots the base class keeps.
     */
    protected ActivityOnBoardNewMfuTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentOnBoardMfuTransactionBinding contentMfuTransaction, ContentToolBarTransactionsBinding contentToolbar, ShimmerFrameLayout shimmerViewContainerNfoNseProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentMfuTransaction = contentMfuTransaction;
        this.contentToolbar = contentToolbar;
        this.shimmerViewContainerNfoNseProfile = shimmerViewContainerNfoNseProfile;
    }
    @NonNull
    public static ActivityOnBoardNewMfuTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnBoardNewMfuTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityOnBoardNewMfuTransactionBinding>inflateInternal(inflater, com.iw.wealthtracker.R.layout.activity_on_board_new_mfu_transaction, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityOnBoardNewMfuTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnBoardNewMfuTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.<ActivityOnBoardNewMfuTransactionBinding>inflateInternal(inflater, com.iw.wealthtracker.R.layout.activity_on_board_new_mfu_transaction, null, false, component);
    }
    public static ActivityOnBoardNewMfuTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOnBoardNewMfuTransactionBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds or builds the binding for a view already inflated from this layout id, then
        // narrows it to this type.
        return (ActivityOnBoardNewMfuTransactionBinding)bind(component, view, com.iw.wealthtracker.R.layout.activity_on_board_new_mfu_transaction);
    }
}
