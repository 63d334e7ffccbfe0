/*
 * Tree node for one booking period of a project element within an account class. Every value is
 * read on demand from the project element, passing the account class and the period. Any value is
 * null when one of the three references is missing. The label is the period's text, with an
 * optional count of partial-position children. The period status drives the closed, conflict and
 * icon queries.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.StatusBuchungsPeriode;

public class TreeNodeBuchungsPeriode extends ATreeNode{
	private SKvProjektElement projektElement;
	private SKontoKlasse sKontoKlasse;
	private BuchungsPeriode buchungsPeriode;

	/**
	 * When true, the label ends with " [n]", where n counts the children that are
	 * TreeNodeTeilPosition nodes.
	 */
	private boolean showAnzahlPositionen;

	public TreeNodeBuchungsPeriode() {
	}

	public SKvProjektElement getSKvProjektElement() {
		return projektElement;
	}

	/**
	 * These setters fire no events; call update() afterwards so views read the new values.
	 */
	public void setSKvProjektElement(final SKvProjektElement projektElement) {
		this.projektElement = projektElement;
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	public void setSKontoKlasse(final SKontoKlasse sKontoKlasse) {
		this.sKontoKlasse = sKontoKlasse;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	public void setBuchungsPeriode(final BuchungsPeriode buchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
	}

	public boolean isShowAnzahlPositionen() {
		return showAnzahlPositionen;
	}

	public void setShowAnzahlPositionen(final boolean showAnzahlPositionen) {
		this.showAnzahlPositionen = showAnzahlPositionen;
	}

	@Override
	public String getBezeichnung() {
		if(getBuchungsPeriode() == null) {
			// An empty string, not null, keeps the tree label printable before a period is set.
			return "";
		}
		if(isShowAnzahlPositionen()) {
			// Only partial-position children are counted, so other child node types do not change
			// n; with two such children the label is the period text followed by " [2]".
			final int teilPositionen = (int) getChildren().stream().filter(child -> child instanceof TreeNodeTeilPosition).count();
			return getBuchungsPeriode().toString() + " [" + teilPositionen + "]";
		}
		return getBuchungsPeriode().toString();
	}

	@Override
	public String getBeschreibung() {
		// A description exists only for simple plan-cost distribution that has a default partial
		// position; the tooltip then shows that position's description.
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null &&
				getSKvProjektElement().isEinfachePlankostenVerteilung(getSKontoKlasse()) &&
				getSKvProjektElement().getDefaultTeilPosition(getSKontoKlasse(), getBuchungsPeriode()) != null) {
			final SKvTeilPosition defaultTeilPos = getSKvProjektElement().getDefaultTeilPosition(getSKontoKlasse(), getBuchungsPeriode());
			return defaultTeilPos.getPosition().getBeschreibung();
		}
		return null;
	}

	@Override
	public Double getVerteiltePlankosten() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().getVerteiltePlankosten(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	@Override
	public Double getIstkosten() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().getIstkosten(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().isPrognoseGemaessPlan(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().getVerteiltePrognGesamtkosten(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().getVerteiltePrognMehrkosten(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	@Override
	public Double getVerteiltePrognRestkosten() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().getVerteiltePrognRestkosten(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	private StatusBuchungsPeriode getStatus() {
		if(getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().getStatusBuchungsPeriode(getSKontoKlasse(), getBuchungsPeriode());
		}
		return null;
	}

	public boolean isAbgeschlossen() {
		// A null status (missing element, class or period) also counts as closed, since only
		// IN_BEARBEITUNG means open.
		return !StatusBuchungsPeriode.IN_BEARBEITUNG.equals(getStatus());
	}

	public boolean hasKonflikte() {
		// Only ABGESCHLOSSEN_WARNUNG counts as a conflict; a null status has none.
		return StatusBuchungsPeriode.ABGESCHLOSSEN_WARNUNG.equals(getStatus());
	}

	/**
	 * Like getStatus, this returns null if element, account class or period is missing.
	 */
	public StatusBuchungsPeriode getStatusBuchungsPeriode(){
		return getStatus();
	}

	@Override
	public String getTreeNodeIconKey() {
		// Depends on getStatusBuchungsPeriode; without a status there is no icon key (null).
		final StatusBuchungsPeriode status = getStatusBuchungsPeriode();
		return status != null ? status.getIconKey() : null;
	}
}
