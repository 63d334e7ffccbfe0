package de.belnevex.emps.use.model;

/**
 * Diese Klasse bildet eine Representation eines ISO Sprachcodes ab. Es können dann
 * verschiedene Sprachcodes eines konkreten Elements eingelesen werden und z.B. in einem Vector abgepeichert werden.
 */
public class Sprachcodes 
{
	/**
	 * All fields default to empty string or 0, so unset attributes never return null.
	 */
	private String laendercode_3 = "";
	private String laendercode_2 = "";
	private String land_deutsch = "";
	private int nummer = 0;
	private String land_landesprache = "";
	
	public String getLaendrcode_3()
	{
		return laendercode_3;
	}
	
	public String getLaendrcode_2()
	{
		return laendercode_2;
	}
	
	public String getLand_landesprache()
	{
		return land_landesprache;
	}
	
	public int getNummer()
	{
		return nummer;
	}
	
	public String getLand_deutsch()
	{
		return land_deutsch;
	}

	public void setLaendrcode_3(String laendercode_3) {
		this.laendercode_3 = laendercode_3;
	}

	public void setLaendrcode_2(String laendercode_2) {
		this.laendercode_2 = laendercode_2;
	}

	public void setLand_landesprache(String land_landesprache) {
		this.land_landesprache = land_landesprache;
	}

	public void setNummer(int nummer) {
		this.nummer = nummer;
	}

	public void setLand_deutsch(String land_deutsch) {
		this.land_deutsch = land_deutsch;
	}
	
}
