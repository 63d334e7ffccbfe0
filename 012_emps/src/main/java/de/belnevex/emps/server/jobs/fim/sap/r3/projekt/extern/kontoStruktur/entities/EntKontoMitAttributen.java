/*
 * Extends the account entity with six settings that mirror the KontoElement getters from
 * getWirdGerechnet through getShowLevel. Values come from an existing element or from defaults for
 * new entities. The constructor and each setter mark the entity for editing when a value differs
 * from the element. After the base create or edit succeeds, setValues writes all six settings onto
 * the element, so the base rules on parents, groups and names still decide whether anything
 * happens.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Objects;

public class EntKontoMitAttributen extends EntKonto {
	private boolean wirdGerechnet;
	private boolean isErloeskonto;
	private boolean isDlTraeger;
	private boolean isIntern;
	private boolean isZeigeNurAufWurzel;
	private int detailstufe;
	
	public EntKontoMitAttributen(AbstractImport ai, EntKonto parentEntKonto, KontoElement kontoElement, String name, boolean uebernehmeProjKostenAnsichtKonfig) {
		super(ai, parentEntKonto, kontoElement, name, uebernehmeProjKostenAnsichtKonfig);
		
		// Copies the element's current settings. The base constructor ran its name and parent
		// check before these fields were set, so the check below repeats it and adds the six
		// settings.
		this.wirdGerechnet = kontoElement.getWirdGerechnet();
		this.isErloeskonto = kontoElement.getIsErloesKonto();
		this.isDlTraeger = kontoElement.getIsStundentraeger();
		this.isIntern = kontoElement.getIsIntern();
		this.isZeigeNurAufWurzel = kontoElement.getShowOnRootOnly();
		this.detailstufe = kontoElement.getShowLevel();
		
		if (getKontoElement() != null) {
			if (!Objects.equals(getKontoElement().getName(), getName()) ||
					(getParentEntKonto() != null && getKontoElement() != null && !Objects.equals(getKontoElement().getParent(), getParentEntKonto().getKontoElement())) ||
					getKontoElement().getWirdGerechnet() != isWirdGerechnet() ||
					getKontoElement().getIsErloesKonto() != isErloeskonto() ||
					getKontoElement().getIsStundentraeger() != isDlTraeger() ||
					getKontoElement().getIsIntern() != isIntern() ||
					getKontoElement().getShowOnRootOnly() != isZeigeNurAufWurzel() ||
					getKontoElement().getShowLevel() != getDetailstufe()) {
				setEditObject();
			}
		}
	}
	
	public EntKontoMitAttributen(AbstractImport ai, EntKonto parentEntKonto, String nummer, String name, boolean isKontoGruppe) {
		super(ai, parentEntKonto, nummer, name, isKontoGruppe);
		
		// New entities start with wirdGerechnet true, the other flags false and detail level 0.
		this.wirdGerechnet = true;
		this.isErloeskonto = false;
		this.isDlTraeger = false;
		this.isIntern = false;
		this.isZeigeNurAufWurzel = false;
		this.detailstufe = 0;
	}

	public boolean isWirdGerechnet() {
		return wirdGerechnet;
	}

	/**
	 * Each setter stores the value and marks the entity for editing only when an element exists
	 * and its value differs; entities built from a number are already marked for creation.
	 */
	public void setWirdGerechnet(boolean wirdGerechnet) {
		this.wirdGerechnet = wirdGerechnet;
		if (getKontoElement() != null && getKontoElement().getWirdGerechnet() != wirdGerechnet) {
			setEditObject();
		}
	}

	public boolean isErloeskonto() {
		return isErloeskonto;
	}

	public void setErloeskonto(boolean isErloeskonto) {
		this.isErloeskonto = isErloeskonto;
		if (getKontoElement() != null && getKontoElement().getIsErloesKonto() != isErloeskonto) {
			setEditObject();
		}
	}

	public boolean isDlTraeger() {
		return isDlTraeger;
	}

	public void setDlTraeger(boolean isDlTraeger) {
		this.isDlTraeger = isDlTraeger;
		if (getKontoElement() != null && getKontoElement().getIsStundentraeger() != isDlTraeger) {
			setEditObject();
		}
	}

	public boolean isIntern() {
		return isIntern;
	}

	public void setIntern(boolean isIntern) {
		this.isIntern = isIntern;
		if (getKontoElement() != null && getKontoElement().getIsIntern() != isIntern) {
			setEditObject();
		}
	}

	public boolean isZeigeNurAufWurzel() {
		return isZeigeNurAufWurzel;
	}

	public void setZeigeNurAufWurzel(boolean isZeigeNurAufWurzel) {
		this.isZeigeNurAufWurzel = isZeigeNurAufWurzel;
		if (getKontoElement() != null && getKontoElement().getShowOnRootOnly() != isZeigeNurAufWurzel) {
			setEditObject();
		}
	}

	public int getDetailstufe() {
		return detailstufe;
	}

	public void setDetailstufe(int detailstufe) {
		this.detailstufe = detailstufe;
		if (getKontoElement() != null && getKontoElement().getShowLevel() != detailstufe) {
			setEditObject();
		}
	}
	
	/**
	 * Writes the six settings in a fixed order; an exception in any setter stops the rest and
	 * yields false without a log entry.
	 */
	private boolean setValues() {
		try {
			getKontoElement().setWirdGerechnet(isWirdGerechnet());
			getKontoElement().setIsErloesKonto(isErloeskonto());
			getKontoElement().setIsStundentraeger(isDlTraeger());
			getKontoElement().setIsIntern(isIntern());
			getKontoElement().setShowOnRootOnly(isZeigeNurAufWurzel());
			getKontoElement().setShowLevel(getDetailstufe());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	protected boolean createObject() {
		// The && means setValues runs only after the base method succeeded; by then the base has
		// stored the new element, so getKontoElement is not null.
		return super.createObject() && setValues();
	}
	
	@Override
	protected boolean editObject() {
		// Base editing handles moving and renaming first; the settings are written only if that
		// returned true.
		return super.editObject() && setValues();
	}
	

}
