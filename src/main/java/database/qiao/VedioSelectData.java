/*
 * Holds one video record's id, level, type, intro and resource as a mutable bean, filled by the
 * constructor and read or changed through paired getters and setters.
 */
package database.qiao;

//id,VedioLevel,VedioType,VedioIntro,VedioResource

public class VedioSelectData {
	/**
	 * Nothing here assigns page after this initializer: the constructor leaves it alone and it has
	 * no setter, so getP always returns 1.
	 */
	private int page=1;  //数据是第几页的
	private long vedioid=0;
	/**
	 * The only constructor overwrites every "0" default below, so a null argument is stored as
	 * null.
	 */
	private String vediolevel="0";
	private String vediotype="0";
	private String vediointro="0";
	private String vedioresource="0";	
	
	public VedioSelectData(long vedioid,String vediolevel,String vediotype,String vediointro,String vedioresource)
	{
		this.vedioid=vedioid;
		this.vediolevel=vediolevel;
		this.vediotype=vediotype;
		this.vediointro=vediointro;
		this.vedioresource=vedioresource;
	}
	
	public long getVedioid()
	{
		return vedioid;
	}
	
	public void setVedioid(long vedioid)
	{
		this.vedioid=vedioid;
	}
	
	public String getVediolevel()
	{
		return vediolevel;
	}
	
	public void setVediolevel(String vediolevel)
	{
		this.vediolevel=vediolevel;
	}
	
	public String getVediotype()
	{
		return vediotype;
	}
	
	public void setVediotype(String vediotype)
	{
		this.vediotype=vediotype;
	}
	
	
	public String getVediointro()
	{
		return vediointro;
	}
	
	public void setVediointro(String vediointro)
	{
		this.vediointro=vediointro;
	}
	
	public String getVedioresource()
	{
		return vedioresource;
	}
	
	public void setVedioresource(String vedioresource)
	{
		this.vedioresource=vedioresource;
	}
	
	public int getP() {
		return page;
	}
}
