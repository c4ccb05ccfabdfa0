// Page side of the app's JS bridge (see NewNestedScrollWebView). The app puts it into every page
// it shows; a page waits for the "WebViewJavascriptBridgeReady" event, calls init(handler) for
// what the app sends, and send(data, callback) / callHandler(name, data, callback) to reach the app.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var receiveMessageQueue = [];

    function send(data, responseCallback) {
        doSend({data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        window.WebViewJavascriptBridgeNative.postMessage(JSON.stringify(message));
    }

    function dispatchMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var responseCallback = function () {};
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            responseCallback = function (responseData) {
                doSend({responseId: callbackResponseId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : window.WebViewJavascriptBridge._messageHandler;
        if (handler) {
            try {
                handler(message.data, responseCallback);
            } catch (e) {
                console.log('WebViewJavascriptBridge: handler threw', e);
            }
        }
    }

    function handleMessageFromNative(messageJSON) {
        if (receiveMessageQueue) {
            receiveMessageQueue.push(messageJSON);
        } else {
            dispatchMessageFromNative(messageJSON);
        }
    }

    function init(messageHandler) {
        if (window.WebViewJavascriptBridge._messageHandler) {
            throw new Error('WebViewJavascriptBridge.init called twice');
        }
        window.WebViewJavascriptBridge._messageHandler = messageHandler;
        var queued = receiveMessageQueue;
        receiveMessageQueue = null;
        for (var i = 0; i < queued.length; i++) {
            dispatchMessageFromNative(queued[i]);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _handleMessageFromNative: handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
