package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.apq;
import unnamed.aps;

public class Follows extends MultiPage{
        @apq
        @aps(a = "data")
        public LinkedList<User> users;

    /**
     * Prints users first, then MultiPage's toString after a comma.
     */
    @Override
    public String toString() {
        return "Follows{" +
                "users=" + users +
                "," + super.toString() +
                '}';
    }
}
