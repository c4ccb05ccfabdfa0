/*
 * Implements the reply-message item binding. It finds the layout's views by index, keeps a bitmask
 * of which inputs changed, and recomputes only the view properties that depend on them. Each
 * setter stores its value, ORs in its bit and requests a rebind. executeBindings then snapshots
 * and clears the mask under the object lock and derives sizes and colours from the clear-screen
 * flag, texts, send status and role from the message entity, and level visibility from level and
 * role. It applies all of this through TextViewBindingAdapter and BindingAdaptersKt, and the
 * constructor forces one full pass through invalidateAll.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldazo.venus.BR;
import com.taldazo.venus.R;
import com.taldazo.venus.db.entity.MessageEntityWithUser;
import com.taldazo.venus.utils.BindingAdaptersKt;

public class ItemLiveMessageReplyLayoutBindingImpl extends ItemLiveMessageReplyLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with ids but no binding expressions get fixed slots 13 and 14, so mapBindings puts
    // them into the bindings array at those indices.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.message_container, 13);
    sViewsWithIds.put(R.id.replyImage, 14);
  }
  // views
  @NonNull
  private final android.widget.TextView mboundView8;
  /**
   * The constructor's invalidateAll replaces this all-ones start value with 0x80 before any
   * binding runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemLiveMessageReplyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates 15 slots (indices 0 to 14), covering the tagged views and the two id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ItemLiveMessageReplyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root replyContainer. The local field count is 0, which matches onFieldChange
    // never reporting a change.
    super(bindingComponent, root, 0
        , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[1]
        , (android.widget.ImageView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ProgressBar) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
    // Clears the tags that mapBindings used to find each bound view so they are not left on the
    // views.
    this.avatar.setTag(null);
    this.icSentError.setTag(null);
    this.levelIconContainer.setTag(null);
    this.levelIconView.setTag(null);
    this.levelTextView.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.messageContent.setTag(null);
    this.name.setTag(null);
    this.replyContainer.setTag(null);
    this.replyContent.setTag(null);
    this.roleIcon.setTag(null);
    this.sendingProgress.setTag(null);
    this.vipIcon.setTag(null);
    // Attaches this binding to the root view so that later lookups from the view return this same
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 sits above the seven variable bits (0x1 to 0x40). Every mask that executeBindings
        // tests against the variable bits includes 0x80, so this single bit makes the first pass
        // run every block.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from any setter call until executeBindings clears the mask.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.isGroupChat == variableId) {
      setIsGroupChat((Boolean) variable);
    }
    else if (BR.isPerformer == variableId) {
      setIsPerformer((Boolean) variable);
    }
    else if (BR.isClearScreen == variableId) {
      setIsClearScreen((Boolean) variable);
    }
    else if (BR.messageEntity == variableId) {
      setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
    }
    else if (BR.showVipBadge == variableId) {
      setShowVipBadge((Boolean) variable);
    }
    else if (BR.isNewGifter == variableId) {
      setIsNewGifter((Boolean) variable);
    }
    else if (BR.level == variableId) {
      setLevel((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bits per setter: isGroupChat 0x1, isPerformer 0x2, isClearScreen 0x4, messageEntity 0x8,
   * showVipBadge 0x10, isNewGifter 0x20, level 0x40. The field is written before the bit is set,
   * so a pass that sees the bit also sees the new value.
   */
  public void setIsGroupChat(@Nullable Boolean IsGroupChat) {
    this.mIsGroupChat = IsGroupChat;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isGroupChat);
    super.requestRebind();
  }
  public void setIsPerformer(@Nullable Boolean IsPerformer) {
    this.mIsPerformer = IsPerformer;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isPerformer);
    super.requestRebind();
  }
  public void setIsClearScreen(@Nullable Boolean IsClearScreen) {
    this.mIsClearScreen = IsClearScreen;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isClearScreen);
    super.requestRebind();
  }
  public void setMessageEntity(@Nullable MessageEntityWithUser MessageEntity) {
    this.mMessageEntity = MessageEntity;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.messageEntity);
    super.requestRebind();
  }
  public void setShowVipBadge(@Nullable Boolean ShowVipBadge) {
    this.mShowVipBadge = ShowVipBadge;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.showVipBadge);
    super.requestRebind();
  }
  public void setIsNewGifter(@Nullable Boolean IsNewGifter) {
    this.mIsNewGifter = IsNewGifter;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.isNewGifter);
    super.requestRebind();
  }
  public void setLevel(@Nullable Integer Level) {
    this.mLevel = Level;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.level);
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
      // Taking and zeroing the mask in one locked step means that a setter called during this pass
      // sets its bit again for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isGroupChat = mIsGroupChat;
    java.lang.Boolean isPerformer = mIsPerformer;
    java.lang.Boolean isClearScreen = mIsClearScreen;
    com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
    java.lang.Boolean showVipBadge = mShowVipBadge;
    java.lang.Boolean isNewGifter = mIsNewGifter;
    java.lang.Integer level = mLevel;
    boolean unboxIsPerformer = false;
    boolean unboxIsNewGifter = false;
    // 0xaa combines isPerformer, messageEntity, isNewGifter and the full-pass bit, which are
    // exactly the inputs of the role icon adapter at the end.
    if ((dirtyFlags & 0xaaL) != 0) {
        // read safeUnbox(isPerformer)
        unboxIsPerformer = androidx.databinding.ViewDataBinding.safeUnbox(isPerformer);
        // read safeUnbox(isNewGifter)
        unboxIsNewGifter = androidx.databinding.ViewDataBinding.safeUnbox(isNewGifter);
    }

    float replyContentTextSize = 0.0F;
    float nameTextSize = 0.0F;
    float messageContentTextSize = 0.0F;
    int avatarSize = 0;
    int roleIconSize = 0;
    int roleIconMargin = 0;
    int nameTextColor = 0;
    int avatarCorner = 0;
    // 0x8c is the clear-screen flag plus the message entity. The entity is included because the
    // avatar image call also needs the corner radius when only the portrait changes.
    if ((dirtyFlags & 0x8cL) != 0) {
        boolean unboxIsClearScreen = ViewDataBinding.safeUnbox(isClearScreen);
        if ((dirtyFlags & 0x84L) != 0) {
            if (unboxIsClearScreen) {
                dirtyFlags |= 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x2000000L;
            }
            else {
                dirtyFlags |= 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x1000000L;
            }
        }
        if ((dirtyFlags & 0x8cL) != 0) {
            dirtyFlags |= unboxIsClearScreen ? 0x800000L : 0x400000L;
        }
        // clear screen mode uses larger sizes
        if ((dirtyFlags & 0x84L) != 0) {
            // For example, clear screen on gives reply text 16sp, avatar 36dp, name 16sp, role
            // icon 18dp with 22dp margins, gray name and message 18sp. Off gives 13sp, 28dp, 13sp,
            // 14dp, 16dp, white and 14sp.
            replyContentTextSize = replyContent.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_16sp : R.dimen.dimen_13sp);
            avatarSize = (int) avatar.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_36dp : R.dimen.dimen_28dp);
            nameTextSize = mboundView8.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_16sp : R.dimen.dimen_13sp);
            roleIconSize = (int) roleIcon.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_18dp : R.dimen.dimen_14dp);
            roleIconMargin = (int) roleIcon.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_22dp : R.dimen.dimen_16dp);
            nameTextColor = getColorFromResource(mboundView8, unboxIsClearScreen ? R.color.text_gray_color_2 : R.color.white);
            messageContentTextSize = messageContent.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_18sp : R.dimen.dimen_14sp);
        }
        // Radius is 12dp in clear-screen mode and 9dp otherwise.
        avatarCorner = (int) avatar.getResources().getDimension(unboxIsClearScreen ? R.dimen.dimen_12dp : R.dimen.dimen_9dp);
    }

    java.lang.String messagePortrait = null;
    java.lang.String messageName = null;
    java.lang.String messageText = null;
    boolean isSending = false;
    boolean isSendFailed = false;
    boolean samePersonSaidAgain = false;
    java.lang.Integer userRole = null;
    // 0xaf is the union of every group below that reads the message entity.
    if ((dirtyFlags & 0xafL) != 0) {
        if ((dirtyFlags & 0x8cL) != 0 && messageEntity != null) {
            // read messageEntity.portrait
            messagePortrait = messageEntity.getPortrait();
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // Statuses other than 0 and 2 show neither the progress bar nor the error icon.
            int sendStatus = 0;
            if (messageEntity != null) {
                messageName = messageEntity.getName();
                sendStatus = messageEntity.getSendStatus();
                messageText = messageEntity.getContent();
            }
            // status 0 shows the sending progress, 2 the send error icon
            isSending = sendStatus == 0;
            isSendFailed = sendStatus == 2;
        }
        if ((dirtyFlags & 0xaaL) != 0 && messageEntity != null) {
            // read messageEntity.userRole
            userRole = messageEntity.getUserRole();
        }
        // 0x89 covers 0x88, so samePersonSaidAgain is ready whenever the name and role icon are
        // hidden or shown below.
        if ((dirtyFlags & 0x89L) != 0) {
            if (messageEntity != null) {
                // read messageEntity.samePersonSaidAgain
                samePersonSaidAgain = messageEntity.getSamePersonSaidAgain();
            }
            // The high bit set here when the same person spoke again is what lets the group-chat
            // flag be unboxed next.
            dirtyFlags |= samePersonSaidAgain ? 0x8000000L : 0x4000000L;
        }
    }

    boolean unboxShowVipBadge = false;
    if ((dirtyFlags & 0x90L) != 0) {
        unboxShowVipBadge = ViewDataBinding.safeUnbox(showVipBadge);
    }

    java.lang.String levelText = null;
    int unboxLevel = 0;
    boolean hasLevel = false;
    // 0xc8 is level, entity and the full pass. The text is rebuilt only when level itself changed,
    // so a null level leaves levelText null and unboxLevel at 0.
    if ((dirtyFlags & 0xc8L) != 0) {
        if ((dirtyFlags & 0xc0L) != 0 && level != null) {
            levelText = level.toString();
        }
        unboxLevel = ViewDataBinding.safeUnbox(level);
        // read level > -1
        hasLevel = unboxLevel > -1;
        // Setting 0x200000 for a level above -1 is what enables the role lookup below.
        dirtyFlags |= hasLevel ? 0x200000L : 0x100000L;
    }

    boolean unboxIsGroupChat = false;
    if ((dirtyFlags & 0x8000000L) != 0) {
        unboxIsGroupChat = ViewDataBinding.safeUnbox(isGroupChat);
    }

    // the level icon is hidden for user role 1
    boolean showLevelIcon = false;
    if ((dirtyFlags & 0x200000L) != 0) {
        if (messageEntity != null) {
            // Reads the role again, because the earlier read only ran when 0xaa was set, for
            // example not when only level changed.
            userRole = messageEntity.getUserRole();
        }
        // For example, level 5 with role 1 hides the level icon, while role 0 shows it.
        showLevelIcon = ViewDataBinding.safeUnbox(userRole) != 1;
    }
    // Also clears the flag when the level block did not run or the level is -1 or lower.
    if ((dirtyFlags & 0xc8L) == 0 || !hasLevel) {
        showLevelIcon = false;
    }

    boolean hideAvatar = false;
    if ((dirtyFlags & 0x89L) != 0) {
        // The avatar is hidden only when the same person repeats in a group chat. A repeat outside
        // a group chat keeps it visible.
        hideAvatar = samePersonSaidAgain ? unboxIsGroupChat : false;
    }

    // Views are updated only after every value is computed, and each group uses the same mask that
    // guarded its computation.
    if ((dirtyFlags & 0x89L) != 0) {
        BindingAdaptersKt.setInvisible(avatar, hideAvatar);
    }
    if ((dirtyFlags & 0x84L) != 0) {
        BindingAdaptersKt.setLayoutHeight(avatar, avatarSize);
        BindingAdaptersKt.setLayoutWidth(avatar, avatarSize);
        mboundView8.setTextColor(nameTextColor);
        TextViewBindingAdapter.setTextSize(mboundView8, nameTextSize);
        TextViewBindingAdapter.setTextSize(messageContent, messageContentTextSize);
        TextViewBindingAdapter.setTextSize(replyContent, replyContentTextSize);
        BindingAdaptersKt.setLayoutHeight(roleIcon, roleIconSize);
        BindingAdaptersKt.setStartMargin(roleIcon, roleIconMargin);
        BindingAdaptersKt.setTopMargin(roleIcon, roleIconMargin);
        BindingAdaptersKt.setLayoutWidth(roleIcon, roleIconSize);
    }
    if ((dirtyFlags & 0x8cL) != 0) {
        BindingAdaptersKt.setImageViewAvatarWithCorner(avatar, messagePortrait, avatarCorner);
    }
    // Unlike the avatar, the name row and role icon are hidden on any repeat by the same person,
    // whether or not the chat is a group chat.
    if ((dirtyFlags & 0x88L) != 0) {
        BindingAdaptersKt.setVisible(icSentError, isSendFailed);
        TextViewBindingAdapter.setText(mboundView8, messageName);
        TextViewBindingAdapter.setText(messageContent, messageText);
        BindingAdaptersKt.setInvisible(name, samePersonSaidAgain);
        BindingAdaptersKt.setInvisible(roleIcon, samePersonSaidAgain);
        BindingAdaptersKt.setVisible(sendingProgress, isSending);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        BindingAdaptersKt.setVisible(levelIconContainer, showLevelIcon);
    }
    // The level image and text change only on level changes, not on entity changes.
    if ((dirtyFlags & 0xc0L) != 0) {
        BindingAdaptersKt.setLevelIcon(levelIconView, unboxLevel);
        TextViewBindingAdapter.setText(levelTextView, levelText);
    }
    if ((dirtyFlags & 0xaaL) != 0) {
        BindingAdaptersKt.setUserRoleIcon(roleIcon, userRole, unboxIsPerformer, unboxIsNewGifter);
    }
    // A null showVipBadge was unboxed to false, so the badge stays hidden.
    if ((dirtyFlags & 0x90L) != 0) {
        BindingAdaptersKt.setVisible(vipIcon, unboxShowVipBadge);
    }
  }
}
