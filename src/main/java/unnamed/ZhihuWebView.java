package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.webkit.WebView;

import java.util.HashMap;

public class ZhihuWebView extends WebView {

    /**
     * Static, so every instance shares one header map, and each new instance overwrites the token
     * with the value current at its construction.
     */
    private static HashMap<String, String> extraHeaders = new HashMap<String, String>();

    private void addHeader(String key , String value)
    {
        extraHeaders.put(key, value);
    }

    public ZhihuWebView(Context context) {
        super(context);
        addHeader("token", SettingsStore.getConfigToken());
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection original = super.onCreateInputConnection(outAttrs);
        // The mask test also matches the phone class (3), because it shares this bit with the
        // number class (2).
        if ((outAttrs.inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER) {
            outAttrs.inputType = outAttrs.inputType | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
            // The connection is fetched again so that it sees the added flag; the first one is
            // discarded.
            original = new LoggingInputConnection(super.onCreateInputConnection(outAttrs));
        }
        return original;
    }

    @Override
    public void loadUrl(String url) {
        // The extra headers go only to the configured API host; every other URL loads without
        // them.
        if (isApiHost(url)) {
            super.loadUrl(url, extraHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    private static boolean isApiHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String apiUri = String.valueOf(ApiUrls.getApiUri());
        if (host == null || apiUri == null) {
            return false;
        }
        String apiHost = Uri.parse(apiUri).getHost();
        // An API address without a scheme parses with no host, so the whole string is compared as
        // the host instead.
        if (apiHost == null) {
            apiHost = apiUri;
        }
        // Host matching ignores case.
        return host.equalsIgnoreCase(apiHost);
    }

    /**
     * Logs each input call, then forwards it unchanged to the wrapped connection.
     */
    static class LoggingInputConnection implements InputConnection {
        InputConnection target;

        public LoggingInputConnection(InputConnection target) {
            this.target = target;
        }

        @Override
        public CharSequence getTextAfterCursor(int n, int flags) {
            Logger.debug("n:" + n + ", flags:" + flags);
            return target.getTextAfterCursor(n, flags);
        }

        @Override
        public CharSequence getTextBeforeCursor(int n, int flags) {
            Logger.debug("n:" + n + ", flags:" + flags);
            return target.getTextBeforeCursor(n, flags);
        }

        @Override
        public boolean setSelection(int start, int end) {
            Logger.debug("start:" + start + ", end:" + end);
            return target.setSelection(start, end);
        }

        @Override
        public int getCursorCapsMode(int reqModes) {
            Logger.debug("reqsMode:" + reqModes);
            return target.getCursorCapsMode(reqModes);
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            Logger.debug("cursorUpdate:" + cursorUpdateMode);
            // On releases before the method existed the target is not called and false is
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return target.requestCursorUpdates(cursorUpdateMode);
            }
            return false;
        }

        @Override
        public Handler getHandler() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return target.getHandler();
            }
            // Below N there is no target handler to return, so this returns null.
            return null;
        }

        @Override
        public void closeConnection() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below N the wrapped connection is not closed.
                target.closeConnection();
            }
        }

        @Override
        public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Reports false whatever the target returns.
                target.commitContent(inputContentInfo, flags, opts);
            }
            return false;
        }

        @Override
        public boolean performPrivateCommand(String action, Bundle data) {
            String logStr;
            // A null action or null data is left out of the log line.
            if (action != null)
                logStr = "action:" + action + ",";
            else
                logStr = "";

            if (data != null)
                logStr += data;
            else
                logStr += "";
            Logger.debug(logStr);
            return target.performPrivateCommand(action, data);
        }

        @Override
        public boolean finishComposingText() {
            Logger.debugExecute();
            return target.finishComposingText();
        }

        @Override
        public boolean clearMetaKeyStates(int states) {
            Logger.debug("states:" + states);
            return target.clearMetaKeyStates(states);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            Logger.debug("composingText:" + text + ", newCursorPosition:" + newCursorPosition);
            return target.setComposingText(text, newCursorPosition);
        }

        @Override
        public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
            Logger.debug("textRequest:" + request.toString() + ", flags:" + flags);
            return target.getExtractedText(request, flags);

        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            Logger.debug("deleteAction for range:" + beforeLength + "-" + afterLength);
            return target.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return target.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
            }
            return false;
        }

        @Override
        public boolean beginBatchEdit() {
            Logger.debugExecute();
            return target.beginBatchEdit();
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            Logger.debug("keyevent:" + event.toString());

            boolean b = target.sendKeyEvent(event);
            // After a delete key release, empty text is committed; the result of sending the key
            // is still returned.
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                target.commitText("", 1);
            }

            return b;
        }

        @Override
        public boolean endBatchEdit() {
            Logger.debugExecute();
            return target.endBatchEdit();
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            Logger.debug("text received:" + text + "flag:" + newCursorPosition);
            return target.commitText(text, newCursorPosition);
        }

        @Override
        public boolean reportFullscreenMode(boolean enabled) {
            Logger.debugBoolean("enabled", enabled);
            return target.reportFullscreenMode(enabled);
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            Logger.debug("start:" + start + ", end:" + end);
            return target.setComposingRegion(start, end);
        }

        @Override
        public boolean commitCompletion(CompletionInfo text) {
            Logger.debug("text:" + text.toString());
            return target.commitCompletion(text);
        }

        @Override
        public CharSequence getSelectedText(int flags) {
            Logger.debug("flags:" + flags);
            return target.getSelectedText(flags);
        }

        @Override
        public boolean performContextMenuAction(int id) {
            Logger.debug("id:" + id);
            return target.performContextMenuAction(id);
        }

        @Override
        public boolean performEditorAction(int actionCode) {
            Logger.debug("action:" + actionCode);
            return target.performEditorAction(actionCode);
        }

        @Override
        public boolean commitCorrection(CorrectionInfo correctionInfo) {
            Logger.debug("correctionInfo:" + correctionInfo.toString());
            return target.commitCorrection(correctionInfo);
        }
    }

}
