/*
 * Mutable holder for every input of KSPanel(KSPanelParameter). All fields start as null and are
 * filled through setters before the panel is built. The panel reads each value once during
 * construction, and null numbers mostly count as zero.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

public class KSPanelParameter
{
	/**
	 * Must be set: on the first panel it is used to reach the data server and translator.
	 */
	private LauncherInterface launcher; 
	/**
	 * Only used for the factor lookup of calculation accounts, and only when it matches a
	 * digits/digits form.
	 */
	private String buchungsperiode;//im Format von MM/yyyy
	/**
	 * Only used for calculation accounts, through its per-account factor map.
	 */
	private KostentableRenderer renderer;
	private Double kosten;
	/**
	 * A nonzero value changes the cost display to cost plus obligo.
	 */
	private Double lagerObligo;
	private Double stunden;
	private Double stundenExt;
	private Double planStundenERP; // wird für die Anzeige gebraucht, falls es Ersatzpläne gibt
	/**
	 * A nonzero value marks the hours as coming from replacement plans.
	 */
	private Double planStundenErsatz;
	private Waehrung waehrung;
	/**
	 * With null, neither a unit nor a percent sign is shown, because KSPanel only compares against
	 * YES and PERCENT.
	 */
	private KSPanel.Einheit einheit;
	/**
	 * When null, all account-based colours, tooltips and the hourly rate are skipped.
	 */
	private KontoElement konto;
	/**
	 * When set to one of the three types KSPanel checks for, it overrides colours and tooltip
	 * after all other checks.
	 */
	private KostenTreeModelAktivProjekte.AnzeigeTyp anzeigeTyp;
	
	
	public LauncherInterface getLauncher() {
		return launcher;
	}

	public void setLauncher(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	public String getBuchungsperiode() {
		return buchungsperiode;
	}

	public void setBuchungsperiode(String buchungsperiode) {
		this.buchungsperiode = buchungsperiode;
	}

	public KostentableRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(KostentableRenderer renderer) {
		this.renderer = renderer;
	}

	public Double getKosten() {
		return kosten;
	}

	public void setKosten(Double kosten) {
		this.kosten = kosten;
	}

	public Double getLagerObligo() {
		return lagerObligo;
	}

	public void setLagerObligo(Double lagerObligo) {
		this.lagerObligo = lagerObligo;
	}

	public Double getStunden() {
		return stunden;
	}

	public void setStunden(Double stunden) {
		this.stunden = stunden;
	}

	public Double getStundenExt() {
		return stundenExt;
	}

	public void setStundenExt(Double stundenExt) {
		this.stundenExt = stundenExt;
	}

	public Double getPlanStundenERP() {
		return planStundenERP;
	}

	public void setPlanStundenERP(Double planStundenERP) {
		this.planStundenERP = planStundenERP;
	}

	public Double getPlanStundenErsatz() {
		return planStundenErsatz;
	}

	public void setPlanStundenErsatz(Double planStundenErsatz) {
		this.planStundenErsatz = planStundenErsatz;
	}

	/**
	 * Exposes the konto field under the name KSPanel calls.
	 */
	public KontoElement getKontoelement() {
		return konto;
	}

	public void setKontoelement(KontoElement kto) {
		this.konto = kto;
	}

	public Waehrung getWaehrung() {
		return waehrung;
	}

	public void setWaehrung(Waehrung waehrung) {
		this.waehrung = waehrung;
	}

	public KSPanel.Einheit getEinheit() {
		return einheit;
	}

	public void setEinheit(KSPanel.Einheit einheit) {
		this.einheit = einheit;
	}

	public KostenTreeModelAktivProjekte.AnzeigeTyp getAnzeigeTyp() {
		return anzeigeTyp;
	}

	public void setAnzeigeTyp(KostenTreeModelAktivProjekte.AnzeigeTyp anzeigeTyp) {
		this.anzeigeTyp = anzeigeTyp;
	}
	
	
}
