/*
 * Concrete binding for me_profile that finds its eighteen child views once and tracks rebinding
 * with a single dirty-flag word. The public constructor has mapBindings walk the root and fill a
 * 19-slot array, with slot 0 for the root and slots 1 to 18 placed by sViewsWithIds. The private
 * constructor then casts each slot to its field. No variables or observed fields are tracked, so
 * executeBindings only clears the flags that invalidateAll sets.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class MeProfileBindingImpl extends MeProfileBinding {

    /**
     * Null because no included layouts are mapped; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to the slot where mapBindings stores that view, and these slot numbers
        // must match the indexes read in the private constructor. For example,
        // R.id.securityOfEmailDot goes to slot 7, which becomes the securityOfEmailDot field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363407, 1);
        sViewsWithIds.put(2131363443, 2);
        sViewsWithIds.put(2131363444, 3);
        sViewsWithIds.put(2131363464, 4);
        sViewsWithIds.put(2131363313, 5);
        sViewsWithIds.put(2131362002, 6);
        sViewsWithIds.put(R.id.securityOfEmailDot, 7);
        sViewsWithIds.put(2131363406, 8);
        sViewsWithIds.put(2131363295, 9);
        sViewsWithIds.put(2131361964, 10);
        sViewsWithIds.put(2131363992, 11);
        sViewsWithIds.put(R.id.scrollViewBio, 12);
        sViewsWithIds.put(2131362014, 13);
        sViewsWithIds.put(2131361910, 14);
        sViewsWithIds.put(2131364079, 15);
        sViewsWithIds.put(2131361981, 16);
        sViewsWithIds.put(2131363054, 17);
        sViewsWithIds.put(2131363053, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MeProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 is the array size: the root in slot 0 plus the 18 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MeProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, and the slots are
        // reordered to the parent's alphabetical parameters; for example, addBio comes from slot
        // 14 and websiteListLayout from slot 15.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups for that view find it, then
        // invalidateAll schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks the binding dirty, so hasPendingBindings reports true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
