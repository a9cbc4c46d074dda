/*
 * Binds a MessageListHolder's three view fields by id when it is constructed and clears them on
 * unbind, so ButterKnife.bind can fill the holder and the holder can later drop its views.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MessageListAdapter$MessageListHolder_ViewBinding<T extends MessageListAdapter.MessageListHolder> implements Unbinder {
    protected T target;

    public MessageListAdapter$MessageListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The optional lookup leaves ivPhoto null when the id is absent, while the required
        // lookups throw IllegalStateException naming the field.
        target.ivPhoto = Utils.findOptionalViewAsType(source, R.id.tv_message_list_image, "field 'ivPhoto'", ImageView.class);
        target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_message_list_text, "field 'tvMessageText'", TextView.class);
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_list_time, "field 'tvMessageTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second unbind on the same binding lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPhoto = null;
        target.tvMessageText = null;
        target.tvMessageTime = null;

        this.target = null;
    }
}
