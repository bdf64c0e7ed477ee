// Part of the server stand-in (see Server): friend circle.
package server;

public class Circle implements Server.Module {
	@Override
	public void register(Server server) {
	}
}
