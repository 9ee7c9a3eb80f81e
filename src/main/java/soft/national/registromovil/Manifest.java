/*
 * Holds the app's custom permission name as a string constant.
 */
package soft.national.registromovil;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "soft.national.registromovil.permission.C2D_MESSAGE";
  }
}
