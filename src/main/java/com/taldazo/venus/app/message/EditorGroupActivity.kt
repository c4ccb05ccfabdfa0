/*
 * Lets the user edit the name, description and avatar of the group held in
 * RecentConversation.conversationsEntity. initData fills the fields from that entity, installs
 * input filters and text watchers that keep the "count/max" labels and their colors current, and
 * wires the save button to GroupDetailViewModel.updateGroupInfo. An avatar comes from a dialog
 * that asks for permissions and then opens PictureSelector's camera or gallery with a square crop;
 * the cropped file path is kept until the next save. isSaving stops repeated save taps until the
 * view model reports an error, and a successful result posts EditGroupEvent and leaves the screen.
 */
package com.taldazo.venus.app.message

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityEditorGroupBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.EditGroupEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.GlideEngine
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.requestCameraForPicPermission
import com.taldazo.venus.utils.requestStoragePermission
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

import splitties.resources.color

import timber.log.Timber

class EditorGroupActivity : BaseActivity<GroupDetailViewModel, ActivityEditorGroupBinding>() {

  /**
   * Read once in initData; it supplies the prefilled values and is also the baseline the save
   * handler compares against to detect "nothing changed".
   */
  private lateinit var conversationsEntity: ConversationsEntity
  /**
   * Set true once a save passes the blank-name check; only errorInfo sets it back to false,
   * because both the success path and the no-change path leave the screen.
   */
  private var isSaving: Boolean = false
  /**
   * Empty means no new avatar was chosen in this session, which the save handler turns into a null
   * avatar argument.
   */
  private var groupProfilePath = ""

  // Drops line breaks and collapses double spaces in the typed input
  private val mInputFilter = InputFilter { source, start, end, dest, dstart, dend ->
    Timber.d("source: $source start: $start end: $end dest: $dest dstart: $dstart dend: $dend")
    // Only the inserted text is checked, so a paste of "a\n  b" becomes "a  b" and then "a b";
    // returning null accepts the typed text unchanged.
    if (source.contains("\n") || source.contains("  ")) {
      return@InputFilter source.toString().replace("\n", "").replace("  ", " ");
    }
    return@InputFilter null
  }

  /**
   * The filters are installed after setText, so the prefilled name and description are not run
   * through them.
   */
  override fun initData(savedInstanceState: Bundle?) {
    screenName = this::class.java.simpleName
    BarUtils.setStatusBarLightMode(this, false)
    // The lateinit field is assigned here, so everything below needs
    // RecentConversation.conversationsEntity to already hold the group being edited.
    conversationsEntity = RecentConversation.conversationsEntity

    Glide.with(this)
      .load(conversationsEntity.recipientPortrait)
      .error(R.drawable.ic_default_avatar)
      .into(findViewById<RoundImageView>(R.id.groupProfile))

    // With no announcement the description field and its counter keep their layout defaults.
    if (!conversationsEntity.announcement.isNullOrEmpty()) {
      findViewById<EditText>(R.id.groupDescription).setText(conversationsEntity.announcement)
      // For example, a 12-character announcement shows "12/500".
      findViewById<TextView>(R.id.descriptionMaxLength).text =
        "${conversationsEntity.announcement?.length}/$MAX_LENGTH_GROUP_DESCRIPTION"
    }

    findViewById<EditText>(R.id.editGroupName).setText(conversationsEntity.recipientName)
    findViewById<TextView>(R.id.groupNameMaxLength).text =
      "${conversationsEntity.recipientName.length}/$MAX_LENGTH_GROUP_NAME"
    findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
    findViewById<ImageView>(R.id.imageSelector).setOnClickListener { selectImageDialog() }
    findViewById<RoundImageView>(R.id.groupProfile).setOnClickListener { selectImageDialog() }
    // Tapping the background hides the keyboard for whichever of the two fields has it.
    findViewById<ConstraintLayout>(R.id.constraintLayout10).setOnClickListener{
      hideKeyboard(findViewById<EditText>(R.id.editGroupName))
      hideKeyboard(findViewById<EditText>(R.id.groupDescription))
    }

    // Filters run in array order: line breaks and double spaces are cleaned first, then
    // MyLengthFilter applies the 30 limit; its callback formats the value it receives into the
    // toast text and turns the counter red.
    findViewById<EditText>(R.id.editGroupName).filters = arrayOf(mInputFilter, MyLengthFilter(MAX_LENGTH_GROUP_NAME) {
      commonToast(this, getString(R.string.fb_text_up_to, it.toString()))
      findViewById<TextView>(R.id.groupNameMaxLength)
        .setTextColor(findViewById<TextView>(R.id.groupNameMaxLength).context.color(R.color.fb_error_red))
    })

    // Only a length filter here, so the description may keep line breaks and repeated spaces.
    findViewById<EditText>(R.id.groupDescription).filters =
      arrayOf(MyLengthFilter(MAX_LENGTH_GROUP_DESCRIPTION) {
        commonToast(this, getString(R.string.fb_text_up_to, it.toString()))
        findViewById<TextView>(R.id.descriptionMaxLength)
          .setTextColor(
            findViewById<TextView>(R.id.descriptionMaxLength).context.color(R.color.fb_error_red)
          )
      })
    viewModel.apply {
      // Any emission is treated as success: the toast is shown, listeners are notified through
      // EditGroupEvent, and the screen closes.
      groupDetailInfo.observe(this@EditorGroupActivity) {
        commonToast(this@EditorGroupActivity, R.string.fb_saved)
        EditGroupEvent.postEditGroup(Any())
        onBackPressed()
      }

      loadingStatsLiveData.observe(this@EditorGroupActivity) { it: StatusEvent ->
        findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility =
          if (it == StatusEvent.LOADING) View.VISIBLE else View.GONE
      }

      // Shows the message in the pair's second element and clears isSaving so the user can tap
      // save again.
      errorInfo.observe(this@EditorGroupActivity) {
        commonToast(this@EditorGroupActivity, it.second)
        isSaving = false
      }
    }

    findViewById<TextView>(R.id.save).setOnClickListener {
      if (isSaving) {
        return@setOnClickListener
      }
      // Trimmed length, so a name made only of spaces ignores the tap without a toast.
      val length = findViewById<EditText>(R.id.editGroupName).text.toString().trim().length

      if (length <= 0) {
        return@setOnClickListener
      }
      // Set before the no-change check, which leaves the screen anyway.
      isSaving = true
      // Raw text is compared with the entity values; when announcement is null the empty
      // description text "" does not equal it, so an untouched group with no announcement still
      // goes to updateGroupInfo.
      if (groupProfilePath.isEmpty()
        && findViewById<EditText>(R.id.editGroupName).text.toString() == conversationsEntity.recipientName
        && findViewById<EditText>(R.id.groupDescription).text.toString() == conversationsEntity.announcement
      ) {
        commonToast(this, R.string.fb_saved)
        onBackPressed()
        return@setOnClickListener
      }
      // The name goes through Utils.removeSpaceAtEnd, the avatar is null unless one was picked,
      // the description is sent as typed, and the last argument is always null.
      viewModel.updateGroupInfo(
        conversationsEntity.conversationId,
        if (findViewById<EditText>(R.id.editGroupName).text.toString().isEmpty()) {
          null
        } else {
          Utils.removeSpaceAtEnd(findViewById<EditText>(R.id.editGroupName).text.toString())
        },
        if (groupProfilePath.isEmpty()) {
          null
        } else {
          groupProfilePath
        },
        findViewById<EditText>(R.id.groupDescription).text.toString(),
        null
      )
    }
    // Above 30 the counter turns red and below 30 gray; at exactly 30 neither branch runs and the
    // current color stays, so after the filter has turned it red it stays red at 30 and turns gray
    // at 29.
    findViewById<EditText>(R.id.editGroupName).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        if (p0.toString().length > MAX_LENGTH_GROUP_NAME) {
          findViewById<TextView>(R.id.groupNameMaxLength)
            .setTextColor(
              findViewById<TextView>(R.id.groupNameMaxLength).context.color(
                R.color.fb_error_red
              )
            )
        } else if (p0.toString().length < MAX_LENGTH_GROUP_NAME) {
          findViewById<TextView>(R.id.groupNameMaxLength)
            .setTextColor(
              findViewById<TextView>(R.id.groupNameMaxLength).context.color(
                R.color.text_gray_color
              )
            )
        }
        // Uses the untrimmed length, so trailing spaces count toward "n/30".
        findViewById<TextView>(R.id.groupNameMaxLength).text = "${p0.toString().length}/$MAX_LENGTH_GROUP_NAME"
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }
    })
    // Same counter logic for the description against its 500 limit.
    findViewById<EditText>(R.id.groupDescription).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        if (p0.toString().length > MAX_LENGTH_GROUP_DESCRIPTION) {
          findViewById<TextView>(R.id.descriptionMaxLength)
            .setTextColor(
              findViewById<TextView>(R.id.descriptionMaxLength).context.color(
                R.color.fb_error_red
              )
            )
        } else if (p0.toString().length < MAX_LENGTH_GROUP_DESCRIPTION) {
          findViewById<TextView>(R.id.descriptionMaxLength)
            .setTextColor(
              findViewById<TextView>(R.id.descriptionMaxLength).context.color(
                R.color.text_gray_color
              )
            )
        }
        findViewById<TextView>(R.id.descriptionMaxLength).text = "${p0.toString().length}/$MAX_LENGTH_GROUP_DESCRIPTION"
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }
    })
  }

  /**
   * Both items are bold; item 0 asks for camera permission and then storage permission before
   * opening the camera, item 1 asks only for storage permission, and Cancel just closes the
   * dialog.
   */
  private fun selectImageDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setNegativeButton(getString(R.string.fb_cancel), null)
    val takePic = SpannableString(getString(R.string.fb_select_image_take))
    takePic.setSpan(StyleSpan(Typeface.BOLD), 0, takePic.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val gallery = SpannableString(getString(R.string.fb_select_image_from_gallery))
    gallery.setSpan(StyleSpan(Typeface.BOLD), 0, gallery.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    val items = arrayOf(takePic, gallery)
    builder.setItems(items) { dialogInterface, i ->
      if (i == 0) {
        requestCameraForPicPermission {
          requestStoragePermission({
            openCamera()
          })
        }
      } else if (i == 1) {
        requestStoragePermission({
          goPickAndCrop()
        })
      }
    }
    builder.create().show()
  }

  /**
   * Takes a photo and crops it to a 1:1 square of 500 by 500 before returning.
   */
  private fun openCamera() {
    PictureSelector.create(this)
      .openCamera(PictureMimeType.ofImage())
      .imageEngine(GlideEngine.createGlideEngine())
      .isEnableCrop(true)
      .withAspectRatio(1, 1)
      .cropImageWideHigh(500, 500)
      .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
          // Only a cropped result is used; an empty result, a missing cutPath or onCancel leaves
          // the preview and any earlier path unchanged.
          if (!result.isNullOrEmpty() && result[0].cutPath != null) {
            Glide.with(this@EditorGroupActivity)
              .load(result[0].cutPath)
              .error(R.drawable.ic_default_avatar)
              .into(findViewById<RoundImageView>(R.id.groupProfile))

            // Stored for the next save and shown as the preview right away.
            groupProfilePath = result[0].cutPath
          }
        }

        override fun onCancel() {
        }

        override fun onSwitch(isSwitch: Int) {
        }
      })
  }

  /**
   * Opens the gallery for a single image, returns as soon as one is chosen, forces portrait, hides
   * the camera tile and applies the same 500 by 500 square crop.
   */
  private fun goPickAndCrop() {
    PictureSelector.create(this)
      .openGallery(PictureMimeType.ofImage())
      .imageEngine(GlideEngine.createGlideEngine())
      .selectionMode(PictureConfig.SINGLE)
      .isSingleDirectReturn(true)
      .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
      .isCamera(false)
      .isEnableCrop(true)
      .withAspectRatio(1, 1)
      .cropImageWideHigh(500, 500)
      .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
          if (!result.isNullOrEmpty() && result[0].cutPath != null) {
            Glide.with(this@EditorGroupActivity)
              .load(result[0].cutPath)
              .error(R.drawable.ic_default_avatar)
              .into(findViewById<RoundImageView>(R.id.groupProfile))

            // Replaces any avatar picked earlier, so the last pick before save is the one sent.
            groupProfilePath = result[0].cutPath
          }
        }

        override fun onCancel() {
        }

        override fun onSwitch(isSwitch: Int) {
        }
      })
  }

  companion object {
    /**
     * Used by the name's length filter, its text watcher and its counter label.
     */
    private const val MAX_LENGTH_GROUP_NAME = 30
    /**
     * Same roles for the description.
     */
    private const val MAX_LENGTH_GROUP_DESCRIPTION = 500
  }

  /**
   * Gets the view model from getActivityViewModel; its LiveData is observed in initData.
   */
  override fun initViewModel(): GroupDetailViewModel {
    return getActivityViewModel(GroupDetailViewModel::class.java)
  }

  override fun getDataBindingConfig(): DataBindingConfig {
    // Binds activity_editor_group to this view model.
    return DataBindingConfig(R.layout.activity_editor_group, viewModel)
  }
}
