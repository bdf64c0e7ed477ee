// Part of the server stand-in (see Server): the me tab.
package server;

public class Me implements Server.Module {
	@Override
	public void register(Server server) {
	}
}
