package com.jalvitro.audiovideobayan;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
