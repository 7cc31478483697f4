package com.chaos.mergera.resources;

/** Contains some handy references to resources. */
public final class R {

  private R() {}

  public static final class drawable {

    private drawable() {}

    public static final int notify_icon_large = 2131165441;
    public static final int notify_icon_small = 2131165442;
  }
}
