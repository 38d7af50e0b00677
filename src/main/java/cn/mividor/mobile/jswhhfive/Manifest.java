/*
 * Holds the cross-user interaction permission name as a constant in a nested class.
 */
package cn.mividor.mobile.jswhhfive;

/** Permission information */
public final class Manifest {
  public static final class permission {
    public static final java.lang.String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
  }
}
