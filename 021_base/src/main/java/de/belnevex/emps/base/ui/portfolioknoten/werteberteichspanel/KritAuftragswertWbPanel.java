/*
 * Range panel for the WERT criterion that maps the generic min/max hooks of AbstractWbMinMaxPanel
 * onto the order-value fields of the dummy value range. Validation and error texts come from the
 * base class. Values are plain decimal longs, with input limited to 12 characters and
 * Long.MAX_VALUE as the upper bound.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.List;

import javax.swing.JFrame;

public class KritAuftragswertWbPanel extends AbstractWbMinMaxPanel
{
	private static final long serialVersionUID = -2957804956667835606L;

	public KritAuftragswertWbPanel(JFrame parentFrame, LauncherInterface lau)
	{
		super(parentFrame, lau, OrdnungsknotenKriterium.WERT);
	}

	@Override
	public List<String> getErrorStrings() {
		
		return super.getBasicErrorStrings();
		
	}

	@Override
	protected int getMaxCharLen() {
		return 12;
	}
	
	@Override
	protected Long getWertMax() {
		return getDummyWb().getAutragsWertMax();
	}
	
	@Override
	protected Long getWertMin() {
		return getDummyWb().getAutragsWertMin();
	}

	@Override
	public boolean isEingabeOk()
	{
		return super.isBasicEingabeOk();
	}

	@Override
	protected void setWertMax(Long wertMax) {
		getDummyWb().setAutragsWertMax(wertMax);
	}

	@Override
	protected void setWertMin(Long wertMin) {
		getDummyWb().setAutragsWertMin(wertMin);
	}
	
	@Override
	protected Long textToWert(String txt) {
		// Text that is not a valid long, such as "12a" or an empty string, ends up as null instead
		// of throwing.
		Long ret = null;
		try{
			 ret = Long.parseLong(txt);
		}catch(NumberFormatException nfe){
		}
		return ret;
	}
	
	@Override
	protected String wertToText(Long wert) {
		// A null bound is shown as an empty field.
		if(wert != null)
			return "" + wert;
		
		return "";
	}

	@Override
	protected long getMaxAllowedWert() {
		return Long.MAX_VALUE;
	}
}
