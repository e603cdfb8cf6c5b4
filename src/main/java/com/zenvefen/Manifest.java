/*
 * Holds custom permission name strings as compile-time constants inside a nested permission class.
 * Code can then refer to each name as Manifest.permission plus the constant, instead of repeating
 * the literal text.
 */
package com.zenvefen;

public final class Manifest {

  public static final class permission {

    public static final String bridge = "com.zenvefen.andpermission.bridge";
    public static final String C2D_MESSAGE = "com.zenvefen.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zenvefen.permission.MIPUSH_RECEIVE";
    public static final String MESSAGE = "com.zenvefen.push.permission.MESSAGE";
    public static final String PUSH_WRITE_PROVIDER =
            "com.zenvefen.permission.PUSH_WRITE_PROVIDER";
    public static final String PUSH_PROVIDER = "com.zenvefen.permission.PUSH_PROVIDER";
    public static final String PROCESS_PUSH_MSG =
            "com.zenvefen.permission.PROCESS_PUSH_MSG";
  }
}
