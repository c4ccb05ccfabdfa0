/*
 * Binds a recharge prompt chat item: a message text view, a system icon and a recharge button,
 * driven by a clear-screen Boolean and a message entity. Each setter records its variable in
 * mDirtyFlags and asks the data binding library for a rebind. executeBindings later takes and
 * clears those flags under the lock and writes only the views they touch. The clear-screen value
 * chooses between larger and smaller text sizes and icon dimensions, while the message entity
 * supplies the text shown.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemLiveMessageRechargePromptLayoutBindingImpl extends ItemLiveMessageRechargePromptLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no included layouts and no id-only views, every bound view is located through its
     * binding tag by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLiveMessageRechargePromptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, matching the casts in the private constructor: 0 is the
        // root, 1 the icon, 2 the content text and 3 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageRechargePromptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were needed only to locate views in mapBindings, so they are reset to null on
        // each bound view.
        this.contentView.setTag(null);
        this.iconSystem.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rechargeBtn.setTag(null);
        // Stores this binding on the root view so a later bind or DataBindingUtil.getBinding on
        // that view returns this instance.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings writes every view even before
        // any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the two variable bits, 0x1 for clear-screen and 0x2 for the
                // message entity; the masks 0x5 and 0x6 in executeBindings both include it, so
                // every block runs.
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
        boolean variableSet = true;
        if (11 == variableId) {
            setIsClearScreen((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setMessageEntity((com.taldazo.venus.db.entity.MessageEntityWithUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsClearScreen(@Nullable java.lang.Boolean IsClearScreen) {
        this.mIsClearScreen = IsClearScreen;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a change made during a binding pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // requestRebind schedules executeBindings for a later frame rather than running it now, so
        // several setter calls in a row produce one pass.
        super.requestRebind();
    }
    @Override
    public void setMessageEntity(@Nullable com.taldazo.venus.db.entity.MessageEntityWithUser MessageEntity) {
        this.mMessageEntity = MessageEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout binds no observable fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing the flags in one locked step keeps setter calls that arrive during
        // this pass from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isClearScreen = mIsClearScreen;
        java.lang.String messageEntityContent = null;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        float contentViewAndroidTextSizeContentViewRe = 0;
        float rechargeBtnAndroidTextSizeRechargeBtnRece = 0;
        int iconSystemJavaLangIntegerIconSystemGetResou = 0;

        // Mask 0x5 means clear-screen changed or everything is invalid; only then are the size
        // resources read.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean isClearScreenJavaLangBooleanTrue = false;

                    // read IsClearScreen
                    isClearScreenJavaLangBooleanTrue = ViewDataBinding.safeUnbox(isClearScreen);
                // safeUnbox turns a null Boolean into false, so an unset clear-screen value takes
                // the smaller branch: 14sp text, 13sp button and a 28dp icon.
                if((dirtyFlags & 0x5L) != 0) {
                    if(isClearScreenJavaLangBooleanTrue) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


            // read contentView.getResources().getDimension(IsClearScreen ? R.dimen.dimen_18sp : R.dimen.dimen_14sp)
            contentViewAndroidTextSizeContentViewRe = contentView.getResources().getDimension(isClearScreenJavaLangBooleanTrue ? R.dimen.dimen_18sp : R.dimen.dimen_14sp);
            // read rechargeBtn.getResources().getDimension(IsClearScreen ? R.dimen.dimen_16sp : R.dimen.dimen_13sp)
            rechargeBtnAndroidTextSizeRechargeBtnRece = rechargeBtn.getResources().getDimension(isClearScreenJavaLangBooleanTrue ? R.dimen.dimen_16sp : R.dimen.dimen_13sp);

            // read (int) iconSystem.getResources().getDimension(IsClearScreen ? R.dimen.dimen_36dp : R.dimen.dimen_28dp)
            iconSystemJavaLangIntegerIconSystemGetResou = (int) iconSystem.getResources().getDimension(isClearScreenJavaLangBooleanTrue ? R.dimen.dimen_36dp : R.dimen.dimen_28dp);
        }
        // A null message entity leaves the content null, so the text view is cleared instead of
        // keeping an old message.
        if ((dirtyFlags & 0x6L) != 0) {

                if (messageEntity != null) {
                    // read messageEntity.getContent()
                    messageEntityContent = messageEntity.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageEntityContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // getDimension already converted the resources to pixels, and the icon value was
            // truncated to int once, so height and width get the same number and the icon stays
            // square.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.contentView, contentViewAndroidTextSizeContentViewRe);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.iconSystem, iconSystemJavaLangIntegerIconSystemGetResou);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.iconSystem, iconSystemJavaLangIntegerIconSystemGetResou);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.rechargeBtn, rechargeBtnAndroidTextSizeRechargeBtnRece);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
