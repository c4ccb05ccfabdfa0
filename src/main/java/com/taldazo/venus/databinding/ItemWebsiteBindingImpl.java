/*
 * Pushes one WebsiteData into the item_website views: its name into a TextView, its icon into
 * websiteIcon and its selected flag into the visibility of websiteSelect. setWebsiteData and
 * setVariable record the new value, raise a dirty bit and ask for a rebind. executeBindings later
 * copies and clears the bits under the instance lock, then reads the model outside the lock. Bit
 * 0x1 marks a new websiteData and bit 0x2 marks a full invalidate. Either bit makes
 * executeBindings re-read every property, so all three views are updated together.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemWebsiteBindingImpl extends ItemWebsiteBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so mapBindings locates views by their binding tags rather than by a table
        // of ids.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView2;

    public ItemWebsiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root ConstraintLayout at 0, the icon at 1, the name text at 2 and the
        // selection image at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemWebsiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Each located view's binding tag is cleared once it has been mapped.
        this.websiteIcon.setTag(null);
        this.websiteSelect.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, which replaces the all-ones start value, so the first executeBindings
        // binds whatever mWebsiteData holds, even null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full invalidate discards any pending 0x1 bit, which
                // is harmless because 0x2 alone already triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 47 is accepted, the same id setWebsiteData reports; any other id returns false
        // and changes nothing. A value of the wrong type throws ClassCastException at the cast.
        if (47 == variableId) {
            setWebsiteData((com.taldazo.venus.model.WebsiteData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWebsiteData(@Nullable com.taldazo.venus.model.WebsiteData WebsiteData) {
        // There is no equality check, so setting the same object again still marks the binding
        // dirty and rebinds.
        this.mWebsiteData = WebsiteData;
        synchronized(this) {
            // OR keeps a pending 0x2 bit from invalidateAll, so the flags may read 0x3 here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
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
            // Copying and resetting under the lock means a set that arrives during binding raises
            // a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldazo.venus.model.WebsiteData websiteData = mWebsiteData;
        java.lang.Boolean websiteDataSelected = null;
        java.lang.String websiteDataWebsiteName = null;
        java.lang.String websiteDataWebsiteIcon = null;

        // Example: after setWebsiteData alone, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so the model
        // is read; with flags at 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all three reads are skipped, leaving the name, icon and
                // selected values null.
                if (websiteData != null) {
                    // read websiteData.websiteName
                    websiteDataWebsiteName = websiteData.getWebsiteName();
                    // read websiteData.selected
                    websiteDataSelected = websiteData.isSelected();
                    // read websiteData.websiteIcon
                    websiteDataWebsiteIcon = websiteData.getWebsiteIcon();
                }


                // read ViewDataBinding.safeUnbox(websiteData.selected)
                androidxDatabindingViewDataBindingSafeUnboxWebsiteDataSelected = ViewDataBinding.safeUnbox(websiteDataSelected);
        }
        // Same mask as the read block, so views are written exactly when their values were just
        // computed; safeUnbox has already turned a null selected into false for setVisible.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, websiteDataWebsiteName);
            com.taldazo.venus.utils.BindingAdaptersKt.setFrescoAvatarImageUri(this.websiteIcon, websiteDataWebsiteIcon);
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.websiteSelect, androidxDatabindingViewDataBindingSafeUnboxWebsiteDataSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): websiteData
        flag 1 (0x2L): null
        flag mapping end*/
    // value fields
    private boolean androidxDatabindingViewDataBindingSafeUnboxWebsiteDataSelected;

}
