/*
 * Implements the important prompt binding: the message content goes into the text view, and a
 * clear-screen flag switches the text between two sizes and the system icon between two square
 * sizes. Setters store the value, set bit 0x1 (clear screen) or 0x2 (message) under the lock and
 * request a rebind, and invalidateAll sets 0x4 for a full refresh. executeBindings takes and
 * clears the bits, then updates the text only for mask 0x6 and the sizes only for mask 0x5.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ItemLiveMessageImportantPromptLayoutBindingImpl extends ItemLiveMessageImportantPromptLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings locates all three slots from
        // the layout itself.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemLiveMessageImportantPromptLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, icon and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLiveMessageImportantPromptLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the text and slot 1 the icon; the order must match the superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.contentView.setTag(null);
        this.iconSystem.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets text and sizes even if no setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks executeBindings tests, so it refreshes text and sizes
                // together.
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
        // Ids 11 and 28 select the two variables; any other id returns false, and a value of the
        // wrong type throws at the cast.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
        // Nothing is observed, so a change inside the message needs its setter called again to
        // show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together keeps a setter that runs during the pass from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isClearScreen = mIsClearScreen;
        com.taldazo.venus.db.entity.MessageEntityWithUser messageEntity = mMessageEntity;
        java.lang.String messageEntityContent = null;
        boolean isClearScreenBoolean = false;
        float contentViewAndroidDimenDimen18spIngContentViewAndroidDimenDimen14spFloatContentViewGetDimensionContentViewAndroidDimenDimen18spIngContentViewAndroidDimenDimen14sp = 0.0f;
        int iconSystemAndroidDimenDimen36dpIngIconSystemAndroidDimenDimen28dp = 0;

        // Sizes depend only on the flag; null unboxes to false and selects the smaller sizes.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read ViewDataBinding.safeUnbox(isClearScreen)
                    isClearScreenBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isClearScreen);
                if((dirtyFlags & 0x5L) != 0) {
                    if(isClearScreenBoolean) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                // read ViewDataBinding.safeUnbox(isClearScreen)? @android:dimen/dimen_18sp : @android:dimen/dimen_14sp
                contentViewAndroidDimenDimen18spIngContentViewAndroidDimenDimen14spFloatContentViewGetDimensionContentViewAndroidDimenDimen18spIngContentViewAndroidDimenDimen14sp = contentView.getResources().getDimension((isClearScreenBoolean) ? (R.dimen.dimen_18sp) : (R.dimen.dimen_14sp));
                // read ViewDataBinding.safeUnbox(isClearScreen)? @android:dimen/dimen_36dp : @android:dimen/dimen_28dp
                iconSystemAndroidDimenDimen36dpIngIconSystemAndroidDimenDimen28dp = (int) iconSystem.getResources().getDimension((isClearScreenBoolean) ? (R.dimen.dimen_36dp) : (R.dimen.dimen_28dp));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null message leaves the content null, and the text adapter receives it as is.
                if (messageEntity != null) {
                    // read messageEntity.content
                    messageEntityContent = messageEntity.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, messageEntityContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The size passed here is the pixel value from getDimension.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.contentView, contentViewAndroidDimenDimen18spIngContentViewAndroidDimenDimen14spFloatContentViewGetDimensionContentViewAndroidDimenDimen18spIngContentViewAndroidDimenDimen14sp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutHeight(this.iconSystem, iconSystemAndroidDimenDimen36dpIngIconSystemAndroidDimenDimen28dp);
            com.taldazo.venus.utils.BindingAdaptersKt.setLayoutWidth(this.iconSystem, iconSystemAndroidDimenDimen36dpIngIconSystemAndroidDimenDimen28dp);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
