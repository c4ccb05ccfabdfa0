/*
 * Keeps the row's TextView in step with the bound message by passing the size of its
 * hideMessageList to setBlockCount. All state is one mDirtyFlags word guarded by
 * synchronized(this): setMessageEntity sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings takes and clears the word, then rewrites the count if either bit was set. The
 * constructor clears view tags and sets the root tag before invalidateAll, so a first bind is
 * scheduled even before any entity arrives. setVariable routes variable id 28 to setMessageEntity
 * for callers that bind by id.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLiveMessageBlockUserMessageLayoutBindingImpl extends ItemLiveMessageBlockUserMessageLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageBlockUserMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the ConstraintLayout root, slot 1 the
        // TextView; both static tables are null because there are no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageBlockUserMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Binding tags are cleared from mapped views; only the root keeps a tag, set by setRootTag
        // so bind can find this instance again.
        this.liveHiddenMessageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing the all-ones initial value; since executeBindings
            // tests 0x3, this full-refresh bit alone reapplies the count.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including flags raised by setMessageEntity before the
            // scheduled pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 28 return false; a value of the wrong type for id 28 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 28: messageEntity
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
        // The field is written before the dirty bit, so the pass triggered by requestRebind reads
        // the new entity; notifyPropertyChanged(28) informs any registered property listeners.
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass raises a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.util.List<java.lang.String> messageEntityHideMessageList = null;
        int messageEntityHideMessageListSize = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity or null list leaves the size at 0, e.g. clearing the entity makes
                // setBlockCount receive 0 rather than keep the old count.
                if (messageEntity != null) {
                    // read messageEntity.hideMessageList
                    messageEntityHideMessageList = messageEntity.getHideMessageList();
                }


                if (messageEntityHideMessageList != null) {
                    // read messageEntity.hideMessageList.size()
                    messageEntityHideMessageListSize = messageEntityHideMessageList.size();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setBlockCount(this.liveHiddenMessageView, messageEntityHideMessageListSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
