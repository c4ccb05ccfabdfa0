/*
 * Concrete binding for the group header layout: it maps each view to a slot and hands the views to
 * the abstract base, but binds no variables and updates no views. The static table covers every
 * named view except the root, which takes slot 0. The dirty-flag methods keep the usual rebind
 * cycle working, with invalidateAll marking a pass pending and executeBindings only clearing it.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemGroupMemberHeaderLayoutBindingImpl extends ItemGroupMemberHeaderLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The 29 ids map to slots 1 through 29; slot 0 is the root, which is not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blurProfile, 1);
        sViewsWithIds.put(R.id.squareRelativeLayout, 2);
        sViewsWithIds.put(R.id.twoIvBackground, 3);
        sViewsWithIds.put(R.id.ivBackground1, 4);
        sViewsWithIds.put(R.id.ivBackground2, 5);
        sViewsWithIds.put(R.id.ivBackground, 6);
        sViewsWithIds.put(R.id.headerCCL, 7);
        sViewsWithIds.put(R.id.shadow, 8);
        sViewsWithIds.put(R.id.toolbarView, 9);
        sViewsWithIds.put(R.id.txtGroupName, 10);
        sViewsWithIds.put(R.id.groupDescScroll, 11);
        sViewsWithIds.put(R.id.groupDesc, 12);
        sViewsWithIds.put(R.id.groupDetailBtn, 13);
        sViewsWithIds.put(R.id.groupQRCodeFl, 14);
        sViewsWithIds.put(R.id.groupQRCode, 15);
        sViewsWithIds.put(R.id.groupMuteFl, 16);
        sViewsWithIds.put(R.id.groupMute, 17);
        sViewsWithIds.put(R.id.groupLiveFL, 18);
        sViewsWithIds.put(R.id.groupLive, 19);
        sViewsWithIds.put(R.id.diamondFL, 20);
        sViewsWithIds.put(R.id.diamond, 21);
        sViewsWithIds.put(R.id.divider, 22);
        sViewsWithIds.put(R.id.background1, 23);
        sViewsWithIds.put(R.id.textView5, 24);
        sViewsWithIds.put(R.id.onlineCount, 25);
        sViewsWithIds.put(R.id.inviteMembers, 26);
        sViewsWithIds.put(R.id.searchEdt, 27);
        sViewsWithIds.put(R.id.bottomBarrier, 28);
        sViewsWithIds.put(R.id.background2, 29);
    }

    public ItemGroupMemberHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty slots hold the root at 0 plus the 29 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ItemGroupMemberHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so slot numbers jump around;
        // for example, background1 comes from slot 23 and groupHeaderContainer from slot 0.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[29]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (com.taldazo.venus.app.ui.SquareImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[9]
            , (com.taldazo.venus.app.ui.SquareLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // Only the root is reset here, since the other views were located by id.
        this.groupHeaderContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings runs, even though that pass changes no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and answers true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, a pass only clears the flags so that hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
