/*
 * JAXB root element in the Kontakte namespace that wraps one KontaktProxy; getKontakt reads
 * through that proxy, so setKontakt must run first.
 */
package de.belnevex.emps.ktm.transfer;

import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace="Kontakte")
public class KontaktTransfer
{
	private KontaktProxy kontakt;
	
	public KontaktInterface getKontakt()
	{
		return kontakt.getKontaktInterface();
	}
	public void setKontakt(KontaktProxy k)
	{
		this.kontakt=k;
	}
}
