package com.taldazo.venus.app.web.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.core.view.ViewCompat

import org.json.JSONObject

import timber.log.Timber

/**
 * The app's web view: a JS bridge between the page and the app, and nested scrolling so that a
 * refresh layout or a bottom sheet around it moves with the page.
 *
 * The page side is window.WebViewJavascriptBridge (assets/WebViewJavascriptBridge.js, loaded by
 * BridgeWebViewClient after each page load). A page calls send(data, callback) or
 * callHandler(name, data, callback); each message reaches the handler registered under its name,
 * or the default handler, with a CallBackFunction that answers the page's callback. The app sends
 * to the page with send / callHandler; messages sent before the first page has loaded wait for it.
 * Messages cross as JSON objects with data, callbackId, handlerName, responseId and responseData.
 */
@SuppressLint("SetJavaScriptEnabled")
class NewNestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    private val messageHandlers = HashMap<String, BridgeHandler>()
    private val responseCallbacks = HashMap<String, CallBackFunction>()
    private var defaultHandler: BridgeHandler? = null
    private var startupMessages: MutableList<JSONObject>? = mutableListOf()
    private var uniqueId = 0L
    private val mainHandler = Handler(Looper.getMainLooper())

    private var lastY = 0
    private var nestedOffsetY = 0
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        isNestedScrollingEnabled = true
        addJavascriptInterface(PageChannel(), NATIVE_CHANNEL)
    }

    fun setDefaultHandler(handler: BridgeHandler?) {
        defaultHandler = handler
    }

    fun registerHandler(handlerName: String, handler: BridgeHandler?) {
        if (handler == null) messageHandlers.remove(handlerName) else messageHandlers[handlerName] = handler
    }

    fun unregisterHandler(handlerName: String) {
        messageHandlers.remove(handlerName)
    }

    /** Sends data to the page's default handler (the one the page gave to init). */
    fun send(data: String?) {
        send(data, null)
    }

    fun send(data: String?, responseCallback: CallBackFunction?) {
        doSend(null, data, responseCallback)
    }

    fun callHandler(handlerName: String, data: String?, responseCallback: CallBackFunction?) {
        doSend(handlerName, data, responseCallback)
    }

    private fun doSend(handlerName: String?, data: String?, responseCallback: CallBackFunction?) {
        val message = JSONObject()
        if (data != null) message.put("data", data)
        if (handlerName != null) message.put("handlerName", handlerName)
        if (responseCallback != null) {
            val callbackId = synchronized(responseCallbacks) {
                val id = "JAVA_CB_${++uniqueId}_${System.currentTimeMillis()}"
                responseCallbacks[id] = responseCallback
                id
            }
            message.put("callbackId", callbackId)
        }
        queueMessage(message)
    }

    private fun queueMessage(message: JSONObject) {
        onMain {
            val startup = startupMessages
            if (startup != null) startup.add(message) else dispatchToPage(message)
        }
    }

    private fun dispatchToPage(message: JSONObject) {
        val quoted = JSONObject.quote(message.toString())
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative($quoted);", null)
    }

    /**
     * Called by BridgeWebViewClient when a page has loaded: puts the page side of the bridge into
     * it, then hands over what was sent before the first page was ready.
     */
    internal fun onPageLoaded(bridgeScript: String) {
        evaluateJavascript(bridgeScript, null)
        val startup = startupMessages ?: return
        startupMessages = null
        startup.forEach { dispatchToPage(it) }
    }

    /**
     * One message from the page, as the JSON text that WebViewJavascriptBridge.js posted: either
     * the answer to a message the app sent (responseId), or a message for a handler.
     */
    internal fun handleMessageFromPage(messageJson: String) {
        val message = try {
            JSONObject(messageJson)
        } catch (e: Exception) {
            Timber.w("bridge: unreadable message $messageJson")
            return
        }
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            synchronized(responseCallbacks) { responseCallbacks.remove(responseId) }
                ?.onCallBack(message.opt("responseData")?.toString())
            return
        }
        val callbackId = message.optString("callbackId")
        val function = object : CallBackFunction {
            override fun onCallBack(data: String?) {
                if (callbackId.isEmpty()) return
                val response = JSONObject().put("responseId", callbackId)
                if (data != null) response.put("responseData", data)
                queueMessage(response)
            }
        }
        val handlerName = message.optString("handlerName")
        val handler = if (handlerName.isNotEmpty()) messageHandlers[handlerName] else defaultHandler
        handler?.handler(message.opt("data")?.toString(), function)
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /** What the page reaches as window.WebViewJavascriptBridgeNative; calls come on a page thread. */
    inner class PageChannel {
        @JavascriptInterface
        fun postMessage(messageJson: String) {
            mainHandler.post { handleMessageFromPage(messageJson) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        val y = ev.y.toInt()
        val result: Boolean
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                result = super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                var dy = lastY - y
                // The parent takes its share first, the page scrolls the rest, and what the page
                // could not scroll goes back to the parent.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                lastY = y - scrollOffset[1]
                val oldScrollY = scrollY
                result = super.onTouchEvent(event)
                val scrolled = scrollY - oldScrollY
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, scrollOffset)) {
                    event.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
            }
            else -> {
                stopNestedScroll()
                result = super.onTouchEvent(event)
            }
        }
        event.recycle()
        return result
    }

    companion object {
        /** The name under which the page finds the app's side of the bridge. */
        const val NATIVE_CHANNEL = "WebViewJavascriptBridgeNative"
    }
}
