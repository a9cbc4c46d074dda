/*
 * Holds one page of live records decoded from JSON, plus the uid and password strings sent
 * alongside the list, with the pager inherited from MultiPage.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.LiveRecord;

public class LiveRecordResponse extends MultiPage {

    @Expose
    @SerializedName("lives")
    public LinkedList<LiveRecord> lives;

    @Expose
    @SerializedName("easemobUid")
    public String easemobUid;

    @Expose
    @SerializedName("easemobPwd")
    public String easemobPwd;


    @Override
    public String toString() {
        // Debug text that lists the records, then the parent's page text, then the two account
        // fields.
        return "LiveRecordResponse{" +
                "lives=" + lives + "," +
                super.toString() + '}' +
                "easemobUid=" + easemobUid +
                "easemobPwd=" + easemobPwd ;
    }
}
