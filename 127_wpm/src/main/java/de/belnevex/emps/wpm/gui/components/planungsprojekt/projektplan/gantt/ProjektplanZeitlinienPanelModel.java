/*
 * Timeline model that holds no timelines or markers: its counts are zero, its getters return null
 * or false, and its payment-date list is empty. Each change and listener method does nothing. The
 * project-plan Gantt panel creates one instance and hands it out as its timeline model for every
 * element.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.gantt;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModelListener;

import java.awt.Color;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProjektplanZeitlinienPanelModel implements ZeitlinienPanelModel {

	@Override
	public DateUtil getLaufzeitStart() {
		return null;
	}

	@Override
	public DateUtil getLaufzeitEnde() {
		return null;
	}

	@Override
	public int getZeitlinienCount() {
		// With zero timelines, no index passed to the per-timeline methods below refers to a real
		// timeline, and each of them answers with 0, null or false.
		return 0;
	}

	@Override
	public int getMarkenCount(int zeitlinie) {
		return 0;
	}

	@Override
	public boolean isSichtbar(int zeitlinie) {
		return false;
	}

	@Override
	public Color getFarbe(int zeitlinie) {
		return null;
	}

	@Override
	public String getForm(int zeitlinie) {
		return null;
	}

	@Override
	public void editMarke(int zeitlinie, int marke) {
	}

	@Override
	public void addMarke(int zeitlinie, Date date) {
	}

	@Override
	public Date getDatum(int zeitlinie, int marke) {
		return null;
	}

	@Override
	public Date getDatumMin(int zeitlinie, int marke) {
		return null;
	}

	@Override
	public Date getDatumMax(int zeitlinie, int marke) {
		return null;
	}

	@Override
	public String getTooltipText(int zeitlinie, int marke) {
		return null;
	}

	@Override
	public void deleteMarke(int zeitlinie, int marke) {
	}

	@Override
	public void setMarke(int zeitlinie, int marke, Date newDate) {
	}

	@Override
	public boolean isMeilensteinLine(int zeitlinie) {
		return false;
	}

	@Override
	public List<Date> getZahlungstermine() {
		// An immutable empty list is returned rather than null, so callers can iterate over it
		// directly; adding to it throws UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public String getTooltipTextZahlungsTermin(int zahlungstermin) {
		return null;
	}

	@Override
	public boolean isModificationEnabled() {
		// Modification is reported as disabled, which matches the edit methods doing nothing.
		return false;
	}

	@Override
	public Integer getPufferzeit() {
		return null;
	}

	@Override
	public void addZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
	}

	@Override
	public void removeZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
	}

	@Override
	public void openInPJC(int zeitlinie) {
	}

}
