/*
 * Concrete binding for the profile toolbar layout. It maps the root ConstraintLayout and five
 * id-listed views once, in the constructor, and passes them with their types to
 * ContentNseProfileToolBarBinding. There are no variables or observed fields, so executeBindings
 * only clears the dirty flag that invalidateAll sets, and hasPendingBindings reports whether that
 * has happened yet.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;

public class ContentNseProfileToolBarBindingImpl extends ContentNseProfileToolBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // Slot numbers index the array that mapBindings returns. For example, R.id.etSearchView maps
    // to 3, so bindings[3] becomes etSearchView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back_inv_profile_nse, 1);
    sViewsWithIds.put(R.id.tv_toolbar_invest_profile_fact_nse, 2);
    sViewsWithIds.put(R.id.etSearchView, 3);
    sViewsWithIds.put(R.id.iv_search_nse_profile, 4);
    sViewsWithIds.put(R.id.tv_add_profile, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ContentNseProfileToolBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 6 slots: slot 0 for the root plus the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ContentNseProfileToolBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observed fields. The view arguments follow the superclass's parameter order, so the
    // slot indexes appear out of sequence: 3, 1, 4, 5, 2.
    super(bindingComponent, root, 0
        , (SearchView) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (CustomTextViewBold) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, so the rebind is scheduled only after every field has been assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
