package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.Exposed;
import unnamed.JsonKey;
import unnamed.LiveRecord;

/**
 * Paged list of live records from the "lives" key, with the two account strings that the response
 * sends alongside it.
 */
public class LiveRecordResponse extends MultiPage {

    @Exposed
    @JsonKey(name = "lives")
    public LinkedList<LiveRecord> lives;

    @Exposed
    @JsonKey(name = "easemobUid")
    public String easemobUid;

    @Exposed
    @JsonKey(name = "easemobPwd")
    public String easemobPwd;


    @Override
    public String toString() {
        return "LiveRecordResponse{" +
                "lives=" + lives + "," +
                super.toString() + '}' +
                "easemobUid=" + easemobUid +
                "easemobPwd=" + easemobPwd ;
    }
}
