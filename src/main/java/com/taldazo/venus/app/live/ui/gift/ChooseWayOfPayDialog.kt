/*
 * Shows a bottom popup where the user picks how to pay: saved cards, an optional Google in-app
 * purchase row and a row for linking a new card, stacked in one list. initData builds one adapter
 * per kind of row, attaches observers to the view model and the event bus, and then asks for the
 * card list. Tapping a card that is not the default asks the view model to make it the default,
 * and the result observer marks that card and reports its id through onChooseCard. The card click
 * handler and the result observer share paymentKeyId and isCardChoosing, so a tap must come before
 * the result it waits for. Tapping the Google row opens a warning dialog whose continue button
 * calls onChooseIAP and closes this popup.
 */
package com.taldazo.venus.app.live.ui.gift

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemCardBinding
import com.taldazo.venus.model.AppInitData
import com.taldazo.venus.model.CardInfo
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.gotoBindCard
import com.taldazo.venus.utils.XLogManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class ChooseWayOfPayDialog(
    context: Context,
    var iap:Boolean,
    val position: String?,
    val onChooseCard: (String) -> Unit,
    val onChooseIAP: () -> Unit
) : VenusBottomPopup<ChooseWayOfPayViewModel>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_way_of_pay
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // A null appFeature also passes this check, so the secure flag is set unless ISINT is
        // exactly 1.
        if(VenusApp.appInstance.appFeature?.ISINT != 1){
            //block screenshots and screen recording
            hostWindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        screenName = javaClass.simpleName
        // The view model comes from the application-level provider (see initViewModel), so one
        // instance is shared across openings of this popup; reset runs before any observer is
        // attached.
        viewModel.reset()

        // isCardChoosing drops further taps while a switch is pending. If the tapped card is
        // already the default, the flag is cleared at once and onChooseCard is not called.
        cardListAdapter = CardListAdapter(emptyList(), ""){ cardInfo:CardInfo, _:Int ->
            if(!isCardChoosing){
                isCardChoosing = true
                paymentKeyId = cardInfo.paymentKeyId
                if(cardInfo.default != 1){
                    // This lambda only handles failure: it shows the message, hides the loader and
                    // clears the flag. On success the flag is cleared by the defaultPaymentData
                    // observer.
                    viewModel.setDefaultPaymentMethod(cardInfo.paymentKeyId){
                        commonToast(it)
                        findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
                        isCardChoosing = false
                    }
                }else{
                    isCardChoosing = false
                }
            }
        }

        // The click only acts while iapEnable is true. The row is also only added to the list when
        // iapEnable is true when the adapter is built.
        googleIAPAdapter = GoogleIAPAdapter(iap){
            if(iapEnable){
                showRechargeFailDialog()
            }
        }

        // screenName is passed to the bind flow, and cardSuccessObserver only reacts to events
        // whose payload equals that name.
        linkCardAdapter = LinkCardAdapter(""){
            context?.let {
                it.gotoBindCard(screenName, "")
            }
        }

        // Bound to this popup's lifecycle, so these observers end with the popup.
        viewModel.paymentInfoData.observe(this){
            // The whole list and bonus text are replaced together, so a full notifyDataSetChanged
            // is used. The loader is hidden here on success.
            cardListAdapter.list = it.creditCards
            cardListAdapter.bonusRat = it.bonusRat
            cardListAdapter.notifyDataSetChanged()

            linkCardAdapter.bonusRat = it.bonusRat
            linkCardAdapter.notifyDataSetChanged()
            findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
        }

        // toList copies the list but not the CardInfo objects, so the default flags change on the
        // same items. For example, with cards A (default) and B, and B tapped, A becomes 0, B
        // becomes 1, and onChooseCard receives B's id.
        viewModel.defaultPaymentData.observe(this){
            isCardChoosing = false
            commonToast(R.string.fb_pay_way_choose_switch_card)
            val cards = cardListAdapter.list.toList()
            cards.forEach { c ->
                if(c.paymentKeyId != paymentKeyId && c.default == 1){
                    c.default = 0
                }
                if(c.paymentKeyId == paymentKeyId){
                    c.default = 1
                }
            }

            cardListAdapter.list = cards
            cardListAdapter.notifyDataSetChanged()
            onChooseCard.invoke(paymentKeyId)
        }

        // Tied to this popup's lifecycle, like the view model observers above.
        LiveEventBus.get<Any>("event_handle_card_success")
            .observe(this, cardSuccessObserver)

        val recyclerView = findViewById<RecyclerView>(R.id.cardRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // Rows run as saved cards, then the Google row, then the link row. iapEnable is read once
        // here, so the list is not rebuilt if the flag changes later.
        val adapter = if(iapEnable)
            ConcatAdapter(
                cardListAdapter,
                googleIAPAdapter,
                linkCardAdapter
            )
        else
            ConcatAdapter(
                cardListAdapter,
                linkCardAdapter
            )
        recyclerView.adapter = adapter

        val back = findViewById<ImageView>(R.id.back)
        back.setOnClickListener {
            dismiss()
        }

        // First fetch. The error lambda hides the loader, and on success the paymentInfoData
        // observer hides it.
        viewModel.getCardList {
            commonToast(it)
            findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
        }
    }

    /**
     * Id of the last tapped card. It stays empty until a card is tapped.
     */
    private var paymentKeyId = ""
    /**
     * True from a tap on a non-default card until that switch succeeds or fails.
     */
    var isCardChoosing: Boolean = false

    // reloads the card list after a card was bound from this screen
    private val cardSuccessObserver = Observer<Any> {
        if(it == screenName){
            // Logs the successful bind with this screen's name and the position passed in, falling
            // back to empty strings, before fetching the list again.
            XLogManager.paymentProcess(screenName ?: "", position ?:"", "bind_card_s")
            viewModel.getCardList {
                commonToast(it)
                findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
            }
        }
    }

    /**
     * These are assigned in initData, and using them before that throws.
     */
    private lateinit var cardListAdapter: CardListAdapter
    private lateinit var googleIAPAdapter: GoogleIAPAdapter
    private lateinit var linkCardAdapter: LinkCardAdapter


    private fun showRechargeFailDialog(){
        // Without a context the dialog is not shown and nothing happens.
        val ctx = context ?: return
        XPopup.Builder(ctx)
            .autoDismiss(false)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(true)
            .asCustom(
                VenusThreeBtnDialog(ctx,
                    ctx.getString(R.string.fb_pay_way_choose_lose_bonus_title,
                        ctx.getString(R.string.fb_pay_way_choose_default_bonus)),
                    ctx.getString(R.string.fb_pay_way_choose_lose_bonus_message,
                        ctx.getString(R.string.fb_pay_way_choose_default_bonus)),
                    ctx.getString(R.string.fb_continue),
                    "",
                    false,
                    false,
                    {
                        // iapEnable is checked again when continue is pressed. This popup is
                        // dismissed either way, and the second button does nothing.
                        if(iapEnable){
                            onChooseIAP.invoke()
                        }
                        dismiss()
                    },
                    {
                    }
                ))
            .show()
    }

    override fun initViewModel(): ChooseWayOfPayViewModel {
        return VenusApp.appInstance.appViewModelProvider[ChooseWayOfPayViewModel::class.java]
    }

    /**
     * This is evaluated on each read. It is true only when appInitData holds an AppInitData whose
     * IAP_ENABLE is 1; a null or other value gives false.
     */
    private val iapEnable: Boolean get() = (VenusApp.appInstance.appInitData.value as? AppInitData)?.appFeature?.IAP_ENABLE == 1

    /**
     * Shows one row per saved card. A tap hands the card and its position to the popup's handler.
     */
    class CardListAdapter(
        var list: List<CardInfo>,
        var bonusRat:String,
        val onClick:(CardInfo, Int) -> Unit
    ): RecyclerView.Adapter<CardListViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardListViewHolder {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_card,
                    parent,
                    false
                ) as ItemCardBinding
            return CardListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CardListViewHolder, position: Int) {
            val data = list[position]
            Glide.with(holder.itemView.context)
                .load(data.cardBrandLogo)
                .into(holder.binding.cardLogo)
            // Keeps the last four characters of the mask, so a mask ending in 1234 shows as
            // "····1234". A mask shorter than four characters is shown whole.
            holder.binding.cardNumber.text = "····${data.cardNumberMask.takeLast(4)}"
            // An empty bonusRat hides the tip entirely.
            holder.binding.bonusTip.text = if(bonusRat.isNotEmpty()) holder.itemView.context.getString(R.string.fb_card_pay_tip, bonusRat) else ""
            holder.binding.bonusTip.visibility = if(bonusRat.isNotEmpty()) View.VISIBLE else View.GONE
            holder.binding.defaultState.visibility = if(data.default == 1) View.VISIBLE else View.GONE

            holder.itemView.setOnClickListener {
                // data and position are captured when the row is bound.
                onClick.invoke(data, position)
            }
        }

        override fun getItemCount(): Int = list.size
    }

    /**
     * Shows a single Google payment row, with the default marker shown when iap is true.
     */
    class GoogleIAPAdapter(
        var iap:Boolean,
        val onClick:() -> Unit
    ): RecyclerView.Adapter<CardListViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardListViewHolder {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_card,
                    parent,
                    false
                ) as ItemCardBinding
            return CardListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CardListViewHolder, position: Int) {
            Glide.with(holder.itemView.context)
                .load(R.drawable.ic_sign_up_google)
                .into(holder.binding.cardLogo)
            holder.binding.cardNumber.text = holder.itemView.context.getString(R.string.fb_aos_google)
            holder.binding.bonusTip.visibility = View.GONE
            holder.binding.defaultState.visibility = if(iap) View.VISIBLE else View.GONE

            holder.itemView.setOnClickListener {
                onClick.invoke()
            }
        }

        override fun getItemCount(): Int = 1
    }

    /**
     * Shows a single row for adding a card. Its bonus tip stays visible even when the text is
     * empty.
     */
    class LinkCardAdapter(
        var bonusRat:String,
        val onClick:() -> Unit
    ): RecyclerView.Adapter<CardListViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardListViewHolder {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_card,
                    parent,
                    false
                ) as ItemCardBinding
            return CardListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CardListViewHolder, position: Int) {
            Glide.with(holder.itemView.context)
                .load(R.drawable.icon_add_card)
                .into(holder.binding.cardLogo)
            holder.binding.cardNumber.text = holder.itemView.context.getString(R.string.fb_pay_way_link_card)
            holder.binding.bonusTip.text = if(bonusRat.isNotEmpty()) holder.itemView.context.getString(R.string.fb_card_pay_tip, bonusRat) else ""
            holder.binding.bonusTip.visibility = View.VISIBLE
            holder.binding.defaultState.visibility = View.GONE

            holder.itemView.setOnClickListener {
                onClick.invoke()
            }
        }

        override fun getItemCount(): Int = 1
    }

    /**
     * All three adapters inflate item_card and share this holder.
     */
    class CardListViewHolder(val binding: ItemCardBinding):
        RecyclerView.ViewHolder(binding.root)
}
