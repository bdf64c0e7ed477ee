/*
 * Gives each kind of record or chat query an integer code, so callers can pick a data type by
 * number.
 */
package database.qiao;

public interface h_db {
	public static final int VedioSelectData = 1;
	public static final int InviteSelectData= 2;
	public static final int UserSelectData = 3;
	public static final int LevelRelationSelectData=4;
	public static final int AuthorizeSelectData=5;
	public static final int GoodsInfoSelectData=6;
	public static final int OrgChat=7;
	public static final int OneChat=8;
	public static final int SChat=9;
	public static final int BillSelectData=10;
	public static final int NewsSelectData=11;
	public static final int HotNews=12;
	/**
	 * The codes are not contiguous: 13, 18 and 19 are unused, so code cannot loop over a range of
	 * them.
	 */
	public static final int UserCreditData=14;
	public static final int CreditGoodData=15;
	public static final int CreditBillData=16;
	
	public static final int NewGoodinfoData=17;
	public static final int LessonInfoSelectData=20;
	public static final int LessonContentSelectData=21;
}
