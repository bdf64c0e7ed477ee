/*
 * Carries a long mark, an int code p and an untyped result object.
 */
package pri.z.sqlite;

public class SQLResponse {

	public long mark;
	public int p;
	public Object result;

}
