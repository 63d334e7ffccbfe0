/*
 * Shows a modal dialog in which the user picks a point in time at a chosen precision, from the
 * year alone down to the second, and accepts it only if it lies strictly before a given end date.
 * Checkboxes switch each finer unit on, and update() keeps them nested: ticking a unit also ticks
 * every coarser one, and unticking a unit also unticks every finer one. The spinners are first
 * filled from the server date and then overwritten with the caller's initial date. On OK,
 * createCalendar() builds the result from the year plus only the ticked units, and the dialog
 * closes only if that result is before the end date. isOk() and getDate() expose the outcome once
 * the modal dialog has closed.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

public class DateChoiceDialog extends JMABDialog {
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final Translator dict;
	/**
	 * Units that can be switched on, from finest to coarsest; the year has no entry because it is
	 * always part of the result.
	 */
	private enum DateValue {
		SEKUNDE, MINUTE, STUNDE, TAG, MONAT, JAHR
	}
	/**
	 * Exclusive upper bound: OK accepts the built date only if it is strictly before this one.
	 */
	private final GregorianCalendar calendarEnd = new GregorianCalendar();
	private JPanel jContentPane = null;
	private JMABButton jBOk = null;
	private final JSpinner jSSekunde;
	private final JSpinner jSMinute;
	private final JSpinner jSStunde;
	private final JSpinner jSTag;
	private final JSpinner jSMonat;
	/**
	 * Not final because getJContentPane() replaces the spinner made in the constructor with one
	 * backed by a SpinnerDateModel.
	 */
	private JSpinner jSJahr;
	/**
	 * Set to true only when OK accepts a date; cancel or closing the window leaves it false.
	 */
	private boolean ok = false;
	private JMABButton jBCancel;
	/**
	 * Result returned by getDate(); createCalendar() rebuilds it on each OK press, so after a
	 * rejected attempt it holds the rejected date.
	 */
	private Calendar calendar = new GregorianCalendar();
	/**
	 * Used only to print both dates in the rejection message; update() swaps it to match the
	 * finest ticked unit.
	 */
	private SimpleDateFormat df = new SimpleDateFormat();
	
	/**
	 * In HOUR the 00 is literal text, since digits are not pattern letters, so 14:37 prints as
	 * 14:00.
	 */
	private final String SECOND = "HH:mm:ss dd/MM/yyyy";
	private final String MINUTE = "HH:mm dd/MM/yyyy";
	private final String HOUR = "HH:00 dd/MM/yyyy";
	private final String DAY = "dd/MM/yyyy";
	private final String MONTH = "MM/yyyy";
	private final String YEAR = "yyyy";
	
	private final JCheckBox cbSekunde;
	private final JCheckBox cbMinute;
	private final JCheckBox cbStunde;
	private final JCheckBox cbTag;
	private final JCheckBox cbMonat;

	public DateChoiceDialog(LauncherInterface launcherInterface, Date bereichEndDate, Date initDate) {
		this(launcherInterface, bereichEndDate, initDate, false, null);
	}

	/**
	 * The year is fixed only when setJahrFest is true and setJahrDateFrom is non-null; if either
	 * is missing, the flag has no effect.
	 */
	public DateChoiceDialog(LauncherInterface launcherInterface, Date bereichEndDate, Date initDate, boolean setJahrFest, Date setJahrDateFrom) {
		super(launcherInterface);
		
		this.setModal(true);
		this.launcher = launcherInterface;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();

		this.jSSekunde = new JSpinner();
		this.jSMinute = new JSpinner();
		this.jSStunde = new JSpinner();
		this.jSTag = new JSpinner();
		this.jSMonat = new JSpinner();
		this.jSJahr = new JSpinner();

		this.setResizable(false);
		this.setIconImage(this.graphic.getIconsForNavigation().getCalendar_Month().getImage());
		this.setTitle(dict.translate("Zeit & Datum"));

		this.calendarEnd.setTime(bereichEndDate);
		
		this.cbSekunde = new JCheckBox();
		this.cbMinute = new JCheckBox();
		this.cbStunde = new JCheckBox();
		this.cbTag = new JCheckBox();
		this.cbMonat = new JCheckBox();
		
		// Must run before initJSpinner(), because getJContentPane() installs the spinner models
		// and replaces jSJahr, so values set earlier would be lost.
		this.setContentPane(getJContentPane());
		// Overwrites the server-date values that getJContentPane() put in with initDate.
		initJSpinner(initDate);
		// Runs after initJSpinner() so that the fixed year wins over initDate's year.
		if(setJahrFest && setJahrDateFrom != null){
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(setJahrDateFrom);
			jSJahr.setValue(calendar.getTime());
			jSJahr.setEditor(new JSpinner.DateEditor(jSJahr, YEAR));
			jSJahr.setEnabled(false);
		}
		this.pack();
		// Closing through the window frame disposes the dialog without touching ok.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	private javax.swing.JPanel getJContentPane() {
		// Built only once; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setBorder(BorderFactory.createEtchedBorder());
			
			Calendar cal = Calendar.getInstance();
			Date initDate = cal.getTime();
			cal.add(Calendar.YEAR, -100);
			Date earliestDate = cal.getTime();
			cal.add(Calendar.YEAR, 200);
			Date latestDate = cal.getTime();
			// The range spans 100 years on either side of the local clock at build time, and the
			// step field makes each spin move a whole year.
			SpinnerModel dateModel = new SpinnerDateModel(initDate, earliestDate, latestDate, Calendar.YEAR);
			jSJahr = new JSpinner(dateModel);
			jSJahr.setEditor(new JSpinner.DateEditor(jSJahr, YEAR));

			// Prefills the spinners from the server's date rather than the local clock.
			Date date = launcher.getDataserver().getServerDate();
			Calendar calendarTMP = new GregorianCalendar();
			calendarTMP.setTime(date);
		
			SpinnerNumberModel snmSekunde = new SpinnerNumberModel(calendarTMP.get(Calendar.SECOND), 0, 59, 1);
			jSSekunde.setModel(snmSekunde);
			SpinnerNumberModel snmMinute = new SpinnerNumberModel(calendarTMP.get(Calendar.MINUTE), 0, 59, 1);
			jSMinute.setModel(snmMinute);
			SpinnerNumberModel snmStunde = new SpinnerNumberModel(calendarTMP.get(Calendar.HOUR_OF_DAY), 0, 23, 1);
			jSStunde.setModel(snmStunde);
			// Day is limited to 1..31 whatever the month; createCalendar() passes it to a lenient
			// GregorianCalendar, so day 31 in February 2021 rolls over to 3 March 2021.
			SpinnerNumberModel snmTag = new SpinnerNumberModel(calendarTMP.get(Calendar.DAY_OF_MONTH), 1, 31, 1);
			jSTag.setModel(snmTag);
			// The spinner shows months as 1..12, while Calendar.MONTH runs 0..11, hence the +1.
			SpinnerNumberModel snmMonat = new SpinnerNumberModel(calendarTMP.get(Calendar.MONTH) + 1, 1, 12, 1);
			jSMonat.setModel(snmMonat);

			jSJahr.setValue(calendarTMP.getTime());
			
			// Matches the initial state, in which only the year is in use.
			df = new SimpleDateFormat(YEAR);
			
			// Initial result, kept if the dialog is cancelled before any OK press;
			// createCalendar() replaces it on OK.
			calendar = new GregorianCalendar(calendarTMP.get(Calendar.YEAR), 1, 1, 0, 0, 0);
			
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Rebuilds the result from the current checkboxes and spinners before the
					// comparison.
					createCalendar();

					// Strict comparison, so a date equal to calendarEnd is rejected as well.
					if (calendar.before(calendarEnd)) {
						ok = true;
						setVisible(false);
						dispose();
					} else {
						String str = dict.translate("<html>Das gewählte Datum <strong>(%1$s)</strong> muss vor dem Datum <strong>(%2$s)</strong> liegen</html>");
						// Both dates are formatted with df, so the message shows them at the
						// currently chosen precision.
						str = String.format(str, df.format(calendar.getTime()), df.format(calendarEnd.getTime())); 
						showMessage(str);
					}
				}
			});

			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});

			// Every unit starts off with its spinner disabled, so only the year counts until a
			// checkbox is ticked.
			jSSekunde.setEnabled(false);
			cbSekunde.setSelected(false);
			// Each checkbox gets the same kind of listener, which routes selection and deselection
			// to update() with its own unit.
			cbSekunde.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					int change = e.getStateChange();
					if(change == ItemEvent.SELECTED)
						update(DateValue.SEKUNDE, true);
					else if (change == ItemEvent.DESELECTED) 
						update(DateValue.SEKUNDE, false);	
				}
			});
			jSMinute.setEnabled(false);
			cbMinute.setSelected(false);
			cbMinute.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					int change = e.getStateChange();
					if(change == ItemEvent.SELECTED)
						update(DateValue.MINUTE, true);
					else if (change == ItemEvent.DESELECTED) 
						update(DateValue.MINUTE, false);	
				}
			});
			jSStunde.setEnabled(false);
			cbStunde.setSelected(false);
			cbStunde.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					int change = e.getStateChange();
					if(change == ItemEvent.SELECTED)
						update(DateValue.STUNDE, true);
					else if (change == ItemEvent.DESELECTED) 
						update(DateValue.STUNDE, false);	
				}
			});
			jSTag.setEnabled(false);
			cbTag.setSelected(false);
			cbTag.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					int change = e.getStateChange();
					if(change == ItemEvent.SELECTED)
						update(DateValue.TAG, true);
					else if (change == ItemEvent.DESELECTED) 
						update(DateValue.TAG, false);	
				}
			});
			jSMonat.setEnabled(false);
			cbMonat.setSelected(false);
			cbMonat.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					int change = e.getStateChange();
					if(change == ItemEvent.SELECTED)
						update(DateValue.MONAT, true);
					else if (change == ItemEvent.DESELECTED) 
						update(DateValue.MONAT, false);	
				}
			});

			// Header row of gap/checkbox/gap/label groups for the five units; the Jahr label in
			// column 23 has no checkbox because the year is always used.
			double[][] layout ={ { 0, 20, 1, 45, 
								   0, 20, 1, 35, 
								   0, 20, 1, 35, 
								   7 ,20, 1, 35,
								   0 ,20, 1, 35,
								   0 ,5, 1, 35,
								   0 ,30, 1, 30,
								   3 },
							 { 0, TableLayout.PREFERRED } };
			
			JPanel panel = new JPanel(new TableLayout(layout));
			panel.add(cbSekunde, "1,1");
			panel.add(new JLabel(dict.translate("Sekunde")), "3,1");
			panel.add(cbMinute, "5,1");
			panel.add(new JLabel(dict.translate("Minute")), "7,1");
			panel.add(cbStunde, "9,1");
			panel.add(new JLabel(dict.translate("Stunde")), "11,1");
			panel.add(cbTag, "13,1");
			panel.add(new JLabel(dict.translate("Tag")), "15,1");
			panel.add(cbMonat, "17,1");
			panel.add(new JLabel(dict.translate("Monat")), "19,1");
			panel.add(new JLabel(dict.translate("Jahr")), "23,1");
			
			// Spinners and the OK and cancel buttons sit in the odd columns of a second row, below
			// the header.
			double[][] layout1 ={ { 3, 63, 3, 53, 
									3, 53, 10, 53, 
									3, 53, 3, 60, 
									3, 30, 3, 30, 
									3 },
							 	  { 0, TableLayout.PREFERRED } };
			JPanel panel1 = new JPanel(new TableLayout(layout1));
			panel1.add(jSSekunde, "1,1");
			panel1.add(jSMinute, "3,1");
			panel1.add(jSStunde, "5,1");
			panel1.add(jSTag, "7,1");
			panel1.add(jSMonat, "9,1");
			panel1.add(jSJahr, "11,1");
			panel1.add(this.jBOk, "13,1");
			panel1.add(this.jBCancel, "15,1");
			
			double[][] size ={ { 3, TableLayout.PREFERRED, 3 },
					   		   { 0, TableLayout.PREFERRED, TableLayout.PREFERRED, 3 } };

			jContentPane.setLayout(new TableLayout(size));
			this.jContentPane.add(panel, "1,1");
			this.jContentPane.add(panel1, "1,2");
		}
		return jContentPane;
	}

	/**
	 * Each setSelected call that changes a checkbox fires that checkbox's listener, which
	 * re-enters update(); this is how a tick spreads to coarser units and an untick to finer ones.
	 * df is assigned after those calls, so the outer call's format overwrites the ones set by
	 * nested calls. For example, ticking Sekunde first runs update(MINUTE, true), which sets the
	 * minute format, and then sets the second format.
	 */
	private void update(DateValue datevalue, boolean selected) {
		switch (datevalue) {
		case SEKUNDE:
			if(selected){
				jSSekunde.setEnabled(true);
				jSMinute.setEnabled(true);
				jSStunde.setEnabled(true);
				jSTag.setEnabled(true);
				jSMonat.setEnabled(true);
				cbMinute.setSelected(true);
				cbStunde.setSelected(true);
				cbTag.setSelected(true);
				cbMonat.setSelected(true);
				
				df = new SimpleDateFormat(SECOND);
			} else {
				// Only the second is dropped; the minute stays ticked, so the minute format
				// applies.
				jSSekunde.setEnabled(false);
				
				df = new SimpleDateFormat(MINUTE);
			}
			break;
		case MINUTE:
			if(selected){
				jSMinute.setEnabled(true);
				jSStunde.setEnabled(true);
				jSTag.setEnabled(true);
				jSMonat.setEnabled(true);
				cbStunde.setSelected(true);
				cbTag.setSelected(true);
				cbMonat.setSelected(true);

				df = new SimpleDateFormat(MINUTE);
			} else {
				// Seconds cannot stay on without minutes; unticking cbSekunde also fires its own
				// listener.
				jSSekunde.setEnabled(false);
				jSMinute.setEnabled(false);
				cbSekunde.setSelected(false);
				
				df = new SimpleDateFormat(HOUR);
			}
			break;
		case STUNDE:
			if(selected){
				jSStunde.setEnabled(true);
				jSTag.setEnabled(true);
				jSMonat.setEnabled(true);
				cbTag.setSelected(true);
				cbMonat.setSelected(true);
				
				df = new SimpleDateFormat(HOUR);
			} else {
				jSSekunde.setEnabled(false);
				jSMinute.setEnabled(false);
				jSStunde.setEnabled(false);
				cbSekunde.setSelected(false);
				cbMinute.setSelected(false);
				
				df = new SimpleDateFormat(DAY);
			}
			break;
		case TAG:
			if(selected){
				jSTag.setEnabled(true);
				jSMonat.setEnabled(true);
				cbMonat.setSelected(true);
				
				df = new SimpleDateFormat(DAY);
			} else {
				jSSekunde.setEnabled(false);
				jSMinute.setEnabled(false);
				jSStunde.setEnabled(false);
				jSTag.setEnabled(false);
				cbSekunde.setSelected(false);
				cbMinute.setSelected(false);
				cbStunde.setSelected(false);
				
				df = new SimpleDateFormat(MONTH);
			}
			break;
		case MONAT:
			if (selected) {
				// Month has no coarser checkbox to pull in, because the year is always on.
				jSMonat.setEnabled(true);
				
				df = new SimpleDateFormat(MONTH);
			} else {
				// Back to year only, the same state the dialog starts in.
				jSSekunde.setEnabled(false);
				jSMinute.setEnabled(false);
				jSStunde.setEnabled(false);
				jSTag.setEnabled(false);
				jSMonat.setEnabled(false);
				cbSekunde.setSelected(false);
				cbMinute.setSelected(false);
				cbStunde.setSelected(false);
				cbTag.setSelected(false);
				
				df = new SimpleDateFormat(YEAR);
			}
			break;
		}
	}

	/**
	 * Units left unticked fall back to the start of the next coarser unit. Example: only the month
	 * ticked, with spinner 3 and year 2024, gives 1 March 2024 00:00:00; with nothing ticked, the
	 * result is 1 January of the chosen year.
	 */
	private void createCalendar() {
		int second = 0;
		int minute = 0;
		int hour = 0;
		int day = 1;
		// GregorianCalendar months are zero-based, 0 is January
		int month = 0;
		
		if(cbSekunde.isSelected())
			second = getSecond();
		if(cbMinute.isSelected())
			minute = getMinute();
		if(cbStunde.isSelected())
			hour = getHour();
		if(cbTag.isSelected())
			day = getDay();
		if(cbMonat.isSelected())
			month = getMonth();
		
		// The year always comes from the spinner, even when setJahrFest has disabled it.
		calendar = new GregorianCalendar(getYear(), month, day, hour, minute, second);
	}

	private int getSecond() {
		int sekunde;
		
		// The cast holds because the spinner uses a SpinnerNumberModel built from int values, and
		// initJSpinner() also sets boxed ints.
		Integer value = (Integer) jSSekunde.getValue();
		sekunde = value.intValue();

		return sekunde;
	}

	private int getMinute() {
		int minute;
		
		Integer value = (Integer) jSMinute.getValue();
		minute = value.intValue();

		return minute;
	}

	private int getHour() {
		int hour;
		
		Integer value = (Integer) jSStunde.getValue();
		hour = value.intValue();

		return hour;
	}

	private int getDay() {
		int tag;
		
		Integer value = (Integer) jSTag.getValue();
		tag = value.intValue();

		return tag;
	}

	/**
	 * Gibt den Monat minus 1 zurück, da GregorianCalendar die Monate mit 0 bis 11 abbildet.
	 * @return Monat - 1
	 */
	private int getMonth() {
		int monat;
		
		Integer value = (Integer) jSMonat.getValue();
		monat = value.intValue();

		return monat - 1;
	}

	private int getYear() {
		// The spinner holds a full Date, but only its year field is used.
		Calendar cal = new GregorianCalendar();
		cal.setTime((Date)jSJahr.getValue());
		
		return cal.get(Calendar.YEAR);
	}

	private void showMessage(String text) {
		// Shows the rejection over this dialog, which stays open so the user can try again.
		String title =  dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
	}

	public Date getDate() {
		// Returns the last built calendar whether or not ok is set; after cancel it is the initial
		// value or the last rejected date.
		return this.calendar.getTime();
	}

	public boolean isOk() {
		return this.ok;
	}

	private void initJSpinner(Date date) {
		// Sets every spinner, enabled or not, so a unit ticked later shows initDate's value for
		// it; the +1 turns Calendar's 0..11 month into the spinner's 1..12.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		
		jSSekunde.setValue(calendar.get(Calendar.SECOND));
		jSMinute.setValue(calendar.get(Calendar.MINUTE));
		jSStunde.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		jSTag.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		jSMonat.setValue(calendar.get(Calendar.MONTH) + 1);
		jSJahr.setValue(calendar.getTime());
	}
}
