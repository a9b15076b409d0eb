/*
 * Holds the two views of a risk answer item, the ConstraintLayout cl and textView29, with static
 * factories that create the binding. The overloads without a component pass DataBindingUtil's
 * default, and the deprecated ones inflate or bind R.layout.item_risk_answer through
 * ViewDataBinding and cast the result to this type.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class ItemRiskAnswerBinding extends ViewDataBinding {

    /**
     * cl is the layout's root view itself, so it stands for the whole item.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout cl;
    public final android.widget.TextView textView29;

    protected ItemRiskAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout cl
        , TextView textView29
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cl = cl;
        this.textView29 = textView29;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view
     * later.
     */
    public static ItemRiskAnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRiskAnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemRiskAnswerBinding)ViewDataBinding.<ItemRiskAnswerBinding>inflateInternal(inflater, R.layout.item_risk_answer, root, attachToRoot, component);
    }
    public static ItemRiskAnswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRiskAnswerBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemRiskAnswerBinding)ViewDataBinding.<ItemRiskAnswerBinding>inflateInternal(inflater, R.layout.item_risk_answer, null, false, component);
    }
    /**
     * The cast assumes view was inflated from item_risk_answer.
     */
    public static ItemRiskAnswerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRiskAnswerBinding bind(View view, Object component) {
        return (ItemRiskAnswerBinding)bind(component, view, R.layout.item_risk_answer);
    }
}
