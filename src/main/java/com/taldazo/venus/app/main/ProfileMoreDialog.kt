/*
 * Builds a bottom popup of actions a user can take on another user's profile, and decides which
 * action rows appear. initView reads the current rule list once from RecentConversation. It then
 * combines that list with the relationship, the conversation flag, both users' roles and the live
 * state to set each row to VISIBLE or GONE. initData runs initView first and then wires each row
 * to its matching constructor lambda followed by dismiss, so the popup carries out no action
 * itself. The layout and the view model are supplied through VenusBottomPopup overrides.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.VenusBottomPopup

/**
 * Every input that decides row visibility is a constructor val, so the rows reflect the state at
 * construction time. Showing a changed relationship or role needs a new instance.
 * targetIsPerformer defaults to false, which makes role 1 and roles 2 and 3 offer makePerformer
 * rather than removePerformer when rule 3 is present.
 */
class ProfileMoreDialog(
    context: Context,
    val userId: String,
    val inConversation: Int,
    val relationship: Int,
    val targetUserRole: Int,
    val role: Int,
    val targetIsPerformer: Boolean = false,
    val conversationId: String?,
    val isLiving: Boolean,
    val isHostOpen: Boolean,
    val isForbiddenUser: Boolean,
    val targetIsLiveHost: Boolean,
    val onMakePerformer: () -> Unit,
    val onRemovePerformer: () -> Unit,
    val onUnFriend: () -> Unit,
    val onReport: () -> Unit,
    val onRemoveFromLive: () -> Unit,
    val onRemoveFromGroup: () -> Unit,
    val onBlock: () -> Unit,
    val onUnBlock: () -> Unit,
    val onMakeAdmin: () -> Unit,
    val onRemoveAdmin: () -> Unit,
    val onMakeModerator: () -> Unit,
    val onRemoveModerator: () -> Unit
) :
    VenusBottomPopup<ProfileMoreViewModel>(context) {

    /**
     * Sets visibility only, never listeners. A when statement picks the first matching branch from
     * top to bottom. If inConversation is nonzero and the relationship is none of those listed in
     * the second branch, no row is touched and the layout's own visibility stands.
     */
    private fun initView() {
        // Fetched once and reused by every check below. Rule numbers 1, 2, 3, 6 and 7 each gate
        // certain rows, so an empty list hides every gated row.
        val ruleList = RecentConversation.getRuleList()
        when {
            // This branch is tested first, so a forbidden user takes it even when the relationship
            // is friend. All role-changing rows are hidden here whatever the role.
            relationship == Constants.RELATIONSHIP_IS_BLOCKED_EACH_OTHER || relationship == Constants.RELATIONSHIP_IS_BLOCK || isForbiddenUser -> {
                findViewById<TextView>(R.id.makePerformer).visibility = View.GONE
                findViewById<TextView>(R.id.removePerformer).visibility = View.GONE
                findViewById<TextView>(R.id.makeAdmin).visibility = View.GONE
                findViewById<TextView>(R.id.removeAdmin).visibility = View.GONE
                findViewById<TextView>(R.id.makeModerator).visibility = View.GONE
                findViewById<TextView>(R.id.removeModerator).visibility = View.GONE
                when (role) {
                    1 -> {
                        // For example, with rule 7 present and targetUserRole 3, the row is hidden
                        // unless isForbiddenUser is true. With any other target role it shows.
                        findViewById<TextView>(R.id.removeFromGroup).visibility = if (ruleList.contains(7) && (targetUserRole != 3 || isForbiddenUser)) View.VISIBLE else View.GONE
                        // The safe calls make a missing init data value or appFeature compare as
                        // null, not 1, so the row stays hidden until that data is loaded.
                        findViewById<TextView>(R.id.removeFromLive).visibility = if (!targetIsLiveHost && isLiving && ruleList.contains(6) && VenusApp.appInstance.getAppInitData().value?.appFeature?.lrs == 1) View.VISIBLE else View.GONE
                    }

                    2, 3 -> {
                        // For roles 2 and 3 the target must have role 9 unless forbidden. Role 2
                        // with rule 7 and target role 3 gives GONE, and with target role 9 gives
                        // VISIBLE.
                        findViewById<TextView>(R.id.removeFromGroup).visibility = if (ruleList.contains(7) && (targetUserRole == 9 || isForbiddenUser)) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.removeFromLive).visibility = if (ruleList.contains(6) && targetUserRole == 9 && isLiving && !targetIsLiveHost && VenusApp.appInstance.getAppInitData().value?.appFeature?.lrs == 1) View.VISIBLE else View.GONE
                    }

                    else -> {
                        findViewById<TextView>(R.id.removeFromGroup).visibility = View.GONE
                        // Without role 1, 2 or 3, the rule list is not consulted: removeFromLive
                        // depends on isHostOpen, a target role of 9, isLiving and the lrs flag.
                        findViewById<TextView>(R.id.removeFromLive).visibility =
                            if (isHostOpen && targetUserRole == 9 && isLiving && VenusApp.appInstance.getAppInitData().value?.appFeature?.lrs == 1) View.VISIBLE else View.GONE
                    }
                }
                findViewById<TextView>(R.id.delete).visibility = View.GONE
                // A forbidden user who is not blocked therefore sees neither unBlock nor block in
                // this branch.
                findViewById<TextView>(R.id.unBlock).visibility = if (!isForbiddenUser) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.block).visibility = View.GONE
            }

            // Outside a conversation any relationship applies; inside one only these relationships show options
            inConversation == 0 || relationship == Constants.RELATIONSHIP_IS_NO || relationship == Constants.RELATIONSHIP_FRIEND_REQUESTED || relationship == Constants.RELATIONSHIP_FRIEND_REQUEST || relationship == Constants.RELATIONSHIP_IS_BLOCKED || relationship == Constants.RELATIONSHIP_FRIEND -> {
                // inConversation 0 hides every conversation management row and leaves only block,
                // delete for friends, and the rows this method never touches.
                when (inConversation) {
                    0 -> {
                        findViewById<TextView>(R.id.makePerformer).visibility = View.GONE
                        findViewById<TextView>(R.id.removePerformer).visibility = View.GONE
                        findViewById<TextView>(R.id.makeAdmin).visibility = View.GONE
                        findViewById<TextView>(R.id.removeAdmin).visibility = View.GONE
                        findViewById<TextView>(R.id.makeModerator).visibility = View.GONE
                        findViewById<TextView>(R.id.removeModerator).visibility = View.GONE
                        findViewById<TextView>(R.id.removeFromLive).visibility = View.GONE
                        findViewById<TextView>(R.id.removeFromGroup).visibility = View.GONE
                        // RELATIONSHIP_FRIEND is the only relationship that exposes delete, which
                        // is wired to onUnFriend.
                        findViewById<TextView>(R.id.delete).visibility = if (relationship == Constants.RELATIONSHIP_FRIEND) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.unBlock).visibility = View.GONE
                        findViewById<TextView>(R.id.block).visibility = View.VISIBLE
                    }

                    else -> {
                        when (role) {
                            1 -> {
                                // With rule 3 present, exactly one of removePerformer and
                                // makePerformer shows, chosen by targetIsPerformer. Without rule 3
                                // both are hidden.
                                findViewById<TextView>(R.id.removePerformer).visibility = if (ruleList.contains(3) && targetIsPerformer) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.makePerformer).visibility = if (ruleList.contains(3) && !targetIsPerformer) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.removeFromGroup).visibility = if (ruleList.contains(7)) View.VISIBLE else View.GONE
                                // Target roles 2 and 3 each expose one moderator row and one admin
                                // row. Neither of those two cases sets removeFromLive.
                                when (targetUserRole) {
                                    2 -> {
                                        findViewById<TextView>(R.id.removeModerator).visibility = if (ruleList.contains(2)) View.VISIBLE else View.GONE
                                        findViewById<TextView>(R.id.makeModerator).visibility = View.GONE
                                        findViewById<TextView>(R.id.makeAdmin).visibility = if (ruleList.contains(1)) View.VISIBLE else View.GONE
                                        findViewById<TextView>(R.id.removeAdmin).visibility = View.GONE
                                    }

                                    3 -> {
                                        findViewById<TextView>(R.id.makeModerator).visibility = if (ruleList.contains(2)) View.VISIBLE else View.GONE
                                        findViewById<TextView>(R.id.removeModerator).visibility = View.GONE
                                        findViewById<TextView>(R.id.makeAdmin).visibility = View.GONE
                                        findViewById<TextView>(R.id.removeAdmin).visibility = if (ruleList.contains(1)) View.VISIBLE else View.GONE
                                    }

                                    else -> {
                                        findViewById<TextView>(R.id.removeModerator).visibility = View.GONE
                                        findViewById<TextView>(R.id.makeModerator).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.makeModerator).visibility = if (ruleList.contains(2)) View.VISIBLE else View.GONE
                                        findViewById<TextView>(R.id.removeModerator).visibility = View.GONE
                                        findViewById<TextView>(R.id.makeAdmin).visibility = if (ruleList.contains(1)) View.VISIBLE else View.GONE
                                        findViewById<TextView>(R.id.removeAdmin).visibility = View.GONE
                                        // Here the live removal check is the same as for role 1 in
                                        // the blocked branch: target not the live host, isLiving,
                                        // rule 6 and lrs equal to 1.
                                        findViewById<TextView>(R.id.removeFromLive).visibility = if (!targetIsLiveHost && isLiving && ruleList.contains(6) && VenusApp.appInstance.getAppInitData().value?.appFeature?.lrs == 1) View.VISIBLE else View.GONE
                                    }
                                }
                            }

                            2, 3 -> {
                                findViewById<TextView>(R.id.removePerformer).visibility = if (ruleList.contains(3) && targetIsPerformer) View.VISIBLE else View.GONE
                                // For roles 2 and 3 a target with role 1 cannot be made a
                                // performer, though removePerformer still follows
                                // targetIsPerformer alone.
                                findViewById<TextView>(R.id.makePerformer).visibility = if (ruleList.contains(3) && !targetIsPerformer && targetUserRole != 1) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.removeFromGroup).visibility = if (ruleList.contains(7) && targetUserRole == 9) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.removeModerator).visibility = if (ruleList.contains(2) && targetUserRole == 2) View.VISIBLE else View.GONE
                                // Traced with rules 1 and 2 present and targetUserRole 3:
                                // makeModerator is visible and removeModerator hidden. makeAdmin
                                // is hidden and removeAdmin visible. With targetUserRole 1, all
                                // four are hidden.
                                findViewById<TextView>(R.id.makeModerator).visibility = if (ruleList.contains(2) && targetUserRole != 2 && targetUserRole != 1) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.makeAdmin).visibility = if (ruleList.contains(1) && targetUserRole != 3 && targetUserRole != 1) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.removeAdmin).visibility = if (ruleList.contains(1) && targetUserRole == 3) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.removeFromLive).visibility = if (ruleList.contains(6) && targetUserRole == 9 && isLiving && !targetIsLiveHost && VenusApp.appInstance.getAppInitData().value?.appFeature?.lrs == 1) View.VISIBLE else View.GONE
                            }

                            else -> {
                                findViewById<TextView>(R.id.makePerformer).visibility = View.GONE
                                findViewById<TextView>(R.id.removePerformer).visibility = View.GONE
                                findViewById<TextView>(R.id.makeAdmin).visibility = View.GONE
                                findViewById<TextView>(R.id.removeAdmin).visibility = View.GONE
                                findViewById<TextView>(R.id.makeModerator).visibility = View.GONE
                                findViewById<TextView>(R.id.removeModerator).visibility = View.GONE
                                findViewById<TextView>(R.id.removeFromGroup).visibility = View.GONE
                                // Other roles in a conversation can only remove a role 9 target
                                // from a live, and only when isHostOpen, isLiving and the lrs flag
                                // all hold.
                                findViewById<TextView>(R.id.removeFromLive).visibility =
                                    if (isHostOpen && isLiving && targetUserRole == 9 && VenusApp.appInstance.getAppInitData().value?.appFeature?.lrs == 1) View.VISIBLE else View.GONE
                            }
                        }
                        // These three rows are set after the role switch in every in-conversation
                        // case, so block is always offered there.
                        findViewById<TextView>(R.id.delete).visibility = if (relationship == Constants.RELATIONSHIP_FRIEND) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.unBlock).visibility = View.GONE
                        findViewById<TextView>(R.id.block).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * initView must run before the listeners and loading change below, so the popup's visible rows
     * are already decided when the overlay is hidden.
     */
    override fun initData() {
        initView()
        // Cancel only dismisses and invokes no callback.
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        // A listener is attached to every row, including hidden ones. Each runs its callback
        // before dismiss, so the callback executes while the popup is still showing.
        findViewById<TextView>(R.id.makePerformer).setOnClickListener {
            onMakePerformer.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.removePerformer).setOnClickListener {
            onRemovePerformer.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.makeModerator).setOnClickListener {
            onMakeModerator.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.makeAdmin).setOnClickListener {
            onMakeAdmin.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.removeAdmin).setOnClickListener {
            onRemoveAdmin.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.removeFromLive).setOnClickListener {
            onRemoveFromLive.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.removeModerator).setOnClickListener {
            onRemoveModerator.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.removeFromGroup).setOnClickListener {
            onRemoveFromGroup.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.delete).setOnClickListener {
            onUnFriend.invoke()
            dismiss()
        }
        // initView never changes report's visibility, so whatever the layout sets for it applies
        // in every case.
        findViewById<TextView>(R.id.report).setOnClickListener {
            onReport.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.block).setOnClickListener {
            onBlock.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.unBlock).setOnClickListener {
            onUnBlock.invoke()
            dismiss()
        }

        // The loading overlay is hidden only after all rows are configured and wired.
        findViewById<FrameLayout>(R.id.loading).visibility = View.GONE

    }

    /**
     * The instance comes from the provider returned by the application object rather than one
     * created by this popup.
     */
    override fun initViewModel(): ProfileMoreViewModel {
        return VenusApp.appInstance.getAppViewModelProvider().get(ProfileMoreViewModel::class.java)
    }

    /**
     * Supplies the layout that holds every row id looked up above, and the FrameLayout with id
     * loading.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_profile_more
    }
}
