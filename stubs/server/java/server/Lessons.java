// Part of the server stand-in (see Server): lessons and invitation codes.
package server;

public class Lessons implements Server.Module {
	@Override
	public void register(Server server) {
	}
}
