/*
 * Adapts a PrintableProjektKnoten to the ZeitlinienPanelModel interface for printing. Each
 * index-based query looks up the node's zeitlinien list and, inside a line, its zeitmarken list.
 * Every editing, listener and PJC method is empty, and isModificationEnabled returns false, so the
 * timeline view it feeds stays read-only.
 */
package de.belnevex.emps.base.util.print;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModelListener;

import java.awt.Color;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Das ZeitlinienPanelModel das ProjektPrintable. Die Elemente sind
 * {@link PrintableZeitmarke}
 * 
 * 
 */
public class ProjektPrintableZeitlinienModel implements ZeitlinienPanelModel {

	private final PrintableProjektKnoten projektKnoten;
	/**
	 * Set once at construction and read by getZahlungstermine on each call, so switching payment
	 * dates on or off takes a new model.
	 */
	private final boolean withZahlungstermine;
	
	
	public ProjektPrintableZeitlinienModel(PrintableProjektKnoten pk, boolean withZahlungstermine) {
		this.projektKnoten = pk;
		this.withZahlungstermine = withZahlungstermine;
	}
	

	@Override
	public void addMarke(int zeitlinie, Date date) {
	}

	@Override
	public void addZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
	}

	@Override
	public void deleteMarke(int zeitlinie, int marke) {
	}

	@Override
	public void editMarke(int zeitlinie, int marke) {
	}

	@Override
	public Date getDatum(int zeitlinie, int marke) {
		return getMarke(zeitlinie, marke).getDate();
	}
	
	private PrintableZeitmarke getMarke(int zeitlinie, int marke) {
		// Both indices go straight to List.get, so an out-of-range zeitlinie or marke throws
		// IndexOutOfBoundsException rather than returning null.
		return projektKnoten.getZeitlinien().get(zeitlinie).getZeitmarken().get(marke);
	}
	
	private PrintableZeitlinie getZeitlinie(int zeitlinie) {
		return projektKnoten.getZeitlinien().get(zeitlinie);
	}

	@Override
	public Date getDatumMax(int zeitlinie, int marke) {
		// Both date bounds and the Pufferzeit below are reported as null, and both tooltip texts
		// are empty strings.
		return null;
	}

	@Override
	public Date getDatumMin(int zeitlinie, int marke) {
		return null;
	}

	@Override
	public Color getFarbe(int zeitlinie) {
		return getZeitlinie(zeitlinie).getFarbe();
	}

	@Override
	public String getForm(int zeitlinie) {
		return getZeitlinie(zeitlinie).getForm();
	}

	@Override
	public DateUtil getLaufzeitEnde() {
		return projektKnoten.getLaufzeitEnde();
	}

	@Override
	public DateUtil getLaufzeitStart() {
		return projektKnoten.getLaufzeitStart();
	}

	@Override
	public int getMarkenCount(int zeitlinie) {
		return getZeitlinie(zeitlinie).getZeitmarken().size();
	}

	@Override
	public Integer getPufferzeit() {
		return null;
	}

	@Override
	public String getTooltipText(int zeitlinie, int marke) {
		return "";
	}

	@Override
	public String getTooltipTextZahlungsTermin(int zahlungstermin) {
		return "";
	}

	@Override
	public List<Date> getZahlungstermine() {
		// With the flag off, an immutable empty list is returned, so callers must not add to it;
		// with it on, the node's own list is handed through as is.
		if(withZahlungstermine) {
			return projektKnoten.getZahlungstermine();
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public int getZeitlinienCount() {
		return projektKnoten.getZeitlinien().size();
	}

	@Override
	public boolean isModificationEnabled() {
		return false;
	}

	@Override
	public boolean isSichtbar(int zeitlinie) {
		return getZeitlinie(zeitlinie).isSichtbar();
	}

	@Override
	public void removeZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
	}

	@Override
	public void setMarke(int zeitlinie, int marke, Date newDate) {
	}
	
	@Override
	public boolean isMeilensteinLine(int zeitlinie) {
		return false;
	}
	
	@Override
	public void openInPJC(int zeitlinie) {
	}

}
