/*
 * Binds one LivePackageData to a recharge row. setLivePackage records the package, sets dirty bit
 * 0x2 and requests a rebind; executeBindings takes the bits under the lock and, when 0x2 or the
 * full-rebind bit 0x4 is set, reads coins and bonus. It then chooses the margin sizes from whether
 * the bonus is at most zero, and writes visibility, margins, cost text and coin count through the
 * BindingAdaptersKt adapters. The first-recharge flag is stored but never read by executeBindings.
 */
package com.taldazo.venus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.model.LivePackageData;
import com.taldazo.venus.R;

public class ItemRechargeBindingImpl extends ItemRechargeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The container and bigDeal views are found by id into slots 4 and 5; the other slots come
        // from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(com.taldazo.venus.R.id.bigDeal, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemRechargeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the RelativeLayout root, 1 to 3 are the coin count, charge and bonus
        // texts, and 4 to 5 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The base constructor takes the views in the order bigDeal, bonusCoins, charge,
        // coinCount, container, which maps to slots 5, 3, 2, 1, 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.bonusCoins.setTag(null);
        this.charge.setTag(null);
        this.coinCount.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit here, because 0x1 and 0x2 belong to the two
                // variables.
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
        // 13 selects the first-recharge flag and 26 the package; setVariable returns false for any
        // other id.
        if (13 == variableId) {
            setIsFirstRecharge((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setLivePackage((com.taldazo.venus.model.LivePackageData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFirstRecharge(@Nullable Boolean IsFirstRecharge) {
        // The value is kept only in the field; this setter neither changes the dirty bits nor
        // requests a rebind.
        this.mIsFirstRecharge = IsFirstRecharge;
    }

    @Override
    public void setLivePackage(@Nullable LivePackageData LivePackage) {
        // Setting bit 0x2 under the lock makes the next executeBindings pass the 0x6 mask and
        // rebind the row.
        this.mLivePackage = LivePackage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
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
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing in one locked step keeps a concurrent setLivePackage from
            // being lost.
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from one package even if the field changes during the
        // pass.
        com.taldazo.venus.model.LivePackageData livePackage = mLivePackage;
        long livePackageGetCoins = 0;
        long livePackageGetBonus = 0;
        boolean livePackageGetBonusInt0 = false;
        int coinCountAndroidxDatabindingPropertyInt20dpCoinCountAndroidxDatabindingPropertyInt14dp = 0;
        float androidAttrDimenChargePaddingBottomDimenChargePaddingBottomDimenChargePaddingBottom = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null package leaves coins and bonus at 0, so bonus <= 0 is true and the row is
                // laid out as having no bonus.
                if (livePackage != null) {
                    // read livePackage.coins
                    livePackageGetCoins = livePackage.getCoins();
                    // read livePackage.bonus
                    livePackageGetBonus = livePackage.getBonus();
                }


                // read livePackage.bonus <= 0
                livePackageGetBonusInt0 = (livePackageGetBonus) <= (0);
            // Worked example: bonus 0 gives true, so coinCount gets a dimen_20dp top margin,
            // charge a dimen_20dp bottom margin and bonusCoins is passed false; bonus 50 gives
            // 14dp, 8dp and true.
            if((dirtyFlags & 0x6L) != 0) {
                if(livePackageGetBonusInt0) {
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


                // read livePackage.bonus <= 0 ? @dimen/dimen_20dp : @dimen/dimen_14dp
                coinCountAndroidxDatabindingPropertyInt20dpCoinCountAndroidxDatabindingPropertyInt14dp = androidx.databinding.ViewDataBinding.safeUnbox(livePackageGetBonusInt0) ? (int) this.coinCount.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_20dp) : (int) this.coinCount.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_14dp);
                // read livePackage.bonus <= 0 ? @dimen/dimen_20dp : @dimen/dimen_8dp
                androidAttrDimenChargePaddingBottomDimenChargePaddingBottomDimenChargePaddingBottom = (float) (androidx.databinding.ViewDataBinding.safeUnbox(livePackageGetBonusInt0) ? this.charge.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_20dp) : this.charge.getResources().getDimension(com.taldazo.venus.R.dimen.dimen_8dp));
        }
        // 0x6 is true after setLivePackage (0x2) or invalidateAll (0x4); a change to the
        // first-recharge flag alone does not reach this block.
        if ((dirtyFlags & 0x6L) != 0) {

            // the bonus line is only shown when there is a bonus
            com.taldazo.venus.utils.BindingAdaptersKt.setVisible(this.bonusCoins, !livePackageGetBonusInt0);

            // getDimension returns pixels as a float, which the cast truncates; for example, 20.6
            // px becomes 20.
            com.taldazo.venus.utils.BindingAdaptersKt.setBottomMargin(this.charge, (int) androidAttrDimenChargePaddingBottomDimenChargePaddingBottomDimenChargePaddingBottom);
            // Receives the whole package, which may be null, instead of a field read from it.
            com.taldazo.venus.utils.BindingAdaptersKt.liveRechargeItemCostText(this.charge, livePackage);
            com.taldazo.venus.utils.BindingAdaptersKt.setTopMargin(this.coinCount, coinCountAndroidxDatabindingPropertyInt20dpCoinCountAndroidxDatabindingPropertyInt14dp);
            // Coins are passed as a long; with a null package this is 0.
            com.taldazo.venus.utils.BindingAdaptersKt.setLongText(this.coinCount, livePackageGetCoins);
        }
    }
}
