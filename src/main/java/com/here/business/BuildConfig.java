package com.here.business;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
