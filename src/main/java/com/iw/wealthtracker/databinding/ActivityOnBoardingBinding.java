/*
 * Declares the binding type for the onboarding screen. It exposes four final fields: the app bar,
 * the floating action button and the bindings of two included layouts, the content and the
 * onboarding toolbar. Static inflate overloads build the view tree from the activity_on_boarding
 * layout, and bind overloads wrap an existing view. The forms without a component fill in
 * DataBindingUtil's default component.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityOnBoardingBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final ContentOnBoardingBinding contentOnBoarding;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ToolbarOnBoardingBinding toolbarOnBoard;
    /**
     * The constructor only stores what the concrete binding passes in; toolbarOnBoard and
     * contentOnBoarding are child bindings, not plain views.
     */
    protected ActivityOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, ContentOnBoardingBinding contentOnBoarding, FloatingActionButton fab, ToolbarOnBoardingBinding toolbarOnBoard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.contentOnBoarding = contentOnBoarding;
        this.fab = fab;
        this.toolbarOnBoard = toolbarOnBoard;
    }
    @NonNull
    public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityOnBoardingBinding>inflateInternal(inflater, com.iw.wealthtracker.R.layout.activity_on_boarding, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating without a parent returns a detached root, which the caller must attach or set
        // as the content view.
        return ViewDataBinding.<ActivityOnBoardingBinding>inflateInternal(inflater, com.iw.wealthtracker.R.layout.activity_on_boarding, null, false, component);
    }
    public static ActivityOnBoardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOnBoardingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general binding returned for this layout id to this type.
        return (ActivityOnBoardingBinding)bind(component, view, com.iw.wealthtracker.R.layout.activity_on_boarding);
    }
}
