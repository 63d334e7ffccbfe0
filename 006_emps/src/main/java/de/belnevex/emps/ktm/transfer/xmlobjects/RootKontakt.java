/*
 * JAXB root in the kontakte namespace holding two lists: kontaktObj elements from the PersonBean
 * list passed to setKontakte, and kontakt elements from a KontaktDaten list created empty for each
 * instance.
 */
package de.belnevex.emps.ktm.transfer.xmlobjects;

import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "kontakte")
public class RootKontakt
{
	private KontaktProxy kontakt;
	/**
	 * Has no setter; entries can be added only through the list that getKontaktDaten returns.
	 */
	private final List<KontaktDaten> daten = new LinkedList<>();
	private List<PersonBean> listKont;
	
	@XmlElement(name = "kontaktObj" )
	public List<PersonBean> getKontakte() {
		return listKont;
	}
	@XmlElement(name = "kontakt")
	public List<KontaktDaten> getKontaktDaten()
	{
		return daten;
	}
	public void setKontakte(List<PersonBean> mapping)
	{
		this.listKont = mapping;
	}
}
