/*
 * Panel for the LAUFZEIT criterion with two combo boxes, one for the minimum and one for the
 * maximum. Each box offers "open" or 1 to 500 weeks, and a label below shows the choice in days
 * and as years and weeks. Selections are stored on the dummy value range in days, as weeks times
 * 7. updateWerte maps the stored days back to a week entry by integer division. isEingabeOk
 * recomputes the errorcode bit set and getErrorStrings only reads it, so isEingabeOk has to run
 * first for the messages to match the current values.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Panel zum festlegen eines Laufzeit-Wertebereichs
 */
public class KritLaufzeitWbPanel extends AbstractPortfolioWertebereichPanel
{
	private static final long serialVersionUID = -6664262528188116120L;

	/**
	 * The codes are separate bits so several can be ORed together, e.g. min above max plus out of
	 * bounds gives 8 | 16 = 24.
	 */
	protected static final int ERROR_NO_ERROR = 0;
	protected static final int ERROR_NO_VALUE = 4; // kein Werte eingegeben
	protected static final int ERROR_MIN_MORETHAN_MAX = 8; // Werte widersprechen sich
	protected static final int ERROR_VALUE_OUT_OF_BOUNDS = 16; // Werte größer als 500 Wochen

	/**
	 * Holds the result of the last isEingabeOk call; getErrorStrings reads it without checking
	 * again.
	 */
	protected int errorcode = ERROR_NO_ERROR;	
	private final static int MAX_SELECTABLE_WEEKS = 500;
	
	private JxComboBoxPanel<WeeksWraper> weeksMaxCb;
	/**
	 * Starts at 0 while daysMaxAbsolute starts as null. Both are overwritten by updateWerte and by
	 * the selection listeners.
	 */
	private Integer daysMinAbsolute = 0;
	private JMABLabel infoLabelMin;
	private JMABLabel infoLabelMax;
	private JxComboBoxPanel<WeeksWraper> weeksMinCb;
	private Integer daysMaxAbsolute;	
	
	public KritLaufzeitWbPanel(JFrame parentFrame, LauncherInterface lau)
	{
		super(parentFrame, lau, OrdnungsknotenKriterium.LAUFZEIT);
		init();
	}

	private void init()
	{
		setLayout(new TableLayout(new double[][] { { 5, TableLayout.FILL, 5, TableLayout.FILL, 5 },
				{ 0, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 0 } }));

		add(getWeeksMinCb(), "1,1, l,b");
		add(getInfoLabelMin(), "1,3");
		add(getWeeksMaxCb(), "3,1, l,b");
		add(getInfoLabelMax(), "3,3");
	}
		
	private JMABLabel getInfoLabelMin() {
		if(infoLabelMin == null)
		{
			infoLabelMin = new JMABLabel(launcher);
		}
		
		return infoLabelMin;
	}

	private JxComboBoxPanel<WeeksWraper> getWeeksMinCb()
	{
		if (weeksMinCb == null)
		{	
			List<WeeksWraper> weeksList = new LinkedList<WeeksWraper>();
			// The first entry wraps null, is shown as "offen" and means no bound. It is followed
			// by 500 entries for 1 to 500 weeks.
			weeksList.add(new WeeksWraper(null));
			
			for(int i = 1; i <= MAX_SELECTABLE_WEEKS; ++i)
				weeksList.add(new WeeksWraper(i));
							
			weeksMinCb = new JxComboBoxPanel<WeeksWraper>(launcher, translator.translate("Mindest-Laufzeit in Wochen"), weeksList, null);
			weeksMinCb.addSelectionListener(new SelectionListener<WeeksWraper>() {
				@Override
				public void itemGotSelected(WeeksWraper weeksAbsolut) {
					// getDays turns the chosen weeks into days, e.g. 3 weeks becomes 21. "Open"
					// becomes null, which clears the stored minimum.
					daysMinAbsolute = weeksAbsolut.getDays();
					updateSelectionMin();
				}
			});
		}
		
		return weeksMinCb;
	}
	
	private JMABLabel getInfoLabelMax() {
		if(infoLabelMax == null)
		{
			infoLabelMax = new JMABLabel(launcher);
		}
		
		return infoLabelMax;
	}

	private JxComboBoxPanel<WeeksWraper> getWeeksMaxCb()
	{
		if (weeksMaxCb == null)
		{	
			List<WeeksWraper> weeksList = new LinkedList<WeeksWraper>();
			weeksList.add(new WeeksWraper(null));
			
			for(int i = 1; i <= MAX_SELECTABLE_WEEKS; ++i)
				weeksList.add(new WeeksWraper(i));
			
			
			weeksMaxCb = new JxComboBoxPanel<WeeksWraper>(launcher, translator.translate("Maximal-Laufzeit in Wochen"), weeksList, null);
			weeksMaxCb.addSelectionListener(new SelectionListener<WeeksWraper>() {
				@Override
				public void itemGotSelected(WeeksWraper weeksAbsolut) {
					daysMaxAbsolute = weeksAbsolut.getDays();
					updateSelectionMax();
				}
			});
		}
		
		return weeksMaxCb;
	}
	
	private void updateSelectionMin()
	{	
		// A null value stays null, so an open bound removes the stored minimum instead of storing
		// 0.
		Long val = daysMinAbsolute != null ? new Long(daysMinAbsolute) : null;
		getDummyWb().setLaufzeitMin(val);		
		
		updateInfoLabel(getInfoLabelMin(), daysMinAbsolute);
	}
	
	private void updateSelectionMax()
	{	
		Long val = daysMaxAbsolute != null ? new Long(daysMaxAbsolute) : null;
		getDummyWb().setLaufzeitMax(val);
		updateInfoLabel(getInfoLabelMax(), daysMaxAbsolute);
	}
	
	private void updateInfoLabel(JMABLabel label, Integer daysAbsolute) {
	
		String labelText = "";
		
		if(daysAbsolute != null)
		{
			// Only the first two elements of the result are used, as years and weeks.
			Integer[] yearsWeeksDaysFromDays = DateUtil.getYearsWeeksDaysFromDays(daysAbsolute);
			int years = yearsWeeksDaysFromDays[0];
			int weeks = yearsWeeksDaysFromDays[1];
			
			labelText = translator.translate("<html>Auswahl insgesamt %s Tage,<br>entspricht %s Jahren und %s Wochen</html>");
			// The placeholders are filled in after translation, so a translated text must keep
			// three %s in the order days, years, weeks.
			labelText = String.format(labelText, "" + daysAbsolute, "" + years, "" + weeks);
		}
		
		label.setText(labelText);

	}

	@Override
	public List<String> getErrorStrings() {
		
		List<String> ret = new ArrayList<String>();
		
		// Each set bit adds its own message; with errorcode 0 the list is empty.
		if((errorcode & ERROR_NO_VALUE) != 0)
			ret.add(translator.translate("kein Wert eingegeben"));
		
		if((errorcode & ERROR_MIN_MORETHAN_MAX) != 0)
			ret.add(translator.translate("'von'-Wert ist größer als 'bis'-Wert"));
		
		if((errorcode & ERROR_VALUE_OUT_OF_BOUNDS) != 0)
			ret.add(translator.translate("Wert größer als") + " " + MAX_SELECTABLE_WEEKS);
		
		return ret;
		
	}


	@Override
	public boolean isEingabeOk() {
		
		// Resetting first keeps bits from an earlier call from lingering.
		errorcode = ERROR_NO_ERROR;
		
		Long wertMin = getDummyWb().getLaufzeitMin();
		Long wertMax = getDummyWb().getLaufzeitMax();
		
		// Only both bounds open is an error; one open bound is allowed, and min above max is
		// checked only when both are set.
		if(wertMin == null && wertMax == null)
		{
			errorcode |= ERROR_NO_VALUE;
		}else{
			if(wertMin != null && wertMax != null)
				if(wertMin > wertMax)
					errorcode |= ERROR_MIN_MORETHAN_MAX;			
		}
		
		// Laufzeiten sind in Tagen gespeichert
		if((wertMax != null && wertMax > MAX_SELECTABLE_WEEKS * 7L) || (wertMin != null && wertMin > MAX_SELECTABLE_WEEKS * 7L))
		{
			// The limit is 500 * 7 = 3500 days, and 7L makes the product long. The highest combo
			// entry stores exactly 3500 days, so this bit is set only by stored values above that.
			errorcode |= ERROR_VALUE_OUT_OF_BOUNDS;
		}
		
		return errorcode == ERROR_NO_ERROR;
	}

	@Override
	protected void updateWerte()
	{
		Long laufzeitMin = getDummyWb().getLaufzeitMin();
		// Stored days are narrowed to int before they are mapped to a week entry.
		daysMinAbsolute = laufzeitMin != null ? Integer.valueOf(laufzeitMin.intValue()) : null;
		
		if(daysMinAbsolute == null)
		{
			// set 'offen'
			getWeeksMinCb().setSelectedItem(new WeeksWraper(null));
		}else{
			// Integer division rounds down, e.g. 10 stored days select week 1, while the label
			// below still shows 10 days.
			getWeeksMinCb().setSelectedItem(new WeeksWraper(daysMinAbsolute/7));	
		}
		
		updateInfoLabel(getInfoLabelMin(), daysMinAbsolute);
		
		Long laufzeitMax = getDummyWb().getLaufzeitMax();
		daysMaxAbsolute = laufzeitMax != null ? Integer.valueOf(laufzeitMax.intValue()) : null;
		
		if(daysMaxAbsolute == null)
		{
			// set 'offen'
			getWeeksMaxCb().setSelectedItem(new WeeksWraper(null));
		}else{
			getWeeksMaxCb().setSelectedItem(new WeeksWraper(daysMaxAbsolute/7));	
		}
		
		updateInfoLabel(getInfoLabelMax(), daysMaxAbsolute);
	}
	
	/**
	 * List entry for a week count, where null stands for "open". equals compares the count and
	 * treats two open entries as equal, so a newly built wrapper matches an existing entry by
	 * value.
	 */
	private class WeeksWraper
	{
		private final Integer weeks;
		
		public WeeksWraper(Integer weeks)
		{
			this.weeks = weeks;
		}
		
		public Integer getDays() {
			return weeks != null  ? Integer.valueOf(weeks * 7) : null;
		}
		
		@Override
		public String toString() {
			// Used as the combo box text: the number of weeks, or the translated "offen" for an
			// open entry.
			return weeks != null ? "" + weeks : translator.translate("offen");
		}
		
		@Override
		public boolean equals(Object obj) {
			if(!(obj instanceof WeeksWraper))
				return false;
					
			WeeksWraper other = (WeeksWraper)obj;
			if(other.weeks == null && weeks == null)
				return true;
			
			if(other.weeks == null || weeks == null)
				return false;
				
			// Compares int values, so equal counts match even when they are held in different
			// Integer objects.
			return other.weeks.intValue() == weeks.intValue();
		}
	}

}
