/*
 * Concrete binding for main_activity. A static id table sends 42 views to slots 1 to 42 of a
 * 43-slot array, and slot 0 holds the tagged FrameLayout root. The constructor passes the slots to
 * the parent's fields and keeps the root itself. The only variable, the status bar height, is
 * stored by setStatusBarHeight and reached by id through setVariable. executeBindings writes no
 * views; it only clears the dirty flags that invalidateAll sets.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class MainActivityBindingImpl extends MainActivityBinding {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Views with Ids
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot. The named entries show the pairing:
        // parentContainer goes to slot 2, the toolbar to slot 4, constraintLayout6 to slot 8,
        // fragment_container to slot 13 and cl_bottom_menu to slot 31. The constructor reads those
        // same slots for the matching fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363661, 1);
        sViewsWithIds.put(R.id.parentContainer, 2);
        sViewsWithIds.put(2131361949, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.toolbar, 4);
        sViewsWithIds.put(2131362975, 5);
        sViewsWithIds.put(2131363978, 6);
        sViewsWithIds.put(2131363330, 7);
        sViewsWithIds.put(R.id.constraintLayout6, 8);
        sViewsWithIds.put(2131362344, 9);
        sViewsWithIds.put(2131363125, 10);
        sViewsWithIds.put(2131363474, 11);
        sViewsWithIds.put(2131362339, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.fragment_container, 13);
        sViewsWithIds.put(2131362535, 14);
        sViewsWithIds.put(2131362363, 15);
        sViewsWithIds.put(2131363059, 16);
        sViewsWithIds.put(2131363069, 17);
        sViewsWithIds.put(2131363061, 18);
        sViewsWithIds.put(2131362395, 19);
        sViewsWithIds.put(2131362396, 20);
        sViewsWithIds.put(2131362263, 21);
        sViewsWithIds.put(2131362977, 22);
        sViewsWithIds.put(2131362979, 23);
        sViewsWithIds.put(2131362978, 24);
        sViewsWithIds.put(2131363576, 25);
        sViewsWithIds.put(2131362120, 26);
        sViewsWithIds.put(2131362122, 27);
        sViewsWithIds.put(2131362073, 28);
        sViewsWithIds.put(2131363538, 29);
        sViewsWithIds.put(2131362342, 30);
        sViewsWithIds.put(R.id.cl_bottom_menu, 31);
        sViewsWithIds.put(2131363250, 32);
        sViewsWithIds.put(2131363251, 33);
        sViewsWithIds.put(2131362715, 34);
        sViewsWithIds.put(2131363285, 35);
        sViewsWithIds.put(2131362364, 36);
        sViewsWithIds.put(2131363480, 37);
        sViewsWithIds.put(2131364061, 38);
        sViewsWithIds.put(2131362976, 39);
        sViewsWithIds.put(2131363053, 40);
        sViewsWithIds.put(2131362340, 41);
        sViewsWithIds.put(2131363043, 42);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootContainer;

    private long mDirtyFlags = -1L;
    public MainActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 43 is the 42 id entries plus slot 0 for the root. Adding a view needs a new
        // entry, a larger size and a new constructor argument together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's parameter list: appBar comes from slot
        // 3, slidingPaneLayout from slot 1, liveWindowFL from slot 42 and wallet from slot 38.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (com.taldazo.venus.app.main.ConversationDetailLayout) bindings[41]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (com.taldazo.venus.floatview.ZFloatActionLayout) bindings[42]
            , (com.airbnb.lottie.LottieAnimationView) bindings[40]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[32]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (com.taldazo.venus.app.ui.MyXDrawerLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            );
        // Slot 0 is the FrameLayout root, kept in this class rather than in a parent field; its
        // binding tag is cleared after mapping.
        this.rootContainer = (android.widget.FrameLayout) bindings[0];
        this.rootContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 instead of 0x1. Any nonzero value makes hasPendingBindings return
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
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

    /**
     * For example, setVariable(42, 24) calls setStatusBarHeight(24) and returns true, while any
     * other id returns false and changes nothing. For id 42 the cast unboxes an Integer, so a null
     * value throws NullPointerException and a non-Integer throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 42 is the generated id of the statusBarHeight variable
            if (42 == variableId) {
                setStatusBarHeight((int) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setStatusBarHeight(int StatusBarHeight) {
        // Stores the value for getStatusBarHeight. executeBindings reads no variables, so no view
        // changes as a result.
        this.mStatusBarHeight = StatusBarHeight;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing to zero ends the pending state; no view is written during the pass.
                mDirtyFlags = 0x0L;
        }
    }
}
