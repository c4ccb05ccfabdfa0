/*
 * Binds one inflated view hierarchy to the typed view fields of ActivityLiveBinding. A static
 * table pairs view resource ids with slot numbers. The public constructor has mapBindings walk the
 * root and fill a 74-slot array, and the private constructor casts each slot to its widget type
 * and passes it to the superclass. The dirty-flag methods follow the usual rebind cycle, but there
 * are no variables or observed fields, so executeBindings only clears the flag.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class ActivityLiveBindingImpl extends ActivityLiveBinding {

    /**
     * Null because no included layouts are mapped, so mapBindings finds views by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled once in the static block and shared by every instance; keys are view ids and values
     * are indexes into the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put gives one id a slot, and the private constructor reads that same slot back, so
        // changing a slot number here means changing the matching bindings[...] index below.
        sViewsWithIds.put(2131362708, 1);
        sViewsWithIds.put(2131363058, 2);
        sViewsWithIds.put(2131363062, 3);
        // For example, R.id.topMaskBG goes to slot 4, and bindings[4] is later cast to
        // android.view.View for the superclass.
        sViewsWithIds.put(R.id.topMaskBG, 4);
        sViewsWithIds.put(2131362710, 5);
        sViewsWithIds.put(R.id.clearScreenLayout, 6);
        sViewsWithIds.put(R.id.interactionLayout, 7);
        sViewsWithIds.put(2131362902, 8);
        sViewsWithIds.put(2131363441, 9);
        sViewsWithIds.put(2131363254, 10);
        sViewsWithIds.put(2131362843, 11);
        sViewsWithIds.put(2131362837, 12);
        sViewsWithIds.put(2131362870, 13);
        sViewsWithIds.put(2131361981, 14);
        sViewsWithIds.put(2131362840, 15);
        sViewsWithIds.put(2131361944, 16);
        sViewsWithIds.put(2131363674, 17);
        sViewsWithIds.put(2131362085, 18);
        sViewsWithIds.put(2131362083, 19);
        sViewsWithIds.put(2131363329, 20);
        sViewsWithIds.put(R.id.barrier2, 21);
        sViewsWithIds.put(R.id.topPositionView, 22);
        sViewsWithIds.put(R.id.barrier1, 23);
        sViewsWithIds.put(2131362069, 24);
        sViewsWithIds.put(2131363903, 25);
        sViewsWithIds.put(2131363895, 26);
        sViewsWithIds.put(2131363898, 27);
        sViewsWithIds.put(2131363896, 28);
        sViewsWithIds.put(2131363900, 29);
        sViewsWithIds.put(2131363902, 30);
        sViewsWithIds.put(2131363901, 31);
        sViewsWithIds.put(2131362645, 32);
        sViewsWithIds.put(2131362649, 33);
        sViewsWithIds.put(2131362648, 34);
        sViewsWithIds.put(2131362647, 35);
        sViewsWithIds.put(2131363410, 36);
        sViewsWithIds.put(R.id.barrier, 37);
        sViewsWithIds.put(2131362730, 38);
        sViewsWithIds.put(2131362732, 39);
        sViewsWithIds.put(2131362731, 40);
        sViewsWithIds.put(2131362745, 41);
        sViewsWithIds.put(2131362747, 42);
        sViewsWithIds.put(2131362757, 43);
        sViewsWithIds.put(2131362748, 44);
        sViewsWithIds.put(2131362758, 45);
        sViewsWithIds.put(2131363031, 46);
        sViewsWithIds.put(2131362742, 47);
        sViewsWithIds.put(2131362973, 48);
        sViewsWithIds.put(2131362970, 49);
        sViewsWithIds.put(R.id.liveEndPromote, 50);
        sViewsWithIds.put(2131363440, 51);
        sViewsWithIds.put(2131363992, 52);
        sViewsWithIds.put(2131362463, 53);
        sViewsWithIds.put(2131363505, 54);
        sViewsWithIds.put(2131363497, 55);
        sViewsWithIds.put(2131363506, 56);
        sViewsWithIds.put(2131361890, 57);
        sViewsWithIds.put(2131363500, 58);
        sViewsWithIds.put(2131363305, 59);
        sViewsWithIds.put(2131363303, 60);
        sViewsWithIds.put(2131363304, 61);
        sViewsWithIds.put(2131363625, 62);
        sViewsWithIds.put(2131363975, 63);
        sViewsWithIds.put(2131363969, 64);
        sViewsWithIds.put(2131363970, 65);
        sViewsWithIds.put(2131362842, 66);
        sViewsWithIds.put(2131363037, 67);
        sViewsWithIds.put(R.id.unlockLiveDesc, 68);
        sViewsWithIds.put(2131363973, 69);
        sViewsWithIds.put(2131363974, 70);
        sViewsWithIds.put(2131363971, 71);
        // R.id.progress lands in slot 72, which the constructor casts to ProgressBar; a view of
        // another type in that slot would fail the cast with a ClassCastException.
        sViewsWithIds.put(com.taldazo.venus.R.id.progress, 72);
        // Slot 73 is the highest used, which is why mapBindings is asked for 74 entries; slot 0 is
        // not in this table and serves as the root container.
        sViewsWithIds.put(2131362276, 73);
    }

    /**
     * Delegates through this(...) so mapBindings builds the array before the superclass
     * constructor runs, since nothing can run ahead of a constructor's super call.
     */
    public ActivityLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, sIncludes, sViewsWithIds));
    }
    private ActivityLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. The casts must follow
        // the superclass parameter order exactly: bindings[0] becomes the root ConstraintLayout
        // and bindings[6] the FrameLayout for R.id.clearScreenLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[57]
            , (android.widget.ImageView) bindings[16]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[37]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.Barrier) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[73]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[53]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[1]
            , (com.taldazo.venus.app.ui.MyPullDownLayout) bindings[5]
            , (com.taldazo.venus.app.ui.TouchLinearLayout) bindings[38]
            , (com.zhpan.indicator.IndicatorView) bindings[40]
            , (androidx.viewpager2.widget.ViewPager2) bindings[39]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (com.taldazo.venus.app.ui.KsgLikeView) bindings[46]
            , (android.widget.TextView) bindings[67]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[36]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[72]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.TextView) bindings[62]
            , (androidx.legacy.widget.Space) bindings[17]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[22]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (com.taldazo.venus.app.ui.TouchFrameLayout) bindings[29]
            , (com.zhpan.indicator.IndicatorView) bindings[31]
            , (androidx.viewpager2.widget.ViewPager2) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.TextView) bindings[52]
            );
        // Clears the tag the layout set on the root container, which mapBindings has already read.
        this.containerActivity.setTag(null);
        // Stores this binding on the root view so a later DataBindingUtil lookup on that view can
        // return it.
        setRootTag(root);
        // Marks the binding dirty at once so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so a plain assignment is enough and no OR with other bits is
                // needed.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock and asks the base class to schedule executeBindings instead of
        // running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because the flag field is initialised to all ones, and stays true until
            // executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variable id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed, so a field change never requests
        // a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. After it, hasPendingBindings returns false
            // until invalidateAll sets bit 0 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
