/*
 * Concrete binding that shows how many messages of a message entity are hidden. setMessageEntity
 * stores the entity, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings clears the flags under the lock and, if either bit is set, recomputes the count
 * and hands it to setBlockCount.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMessageBlockUserMessageLayoutBindingImpl extends ItemMessageBlockUserMessageLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemMessageBlockUserMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, and it is the root text view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMessageBlockUserMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.dmHiddenMessageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2, a full refresh; together with 0x1
                // it forms the 0x3 mask executeBindings tests.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; others return false and leave the binding unchanged.
        if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entity is not observed, so changes inside it show only after setMessageEntity is
        // called again or the binding is invalidated.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.util.List<java.lang.String> messageEntityHideMessageList = null;
        int hideMessageListSize = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null entity and a null hide list both give a count of 0; a list with three
                // entries gives 3.
                if (messageEntity != null) {
                    // read messageEntity.hideMessageList
                    messageEntityHideMessageList = messageEntity.getHideMessageList();
                }


                // read (messageEntity.hideMessageList) != (null)
                boolean messageEntityHideMessageListJavaNull = (messageEntityHideMessageList) != (null);

                // read (messageEntity.hideMessageList) != (null) ? messageEntity.hideMessageList.size() : 0
                hideMessageListSize = ((messageEntityHideMessageListJavaNull) ? (messageEntityHideMessageList.size()) : (0));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The count is passed even when it is zero, so the adapter also sees the case with no
            // hidden messages.
            com.taldazo.venus.utils.BindingAdaptersKt.setBlockCount(this.dmHiddenMessageView, hideMessageListSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
