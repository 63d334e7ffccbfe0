/*
 * Edits a priority range for the PRIO criterion as a min/max pair of whole numbers, kept in the
 * dummy Wertebereich's prio fields. AbstractWbMinMaxPanel runs the input fields and calls these
 * hooks for parsing, formatting and limits.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.List;

import javax.swing.JFrame;

public class KritPrioWbPanel extends AbstractWbMinMaxPanel {

	private static final long serialVersionUID = 8329540749848947985L;

	public KritPrioWbPanel(JFrame paFrame, LauncherInterface lau) {
		super(paFrame, lau, OrdnungsknotenKriterium.PRIO);
	}
	
	
	@Override
	public List<String> getErrorStrings() {
		return super.getBasicErrorStrings();
	}

	@Override
	protected int getMaxCharLen() {
		//max 3 Ziffern Priorität!
		return 3;
	}

	@Override
	protected Long getWertMax() {
		return getDummyWb().getPrioWertMax();
	}

	@Override
	protected Long getWertMin() {
		return getDummyWb().getPrioWertMin();
	}

	@Override
	public boolean isEingabeOk() {
		return super.isBasicEingabeOk();
	}

	@Override
	protected void setWertMax(Long wertMax) {
		getDummyWb().setPrioWertMax(wertMax);
	}

	@Override
	protected void setWertMin(Long wertMin) {
		getDummyWb().setPrioWertMin(wertMin);		
	}

	@Override
	protected Long textToWert(String txt) {
		Long ret = null;
		try {
			ret = Long.parseLong(txt);
		} catch (NumberFormatException e) {
			//swallow
		}
		return ret;
	}	
	
	@Override
	protected String wertToText(Long wert) {
		// null becomes an empty string and 7 becomes "7".
		if (wert != null) {
			return ""+wert;
		} else {
			return "";
		}
	}
	
	@Override
	protected long getMaxAllowedWert() {
		return 99;
	}

}
