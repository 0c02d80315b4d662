package ixdafen.Hindi.Sharada;

/**
 * Holds the name of the app's C2D_MESSAGE permission.
 */
public final class Manifest {
    public final static class permission {
      public final static String C2D_MESSAGE = "ixdafen.Hindi.Sharada.permission.C2D_MESSAGE";
    }
}
