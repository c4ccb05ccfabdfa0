/*
 * Supplies data binding adapters that turn bound values into view state: visibility, sizes and
 * margins, avatars and media loaded through Glide or Fresco, and formatted names, numbers and
 * times. The media adapters share two private helpers that prefer a local file, while it still
 * exists, over the url or cover in the message payload, which is parsed with
 * MessageEntity.Payload.fromJson. Adapters that take a nullable message return early without
 * touching the view when the message is null.
 */
package com.taldazo.venus.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.taldazo.venus.R
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.LivePackageData
import java.io.File
import java.util.Locale

/*
 * Data binding adapters used by the generated *BindingImpl classes (as BindingAdaptersKt.x) and,
 * for the role and level icons, directly by screens.
 */

// ---------------------------------------------------------------- visibility and layout

@BindingAdapter("visible")
fun setVisible(view: View, visible: Boolean) {
    // GONE also frees the view's space in the layout, while setInvisible below keeps that space.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("invisible")
fun setInvisible(view: View, invisible: Boolean) {
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("layoutWidth")
fun setLayoutWidth(view: View, width: Int) {
    // A view without layout params is left unchanged. Reassigning the params makes the view lay
    // out again at the new size.
    view.layoutParams?.let {
        it.width = width
        view.layoutParams = it
    }
}

@BindingAdapter("layoutHeight")
fun setLayoutHeight(view: View, height: Int) {
    view.layoutParams?.let {
        it.height = height
        view.layoutParams = it
    }
}

/**
 * Only params that carry margins are changed, and other views stay as they are. Reassigning the
 * params requests a new layout.
 */
private fun View.updateMargins(update: ViewGroup.MarginLayoutParams.() -> Unit) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.update()
        layoutParams = it
    }
}

@BindingAdapter("startMargin")
fun setStartMargin(view: View, margin: Int) = view.updateMargins { marginStart = margin }

@BindingAdapter("endMargin")
fun setEndMargin(view: View, margin: Int) = view.updateMargins { marginEnd = margin }

@BindingAdapter("topMargin")
fun setTopMargin(view: View, margin: Int) = view.updateMargins { topMargin = margin }

@BindingAdapter("bottomMargin")
fun setBottomMargin(view: View, margin: Int) = view.updateMargins { bottomMargin = margin }

// ---------------------------------------------------------------- avatars

/** Round avatar from url; the default avatar while loading or without one. */
@BindingAdapter("avatar")
fun setImageViewAvatar(view: ImageView, url: String?) {
    Glide.with(view).load(url)
        .apply(RequestOptions.circleCropTransform())
        .placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar)
        .into(view)
}

/** Avatar from url with rounded corners of corner pixels. */
@BindingAdapter("avatar", "avatarCorner")
fun setImageViewAvatarWithCorner(view: ImageView, url: String?, corner: Int) {
    // The corner is raised to at least 1 because Glide's RoundedCorners rejects a radius of 0 or
    // less. CenterCrop runs first, so the corners round the cropped picture.
    Glide.with(view).load(url)
        .transform(CenterCrop(), RoundedCorners(corner.coerceAtLeast(1)))
        .placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar)
        .into(view)
}

/** Round 36dp portrait from url. */
@BindingAdapter("portrait36")
fun setImageViewPortrait36(view: ImageView, url: String?) {
    // The image loads at a fixed 36dp in pixels whatever the view's size, for example 108 x 108 at
    // density 3.
    val size = (36 * view.resources.displayMetrics.density).toInt()
    Glide.with(view).load(url)
        .apply(RequestOptions.circleCropTransform())
        .override(size, size)
        .placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar)
        .into(view)
}

/** Avatar from url for views that round themselves. */
@BindingAdapter("roundAvatar")
fun setRoundImageViewAvatar(view: ImageView, url: String?) {
    Glide.with(view).load(url)
        .placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar)
        .into(view)
}

@BindingAdapter("frescoAvatar")
fun setFrescoAvatarImageUri(view: SimpleDraweeView, url: String?) {
    view.setImageURI(url)
}

// ---------------------------------------------------------------- user info

/** The username with its "@" prefix; empty without one. */
@BindingAdapter("userName")
fun setUserName(view: TextView, username: String?) {
    // For example, "user1" shows "@user1". Both null and "" show nothing rather than a lone "@".
    view.text = if (username.isNullOrEmpty()) "" else "@$username"
}

/**
 * The badge of a member: owner (role 1), moderator (2) or admin (3) first, else performer, else
 * new gifter; hidden when none applies (the profile sheet makes admins 3 and moderators 2).
 */
@BindingAdapter("userRole", "isPerformer", "isNewGifter")
fun setUserRoleIcon(view: ImageView, role: Int?, isPerformer: Boolean, isNewGifter: Boolean) {
    // The role is checked before the flags, so a moderator who is also a performer shows the
    // moderator badge. A null role falls through to the flags.
    val icon = when {
        role == 1 -> R.drawable.ic_role_owner
        role == 2 -> R.drawable.ic_role_moderator
        role == 3 -> R.drawable.ic_role_admin
        isPerformer -> R.drawable.ic_role_performer
        isNewGifter -> R.drawable.ic_role_new_gifter
        else -> 0
    }
    // Resource id 0 stands for no badge: the image is cleared and the view takes no space.
    if (icon == 0) {
        view.setImageDrawable(null)
        view.visibility = View.GONE
    } else {
        view.setImageResource(icon)
        view.visibility = View.VISIBLE
    }
}

/**
 * This extension would compile to the same JVM signature as the adapter above, so JvmName gives it
 * another name. It only forwards to that adapter.
 */
@JvmName("setUserRoleIconOn")
fun ImageView.setUserRoleIcon(role: Int?, isPerformer: Boolean, isNewGifter: Boolean) =
    setUserRoleIcon(this, role, isPerformer, isNewGifter)

/** The icon of a user level, from the level icons the server lists (VenusLevelData). */
@BindingAdapter("levelIcon")
fun ImageView.setLevelIcon(level: Int) {
    // levelImageMap is keyed by level. A missing entry, or a level of 0 or below, clears the icon
    // instead of loading one.
    val url = VenusLevelData.levelImageMap[level]
    if (level <= 0 || url.isNullOrEmpty()) {
        setImageDrawable(null)
    } else {
        Glide.with(this).load(url).into(this)
    }
}

// ---------------------------------------------------------------- numbers and times

@BindingAdapter("thousand")
fun formatThousand(view: TextView, value: Long?) {
    // A null count is formatted as 0.
    view.text = VenusNumberFormatter.formatThousand(value ?: 0L)
}

@BindingAdapter("longText")
fun setLongText(view: TextView, value: Long) {
    view.text = value.toString()
}

/** The number of messages hidden here (from blocked users); hidden when there are none. */
@BindingAdapter("blockCount")
fun setBlockCount(view: TextView, count: Int) {
    // The text is set even for 0, but the view is hidden in that case.
    view.text = count.toString()
    view.visibility = if (count > 0) View.VISIBLE else View.GONE
}

/** The time of a message time token (milliseconds x 10000). */
@BindingAdapter("messageTime")
fun formatMessageTime(view: TextView, timestamp: Long?) {
    // Null, zero and negative tokens show empty text instead of being formatted.
    view.text = if (timestamp == null || timestamp <= 0) "" else TimeUtils.formatMessageTime(timestamp)
}

/** A viewer's place in the gift ranking, "-" for viewers who have not sent a gift. */
@BindingAdapter("ranking", "hasTipped")
fun formatLiveViewersRanking(view: TextView, ranking: Int?, hasTipped: Boolean?) {
    // The rank shows only when hasTipped is true and the rank is positive. A null value, false or
    // a rank of 0 all give "-".
    view.text = if (hasTipped == true && ranking != null && ranking > 0) ranking.toString() else "-"
}

/** The price of a coin package, e.g. "$4.99". */
@BindingAdapter("costText")
fun liveRechargeItemCostText(view: TextView, livePackage: LivePackageData?) {
    // Locale.US keeps a decimal point whatever the device language, and the price is rounded to
    // two places.
    view.text = if (livePackage == null) "" else String.format(Locale.US, "$%.2f", livePackage.price)
}

/** The length of a video message (the payload's length, in milliseconds) as "m:ss". */
@BindingAdapter("videoLength")
fun formatVideoLength(view: TextView, message: MessageEntityWithUser?) {
    // A null message, a payload that does not parse, or a missing length all count as 0 s. For
    // example, a length of 125000 gives 125 s and "2:05", and 59999 gives 59 s by integer division
    // and "0:59".
    val seconds = (message?.let { MessageEntity.Payload.fromJson(it.payload)?.length }?.toLong() ?: 0L) / 1000
    view.text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
}

// ---------------------------------------------------------------- message media

/** The local file of a sent media message when it is still there, else its url. */
private fun MessageEntityWithUser.mediaSource(remote: String?): Any? {
    // A File is returned only for a non-empty path whose file still exists. Otherwise the given
    // remote value is returned, which may be null. Glide and the Fresco adapters below accept
    // either type.
    localResPath?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { return File(it) }
    return remote
}

private fun MessageEntityWithUser.coverSource(): Any? {
    // The local thumbnail comes first. After it come the payload's cover and then its thumbnail,
    // and the result is null when the payload does not parse.
    localThumbnail?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { return File(it) }
    val payload = MessageEntity.Payload.fromJson(payload)
    return payload?.cover ?: payload?.thumbnail
}

@BindingAdapter("messageImage")
fun setMessageImageCover(view: ImageView, message: MessageEntityWithUser?) {
    message ?: return
    val payload = MessageEntity.Payload.fromJson(message.payload)
    // The payload thumbnail is preferred over its full url, and a local file of the message beats
    // both.
    Glide.with(view).load(message.mediaSource(payload?.thumbnail ?: payload?.url)).into(view)
}

/** The blurred cover of a locked (paid) media message. */
@BindingAdapter("messageImageBlur")
fun setMessageImageBlurCover(view: ImageView, message: MessageEntityWithUser?) {
    message ?: return
    val payload = MessageEntity.Payload.fromJson(message.payload)
    // Types 4 and 39 take their picture from coverSource: the local thumbnail, then the cover,
    // then the thumbnail. Other types use the payload thumbnail or url and never a local file.
    val source = if (message.type == 4 || message.type == 39) message.coverSource() else payload?.thumbnail ?: payload?.url
    // Sampling 8 shrinks the picture to an eighth per side before the radius-25 blur. The blur
    // therefore spans a large share of the picture and works on far fewer pixels.
    Glide.with(view).load(source)
        .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
        .into(view)
}

@BindingAdapter("messageVideo")
fun setMessageVideoImage(view: ImageView, message: MessageEntityWithUser?) {
    message ?: return
    Glide.with(view).load(message.coverSource()).into(view)
}

/** A GIF message, animated. */
@BindingAdapter("videoGif")
fun setVideoGif(view: ImageView, message: MessageEntityWithUser?) {
    message ?: return
    val payload = MessageEntity.Payload.fromJson(message.payload)
    // asGif makes Glide decode the source as an animated GIF. A local file of the message is
    // preferred over the payload url.
    Glide.with(view).asGif().load(message.mediaSource(payload?.url)).into(view)
}

@BindingAdapter("frescoMessageImage")
fun setFrescoMessageImageImage(view: SimpleDraweeView, message: MessageEntityWithUser?) {
    message ?: return
    val payload = MessageEntity.Payload.fromJson(message.payload)
    // A File is converted to a file Uri for Fresco and a remote source is passed as a string. Null
    // clears the image, and the cast selects the String overload for it.
    when (val source = message.mediaSource(payload?.thumbnail ?: payload?.url)) {
        is File -> view.setImageURI(android.net.Uri.fromFile(source), null)
        is String -> view.setImageURI(source)
        else -> view.setImageURI(null as String?)
    }
}

@BindingAdapter("frescoMessageVideo")
fun setFrescoMessageVideoImage(view: SimpleDraweeView, message: MessageEntityWithUser?) {
    message ?: return
    // This uses the same dispatch as the image adapter above, with the picture chosen by
    // coverSource.
    when (val source = message.coverSource()) {
        is File -> view.setImageURI(android.net.Uri.fromFile(source), null)
        is String -> view.setImageURI(source)
        else -> view.setImageURI(null as String?)
    }
}
