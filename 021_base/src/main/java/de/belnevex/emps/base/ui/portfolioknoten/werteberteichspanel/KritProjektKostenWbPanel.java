/*
 * Edits a project cost range for the KOSTEN criterion as min/max whole numbers, kept in the dummy
 * Wertebereich's project cost fields. AbstractWbMinMaxPanel drives the input fields and calls
 * these hooks for parsing, formatting and limits.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.List;

import javax.swing.JFrame;

public class KritProjektKostenWbPanel extends AbstractWbMinMaxPanel {	
	
	public KritProjektKostenWbPanel(JFrame parentFrame, LauncherInterface lau) {
		super(parentFrame, lau, OrdnungsknotenKriterium.KOSTEN);
	}

	@Override
	public List<String> getErrorStrings() {
		return super.getBasicErrorStrings();
	}

	@Override
	protected int getMaxCharLen() {
		// max 12 Ziffern
		return 12;
	}

	@Override
	protected Long getWertMax() {
		return getDummyWb().getProjektKostenMax();
	}

	@Override
	protected Long getWertMin() {
		return getDummyWb().getProjektKostenMin();
	}

	@Override
	public boolean isEingabeOk() {
		return super.isBasicEingabeOk();
	}

	@Override
	protected void setWertMax(Long wertMax) {
		getDummyWb().setProjektKostenMax(wertMax);
	}

	@Override
	protected void setWertMin(Long wertMin) {
		getDummyWb().setProjektKostenMin(wertMin);
	}

	@Override
	protected Long textToWert(String txt) {
		Long ret = null;
		try {
			ret = Long.parseLong(txt);
		} catch (NumberFormatException e) {
			// swallow
		}
		return ret;
	}

	@Override
	protected String wertToText(Long wert) {
		// null becomes an empty string and 1500 becomes "1500".
		if (wert != null) {
			return "" + wert;
		} else {
			return "";
		}
	}
	
	@Override
	protected long getMaxAllowedWert() {
		return Long.MAX_VALUE;
	}
}
