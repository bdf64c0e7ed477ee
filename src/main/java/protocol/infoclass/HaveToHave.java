/*
 * Lets a subclass check for required fields left blank by scanning its own toString text. Each
 * subclass supplies toString, BESTR forwards to it, and isHaveTOHaveEmpty returns true and prints
 * the text when a blank value is found.
 */
package protocol.infoclass;

/**
 * 目前项目中有些变量是需要有值的否则其他地方会出错，该类即作为那个变量的类型，通过toString的输出判断有无值，无值时打印
 */
public abstract class HaveToHave {
	@Override
	public abstract String toString();

	public String BESTR() {
		return this.toString();
	}

	/**
	 * 检测必须有值的变量，若没值，返回true；否则返回false
	 */
	public boolean isHaveTOHaveEmpty() {
		boolean isHaveEmpty = false;
		String myClassMemberStr = this.BESTR();
		// A blank value shows as "name=," only when a comma follows it, so a blank last field or a
		// null field (printed "null") is not matched.
		if (myClassMemberStr.contains("=,")) {
			System.out.println(myClassMemberStr);
			isHaveEmpty = true;
		}
		return isHaveEmpty;
	}

}
