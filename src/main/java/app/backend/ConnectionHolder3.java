/*
 * Wraps one final connection-listener reference that is passed in at construction.
 */
package app.backend;

public final class ConnectionHolder3 {

  public final app.lanvoto.LanvoToConnectListener connection;

  public ConnectionHolder3(app.lanvoto.LanvoToConnectListener connection) {
        this.connection = connection;
  }
}
