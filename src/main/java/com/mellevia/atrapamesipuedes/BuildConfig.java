package com.mellevia.atrapamesipuedes;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
