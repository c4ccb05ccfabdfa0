/*
 * Supplies the concrete settings binding: a static table maps view ids to array slots, and the
 * constructor uses it to collect the views and hand them to the parent class in parameter order.
 * State lives in mDirtyFlags, guarded by synchronized(this): invalidateAll sets it and requests a
 * rebind, hasPendingBindings tests it, and executeBindings clears it. setVariable dispatches
 * numeric ids to the seven Boolean setters, which only store their argument. No observable fields
 * are tracked, so field changes are never reported.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldazo.venus.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each key is a view id and each value a slot in the array mapBindings fills; values run 1
        // to 22 without repeats and must stay below 23, the array size passed in the constructor.
        sViewsWithIds.put(2131361949, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.taldazo.venus.R.id.back, 3);
        sViewsWithIds.put(2131362344, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.appBarLine, 5);
        sViewsWithIds.put(2131362500, 6);
        sViewsWithIds.put(2131361848, 7);
        sViewsWithIds.put(2131361849, 8);
        sViewsWithIds.put(2131363023, 9);
        sViewsWithIds.put(com.taldazo.venus.R.id.liveExtensionRedDot, 10);
        sViewsWithIds.put(2131361925, 11);
        sViewsWithIds.put(2131362167, 12);
        sViewsWithIds.put(2131362752, 13);
        sViewsWithIds.put(2131362166, 14);
        sViewsWithIds.put(2131363438, 15);
        sViewsWithIds.put(2131362019, 16);
        sViewsWithIds.put(2131362822, 17);
        sViewsWithIds.put(2131361811, 18);
        sViewsWithIds.put(2131363476, 19);
        sViewsWithIds.put(2131362937, 20);
        sViewsWithIds.put(2131363080, 21);
        sViewsWithIds.put(2131364008, 22);
    }

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 23 as the number of slots, slot 0 plus the 22 mapped in the static block, and
        // forwards the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must match the super constructor's parameter order. For example, slot 18
        // becomes aboutTaldazo and slot 0, the root, becomes container.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the root container's tag, then records this binding on the root with setRootTag,
        // and finally marks every binding dirty so a rebind is scheduled.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 sets only bit 7, so mDirtyFlags becomes nonzero and hasPendingBindings
                // reports true until executeBindings runs.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use, so
            // it never sees a half-finished update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Assume success and reset to false only in the final else, so the result tells the caller
        // whether this layout knows the id.
        boolean variableSet = true;
        if (36 == variableId) {
            // The cast throws ClassCastException if a matching id arrives with a value that is not
            // a Boolean; null passes the cast.
            setScanQrEnabled((Boolean) variable);
        }
        else if (40 == variableId) {
            setShowPaymentCards((Boolean) variable);
        }
        else if (12 == variableId) {
            setIsDebug((Boolean) variable);
        }
        else if (37 == variableId) {
            setSettingsIncomeEnabled((Boolean) variable);
        }
        else if (44 == variableId) {
            setUploadSqliteEnable((Boolean) variable);
        }
        else if (38 == variableId) {
            setSettingsMyMembership((Boolean) variable);
        }
        else if (39 == variableId) {
            setShowCoins((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanQrEnabled(@Nullable Boolean ScanQrEnabled) {
        // Stores the value for getScanQrEnabled; no dirty bit is set and no rebind is requested
        // here, and each setter below behaves the same way.
        this.mScanQrEnabled = ScanQrEnabled;
    }
    @Override
    public void setShowPaymentCards(@Nullable Boolean ShowPaymentCards) {
        this.mShowPaymentCards = ShowPaymentCards;
    }
    @Override
    public void setIsDebug(@Nullable Boolean IsDebug) {
        this.mIsDebug = IsDebug;
    }
    @Override
    public void setSettingsIncomeEnabled(@Nullable Boolean SettingsIncomeEnabled) {
        this.mSettingsIncomeEnabled = SettingsIncomeEnabled;
    }
    @Override
    public void setUploadSqliteEnable(@Nullable Boolean UploadSqliteEnable) {
        this.mUploadSqliteEnable = UploadSqliteEnable;
    }
    @Override
    public void setSettingsMyMembership(@Nullable Boolean SettingsMyMembership) {
        this.mSettingsMyMembership = SettingsMyMembership;
    }
    @Override
    public void setShowCoins(@Nullable Boolean ShowCoins) {
        this.mShowCoins = ShowCoins;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written during the pass; it only resets the flags to zero, so
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor receives 0 local fields, so nothing is observed and there is no
        // change to handle.
        return false;
    }
    /**
     * Java runs this initializer after the super constructor returns and before the constructor
     * body, so the all-ones value lasts only until invalidateAll sets it to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
