package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.Exposed;
import unnamed.JsonKey;

/**
 * Paged list of users read from the "friends" key of the response.
 */
public class UserResponse extends MultiPage {
    @Exposed
    @JsonKey(name = "friends")
    public LinkedList<User> friends;

    @Override
    public String toString() {
        return "UserResponse{" +
                "themes=" + friends + "," +
                super.toString() +
                '}';
    }
}
