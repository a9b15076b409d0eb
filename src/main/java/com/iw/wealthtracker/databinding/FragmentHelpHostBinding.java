/*
 * Declares typed, non-null references to the tab bar, the pager and six link rows with their icons
 * from the fragment_help_host layout, and offers static factories that inflate or bind that
 * layout. Each factory ends in a ViewDataBinding call that takes the layout id and returns the
 * concrete binding. That binding fills these fields through the protected constructor. Overloads
 * without a component use DataBindingUtil's default component, and the overloads taking one are
 * deprecated.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.CustomViewPager;

public abstract class FragmentHelpHostBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentCalculatorFooter;
    @NonNull
    public final ImageView ivFb;
    @NonNull
    public final ImageView ivInsta;
    @NonNull
    public final ImageView ivLink;
    @NonNull
    public final ImageView ivTwitter;
    @NonNull
    public final ImageView ivWp;
    @NonNull
    public final ImageView ivYt;
    @NonNull
    public final LinearLayout llFb;
    @NonNull
    public final LinearLayout llInsta;
    @NonNull
    public final LinearLayout llLink;
    @NonNull
    public final LinearLayout llTwitter;
    @NonNull
    public final LinearLayout llWa;
    @NonNull
    public final LinearLayout llYt;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final CustomViewPager vPager;
    /**
     * _localFieldCount is how many observable fields the subclass watches; the implementation in
     * this package passes 0. All view arguments are stored as given and, being final, are never
     * reassigned.
     */
    protected FragmentHelpHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout contentCalculatorFooter, ImageView ivFb, ImageView ivInsta,
        ImageView ivLink, ImageView ivTwitter, ImageView ivWp, ImageView ivYt,
        LinearLayout llFb, LinearLayout llInsta, LinearLayout llLink, LinearLayout llTwitter,
        LinearLayout llWa, LinearLayout llYt, TabLayout tabLayout, CustomViewPager vPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentCalculatorFooter = contentCalculatorFooter;
        this.ivFb = ivFb;
        this.ivInsta = ivInsta;
        this.ivLink = ivLink;
        this.ivTwitter = ivTwitter;
        this.ivWp = ivWp;
        this.ivYt = ivYt;
        this.llFb = llFb;
        this.llInsta = llInsta;
        this.llLink = llLink;
        this.llTwitter = llTwitter;
        this.llWa = llWa;
        this.llYt = llYt;
        this.tabLayout = tabLayout;
        this.vPager = vPager;
    }
    @NonNull
    public static FragmentHelpHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id tells the library which concrete binding to build for the inflated views.
        return ViewDataBinding.<FragmentHelpHostBinding>inflateInternal(inflater, R.layout.fragment_help_host, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHelpHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHelpHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHelpHostBinding>inflateInternal(inflater, R.layout.fragment_help_host, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_help_host, using the default component.
     */
    public static FragmentHelpHostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHelpHostBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the library returns this layout's binding for the given id.
        return (FragmentHelpHostBinding)bind(component, view, R.layout.fragment_help_host);
    }
}
