package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.apq;
import unnamed.aps;

public class ChannelResponse extends MultiPage {

    @apq
    @aps(a = "channels")
    public LinkedList<Channel> channels;

    /**
     * Prints the channels, then MultiPage's own toString after a comma.
     */
    @Override
    public String toString() {
        return "ChannelResponse{" +
                "channel=" + channels +
                "," + super.toString() +
                '}';
    }
}
