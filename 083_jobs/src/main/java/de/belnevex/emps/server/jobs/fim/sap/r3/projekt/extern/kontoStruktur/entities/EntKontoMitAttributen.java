/*
 * Holds an account node's extra flags and display level next to the inherited account data, and
 * marks the node for editing when any of them differs from its stored KontoElement. The
 * constructor for existing accounts copies the values from the KontoElement and then checks for
 * changes; the constructor for new accounts sets defaults. Each setter compares the new value with
 * the KontoElement and calls setEditObject on a difference. createObject and editObject run the
 * superclass step first and, only if it succeeds, setValues writes the differing values into the
 * KontoElement.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Objects;

/**
 * Sammelklasse für Konten und alle zusätzlichen Konto-Bezogenen Attribute
 * Es müssen in dieser Ansicht alle Werte enthalten sein, die für setzen der auf CRUD basierenden Status benötigt werden.
 */
public class EntKontoMitAttributen extends EntKonto {

	/**
	 * Local copy of the matching KontoElement value, compared with it to decide whether an edit is
	 * needed.
	 */
	private boolean wirdGerechnet;
	private boolean isErloeskonto;
	private boolean isDlTraeger;
	private boolean isIntern;
	private boolean isZeigeNurAufWurzel;
	private int detailstufe;

	/**
	 * Konstruktor für den Bestandsfall.
	 *
	 * @param ai
	 * @param parentEntKonto
	 * @param kontoElement
	 * @param name
	 * @param uebernehmeProjKostenAnsichtKonfig
	 */
	public EntKontoMitAttributen(final AbstractImport ai, final EntKonto parentEntKonto, final KontoElement kontoElement,
			final String name, final boolean uebernehmeProjKostenAnsichtKonfig) {
		super(ai, parentEntKonto, kontoElement, name, uebernehmeProjKostenAnsichtKonfig);

		// kontoElement must be non-null here, because its getters are called directly before any
		// null check.
		wirdGerechnet = kontoElement.getWirdGerechnet();
		isErloeskonto = kontoElement.getIsErloesKonto();
		isDlTraeger = kontoElement.getIsStundentraeger();
		isIntern = kontoElement.getIsIntern();
		isZeigeNurAufWurzel = kontoElement.getShowOnRootOnly();
		detailstufe = kontoElement.getShowLevel();

		// The flag comparisons use values read from kontoElement just above, so when
		// getKontoElement returns that same element, only a changed name or a parent that differs
		// from the parent node's KontoElement triggers setEditObject.
		if (getKontoElement() != null && (!Objects.equals(getKontoElement().getName(), getName())
				|| (getParentEntKonto() != null && getKontoElement() != null
						&& !Objects.equals(getKontoElement().getParent(), getParentEntKonto().getKontoElement()))
				|| getKontoElement().getWirdGerechnet() != isWirdGerechnet()
				|| getKontoElement().getIsErloesKonto() != isErloeskonto()
				|| getKontoElement().getIsStundentraeger() != isDlTraeger()
				|| getKontoElement().getIsIntern() != isIntern()
				|| getKontoElement().getShowOnRootOnly() != isZeigeNurAufWurzel()
				|| getKontoElement().getShowLevel() != getDetailstufe())) {

			setEditObject();
		}

	}

	/**
	 * Konstruktor für den Anlage Fall.
	 *
	 * @param ai
	 * @param parentEntKonto
	 * @param nummer
	 * @param name
	 * @param isKontoGruppe
	 */
	public EntKontoMitAttributen(final AbstractImport ai, final EntKonto parentEntKonto, final String nummer, final String name,
			final boolean isKontoGruppe) {
		super(ai, parentEntKonto, nummer, name, isKontoGruppe);

		// New accounts are counted by default, with every other flag false and detail level 0.
		wirdGerechnet = true;
		isErloeskonto = false;
		isDlTraeger = false;
		isIntern = false;
		isZeigeNurAufWurzel = false;
		detailstufe = 0;
	}

	public boolean isWirdGerechnet() {
		return wirdGerechnet;
	}

	public void setWirdGerechnet(final boolean wirdGerechnet) {
		this.wirdGerechnet = wirdGerechnet;
		// The value is stored even without a KontoElement; the edit mark is set only for an
		// existing element that holds a different value, and setting the old value back never
		// clears an earlier mark.
		if (getKontoElement() != null && getKontoElement().getWirdGerechnet() != wirdGerechnet) {
			setEditObject();
		}
	}

	public boolean isErloeskonto() {
		return isErloeskonto;
	}

	public void setErloeskonto(final boolean isErloeskonto) {
		this.isErloeskonto = isErloeskonto;
		if (getKontoElement() != null && getKontoElement().getIsErloesKonto() != isErloeskonto) {
			setEditObject();
		}
	}

	public boolean isDlTraeger() {
		return isDlTraeger;
	}

	public void setDlTraeger(final boolean isDlTraeger) {
		this.isDlTraeger = isDlTraeger;
		if (getKontoElement() != null && getKontoElement().getIsStundentraeger() != isDlTraeger) {
			setEditObject();
		}
	}

	public boolean isIntern() {
		return isIntern;
	}

	public void setIntern(final boolean isIntern) {
		this.isIntern = isIntern;
		if (getKontoElement() != null && getKontoElement().getIsIntern() != isIntern) {
			setEditObject();
		}
	}

	public boolean isZeigeNurAufWurzel() {
		return isZeigeNurAufWurzel;
	}

	public void setZeigeNurAufWurzel(final boolean isZeigeNurAufWurzel) {
		this.isZeigeNurAufWurzel = isZeigeNurAufWurzel;
		if (getKontoElement() != null && getKontoElement().getShowOnRootOnly() != isZeigeNurAufWurzel) {
			setEditObject();
		}
	}

	public int getDetailstufe() {
		return detailstufe;
	}

	public void setDetailstufe(final int detailstufe) {
		this.detailstufe = detailstufe;
		// For example, if the element has level 2, setDetailstufe(3) marks an edit and
		// setDetailstufe(2) changes nothing.
		if (getKontoElement() != null && getKontoElement().getShowLevel() != detailstufe) {
			setEditObject();
		}
	}

	/**
	 * Writes only the fields that differ, so matching values are left untouched; any exception,
	 * including a missing KontoElement, returns false, and fields written before the failure stay
	 * written.
	 */
	private boolean setValues() {
		try {

			if (getKontoElement().getWirdGerechnet() != isWirdGerechnet()) {
				getKontoElement().setWirdGerechnet(isWirdGerechnet());
			}
			if (getKontoElement().getIsErloesKonto() != isErloeskonto()) {
				getKontoElement().setIsErloesKonto(isErloeskonto());
			}
			if (getKontoElement().getIsStundentraeger() != isDlTraeger()) {
				getKontoElement().setIsStundentraeger(isDlTraeger());
			}
			if (getKontoElement().getIsIntern() != isIntern()) {
				getKontoElement().setIsIntern(isIntern());
			}
			if (getKontoElement().getShowOnRootOnly() != isZeigeNurAufWurzel()) {
				getKontoElement().setShowOnRootOnly(isZeigeNurAufWurzel());
			}
			if (getKontoElement().getShowLevel() != getDetailstufe()) {
				getKontoElement().setShowLevel(getDetailstufe());
			}
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	@Override
	protected boolean createObject() {
		// The && short-circuits, so setValues runs only after a successful superclass creation,
		// and a failing setValues turns the whole result false.
		return super.createObject() && setValues();
	}

	@Override
	protected boolean editObject() {

		// Same order as createObject: the superclass edit must succeed before the attributes are
		// written.
		return super.editObject() && setValues();
	}
}
