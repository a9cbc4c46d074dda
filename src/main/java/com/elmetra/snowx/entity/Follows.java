/*
 * Paged response body whose JSON key is "data" but whose field is users, a LinkedList of User;
 * toString appends the MultiPage string.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Follows extends MultiPage{
        @Expose
        @SerializedName("data")
        public LinkedList<User> users;

    @Override
    public String toString() {
        return "Follows{" +
                "users=" + users +
                "," + super.toString() +
                '}';
    }
}
