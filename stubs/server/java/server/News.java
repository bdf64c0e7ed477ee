// Part of the server stand-in (see Server): news.
package server;

public class News implements Server.Module {
	@Override
	public void register(Server server) {
	}
}
