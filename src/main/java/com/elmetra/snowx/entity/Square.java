/*
 * Plain holder of five display strings, with no JSON mapping annotations.
 */
package com.elmetra.snowx.entity;

public class Square {

    public String  icon;

    public String title;

    public String topic;


    public String audience;

    public String location;
}
