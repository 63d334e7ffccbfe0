/*
 * Flattens a Telefonnummer into four string elements: international prefix, area code, number and
 * extension. It also writes the Telefonnummer itself as an element.
 */
package de.belnevex.emps.ktm.transfer.xmlobjects;

import de.belnevex.emps.server.dataModel.Telefonnummer;

import javax.xml.bind.annotation.XmlElement;

public class TelefonDaten
{
	private Telefonnummer telefonnummer;
	private String interVorwahl;
	private String nummer;
	private String ortsVorwahl;
	private String durchwahl;

	public void setInterVorwahl(String interVorwahl)
	{
		this.interVorwahl = interVorwahl;
	}
	public void setNummer(String nummer)
	{
		this.nummer = nummer;
	}
	public void setOrtsVorwahl(String ortsVorwahl)
	{
		this.ortsVorwahl = ortsVorwahl;
	}
	public void setDurchwahl(String durchwahl)
	{
		this.durchwahl = durchwahl;
	}
	
	@XmlElement
	public String getInterVorwahl()
	{
		return interVorwahl;
	}
	
	@XmlElement
	public String getOrtsVorwahl()
	{
		return ortsVorwahl;
	}

	@XmlElement
	public String getNummer()
	{
		return nummer;
	}
	

	@XmlElement
	public String getDurchwahl()
	{
		return durchwahl;
	}
	
	/**
	 * The argument must be non-null because getNummer is called first; number and area code are
	 * always overwritten, while country prefix and extension keep any earlier value when the
	 * source has none.
	 */
	public void setTelefonNummer(Telefonnummer telefonnummer)
	{
		nummer = telefonnummer.getNummer();
		ortsVorwahl = telefonnummer.getOrtsVorwahl();

		if(telefonnummer != null && telefonnummer.getCountry() != null)
		{
			interVorwahl = telefonnummer.getCountry().getTelefonLandeskennzahlMitVAZ();
		}
		if(telefonnummer != null && telefonnummer.getDurchwahl() != null)
		{
			durchwahl = telefonnummer.getDurchwahl();
		}
		this.setTelefonnummer(telefonnummer);
		
	}

	/**
	 * Unlike setTelefonNummer, this only stores the object and leaves the four string fields
	 * unchanged.
	 */
	public void setTelefonnummer(Telefonnummer telefonnummer)
	{
		this.telefonnummer = telefonnummer;
	}
	
	@XmlElement
	public Telefonnummer getTelefonnummer()
	{
		return telefonnummer;
	}
	
}
