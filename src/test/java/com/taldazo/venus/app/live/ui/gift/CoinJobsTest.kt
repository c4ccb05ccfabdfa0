/*
 * Drives the app's recharge and subscription flows end to end under Robolectric, checking both the
 * screens and the payment record the test server returns through Coins.pay. Each test signs in a
 * fresh user with Coins.signedIn, opens a host screen with Coins.host, and shows a dialog with
 * Coins.show. It then taps rows by binding a new view holder and clicking it, and polls with
 * waitUntil until the server record or the UI changes. A purchase staged on BillingClient before a
 * tap is what the purchase flow finds; with none staged, the flow comes back unpaid. Staged
 * purchases are cleared after every test.
 */
package com.taldazo.venus.app.live.ui.gift

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.live.ui.Checkout3dsActivity
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.login.idle
import com.taldazo.venus.app.login.nextStarted
import com.taldazo.venus.app.login.open
import com.taldazo.venus.app.login.waitUntil
import com.taldazo.venus.app.live.ui.gift.Coins.dialogView
import com.taldazo.venus.app.live.ui.gift.Coins.pay
import com.taldazo.venus.app.live.ui.gift.Coins.show
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.app.web.VenusWebFragment
import com.taldazo.venus.app.web.bridge.NewNestedScrollWebView
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.VenusStringTemplate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 50-53: recharge with Google Play or a card, bonuses and the balance, the Plus subscription. */
@RunWith(RobolectricTestRunner::class)
class CoinJobsTest {

    /**
     * Runs after every test, so a purchase staged by one test cannot be found by the next test's
     * purchase flow or restore check.
     */
    @After
    fun noPurchases() = BillingClient.clearTestPurchases()

    /** The coin packages as the recharge dialogs get them. */
    private fun packages(): Pair<List<LivePackageData>, LivePackageExt?> {
        // The callback fills this in, possibly on another thread, so it starts null and the wait
        // below polls until it is set. The pair holds the package list and its extra data.
        var result: Pair<List<LivePackageData>, LivePackageExt?>? = null
        // Page 0 and source "HPG" are fetched through the app-wide provider, so the view model
        // comes from the app's own store.
        VenusApp.appInstance.appViewModelProvider[WelcomeRechargeBonusViewModel::class.java]
            .getRechargePackages(0, null, "HPG", { list, ext -> result = list to ext })
        waitUntil("the coin packages") { result != null }
        return result!!
    }

    /**
     * Fetches the packages fresh, builds the dialog with the wallet_recharge source and a close
     * callback that does nothing, and shows it. The caller gets a dialog that is already on
     * screen.
     */
    private fun rechargeDialog(activity: Activity): LiveRechargeDialog {
        val (list, ext) = packages()
        return LiveRechargeDialog(activity, list, ext, 0, "", "wallet_recharge", 0, null, false, rfSource = "HPG",
            onClose = { _, _, _ -> }).also { show(activity, it) }
    }

    /** Taps package [index] in the recharge dialog's grid. */
    private fun tapPackage(dialog: LiveRechargeDialog, index: Int) {
        // The grid is looked up only to serve as the parent of the new view holder below. No
        // laid-out row is used.
        val grid = dialog.findViewById<RecyclerView>(R.id.rechargeList)
        // Packages can arrive after the dialog shows, so the wait needs a non-empty productId at
        // that index. getOrNull keeps an index that is still out of range waiting instead of
        // throwing.
        waitUntil("the packages in the grid") { dialog.adapter.list.getOrNull(index)?.productId?.isNotEmpty() == true }
        // A fresh holder bound to the index runs the adapter's own click handling for that item
        // without needing a layout pass.
        val row = dialog.adapter.createViewHolder(grid, 0)
        dialog.adapter.bindViewHolder(row, index)
        row.itemView.performClick()
    }

    /** A purchase the user made, as Play would keep it; [account] is set when it was bought outside this flow. */
    private fun purchase(type: String, product: String, token: String, account: String? = null) =
        BillingClient.setTestPurchase(type, Purchase(JSONObject().put("productId", product).put("purchaseToken", token)
            .put("orderId", "GPA.$token").put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis())
            .put("acknowledged", false).apply { account?.let { put("obfuscatedAccountId", it) } }.toString(), "sig"))

    /**
     * The first tap runs with no staged purchase; the second runs after staging coins_100 with a
     * token built from the user id, so the server receipt can be matched to this user.
     */
    @Test
    fun job50_rechargeWithGooglePlay() {
        // Starting at 0 coins makes every credit exact: 0 after the cancelled try, 100 after
        // buying coins_100.
        val me = Coins.signedIn("Gus", coins = 0)
        val activity = Coins.host()
        val dialog = rechargeDialog(activity)
        // Index 0 of these 6 packages is coins_100, as the failure report below confirms.
        assertEquals(6, dialog.adapter.list.size)

        // Play answers unpaid: the purchase flow is cancelled, the app says so and reports it.
        tapPackage(dialog, 0)
        // The failure report reaches the server asynchronously, so it is polled rather than read
        // once.
        waitUntil("the failure report") { pay(me).getJSONArray("iap_failures").length() == 1 }
        assertEquals("coins_100", pay(me).getJSONArray("iap_failures").getJSONObject(0).getString("product_id"))
        assertEquals(activity.getString(R.string.fb_pay_cancel), Coins.toast())
        // A cancelled flow credits nothing.
        assertEquals(0, pay(me).getInt("coins"))

        // A purchase the test makes is verified by the server, credited and consumed.
        purchase(BillingClient.ProductType.INAPP, "coins_100", "tok-${me.id}")
        // The same package again; this time the staged purchase is returned, its token goes to the
        // server, and the server credits 100 coins.
        tapPackage(dialog, 0)
        waitUntil("the credited coins") { pay(me).getInt("coins") == 100 }
        // Consumption comes after crediting. ownedNothing asks Play afresh and turns true once no
        // in-app purchase is listed.
        waitUntil("the consumed purchase") { ownedNothing(BillingClient.ProductType.INAPP) }
        waitUntil("the closed dialog") { !dialog.isShow }
        // The first receipt's token is the staged one, which ties the credit to this purchase.
        assertEquals("tok-${me.id}", pay(me).getJSONArray("receipts").getJSONObject(0).getString("token"))
    }

    /** What Play still lists as owned, asked as the app asks it. */
    private fun ownedNothing(type: String): Boolean {
        // Only the query callback sets this. If the callback has not run by the time of return,
        // the answer is false and waitUntil simply asks again.
        var empty = false
        // A separate client built as the app builds one. Its purchase listener does nothing
        // because only the query result matters here.
        val client = BillingClient.newBuilder(VenusApp.appInstance).setListener { _, _ -> }.enablePendingPurchases().build()
        // Setup results are ignored. The caller's repeated polling covers a query that has not
        // answered yet.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        // Lists what is owned of the given type; an empty list means every purchase of that type
        // was consumed.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { _, list -> empty = list.isEmpty() }
        return empty
    }

    /**
     * Two cards are seeded on the server for the user, 1111 first and 2222 second. The test makes
     * the second one the default, then tries a card package whose 3-D Secure step fails.
     */
    @Test
    fun job51_rechargeWithACard() {
        val me = Coins.signedIn("Hal", coins = 0)
        // The created card comes back from the server; its payment_key_id identifies it in the
        // checks below.
        val first = StandIn.post("__test/cards", mapOf("user" to me.id, "last4" to "1111"))
        val second = StandIn.post("__test/cards", mapOf("user" to me.id, "last4" to "2222"))
        val activity = Coins.host()

        // The card list, and choosing another default card.
        var chosen: String? = null
        // The first callback receives the chosen card's key, which is captured in chosen.
        val choose = ChooseWayOfPayDialog(activity, false, "first_popup", { chosen = it }, {})
        show(activity, choose)
        // The card list is the first adapter inside the ConcatAdapter; the cast fails if that
        // order changes.
        val cards = (choose.findViewById<RecyclerView>(R.id.cardRecyclerView).adapter as ConcatAdapter).adapters[0]
                as ChooseWayOfPayDialog.CardListAdapter
        waitUntil("the card list") { cards.list.size == 2 }
        val row = cards.createViewHolder(choose.findViewById(R.id.cardRecyclerView), 0)
        // Row 1 is the second card (2222). Clicking it asks the server to make that card the
        // default.
        cards.bindViewHolder(row, 1)
        row.itemView.performClick()
        waitUntil("the new default card") { chosen == second.getString("payment_key_id") }
        // The server keeps the cards in creation order: index 0 is the first card, now not
        // default, and index 1 is the second card, now default.
        val saved = pay(me).getJSONArray("cards")
        assertEquals(0, saved.getJSONObject(0).getInt("default"))
        assertEquals(1, saved.getJSONObject(1).getInt("default"))
        assertEquals(first.getString("payment_key_id"), saved.getJSONObject(0).getString("payment_key_id"))
        // Dismissed so the recharge dialog shown next is the only dialog that dialogView can find
        // these views in.
        choose.dismiss()

        // A card package: the offer, the charge, and the 3-D Secure step, which fails.
        val dialog = rechargeDialog(activity)
        // Index 4 leads to the card offer, whose purchase button is found next among the shown
        // dialogs.
        tapPackage(dialog, 4)
        dialogView(R.id.purchaseBtn, "the card offer").performClick()
        // Robolectric records started activities without running them. nextStarted returns the
        // intent for the 3-D Secure screen, and open launches it by hand.
        val step = nextStarted(activity, "the 3-D Secure step")
        assertEquals(Checkout3dsActivity::class.java.name, step.component?.className)
        open<Checkout3dsActivity>(step)
        val message = dialogView(R.id.messageTV, "the failed payment") as TextView
        assertEquals(activity.getString(R.string.fb_pay_card_3ds_failed), message.text.toString())
        // The payment intent stays at requires_action, and no coins are credited.
        assertEquals("requires_action", pay(me).getJSONArray("intents").getJSONObject(0).getString("status"))
        assertEquals(0, pay(me).getInt("coins"))
    }

    /**
     * The user starts with 30 coins; the balance at the end must still be 30.
     */
    @Test
    fun job52_bonusesAndBalance() {
        val me = Coins.signedIn("Ivy", coins = 30)
        val activity = Coins.host()

        // The first-recharge offer: coins plus the bonus.
        val welcome = WelcomeRechargeBonusDialog(activity, 30, false, false, 0, null, "HLGP", {}, { _, _, _, _ -> })
        show(activity, welcome)
        val coins = welcome.findViewById<TextView>(R.id.coinsText)
        // The coins text is filled in once the offer loads, so the wait needs it to be non-empty.
        waitUntil("the offer") { coins.text.isNotEmpty() }
        // The text shows the base coins and the bonus as the test server sets them.
        assertEquals("500 Coins + 550 Coins", coins.text.toString())

        // Closing a bonus offer tells the server "maybe later".
        val offer = RechargeBonusData("p_coins_5000", 49.99f, 1250, 5000, 6250, "coins_5000", "", null, false, null)
        // Built from a local RechargeBonusData, so the dialog shows this offer without fetching
        // one.
        val bonus = LiveRechargeBonusDialog(activity, "Bonus", offer, "wallet_recharge", null, 0, "HLGP", {}, {}, {})
        show(activity, bonus)
        // Dismissing without buying is what sends the action to the server.
        bonus.dismiss()
        waitUntil("the bonus action") { pay(me).getJSONArray("bonus_actions").length() == 1 }
        // Exactly one action is recorded, carrying the code 1 that the dismissal sends.
        assertEquals(1, pay(me).getJSONArray("bonus_actions").getJSONObject(0).getInt("action"))

        // The card-bonus guide shows the server's texts.
        waitUntil("the string templates") { VenusStringTemplate.template.bonus_tips_title.isNotEmpty() }
        // Uses the first package from a fresh fetch.
        val guide = CardBonusOnceDialog(activity, null, packages().first[0], 0, "HLGP", {}, {})
        show(activity, guide)
        assertEquals("Get 10% more coins", guide.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Pay with a card", guide.findViewById<TextView>(R.id.btnPayWithCard).text.toString())
        guide.dismiss()

        // The balance.
        val shared = VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java]
        // The fetch is asynchronous and updates accountBalanceData. The wait compares the float
        // value 30f with the starting coins.
        shared.getAccountBalance("wallet")
        waitUntil("the balance") { shared.accountBalanceData.value?.coinBalance?.balance == 30f }
    }

    /**
     * First the Plus page's subscribe message goes through the web bridge and ends unpaid. Then a
     * subscription staged with the user's id as account is restored through the
     * unconsumed-purchase check.
     */
    @Test
    fun job53_plusSubscriptionAndRestore() {
        val me = Coins.signedIn("Jo")
        val activity = Coins.host()

        // The Plus page's subscribe reaches Play's purchase step, which answers unpaid.
        val plus = Robolectric.buildActivity(TaldazoWebActivity::class.java,
            Intent(activity, TaldazoWebActivity::class.java).putExtra("url", "https://web.example/plus/main")).setup().get()
        // The activity holds exactly one VenusWebFragment; single() fails if there are none or
        // several.
        val webView = plus.supportFragmentManager.fragments.filterIsInstance<VenusWebFragment>().single().webView
        // A Robolectric WebView loads nothing, so the page-finished callback is called by hand to
        // run the page setup the bridge relies on.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        // The bridge object is registered under NATIVE_CHANNEL and typed as Object here, so
        // postMessage is called through reflection.
        val channel = shadowOf(webView).getJavascriptInterface(NewNestedScrollWebView.NATIVE_CHANNEL)
        val subscribe = JSONObject().put("act", "subscribe")
            .put("data", JSONObject().put("google_pid", "plus_monthly").put("google_bpid", "monthly").put("identifier", "plus"))
        // The message is nested twice: the subscribe JSON travels as a string inside a data field.
        channel.javaClass.getMethod("postMessage", String::class.java).invoke(channel, JSONObject().put("data", subscribe.toString()).toString())
        // Runs the main-looper tasks that the bridge call queued.
        idle()
        // The app answers the page by evaluating script that names on_subscribe.
        waitUntil("the unpaid subscription") { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("on_subscribe") }
        assertEquals(activity.getString(R.string.fb_pay_cancel), Coins.toast())
        // Both action codes, 14 and 5, must appear among the recorded bonus actions, in any order.
        waitUntil("the purchase step reported") {
            pay(me).getJSONArray("bonus_actions").let { a -> (0 until a.length()).map { a.getJSONObject(it).getInt("action") }.containsAll(listOf(14, 5)) }
        }
        assertEquals(0, pay(me).getInt("vip"))

        // Restoring a subscription the user bought elsewhere makes them a Plus member.
        purchase(BillingClient.ProductType.SUBS, "plus_monthly", "sub-${me.id}", account = me.id)
        // Runs the restore path directly for subscriptions, as the app does for purchases left
        // unsettled.
        BillingHelper.checkUnconsumedTransactions(skuType = BillingClient.ProductType.SUBS)
        waitUntil("the Plus membership") { pay(me).getInt("vip") == 1 }
        // The receipt the server stored is for the restored plus_monthly product.
        assertTrue(pay(me).getJSONArray("receipts").getJSONObject(0).getString("product_id") == "plus_monthly")
    }
}
