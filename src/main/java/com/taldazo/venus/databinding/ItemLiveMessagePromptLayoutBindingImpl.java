/*
 * Implements the prompt row binding. setIsClearScreen and setMessageEntity store their value, set
 * bit 0x1 or 0x2 and request a rebind, and invalidateAll sets 0x4. executeBindings takes a
 * snapshot of the bits and clears them under the object lock. It then sets the text from the
 * entity's content when 0x2 or 0x4 is set, and the text size from the clear-screen flag when 0x1
 * or 0x4 is set.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldazo.venus.R;

public class ItemLiveMessagePromptLayoutBindingImpl extends ItemLiveMessagePromptLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view this binding holds has its own binding slot.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessagePromptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root ConstraintLayout at index 0 and the content TextView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessagePromptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.contentView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to locate the views are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit, contained in both masks 0x5 and 0x6, so an invalidated
                // binding sets both the text and the text size.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false; a value of the wrong type fails at the cast.
        if (11 == variableId) {
            setIsClearScreen((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsClearScreen(@Nullable java.lang.Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during this pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isClearScreen = mIsClearScreen;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.String messageEntityGetContent = null;
        float contentViewAndroidDimenDimen_16spContentViewAndroidDimenDimen_12sp = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsClearScreen = false;

        // Mask 0x5 is clear screen or all. safeUnbox makes a null flag false, so true gives 16sp
        // while false or null gives 12sp.
        if ((dirtyFlags & 0x5L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxIsClearScreen = androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) {
                        // These bits only note which branch was taken; the size is computed right
                        // after.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                if(androidxDatabindingViewDataBindingSafeUnboxIsClearScreen) {
                        contentViewAndroidDimenDimen_16spContentViewAndroidDimenDimen_12sp = contentView.getResources().getDimension(R.dimen.dimen_16sp);
                }
                else {
                        contentViewAndroidDimenDimen_16spContentViewAndroidDimenDimen_12sp = contentView.getResources().getDimension(R.dimen.dimen_12sp);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null entity leaves the content null, so the text view is given null text.
                if (messageEntity != null) {
                    messageEntityGetContent = messageEntity.getContent();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageEntityGetContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.contentView, contentViewAndroidDimenDimen_16spContentViewAndroidDimenDimen_12sp);
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll call replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
