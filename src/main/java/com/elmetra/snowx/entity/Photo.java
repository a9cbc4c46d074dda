/*
 * Plain holder pairing a full image path with its thumbnail path.
 */
package com.elmetra.snowx.entity;

public class Photo {
    public String path;
    public String thumbPath;
}
