/*
 * Paged response body that Gson fills with the "channels" list; toString appends the MultiPage
 * string after it.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelResponse extends MultiPage {

    @Expose
    @SerializedName("channels")
    public LinkedList<Channel> channels;

    @Override
    public String toString() {
        return "ChannelResponse{" +
                "channel=" + channels +
                "," + super.toString() +
                '}';
    }
}
