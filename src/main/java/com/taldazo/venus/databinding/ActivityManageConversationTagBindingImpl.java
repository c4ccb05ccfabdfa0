/*
 * Wraps an inflated activity_manage_conversation_tag view tree whose ConstraintLayout root is
 * handed to the superclass rather than kept in a field of this class. The public constructor scans
 * the tree into a nineteen-slot array using the id table below. The private one casts each slot
 * and passes all the views to the superclass. Those views include close, delete, manage and save
 * buttons, a save progress bar, a tag name editor with its eraser and error text, two conversation
 * lists, and a loading animation. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty flag under the object's monitor.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

/**
 * Finds the views of activity_manage_conversation_tag by id; the layout declares no variables, so executeBindings has
 * nothing to set.
 */
public class ActivityManageConversationTagBindingImpl extends ActivityManageConversationTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen ids take slots 1 to 18; slot 0 belongs to the root, which has no entry in this
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnDelete, 2);
        sViewsWithIds.put(R.id.btnManage, 3);
        sViewsWithIds.put(R.id.btnSave, 4);
        sViewsWithIds.put(R.id.btnSaveProgress, 5);
        sViewsWithIds.put(R.id.conversationEmptyTV, 6);
        sViewsWithIds.put(R.id.conversationIndexRecycler, 7);
        sViewsWithIds.put(R.id.conversationRecycler, 8);
        sViewsWithIds.put(R.id.coverView, 9);
        sViewsWithIds.put(R.id.editTagName, 10);
        sViewsWithIds.put(R.id.loadingAnim, 11);
        sViewsWithIds.put(R.id.loadingAnimContainer, 12);
        sViewsWithIds.put(R.id.manageFL, 13);
        sViewsWithIds.put(R.id.nameErrorTipTV, 14);
        sViewsWithIds.put(R.id.nameSubtitle, 15);
        sViewsWithIds.put(R.id.tagNameEraser, 16);
        sViewsWithIds.put(R.id.titleTV, 17);
        sViewsWithIds.put(R.id.view7, 18);
    }

    /**
     * Starts fully set, then the constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityManageConversationTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root plus eighteen ids, so adding an id to the table means raising
        // this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityManageConversationTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order:
        // bindings[0], the root, goes sixth, between the save progress bar and the empty-state
        // text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            );
        // container is the superclass field that holds the root, so clearing its lookup tag here
        // takes the place of a separate root field.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling a rebind never runs while this monitor is held.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts any id and discards the value; with no variables, true is returned without
        // anything being bound.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because no view property depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
