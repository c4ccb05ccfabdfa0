/*
 * Concrete binding for dialog_welcome_recharge_bonus: it finds each tagged view and passes the
 * views to the abstract parent. sViewsWithIds maps view ids to slots 1 to 18 of the array
 * mapBindings fills, and the ConstraintLayout root sits in slot 0 and is kept in its own field.
 * The private constructor casts each slot into the parent's parameter order. The dirty-flag
 * methods coordinate through mDirtyFlags under synchronized(this). executeBindings only clears
 * that flag, so a rebind sets no view values.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogWelcomeRechargeBonusBindingImpl extends DialogWelcomeRechargeBonusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers differ from the parent's parameter order. For example, R.id.close maps to
        // 2, so bindings[2] is cast to AppCompatImageView and becomes the first constructor
        // argument, close.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldazo.venus.R.id.title, 1);
        sViewsWithIds.put(com.taldazo.venus.R.id.close, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.coinsIconImage, 3);
        sViewsWithIds.put(com.taldazo.venus.R.id.linearLayoutCompat2, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.coinsText, 5);
        sViewsWithIds.put(com.taldazo.venus.R.id.welcomeRechargeTip, 6);
        sViewsWithIds.put(com.taldazo.venus.R.id.linearLayoutCompat, 7);
        sViewsWithIds.put(com.taldazo.venus.R.id.extraRewardsGift, 8);
        sViewsWithIds.put(com.taldazo.venus.R.id.extraRewardsLLC, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.rewardsGiftName, 10);
        sViewsWithIds.put(com.taldazo.venus.R.id.rewardsGiftDesc, 11);
        sViewsWithIds.put(com.taldazo.venus.R.id.payWithCard, 12);
        sViewsWithIds.put(com.taldazo.venus.R.id.rechargeBtn, 13);
        sViewsWithIds.put(com.taldazo.venus.R.id.moreRecharge, 14);
        sViewsWithIds.put(com.taldazo.venus.R.id.rechargeTerms, 15);
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 16);
        sViewsWithIds.put(com.taldazo.venus.R.id.loading, 17);
        sViewsWithIds.put(com.taldazo.venus.R.id.loadingAnim, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogWelcomeRechargeBonusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 plus the eighteen ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogWelcomeRechargeBonusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count registers no observable fields, consistent with
        // onFieldChange returning false for every change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.FrameLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared after mapBindings has consumed it. setRootTag then
        // stores this binding on root for later lookups on that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer ran after super returned and set mDirtyFlags to all ones. This
        // call lowers it to 0x1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it inline,
        // so several invalidations before that frame lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use. It
            // returns true from construction until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is kept, and true is returned for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
