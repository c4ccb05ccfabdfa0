/*
 * Binds the group first-message row by copying a conversation entity's recipient portrait and name
 * into the avatar and title views. setConversationEntity stores the entity, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x4. executeBindings updates both views when
 * either bit is present, since its mask is 0x5. The owner flag is stored without scheduling any
 * work, and no observable fields are tracked.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMessageGroupFirstMessageLayoutBindingImpl extends ItemMessageGroupFirstMessageLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ten views with ids but no expressions take slots 3 to 12; slots 0 to 2 are the root
        // container, avatar and name, which carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcome, 3);
        sViewsWithIds.put(R.id.clInvite, 4);
        sViewsWithIds.put(R.id.inviteIcon, 5);
        sViewsWithIds.put(R.id.inviteSubtitle, 6);
        sViewsWithIds.put(R.id.clEdit, 7);
        sViewsWithIds.put(R.id.editIcon, 8);
        sViewsWithIds.put(R.id.editSubtitle, 9);
        sViewsWithIds.put(R.id.clMsg, 10);
        sViewsWithIds.put(R.id.msgIcon, 11);
        sViewsWithIds.put(R.id.msgSubtitle, 12);
    }

    public ItemMessageGroupFirstMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, one more than the highest index, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMessageGroupFirstMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Only the views with expressions had binding tags to clear.
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.conversationName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside mask 0x5, so the first pass fills both views even before an
                // entity is set.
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
        // Handles variable ids 5 and 21 and returns false for any other id.
        boolean variableSet = true;
            if (5 == variableId) {
                setConversationEntity((com.taldazo.venus.db.entity.ConversationsEntity) variable);
            }
            else if (21 == variableId) {
                setIsOwner((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setConversationEntity(@Nullable com.taldazo.venus.db.entity.ConversationsEntity ConversationEntity) {
        this.mConversationEntity = ConversationEntity;
        synchronized(this) {
            // Setting null still marks the binding dirty, so the next pass clears the portrait and
            // name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setIsOwner(@Nullable Boolean IsOwner) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mIsOwner = IsOwner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the bits under the lock, so a setter called during this pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.ConversationsEntity conversationEntity = mConversationEntity;
        java.lang.String conversationEntityRecipientPortrait = null;
        java.lang.String conversationEntityRecipientName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null entity leaves both values null, and the adapters then receive null.
                if (conversationEntity != null) {
                    // read conversationEntity.recipientPortrait
                    conversationEntityRecipientPortrait = conversationEntity.getRecipientPortrait();
                    // read conversationEntity.recipientName
                    conversationEntityRecipientName = conversationEntity.getRecipientName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The portrait adapter receives the string as it is, even null, and decides what to
            // show.
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewPortrait36(this.avatar, conversationEntityRecipientPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conversationName, conversationEntityRecipientName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
