/*
 * Holds one text-protocol terminal found by the search: its type string, IP, serial number, port,
 * subnet mask and gateway.
 */
package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.Subnetzmaske;

public class PCSIntus extends IPModul
{
	final static int LIFETIME_PERIOD = 30;

	private Subnetzmaske subnetzmaske;

	private IPAdresse gateway;

	private final String typ;

	public PCSIntus(String typ, IPAdresse ip, String seriennummer)
	{
		this.ipadresse = ip;
		this.seriennummer = seriennummer;
		this.typ = typ;
	}

	public void setSeriennummer(String i)
	{
		this.seriennummer = i;
	}

	public void setSubnetzmaske(Subnetzmaske m)
	{
		this.subnetzmaske = m;
	}

	public Subnetzmaske getSubnetzmaske()
	{
		return this.subnetzmaske;
	}

	public void setGateway(IPAdresse ip)
	{
		this.gateway = ip;
	}

	@Override
	public String getIdentifier()
	{
		// Concatenating with "" yields the text "null" when no serial number is set.
		return "" + seriennummer;
	}

	@Override
	public String getTyp()
	{
		return typ;
	}

	@Override
	public int getLifetime()
	{
		return LIFETIME_PERIOD;
	}

	@Override
	public String getHersteller()
	{
		return "";
	}

	/**
	 * Does nothing, so the terminal's address is never changed from here.
	 */
	@Override
	public void lmChangeIP(IPAdresse ipAdresse)
	{
		// Für dieses Gerät wird die IP-Adresse nicht geändert
	}
}
