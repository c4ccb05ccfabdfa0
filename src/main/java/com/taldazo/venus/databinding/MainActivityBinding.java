/*
 * Holds the views of the main_activity layout as public final fields plus one bindable int, the
 * status bar height. It supplies static factories that inflate that layout or bind to an existing
 * root. The protected constructor only stores the views it is given, so the concrete subclass
 * decides which view fills each field. Writing the height goes through the abstract setter that
 * the subclass implements, while the getter reads the protected field directly. The inflate and
 * bind overloads without a component fall back to DataBindingUtil's default component.
 */
package com.taldazo.venus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldazo.venus.R;
import com.taldazo.venus.app.main.ConversationDetailLayout;
import com.taldazo.venus.app.ui.MyXDrawerLayout;
import com.taldazo.venus.floatview.ZFloatActionLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class MainActivityBinding extends ViewDataBinding {
  /**
   * Every view field below is final, set once in the constructor and annotated as non-null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnConversationFilter;

  @NonNull
  public final ImageView btnSelectChat;

  @NonNull
  public final ImageView btnSelectGroup;

  @NonNull
  public final ConstraintLayout clBottomMenu;

  @NonNull
  public final ConstraintLayout clLeftMenu;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ImageView conversationDetail;

  @NonNull
  public final ConversationDetailLayout conversationDetailLayout;

  @NonNull
  public final TextView conversationEmptyTxt;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final TextView createGroup;

  @NonNull
  public final AppCompatImageView createGroupBtn;

  @NonNull
  public final Button debugBtn;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView friend;

  @NonNull
  public final ImageView leftMenu;

  @NonNull
  public final FrameLayout leftMenuAnimContainer;

  @NonNull
  public final ConstraintLayout leftMenuLoadingContainer;

  @NonNull
  public final TextView leftMenuLoadingDot;

  @NonNull
  public final TextView leftMenuLoadingText;

  @NonNull
  public final ZFloatActionLayout liveWindowFL;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView loadingDot;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final ShapeableImageView myProfile;

  /**
   * myProfileDot is typed as a plain View, so only View methods are reachable on it without a
   * cast.
   */
  @NonNull
  public final View myProfileDot;

  @NonNull
  public final TextView newFriendDot;

  @NonNull
  public final AppCompatImageView onlineIcon;

  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final ImageView rankListBtn;

  @NonNull
  public final AppCompatImageView rechargeBtn;

  @NonNull
  public final RecyclerView rlvGroup;

  @NonNull
  public final TextView searchEdt;

  @NonNull
  public final MyXDrawerLayout slidingPaneLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unreadMessageDot;

  @NonNull
  public final AppCompatImageView wallet;

  @Bindable
  protected int mStatusBarHeight;

  /**
   * Subclasses must pass views in exactly this order. Many neighbouring parameters share a type,
   * such as the TextView run conversationEmptyTxt, conversationName, createGroup, so a swapped
   * argument would still compile and attach the wrong view to a field.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView btnConversationFilter, ImageView btnSelectChat,
      ImageView btnSelectGroup, ConstraintLayout clBottomMenu, ConstraintLayout clLeftMenu,
      ConstraintLayout constraintLayout6, ImageView conversationDetail,
      ConversationDetailLayout conversationDetailLayout, TextView conversationEmptyTxt,
      TextView conversationName, TextView createGroup, AppCompatImageView createGroupBtn,
      Button debugBtn, TextView debugText, LinearLayout emptyContainer,
      FrameLayout fragmentContainer, AppCompatImageView friend, ImageView leftMenu,
      FrameLayout leftMenuAnimContainer, ConstraintLayout leftMenuLoadingContainer,
      TextView leftMenuLoadingDot, TextView leftMenuLoadingText, ZFloatActionLayout liveWindowFL,
      LottieAnimationView loadingAnim, RelativeLayout loadingContainer, TextView loadingDot,
      TextView loadingText, TextView memberCount, ShapeableImageView myProfile, View myProfileDot,
      TextView newFriendDot, AppCompatImageView onlineIcon, ConstraintLayout parentContainer,
      ImageView rankListBtn, AppCompatImageView rechargeBtn, RecyclerView rlvGroup,
      TextView searchEdt, MyXDrawerLayout slidingPaneLayout, Toolbar toolbar,
      TextView unreadMessageDot, AppCompatImageView wallet) {
    // _localFieldCount tells the base class how many observable fields to track; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnConversationFilter = btnConversationFilter;
    this.btnSelectChat = btnSelectChat;
    this.btnSelectGroup = btnSelectGroup;
    this.clBottomMenu = clBottomMenu;
    this.clLeftMenu = clLeftMenu;
    this.constraintLayout6 = constraintLayout6;
    this.conversationDetail = conversationDetail;
    this.conversationDetailLayout = conversationDetailLayout;
    this.conversationEmptyTxt = conversationEmptyTxt;
    this.conversationName = conversationName;
    this.createGroup = createGroup;
    this.createGroupBtn = createGroupBtn;
    this.debugBtn = debugBtn;
    this.debugText = debugText;
    this.emptyContainer = emptyContainer;
    this.fragmentContainer = fragmentContainer;
    this.friend = friend;
    this.leftMenu = leftMenu;
    this.leftMenuAnimContainer = leftMenuAnimContainer;
    this.leftMenuLoadingContainer = leftMenuLoadingContainer;
    this.leftMenuLoadingDot = leftMenuLoadingDot;
    this.leftMenuLoadingText = leftMenuLoadingText;
    this.liveWindowFL = liveWindowFL;
    this.loadingAnim = loadingAnim;
    this.loadingContainer = loadingContainer;
    this.loadingDot = loadingDot;
    this.loadingText = loadingText;
    this.memberCount = memberCount;
    this.myProfile = myProfile;
    this.myProfileDot = myProfileDot;
    this.newFriendDot = newFriendDot;
    this.onlineIcon = onlineIcon;
    this.parentContainer = parentContainer;
    this.rankListBtn = rankListBtn;
    this.rechargeBtn = rechargeBtn;
    this.rlvGroup = rlvGroup;
    this.searchEdt = searchEdt;
    this.slidingPaneLayout = slidingPaneLayout;
    this.toolbar = toolbar;
    this.unreadMessageDot = unreadMessageDot;
    this.wallet = wallet;
  }

  /**
   * Implemented by the subclass, which also reaches it from setVariable when the status bar
   * height's variable id is given.
   */
  public abstract void setStatusBarHeight(int statusBarHeight);

  /**
   * Returns the last stored height, or 0 if none has been set.
   */
  public int getStatusBarHeight() {
    return mStatusBarHeight;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated view; with true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.main_activity and returns the binding created for it through the given
    // component.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Expects view to be the root of an inflated main_activity layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id argument asks the base bind for a main_activity binding, which the cast then
    // assumes.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
