/*
 * Flat JAXB view of a contact. setKontakt copies values from a KontaktProxy into plain fields,
 * which the getters then expose. The setters can also fill those fields directly. The contact type
 * decides which name fields are filled: PERSON sets nachname and vorname, and FIRMA sets name.
 * Salutation and title names are copied only when present. Phone numbers become TelefonDaten
 * inside a telefonnummern wrapper, with one telefonnummer element each.
 */
package de.belnevex.emps.ktm.transfer.xmlobjects;

import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class KontaktDaten
{
	private KontaktInterface.KONTAKT_TYP kontakt_typ;
	private KontaktProxy kontakt;
	private String anrede;
	private String titel;
	private String nachname;
	private String vorname;
	private String name;
	private List<TelefonDaten> telefonnummern;

	@XmlElement
	public KontaktInterface.KONTAKT_TYP getKontakt_typ()
	{
		return kontakt_typ;
	}

	public void setKontakt_typ(KontaktInterface.KONTAKT_TYP kontakt_typ)
	{
		this.kontakt_typ = kontakt_typ;
	}

	public void setAnrede(String anrede)
	{
		this.anrede = anrede;
	}

	public void setTitel(String titel)
	{
		this.titel = titel;
	}

	public void setNachname(String nachname)
	{
		this.nachname = nachname;
	}

	public void setVorname(String vorname)
	{
		this.vorname = vorname;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Written as Anrede with a capital letter, unlike the other elements, which keep their
	 * property names.
	 */
	@XmlElement(name = "Anrede")
	public String getAnrede()
	{
		return anrede;
	}

	@XmlElement
	public String getTitel()
	{
		return titel;
	}

	@XmlElement
	public String getNachname()
	{
		return nachname;
	}

	@XmlElement
	public String getName()
	{
		return name;
	}

	@XmlElement
	public String getVorname()
	{
		return vorname;
	}

	@XmlElementWrapper
	@XmlElement(name = "telefonnummer")
	public List<TelefonDaten> getTelefonnummern()
	{
		return telefonnummern;
	}

	public void setTelefonnummern(List<TelefonDaten> telnrs)
	{
		this.telefonnummern = telnrs;
	}

	/**
	 * The contact and its type must be non-null, since a switch on a null enum throws
	 * NullPointerException; only the fields of the matching type are written, so on reuse the rest
	 * keep their earlier values.
	 */
	public void setKontakt(KontaktProxy kontakt)
	{
		this.kontakt = kontakt;
		this.kontakt_typ = kontakt.getKontakt_typ();

		if (kontakt.getSalutation() != null)
			this.anrede = kontakt.getSalutation().getName();
		if (kontakt.getTitel() != null)
			this.titel = kontakt.getTitel().getName();
		switch (this.kontakt_typ)
		{
		case PERSON:
			this.nachname = kontakt.getNachname();
			break;
		default:
			break;
		}

		switch (this.kontakt_typ)
		{
		case FIRMA:
			this.name = kontakt.getName();
			break;
		default:
			break;
		}

		switch (this.kontakt_typ)
		{
		case PERSON:
			this.vorname = kontakt.getVorname();
			break;
		default:
			break;
		}

		// Null entries are skipped and a null list leaves the field null, which drops the wrapper;
		// for example, [n1, null, n2] gives two TelefonDaten.
		if (kontakt != null && kontakt.getAllTelefonTypNummern() != null)
		{
			telefonnummern = new LinkedList<TelefonDaten>();
			for (Telefonnummer telefonnummer : kontakt.getAllTelefonTypNummern())
			{
				if (telefonnummer != null)
				{
					TelefonDaten telefonDaten = new TelefonDaten();
					telefonDaten.setTelefonNummer(telefonnummer);
					telefonnummern.add(telefonDaten);
				}
			}
		}
		else
			telefonnummern = null;
	}

}
