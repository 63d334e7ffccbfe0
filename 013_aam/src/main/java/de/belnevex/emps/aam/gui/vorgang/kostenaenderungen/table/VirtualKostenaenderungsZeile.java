/*
 * Wraps a single cost change as a table row bean. Every getter delegates straight to the wrapped
 * object, so values are read live on each call rather than stored in the row. Cost and hours are
 * offered in absolute, weighted and final variants, and the row also exposes the target project
 * element, target account, type and name.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 * Java-Bean für eine Tabellenzeile
 */
public class VirtualKostenaenderungsZeile extends VirtualEMPSObject {

	private final Kostenaenderung kostenaenderung;

	public VirtualKostenaenderungsZeile(Kostenaenderung kostenaenderung) {
		this.kostenaenderung = kostenaenderung;
	}

	public Kostenaenderung.Typ getTyp() {
		return kostenaenderung.getTyp();
	}

	public Kostenaenderung getKostenaenderung() {
		return kostenaenderung;
	}

    public ProjektElement getProjektelement() {
		return kostenaenderung.getProjektElementZiel();
	}

	public KontoElement getKonto() {
		return kostenaenderung.getKontoZiel();
	}

	/**
	 * This absolute value, not the weighted or final one, is what the manager adds into its sums.
	 */
	public double getWertKostenAbsolut() {
		return kostenaenderung.getKosten();
	}

	public double getWertKostenGewichtet() {
		return kostenaenderung.getKostenGewichtet();
	}

	public double getWertKostenFinal() {
		return kostenaenderung.getKostenFinal();
	}

	public Duration getWertStundenAbsolut() {
		return kostenaenderung.getWertStundenAsDuration();
	}

	public Duration getWertStundenGewichtet() {
		return kostenaenderung.getWertStundenGewichtetAsDuration();
	}

	public Duration getWertStundenFinal() {
		return kostenaenderung.getWertStundenFinal();
	}

	public String getName() {
		return kostenaenderung.getName();
	}

}
