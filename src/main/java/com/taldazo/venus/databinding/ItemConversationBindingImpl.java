package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldazo.venus.R;
import com.taldazo.venus.app.ui.RoundImageView;
import com.taldazo.venus.db.entity.ConversationWithUnreadCount;
import com.taldazo.venus.utils.BindingAdaptersKt;

/**
 * Maps a ConversationWithUnreadCount onto the row's indicators. Only atMe, icEvent, icMute,
 * living, pinIcon, redDot and unreadDot are written. redDot is the only view whose text changes.
 */
public class ItemConversationBindingImpl extends ItemConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id into slots 8 to 11. Slots 0 to 7 hold the views
        // located by tag, and the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portrait, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.icLL, 10);
        sViewsWithIds.put(R.id.frameLayout, 11);
    }

    public ItemConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, covering indices 0 to 11 used in the super call below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameters, and each cast must match
        // the view type held in that slot.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[3]
            , (LinearLayoutCompat) bindings[10]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (AppCompatImageView) bindings[1]
            , (RoundImageView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Only views located by tag have their tags cleared. The id-located views keep theirs:
        // portrait, name, icLL and frameLayout.
        this.atMe.setTag(null);
        this.constraint.setTag(null);
        this.icEvent.setTag(null);
        this.icMute.setTag(null);
        this.living.setTag(null);
        this.pinIcon.setTag(null);
        this.redDot.setTag(null);
        this.unreadDot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 overlaps the 0x3 test in executeBindings, so a full invalidate recomputes
                // every view even when the entity is unchanged.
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
        // 5 is the variable id routed to setConversationEntity. Any other id returns false.
        if (5 == variableId) {
            setConversationEntity((ConversationWithUnreadCount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversationEntity(@Nullable ConversationWithUnreadCount ConversationEntity) {
        this.mConversationEntity = ConversationEntity;
        synchronized(this) {
            // Flag 0x1 alone passes the 0x3 test, so every view is refreshed.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 5 as setVariable, so observers are notified before the rebind is
        // requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setter called during this pass then marks
        // a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationWithUnreadCount conversationEntity = mConversationEntity;
        int conversationEntityPin = 0;
        Integer conversationEntityMute = null;
        Integer conversationEntityBeingAt = null;
        int conversationEntityHasEvent = 0;
        int conversationEntityLiving = 0;
        int conversationEntityUnreadCount = 0;
        int safeUnboxConversationEntityMute = 0;
        int safeUnboxConversationEntityBeingAt = 0;
        boolean conversationEntityPinInt1 = false;
        boolean conversationEntityHasEventInt1 = false;
        boolean conversationEntityLivingInt1 = false;
        boolean conversationEntityUnreadCountInt100 = false;
        boolean conversationEntityUnreadCountInt0 = false;
        boolean conversationEntityMuteInt1 = false;
        boolean conversationEntityBeingAtInt1 = false;
        String conversationEntityUnreadCountToString = null;
        boolean unreadCountInt0MuteInt1 = false;
        boolean conversationEntityMuteInt0 = false;
        boolean conversationEntityLivingNot1 = false;
        boolean unreadCountInt0MuteInt0 = false;
        boolean atMeVisible = false;
        String redDotText = null;
        boolean redDotShown = false;
        boolean unreadDotShown = false;
        boolean conversationEntityBeingAtNot1 = false;
        boolean redDotVisible = false;
        boolean unreadDotVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null entity every int stays 0 and both Integers stay null, so all
                // indicators end up hidden.
                if (conversationEntity != null) {
                    conversationEntityPin = conversationEntity.isPin();
                    conversationEntityMute = conversationEntity.getMute();
                    conversationEntityBeingAt = conversationEntity.getBeingAt();
                    conversationEntityHasEvent = conversationEntity.getHasEvent();
                    conversationEntityLiving = conversationEntity.getLiving();
                    conversationEntityUnreadCount = conversationEntity.getUnreadCount();
                }

                conversationEntityPinInt1 = (conversationEntityPin) == (1);
                // A null mute or beingAt unboxes to 0. Null mute is therefore treated as unmuted,
                // and null beingAt as beingAt 0.
                safeUnboxConversationEntityMute = ViewDataBinding.safeUnbox(conversationEntityMute);
                safeUnboxConversationEntityBeingAt = ViewDataBinding.safeUnbox(conversationEntityBeingAt);
                conversationEntityHasEventInt1 = (conversationEntityHasEvent) == (1);
                conversationEntityLivingInt1 = (conversationEntityLiving) == (1);
                conversationEntityUnreadCountInt100 = (conversationEntityUnreadCount) < 100;
                conversationEntityUnreadCountInt0 = (conversationEntityUnreadCount) > 0;
                // These bits only steer the branches below in this local copy; they are never
                // written back to mDirtyFlags.
                if(conversationEntityUnreadCountInt100) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                if(conversationEntityUnreadCountInt0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }

                conversationEntityMuteInt1 = (safeUnboxConversationEntityMute) == (1);
                conversationEntityBeingAtInt1 = (safeUnboxConversationEntityBeingAt) == (1);
                if(conversationEntityBeingAtInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }

        if ((dirtyFlags & 0x8000L) != 0) {
                // The count becomes text only below 100. For example, 42 shows "42", while 150
                // shows the fb_99_plus string.
                conversationEntityUnreadCountToString = Integer.toString(conversationEntityUnreadCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // unread messages in a muted conversation
                unreadCountInt0MuteInt1 = conversationEntityUnreadCountInt0 ? conversationEntityMuteInt1 : false;
                if(unreadCountInt0MuteInt1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Evaluated only when unreadCount > 0. Otherwise it stays false, which matches the
                // && it feeds.
                conversationEntityMuteInt0 = (safeUnboxConversationEntityMute) == (0);
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // Needed here only for atMe when beingAt is 1. It is computed again below for the
                // dot branches.
                conversationEntityLivingNot1 = (conversationEntityLiving) != (1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                unreadCountInt0MuteInt0 = conversationEntityUnreadCountInt0 ? conversationEntityMuteInt0 : false;
                // atMe needs beingAt 1 and living not 1. Living 1 hides atMe and both dots,
                // leaving only the living view.
                atMeVisible = conversationEntityBeingAtInt1 ? conversationEntityLivingNot1 : false;
                // The text is set even while redDot is hidden.
                redDotText = conversationEntityUnreadCountInt100 ? conversationEntityUnreadCountToString : (redDot.getResources().getString(R.string.fb_99_plus));
                if(unreadCountInt0MuteInt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        if ((dirtyFlags & 0x2200L) != 0) {
                // Computed whenever either dot could show, that is, unread messages with mute 1 or
                // mute 0.
                conversationEntityLivingNot1 = (conversationEntityLiving) != (1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Muted chats get unreadDot and unmuted chats get redDot. A mute value other than
                // 0 or 1 gets neither.
                redDotShown = unreadCountInt0MuteInt0 ? conversationEntityLivingNot1 : false;
                unreadDotShown = unreadCountInt0MuteInt1 ? conversationEntityLivingNot1 : false;
                if(redDotShown) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                if(unreadDotShown) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        }
        if ((dirtyFlags & 0x20008L) != 0) {
                // Only needed when a dot is about to show. beingAt 1 hides both dots.
                conversationEntityBeingAtNot1 = (safeUnboxConversationEntityBeingAt) != (1);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: unreadCount 5, mute 0, living 0 and beingAt 0 shows redDot with "5". The
            // same with mute 1 shows unreadDot instead. beingAt 1 with living 0 shows atMe and
            // hides both dots.
            unreadDotVisible = unreadDotShown ? conversationEntityBeingAtNot1 : false;
            redDotVisible = redDotShown ? conversationEntityBeingAtNot1 : false;

            // Every indicator's visibility is set on each pass, so no state from an earlier entity
            // lingers.
            BindingAdaptersKt.setVisible(this.atMe, atMeVisible);
            BindingAdaptersKt.setVisible(this.icEvent, conversationEntityHasEventInt1);
            BindingAdaptersKt.setVisible(this.icMute, conversationEntityMuteInt1);
            BindingAdaptersKt.setVisible(this.living, conversationEntityLivingInt1);
            BindingAdaptersKt.setVisible(this.pinIcon, conversationEntityPinInt1);
            BindingAdaptersKt.setVisible(this.redDot, redDotVisible);
            TextViewBindingAdapter.setText(this.redDot, redDotText);
            BindingAdaptersKt.setVisible(this.unreadDot, unreadDotVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conversationEntity
        flag 1 (0x2L): null
        flag 2 (0x4L): unreadCount > 0 && mute == 1 && living != 1 ? false : true
        flag 3 (0x8L): unreadCount > 0 && mute == 1 && living != 1 ? true : false
        flag 4 (0x10L): unreadCount > 0 ? false : true
        flag 5 (0x20L): unreadCount > 0 ? true : false
        flag 6 (0x40L): beingAt == 1 ? false : true
        flag 7 (0x80L): beingAt == 1 ? true : false
        flag 8 (0x100L): unreadCount > 0 && mute == 0 ? false : true
        flag 9 (0x200L): unreadCount > 0 && mute == 0 ? true : false
        flag 10 (0x400L): unreadCount > 0 ? false : true
        flag 11 (0x800L): unreadCount > 0 ? true : false
        flag 12 (0x1000L): unreadCount > 0 && mute == 1 ? false : true
        flag 13 (0x2000L): unreadCount > 0 && mute == 1 ? true : false
        flag 14 (0x4000L): unreadCount < 100 ? false : true
        flag 15 (0x8000L): unreadCount < 100 ? true : false
        flag 16 (0x10000L): unreadCount > 0 && mute == 0 && living != 1 ? false : true
        flag 17 (0x20000L): unreadCount > 0 && mute == 0 && living != 1 ? true : false
    flag mapping end*/
}
