/*
 * Builds a one-row period editor: a caption across the top, then a start date picker, a separator,
 * an end date picker and a checkbox that marks the end as open. Callers fill it through the
 * setters, which also limit which dates each picker can select. Callers also register actions,
 * which the two date listeners fire with the chosen date as the event source. The open-end state
 * lives in the checkbox and is mirrored by disabling the end picker; setValidTo and setOpenDate
 * keep the two in step.
 */
package de.belnevex.emps.tke;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PeriodPanel extends JMABPanel {

	private static final long serialVersionUID = 5760222389168275341L;
	private JMABLabel gezLabel;
	private JMABLabel betweenLabel;
	private JxPanelSingleDate fromDate;
	private JxPanelSingleDate toDate;
	private JMABCheckBox openDate;

	private AbstractAction startDateAction;

	public PeriodPanel(LauncherInterface launcher) {
		super(launcher);
		Translator translator = launcher.getTranslator();
		double border = 150;
		double gap = 14;
		double size = 23;
		// Column widths are 150, 25 and 150, with the last column taking the rest; the caption row
		// is 14 high and the control row 23.
		double[][] layout = {{border, 25, border, TableLayout.FILL},
		                     {gap, size}};
		this.setLayout(new TableLayout(layout));
		gezLabel = new JMABLabel(launcher, translator.translate("Gültigkeitszeitraum"));
		gezLabel.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Zeitraum");
		betweenLabel = new JMABLabel(launcher, translator.translate("-"));
		betweenLabel.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Zeitraum");
		fromDate = new JxPanelSingleDate(null, launcher);
		fromDate.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Zeitraum");
		toDate = new JxPanelSingleDate(null, launcher);
		toDate.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Zeitraum");
		openDate = new JMABCheckBox(launcher, translator.translate("Endtermin unbestimmt"));
		openDate.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Zeitraum");

		// Start dates before the data server's system start time cannot be chosen; with no start
		// time, the picker keeps its default range.
		if(launcher.getDataserver().getSystemStartZeit() != null){
			fromDate.setFirstSelectableDate(launcher.getDataserver().getSystemStartZeit());
		}

		add(gezLabel, "0,0,3,0");
		add(fromDate, "0,1,0,0");
		add(betweenLabel, "1,1,c,c");
		add(toDate, "2,1,0,0");
		add(openDate, "3,1,0,0");
	}

	/**
	 * A null start date is ignored, so the date already shown stays.
	 */
	public void setValidFrom(DateUtil from){
		if (from != null){
			fromDate.setDate(from);
		}
	}
	
	/**
	 * Caps the start picker so that no date after the given one can be selected.
	 */
	public void setErsteBuchung(DateUtil date) {
		fromDate.setLastSelectableDate(date);		
	}

	/**
	 * A null end means an open period: the box is checked and the end picker is disabled and
	 * cleared.
	 */
	public void setValidTo(DateUtil to){
		if (to == null){
			setOpenDate(true);
			toDate.setDate(null);
		} else {
			setOpenDate(false);
			toDate.setDate(to);
		}
	}
	
	/**
	 * Floors the end picker so that no date before the given one can be selected.
	 */
	public void setLetzteBuchung(DateUtil date) {
		toDate.setFirstSelectableDate(date);
	}
	
	public void setOpenDate(boolean open) {
		if (open){
			openDate.setSelected(true);
			toDate.setEnabled(false);
		}else {
			openDate.setSelected(false);
			toDate.setEnabled(true);
		}
	}

	public void setOpenDateAction(AbstractAction action){
		openDate.setAction(action);
	}


	/**
	 * Forwards a single-date change to startDateAction, with the date as event source and command
	 * "startDate"; a missing action or null date only logs to standard error. Range selections are
	 * ignored.
	 */
	private DateListener startDateChanged = new DateListener() {
		@Override
		public void itemDateSelected(DateUtil date) {
			if (startDateAction != null && date!= null){
				startDateAction.actionPerformed(new ActionEvent(date, ActionEvent.ACTION_PERFORMED, "startDate"));
			}else {
				System.err.println("error: startDateChanged");
			}
			
		}
		@Override
		public void itemDateSelected(DateUtil from, DateUtil to) {}  				// NOSONAR
	};
	
	/**
	 * Any non-null action attaches the listener to the start picker; null detaches it, so later
	 * changes are no longer forwarded.
	 */
	public void setStartDateAction(AbstractAction action){
		startDateAction = action;
		if (action instanceof AbstractAction){
			fromDate.addChangeListener(startDateChanged);
		}else {
			fromDate.removeChangeListener(startDateChanged);
		}
	}
	
	private AbstractAction endDateAction;

	/**
	 * Works like the start listener, but for the end picker and with command "endDate".
	 */
	private DateListener endDateChanged = new DateListener() {
		
		@Override
		public void itemDateSelected(DateUtil date) {
			if (endDateAction != null && date!= null){
				endDateAction.actionPerformed(new ActionEvent(date, ActionEvent.ACTION_PERFORMED, "endDate"));
			}else {
				System.err.println("error: endDateChanged");
			}
			
		}
		@Override
		public void itemDateSelected(DateUtil from, DateUtil to) {} 		 		// NOSONAR 
	};
	public void setEndDateAction(AbstractAction action){
		endDateAction = action;
		if (action instanceof AbstractAction){
			toDate.addChangeListener(endDateChanged);
		}else {
			toDate.removeChangeListener(endDateChanged);
		}
	}

	public void setOpenDateEnabled(boolean enabled) {
		openDate.setEnabled(enabled);
	}
}
