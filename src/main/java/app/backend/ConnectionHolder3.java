package app.backend;

public final class ConnectionHolder3 {

  /**
   * Fixed at construction; the holder only carries this callback.
   */
  public final LanvoToPairing.LanvoToCallback connection;

  public ConnectionHolder3(LanvoToPairing.LanvoToCallback connection) {
        this.connection = connection;
  }
}
