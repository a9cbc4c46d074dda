/*
 * Scans the PDUs of an incoming message broadcast, skips parts with no sender or body, and passes
 * the code parsed from the first body containing a fixed keyword to the callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Reads the verification code from an incoming SMS and hands it to the callback.
 */
public class SmsReceiver extends BroadcastReceiver {

    private Converter<String, Void> callback;

    public SmsReceiver(Converter<String, Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // Without extras or a callback there is nothing to read or deliver, so the broadcast is
        // ignored.
        if (bundle == null || callback == null) {
            return;
        }
        Object data = bundle.get("pdus");
        if (!(data instanceof Object[])) {
            return;
        }

        Object[] pdusArr = (Object[]) data;
        if (pdusArr == null) {
            return;
        }
        for (Object aPdusArr : pdusArr) {
            // Each PDU is decoded and checked on its own, so the keyword and the code must appear
            // in the same part.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) aPdusArr);
            String content = sms.getMessageBody();
            String phoneNumber = sms.getOriginatingAddress();
            if (TextValidator.isEmpty(phoneNumber) || content == null) {
                continue;
            }
            if (content.contains("咕咚")) {
                String verifyCode = VerifyCodeParser.parse(content);
                callback.apply(verifyCode);
                // Stopping after the first matching part means the callback fires at most once per
                // broadcast.
                break;
            }
        }
    }
}
