package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

/**
 * A message with two buttons. The first (left) button reports 1 to the callback, the second
 * (right) one reports 2; either closes the dialog.
 */
public class ActionDialog extends DialogFragment {

    public interface ActionDialogCallback {
        boolean onAction(int which, String text);
    }

    private ActionDialogBuilder builder;

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the activity was recreated, the dialog has no builder or callback left:
        // it closes instead of showing.
        if (builder == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(builder.title)
                .setIcon(builder.titleIcon)
                .setMessage(builder.message)
                .setNegativeButton(builder.firstText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        report(1, builder.firstText);
                    }
                })
                .setPositiveButton(builder.secondText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        report(2, builder.secondText);
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                color(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.firstColor);
                color(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.secondColor);
            }
        });
        return dialog;
    }

    private void color(Button button, int colorRes) {
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(getActivity(), colorRes));
        }
    }

    private void report(int which, String text) {
        if (builder.callback != null) {
            builder.callback.onAction(which, text);
        }
    }

    public static class ActionDialogBuilder {
        private String title;
        private int titleIcon;
        private CharSequence message;
        private String firstText;
        private String secondText;
        private int firstTextRes;
        private int secondTextRes;
        private int firstColor;
        private int secondColor;
        private ActionDialogCallback callback;

        public ActionDialogBuilder setTitle(String title, int iconRes) {
            this.title = title;
            this.titleIcon = iconRes;
            return this;
        }

        public ActionDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ActionDialogBuilder setFirstText(String text) {
            this.firstText = text;
            return this;
        }

        public ActionDialogBuilder setSecondText(String text) {
            this.secondText = text;
            return this;
        }

        public ActionDialogBuilder setFirstTextRes(int textRes) {
            this.firstTextRes = textRes;
            return this;
        }

        public ActionDialogBuilder setSecondTextRes(int textRes) {
            this.secondTextRes = textRes;
            return this;
        }

        public ActionDialogBuilder setFirstColor(int colorRes) {
            this.firstColor = colorRes;
            return this;
        }

        public ActionDialogBuilder setSecondColor(int colorRes) {
            this.secondColor = colorRes;
            return this;
        }

        public ActionDialogBuilder setCallback(ActionDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public ActionDialog show(Activity activity) {
            if (firstTextRes != 0) {
                firstText = activity.getString(firstTextRes);
            }
            if (secondTextRes != 0) {
                secondText = activity.getString(secondTextRes);
            }
            return show(((FragmentActivity) activity).getSupportFragmentManager());
        }

        public ActionDialog show(FragmentManager fragmentManager) {
            ActionDialog dialog = new ActionDialog();
            dialog.builder = this;
            dialog.show(fragmentManager, "action_dialog");
            return dialog;
        }
    }
}
