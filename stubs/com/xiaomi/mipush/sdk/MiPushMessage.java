/*
 * Stand-in for the Xiaomi push SDK's message: its content, title and description, carried in a
 * Bundle.
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushMessage {
    private String content;
    private String title;
    private String description;
    private boolean notified;
    private int passThrough;

    public static MiPushMessage fromBundle(Bundle bundle) {
        MiPushMessage message = new MiPushMessage();
        message.content = bundle.getString("content");
        message.title = bundle.getString("title");
        message.description = bundle.getString("description");
        message.notified = bundle.getBoolean("isNotified");
        message.passThrough = bundle.getInt("passThrough");
        return message;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putBoolean("isNotified", notified);
        bundle.putInt("passThrough", passThrough);
        return bundle;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNotified() {
        return notified;
    }

    public int getPassThrough() {
        return passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", title=" + title + "}";
    }
}
