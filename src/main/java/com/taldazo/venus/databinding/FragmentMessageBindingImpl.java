/*
 * Concrete binding for fragment_message. It declares no layout variables or expressions, so its
 * work is locating views. A static table maps each view id to a slot, mapBindings walks the root's
 * view tree once to fill a 34-slot array with the root at slot 0, and the private constructor
 * casts each slot into the matching field of the parent. The dirty flag and the invalidate,
 * pending-check and execute overrides keep ViewDataBinding's rebind cycle going, although a pass
 * only clears the flag.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

  /**
   * Null, so mapBindings has no included-layout bindings to place.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view id to its index in the bindings array. Indexes 1 to 33 are used, and slot 0 is
   * left for the root view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 1);
    sViewsWithIds.put(com.taldazo.venus.R.id.wallpaperImage, 2);
    sViewsWithIds.put(com.taldazo.venus.R.id.loadingSubstituteView, 3);
    sViewsWithIds.put(com.taldazo.venus.R.id.topFrameLayout, 4);
    sViewsWithIds.put(com.taldazo.venus.R.id.topEventsPager, 5);
    sViewsWithIds.put(com.taldazo.venus.R.id.circleIndicatorView, 6);
    sViewsWithIds.put(com.taldazo.venus.R.id.liveListContainer, 7);
    sViewsWithIds.put(com.taldazo.venus.R.id.liveListRecycler, 8);
    sViewsWithIds.put(com.taldazo.venus.R.id.foldBtn, 9);
    sViewsWithIds.put(com.taldazo.venus.R.id.barrier1, 10);
    // Example: the view whose id is R.id.chatList is stored at index 11, and the private
    // constructor hands bindings[11] to the chatList field.
    sViewsWithIds.put(com.taldazo.venus.R.id.chatList, 11);
    sViewsWithIds.put(com.taldazo.venus.R.id.refreshProgressBar, 12);
    sViewsWithIds.put(com.taldazo.venus.R.id.newMessages, 13);
    sViewsWithIds.put(com.taldazo.venus.R.id.atMessages, 14);
    sViewsWithIds.put(com.taldazo.venus.R.id.messageLikesAnimView, 15);
    sViewsWithIds.put(com.taldazo.venus.R.id.toFirstMessage, 16);
    sViewsWithIds.put(com.taldazo.venus.R.id.giftFirstContainer, 17);
    sViewsWithIds.put(com.taldazo.venus.R.id.giftSecondContainer, 18);
    sViewsWithIds.put(com.taldazo.venus.R.id.screenCover, 19);
    sViewsWithIds.put(com.taldazo.venus.R.id.inputContainer, 20);
    sViewsWithIds.put(com.taldazo.venus.R.id.assistantTipsLine, 21);
    sViewsWithIds.put(com.taldazo.venus.R.id.assistantTips, 22);
    sViewsWithIds.put(com.taldazo.venus.R.id.addFriend, 23);
    sViewsWithIds.put(com.taldazo.venus.R.id.addProgress, 24);
    sViewsWithIds.put(com.taldazo.venus.R.id.messageGiftAnim, 25);
    sViewsWithIds.put(com.taldazo.venus.R.id.nonGifterPrompt, 26);
    sViewsWithIds.put(com.taldazo.venus.R.id.activityCover, 27);
    sViewsWithIds.put(com.taldazo.venus.R.id.nonGifterDesc, 28);
    sViewsWithIds.put(com.taldazo.venus.R.id.sendGiftReJoinBtn, 29);
    sViewsWithIds.put(com.taldazo.venus.R.id.loadingMessage, 30);
    sViewsWithIds.put(com.taldazo.venus.R.id.loadingMessageCenter, 31);
    sViewsWithIds.put(com.taldazo.venus.R.id.startLoop, 32);
    sViewsWithIds.put(com.taldazo.venus.R.id.barrier, 33);
  }

  public FragmentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 34 is the array size: the 33 table entries plus the root at index 0. A new table entry needs
    // this count raised and a matching cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  /**
   * The casts follow the parent constructor's parameter order, not slot order, so bindings[0], the
   * root, becomes messageContainer. The 0 passed as the local field count registers no
   * observables, which is why onFieldChange never reports a change.
   */
  private FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.taldazo.venus.app.ui.TryCacheImageView) bindings[27]
        , (android.widget.TextView) bindings[23]
        , (android.widget.ProgressBar) bindings[24]
        , (android.widget.TextView) bindings[22]
        , (android.view.View) bindings[21]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.Barrier) bindings[33]
        , (androidx.constraintlayout.widget.Barrier) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.taldazo.venus.app.ui.CircleIndicatorView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.FrameLayout) bindings[18]
        , (com.taldazo.venus.app.message.MessageBottomLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[7]
        , (com.taldazo.venus.app.ui.NestedScrollRecyclerView) bindings[8]
        , (com.airbnb.lottie.LottieAnimationView) bindings[30]
        , (com.airbnb.lottie.LottieAnimationView) bindings[31]
        , (android.view.View) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[25]
        , (com.taldazo.venus.app.ui.KsgLikeView) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[28]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.ProgressBar) bindings[12]
        , (android.view.View) bindings[19]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.TextView) bindings[29]
        , (android.widget.Button) bindings[32]
        , (android.widget.ImageView) bindings[16]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        , (com.taldazo.venus.app.ui.TouchFrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[2]
        );
    // The root's layout tag is cleared once mapBindings has read it, and setRootTag then records
    // this binding on the root so DataBindingUtil.getBinding can return it.
    this.messageContainer.setTag(null);
    setRootTag(root);
    // Field initializers ran after super returned, setting every bit; this narrows the flags to
    // bit 0 and requests a rebind, so hasPendingBindings stays true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; with no variables there is nothing else to mark dirty.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The read is synchronized because invalidateAll and executeBindings write the same flag
        // under this lock.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so the id and value are ignored and every call returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole pass; with no expressions, no view is touched.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
