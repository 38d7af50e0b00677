/* Page side of the native bridge, injected by the app after each page load. It is loaded as a
   javascript: URL, which drops line breaks: every statement ends with a semicolon, and no
   line comments or percent signs are used. */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);
    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var defaultHandler = null;

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function dispatchMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            delete responseCallbacks[message.responseId];
            if (responseCallback) {
                responseCallback(message.responseData);
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            respond = function (responseData) {
                doSend({responseId: callbackResponseId, responseData: responseData});
            };
        }
        var handler = messageHandlers[message.handlerName] || defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    var bridge = window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
        },
        send: function (data, responseCallback) {
            doSend({data: data}, responseCallback);
        },
        registerHandler: function (handlerName, handler) {
            messageHandlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            doSend({handlerName: handlerName, data: data}, responseCallback);
        },
        _fetchQueue: function () {
            var messageQueueString = JSON.stringify(sendMessageQueue);
            sendMessageQueue = [];
            messagingIframe.src = 'yy://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
        },
        _handleMessageFromNative: function (messageJSON) {
            setTimeout(function () {
                dispatchMessageFromNative(messageJSON);
            });
        }
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = bridge;
    document.dispatchEvent(readyEvent);
})();
