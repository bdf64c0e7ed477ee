// Part of the server stand-in (see Server): points.
package server;

public class Points implements Server.Module {
	@Override
	public void register(Server server) {
	}
}
