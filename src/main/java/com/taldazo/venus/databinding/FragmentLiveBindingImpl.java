/*
 * Binds the views of the live fragment layout to typed fields without any data variables. The
 * static table gives each view id a slot, and mapBindings fills a 77-slot array from the inflated
 * tree. The private constructor then casts each slot and passes it to FragmentLiveBinding in
 * parameter order. A single dirty bit, guarded by synchronizing on this instance, links the
 * remaining methods: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.taldazo.venus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.R;

public class FragmentLiveBindingImpl extends FragmentLiveBinding  {

    /**
     * Null because the layout has no included layouts that need their own bindings, so mapBindings
     * resolves only plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. The root is not listed here; it
     * takes slot 0, which the constructor passes on as container.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 76 with no repeats, so together with the root they fill all 77
        // positions. Some ids are written as raw numbers and some as R.id references; both are
        // plain int keys to SparseIntArray. A view whose id is not in this table is not captured.
        sViewsWithIds.put(2131363531, 1);
        sViewsWithIds.put(2131363073, 2);
        sViewsWithIds.put(2131363054, 3);
        sViewsWithIds.put(2131363060, 4);
        sViewsWithIds.put(2131363053, 5);
        sViewsWithIds.put(2131363274, 6);
        sViewsWithIds.put(2131363279, 7);
        sViewsWithIds.put(2131363280, 8);
        sViewsWithIds.put(2131363278, 9);
        sViewsWithIds.put(2131363697, 10);
        sViewsWithIds.put(R.id.guidelineTop, 11);
        sViewsWithIds.put(2131363378, 12);
        sViewsWithIds.put(2131362517, 13);
        sViewsWithIds.put(2131363848, 14);
        sViewsWithIds.put(2131363637, 15);
        sViewsWithIds.put(2131363487, 16);
        sViewsWithIds.put(2131362000, 17);
        sViewsWithIds.put(2131363348, 18);
        sViewsWithIds.put(2131362448, 19);
        sViewsWithIds.put(2131362643, 20);
        sViewsWithIds.put(2131363695, 21);
        sViewsWithIds.put(2131363700, 22);
        sViewsWithIds.put(2131363698, 23);
        sViewsWithIds.put(2131363488, 24);
        sViewsWithIds.put(2131362001, 25);
        sViewsWithIds.put(2131363699, 26);
        sViewsWithIds.put(2131362351, 27);
        sViewsWithIds.put(2131362275, 28);
        sViewsWithIds.put(2131363019, 29);
        sViewsWithIds.put(2131363020, 30);
        sViewsWithIds.put(2131362414, 31);
        sViewsWithIds.put(R.id.liveDurationDesc, 32);
        sViewsWithIds.put(2131363015, 33);
        sViewsWithIds.put(2131364120, 34);
        sViewsWithIds.put(2131364121, 35);
        sViewsWithIds.put(2131364119, 36);
        sViewsWithIds.put(2131362765, 37);
        sViewsWithIds.put(R.id.line, 38);
        sViewsWithIds.put(R.id.dataDesc, 39);
        sViewsWithIds.put(R.id.dataLL, 40);
        sViewsWithIds.put(2131362434, 41);
        sViewsWithIds.put(R.id.totalDiamondsDesc, 42);
        sViewsWithIds.put(R.id.likesDesc, 43);
        sViewsWithIds.put(2131362991, 44);
        sViewsWithIds.put(2131362767, 45);
        sViewsWithIds.put(R.id.giftersKey, 46);
        sViewsWithIds.put(R.id.viewersDesc, 47);
        sViewsWithIds.put(2131364047, 48);
        sViewsWithIds.put(2131362437, 49);
        sViewsWithIds.put(R.id.diamondsLL, 50);
        sViewsWithIds.put(2131363165, 51);
        sViewsWithIds.put(2131362675, 52);
        sViewsWithIds.put(2131362674, 53);
        sViewsWithIds.put(2131363830, 54);
        sViewsWithIds.put(2131363829, 55);
        sViewsWithIds.put(2131363597, 56);
        sViewsWithIds.put(2131363596, 57);
        sViewsWithIds.put(R.id.sourceOfDiamondsLL, 58);
        sViewsWithIds.put(2131362764, 59);
        sViewsWithIds.put(R.id.giftKey, 60);
        sViewsWithIds.put(2131362661, 61);
        sViewsWithIds.put(2131362659, 62);
        sViewsWithIds.put(2131362707, 63);
        sViewsWithIds.put(2131362705, 64);
        sViewsWithIds.put(2131363166, 65);
        sViewsWithIds.put(2131362463, 66);
        sViewsWithIds.put(2131362973, 67);
        sViewsWithIds.put(2131362970, 68);
        sViewsWithIds.put(R.id.liveEndPromote, 69);
        sViewsWithIds.put(2131363440, 70);
        sViewsWithIds.put(2131363289, 71);
        sViewsWithIds.put(2131362279, 72);
        sViewsWithIds.put(2131362280, 73);
        sViewsWithIds.put(2131362278, 74);
        sViewsWithIds.put(2131362352, 75);
        sViewsWithIds.put(com.taldazo.venus.R.id.cancel, 76);
    }

    /**
     * Public entry point. mapBindings walks root and returns an array of size 77, with slot 0 for
     * the root and slots 1 to 76 taken from sViewsWithIds; that array feeds the private
     * constructor.
     */
    public FragmentLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }
    /**
     * Passing 0 as the local field count means no observable fields are watched, which matches
     * onFieldChange returning false. Each cast must match the view type found at that slot, or a
     * ClassCastException is thrown here when the binding is created. Arguments follow the super
     * constructor's parameter order, not slot order: slot 17 comes first, and slot 0 is the eighth
     * argument.
     */
    private FragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[76]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.TextView) bindings[72]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[27]
            , (com.taldazo.venus.app.live.ui.CountDownProgressBar) bindings[75]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[66]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.RelativeLayout) bindings[67]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[69]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.taldazo.venus.app.live.ui.LiveRelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.ProgressBar) bindings[65]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[71]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (com.taldazo.venus.app.ui.RoundImageView) bindings[70]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (com.taldazo.venus.app.ui.CircularProgressView) bindings[26]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ProgressBar) bindings[35]
            );
        // container is the root view from slot 0. Its tag is cleared once mapBindings has used it,
        // and setRootTag then stores this binding on root so later lookups of the binding from
        // that view find this instance.
        container.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before the first rebind is scheduled. It also
        // replaces the all-ones initial dirty value with 1.
        invalidateAll();
    }

    /**
     * Assigns the bit rather than OR-ing it, because this layout has only one dirty bit.
     * requestRebind then schedules executeBindings, which clears the bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings uses to clear the flag, so a check from
        // another thread sees the latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every variableId gets true and the value is not kept
     * anywhere.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With a local field count of 0, nothing is ever registered for observation, so this never
     * marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no binding expressions, so running bindings only clears the dirty flag. Views keep
     * whatever state the layout and outside code give them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
