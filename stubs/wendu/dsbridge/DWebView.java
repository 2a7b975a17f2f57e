// Stands in for DSBridge-Android 3.0's DWebView: a WebView whose page calls the registered Java
// objects through the "_dsbridge" JavaScript interface; the @JavascriptInterface method of that
// name is found by reflection, and its result (or, for asynchronous methods, each progress value
// and the result) goes back to the page.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String LOG_TAG = "dsBridge";
    private static boolean isDebug = false;

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<String, Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** JavaScript alert/confirm/prompt dialogs block the page until answered. */
    private volatile boolean alertBoxBlock = true;
    /** The client the app set; the view's own client forwards to it. */
    private WebChromeClient webChromeClient;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
        isDebug = enabled;
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Unlike DSBridge, this stub registers no internal "_dsb" object, so the page's built-in
        // calls such as hasNativeMethod, returnValue or closePage find no object here and get the
        // error result.
        super.addJavascriptInterface(new InnerJavascriptInterface(), BRIDGE_NAME);
        super.setWebChromeClient(new BridgeChromeClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    /**
     * Registers the object whose @JavascriptInterface methods the page calls as
     * "namespace.method" (or "method" for the empty namespace).
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        javaScriptNamespaceInterfaces.remove(namespace);
    }

    public void disableJavascriptDialogBlock(boolean disable) {
        alertBoxBlock = !disable;
    }

    /**
     * Forwards to the app's client; with the dialog block off, page dialogs are answered at once
     * (alert and confirm with OK, prompt with its default value) instead of waiting.
     */
    private class BridgeChromeClient extends WebChromeClient {
        /**
         * Only progress, title and the three dialogs reach the app's client in this stub, while
         * DSBridge's own client forwards nearly every WebChromeClient callback, such as console
         * messages, file choosers and custom views.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!alertBoxBlock) {
                result.confirm();
                return true;
            }
            // With the block on and no client handling the alert, this stub returns false and
            // leaves the dialog to WebView's default handling, whereas DSBridge shows its own
            // non-cancelable dialog; the same holds for confirm and prompt below.
            return webChromeClient != null && webChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (!alertBoxBlock) {
                result.confirm();
                return true;
            }
            return webChromeClient != null && webChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (!alertBoxBlock) {
                result.confirm(defaultValue);
                return true;
            }
            return webChromeClient != null && webChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    private void evaluateJavascriptOnMain(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DWebView.super.evaluateJavascript(script, null);
                }
            });
        }
    }

    private void printDebugInfo(String error) {
        Log.d(LOG_TAG, error);
        if (isDebug) {
            evaluateJavascriptOnMain(String.format("alert('%s')", "DEBUG ERR MSG:\\n" + error.replaceAll("\\'", "\\\\'")));
        }
    }

    /** "ns.method" gives {"ns", "method"}; "method" gives {"", "method"}. */
    private static String[] parseNamespace(String method) {
        int pos = method.lastIndexOf('.');
        String namespace = "";
        if (pos != -1) {
            namespace = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[]{namespace, method};
    }

    private class InnerJavascriptInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String[] nameStr = parseNamespace(methodName.trim());
            methodName = nameStr[1];
            Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsb == null) {
                printDebugInfo("Js bridge called, but can't find a corresponded JavascriptInterface object, please check your code!");
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            } catch (JSONException e) {
                printDebugInfo(String.format("The argument of \"%s\" must be a JSON object string!", methodName));
                return ret.toString();
            }

            Class<?> cls = jsb.getClass();
            boolean asyn = false;
            Method method = null;
            try {
                method = cls.getMethod(methodName, Object.class, CompletionHandler.class);
                asyn = true;
            } catch (Exception e) {
                try {
                    method = cls.getMethod(methodName, Object.class);
                } catch (Exception ignored) {
                }
            }
            if (method == null) {
                printDebugInfo("Not find method \"" + methodName + "\" implementation! please check if the signature or namespace of the method is right ");
                return ret.toString();
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                printDebugInfo("Method " + methodName + " is not invoked, since it is not declared with JavascriptInterface annotation! ");
                return ret.toString();
            }
            method.setAccessible(true);
            try {
                if (asyn) {
                    method.invoke(jsb, arg, new PageCompletionHandler(callback));
                    ret.put("code", 0);
                } else {
                    Object retData = method.invoke(jsb, arg);
                    ret.put("code", 0);
                    ret.put("data", retData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                printDebugInfo(String.format("Call failed：The parameter of \"%s\" in Java is invalid.", methodName));
            }
            return ret.toString();
        }
    }

    /** Sends an asynchronous method's values to the page's callback stub. */
    private class PageCompletionHandler implements CompletionHandler<Object> {
        private final String cb;

        PageCompletionHandler(String cb) {
            this.cb = cb;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object retValue, boolean complete) {
            if (cb == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", retValue);
                String script = String.format("%s(%s.data);", cb, ret.toString());
                if (complete) {
                    script += "delete window." + cb;
                }
                evaluateJavascriptOnMain(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
