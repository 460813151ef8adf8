/*
 * Package-visible strings that MainActivity reads to build its share text, store-page link and
 * feedback email.
 */
package com.sellerex.list;

// just edit the below texts ...
public class Constant {
	
    static String email = "admin@developer.example";
	static String email_subject = "Tariq Jameel Feedback";
    static String developer_name = "SampleDev";
	static String package_name = 
			"com.jalvitro.audiovideobayan";
	static String application_name = 
			"Tariq Jameel Bayan";

}
