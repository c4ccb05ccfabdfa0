/*
 * Binds a gift prompt chat row. A message entity, highlight, content text, VIP, performer,
 * new-gifter and level values are pushed into the avatar, name, content, background, level, role
 * and VIP views. Each setter stores its value, sets one bit in mDirtyFlags under the object's lock
 * and requests a rebind. executeBindings later takes those bits and recomputes only the views
 * whose masks overlap them. Bit 0x200 means a full refresh and is in every mask, so invalidateAll
 * redraws everything. An included emoji reply layout is invalidated, checked for pending work,
 * executed and given the lifecycle owner together with this binding.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemMessageGiftPromptLayoutBindingImpl extends ItemMessageGiftPromptLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the emoji reply flexbox layout, and that layout's binding is
        // placed in slot 10 of the 13-element bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"inc_emoji_reply_flexbox_layout"},
            new int[] {10},
            new int[] {R.layout.inc_emoji_reply_flexbox_layout});
        // Views that have an id but no binding expression still get fixed slots, 11 and 12, so
        // mapBindings can place them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usernameLL, 11);
        sViewsWithIds.put(R.id.giftIcon, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ItemMessageGiftPromptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 13 objects indexed by slot, which
        // the private constructor casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMessageGiftPromptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of tracked local fields; the only one is the included emojiLayout
        // binding, which onFieldChange sees as local field 0.
        super(bindingComponent, root, 1
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the binding tags the layout placed on views that carry expressions, after
        // mapBindings has read them.
        this.avatar.setTag(null);
        this.content.setTag(null);
        // Registers the include as a child of this binding, so its rebinds run through this
        // parent.
        setContainedBinding(this.emojiLayout);
        this.giftMessageContainer.setTag(null);
        this.levelIconContainer.setTag(null);
        this.levelIconView.setTag(null);
        this.levelTextView.setTag(null);
        // The root is not among the superclass constructor arguments, so this class keeps it
        // itself.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.roleIcon.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, no view shows model data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 alone matches every mask in
                // executeBindings.
                mDirtyFlags = 0x200L;
        }
        // The include keeps its own dirty state, so it has to be invalidated separately.
        emojiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or the included one still has dirty bits.
        if (emojiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (14 == variableId) {
                setIsGroup((Boolean) variable);
            }
            else if (28 == variableId) {
                setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
            }
            else if (9 == variableId) {
                setHighlight((Integer) variable);
            }
            else if (4 == variableId) {
                setContentStr((java.lang.String) variable);
            }
            else if (41 == variableId) {
                setShowVipBadge((Boolean) variable);
            }
            else if (22 == variableId) {
                setIsPerformer((Boolean) variable);
            }
            else if (18 == variableId) {
                setIsNewGifter((Boolean) variable);
            }
            else if (25 == variableId) {
                setLevel((Integer) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested.
     */
    public void setIsGroup(@Nullable Boolean IsGroup) {
        this.mIsGroup = IsGroup;
    }
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            // Bit 0x4 is in the masks for avatar and name (0x204), the role icon (0x2c4) and level
            // visibility (0x304), so a new entity refreshes all of them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setHighlight(@Nullable Integer Highlight) {
        this.mHighlight = Highlight;
        synchronized(this) {
            // Bit 0x8 feeds only the background choice, mask 0x208.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setContentStr(@Nullable String ContentStr) {
        this.mContentStr = ContentStr;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
        this.mShowVipBadge = ShowVipBadge;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setIsPerformer(@Nullable Boolean IsPerformer) {
        this.mIsPerformer = IsPerformer;
        synchronized(this) {
            // Bit 0x40, like 0x80 below, feeds only the role icon through mask 0x2c4.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
        this.mIsNewGifter = IsNewGifter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Bit 0x100 refreshes the level icon and text (0x300) and the level visibility
            // (0x304).
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emojiLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included emojiLayout; no other fields are tracked.
            case 0 :
                return onChangeEmojiLayout((com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmojiLayout(IncEmojiReplyFlexboxLayoutBinding EmojiLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, so a rebind is requested. No view mask
            // contains 0x1, so that pass updates this layout's views only if other bits are also
            // set.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes them under the lock, so a setter that runs during this pass
        // marks work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.Integer highlight = mHighlight;
        java.lang.String contentStr = mContentStr;
        // Each local keeps its default unless a block with a matching mask sets it, and every view
        // write below uses a mask that also ran the matching computation.
        boolean showVipBadge = false;
        boolean isPerformer = false;
        boolean isNewGifter = false;
        java.lang.Integer level = mLevel;
        java.lang.String levelTextViewLevelToString = null;
        boolean levelIconContainerVisible = false;
        java.lang.String messageEntityPortrait = null;
        java.lang.String messageEntityName = null;
        int levelValue = 0;
        java.lang.Integer messageEntityUserRole = null;
        java.lang.Integer messageEntityUserRole2 = null;
        boolean levelIsSet = false;
        boolean userRoleNotOne = false;
        android.graphics.drawable.Drawable giftMessageContainerBackground = null;
        boolean highlightIsZero = false;

        // Entity, performer and new-gifter changes, or a full refresh, all feed the role icon;
        // safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x2c4L) != 0) {

                // read messageEntity
                messageEntity = mMessageEntity;

                // read messageEntity != null
                boolean messageEntityJavaLangObjectNull = (messageEntity) != (null);
                // Portrait and name are read only for a new entity or a full refresh; a performer
                // or gifter change needs only the role.
                if((dirtyFlags & 0x204L) != 0) {
                    if(messageEntityJavaLangObjectNull) {
                            // read messageEntity.portrait
                            messageEntityPortrait = messageEntity.getPortrait();
                            // read messageEntity.name
                            messageEntityName = messageEntity.getName();
                    }
                }
                if(messageEntityJavaLangObjectNull) {
                        // read messageEntity.userRole
                        messageEntityUserRole = messageEntity.getUserRole();
                }
                // read safeUnbox(isPerformer)
                isPerformer = androidx.databinding.ViewDataBinding.safeUnbox(mIsPerformer);
                // read safeUnbox(isNewGifter)
                isNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(mIsNewGifter);
        }
        // safeUnbox maps a null highlight to 0, so null gets the plain background; a highlight of
        // 3, for example, picks the highlight drawable.
        if ((dirtyFlags & 0x208L) != 0) {

                // read highlight == 0
                highlightIsZero = (androidx.databinding.ViewDataBinding.safeUnbox(highlight)) == (0);
                if((dirtyFlags & 0x208L) != 0) {
                    if(highlightIsZero) {
                            // These branch bits are added only to the local copy, which is
                            // discarded after this pass.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if (highlightIsZero) {
                        // The drawable is resolved from the container's own context through
                        // AppCompatResources.
                        giftMessageContainerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(giftMessageContainer.getContext(), R.drawable.bg_message_gift_prompt);
                } else {
                        giftMessageContainerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(giftMessageContainer.getContext(), R.drawable.bg_message_gift_prompt_highlight);
                }
        }
        if ((dirtyFlags & 0x220L) != 0) {

                // read safeUnbox(showVipBadge)
                showVipBadge = androidx.databinding.ViewDataBinding.safeUnbox(mShowVipBadge);
        }
        // A new entity enters this block as well, because visibility depends on the user role.
        // safeUnbox maps a null level to 0, and 0 > -1, so a null level counts as set; a negative
        // level such as -1 does not.
        if ((dirtyFlags & 0x304L) != 0) {

                // read level
                level = mLevel;

                // read safeUnbox(level)
                levelValue = androidx.databinding.ViewDataBinding.safeUnbox(level);
                // read level > -1
                levelIsSet = levelValue > -1;
                if((dirtyFlags & 0x304L) != 0) {
                    if(levelIsSet) {
                            // 0x800 asks the block below to read the role; it exists only in the
                            // local copy.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        if ((dirtyFlags & 0x300L) != 0) {

                // A null level leaves the text null, which clears the view, while setLevelIcon
                // still receives 0.
                if (level != null) {
                    // read level.toString()
                    levelTextViewLevelToString = level.toString();
                }
        }
        // The role is read again because a level-only change (0x100) skips the entity block above
        // and leaves messageEntityUserRole unread. A null role unboxes to 0, so it counts as not
        // 1.
        if ((dirtyFlags & 0x800L) != 0) {

                // read messageEntity.userRole
                messageEntityUserRole2 = messageEntity != null ? messageEntity.getUserRole() : null;
                // read safeUnbox(messageEntity.userRole) != 1
                userRoleNotOne = androidx.databinding.ViewDataBinding.safeUnbox(messageEntityUserRole2) != 1;
        }
        if ((dirtyFlags & 0x304L) != 0) {

                // the level icon shows only for a level above -1 and a user role other than 1
                if (levelIsSet) {
                        // For example, level 4 with role 2 shows the container, level 4 with role
                        // 1 hides it, and level -1 hides it whatever the role.
                        levelIconContainerVisible = userRoleNotOne;
                }
                else {
                        levelIconContainerVisible = false;
                }
        }
        if ((dirtyFlags & 0x204L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setImageViewAvatar(this.avatar, messageEntityPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, messageEntityName);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentStr);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.giftMessageContainer, giftMessageContainerBackground);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.levelIconContainer, levelIconContainerVisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setLevelIcon(this.levelIconView, levelValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTextView, levelTextViewLevelToString);
        }
        if ((dirtyFlags & 0x2c4L) != 0) {

            // The adapter receives the raw role, which may be null, plus both flags, and picks the
            // icon itself.
            com.taldazo.venus.utils.BindingAdaptersKt.setUserRoleIcon(this.roleIcon, messageEntityUserRole, isPerformer, isNewGifter);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.vipIcon, showVipBadge);
        }
        // Runs the include's pending bindings on every pass, after this layout's own views, even
        // when none of this binding's bits were set.
        executeBindingsOn(emojiLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
