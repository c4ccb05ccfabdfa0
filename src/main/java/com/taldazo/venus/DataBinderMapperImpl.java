package com.taldazo.venus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldazo.venus.databinding.ActivityAccountBindingImpl;
import com.taldazo.venus.databinding.ActivityChangePhoneBindingImpl;
import com.taldazo.venus.databinding.ActivityChatWallpaperPreviewBindingImpl;
import com.taldazo.venus.databinding.ActivityConversationTagsBindingImpl;
import com.taldazo.venus.databinding.ActivityCreateConversationTagBindingImpl;
import com.taldazo.venus.databinding.ActivityCreateGroupBindingImpl;
import com.taldazo.venus.databinding.ActivityDebugLayoutBindingImpl;
import com.taldazo.venus.databinding.ActivityEditBioBindingImpl;
import com.taldazo.venus.databinding.ActivityEditNicknameBindingImpl;
import com.taldazo.venus.databinding.ActivityEditProfileBindingImpl;
import com.taldazo.venus.databinding.ActivityEditProfileUrlBindingImpl;
import com.taldazo.venus.databinding.ActivityEditUsernameBindingImpl;
import com.taldazo.venus.databinding.ActivityEditorGroupBindingImpl;
import com.taldazo.venus.databinding.ActivityFriendRequestsBindingImpl;
import com.taldazo.venus.databinding.ActivityFriendsBindingImpl;
import com.taldazo.venus.databinding.ActivityGroupSettingBindingImpl;
import com.taldazo.venus.databinding.ActivityInviteFriendsBindingImpl;
import com.taldazo.venus.databinding.ActivityInviteProcessingBindingImpl;
import com.taldazo.venus.databinding.ActivityLiveBindingImpl;
import com.taldazo.venus.databinding.ActivityMakePerformerBindingImpl;
import com.taldazo.venus.databinding.ActivityManageConversationTagBindingImpl;
import com.taldazo.venus.databinding.ActivityMessageGroupDetailBindingImpl;
import com.taldazo.venus.databinding.ActivityNegativeCoinInterceptBindingImpl;
import com.taldazo.venus.databinding.ActivityNewEventBindingImpl;
import com.taldazo.venus.databinding.ActivityOtherWebsiteBindingImpl;
import com.taldazo.venus.databinding.ActivityPrivateCallBindingImpl;
import com.taldazo.venus.databinding.ActivityPrivateVideoCallHostBindingImpl;
import com.taldazo.venus.databinding.ActivityQrScanProcessBindingImpl;
import com.taldazo.venus.databinding.ActivityQrcodeScanBindingImpl;
import com.taldazo.venus.databinding.ActivityReadyBindingImpl;
import com.taldazo.venus.databinding.ActivityRecentConversationsBindingImpl;
import com.taldazo.venus.databinding.ActivityScanQrCodeBindingImpl;
import com.taldazo.venus.databinding.ActivitySelectChatWallpaperBindingImpl;
import com.taldazo.venus.databinding.ActivitySelectConversationOfTagBindingImpl;
import com.taldazo.venus.databinding.ActivitySelectFriendsBindingImpl;
import com.taldazo.venus.databinding.ActivitySelectGroupCategoryBindingImpl;
import com.taldazo.venus.databinding.ActivitySettingsBindingImpl;
import com.taldazo.venus.databinding.ActivityVideoImagePlayBindingImpl;
import com.taldazo.venus.databinding.AddPathVideoBindingImpl;
import com.taldazo.venus.databinding.BannerImageBindingImpl;
import com.taldazo.venus.databinding.BannerVideoBindingImpl;
import com.taldazo.venus.databinding.DialogEmojiUserListBindingImpl;
import com.taldazo.venus.databinding.DialogLiveCreateTitleBindingImpl;
import com.taldazo.venus.databinding.DialogLiveDashboardBindingImpl;
import com.taldazo.venus.databinding.DialogLiveMoreBindingImpl;
import com.taldazo.venus.databinding.DialogLiveWheelDetailBindingImpl;
import com.taldazo.venus.databinding.DialogLiveWheelEditActionBindingImpl;
import com.taldazo.venus.databinding.DialogLiveWheelSettingsBindingImpl;
import com.taldazo.venus.databinding.DialogOtherProfileBindingImpl;
import com.taldazo.venus.databinding.DialogProfileMoreBindingImpl;
import com.taldazo.venus.databinding.DialogQrcodeBindingImpl;
import com.taldazo.venus.databinding.DialogSearchMemberBindingImpl;
import com.taldazo.venus.databinding.DialogSelectMediaBindingImpl;
import com.taldazo.venus.databinding.DialogSwitchAccountBindingImpl;
import com.taldazo.venus.databinding.DialogUpdateLevelByCoinsBindingImpl;
import com.taldazo.venus.databinding.DialogWelcomeRechargeBonusBindingImpl;
import com.taldazo.venus.databinding.TaldazoWebActivityBindingImpl;
import com.taldazo.venus.databinding.FragmentBirthdayBindingImpl;
import com.taldazo.venus.databinding.FragmentCallEmptyBindingImpl;
import com.taldazo.venus.databinding.FragmentCallInteractionBindingImpl;
import com.taldazo.venus.databinding.FragmentEmojiUserListBindingImpl;
import com.taldazo.venus.databinding.FragmentFullNameBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveAudienceBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveEmptyBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveHostEmptyBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveHostInteractionBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveInteractionBindingImpl;
import com.taldazo.venus.databinding.FragmentLiveWindowBindingImpl;
import com.taldazo.venus.databinding.FragmentMessageBindingImpl;
import com.taldazo.venus.databinding.FragmentNewPhoneCpBindingImpl;
import com.taldazo.venus.databinding.FragmentNotLoginBindingImpl;
import com.taldazo.venus.databinding.FragmentOriginalPhoneBindingImpl;
import com.taldazo.venus.databinding.FragmentPhoneLoginBindingImpl;
import com.taldazo.venus.databinding.FragmentSetUsernameBindingImpl;
import com.taldazo.venus.databinding.FragmentSimpleGifViewerBindingImpl;
import com.taldazo.venus.databinding.FragmentSimpleProfileViewerBindingImpl;
import com.taldazo.venus.databinding.FragmentSimpleTextViewerBindingImpl;
import com.taldazo.venus.databinding.FragmentUploadPortraitBindingImpl;
import com.taldazo.venus.databinding.FragmentVerifyCodeCpPhoneBindingImpl;
import com.taldazo.venus.databinding.FragmentVerifyCodePhoneBindingImpl;
import com.taldazo.venus.databinding.FragmentVerifyOriginalPhoneBindingImpl;
import com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemAddAnotherAccountBindingImpl;
import com.taldazo.venus.databinding.ItemAddConversationBindingImpl;
import com.taldazo.venus.databinding.ItemBottomSheetGifListBindingImpl;
import com.taldazo.venus.databinding.ItemCardBindingImpl;
import com.taldazo.venus.databinding.ItemChatMemberBindingImpl;
import com.taldazo.venus.databinding.ItemChatWallpaperChooseFromPhotosBindingImpl;
import com.taldazo.venus.databinding.ItemChatWallpaperImageBindingImpl;
import com.taldazo.venus.databinding.ItemConversationBindingImpl;
import com.taldazo.venus.databinding.ItemConversationTagBindingImpl;
import com.taldazo.venus.databinding.ItemCreatePollOptionBindingImpl;
import com.taldazo.venus.databinding.ItemEmptyFullScreenLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemExtensionUserBindingImpl;
import com.taldazo.venus.databinding.ItemFriendListBindingImpl;
import com.taldazo.venus.databinding.ItemFriendRequestsBindingImpl;
import com.taldazo.venus.databinding.ItemGoLiveWithFeedBindingImpl;
import com.taldazo.venus.databinding.ItemGroupMemberBindingImpl;
import com.taldazo.venus.databinding.ItemGroupMemberHeaderLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemHeaderFriendListBindingImpl;
import com.taldazo.venus.databinding.ItemImageBindingImpl;
import com.taldazo.venus.databinding.ItemInterestedMemberListBindingImpl;
import com.taldazo.venus.databinding.ItemInviteFriendHeaderBindingImpl;
import com.taldazo.venus.databinding.ItemInviteFriendListBindingImpl;
import com.taldazo.venus.databinding.ItemLiveButtonBindingImpl;
import com.taldazo.venus.databinding.ItemLiveEmptyBindingImpl;
import com.taldazo.venus.databinding.ItemLiveFuncMenuGoalBindingImpl;
import com.taldazo.venus.databinding.ItemLiveFuncMenuPollBindingImpl;
import com.taldazo.venus.databinding.ItemLiveInteractionsActivityBindingImpl;
import com.taldazo.venus.databinding.ItemLiveListBindingImpl;
import com.taldazo.venus.databinding.ItemLiveListStartBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageBlockUserMessageLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageGifLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageGiftPromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageImageMeLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageImageRecipientLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageImportantPromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageLivePromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageMeLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageNotSupportLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessagePromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageRechargePromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageRecipientLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageReplyLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageVideoMeLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveMessageVideoRecipientLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemLiveToyListBindingImpl;
import com.taldazo.venus.databinding.ItemLiveToyProgressListBindingImpl;
import com.taldazo.venus.databinding.ItemLiveViewerContributionListDividerBindingImpl;
import com.taldazo.venus.databinding.ItemLiveViewerDividerBindingImpl;
import com.taldazo.venus.databinding.ItemLiveViewerFeedBindingImpl;
import com.taldazo.venus.databinding.ItemLiveViewerHostModeratorFeedBindingImpl;
import com.taldazo.venus.databinding.ItemMemberBindingImpl;
import com.taldazo.venus.databinding.ItemMentionEveryoneBindingImpl;
import com.taldazo.venus.databinding.ItemMentionModeratorsBindingImpl;
import com.taldazo.venus.databinding.ItemMentionSearchBindingImpl;
import com.taldazo.venus.databinding.ItemMessageBlockUserMessageLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageCallInviteBindingImpl;
import com.taldazo.venus.databinding.ItemMessageEmojiBindingImpl;
import com.taldazo.venus.databinding.ItemMessageFooterLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageGifLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageGiftPromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageGroupFirstMessageLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageImageLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageImageRecipientLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageImportantPromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageLivePromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageLockImageLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageLockVideoLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageMenuBindingImpl;
import com.taldazo.venus.databinding.ItemMessageMenuEmojiBindingImpl;
import com.taldazo.venus.databinding.ItemMessageNewMessageBindingImpl;
import com.taldazo.venus.databinding.ItemMessageNotSupportLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessagePollCreatedBindingImpl;
import com.taldazo.venus.databinding.ItemMessagePollEndBindingImpl;
import com.taldazo.venus.databinding.ItemMessagePromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageRechargePromptLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageRecipientLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageTimeLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageVideoLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMessageVideoRecipientLayoutBindingImpl;
import com.taldazo.venus.databinding.ItemMissionGiftReceivedBindingImpl;
import com.taldazo.venus.databinding.ItemNoteListBindingImpl;
import com.taldazo.venus.databinding.ItemOtherWebsiteBindingImpl;
import com.taldazo.venus.databinding.ItemPollVoteDetailBindingImpl;
import com.taldazo.venus.databinding.ItemProfileFooterBindingImpl;
import com.taldazo.venus.databinding.ItemProfileSwitchAccountBindingImpl;
import com.taldazo.venus.databinding.ItemRecentConversationBindingImpl;
import com.taldazo.venus.databinding.ItemRechargeBindingImpl;
import com.taldazo.venus.databinding.ItemRecommendBindingImpl;
import com.taldazo.venus.databinding.ItemSearchChatBindingImpl;
import com.taldazo.venus.databinding.ItemSelectFriendListBindingImpl;
import com.taldazo.venus.databinding.ItemSelectGroupCategoryBindingImpl;
import com.taldazo.venus.databinding.ItemTopEventDisableSendBindingImpl;
import com.taldazo.venus.databinding.ItemTopEventEventBindingImpl;
import com.taldazo.venus.databinding.ItemTopEventGoalBindingImpl;
import com.taldazo.venus.databinding.ItemTopEventLiveWatchBindingImpl;
import com.taldazo.venus.databinding.ItemTopEventPinMessageBindingImpl;
import com.taldazo.venus.databinding.ItemTopEventPollBindingImpl;
import com.taldazo.venus.databinding.ItemWebsiteBindingImpl;
import com.taldazo.venus.databinding.ItemWebsiteListBindingImpl;
import com.taldazo.venus.databinding.ItemWheelActionBindingImpl;
import com.taldazo.venus.databinding.ItemWheelActionHeaderBindingImpl;
import com.taldazo.venus.databinding.ItemWheelEditCustomActionBindingImpl;
import com.taldazo.venus.databinding.LayoutRefreshFooterBindingImpl;
import com.taldazo.venus.databinding.LeftMenuBindingImpl;
import com.taldazo.venus.databinding.LiveCoinsDialogBindingImpl;
import com.taldazo.venus.databinding.MainActivityBindingImpl;
import com.taldazo.venus.databinding.MeProfileBindingImpl;
import com.taldazo.venus.databinding.NetworkStateItemBindingImpl;
import com.taldazo.venus.databinding.RecordActivityBindingImpl;
import com.taldazo.venus.databinding.SplashActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class resolves a layout resource id, together with the tag on a root view, to the binding
 * class for that layout. It also translates tags back to resource ids and binding-variable ids to
 * property names. Four tables must stay in step: the LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP,
 * the case blocks in the four helpers, and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This handles internal ids 1 to 50. It expects a non-null tag, because the caller has already
   * rejected null. It returns a new binding on an exact tag match and throws on a mismatch. It
   * returns null only for ids with no case in this block.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNT: {
        // The string literal is the receiver, so a tag of any other type simply fails the match.
        // It cannot throw a ClassCastException, and a null tag could not throw a
        // NullPointerException here either. The tag must be exactly this text, including the
        // "layout/" prefix and the "_0" suffix. Any other configuration prefix or suffix is
        // rejected.
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBindingImpl(component, view);
        }
        // Every case either returns or throws, so there is no fall-through between cases. A
        // registered layout whose root view carries a different tag fails here with a message that
        // names both the layout and the tag that was received. It does not return null.
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPHONE: {
        if ("layout/activity_change_phone_0".equals(tag)) {
          return new ActivityChangePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATWALLPAPERPREVIEW: {
        if ("layout/activity_chat_wallpaper_preview_0".equals(tag)) {
          return new ActivityChatWallpaperPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_wallpaper_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONVERSATIONTAGS: {
        if ("layout/activity_conversation_tags_0".equals(tag)) {
          return new ActivityConversationTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_conversation_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATECONVERSATIONTAG: {
        if ("layout/activity_create_conversation_tag_0".equals(tag)) {
          return new ActivityCreateConversationTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_conversation_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEGROUP: {
        if ("layout/activity_create_group_0".equals(tag)) {
          return new ActivityCreateGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGLAYOUT: {
        if ("layout/activity_debug_layout_0".equals(tag)) {
          return new ActivityDebugLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITBIO: {
        if ("layout/activity_edit_bio_0".equals(tag)) {
          return new ActivityEditBioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_bio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITNICKNAME: {
        if ("layout/activity_edit_nickname_0".equals(tag)) {
          return new ActivityEditNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILE: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new ActivityEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILEURL: {
        if ("layout/activity_edit_profile_url_0".equals(tag)) {
          return new ActivityEditProfileUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile_url is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITUSERNAME: {
        if ("layout/activity_edit_username_0".equals(tag)) {
          return new ActivityEditUsernameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_username is invalid. Received: " + tag);
      }
      // This case follows EDITUSERNAME here even though its value, 13, is larger than that of the
      // case after it. Case order inside a switch does not affect the result. Only the block a
      // value falls in matters.
      case  LAYOUT_ACTIVITYEDITORGROUP: {
        if ("layout/activity_editor_group_0".equals(tag)) {
          return new ActivityEditorGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_editor_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIENDREQUESTS: {
        if ("layout/activity_friend_requests_0".equals(tag)) {
          return new ActivityFriendRequestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIENDS: {
        if ("layout/activity_friends_0".equals(tag)) {
          return new ActivityFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPSETTING: {
        if ("layout/activity_group_setting_0".equals(tag)) {
          return new ActivityGroupSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEFRIENDS: {
        if ("layout/activity_invite_friends_0".equals(tag)) {
          return new ActivityInviteFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEPROCESSING: {
        if ("layout/activity_invite_processing_0".equals(tag)) {
          return new ActivityInviteProcessingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_processing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVE: {
        if ("layout/activity_live_0".equals(tag)) {
          return new ActivityLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAKEPERFORMER: {
        if ("layout/activity_make_performer_0".equals(tag)) {
          return new ActivityMakePerformerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_make_performer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGECONVERSATIONTAG: {
        if ("layout/activity_manage_conversation_tag_0".equals(tag)) {
          return new ActivityManageConversationTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_conversation_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEGROUPDETAIL: {
        if ("layout/activity_message_group_detail_0".equals(tag)) {
          return new ActivityMessageGroupDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_group_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEGATIVECOININTERCEPT: {
        if ("layout/activity_negative_coin_intercept_0".equals(tag)) {
          return new ActivityNegativeCoinInterceptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_negative_coin_intercept is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWEVENT: {
        if ("layout/activity_new_event_0".equals(tag)) {
          return new ActivityNewEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERWEBSITE: {
        if ("layout/activity_other_website_0".equals(tag)) {
          return new ActivityOtherWebsiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_website is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATECALL: {
        if ("layout/activity_private_call_0".equals(tag)) {
          return new ActivityPrivateCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_call is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEVIDEOCALLHOST: {
        if ("layout/activity_private_video_call_host_0".equals(tag)) {
          return new ActivityPrivateVideoCallHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_video_call_host is invalid. Received: " + tag);
      }
      // QRSCANPROCESS is 28 and QRCODESCAN is 29, so both stay in block 0 whichever order they
      // appear in.
      case  LAYOUT_ACTIVITYQRSCANPROCESS: {
        if ("layout/activity_qr_scan_process_0".equals(tag)) {
          return new ActivityQrScanProcessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_scan_process is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRCODESCAN: {
        if ("layout/activity_qrcode_scan_0".equals(tag)) {
          return new ActivityQrcodeScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREADY: {
        if ("layout/activity_ready_0".equals(tag)) {
          return new ActivityReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECENTCONVERSATIONS: {
        if ("layout/activity_recent_conversations_0".equals(tag)) {
          return new ActivityRecentConversationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recent_conversations is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQRCODE: {
        if ("layout/activity_scan_qr_code_0".equals(tag)) {
          return new ActivityScanQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCHATWALLPAPER: {
        if ("layout/activity_select_chat_wallpaper_0".equals(tag)) {
          return new ActivitySelectChatWallpaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_chat_wallpaper is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCONVERSATIONOFTAG: {
        if ("layout/activity_select_conversation_of_tag_0".equals(tag)) {
          return new ActivitySelectConversationOfTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_conversation_of_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTFRIENDS: {
        if ("layout/activity_select_friends_0".equals(tag)) {
          return new ActivitySelectFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTGROUPCATEGORY: {
        if ("layout/activity_select_group_category_0".equals(tag)) {
          return new ActivitySelectGroupCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_group_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOIMAGEPLAY: {
        if ("layout/activity_video_image_play_0".equals(tag)) {
          return new ActivityVideoImagePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_image_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDPATHVIDEO: {
        if ("layout/add_path_video_0".equals(tag)) {
          return new AddPathVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_path_video is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERIMAGE: {
        if ("layout/banner_image_0".equals(tag)) {
          return new BannerImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_image is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERVIDEO: {
        if ("layout/banner_video_0".equals(tag)) {
          return new BannerVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_video is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEMOJIUSERLIST: {
        if ("layout/dialog_emoji_user_list_0".equals(tag)) {
          return new DialogEmojiUserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_emoji_user_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVECREATETITLE: {
        if ("layout/dialog_live_create_title_0".equals(tag)) {
          return new DialogLiveCreateTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_create_title is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEDASHBOARD: {
        if ("layout/dialog_live_dashboard_0".equals(tag)) {
          return new DialogLiveDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEMORE: {
        if ("layout/dialog_live_more_0".equals(tag)) {
          return new DialogLiveMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_more is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEWHEELDETAIL: {
        if ("layout/dialog_live_wheel_detail_0".equals(tag)) {
          return new DialogLiveWheelDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_wheel_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEWHEELEDITACTION: {
        if ("layout/dialog_live_wheel_edit_action_0".equals(tag)) {
          return new DialogLiveWheelEditActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_wheel_edit_action is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEWHEELSETTINGS: {
        if ("layout/dialog_live_wheel_settings_0".equals(tag)) {
          return new DialogLiveWheelSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_wheel_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOTHERPROFILE: {
        if ("layout/dialog_other_profile_0".equals(tag)) {
          return new DialogOtherProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_other_profile is invalid. Received: " + tag);
      }
      // This is the last case of block 0. DIALOGPROFILEMORE is 50, and (50 - 1) / 50 = 0.
      case  LAYOUT_DIALOGPROFILEMORE: {
        if ("layout/dialog_profile_more_0".equals(tag)) {
          return new DialogProfileMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_more is invalid. Received: " + tag);
      }
    }
    // This is reached only for an id outside 1 to 50. With the block split in getDataBinder, that
    // happens only if a constant and its case end up in different blocks.
    return null;
  }

  /**
   * This handles internal ids 51 to 100, with the same tag contract as
   * internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of block 1. Its value 51 gives (51 - 1) / 50 = 1.
      case  LAYOUT_DIALOGQRCODE: {
        if ("layout/dialog_qrcode_0".equals(tag)) {
          return new DialogQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_qrcode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSEARCHMEMBER: {
        if ("layout/dialog_search_member_0".equals(tag)) {
          return new DialogSearchMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_member is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTMEDIA: {
        if ("layout/dialog_select_media_0".equals(tag)) {
          return new DialogSelectMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_media is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSWITCHACCOUNT: {
        if ("layout/dialog_switch_account_0".equals(tag)) {
          return new DialogSwitchAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_switch_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATELEVELBYCOINS: {
        if ("layout/dialog_update_level_by_coins_0".equals(tag)) {
          return new DialogUpdateLevelByCoinsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update_level_by_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWELCOMERECHARGEBONUS: {
        if ("layout/dialog_welcome_recharge_bonus_0".equals(tag)) {
          return new DialogWelcomeRechargeBonusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_welcome_recharge_bonus is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMBASEWEBACTIVITY: {
        if ("layout/taldazo_web_activity_0".equals(tag)) {
          return new TaldazoWebActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for taldazo_web_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIRTHDAY: {
        if ("layout/fragment_birthday_0".equals(tag)) {
          return new FragmentBirthdayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_birthday is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALLEMPTY: {
        if ("layout/fragment_call_empty_0".equals(tag)) {
          return new FragmentCallEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALLINTERACTION: {
        if ("layout/fragment_call_interaction_0".equals(tag)) {
          return new FragmentCallInteractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_interaction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMOJIUSERLIST: {
        if ("layout/fragment_emoji_user_list_0".equals(tag)) {
          return new FragmentEmojiUserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoji_user_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFULLNAME: {
        if ("layout/fragment_full_name_0".equals(tag)) {
          return new FragmentFullNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_full_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE: {
        if ("layout/fragment_live_0".equals(tag)) {
          return new FragmentLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEAUDIENCE: {
        if ("layout/fragment_live_audience_0".equals(tag)) {
          return new FragmentLiveAudienceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_audience is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEEMPTY: {
        if ("layout/fragment_live_empty_0".equals(tag)) {
          return new FragmentLiveEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEHOSTEMPTY: {
        if ("layout/fragment_live_host_empty_0".equals(tag)) {
          return new FragmentLiveHostEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_host_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEHOSTINTERACTION: {
        if ("layout/fragment_live_host_interaction_0".equals(tag)) {
          return new FragmentLiveHostInteractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_host_interaction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEINTERACTION: {
        if ("layout/fragment_live_interaction_0".equals(tag)) {
          return new FragmentLiveInteractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_interaction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEWINDOW: {
        if ("layout/fragment_live_window_0".equals(tag)) {
          return new FragmentLiveWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_window is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWPHONECP: {
        if ("layout/fragment_new_phone_cp_0".equals(tag)) {
          return new FragmentNewPhoneCpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_phone_cp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTLOGIN: {
        if ("layout/fragment_not_login_0".equals(tag)) {
          return new FragmentNotLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_not_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORIGINALPHONE: {
        if ("layout/fragment_original_phone_0".equals(tag)) {
          return new FragmentOriginalPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_original_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONELOGIN: {
        if ("layout/fragment_phone_login_0".equals(tag)) {
          return new FragmentPhoneLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETUSERNAME: {
        if ("layout/fragment_set_username_0".equals(tag)) {
          return new FragmentSetUsernameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_username is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMPLEGIFVIEWER: {
        if ("layout/fragment_simple_gif_viewer_0".equals(tag)) {
          return new FragmentSimpleGifViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_gif_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMPLEPROFILEVIEWER: {
        if ("layout/fragment_simple_profile_viewer_0".equals(tag)) {
          return new FragmentSimpleProfileViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_profile_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMPLETEXTVIEWER: {
        if ("layout/fragment_simple_text_viewer_0".equals(tag)) {
          return new FragmentSimpleTextViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_text_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADPORTRAIT: {
        if ("layout/fragment_upload_portrait_0".equals(tag)) {
          return new FragmentUploadPortraitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_portrait is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYCODECPPHONE: {
        if ("layout/fragment_verify_code_cp_phone_0".equals(tag)) {
          return new FragmentVerifyCodeCpPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_code_cp_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYCODEPHONE: {
        if ("layout/fragment_verify_code_phone_0".equals(tag)) {
          return new FragmentVerifyCodePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_code_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYORIGINALPHONE: {
        if ("layout/fragment_verify_original_phone_0".equals(tag)) {
          return new FragmentVerifyOriginalPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_original_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_INCEMOJIREPLYFLEXBOXLAYOUT: {
        if ("layout/inc_emoji_reply_flexbox_layout_0".equals(tag)) {
          return new IncEmojiReplyFlexboxLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inc_emoji_reply_flexbox_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDANOTHERACCOUNT: {
        if ("layout/item_add_another_account_0".equals(tag)) {
          return new ItemAddAnotherAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_another_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDCONVERSATION: {
        if ("layout/item_add_conversation_0".equals(tag)) {
          return new ItemAddConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMSHEETGIFLIST: {
        if ("layout/item_bottom_sheet_gif_list_0".equals(tag)) {
          return new ItemBottomSheetGifListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_gif_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARD: {
        if ("layout/item_card_0".equals(tag)) {
          return new ItemCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATMEMBER: {
        if ("layout/item_chat_member_0".equals(tag)) {
          return new ItemChatMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATWALLPAPERCHOOSEFROMPHOTOS: {
        if ("layout/item_chat_wallpaper_choose_from_photos_0".equals(tag)) {
          return new ItemChatWallpaperChooseFromPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_wallpaper_choose_from_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATWALLPAPERIMAGE: {
        if ("layout/item_chat_wallpaper_image_0".equals(tag)) {
          return new ItemChatWallpaperImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_wallpaper_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONVERSATION: {
        if ("layout/item_conversation_0".equals(tag)) {
          return new ItemConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONVERSATIONTAG: {
        if ("layout/item_conversation_tag_0".equals(tag)) {
          return new ItemConversationTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREATEPOLLOPTION: {
        if ("layout/item_create_poll_option_0".equals(tag)) {
          return new ItemCreatePollOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_poll_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMPTYFULLSCREENLAYOUT: {
        if ("layout/item_empty_full_screen_layout_0".equals(tag)) {
          return new ItemEmptyFullScreenLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_full_screen_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXTENSIONUSER: {
        if ("layout/item_extension_user_0".equals(tag)) {
          return new ItemExtensionUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_extension_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRIENDLIST: {
        if ("layout/item_friend_list_0".equals(tag)) {
          return new ItemFriendListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRIENDREQUESTS: {
        if ("layout/item_friend_requests_0".equals(tag)) {
          return new ItemFriendRequestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOLIVEWITHFEED: {
        if ("layout/item_go_live_with_feed_0".equals(tag)) {
          return new ItemGoLiveWithFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_go_live_with_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPMEMBER: {
        if ("layout/item_group_member_0".equals(tag)) {
          return new ItemGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPMEMBERHEADERLAYOUT: {
        if ("layout/item_group_member_header_layout_0".equals(tag)) {
          return new ItemGroupMemberHeaderLayoutBindingImpl(component, view);
        }
        // This is the last case of block 1, with value 100.
        throw new IllegalArgumentException("The tag for item_group_member_header_layout is invalid. Received: " + tag);
      }
    }
    // This is reached only for an id outside 51 to 100.
    return null;
  }

  /**
   * This handles internal ids 101 to 150, with the same tag contract as the other helpers.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of block 2. Its value 101 gives (101 - 1) / 50 = 2.
      case  LAYOUT_ITEMHEADERFRIENDLIST: {
        if ("layout/item_header_friend_list_0".equals(tag)) {
          return new ItemHeaderFriendListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header_friend_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGE: {
        if ("layout/item_image_0".equals(tag)) {
          return new ItemImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINTERESTEDMEMBERLIST: {
        if ("layout/item_interested_member_list_0".equals(tag)) {
          return new ItemInterestedMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_interested_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITEFRIENDHEADER: {
        if ("layout/item_invite_friend_header_0".equals(tag)) {
          return new ItemInviteFriendHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_friend_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITEFRIENDLIST: {
        if ("layout/item_invite_friend_list_0".equals(tag)) {
          return new ItemInviteFriendListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_friend_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEBUTTON: {
        if ("layout/item_live_button_0".equals(tag)) {
          return new ItemLiveButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEEMPTY: {
        if ("layout/item_live_empty_0".equals(tag)) {
          return new ItemLiveEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEFUNCMENUGOAL: {
        if ("layout/item_live_func_menu_goal_0".equals(tag)) {
          return new ItemLiveFuncMenuGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_func_menu_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEFUNCMENUPOLL: {
        if ("layout/item_live_func_menu_poll_0".equals(tag)) {
          return new ItemLiveFuncMenuPollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_func_menu_poll is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEINTERACTIONSACTIVITY: {
        if ("layout/item_live_interactions_activity_0".equals(tag)) {
          return new ItemLiveInteractionsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_interactions_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVELIST: {
        if ("layout/item_live_list_0".equals(tag)) {
          return new ItemLiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVELISTSTART: {
        if ("layout/item_live_list_start_0".equals(tag)) {
          return new ItemLiveListStartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_list_start is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEBLOCKUSERMESSAGELAYOUT: {
        if ("layout/item_live_message_block_user_message_layout_0".equals(tag)) {
          return new ItemLiveMessageBlockUserMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_block_user_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEGIFLAYOUT: {
        if ("layout/item_live_message_gif_layout_0".equals(tag)) {
          return new ItemLiveMessageGifLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_gif_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEGIFTPROMPTLAYOUT: {
        if ("layout/item_live_message_gift_prompt_layout_0".equals(tag)) {
          return new ItemLiveMessageGiftPromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_gift_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEIMAGEMELAYOUT: {
        if ("layout/item_live_message_image_me_layout_0".equals(tag)) {
          return new ItemLiveMessageImageMeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_image_me_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEIMAGERECIPIENTLAYOUT: {
        if ("layout/item_live_message_image_recipient_layout_0".equals(tag)) {
          return new ItemLiveMessageImageRecipientLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_image_recipient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEIMPORTANTPROMPTLAYOUT: {
        if ("layout/item_live_message_important_prompt_layout_0".equals(tag)) {
          return new ItemLiveMessageImportantPromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_important_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGELIVEPROMPTLAYOUT: {
        if ("layout/item_live_message_live_prompt_layout_0".equals(tag)) {
          return new ItemLiveMessageLivePromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_live_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEMELAYOUT: {
        if ("layout/item_live_message_me_layout_0".equals(tag)) {
          return new ItemLiveMessageMeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_me_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGENOTSUPPORTLAYOUT: {
        if ("layout/item_live_message_not_support_layout_0".equals(tag)) {
          return new ItemLiveMessageNotSupportLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_not_support_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEPROMPTLAYOUT: {
        if ("layout/item_live_message_prompt_layout_0".equals(tag)) {
          return new ItemLiveMessagePromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGERECHARGEPROMPTLAYOUT: {
        if ("layout/item_live_message_recharge_prompt_layout_0".equals(tag)) {
          return new ItemLiveMessageRechargePromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_recharge_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGERECIPIENTLAYOUT: {
        if ("layout/item_live_message_recipient_layout_0".equals(tag)) {
          return new ItemLiveMessageRecipientLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_recipient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEREPLYLAYOUT: {
        if ("layout/item_live_message_reply_layout_0".equals(tag)) {
          return new ItemLiveMessageReplyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_reply_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEVIDEOMELAYOUT: {
        if ("layout/item_live_message_video_me_layout_0".equals(tag)) {
          return new ItemLiveMessageVideoMeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_video_me_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEMESSAGEVIDEORECIPIENTLAYOUT: {
        if ("layout/item_live_message_video_recipient_layout_0".equals(tag)) {
          return new ItemLiveMessageVideoRecipientLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_message_video_recipient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETOYLIST: {
        if ("layout/item_live_toy_list_0".equals(tag)) {
          return new ItemLiveToyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_toy_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETOYPROGRESSLIST: {
        if ("layout/item_live_toy_progress_list_0".equals(tag)) {
          return new ItemLiveToyProgressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_toy_progress_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEVIEWERCONTRIBUTIONLISTDIVIDER: {
        if ("layout/item_live_viewer_contribution_list_divider_0".equals(tag)) {
          return new ItemLiveViewerContributionListDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_viewer_contribution_list_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEVIEWERDIVIDER: {
        if ("layout/item_live_viewer_divider_0".equals(tag)) {
          return new ItemLiveViewerDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_viewer_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEVIEWERFEED: {
        if ("layout/item_live_viewer_feed_0".equals(tag)) {
          return new ItemLiveViewerFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_viewer_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEVIEWERHOSTMODERATORFEED: {
        if ("layout/item_live_viewer_host_moderator_feed_0".equals(tag)) {
          return new ItemLiveViewerHostModeratorFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_viewer_host_moderator_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEMBER: {
        if ("layout/item_member_0".equals(tag)) {
          return new ItemMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENTIONEVERYONE: {
        if ("layout/item_mention_everyone_0".equals(tag)) {
          return new ItemMentionEveryoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_everyone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENTIONMODERATORS: {
        if ("layout/item_mention_moderators_0".equals(tag)) {
          return new ItemMentionModeratorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_moderators is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENTIONSEARCH: {
        if ("layout/item_mention_search_0".equals(tag)) {
          return new ItemMentionSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEBLOCKUSERMESSAGELAYOUT: {
        if ("layout/item_message_block_user_message_layout_0".equals(tag)) {
          return new ItemMessageBlockUserMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_block_user_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGECALLINVITE: {
        if ("layout/item_message_call_invite_0".equals(tag)) {
          return new ItemMessageCallInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_call_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEEMOJI: {
        if ("layout/item_message_emoji_0".equals(tag)) {
          return new ItemMessageEmojiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_emoji is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEFOOTERLAYOUT: {
        if ("layout/item_message_footer_layout_0".equals(tag)) {
          return new ItemMessageFooterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_footer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEGIFLAYOUT: {
        if ("layout/item_message_gif_layout_0".equals(tag)) {
          return new ItemMessageGifLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_gif_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEGIFTPROMPTLAYOUT: {
        if ("layout/item_message_gift_prompt_layout_0".equals(tag)) {
          return new ItemMessageGiftPromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_gift_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEGROUPFIRSTMESSAGELAYOUT: {
        if ("layout/item_message_group_first_message_layout_0".equals(tag)) {
          return new ItemMessageGroupFirstMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_group_first_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEIMAGELAYOUT: {
        if ("layout/item_message_image_layout_0".equals(tag)) {
          return new ItemMessageImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEIMAGERECIPIENTLAYOUT: {
        if ("layout/item_message_image_recipient_layout_0".equals(tag)) {
          return new ItemMessageImageRecipientLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_image_recipient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEIMPORTANTPROMPTLAYOUT: {
        if ("layout/item_message_important_prompt_layout_0".equals(tag)) {
          return new ItemMessageImportantPromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_important_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGELAYOUT: {
        if ("layout/item_message_layout_0".equals(tag)) {
          return new ItemMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGELIVEPROMPTLAYOUT: {
        if ("layout/item_message_live_prompt_layout_0".equals(tag)) {
          return new ItemMessageLivePromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_live_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGELOCKIMAGELAYOUT: {
        if ("layout/item_message_lock_image_layout_0".equals(tag)) {
          return new ItemMessageLockImageLayoutBindingImpl(component, view);
        }
        // This is the last case of block 2, with value 150.
        throw new IllegalArgumentException("The tag for item_message_lock_image_layout is invalid. Received: " + tag);
      }
    }
    // This is reached only for an id outside 101 to 150.
    return null;
  }

  /**
   * This handles internal ids 151 to 194. Block 3 has room for ids up to 200 before a new helper
   * is needed.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of block 3. Its value 151 gives (151 - 1) / 50 = 3.
      case  LAYOUT_ITEMMESSAGELOCKVIDEOLAYOUT: {
        if ("layout/item_message_lock_video_layout_0".equals(tag)) {
          return new ItemMessageLockVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_lock_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEMENU: {
        if ("layout/item_message_menu_0".equals(tag)) {
          return new ItemMessageMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEMENUEMOJI: {
        if ("layout/item_message_menu_emoji_0".equals(tag)) {
          return new ItemMessageMenuEmojiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_menu_emoji is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGENEWMESSAGE: {
        if ("layout/item_message_new_message_0".equals(tag)) {
          return new ItemMessageNewMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_new_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGENOTSUPPORTLAYOUT: {
        if ("layout/item_message_not_support_layout_0".equals(tag)) {
          return new ItemMessageNotSupportLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_not_support_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEPOLLCREATED: {
        if ("layout/item_message_poll_created_0".equals(tag)) {
          return new ItemMessagePollCreatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_poll_created is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEPOLLEND: {
        if ("layout/item_message_poll_end_0".equals(tag)) {
          return new ItemMessagePollEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_poll_end is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEPROMPTLAYOUT: {
        if ("layout/item_message_prompt_layout_0".equals(tag)) {
          return new ItemMessagePromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGERECHARGEPROMPTLAYOUT: {
        if ("layout/item_message_recharge_prompt_layout_0".equals(tag)) {
          return new ItemMessageRechargePromptLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_recharge_prompt_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGERECIPIENTLAYOUT: {
        if ("layout/item_message_recipient_layout_0".equals(tag)) {
          return new ItemMessageRecipientLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_recipient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGETIMELAYOUT: {
        if ("layout/item_message_time_layout_0".equals(tag)) {
          return new ItemMessageTimeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_time_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEVIDEOLAYOUT: {
        if ("layout/item_message_video_layout_0".equals(tag)) {
          return new ItemMessageVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEVIDEORECIPIENTLAYOUT: {
        if ("layout/item_message_video_recipient_layout_0".equals(tag)) {
          return new ItemMessageVideoRecipientLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_video_recipient_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMISSIONGIFTRECEIVED: {
        if ("layout/item_mission_gift_received_0".equals(tag)) {
          return new ItemMissionGiftReceivedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mission_gift_received is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTELIST: {
        if ("layout/item_note_list_0".equals(tag)) {
          return new ItemNoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_note_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOTHERWEBSITE: {
        if ("layout/item_other_website_0".equals(tag)) {
          return new ItemOtherWebsiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_website is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOLLVOTEDETAIL: {
        if ("layout/item_poll_vote_detail_0".equals(tag)) {
          return new ItemPollVoteDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_poll_vote_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEFOOTER: {
        if ("layout/item_profile_footer_0".equals(tag)) {
          return new ItemProfileFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILESWITCHACCOUNT: {
        if ("layout/item_profile_switch_account_0".equals(tag)) {
          return new ItemProfileSwitchAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_switch_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTCONVERSATION: {
        if ("layout/item_recent_conversation_0".equals(tag)) {
          return new ItemRecentConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECHARGE: {
        if ("layout/item_recharge_0".equals(tag)) {
          return new ItemRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMEND: {
        if ("layout/item_recommend_0".equals(tag)) {
          return new ItemRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHCHAT: {
        if ("layout/item_search_chat_0".equals(tag)) {
          return new ItemSearchChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTFRIENDLIST: {
        if ("layout/item_select_friend_list_0".equals(tag)) {
          return new ItemSelectFriendListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_friend_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTGROUPCATEGORY: {
        if ("layout/item_select_group_category_0".equals(tag)) {
          return new ItemSelectGroupCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_group_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPEVENTDISABLESEND: {
        if ("layout/item_top_event_disable_send_0".equals(tag)) {
          return new ItemTopEventDisableSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_event_disable_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPEVENTEVENT: {
        if ("layout/item_top_event_event_0".equals(tag)) {
          return new ItemTopEventEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_event_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPEVENTGOAL: {
        if ("layout/item_top_event_goal_0".equals(tag)) {
          return new ItemTopEventGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_event_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPEVENTLIVEWATCH: {
        if ("layout/item_top_event_live_watch_0".equals(tag)) {
          return new ItemTopEventLiveWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_event_live_watch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPEVENTPINMESSAGE: {
        if ("layout/item_top_event_pin_message_0".equals(tag)) {
          return new ItemTopEventPinMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_event_pin_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPEVENTPOLL: {
        if ("layout/item_top_event_poll_0".equals(tag)) {
          return new ItemTopEventPollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_event_poll is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEBSITE: {
        if ("layout/item_website_0".equals(tag)) {
          return new ItemWebsiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_website is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEBSITELIST: {
        if ("layout/item_website_list_0".equals(tag)) {
          return new ItemWebsiteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_website_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWHEELACTION: {
        if ("layout/item_wheel_action_0".equals(tag)) {
          return new ItemWheelActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wheel_action is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWHEELACTIONHEADER: {
        if ("layout/item_wheel_action_header_0".equals(tag)) {
          return new ItemWheelActionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wheel_action_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWHEELEDITCUSTOMACTION: {
        if ("layout/item_wheel_edit_custom_action_0".equals(tag)) {
          return new ItemWheelEditCustomActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wheel_edit_custom_action is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREFRESHFOOTER: {
        if ("layout/layout_refresh_footer_0".equals(tag)) {
          return new LayoutRefreshFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_LEFTMENU: {
        if ("layout/left_menu_0".equals(tag)) {
          return new LeftMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for left_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVECOINSDIALOG: {
        if ("layout/live_coins_dialog_0".equals(tag)) {
          return new LiveCoinsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_coins_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINACTIVITY: {
        if ("layout/main_activity_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MEPROFILE: {
        if ("layout/me_profile_0".equals(tag)) {
          return new MeProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for me_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_NETWORKSTATEITEM: {
        if ("layout/network_state_item_0".equals(tag)) {
          return new NetworkStateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for network_state_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDACTIVITY: {
        if ("layout/record_activity_0".equals(tag)) {
          return new RecordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHACTIVITY: {
        if ("layout/splash_activity_0".equals(tag)) {
          return new SplashActivityBindingImpl(component, view);
        }
        // splash_activity is the highest registered id. New layouts added after it continue from
        // 195.
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
    }
    // This is reached only for an id outside 151 to 194.
    return null;
  }

  /**
   * Internal ids run from 1 to 194 with no gaps and no repeats. The value decides which helper
   * method handles a layout. It is not an Android resource id. Resource ids are translated into
   * these values through INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 2;

  private static final int LAYOUT_ACTIVITYCHATWALLPAPERPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYCONVERSATIONTAGS = 4;

  private static final int LAYOUT_ACTIVITYCREATECONVERSATIONTAG = 5;

  private static final int LAYOUT_ACTIVITYCREATEGROUP = 6;

  private static final int LAYOUT_ACTIVITYDEBUGLAYOUT = 7;

  private static final int LAYOUT_ACTIVITYEDITBIO = 8;

  private static final int LAYOUT_ACTIVITYEDITNICKNAME = 9;

  /**
   * The value 13 is declared before 10, 11 and 12. The numbers follow the order of the layout file
   * names: activity_edit_username comes before activity_editor_group, because '_' sorts before
   * 'o'. The declarations are ordered by the constant names, where EDITOR comes before EDITP. Do
   * not renumber these by their position in the list.
   */
  private static final int LAYOUT_ACTIVITYEDITORGROUP = 13;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 10;

  private static final int LAYOUT_ACTIVITYEDITPROFILEURL = 11;

  private static final int LAYOUT_ACTIVITYEDITUSERNAME = 12;

  private static final int LAYOUT_ACTIVITYFRIENDREQUESTS = 14;

  private static final int LAYOUT_ACTIVITYFRIENDS = 15;

  private static final int LAYOUT_ACTIVITYGROUPSETTING = 16;

  private static final int LAYOUT_ACTIVITYINVITEFRIENDS = 17;

  private static final int LAYOUT_ACTIVITYINVITEPROCESSING = 18;

  private static final int LAYOUT_ACTIVITYLIVE = 19;

  private static final int LAYOUT_ACTIVITYMAKEPERFORMER = 20;

  private static final int LAYOUT_ACTIVITYMANAGECONVERSATIONTAG = 21;

  private static final int LAYOUT_ACTIVITYMESSAGEGROUPDETAIL = 22;

  private static final int LAYOUT_ACTIVITYNEGATIVECOININTERCEPT = 23;

  private static final int LAYOUT_ACTIVITYNEWEVENT = 24;

  private static final int LAYOUT_ACTIVITYOTHERWEBSITE = 25;

  private static final int LAYOUT_ACTIVITYPRIVATECALL = 26;

  private static final int LAYOUT_ACTIVITYPRIVATEVIDEOCALLHOST = 27;

  /**
   * 29 comes before 28 for the same reason. activity_qr_scan_process sorts before
   * activity_qrcode_scan by file name, because '_' sorts before 'c'. The constant names sort the
   * other way.
   */
  private static final int LAYOUT_ACTIVITYQRCODESCAN = 29;

  /**
   * Keep this at 28. Swapping it with the QRCODESCAN value would still route to the same block.
   * However, the puts in the static block would then tie each layout resource to the other
   * layout's binding class.
   */
  private static final int LAYOUT_ACTIVITYQRSCANPROCESS = 28;

  private static final int LAYOUT_ACTIVITYREADY = 30;

  private static final int LAYOUT_ACTIVITYRECENTCONVERSATIONS = 31;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 32;

  private static final int LAYOUT_ACTIVITYSELECTCHATWALLPAPER = 33;

  private static final int LAYOUT_ACTIVITYSELECTCONVERSATIONOFTAG = 34;

  private static final int LAYOUT_ACTIVITYSELECTFRIENDS = 35;

  private static final int LAYOUT_ACTIVITYSELECTGROUPCATEGORY = 36;

  private static final int LAYOUT_ACTIVITYSETTINGS = 37;

  private static final int LAYOUT_ACTIVITYVIDEOIMAGEPLAY = 38;

  private static final int LAYOUT_ADDPATHVIDEO = 39;

  private static final int LAYOUT_BANNERIMAGE = 40;

  private static final int LAYOUT_BANNERVIDEO = 41;

  private static final int LAYOUT_DIALOGEMOJIUSERLIST = 42;

  private static final int LAYOUT_DIALOGLIVECREATETITLE = 43;

  private static final int LAYOUT_DIALOGLIVEDASHBOARD = 44;

  private static final int LAYOUT_DIALOGLIVEMORE = 45;

  private static final int LAYOUT_DIALOGLIVEWHEELDETAIL = 46;

  private static final int LAYOUT_DIALOGLIVEWHEELEDITACTION = 47;

  private static final int LAYOUT_DIALOGLIVEWHEELSETTINGS = 48;

  private static final int LAYOUT_DIALOGOTHERPROFILE = 49;

  /**
   * 50 is the last id in block 0, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_DIALOGPROFILEMORE = 50;

  /**
   * 51 is the first id in block 1, so its case must live in internalGetViewDataBinding1 and not in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGQRCODE = 51;

  private static final int LAYOUT_DIALOGSEARCHMEMBER = 52;

  private static final int LAYOUT_DIALOGSELECTMEDIA = 53;

  private static final int LAYOUT_DIALOGSWITCHACCOUNT = 54;

  private static final int LAYOUT_DIALOGUPDATELEVELBYCOINS = 55;

  private static final int LAYOUT_DIALOGWELCOMERECHARGEBONUS = 56;

  private static final int LAYOUT_FAMBASEWEBACTIVITY = 57;

  private static final int LAYOUT_FRAGMENTBIRTHDAY = 58;

  private static final int LAYOUT_FRAGMENTCALLEMPTY = 59;

  private static final int LAYOUT_FRAGMENTCALLINTERACTION = 60;

  private static final int LAYOUT_FRAGMENTEMOJIUSERLIST = 61;

  private static final int LAYOUT_FRAGMENTFULLNAME = 62;

  private static final int LAYOUT_FRAGMENTLIVE = 63;

  private static final int LAYOUT_FRAGMENTLIVEAUDIENCE = 64;

  private static final int LAYOUT_FRAGMENTLIVEEMPTY = 65;

  private static final int LAYOUT_FRAGMENTLIVEHOSTEMPTY = 66;

  private static final int LAYOUT_FRAGMENTLIVEHOSTINTERACTION = 67;

  private static final int LAYOUT_FRAGMENTLIVEINTERACTION = 68;

  private static final int LAYOUT_FRAGMENTLIVEWINDOW = 69;

  private static final int LAYOUT_FRAGMENTMESSAGE = 70;

  private static final int LAYOUT_FRAGMENTNEWPHONECP = 71;

  private static final int LAYOUT_FRAGMENTNOTLOGIN = 72;

  private static final int LAYOUT_FRAGMENTORIGINALPHONE = 73;

  private static final int LAYOUT_FRAGMENTPHONELOGIN = 74;

  private static final int LAYOUT_FRAGMENTSETUSERNAME = 75;

  private static final int LAYOUT_FRAGMENTSIMPLEGIFVIEWER = 76;

  private static final int LAYOUT_FRAGMENTSIMPLEPROFILEVIEWER = 77;

  private static final int LAYOUT_FRAGMENTSIMPLETEXTVIEWER = 78;

  private static final int LAYOUT_FRAGMENTUPLOADPORTRAIT = 79;

  private static final int LAYOUT_FRAGMENTVERIFYCODECPPHONE = 80;

  private static final int LAYOUT_FRAGMENTVERIFYCODEPHONE = 81;

  private static final int LAYOUT_FRAGMENTVERIFYORIGINALPHONE = 82;

  private static final int LAYOUT_INCEMOJIREPLYFLEXBOXLAYOUT = 83;

  private static final int LAYOUT_ITEMADDANOTHERACCOUNT = 84;

  private static final int LAYOUT_ITEMADDCONVERSATION = 85;

  private static final int LAYOUT_ITEMBOTTOMSHEETGIFLIST = 86;

  private static final int LAYOUT_ITEMCARD = 87;

  private static final int LAYOUT_ITEMCHATMEMBER = 88;

  private static final int LAYOUT_ITEMCHATWALLPAPERCHOOSEFROMPHOTOS = 89;

  private static final int LAYOUT_ITEMCHATWALLPAPERIMAGE = 90;

  private static final int LAYOUT_ITEMCONVERSATION = 91;

  private static final int LAYOUT_ITEMCONVERSATIONTAG = 92;

  private static final int LAYOUT_ITEMCREATEPOLLOPTION = 93;

  private static final int LAYOUT_ITEMEMPTYFULLSCREENLAYOUT = 94;

  private static final int LAYOUT_ITEMEXTENSIONUSER = 95;

  private static final int LAYOUT_ITEMFRIENDLIST = 96;

  private static final int LAYOUT_ITEMFRIENDREQUESTS = 97;

  private static final int LAYOUT_ITEMGOLIVEWITHFEED = 98;

  private static final int LAYOUT_ITEMGROUPMEMBER = 99;

  /**
   * 100 is the last id in block 1, because (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEMGROUPMEMBERHEADERLAYOUT = 100;

  /**
   * 101 is the first id in block 2, so its case must live in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMHEADERFRIENDLIST = 101;

  private static final int LAYOUT_ITEMIMAGE = 102;

  private static final int LAYOUT_ITEMINTERESTEDMEMBERLIST = 103;

  private static final int LAYOUT_ITEMINVITEFRIENDHEADER = 104;

  private static final int LAYOUT_ITEMINVITEFRIENDLIST = 105;

  private static final int LAYOUT_ITEMLIVEBUTTON = 106;

  private static final int LAYOUT_ITEMLIVEEMPTY = 107;

  private static final int LAYOUT_ITEMLIVEFUNCMENUGOAL = 108;

  private static final int LAYOUT_ITEMLIVEFUNCMENUPOLL = 109;

  private static final int LAYOUT_ITEMLIVEINTERACTIONSACTIVITY = 110;

  private static final int LAYOUT_ITEMLIVELIST = 111;

  private static final int LAYOUT_ITEMLIVELISTSTART = 112;

  private static final int LAYOUT_ITEMLIVEMESSAGEBLOCKUSERMESSAGELAYOUT = 113;

  private static final int LAYOUT_ITEMLIVEMESSAGEGIFLAYOUT = 114;

  private static final int LAYOUT_ITEMLIVEMESSAGEGIFTPROMPTLAYOUT = 115;

  private static final int LAYOUT_ITEMLIVEMESSAGEIMAGEMELAYOUT = 116;

  private static final int LAYOUT_ITEMLIVEMESSAGEIMAGERECIPIENTLAYOUT = 117;

  private static final int LAYOUT_ITEMLIVEMESSAGEIMPORTANTPROMPTLAYOUT = 118;

  private static final int LAYOUT_ITEMLIVEMESSAGELIVEPROMPTLAYOUT = 119;

  private static final int LAYOUT_ITEMLIVEMESSAGEMELAYOUT = 120;

  private static final int LAYOUT_ITEMLIVEMESSAGENOTSUPPORTLAYOUT = 121;

  private static final int LAYOUT_ITEMLIVEMESSAGEPROMPTLAYOUT = 122;

  private static final int LAYOUT_ITEMLIVEMESSAGERECHARGEPROMPTLAYOUT = 123;

  private static final int LAYOUT_ITEMLIVEMESSAGERECIPIENTLAYOUT = 124;

  private static final int LAYOUT_ITEMLIVEMESSAGEREPLYLAYOUT = 125;

  private static final int LAYOUT_ITEMLIVEMESSAGEVIDEOMELAYOUT = 126;

  private static final int LAYOUT_ITEMLIVEMESSAGEVIDEORECIPIENTLAYOUT = 127;

  private static final int LAYOUT_ITEMLIVETOYLIST = 128;

  private static final int LAYOUT_ITEMLIVETOYPROGRESSLIST = 129;

  private static final int LAYOUT_ITEMLIVEVIEWERCONTRIBUTIONLISTDIVIDER = 130;

  private static final int LAYOUT_ITEMLIVEVIEWERDIVIDER = 131;

  private static final int LAYOUT_ITEMLIVEVIEWERFEED = 132;

  private static final int LAYOUT_ITEMLIVEVIEWERHOSTMODERATORFEED = 133;

  private static final int LAYOUT_ITEMMEMBER = 134;

  private static final int LAYOUT_ITEMMENTIONEVERYONE = 135;

  private static final int LAYOUT_ITEMMENTIONMODERATORS = 136;

  private static final int LAYOUT_ITEMMENTIONSEARCH = 137;

  private static final int LAYOUT_ITEMMESSAGEBLOCKUSERMESSAGELAYOUT = 138;

  private static final int LAYOUT_ITEMMESSAGECALLINVITE = 139;

  private static final int LAYOUT_ITEMMESSAGEEMOJI = 140;

  private static final int LAYOUT_ITEMMESSAGEFOOTERLAYOUT = 141;

  private static final int LAYOUT_ITEMMESSAGEGIFLAYOUT = 142;

  private static final int LAYOUT_ITEMMESSAGEGIFTPROMPTLAYOUT = 143;

  private static final int LAYOUT_ITEMMESSAGEGROUPFIRSTMESSAGELAYOUT = 144;

  private static final int LAYOUT_ITEMMESSAGEIMAGELAYOUT = 145;

  private static final int LAYOUT_ITEMMESSAGEIMAGERECIPIENTLAYOUT = 146;

  private static final int LAYOUT_ITEMMESSAGEIMPORTANTPROMPTLAYOUT = 147;

  private static final int LAYOUT_ITEMMESSAGELAYOUT = 148;

  private static final int LAYOUT_ITEMMESSAGELIVEPROMPTLAYOUT = 149;

  /**
   * 150 is the last id in block 2, because (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ITEMMESSAGELOCKIMAGELAYOUT = 150;

  /**
   * 151 is the first id in block 3, so its case must live in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_ITEMMESSAGELOCKVIDEOLAYOUT = 151;

  private static final int LAYOUT_ITEMMESSAGEMENU = 152;

  private static final int LAYOUT_ITEMMESSAGEMENUEMOJI = 153;

  private static final int LAYOUT_ITEMMESSAGENEWMESSAGE = 154;

  private static final int LAYOUT_ITEMMESSAGENOTSUPPORTLAYOUT = 155;

  private static final int LAYOUT_ITEMMESSAGEPOLLCREATED = 156;

  private static final int LAYOUT_ITEMMESSAGEPOLLEND = 157;

  private static final int LAYOUT_ITEMMESSAGEPROMPTLAYOUT = 158;

  private static final int LAYOUT_ITEMMESSAGERECHARGEPROMPTLAYOUT = 159;

  private static final int LAYOUT_ITEMMESSAGERECIPIENTLAYOUT = 160;

  private static final int LAYOUT_ITEMMESSAGETIMELAYOUT = 161;

  private static final int LAYOUT_ITEMMESSAGEVIDEOLAYOUT = 162;

  private static final int LAYOUT_ITEMMESSAGEVIDEORECIPIENTLAYOUT = 163;

  private static final int LAYOUT_ITEMMISSIONGIFTRECEIVED = 164;

  private static final int LAYOUT_ITEMNOTELIST = 165;

  private static final int LAYOUT_ITEMOTHERWEBSITE = 166;

  private static final int LAYOUT_ITEMPOLLVOTEDETAIL = 167;

  private static final int LAYOUT_ITEMPROFILEFOOTER = 168;

  private static final int LAYOUT_ITEMPROFILESWITCHACCOUNT = 169;

  private static final int LAYOUT_ITEMRECENTCONVERSATION = 170;

  private static final int LAYOUT_ITEMRECHARGE = 171;

  private static final int LAYOUT_ITEMRECOMMEND = 172;

  private static final int LAYOUT_ITEMSEARCHCHAT = 173;

  private static final int LAYOUT_ITEMSELECTFRIENDLIST = 174;

  private static final int LAYOUT_ITEMSELECTGROUPCATEGORY = 175;

  private static final int LAYOUT_ITEMTOPEVENTDISABLESEND = 176;

  private static final int LAYOUT_ITEMTOPEVENTEVENT = 177;

  private static final int LAYOUT_ITEMTOPEVENTGOAL = 178;

  private static final int LAYOUT_ITEMTOPEVENTLIVEWATCH = 179;

  private static final int LAYOUT_ITEMTOPEVENTPINMESSAGE = 180;

  private static final int LAYOUT_ITEMTOPEVENTPOLL = 181;

  private static final int LAYOUT_ITEMWEBSITE = 182;

  private static final int LAYOUT_ITEMWEBSITELIST = 183;

  private static final int LAYOUT_ITEMWHEELACTION = 184;

  private static final int LAYOUT_ITEMWHEELACTIONHEADER = 185;

  private static final int LAYOUT_ITEMWHEELEDITCUSTOMACTION = 186;

  private static final int LAYOUT_LAYOUTREFRESHFOOTER = 187;

  private static final int LAYOUT_LEFTMENU = 188;

  private static final int LAYOUT_LIVECOINSDIALOG = 189;

  private static final int LAYOUT_MAINACTIVITY = 190;

  private static final int LAYOUT_MEPROFILE = 191;

  private static final int LAYOUT_NETWORKSTATEITEM = 192;

  private static final int LAYOUT_RECORDACTIVITY = 193;

  /**
   * 194 is the highest internal id, so the last block ends here. Block 3 covers ids up to 200. An
   * id of 201 would give (201 - 1) / 50 = 4. No branch handles 4, so getDataBinder would return
   * null for that layout until a fifth helper and a case 4 branch are added.
   */
  private static final int LAYOUT_SPLASHACTIVITY = 194;

  /**
   * The capacity is 194, which equals the number of puts in the static block below, one per
   * internal id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(194);

  static {
    // This is filled once, when the class is initialised, before any getDataBinder call can read
    // it. Each R.layout id must be put exactly once. A repeated key would replace the earlier
    // mapping. A layout left out here makes getDataBinder return null for it even if its case
    // exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_chat_wallpaper_preview, LAYOUT_ACTIVITYCHATWALLPAPERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_conversation_tags, LAYOUT_ACTIVITYCONVERSATIONTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_create_conversation_tag, LAYOUT_ACTIVITYCREATECONVERSATIONTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_debug_layout, LAYOUT_ACTIVITYDEBUGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_edit_bio, LAYOUT_ACTIVITYEDITBIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_edit_nickname, LAYOUT_ACTIVITYEDITNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_edit_profile_url, LAYOUT_ACTIVITYEDITPROFILEURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_edit_username, LAYOUT_ACTIVITYEDITUSERNAME);
    // The resource activity_editor_group maps to 13. This line sits after activity_edit_username
    // (12) because the puts follow the file-name order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_editor_group, LAYOUT_ACTIVITYEDITORGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_friend_requests, LAYOUT_ACTIVITYFRIENDREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_friends, LAYOUT_ACTIVITYFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_group_setting, LAYOUT_ACTIVITYGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_invite_friends, LAYOUT_ACTIVITYINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_invite_processing, LAYOUT_ACTIVITYINVITEPROCESSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_make_performer, LAYOUT_ACTIVITYMAKEPERFORMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_manage_conversation_tag, LAYOUT_ACTIVITYMANAGECONVERSATIONTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_message_group_detail, LAYOUT_ACTIVITYMESSAGEGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_negative_coin_intercept, LAYOUT_ACTIVITYNEGATIVECOININTERCEPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_new_event, LAYOUT_ACTIVITYNEWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_other_website, LAYOUT_ACTIVITYOTHERWEBSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_private_call, LAYOUT_ACTIVITYPRIVATECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_private_video_call_host, LAYOUT_ACTIVITYPRIVATEVIDEOCALLHOST);
    // activity_qr_scan_process maps to 28. It precedes activity_qrcode_scan (29) in file-name
    // order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_qr_scan_process, LAYOUT_ACTIVITYQRSCANPROCESS);
    // activity_qrcode_scan maps to 29. The binding class it reaches is
    // ActivityQrcodeScanBindingImpl, via the case in internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_qrcode_scan, LAYOUT_ACTIVITYQRCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_ready, LAYOUT_ACTIVITYREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_recent_conversations, LAYOUT_ACTIVITYRECENTCONVERSATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_scan_qr_code, LAYOUT_ACTIVITYSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_select_chat_wallpaper, LAYOUT_ACTIVITYSELECTCHATWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_select_conversation_of_tag, LAYOUT_ACTIVITYSELECTCONVERSATIONOFTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_select_friends, LAYOUT_ACTIVITYSELECTFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_select_group_category, LAYOUT_ACTIVITYSELECTGROUPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.activity_video_image_play, LAYOUT_ACTIVITYVIDEOIMAGEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.add_path_video, LAYOUT_ADDPATHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.banner_image, LAYOUT_BANNERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.banner_video, LAYOUT_BANNERVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_emoji_user_list, LAYOUT_DIALOGEMOJIUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_live_create_title, LAYOUT_DIALOGLIVECREATETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_live_dashboard, LAYOUT_DIALOGLIVEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_live_more, LAYOUT_DIALOGLIVEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_live_wheel_detail, LAYOUT_DIALOGLIVEWHEELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_live_wheel_edit_action, LAYOUT_DIALOGLIVEWHEELEDITACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_live_wheel_settings, LAYOUT_DIALOGLIVEWHEELSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_other_profile, LAYOUT_DIALOGOTHERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_profile_more, LAYOUT_DIALOGPROFILEMORE);
    // dialog_qrcode is the first put whose value falls in block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_qrcode, LAYOUT_DIALOGQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_search_member, LAYOUT_DIALOGSEARCHMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_select_media, LAYOUT_DIALOGSELECTMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_switch_account, LAYOUT_DIALOGSWITCHACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_update_level_by_coins, LAYOUT_DIALOGUPDATELEVELBYCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.dialog_welcome_recharge_bonus, LAYOUT_DIALOGWELCOMERECHARGEBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.taldazo_web_activity, LAYOUT_FAMBASEWEBACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_birthday, LAYOUT_FRAGMENTBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_call_empty, LAYOUT_FRAGMENTCALLEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_call_interaction, LAYOUT_FRAGMENTCALLINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_emoji_user_list, LAYOUT_FRAGMENTEMOJIUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_full_name, LAYOUT_FRAGMENTFULLNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live_audience, LAYOUT_FRAGMENTLIVEAUDIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live_empty, LAYOUT_FRAGMENTLIVEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live_host_empty, LAYOUT_FRAGMENTLIVEHOSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live_host_interaction, LAYOUT_FRAGMENTLIVEHOSTINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live_interaction, LAYOUT_FRAGMENTLIVEINTERACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_live_window, LAYOUT_FRAGMENTLIVEWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_new_phone_cp, LAYOUT_FRAGMENTNEWPHONECP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_not_login, LAYOUT_FRAGMENTNOTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_original_phone, LAYOUT_FRAGMENTORIGINALPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_phone_login, LAYOUT_FRAGMENTPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_set_username, LAYOUT_FRAGMENTSETUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_simple_gif_viewer, LAYOUT_FRAGMENTSIMPLEGIFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_simple_profile_viewer, LAYOUT_FRAGMENTSIMPLEPROFILEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_simple_text_viewer, LAYOUT_FRAGMENTSIMPLETEXTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_upload_portrait, LAYOUT_FRAGMENTUPLOADPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_verify_code_cp_phone, LAYOUT_FRAGMENTVERIFYCODECPPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_verify_code_phone, LAYOUT_FRAGMENTVERIFYCODEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.fragment_verify_original_phone, LAYOUT_FRAGMENTVERIFYORIGINALPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.inc_emoji_reply_flexbox_layout, LAYOUT_INCEMOJIREPLYFLEXBOXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_add_another_account, LAYOUT_ITEMADDANOTHERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_add_conversation, LAYOUT_ITEMADDCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_bottom_sheet_gif_list, LAYOUT_ITEMBOTTOMSHEETGIFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_card, LAYOUT_ITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_chat_member, LAYOUT_ITEMCHATMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_chat_wallpaper_choose_from_photos, LAYOUT_ITEMCHATWALLPAPERCHOOSEFROMPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_chat_wallpaper_image, LAYOUT_ITEMCHATWALLPAPERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_conversation, LAYOUT_ITEMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_conversation_tag, LAYOUT_ITEMCONVERSATIONTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_create_poll_option, LAYOUT_ITEMCREATEPOLLOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_empty_full_screen_layout, LAYOUT_ITEMEMPTYFULLSCREENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_extension_user, LAYOUT_ITEMEXTENSIONUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_friend_list, LAYOUT_ITEMFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_friend_requests, LAYOUT_ITEMFRIENDREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_go_live_with_feed, LAYOUT_ITEMGOLIVEWITHFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_group_member, LAYOUT_ITEMGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_group_member_header_layout, LAYOUT_ITEMGROUPMEMBERHEADERLAYOUT);
    // item_header_friend_list is the first put whose value falls in block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_header_friend_list, LAYOUT_ITEMHEADERFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_interested_member_list, LAYOUT_ITEMINTERESTEDMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_invite_friend_header, LAYOUT_ITEMINVITEFRIENDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_invite_friend_list, LAYOUT_ITEMINVITEFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_button, LAYOUT_ITEMLIVEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_empty, LAYOUT_ITEMLIVEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_func_menu_goal, LAYOUT_ITEMLIVEFUNCMENUGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_func_menu_poll, LAYOUT_ITEMLIVEFUNCMENUPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_interactions_activity, LAYOUT_ITEMLIVEINTERACTIONSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_list, LAYOUT_ITEMLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_list_start, LAYOUT_ITEMLIVELISTSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_block_user_message_layout, LAYOUT_ITEMLIVEMESSAGEBLOCKUSERMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_gif_layout, LAYOUT_ITEMLIVEMESSAGEGIFLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_gift_prompt_layout, LAYOUT_ITEMLIVEMESSAGEGIFTPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_image_me_layout, LAYOUT_ITEMLIVEMESSAGEIMAGEMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_image_recipient_layout, LAYOUT_ITEMLIVEMESSAGEIMAGERECIPIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_important_prompt_layout, LAYOUT_ITEMLIVEMESSAGEIMPORTANTPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_live_prompt_layout, LAYOUT_ITEMLIVEMESSAGELIVEPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_me_layout, LAYOUT_ITEMLIVEMESSAGEMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_not_support_layout, LAYOUT_ITEMLIVEMESSAGENOTSUPPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_prompt_layout, LAYOUT_ITEMLIVEMESSAGEPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_recharge_prompt_layout, LAYOUT_ITEMLIVEMESSAGERECHARGEPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_recipient_layout, LAYOUT_ITEMLIVEMESSAGERECIPIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_reply_layout, LAYOUT_ITEMLIVEMESSAGEREPLYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_video_me_layout, LAYOUT_ITEMLIVEMESSAGEVIDEOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_message_video_recipient_layout, LAYOUT_ITEMLIVEMESSAGEVIDEORECIPIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_toy_list, LAYOUT_ITEMLIVETOYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_toy_progress_list, LAYOUT_ITEMLIVETOYPROGRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_viewer_contribution_list_divider, LAYOUT_ITEMLIVEVIEWERCONTRIBUTIONLISTDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_viewer_divider, LAYOUT_ITEMLIVEVIEWERDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_viewer_feed, LAYOUT_ITEMLIVEVIEWERFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_live_viewer_host_moderator_feed, LAYOUT_ITEMLIVEVIEWERHOSTMODERATORFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_member, LAYOUT_ITEMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_mention_everyone, LAYOUT_ITEMMENTIONEVERYONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_mention_moderators, LAYOUT_ITEMMENTIONMODERATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_mention_search, LAYOUT_ITEMMENTIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_block_user_message_layout, LAYOUT_ITEMMESSAGEBLOCKUSERMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_call_invite, LAYOUT_ITEMMESSAGECALLINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_emoji, LAYOUT_ITEMMESSAGEEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_footer_layout, LAYOUT_ITEMMESSAGEFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_gif_layout, LAYOUT_ITEMMESSAGEGIFLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_gift_prompt_layout, LAYOUT_ITEMMESSAGEGIFTPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_group_first_message_layout, LAYOUT_ITEMMESSAGEGROUPFIRSTMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_image_layout, LAYOUT_ITEMMESSAGEIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_image_recipient_layout, LAYOUT_ITEMMESSAGEIMAGERECIPIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_important_prompt_layout, LAYOUT_ITEMMESSAGEIMPORTANTPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_layout, LAYOUT_ITEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_live_prompt_layout, LAYOUT_ITEMMESSAGELIVEPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_lock_image_layout, LAYOUT_ITEMMESSAGELOCKIMAGELAYOUT);
    // item_message_lock_video_layout is the first put whose value falls in block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_lock_video_layout, LAYOUT_ITEMMESSAGELOCKVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_menu, LAYOUT_ITEMMESSAGEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_menu_emoji, LAYOUT_ITEMMESSAGEMENUEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_new_message, LAYOUT_ITEMMESSAGENEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_not_support_layout, LAYOUT_ITEMMESSAGENOTSUPPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_poll_created, LAYOUT_ITEMMESSAGEPOLLCREATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_poll_end, LAYOUT_ITEMMESSAGEPOLLEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_prompt_layout, LAYOUT_ITEMMESSAGEPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_recharge_prompt_layout, LAYOUT_ITEMMESSAGERECHARGEPROMPTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_recipient_layout, LAYOUT_ITEMMESSAGERECIPIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_time_layout, LAYOUT_ITEMMESSAGETIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_video_layout, LAYOUT_ITEMMESSAGEVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_message_video_recipient_layout, LAYOUT_ITEMMESSAGEVIDEORECIPIENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_mission_gift_received, LAYOUT_ITEMMISSIONGIFTRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_note_list, LAYOUT_ITEMNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_other_website, LAYOUT_ITEMOTHERWEBSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_poll_vote_detail, LAYOUT_ITEMPOLLVOTEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_profile_footer, LAYOUT_ITEMPROFILEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_profile_switch_account, LAYOUT_ITEMPROFILESWITCHACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_recent_conversation, LAYOUT_ITEMRECENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_recharge, LAYOUT_ITEMRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_recommend, LAYOUT_ITEMRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_search_chat, LAYOUT_ITEMSEARCHCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_select_friend_list, LAYOUT_ITEMSELECTFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_select_group_category, LAYOUT_ITEMSELECTGROUPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_top_event_disable_send, LAYOUT_ITEMTOPEVENTDISABLESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_top_event_event, LAYOUT_ITEMTOPEVENTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_top_event_goal, LAYOUT_ITEMTOPEVENTGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_top_event_live_watch, LAYOUT_ITEMTOPEVENTLIVEWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_top_event_pin_message, LAYOUT_ITEMTOPEVENTPINMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_top_event_poll, LAYOUT_ITEMTOPEVENTPOLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_website, LAYOUT_ITEMWEBSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_website_list, LAYOUT_ITEMWEBSITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_wheel_action, LAYOUT_ITEMWHEELACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_wheel_action_header, LAYOUT_ITEMWHEELACTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.item_wheel_edit_custom_action, LAYOUT_ITEMWHEELEDITCUSTOMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.layout_refresh_footer, LAYOUT_LAYOUTREFRESHFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.left_menu, LAYOUT_LEFTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.live_coins_dialog, LAYOUT_LIVECOINSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.me_profile, LAYOUT_MEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.network_state_item, LAYOUT_NETWORKSTATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.record_activity, LAYOUT_RECORDACTIVITY);
    // splash_activity is the last entry. Its value 194 is the top of the range that getDataBinder
    // can route.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldazo.venus.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
  }

  /**
   * The single-root-view lookup. The layout id is an R.layout resource id. The view must be the
   * layout's root view and carry the layout tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put. This is why every internal id
    // starts at 1. A value of 0 can only mean the layout resource is not registered in this
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout id that this mapper does not know skips the tag check and returns null. The view
    // is never inspected in that case.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. It must be the tag set on the root
      // view of the inflated layout, not on any child view.
      final Object tag = view.getTag();
      // A missing tag is reported with RuntimeException. A present but wrong tag is reported with
      // IllegalArgumentException inside the helpers. Callers that tell the two apart should catch
      // them separately.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The internal id is split into blocks of 50, and each block goes to its own helper method.
      // Ids 1 to 50 give 0, 51 to 100 give 1, 101 to 150 give 2, and 151 to 200 give 3. For
      // example, 51 gives (51 - 1) / 50 = 1, which reaches DIALOGQRCODE in
      // internalGetViewDataBinding1. 150 gives 149 / 50 = 2, which reaches
      // ITEMMESSAGELOCKIMAGELAYOUT in internalGetViewDataBinding2. 151 gives 150 / 50 = 3. A
      // constant's case label must sit in the helper that matches its block. If it sits anywhere
      // else, the lookup falls through to that helper's trailing return null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This is reached when the layout id is unknown, or when the block number has no branch. A
    // null result tells the caller that this mapper cannot bind the layout.
    return null;
  }

  /**
   * The multi-root-view lookup. The layout id is an R.layout resource id. Only the tag of the
   * first view in the array is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same translation as the single-view overload. Unknown ids give 0 and skip the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper is bound from several root views. Every call ends with null once
    // the tag check passes or is skipped.
    return null;
  }

  /**
   * The tag is a full layout tag string such as "layout/activity_live_0". The result is an
   * R.layout id, or 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here, while getDataBinder throws on a null tag. Callers see two
    // different outcomes for the same missing tag.
    if (tag == null) {
      // 0 is returned as "not found". No real layout entry in sKeys maps to 0.
      return 0;
    }
    // This is the reverse of the case checks. It maps a full tag string such as
    // "layout/item_card_0" back to its R.layout id. The key must match the literal used in the
    // corresponding case exactly, or the two directions disagree.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The unboxing happens only after the null check. A tag that is not registered gives 0 and
    // never throws.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This translates a binding-variable id into its property name, using the table in
   * InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so ids outside 0 to 47 give null
    // rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This builds a fresh one-element list on every call. The only dependency is the base adapters
   * mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts that this mapper does not register can still be resolved through this dependency,
    // because getDataBinder returns null for them here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These maps sit in nested classes, so they are built on first use of getLayoutId or
   * convertBrIdToString. They are not built when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 48 matches the keys 0 to 47 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      // Id 0 is the "_all" entry, which stands for every variable at once. The property names
      // start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "callEnable");
      sKeys.put(2, "chatNameOrNickname");
      sKeys.put(3, "comment");
      sKeys.put(4, "contentStr");
      sKeys.put(5, "conversationEntity");
      sKeys.put(6, "groupMember");
      sKeys.put(7, "groupMembers");
      sKeys.put(8, "hasTipped");
      sKeys.put(9, "highlight");
      sKeys.put(10, "isChangeSize");
      sKeys.put(11, "isClearScreen");
      sKeys.put(12, "isDebug");
      sKeys.put(13, "isFirstRecharge");
      sKeys.put(14, "isGroup");
      sKeys.put(15, "isGroupChat");
      sKeys.put(16, "isLoading");
      sKeys.put(17, "isModerator");
      sKeys.put(18, "isNewGifter");
      sKeys.put(19, "isOnwer");
      // isOnwer and isOwner are two separate ids, 19 and 21. Each resolves only to its own text.
      sKeys.put(20, "isOtherMessage");
      sKeys.put(21, "isOwner");
      sKeys.put(22, "isPerformer");
      sKeys.put(23, "isShowDiamonds");
      sKeys.put(24, "isShowOnline");
      sKeys.put(25, "level");
      sKeys.put(26, "livePackage");
      sKeys.put(27, "loginData");
      sKeys.put(28, "messageEntity");
      sKeys.put(29, "missionGiftRData");
      sKeys.put(30, "note");
      sKeys.put(31, "online");
      sKeys.put(32, "openLevel");
      sKeys.put(33, "portrait");
      sKeys.put(34, "ranking");
      sKeys.put(35, "recipient");
      sKeys.put(36, "scanQrEnabled");
      sKeys.put(37, "settingsIncomeEnabled");
      sKeys.put(38, "settingsMyMembership");
      sKeys.put(39, "showCoins");
      sKeys.put(40, "showPaymentCards");
      sKeys.put(41, "showVipBadge");
      sKeys.put(42, "statusBarHeight");
      sKeys.put(43, "timestamp");
      sKeys.put(44, "uploadSqliteEnable");
      sKeys.put(45, "userData");
      sKeys.put(46, "videoLandscapeMode");
      sKeys.put(47, "websiteData");
    }
  }

  /**
   * This maps tag strings back to R.layout ids for getLayoutId. Each key must equal the tag
   * literal that the matching case compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * This holds one entry per registered layout, 194 in all, the same count as
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(194);

    static {
      // Keys carry the same "layout/" prefix and "_0" suffix that the case checks expect. A key
      // that differs even by its suffix makes getLayoutId return 0 for a tag that getDataBinder
      // would accept.
      sKeys.put("layout/activity_account_0", com.taldazo.venus.R.layout.activity_account);
      sKeys.put("layout/activity_change_phone_0", com.taldazo.venus.R.layout.activity_change_phone);
      sKeys.put("layout/activity_chat_wallpaper_preview_0", com.taldazo.venus.R.layout.activity_chat_wallpaper_preview);
      sKeys.put("layout/activity_conversation_tags_0", com.taldazo.venus.R.layout.activity_conversation_tags);
      sKeys.put("layout/activity_create_conversation_tag_0", com.taldazo.venus.R.layout.activity_create_conversation_tag);
      sKeys.put("layout/activity_create_group_0", com.taldazo.venus.R.layout.activity_create_group);
      sKeys.put("layout/activity_debug_layout_0", com.taldazo.venus.R.layout.activity_debug_layout);
      sKeys.put("layout/activity_edit_bio_0", com.taldazo.venus.R.layout.activity_edit_bio);
      sKeys.put("layout/activity_edit_nickname_0", com.taldazo.venus.R.layout.activity_edit_nickname);
      sKeys.put("layout/activity_edit_profile_0", com.taldazo.venus.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_edit_profile_url_0", com.taldazo.venus.R.layout.activity_edit_profile_url);
      sKeys.put("layout/activity_edit_username_0", com.taldazo.venus.R.layout.activity_edit_username);
      // The key for activity_editor_group follows activity_edit_username here too, in file-name
      // order.
      sKeys.put("layout/activity_editor_group_0", com.taldazo.venus.R.layout.activity_editor_group);
      sKeys.put("layout/activity_friend_requests_0", com.taldazo.venus.R.layout.activity_friend_requests);
      sKeys.put("layout/activity_friends_0", com.taldazo.venus.R.layout.activity_friends);
      sKeys.put("layout/activity_group_setting_0", com.taldazo.venus.R.layout.activity_group_setting);
      sKeys.put("layout/activity_invite_friends_0", com.taldazo.venus.R.layout.activity_invite_friends);
      sKeys.put("layout/activity_invite_processing_0", com.taldazo.venus.R.layout.activity_invite_processing);
      sKeys.put("layout/activity_live_0", com.taldazo.venus.R.layout.activity_live);
      sKeys.put("layout/activity_make_performer_0", com.taldazo.venus.R.layout.activity_make_performer);
      sKeys.put("layout/activity_manage_conversation_tag_0", com.taldazo.venus.R.layout.activity_manage_conversation_tag);
      sKeys.put("layout/activity_message_group_detail_0", com.taldazo.venus.R.layout.activity_message_group_detail);
      sKeys.put("layout/activity_negative_coin_intercept_0", com.taldazo.venus.R.layout.activity_negative_coin_intercept);
      sKeys.put("layout/activity_new_event_0", com.taldazo.venus.R.layout.activity_new_event);
      sKeys.put("layout/activity_other_website_0", com.taldazo.venus.R.layout.activity_other_website);
      sKeys.put("layout/activity_private_call_0", com.taldazo.venus.R.layout.activity_private_call);
      sKeys.put("layout/activity_private_video_call_host_0", com.taldazo.venus.R.layout.activity_private_video_call_host);
      // activity_qr_scan_process is keyed before activity_qrcode_scan, in file-name order.
      sKeys.put("layout/activity_qr_scan_process_0", com.taldazo.venus.R.layout.activity_qr_scan_process);
      sKeys.put("layout/activity_qrcode_scan_0", com.taldazo.venus.R.layout.activity_qrcode_scan);
      sKeys.put("layout/activity_ready_0", com.taldazo.venus.R.layout.activity_ready);
      sKeys.put("layout/activity_recent_conversations_0", com.taldazo.venus.R.layout.activity_recent_conversations);
      sKeys.put("layout/activity_scan_qr_code_0", com.taldazo.venus.R.layout.activity_scan_qr_code);
      sKeys.put("layout/activity_select_chat_wallpaper_0", com.taldazo.venus.R.layout.activity_select_chat_wallpaper);
      sKeys.put("layout/activity_select_conversation_of_tag_0", com.taldazo.venus.R.layout.activity_select_conversation_of_tag);
      sKeys.put("layout/activity_select_friends_0", com.taldazo.venus.R.layout.activity_select_friends);
      sKeys.put("layout/activity_select_group_category_0", com.taldazo.venus.R.layout.activity_select_group_category);
      sKeys.put("layout/activity_settings_0", com.taldazo.venus.R.layout.activity_settings);
      sKeys.put("layout/activity_video_image_play_0", com.taldazo.venus.R.layout.activity_video_image_play);
      sKeys.put("layout/add_path_video_0", com.taldazo.venus.R.layout.add_path_video);
      sKeys.put("layout/banner_image_0", com.taldazo.venus.R.layout.banner_image);
      sKeys.put("layout/banner_video_0", com.taldazo.venus.R.layout.banner_video);
      sKeys.put("layout/dialog_emoji_user_list_0", com.taldazo.venus.R.layout.dialog_emoji_user_list);
      sKeys.put("layout/dialog_live_create_title_0", com.taldazo.venus.R.layout.dialog_live_create_title);
      sKeys.put("layout/dialog_live_dashboard_0", com.taldazo.venus.R.layout.dialog_live_dashboard);
      sKeys.put("layout/dialog_live_more_0", com.taldazo.venus.R.layout.dialog_live_more);
      sKeys.put("layout/dialog_live_wheel_detail_0", com.taldazo.venus.R.layout.dialog_live_wheel_detail);
      sKeys.put("layout/dialog_live_wheel_edit_action_0", com.taldazo.venus.R.layout.dialog_live_wheel_edit_action);
      sKeys.put("layout/dialog_live_wheel_settings_0", com.taldazo.venus.R.layout.dialog_live_wheel_settings);
      sKeys.put("layout/dialog_other_profile_0", com.taldazo.venus.R.layout.dialog_other_profile);
      sKeys.put("layout/dialog_profile_more_0", com.taldazo.venus.R.layout.dialog_profile_more);
      sKeys.put("layout/dialog_qrcode_0", com.taldazo.venus.R.layout.dialog_qrcode);
      sKeys.put("layout/dialog_search_member_0", com.taldazo.venus.R.layout.dialog_search_member);
      sKeys.put("layout/dialog_select_media_0", com.taldazo.venus.R.layout.dialog_select_media);
      sKeys.put("layout/dialog_switch_account_0", com.taldazo.venus.R.layout.dialog_switch_account);
      sKeys.put("layout/dialog_update_level_by_coins_0", com.taldazo.venus.R.layout.dialog_update_level_by_coins);
      sKeys.put("layout/dialog_welcome_recharge_bonus_0", com.taldazo.venus.R.layout.dialog_welcome_recharge_bonus);
      sKeys.put("layout/taldazo_web_activity_0", com.taldazo.venus.R.layout.taldazo_web_activity);
      sKeys.put("layout/fragment_birthday_0", com.taldazo.venus.R.layout.fragment_birthday);
      sKeys.put("layout/fragment_call_empty_0", com.taldazo.venus.R.layout.fragment_call_empty);
      sKeys.put("layout/fragment_call_interaction_0", com.taldazo.venus.R.layout.fragment_call_interaction);
      sKeys.put("layout/fragment_emoji_user_list_0", com.taldazo.venus.R.layout.fragment_emoji_user_list);
      sKeys.put("layout/fragment_full_name_0", com.taldazo.venus.R.layout.fragment_full_name);
      sKeys.put("layout/fragment_live_0", com.taldazo.venus.R.layout.fragment_live);
      sKeys.put("layout/fragment_live_audience_0", com.taldazo.venus.R.layout.fragment_live_audience);
      sKeys.put("layout/fragment_live_empty_0", com.taldazo.venus.R.layout.fragment_live_empty);
      sKeys.put("layout/fragment_live_host_empty_0", com.taldazo.venus.R.layout.fragment_live_host_empty);
      sKeys.put("layout/fragment_live_host_interaction_0", com.taldazo.venus.R.layout.fragment_live_host_interaction);
      sKeys.put("layout/fragment_live_interaction_0", com.taldazo.venus.R.layout.fragment_live_interaction);
      sKeys.put("layout/fragment_live_window_0", com.taldazo.venus.R.layout.fragment_live_window);
      sKeys.put("layout/fragment_message_0", com.taldazo.venus.R.layout.fragment_message);
      sKeys.put("layout/fragment_new_phone_cp_0", com.taldazo.venus.R.layout.fragment_new_phone_cp);
      sKeys.put("layout/fragment_not_login_0", com.taldazo.venus.R.layout.fragment_not_login);
      sKeys.put("layout/fragment_original_phone_0", com.taldazo.venus.R.layout.fragment_original_phone);
      sKeys.put("layout/fragment_phone_login_0", com.taldazo.venus.R.layout.fragment_phone_login);
      sKeys.put("layout/fragment_set_username_0", com.taldazo.venus.R.layout.fragment_set_username);
      sKeys.put("layout/fragment_simple_gif_viewer_0", com.taldazo.venus.R.layout.fragment_simple_gif_viewer);
      sKeys.put("layout/fragment_simple_profile_viewer_0", com.taldazo.venus.R.layout.fragment_simple_profile_viewer);
      sKeys.put("layout/fragment_simple_text_viewer_0", com.taldazo.venus.R.layout.fragment_simple_text_viewer);
      sKeys.put("layout/fragment_upload_portrait_0", com.taldazo.venus.R.layout.fragment_upload_portrait);
      sKeys.put("layout/fragment_verify_code_cp_phone_0", com.taldazo.venus.R.layout.fragment_verify_code_cp_phone);
      sKeys.put("layout/fragment_verify_code_phone_0", com.taldazo.venus.R.layout.fragment_verify_code_phone);
      sKeys.put("layout/fragment_verify_original_phone_0", com.taldazo.venus.R.layout.fragment_verify_original_phone);
      sKeys.put("layout/inc_emoji_reply_flexbox_layout_0", com.taldazo.venus.R.layout.inc_emoji_reply_flexbox_layout);
      sKeys.put("layout/item_add_another_account_0", com.taldazo.venus.R.layout.item_add_another_account);
      sKeys.put("layout/item_add_conversation_0", com.taldazo.venus.R.layout.item_add_conversation);
      sKeys.put("layout/item_bottom_sheet_gif_list_0", com.taldazo.venus.R.layout.item_bottom_sheet_gif_list);
      sKeys.put("layout/item_card_0", com.taldazo.venus.R.layout.item_card);
      sKeys.put("layout/item_chat_member_0", com.taldazo.venus.R.layout.item_chat_member);
      sKeys.put("layout/item_chat_wallpaper_choose_from_photos_0", com.taldazo.venus.R.layout.item_chat_wallpaper_choose_from_photos);
      sKeys.put("layout/item_chat_wallpaper_image_0", com.taldazo.venus.R.layout.item_chat_wallpaper_image);
      sKeys.put("layout/item_conversation_0", com.taldazo.venus.R.layout.item_conversation);
      sKeys.put("layout/item_conversation_tag_0", com.taldazo.venus.R.layout.item_conversation_tag);
      sKeys.put("layout/item_create_poll_option_0", com.taldazo.venus.R.layout.item_create_poll_option);
      sKeys.put("layout/item_empty_full_screen_layout_0", com.taldazo.venus.R.layout.item_empty_full_screen_layout);
      sKeys.put("layout/item_extension_user_0", com.taldazo.venus.R.layout.item_extension_user);
      sKeys.put("layout/item_friend_list_0", com.taldazo.venus.R.layout.item_friend_list);
      sKeys.put("layout/item_friend_requests_0", com.taldazo.venus.R.layout.item_friend_requests);
      sKeys.put("layout/item_go_live_with_feed_0", com.taldazo.venus.R.layout.item_go_live_with_feed);
      sKeys.put("layout/item_group_member_0", com.taldazo.venus.R.layout.item_group_member);
      sKeys.put("layout/item_group_member_header_layout_0", com.taldazo.venus.R.layout.item_group_member_header_layout);
      sKeys.put("layout/item_header_friend_list_0", com.taldazo.venus.R.layout.item_header_friend_list);
      sKeys.put("layout/item_image_0", com.taldazo.venus.R.layout.item_image);
      sKeys.put("layout/item_interested_member_list_0", com.taldazo.venus.R.layout.item_interested_member_list);
      sKeys.put("layout/item_invite_friend_header_0", com.taldazo.venus.R.layout.item_invite_friend_header);
      sKeys.put("layout/item_invite_friend_list_0", com.taldazo.venus.R.layout.item_invite_friend_list);
      sKeys.put("layout/item_live_button_0", com.taldazo.venus.R.layout.item_live_button);
      sKeys.put("layout/item_live_empty_0", com.taldazo.venus.R.layout.item_live_empty);
      sKeys.put("layout/item_live_func_menu_goal_0", com.taldazo.venus.R.layout.item_live_func_menu_goal);
      sKeys.put("layout/item_live_func_menu_poll_0", com.taldazo.venus.R.layout.item_live_func_menu_poll);
      sKeys.put("layout/item_live_interactions_activity_0", com.taldazo.venus.R.layout.item_live_interactions_activity);
      sKeys.put("layout/item_live_list_0", com.taldazo.venus.R.layout.item_live_list);
      sKeys.put("layout/item_live_list_start_0", com.taldazo.venus.R.layout.item_live_list_start);
      sKeys.put("layout/item_live_message_block_user_message_layout_0", com.taldazo.venus.R.layout.item_live_message_block_user_message_layout);
      sKeys.put("layout/item_live_message_gif_layout_0", com.taldazo.venus.R.layout.item_live_message_gif_layout);
      sKeys.put("layout/item_live_message_gift_prompt_layout_0", com.taldazo.venus.R.layout.item_live_message_gift_prompt_layout);
      sKeys.put("layout/item_live_message_image_me_layout_0", com.taldazo.venus.R.layout.item_live_message_image_me_layout);
      sKeys.put("layout/item_live_message_image_recipient_layout_0", com.taldazo.venus.R.layout.item_live_message_image_recipient_layout);
      sKeys.put("layout/item_live_message_important_prompt_layout_0", com.taldazo.venus.R.layout.item_live_message_important_prompt_layout);
      sKeys.put("layout/item_live_message_live_prompt_layout_0", com.taldazo.venus.R.layout.item_live_message_live_prompt_layout);
      sKeys.put("layout/item_live_message_me_layout_0", com.taldazo.venus.R.layout.item_live_message_me_layout);
      sKeys.put("layout/item_live_message_not_support_layout_0", com.taldazo.venus.R.layout.item_live_message_not_support_layout);
      sKeys.put("layout/item_live_message_prompt_layout_0", com.taldazo.venus.R.layout.item_live_message_prompt_layout);
      sKeys.put("layout/item_live_message_recharge_prompt_layout_0", com.taldazo.venus.R.layout.item_live_message_recharge_prompt_layout);
      sKeys.put("layout/item_live_message_recipient_layout_0", com.taldazo.venus.R.layout.item_live_message_recipient_layout);
      sKeys.put("layout/item_live_message_reply_layout_0", com.taldazo.venus.R.layout.item_live_message_reply_layout);
      sKeys.put("layout/item_live_message_video_me_layout_0", com.taldazo.venus.R.layout.item_live_message_video_me_layout);
      sKeys.put("layout/item_live_message_video_recipient_layout_0", com.taldazo.venus.R.layout.item_live_message_video_recipient_layout);
      sKeys.put("layout/item_live_toy_list_0", com.taldazo.venus.R.layout.item_live_toy_list);
      sKeys.put("layout/item_live_toy_progress_list_0", com.taldazo.venus.R.layout.item_live_toy_progress_list);
      sKeys.put("layout/item_live_viewer_contribution_list_divider_0", com.taldazo.venus.R.layout.item_live_viewer_contribution_list_divider);
      sKeys.put("layout/item_live_viewer_divider_0", com.taldazo.venus.R.layout.item_live_viewer_divider);
      sKeys.put("layout/item_live_viewer_feed_0", com.taldazo.venus.R.layout.item_live_viewer_feed);
      sKeys.put("layout/item_live_viewer_host_moderator_feed_0", com.taldazo.venus.R.layout.item_live_viewer_host_moderator_feed);
      sKeys.put("layout/item_member_0", com.taldazo.venus.R.layout.item_member);
      sKeys.put("layout/item_mention_everyone_0", com.taldazo.venus.R.layout.item_mention_everyone);
      sKeys.put("layout/item_mention_moderators_0", com.taldazo.venus.R.layout.item_mention_moderators);
      sKeys.put("layout/item_mention_search_0", com.taldazo.venus.R.layout.item_mention_search);
      sKeys.put("layout/item_message_block_user_message_layout_0", com.taldazo.venus.R.layout.item_message_block_user_message_layout);
      sKeys.put("layout/item_message_call_invite_0", com.taldazo.venus.R.layout.item_message_call_invite);
      sKeys.put("layout/item_message_emoji_0", com.taldazo.venus.R.layout.item_message_emoji);
      sKeys.put("layout/item_message_footer_layout_0", com.taldazo.venus.R.layout.item_message_footer_layout);
      sKeys.put("layout/item_message_gif_layout_0", com.taldazo.venus.R.layout.item_message_gif_layout);
      sKeys.put("layout/item_message_gift_prompt_layout_0", com.taldazo.venus.R.layout.item_message_gift_prompt_layout);
      sKeys.put("layout/item_message_group_first_message_layout_0", com.taldazo.venus.R.layout.item_message_group_first_message_layout);
      sKeys.put("layout/item_message_image_layout_0", com.taldazo.venus.R.layout.item_message_image_layout);
      sKeys.put("layout/item_message_image_recipient_layout_0", com.taldazo.venus.R.layout.item_message_image_recipient_layout);
      sKeys.put("layout/item_message_important_prompt_layout_0", com.taldazo.venus.R.layout.item_message_important_prompt_layout);
      sKeys.put("layout/item_message_layout_0", com.taldazo.venus.R.layout.item_message_layout);
      sKeys.put("layout/item_message_live_prompt_layout_0", com.taldazo.venus.R.layout.item_message_live_prompt_layout);
      sKeys.put("layout/item_message_lock_image_layout_0", com.taldazo.venus.R.layout.item_message_lock_image_layout);
      sKeys.put("layout/item_message_lock_video_layout_0", com.taldazo.venus.R.layout.item_message_lock_video_layout);
      sKeys.put("layout/item_message_menu_0", com.taldazo.venus.R.layout.item_message_menu);
      sKeys.put("layout/item_message_menu_emoji_0", com.taldazo.venus.R.layout.item_message_menu_emoji);
      sKeys.put("layout/item_message_new_message_0", com.taldazo.venus.R.layout.item_message_new_message);
      sKeys.put("layout/item_message_not_support_layout_0", com.taldazo.venus.R.layout.item_message_not_support_layout);
      sKeys.put("layout/item_message_poll_created_0", com.taldazo.venus.R.layout.item_message_poll_created);
      sKeys.put("layout/item_message_poll_end_0", com.taldazo.venus.R.layout.item_message_poll_end);
      sKeys.put("layout/item_message_prompt_layout_0", com.taldazo.venus.R.layout.item_message_prompt_layout);
      sKeys.put("layout/item_message_recharge_prompt_layout_0", com.taldazo.venus.R.layout.item_message_recharge_prompt_layout);
      sKeys.put("layout/item_message_recipient_layout_0", com.taldazo.venus.R.layout.item_message_recipient_layout);
      sKeys.put("layout/item_message_time_layout_0", com.taldazo.venus.R.layout.item_message_time_layout);
      sKeys.put("layout/item_message_video_layout_0", com.taldazo.venus.R.layout.item_message_video_layout);
      sKeys.put("layout/item_message_video_recipient_layout_0", com.taldazo.venus.R.layout.item_message_video_recipient_layout);
      sKeys.put("layout/item_mission_gift_received_0", com.taldazo.venus.R.layout.item_mission_gift_received);
      sKeys.put("layout/item_note_list_0", com.taldazo.venus.R.layout.item_note_list);
      sKeys.put("layout/item_other_website_0", com.taldazo.venus.R.layout.item_other_website);
      sKeys.put("layout/item_poll_vote_detail_0", com.taldazo.venus.R.layout.item_poll_vote_detail);
      sKeys.put("layout/item_profile_footer_0", com.taldazo.venus.R.layout.item_profile_footer);
      sKeys.put("layout/item_profile_switch_account_0", com.taldazo.venus.R.layout.item_profile_switch_account);
      sKeys.put("layout/item_recent_conversation_0", com.taldazo.venus.R.layout.item_recent_conversation);
      sKeys.put("layout/item_recharge_0", com.taldazo.venus.R.layout.item_recharge);
      sKeys.put("layout/item_recommend_0", com.taldazo.venus.R.layout.item_recommend);
      sKeys.put("layout/item_search_chat_0", com.taldazo.venus.R.layout.item_search_chat);
      sKeys.put("layout/item_select_friend_list_0", com.taldazo.venus.R.layout.item_select_friend_list);
      sKeys.put("layout/item_select_group_category_0", com.taldazo.venus.R.layout.item_select_group_category);
      sKeys.put("layout/item_top_event_disable_send_0", com.taldazo.venus.R.layout.item_top_event_disable_send);
      sKeys.put("layout/item_top_event_event_0", com.taldazo.venus.R.layout.item_top_event_event);
      sKeys.put("layout/item_top_event_goal_0", com.taldazo.venus.R.layout.item_top_event_goal);
      sKeys.put("layout/item_top_event_live_watch_0", com.taldazo.venus.R.layout.item_top_event_live_watch);
      sKeys.put("layout/item_top_event_pin_message_0", com.taldazo.venus.R.layout.item_top_event_pin_message);
      sKeys.put("layout/item_top_event_poll_0", com.taldazo.venus.R.layout.item_top_event_poll);
      sKeys.put("layout/item_website_0", com.taldazo.venus.R.layout.item_website);
      sKeys.put("layout/item_website_list_0", com.taldazo.venus.R.layout.item_website_list);
      sKeys.put("layout/item_wheel_action_0", com.taldazo.venus.R.layout.item_wheel_action);
      sKeys.put("layout/item_wheel_action_header_0", com.taldazo.venus.R.layout.item_wheel_action_header);
      sKeys.put("layout/item_wheel_edit_custom_action_0", com.taldazo.venus.R.layout.item_wheel_edit_custom_action);
      sKeys.put("layout/layout_refresh_footer_0", com.taldazo.venus.R.layout.layout_refresh_footer);
      sKeys.put("layout/left_menu_0", com.taldazo.venus.R.layout.left_menu);
      sKeys.put("layout/live_coins_dialog_0", com.taldazo.venus.R.layout.live_coins_dialog);
      sKeys.put("layout/main_activity_0", com.taldazo.venus.R.layout.main_activity);
      sKeys.put("layout/me_profile_0", com.taldazo.venus.R.layout.me_profile);
      sKeys.put("layout/network_state_item_0", com.taldazo.venus.R.layout.network_state_item);
      sKeys.put("layout/record_activity_0", com.taldazo.venus.R.layout.record_activity);
      // This is the last of the 194 keys. A layout added to the other tables needs a matching key
      // here for getLayoutId to find it.
      sKeys.put("layout/splash_activity_0", com.taldazo.venus.R.layout.splash_activity);
    }
  }
}
