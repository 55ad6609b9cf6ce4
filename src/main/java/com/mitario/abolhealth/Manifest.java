/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.mitario.abolhealth;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.chinaanboer.abolhealth.permission.JPUSH_MESSAGE";
  }
}
