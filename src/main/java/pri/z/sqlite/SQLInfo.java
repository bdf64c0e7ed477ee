/*
 * Pairs an int code p with an untyped payload object.
 */
package pri.z.sqlite;

public class SQLInfo {
	public int p;
	public Object SQLInfo;
}
