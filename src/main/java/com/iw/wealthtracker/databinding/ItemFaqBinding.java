/*
 * Declares typed handles for the FAQ item layout, namely a card, a toggle icon and the question
 * and answer texts, plus the static ways to get one. The overloads without a component fill in
 * DataBindingUtil's default one and delegate to the deprecated overloads. Those inflate or bind
 * R.layout.item_faq through ViewDataBinding and cast the result. The fields are final and are set
 * once by the subclass constructor.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class ItemFaqBinding extends ViewDataBinding {

    public final androidx.cardview.widget.CardView cvFaq;
    public final android.widget.ImageView ivToggle;
    public final lorvabex.utils.customView.CustomTextViewRegular tvAns;
    public final lorvabex.utils.customView.CustomTextViewRegular tvQues;

    protected ItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cvFaq
        , android.widget.ImageView ivToggle
        , lorvabex.utils.customView.CustomTextViewRegular tvAns
        , lorvabex.utils.customView.CustomTextViewRegular tvQues
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvFaq = cvFaq;
        this.ivToggle = ivToggle;
        this.tvAns = tvAns;
        this.tvQues = tvQues;
    }

    /**
     * With attachToRoot true the new view is added to root; with false, root only supplies layout
     * parameters.
     */
    public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemFaqBinding)ViewDataBinding.<ItemFaqBinding>inflateInternal(inflater, R.layout.item_faq, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout attributes on the item's root are not resolved against
     * any container.
     */
    public static ItemFaqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFaqBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemFaqBinding)ViewDataBinding.<ItemFaqBinding>inflateInternal(inflater, R.layout.item_faq, null, false, component);
    }
    /**
     * view must be the root of an item_faq layout for the cast to hold.
     */
    public static ItemFaqBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFaqBinding bind(View view, Object component) {
        return (ItemFaqBinding)bind(component, view, R.layout.item_faq);
    }
}
