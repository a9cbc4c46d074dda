package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an icon, a title and a message on a background of its own.
 */
public class MessageDialogBuilder {
    private final Context context;
    private final TextView title;
    private final TextView message;
    private final LinearLayout content;
    private boolean cancelable = true;

    public MessageDialogBuilder(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(48, 48, 48, 48);
        title = new TextView(context);
        message = new TextView(context);
        content.addView(title);
        content.addView(message);
    }

    public MessageDialogBuilder setTitle(String text) {
        title.setText(text);
        return this;
    }

    public MessageDialogBuilder setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public MessageDialogBuilder setMessage(String text) {
        message.setText(text);
        return this;
    }

    public MessageDialogBuilder setMessageColor(int color) {
        message.setTextColor(color);
        return this;
    }

    public MessageDialogBuilder setIcon(Drawable icon) {
        title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return this;
    }

    public MessageDialogBuilder setBackground(Drawable background) {
        content.setBackground(background);
        return this;
    }

    public MessageDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog build() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
