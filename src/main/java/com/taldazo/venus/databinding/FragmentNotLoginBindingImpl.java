/*
 * Concrete binding for fragment_not_login, which has no variables or expressions. A static table
 * maps 13 view ids to slots 1 to 13, mapBindings fills a 14-slot array with the root at 0, and the
 * private constructor casts each slot into the parent's fields. The dirty flag and its overrides
 * drive ViewDataBinding's rebind cycle, and a rebind pass only clears the flag.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class FragmentNotLoginBindingImpl extends FragmentNotLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Example: R.id.videoView is stored at index 1, and the private constructor hands bindings[1]
    // to the videoView field.
    sViewsWithIds.put(R.id.videoView, 1);
    sViewsWithIds.put(R.id.welcomeBG, 2);
    sViewsWithIds.put(R.id.shadow, 3);
    sViewsWithIds.put(R.id.inviteGroupContainer, 4);
    sViewsWithIds.put(R.id.inviteGroupProfile, 5);
    sViewsWithIds.put(R.id.inviteWelcome, 6);
    sViewsWithIds.put(R.id.inviteExpire, 7);
    sViewsWithIds.put(R.id.inviteExpireTime, 8);
    sViewsWithIds.put(R.id.logo, 9);
    sViewsWithIds.put(R.id.joinNow, 10);
    sViewsWithIds.put(R.id.hintLogin, 11);
    sViewsWithIds.put(R.id.appVersionTV, 12);
    sViewsWithIds.put(R.id.guideline2, 13);
  }

  public FragmentNotLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the 13 table entries plus the root at index 0. A new entry needs this count raised
    // and a cast added below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentNotLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow parameter order, so bindings[0], the root ConstraintLayout, becomes container.
    // The local field count of 0 registers no observables.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[3]
        , (android.widget.VideoView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    // Clears the root's layout tag after mapBindings has used it, then records this binding on the
    // root for DataBindingUtil.getBinding.
    this.container.setTag(null);
    setRootTag(root);
    // Leaves bit 0 dirty, so hasPendingBindings reports true until executeBindings has run once.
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
    // No variables exist, so the arguments are ignored and true is returned for every call.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flag is the entire pass; no view is updated.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
