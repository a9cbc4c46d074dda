/*
 * One page of friend users decoded from the friends JSON key, with paging inherited from
 * MultiPage; toString appends the parent's page text.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends MultiPage {
    @Expose
    @SerializedName("friends")
    public LinkedList<User> friends;

    @Override
    public String toString() {
        return "UserResponse{" +
                "themes=" + friends + "," +
                super.toString() +
                '}';
    }
}
