/*
 * Editable table row holding a state, an optional concrete additional state, a duration and a
 * comment. It is built either from loose values or by copying an XFertigungKonkreterZustand link,
 * which it keeps. getXFertigungKonkreterZustand returns null for rows built from loose values.
 */
package de.belnevex.emps.msm.old.model.tabelle;

import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.KonkreterZustand;
import de.belnevex.emps.server.dataModel.msm.XFertigungKonkreterZustand;

public class ZustandTableItem {
	private AZustand zustand;
	private KonkreterZustand zusatz;
	private double dauer;
	private String kommentar;
	/**
	 * Stays null for rows from the four-value constructor.
	 */
	private final XFertigungKonkreterZustand objekt;

	public ZustandTableItem(AZustand zustand, KonkreterZustand zusatz, double dauer, String kommentar) {
		this.zustand = zustand;
		this.zusatz = zusatz;
		this.dauer = dauer;
		this.kommentar = kommentar;
		this.objekt = null;
	}
	public ZustandTableItem(XFertigungKonkreterZustand verknuepfung) {
		// Values are copied once here; the setters change only this row's fields, not the kept
		// link object.
		this.zustand = verknuepfung.getZustand();
		this.zusatz = verknuepfung.getKonkreterZustand();
		this.dauer = verknuepfung.getDauer();
		this.kommentar = verknuepfung.getKommentar();
		this.objekt = verknuepfung;
	}

	public AZustand getZustand() {
		return zustand;
	}
	public String getZustandName() {
		// A missing state shows as an empty name rather than failing.
		if(zustand==null) {
			return "";
		}
		return zustand.getName();
	}
	public void setZustand(AZustand zustand) {
		this.zustand = zustand;
	}
	public KonkreterZustand getZusatz() {
		return zusatz;
	}
	public String getZusatzName() {
		// The additional state is optional; null shows as an empty name.
		if(zusatz==null) {
			return "";
		}
		return zusatz.getName();
	}
	public void setZusatz(KonkreterZustand zusatz) {
		this.zusatz = zusatz;
	}
	public double getDauer() {
		return dauer;
	}
	public void setDauer(double dauer) {
		this.dauer = dauer;
	}
	public String getKommentar() {
		return kommentar;
	}
	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}
	public XFertigungKonkreterZustand getXFertigungKonkreterZustand() {
		return objekt;
	}

}
