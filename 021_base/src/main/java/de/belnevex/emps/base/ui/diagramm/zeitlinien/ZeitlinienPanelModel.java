package de.belnevex.emps.base.ui.diagramm.zeitlinien;

import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.util.Date;
import java.util.List;

/**
 * Data source for the time line panel. Time lines and marks are addressed by zero-based index: 0
 * to getZeitlinienCount()-1, and 0 to getMarkenCount(zeitlinie)-1.
 */
public interface ZeitlinienPanelModel {
	/**
	 * Liefert den Anfang des Zeitraums als DateUtil.
	 * 
	 * @return null, falls nicht definiert
	 */
	public DateUtil getLaufzeitStart();

	/**
	 * Liefert das Ende des Zeitraums als DateUtil.
	 * 
	 * @return null, falls nicht definiert
	 */
	public DateUtil getLaufzeitEnde();

	/**
	 * Liefert die Anzahl der Zeitlinien, die angezeigt werden sollen.
	 */
	public int getZeitlinienCount();

	/**
	 * Liefert für einen Index einer Zeitlinie die Anzahl der Marken auf dieser
	 * Zeitlinie.
	 */
	public int getMarkenCount(int zeitlinie);

	/**
	 * Liefert true, wenn die Markierungen der Zeitlinie angezeigt werden sollen
	 * 
	 * @param zeitlinie
	 * @return Sichtbarkeit der Zeitlinie
	 */
	public boolean isSichtbar(int zeitlinie);

	/**
	 * Liefert die Farbe der Markierungen der Zeitlinie
	 * 
	 * @param zeitlinie
	 * @return Farbe der Zeitlinie
	 */
	public Color getFarbe(int zeitlinie);

	/**
	 * Liefert die Form der Markierungen der Zeitlinie als String.
	 * 
	 * @param zeitlinie
	 * @return Form der Zeitlinie
	 */
	public String getForm(int zeitlinie);

	/**
	 * Wird von der View aufgerufen, wenn eine Marke bearbeitet werden soll.
	 * 
	 * @param zeitlinie
	 * @param marke
	 */
	public void editMarke(int zeitlinie, int marke);

	/**
	 * Fügt in der angegebenen Zeitlinie ein neues Datum hinzu.
	 * 
	 * @param zeitlinie
	 *            welche Zeitlinie um eine Marke zu erweitern ist
	 * @param datum
	 *            das Datum der neuen Marke
	 */
	public void addMarke(int zeitlinie, Date datum);

	/**
	 * Liefert das entsprechende Datum
	 * 
	 * @param zeitlinie
	 * @param marke
	 * @return Datum der Marke
	 */
	public Date getDatum(int zeitlinie, int marke);

	/**
	 * Liefert für die Marke das früheste noch zulässige Datum. Liefert null,
	 * wenn nicht definiert
	 */
	public Date getDatumMin(int zeitlinie, int marke);

	/**
	 * Liefert für die Marke das späteste noch zulässige Datum. Liefert null,
	 * wenn nicht definiert
	 */
	public Date getDatumMax(int zeitlinie, int marke);

	/**
	 * Liefert den Tooltip-Text für die Marke der Zeitlinie.
	 * 
	 * @param zeitlinie
	 * @param marke
	 * @return tooltip der Marke oder null, wenn nicht unterstützt
	 */
	public String getTooltipText(int zeitlinie, int marke);

	/**
	 * Löscht die angegebene Marke
	 * 
	 * @param zeitlinie
	 * @param marke
	 */
	public void deleteMarke(int zeitlinie, int marke);

	/**
	 * Setzt die angegebene Marke auf das übergebene Datum.
	 * 
	 * @param zeitlinie
	 * @param marke
	 * @param newDate
	 */
	public void setMarke(int zeitlinie, int marke, Date newDate);

	/**
	 * Gibt true zurück, wenn die Zeitlinie eine Meilenstein-Zeitlinie ist.
	 * 
	 * @param zeitlinie
	 *            Indexnummer der Zeitlinie
	 * @return true, wenn die Zeitlinie eine Meilenstein-Zeitlinie ist.
	 */
	public boolean isMeilensteinLine(int zeitlinie);

	/**
	 * Payment dates that are drawn apart from the time lines. Implementations in this package
	 * return an empty list rather than null.
	 */
	public List<Date> getZahlungstermine();

	/**
	 * The index refers to the list from getZahlungstermine().
	 */
	public String getTooltipTextZahlungsTermin(int marke);

	/**
	 * When this returns false, the view should not offer add, set, delete or edit.
	 */
	public boolean isModificationEnabled();

	/**
	 * Liefert die Pufferzeit.
	 */
	public Integer getPufferzeit();

	/**
	 * Öffnet die Zeitlinie mit dem PJC
	 *
	 * @param zeitlinie
	 *            Index der Zeitlinie, die mit dem PJC geöffnet werden soll.
	 */
	public void openInPJC(int zeitlinie);

	/**
	 * ZeitlinienPanelModelListener setzen
	 */
	public void addZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener);

	/**
	 * ZeitlinienPanelModelListener entfernen
	 */
	public void removeZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener);
}
