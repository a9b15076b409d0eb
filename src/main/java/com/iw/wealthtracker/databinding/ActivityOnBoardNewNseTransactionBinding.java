/*
 * Declares the binding type for the onboarding NSE transaction screen. It holds final references
 * to the included transaction content binding, the included toolbar binding (stored as lyToolbar)
 * and a shimmer container. The static inflate overloads create the layout, and the bind overloads
 * wrap a view that already exists. Each overload without a component fills in DataBindingUtil's
 * default component and delegates to its deprecated counterpart.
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

public abstract class ActivityOnBoardNewNseTransactionBinding extends ViewDataBinding {
    @NonNull
    public final ContentOnBoardNseTransactionBinding contentNseTransaction;
    @NonNull
    public final ContentToolBarTransactionsBinding lyToolbar;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainerNfoNseProfile;
    /**
     * Fields are assigned once here from the views the concrete binding resolved; the base class
     * keeps _localFieldCount observable slots.
     */
    protected ActivityOnBoardNewNseTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentOnBoardNseTransactionBinding contentNseTransaction, ContentToolBarTransactionsBinding lyToolbar, ShimmerFrameLayout shimmerViewContainerNfoNseProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentNseTransaction = contentNseTransaction;
        this.lyToolbar = lyToolbar;
        this.shimmerViewContainerNfoNseProfile = shimmerViewContainerNfoNseProfile;
    }
    @NonNull
    public static ActivityOnBoardNewNseTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnBoardNewNseTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityOnBoardNewNseTransactionBinding>inflateInternal(inflater, com.iw.wealthtracker.R.layout.activity_on_board_new_nse_transaction, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityOnBoardNewNseTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnBoardNewNseTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the returned root view has no parent layout parameters until the
        // caller adds it to a parent.
        return ViewDataBinding.<ActivityOnBoardNewNseTransactionBinding>inflateInternal(inflater, com.iw.wealthtracker.R.layout.activity_on_board_new_nse_transaction, null, false, component);
    }
    public static ActivityOnBoardNewNseTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOnBoardNewNseTransactionBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding over the given view for this layout id and casts it to this type.
        return (ActivityOnBoardNewNseTransactionBinding)bind(component, view, com.iw.wealthtracker.R.layout.activity_on_board_new_nse_transaction);
    }
}
