/*
 * Exposes the views of a risk question item, namely two guidelines, a circular image, a
 * LinearLayout, a loading indicator and two text views, together with static factories. The
 * overloads without a component pass DataBindingUtil's default and delegate to the deprecated
 * ones. Those inflate or bind R.layout.item_risk_questions through ViewDataBinding and cast the
 * result. Every field is final and set once in the constructor, so a binding keeps pointing at the
 * views it was built from.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class ItemRiskQuestionsBinding extends ViewDataBinding {

    /**
     * A Guideline draws nothing; moving it in code, for example with setGuidelinePercent, shifts
     * every view constrained to it.
     */
    public final androidx.constraintlayout.widget.Guideline guideline2;
    public final androidx.constraintlayout.widget.Guideline guideline3;
    public final com.mikhaellopez.circularimageview.CircularImageView imageView39;
    public final android.widget.LinearLayout llLoadAnswer;
    public final com.wang.avi.AVLoadingIndicatorView loadAnswer;
    public final android.widget.TextView textView15;
    public final android.widget.TextView textView28;

    /**
     * Views arrive in field-name order, and the subclass must follow that order when it passes its
     * slots.
     */
    protected ItemRiskQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline2
        , androidx.constraintlayout.widget.Guideline guideline3
        , com.mikhaellopez.circularimageview.CircularImageView imageView39
        , android.widget.LinearLayout llLoadAnswer
        , com.wang.avi.AVLoadingIndicatorView loadAnswer
        , TextView textView15
        , TextView textView28
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.imageView39 = imageView39;
        this.llLoadAnswer = llLoadAnswer;
        this.loadAnswer = loadAnswer;
        this.textView15 = textView15;
        this.textView28 = textView28;
    }

    /**
     * attachToRoot decides whether the new view is added to root or root only supplies layout
     * parameters.
     */
    public static ItemRiskQuestionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRiskQuestionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemRiskQuestionsBinding)ViewDataBinding.<ItemRiskQuestionsBinding>inflateInternal(inflater, R.layout.item_risk_questions, root, attachToRoot, component);
    }
    public static ItemRiskQuestionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRiskQuestionsBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemRiskQuestionsBinding)ViewDataBinding.<ItemRiskQuestionsBinding>inflateInternal(inflater, R.layout.item_risk_questions, null, false, component);
    }
    /**
     * Binds an already inflated item_risk_questions root instead of inflating a new one.
     */
    public static ItemRiskQuestionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRiskQuestionsBinding bind(View view, Object component) {
        return (ItemRiskQuestionsBinding)bind(component, view, R.layout.item_risk_questions);
    }
}
