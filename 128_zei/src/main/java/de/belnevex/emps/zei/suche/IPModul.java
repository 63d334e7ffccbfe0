package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.MACAdresse;

public abstract class IPModul
{
	protected IPAdresse ipadresse;
	protected String seriennummer;
	protected MACAdresse macAdresse = null;
	protected int port;

	public IPModul()
	{
		this.seriennummer = null;
	}

	public IPAdresse getIPAdresse()
	{
		return ipadresse;
	}

	/**
	 * Aktualisiert die IPAdresse des Moduls
	 *
	 * @param ip
	 */
	public void setIPAdresse(IPAdresse ip)
	{
		ipadresse = ip;
	}

	/**
	 * Aktualisiert den Port des Moduls
	 *
	 * @param port
	 */
	public void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * Liefert den Hersteller des Moduls zurück
	 *
	 * @return Modulhersteller
	 */
	public abstract String getHersteller();

	/**
	 * Liefert einen eindeutigen Identifier zurück
	 *
	 * @return Identifier
	 */
	public abstract String getIdentifier();

	/**
	 * Liefert den Typ zurück
	 *
	 * @return Typ
	 */
	public abstract String getTyp();

	/**
	 * Liefert die festgelegte Lifetime dieses Moduls zurück
	 */
	public abstract int getLifetime();

	/**
	 * Portnummer
	 *
	 * @return Port
	 */
	public Integer getPort()
	{
		return port;
	}

	/**
	 * Liefert die Seriennnummer zurück
	 *
	 * @return Seriennummer
	 */
	public String getSeriennummer()
	{
		return seriennummer;
	}

	/**
	 * Liefert die MAC Addresse
	 */
	public MACAdresse getMACAdresse()
	{
		return macAdresse;
	}

	/**
	 * Ändert die IP-Addresse des Geräts
	 *
	 * @param ipAdresse
	 */
	public abstract void lmChangeIP(IPAdresse ipAdresse);
}
