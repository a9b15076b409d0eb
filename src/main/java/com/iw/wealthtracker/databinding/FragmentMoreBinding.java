/*
 * Holds typed, non-null references to the seven cards and seven icons of the fragment_more layout,
 * and provides static factories that inflate or bind that layout. Each factory routes through
 * ViewDataBinding with R.layout.fragment_more, which creates the concrete binding. That binding
 * fills these fields through the protected constructor. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and those taking one are deprecated.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class FragmentMoreBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvAboutUs;
    @NonNull
    public final CardView cvCodeConduct;
    @NonNull
    public final CardView cvCommission;
    @NonNull
    public final CardView cvCommissionDisclosure;
    @NonNull
    public final CardView cvPrivacy;
    @NonNull
    public final CardView cvSchemeOffre;
    @NonNull
    public final CardView cvTerm;
    @NonNull
    public final ImageView ivAboutUs;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final ImageView ivIconCodeConduct;
    @NonNull
    public final ImageView ivIconCommission;
    @NonNull
    public final ImageView ivIconCommissionDisclosure;
    @NonNull
    public final ImageView ivIconScheme;
    /**
     * Fields are assigned exactly as passed, so a subclass must cast its found views in this
     * parameter order. _localFieldCount is the number of observable fields that subclass watches.
     */
    protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cvAboutUs, CardView cvCodeConduct, CardView cvCommission,
        CardView cvCommissionDisclosure, CardView cvPrivacy, CardView cvSchemeOffre,
        CardView cvTerm, ImageView ivAboutUs, ImageView ivIcon, ImageView ivIcon2,
        ImageView ivIconCodeConduct, ImageView ivIconCommission,
        ImageView ivIconCommissionDisclosure, ImageView ivIconScheme) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvAboutUs = cvAboutUs;
        this.cvCodeConduct = cvCodeConduct;
        this.cvCommission = cvCommission;
        this.cvCommissionDisclosure = cvCommissionDisclosure;
        this.cvPrivacy = cvPrivacy;
        this.cvSchemeOffre = cvSchemeOffre;
        this.cvTerm = cvTerm;
        this.ivAboutUs = ivAboutUs;
        this.ivIcon = ivIcon;
        this.ivIcon2 = ivIcon2;
        this.ivIconCodeConduct = ivIconCodeConduct;
        this.ivIconCommission = ivIconCommission;
        this.ivIconCommissionDisclosure = ivIconCommissionDisclosure;
        this.ivIconScheme = ivIconScheme;
    }
    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the concrete binding built over the inflated views.
        return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
    }
    /**
     * Expects a view already inflated from fragment_more, and uses the default component.
     */
    public static FragmentMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, relying on the library returning this layout's binding
        // for the given id.
        return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
    }
}
