/*
 * Static feedback address and developer name strings.
 */
package com.jalvitro.audiovideobayan;

public class Variables {
	static String mail = "feedback@mail.example", dev = "AppMaker";
}
