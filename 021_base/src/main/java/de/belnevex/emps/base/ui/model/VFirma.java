/*
 * Keeps a form's company choice: a selection mode and the chosen Company, with each setter telling
 * registered listeners which field changed. create builds a new company contact from an address
 * through the data server and leaves this model's fields untouched.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.util.LinkedList;
import java.util.List;

public class VFirma {
	/**
	 * The class itself only ever sets VORHANDEN, in setCompany; OHNE and NEU arrive only through
	 * setAuswahl.
	 */
	public enum Auswahl {VORHANDEN, OHNE, NEU}
	
	/**
	 * Called in insertion order; the same listener added twice is called twice, and remove takes
	 * out one entry.
	 */
	private final List<IVirtualObjectChangeListener> listener = new LinkedList<IVirtualObjectChangeListener>();
	private final LauncherInterface launcherInterface;
	
	private Auswahl auswahl;
	private Company company;
	
	public VFirma(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}
	
	/**
	 * Creates a FIRMA contact named after the address, with no salutation or title and empty first
	 * name and affix. It wraps the contact in a KontaktProxy, attaches the address under the
	 * AdressTyp with Java constant 0, and returns that address link's company; no field is set and
	 * no event fires.
	 */
	public Company create(Adresse adresse, KontaktInterface.ZUGRIFFS_TYP zugriffsTyp) {
		final DataServer dataserver = launcherInterface.getDataserver();
		
		KontaktProxy neuerFirmenKontakt = new KontaktProxy(
				dataserver.getGM().createKontakt(null, null, "", "", adresse.getName(),KontaktInterface.KONTAKT_TYP.FIRMA, zugriffsTyp, null), dataserver);
		
		
		XObjectAdresse xObjectAdresse = neuerFirmenKontakt.getAdmileoKontakt().createXObjectAdresse(adresse, dataserver.getObjectsByJavaConstant(AdressTyp.class, 0));
		return xObjectAdresse.getCompany();
	}
	
	public void addIVirtualObjectChangeListener(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}
	
	public void removeIVirtualObjectChangeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);		
	}
	
	private void fireListener(VirtualObjectFeld feld) {
		for (IVirtualObjectChangeListener element : listener) {
			element.changed(feld);
		}
	}
	
	public void setAuswahl(Auswahl auswahl) {
		this.auswahl = auswahl;
		
		fireListener(VirtualObjectFeld.VFIRMA_AUSWAHL);
	}
	
	public Auswahl getAuswahl() {
		return auswahl;
	}
	
	/**
	 * A non-null company switches the mode to VORHANDEN, and null leaves the mode as it was;
	 * either way only VFIRMA_COMPANY fires, not VFIRMA_AUSWAHL.
	 */
	public void setCompany(Company company) {
		this.company = company;
		
		if (company != null) {
			auswahl = Auswahl.VORHANDEN;
		}
		
		fireListener(VirtualObjectFeld.VFIRMA_COMPANY);
	}
	
	public Company getCompany() {
		return company;
	}
}
