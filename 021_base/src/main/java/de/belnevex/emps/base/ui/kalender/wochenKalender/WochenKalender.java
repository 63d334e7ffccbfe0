/*
 * Lets the user pick a range of whole weeks, shown as a table over five consecutive years starting
 * at jahr, with two editable date fields, a time-span label and a label counting weeks and working
 * days. Typed dates reach actionPerformed through Enter or loss of focus, are parsed with format
 * and passed to setStartSelection or setEndSelection. Those setters snap unselectable dates, then
 * refresh the fields and labels; refresh then repaints only the affected rows or cells of the
 * per-year table models. The five entries of tableModel must be filled through setTableModel
 * before any prev, next, OK, refresh or setDate reaches them.
 */
package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class WochenKalender extends Kalender {

	
	/**
	 * One model per shown year: index 0 is the year jahr, index 4 is jahr + 4. refresh and the
	 * typed-date handlers compute this index as a year minus jahr.
	 */
	protected WochenkalenderTableModel[] tableModel = new WochenkalenderTableModel[5];
	
	/**
	 * Scratch calendar overwritten by init, refresh, numberOfSelectedRelevantCells, setDate and
	 * both selection setters, so no method may rely on its value from an earlier call.
	 */
	protected Calendar calendar;
	/**
	 * Used only by numberOfSelectedRelevantCells, to compare the years of the selection's start
	 * and end.
	 */
	protected Calendar calendarStartSel;
	protected Calendar calendarEndSel;
	
	protected JTextField fromField;
	protected JTextField toField;
	protected JLabel timeSpanLabel;
	protected JLabel numberOfWeeksLabel;
	
	protected JButton prevButton;
	protected JButton nextButton;

	/**
	 * Sets jahr before init because the selection setters called in init build the labels. When
	 * owner is neither a Frame nor a Dialog, the table gets a null Frame owner.
	 */
	public WochenKalender(MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Window owner, boolean modal, String name, Format format, Translator translator) {
		// The translator goes to the table only; the superclass receives null here.
		super(null, graphic, col, wdModel, owner, modal, format);
		jahr = Calendar.getInstance().get(Calendar.YEAR);
		init();
		setRegelwerk(new WochenRegelwerk(this));
		if (owner instanceof Frame) {
			setFrame(new WochenKalenderTable((Frame)owner, modal, this, name, col, translator));
		} else if (owner instanceof Dialog) {
			setFrame(new WochenKalenderTable((Dialog)owner, modal, this, name, col, translator));
		} else {
			setFrame(new WochenKalenderTable((Frame)null, modal, this, name, col, translator));
		}
	}
	
	/**
	 * Same as the first constructor, but the translator also goes to the superclass, and a Dialog
	 * owner is tested before a Frame owner.
	 */
	public WochenKalender(Translator tra, MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Window window, boolean modal, String name, Format format) {
		super(tra, graphic, col, wdModel, window, modal, format);
		jahr = Calendar.getInstance().get(Calendar.YEAR);
		init();
		setRegelwerk(new WochenRegelwerk(this));
		if (window instanceof Dialog) {
			setFrame(new WochenKalenderTable((Dialog)window, modal, this, name, col, tra));
		} else if (window instanceof Frame) {
			setFrame(new WochenKalenderTable((Frame)window, modal, this, name, col, tra));
		} else {
			setFrame(new WochenKalenderTable((Frame)null, modal, this, name, col, tra));
		}
	}
	
	@Override
	protected void init() {
		super.init();
		
		calendar = Calendar.getInstance();
		calendarStartSel = Calendar.getInstance();
		calendarEndSel = Calendar.getInstance();
		
		fromField = new JTextField();
		toField = new JTextField();
		timeSpanLabel = new JLabel();
		numberOfWeeksLabel = new JLabel();
		
		prevButton = new JButton(graphic.getIconsForNavigation().getArrowLeft());
		nextButton = new JButton(graphic.getIconsForNavigation().getArrowRight());
		
		
		// StartSelection auf den ersten Tag der aktuellen Woche setzen
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		// The end day set next is (first + 5) % 7 + 1, the day before the first day of the week.
		// With Monday (2) first this gives (2+5)%7+1 = 1, Sunday; with Sunday (1) first it gives
		// 7, Saturday.
		setStartSelection(new DateUtil(calendar.getTime()));
		// EndSelection auf den letzten Tag der Woche setzen
		calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);
		setEndSelection(new DateUtil(calendar.getTime()));
		
		prevButton.setActionCommand("prev");
		nextButton.setActionCommand("next");
		
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
		
		timeSpanLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		numberOfWeeksLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		fromField.setActionCommand("from");
		fromField.addActionListener(this);
		// Posting the action on focus loss commits typed text exactly as Enter does. Both routes
		// reach actionPerformed with "from"; the "to" field does the same below.
		fromField.addFocusListener(new FocusListener(){
			public void focusLost(FocusEvent e) {
					fromField.postActionEvent();
			}
			public void focusGained(FocusEvent e) {
			}
		});
		toField.setActionCommand("to");
		toField.addActionListener(this);
		toField.addFocusListener(new FocusListener(){
			public void focusLost(FocusEvent e) {
					toField.postActionEvent();
			}
			public void focusGained(FocusEvent e) {
			}
		});
		
		updateFromField();
		updateToField();

		updateTimeSpanLabel();
		updateNumberOfWeeksLabel();
	}
	
	
	public WochenkalenderTableModel getTableModel(int index){
		return tableModel[index];
	}
	
	public void setTableModel(WochenkalenderTableModel tableModel, int index){
		this.tableModel[index] = tableModel;
	}
	
	/**
	 * Expands short years. Year 15 becomes 2015, because years below 20 get 2000 added. Year 85
	 * becomes 1985, because years below 100 get 1900 added. After the first rule the year is at
	 * least 2000, so the second rule never adds to it again.
	 */
	private DateUtil valiDate(DateUtil in){
		Calendar cal = Calendar.getInstance();
		cal.setTime(in);
		if(cal.get(Calendar.YEAR) < 20)
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+2000);
		if(cal.get(Calendar.YEAR) < 100)
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+1900);
		return new DateUtil(cal.getTime());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		
		String action = e.getActionCommand();
		
		//OK wurde gedrückt
		if (action.equals("ok")) {
			if (!(kam.isValidStartDate(startSelection) && kam.isValidEndDate(endSelection))) {
				// Check start-date
				if (!kam.isValidStartDate(startSelection)) {
					String sDatum = format.format(kam.getLatestStartDate());
					int option = JOptionPane.showConfirmDialog(frame, invalidStartDateBoxText1+ " " + sDatum + " "+ invalidStartDateBoxText2 + invalidStartDateBoxQuestion, invalidDateBoxTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if (option == JOptionPane.YES_OPTION){
						setStartSelection(kam.getLatestStartDate());
						for (int i=0 ; i < 5 ; i++){
							tableModel[i].update();
						}
						updateFromField();
						updateNumberOfWeeksLabel();
						updateTimeSpanLabel();
						updateToField();
					}
				}
				// Check end-date
				if (!kam.isValidEndDate(endSelection)){
					String sDatum = format.format(kam.getEarliestEndDate());
					int option = JOptionPane.showConfirmDialog(frame, invalidEndDateBoxText1 + " " + sDatum + " " + invalidEndDateBoxText2 + invalidEndDateBoxQuestion, invalidDateBoxTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if (option == JOptionPane.YES_OPTION){
						setEndSelection(kam.getEarliestEndDate());
						for (int i=0 ; i < 5 ; i++){
							tableModel[i].update();
						}
						updateFromField();
						updateNumberOfWeeksLabel();
						updateTimeSpanLabel();
						updateToField();
					}

				}
			} else{
				exit();
			}
			
		}
		
		// Ein Jahr zurueck blaettern
		if (e.getActionCommand().equals("prev")) {
			setJahr(jahr - 1);
			for (int i = 0; i < tableModel.length; i++) {
				getTableModel(i).update();
			}
			getTable().update();
		}
		// Ein Jahr vor blaettern
		if (e.getActionCommand().equals("next")) {
			setJahr(jahr + 1);
			for (int i = 0; i < tableModel.length; i++) {
				getTableModel(i).update();
			}
			getTable().update();
		}
		
		// Eingabe im Von-Feld uebernehmen
		if (action.equals("from")) {
			
			JTextField textField = (JTextField) e.getSource();
			String text = textField.getText();
			try {
				Date datumAlt = getStartSelection();
				DateUtil datumNeu = new DateUtil((Date)format.parseObject(text));
				datumNeu = valiDate(datumNeu);
				
				if (getEndSelection() != null  && !datumNeu.after(getEndSelection())) {
					setStartSelection(datumNeu);
					calendar.setTime(datumNeu);
					// Offset of the new date's year inside the five-year window. refresh ignores
					// offsets outside 0 to 4.
					int jahr = calendar.get(Calendar.YEAR);
					refresh(datumAlt, datumNeu, jahr - this.jahr);
				}
			} catch (ParseException e1) {
				// The error text shows today's date formatted with format, as an example of the
				// expected input.
				updateFromField();
				calendar = Calendar.getInstance();
				Date datum = calendar.getTime();
				String txt = String.format(tr("Das Datum sollte vom Format \n %1s \nsein!"),format.format(datum));
				JOptionPane.showMessageDialog(table, txt, tr("Kein g\u00fcltiges Datum"), JOptionPane.ERROR_MESSAGE);
			};
			updateFromField();
			updateTimeSpanLabel();
			updateNumberOfWeeksLabel();
		}
		// Eingabe im Bis-Feld uebernehmen
		if (action.equals("to")) {
			JTextField textField = (JTextField) e.getSource();
			String text = textField.getText();
			try {
				Date datumAlt = getEndSelection();
				DateUtil datumNeu = new DateUtil((Date)format.parseObject(text));
				datumNeu = valiDate(datumNeu);
				
				if (!datumNeu.before(getStartSelection())){
					setEndSelection(datumNeu);
					calendar.setTime(datumNeu);
					int jahr = calendar.get(Calendar.YEAR);
					refresh(datumAlt, datumNeu, jahr - this.jahr);
				}
			} catch (ParseException e1) {
				updateToField();
				calendar = Calendar.getInstance();
				Date datum = calendar.getTime();
				String txt = String.format(tr("Das Datum sollte vom Format \n %1s \nsein!"),format.format(datum));
				JOptionPane.showMessageDialog(table, txt, tr("Kein g\u00fcltiges Datum"), JOptionPane.ERROR_MESSAGE);

			};
			updateToField();
			updateTimeSpanLabel();
			updateNumberOfWeeksLabel();
		}
		
	}
	
	public void updateFromField() {
		String txt = "";
		txt = format.format(getStartSelection());
		
		fromField.setText(txt);
		fromField.repaint();
	}
	
	public void updateToField() {
		String txt = "";
		txt = format.format(getEndSelection());
				
		toField.setText(txt);
		toField.repaint();
	}
	
	/**
	 * "EEE" gives the short weekday name in the default locale. When both formatted dates are
	 * equal, only one is shown.
	 */
	public void updateTimeSpanLabel() {
		
		if (startSelection != null && endSelection != null) {
			DateFormat formater = new SimpleDateFormat("EEE");

			String txt = "";
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, jahr);
			
			cal.setTime(getStartSelection());
			String datum1 = format.format(cal.getTime());
			String startWochentagsname = formater.format(cal.getTime());

			cal.setTime(getEndSelection());
			String datum2 = format.format(cal.getTime());
			String endWochentagsname = formater.format(cal.getTime());

			if (datum1.equals(datum2)) {
				txt =  startWochentagsname + " " + datum1;
			} else {
				// gleiches Jahr am Ende des Startdatums nicht doppelt anzeigen
				if (datum1.substring(datum1.length()-5, datum1.length()).equals(datum2.substring(datum2.length()-5, datum2.length()))) {
					datum1 = datum1.substring(0, datum1.length()-5);
				}
				txt =  startWochentagsname + " " + datum1 + " - " + endWochentagsname + " " + datum2;	
			}
			
			timeSpanLabel.setText(txt);
				timeSpanLabel.setFont(timeSpanLabel.getFont().deriveFont(Font.PLAIN));
			timeSpanLabel.repaint();
		}
	}
	
	@Override
	protected int numberOfSelectedRelevantCells() {
		if (startSelection != null && endSelection != null) {
			int anzahl = 0;
			
			calendar.setTime(startSelection);
			int startTage = calendar.get(Calendar.DAY_OF_YEAR);
			calendar.setTime(endSelection);
			int endTage = calendar.get(Calendar.DAY_OF_YEAR);
			
			calendarStartSel.setTime(startSelection);
			calendarEndSel.setTime(endSelection);
			if (calendarStartSel.get(Calendar.YEAR) == calendarEndSel.get(Calendar.YEAR)) {
				anzahl = endTage - startTage + 1;
			} else {
				anzahl += (calendarStartSel.getActualMaximum(Calendar.DAY_OF_YEAR) - startTage) + 1;
				calendar.setTime(endSelection);
				// Adds full lengths only for the years strictly between the start and end years.
				// For 2020 to 2023 the loop runs for i = 3 and i = 2, adding 2021 and 2022.
				for (int i = (calendarEndSel.get(Calendar.YEAR) - calendarStartSel.get(Calendar.YEAR)); i > 1; i--) {
					calendar.set(Calendar.YEAR, calendarEndSel.get(Calendar.YEAR) - i + 1);
					anzahl += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
				}
				calendar.setTime(endSelection);
				anzahl += endTage;
			}
			anzahl = (int) Math.ceil(anzahl / 7.0);
			return anzahl;
		}
		return 0;
	}
	
	/**
	 * Weeks come from numberOfSelectedRelevantCells; working days come from wdModel over the same
	 * range.
	 */
	public void updateNumberOfWeeksLabel() {
		if (startSelection != null && endSelection != null) {
			String txt = "";			
			
			int weeks = numberOfSelectedRelevantCells();
			int workingDays = (int) wdModel.getNumberOfWorkingDays(startSelection, endSelection);
			
			String txtWeeks = (weeks == 1) ? weeks + " " + tr("Woche") : weeks + " " + tr("Wochen");
			String txtWorkingDays = (workingDays == 1) ? workingDays + " " + tr("Arbeitstag") : workingDays + " " + tr("Arbeitstage");
			
			txt = txtWeeks + " " + txtWorkingDays;
			
			numberOfWeeksLabel.setText(txt);
				numberOfWeeksLabel.setFont(numberOfWeeksLabel.getFont().deriveFont(Font.PLAIN));
			numberOfWeeksLabel.repaint();
		}
	}
	
	
	public JTextField getFromField() {
		return fromField;
	}
	
	public JButton getNextButton() {
		return nextButton;
	}

	public JLabel getNumberOfWeeksLabel() {
		return numberOfWeeksLabel;
	}

	public JButton getPrevButton() {
		return prevButton;
	}

	public JLabel getTimeSpanLabel() {
		return timeSpanLabel;
	}

	public JTextField getToField() {
		return toField;
	}

	/**
	 * Compares the positions of the weeks holding the old and new dates: year, month of the week's
	 * first day, and week of year. Within one month only the cells between the two weeks are
	 * updated. Within one year the rows between the two months are updated. Across years, the rest
	 * of the old year and the part of the new year up to the new month are updated; going
	 * backwards, the range is mirrored.
	 */
	public void refresh(Date datumAlt, Date datumNeu, int offset) {

		// Alte Position
		calendar.setTime(datumAlt);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		int altJahr = calendar.get(Calendar.YEAR);
		int altMonat = calendar.get(Calendar.MONTH);
		int altZelle = calendar.get(Calendar.WEEK_OF_YEAR);

		// Neue Position
		calendar.setTime(datumNeu);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		int neuJahr = calendar.get(Calendar.YEAR);
		int neuMonat = calendar.get(Calendar.MONTH);
		int neuZelle = calendar.get(Calendar.WEEK_OF_YEAR);

		if (altJahr == neuJahr) {
			if (altMonat == neuMonat) {
				if (offset >= 0 && offset < 5) {
					getTableModel(offset).updateCells(neuMonat, altZelle, neuZelle);
				}
			} else {
				if (offset >= 0 && offset < 5) {
					getTableModel(offset).updateRows(altMonat, neuMonat);
				}
			}
		} else {
			
			if (datumNeu.after(datumAlt)) {
				if (altJahr - jahr >= 0) {
					if (offset >= 0 && offset < 5) {
						getTableModel(altJahr - jahr).updateRows(altMonat, 11);
					}
				}
				if (offset >= 0 && offset < 5) {
					getTableModel(offset).updateRows(0, neuMonat);
				}
			} else {
				if (altJahr - jahr < 5) {
					if (offset >= 0 && offset < 5) {
						getTableModel(altJahr - jahr).updateRows(0, altMonat);
					}
				}
				if (offset >= 0 && offset < 5) {
					getTableModel(offset).updateRows(neuMonat, 11);
				}
			}
			
			// Years strictly between the old and new years are repainted whole. The loop raises i
			// before use, so offsets i+1 to j are updated, clamped to 0 to 4. Example: jahr 2020,
			// old 2020, new 2023 gives i=0, j=2, and updates offsets 1 and 2.
			if (Math.abs(altJahr - neuJahr) > 1) {
				int i = 0;
				int j = 0;
				if (altJahr < neuJahr) {
					i = altJahr - jahr;
					j = neuJahr - jahr - 1;
				} else {
					i = neuJahr - jahr;
					j = altJahr - jahr - 1;
				}
				if(i < -1) i = -1;
				while (i < j && i < 4) {
					i++;
					if (offset >= 0 && offset < 5) {
						getTableModel(i).updateYear();
					}
				}
			}
		}
	}
	
	/**
	 * Swaps reversed arguments and makes the start year the first shown year, so the start always
	 * lies in model 0.
	 */
	public void setDate(DateUtil startDatum, DateUtil endDatum) {
		if (startDatum.after(endDatum)) {
			DateUtil tmp = endDatum;
			endDatum = startDatum;
			startDatum = tmp;
		}
		setStartSelection(startDatum);
		setEndSelection(endDatum);
		calendar.setTime(startDatum);
		jahr = calendar.get(Calendar.YEAR);

		getTable().update();
		for (int i = 0; i < 5; i++) {
			getTableModel(i).update();
		}

		updateTimeSpanLabel();
		updateNumberOfWeeksLabel();
		updateFromField();
		updateToField();
	}
	
	@Override
	public void setEndSelection(DateUtil endSelection) {
		if (!kam.isSelectable(endSelection)) {
			calendar.setTime(endSelection);
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
			endSelection = new DateUtil(calendar.getTime());
			
			if (endSelection.before(kam.getLastSelectableDate())) {
				endSelection = kam.getLastSelectableDate();
			}
			
		}
		super.setEndSelection(endSelection);
		
		updateToField();
		updateNumberOfWeeksLabel();
		updateTimeSpanLabel();
	}
	
	@Override
	public void setStartSelection(DateUtil startSelection) {
		if (!kam.isSelectable(startSelection)) {
			calendar.setTime(startSelection);
			calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);
			startSelection = new DateUtil(calendar.getTime());
			
			if (startSelection.after(kam.getFirstSelectableDate())) {
				startSelection = kam.getFirstSelectableDate();
			}
			
		}
		super.setStartSelection(startSelection);
		
		updateFromField();
		updateNumberOfWeeksLabel();
		updateTimeSpanLabel();
	}
	
	@Override
	public void show() {
		updateFromField();
		updateToField();
		updateTimeSpanLabel();
		updateNumberOfWeeksLabel();
		table.update();
		frame.setTitle(table.getTitle());
		super.show();
	}

	
	/**
	 * Shows the frame without the refresh that show performs.
	 */
	public void setVisible() {
		frame.setVisible(true);
	}

	
}
