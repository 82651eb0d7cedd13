/*
 * Holds one custom permission's string name as a nested constant.
 */
package com.cyriria.mutil;

public final class Manifest {
  public static final class permission {
    public static final String SAFE_ACCESS = "com.cyriria.mutil.permission.SAFE_ACCESS";
  }
}
