/*
 * Binds one chat-message row: a message entity plus VIP, performer, new-gifter and level values
 * are pushed onto the row's avatar, text, status, badge and level views, and an included
 * emoji-reply layout is bound alongside. Most setters store a value, set a bit in mDirtyFlags
 * under a lock and request a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose inputs changed. The bits are 0x2 message, 0x8 VIP, 0x10
 * performer, 0x20 new gifter, 0x40 level and 0x80 everything. 0x100 and 0x200 are used only inside
 * one pass to record which side of the level test was taken.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.taldazo.venus.R;

public class ItemMessageLayoutBindingImpl extends ItemMessageLayoutBinding  {

    /**
     * Describes the included layout and is handed to mapBindings so that the include is created in
     * binding slot 11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 18 is the total number of binding slots and matches the array size passed to
        // mapBindings; slot 0 is the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 0 means the include sits directly under the root view; its binding lands in slot
        // 11, which the constructor casts to the emoji-layout binding.
        sIncludes.setIncludes(0, 
            new String[] {"inc_emoji_reply_flexbox_layout"},
            new int[] {11},
            new int[] {R.layout.inc_emoji_reply_flexbox_layout});
        // Maps view ids to slots 12 to 17, for views that carry no bound expression but still need
        // a typed reference.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nicknameLL, 12);
        sViewsWithIds.put(2131362329, 13);
        sViewsWithIds.put(R.id.messageState, 14);
        sViewsWithIds.put(R.id.reply, 15);
        sViewsWithIds.put(R.id.replyImage, 16);
        sViewsWithIds.put(R.id.replyContent, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 18-entry array by slot, which the
        // private constructor then casts to the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is the included emoji layout,
        // which is local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[3]
            );
        // These tags were only markers that mapBindings used to find views; clearing them after
        // mapping leaves each view's tag free for other use.
        this.avatar.setTag(null);
        this.contentTV.setTag(null);
        // Registers the include as a child, so its pending bindings are counted and run together
        // with this binding.
        setContainedBinding(this.emojiLayout);
        this.icSentError.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.roleIcon.setTag(null);
        this.sendingProgress.setTag(null);
        this.vipIcon.setTag(null);
        // setRootTag and invalidateAll must come last, after every field is assigned, because the
        // first bind reads all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since 0x80 alone already matches every mask tested in
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        // The included layout is invalidated too, so a full refresh also rebinds the emoji row.
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, even one that no view update tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emojiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else if (15 == variableId) {
            setIsGroupChat((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setShowVipBadge((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setIsPerformer((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setIsNewGifter((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setLevel((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        // The field is written before the bit is set, so a bind triggered by that bit sees the new
        // value.
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        // This only schedules executeBindings; no view is touched here.
        super.requestRebind();
    }
    public void setIsGroupChat(@Nullable java.lang.Boolean IsGroupChat) {
        this.mIsGroupChat = IsGroupChat;
    }
    public void setShowVipBadge(@Nullable java.lang.Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable java.lang.Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable java.lang.Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setLevel(@Nullable java.lang.Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmojiLayout((com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmojiLayout(com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding EmojiLayout, int fieldId) {
        // Field id 0 signals that the whole included binding changed; returning true tells
        // ViewDataBinding that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under one lock, so a setter called during this pass sets
        // fresh bits for the next pass and its bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied to a local once, so every view in this pass sees one consistent set
        // of values.
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        boolean messageEntitySamePersonSaidAgain = false;
        java.lang.String messageEntityContent = null;
        java.lang.Integer messageEntityUserRole = null;
        int messageEntitySendStatus = 0;
        java.lang.Boolean showVipBadge = mShowVipBadge;
        boolean showVipBadgeBoolean = false;
        boolean messageEntitySendStatusInt0 = false;
        boolean messageEntitySendStatusInt2 = false;
        java.lang.Boolean isPerformer = mIsPerformer;
        boolean isPerformerBoolean = false;
        java.lang.Boolean isNewGifter = mIsNewGifter;
        boolean isNewGifterBoolean = false;
        java.lang.Integer level = mLevel;
        int levelInt = 0;
        java.lang.String levelToString = null;
        boolean levelGtNeg1 = false;
        boolean messageEntityUserRoleInt1 = false;
        boolean levelGtNeg10 = false;

        // 0xb2 covers message, performer, new gifter or everything, which are the inputs of the
        // role icon.
        if ((dirtyFlags & 0xb2L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                if (messageEntity != null) {
                    // read messageEntity.portrait
                    messageEntityPortrait = messageEntity.getPortrait();
                    // read messageEntity.name
                    messageEntityName = messageEntity.getName();
                    // read messageEntity.samePersonSaidAgain
                    messageEntitySamePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
                    // read messageEntity.content
                    messageEntityContent = messageEntity.getContent();
                    // read messageEntity.sendStatus
                    messageEntitySendStatus = messageEntity.getSendStatus();
                }

                // read messageEntity.sendStatus == 0 (still sending)
                messageEntitySendStatusInt0 = messageEntitySendStatus == 0;
                // read messageEntity.sendStatus == 2 (sending failed)
                messageEntitySendStatusInt2 = messageEntitySendStatus == 2;
            }
                // The role is read whenever the role icon will be updated, even when only the
                // performer or new-gifter flag changed.
                if (messageEntity != null) {
                    // read messageEntity.userRole
                    messageEntityUserRole = messageEntity.getUserRole();
                }

                // safeUnbox turns a null Boolean into false, so an unset flag counts as off.
                isPerformerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
                isNewGifterBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
        }

        if ((dirtyFlags & 0x88L) != 0) {
            showVipBadgeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showVipBadge);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            // A null level unboxes to 0, which passes the greater-than -1 test below.
            levelInt = androidx.databinding.ViewDataBinding.safeUnbox(level);
            // read level > -1
            levelGtNeg1 = levelInt > -1;
            // Bits 0x200 and 0x100 record the branch for the later blocks of this pass; they are
            // never stored back into mDirtyFlags.
            if(levelGtNeg1) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            if (((dirtyFlags & 0xc0L) != 0) && level != null) {
                levelToString = level.toString();
            }
        }

        // Only a non-negative level needs the role, because a negative level hides the container
        // whatever the role is.
        if ((dirtyFlags & 0x200L) != 0) {
                if (messageEntity != null) {
                    messageEntityUserRole = messageEntity.getUserRole();
                }
                // read messageEntity.userRole != 1
                messageEntityUserRoleInt1 = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole) != 1;
        }

        if ((dirtyFlags & 0xc2L) != 0) {
                // read levelGtNeg1 ? messageEntityUserRoleInt1 : false
                levelGtNeg10 = levelGtNeg1 ? messageEntityUserRoleInt1 : false;
        }

        if ((dirtyFlags & 0x82L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTV, messageEntityContent);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.icSentError, messageEntitySendStatusInt2);
            // The nickname is hidden when the same person spoke again, but its text is still set.
            com.taldazo.venus.utils.BindingAdaptersKt.setInvisible(this.nickname, messageEntitySamePersonSaidAgain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, messageEntityName);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.sendingProgress, messageEntitySendStatusInt0);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelGtNeg10);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // When level is null, levelInt is 0 here, while levelToString stays null and clears
            // the text.
            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelToString);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadgeBoolean);
        }
        if ((dirtyFlags & 0xb2L) != 0) {
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformerBoolean, isNewGifterBoolean);
        }
        // The included layout's pending bindings run on every pass, whatever bits were set.
        executeBindingsOn(emojiLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
