package com.elmetra.cauth.models.userinfo;

import java.io.Serializable;

/**
 * A serializable user profile made of public fields: identity, contact details, icons, membership
 * flags and activity counters. Many string fields start as "" rather than null, so text read from
 * them stays non-null when a source omits them. Numeric and boolean fields without an explicit
 * value fall back to 0 or false, while the other strings start as null.
 */
public class UserInfoJSON implements Serializable {
	
	/**
	 * Starts empty rather than null, so string operations on it need no null check.
	 */
	public String tokenid = "";
	
	
	public String id;
	public String nick;
	public int age;
	public String location;
	public String descroption;
	public String get_icon_small;
	public String get_icon_middle;
	public String get_icon_large;
	public String email;
	/**
	 * A boolean here, while RegistRequest sends the same name as an int.
	 */
	public boolean mobileverified;
	public String realname;
	public String mobilenumber;
	public String address;
	public String password;
	public String get_icon_tiny;
	public String domain;
	public String background_img;
	public int followings;
	/**
	 * Kept separately from follower_count, so the two counters can hold different values.
	 */
	public int followers;
	public int gender;
	public String hobby;
	public int height;
	public float weight;
	public int sport_level;
	
	/**
	 * Starts as ""; when no value is supplied, code that splits or displays it gets empty text
	 * rather than null.
	 */
	public String hobby_list = "";
	
	/**
	 * A double starting at 0, so sums stay 0.0 when nothing is recorded.
	 */
	public double distance_sum = 0;
	
	public int sport_days = 0;
	public String position = "";
	
	public int runAge;//运动年龄
	public String vipicon_s;
	public String vipicon_m;
	public String vipicon_l;
	public String viplabel_desc;
	public String vip_nick;
	public String vip_desc;
	public boolean have_club;//是否有俱乐部用户
	public String certificateid;
	public String certificatename;
	
	public int vip_authentication_status;//无认证是0，有认证为1
	
	public boolean is_vip;
	public String certificateinfo;
	
	/**
	 * Null unless set explicitly, unlike the string fields around it that default to "".
	 */
	public BirthdayJSON birthday;//生日
	
	public String feed_info = "";
	
	public String last_sport_state = "";
	public String group_info = "";
	public int group_count = 0;
	public String forum_info = ""; 
	
	public String match_info = "";
	
	public String medal_info = "";
	
	public int follower_count;
	
	public int routes_count;
	
	public String person_best = "";
	
	public String following_info = "";
	
	/**
	 * Explicitly 0, like followings; both counts coexist.
	 */
	public int following_count = 0;
	public String personal_best_list = "";
	public String portraitlist;
	public String tmp_portrait;
	/**
	 * A long, so any conversion to a date needs its unit decided by the caller.
	 */
	public long regist_datetime;
	
	/**
	 * img_url, img_name and img_data carry no defaults and stay null unless set.
	 */
	public String img_url;
	public String img_name;
	public String img_data;
	
}
