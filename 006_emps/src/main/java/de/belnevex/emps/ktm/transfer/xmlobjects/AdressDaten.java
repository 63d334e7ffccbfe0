/*
 * Exposes parts of an Adresse as the XML elements strasse, plz, ort and land, computed from the
 * address on every getter call; JAXB leaves out elements whose getter returns null.
 */
package de.belnevex.emps.ktm.transfer.xmlobjects;

import de.belnevex.emps.server.dataModel.Adresse;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AdressDaten
{
	private Adresse adresse;

	public void setAdresse(Adresse adresse)
	{
		this.adresse = adresse;
	}

	@XmlElement
	public String getStrasse()
	{
		// An empty street returns null, so the element is omitted rather than written empty.
		if (adresse != null && adresse.getStreet1() != null && !adresse.getStreet1().isEmpty())
			return adresse.getStreet1();
		return null;
	}

	@XmlElement
	public String getPlz()
	{
		if (adresse != null && adresse.getPlz() != null)
			return adresse.getPlzText();
		return null;
	}

	@XmlElement
	public String getOrt()
	{
		// Ort from the address takes priority; for example, ort null with a Plz whose city is set
		// yields that city.
		String retString = null;
		if (adresse.getOrt() != null)
		{
			retString = adresse.getOrt();
		}
		else if (adresse.getPlz() != null && adresse.getPlz().getCity() != null)
		{
			retString = adresse.getPlz().getCity();
		}

		return retString;
	}

	@XmlElement
	public String getLand()
	{
		if (adresse.getCountry() != null)
			return adresse.getCountry().getName();
		return null;
	}
}
