/*
 * Holds the app's custom permission name as a string constant.
 */
package com.norviza.color.by.number;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.norviza.color.by.number.openadsdk.permission.TT_PANGOLIN";
  }
}
