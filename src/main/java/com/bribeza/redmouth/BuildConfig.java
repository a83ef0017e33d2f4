package com.bribeza.redmouth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
