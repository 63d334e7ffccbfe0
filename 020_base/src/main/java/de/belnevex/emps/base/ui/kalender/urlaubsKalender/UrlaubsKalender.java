/*
 * Vacation date-range picker dialog built on Kalender. It adds previous and next year buttons, a
 * year combo box, and an HTML label showing the selected span with its day and working-day counts,
 * and it installs an UrlaubsKalenderTable as its frame. Year changes from the buttons, the box or
 * setDate all move jahr and then refresh the table model and table. The label is rebuilt through
 * updateJLabel after selection changes, including those made by the table's mouse handlers. init
 * creates the buttons, box and label, so it must run before they are used.
 */
package de.belnevex.emps.base.ui.kalender.urlaubsKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Format;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class UrlaubsKalender
extends Kalender {




	/**
	 * Holds the years from 1800 through the current year plus ten as strings; its selected index
	 * sets whether each navigation button is enabled.
	 */
	protected JComboBox box;
	protected JButton prevButton;
	protected JButton nextButton;

	protected Calendar calendarStartSel;
	protected Calendar calendarEndSel;

	private JLabel jLSelectionArea;


	/**
	 * Sets jahr to the current year, then creates the table frame that turns mouse input into
	 * selection changes for this calendar.
	 */
	public UrlaubsKalender(Translator tra, MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Frame owner, boolean modal, String name, Format format)
	{
		super(tra, graphic, col, wdModel, owner, modal, format);
		this.jahr = Calendar.getInstance().get(Calendar.YEAR);
		this.setFrame(new UrlaubsKalenderTable(owner, modal, this, name, col, tra));
	}

	public UrlaubsKalender(Translator tra, MeisGraphic graphic, Colors col, WorkingDayModel wdModel, JDialog owner, boolean modal, String name, Format format)
	{
		super(tra, graphic, col, wdModel, owner, modal, format);
		this.jahr = Calendar.getInstance().get(Calendar.YEAR);
		this.setFrame(new UrlaubsKalenderTable(owner, modal, this, name, col, tra));
	}

	protected void init()
	{
		super.init();

		prevButton= new JButton(graphic.getIconsForNavigation().getArrowLeft());
		nextButton= new JButton(graphic.getIconsForNavigation().getArrowRight());
		prevButton.setPreferredSize(new Dimension(40, 23));
		nextButton.setPreferredSize(new Dimension(40, 23));
		prevButton.setSize(new Dimension(40, 23));
		nextButton.setSize(new Dimension(40, 23));
		prevButton.setActionCommand("prev");
		nextButton.setActionCommand("next");
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);

		Calendar cal=Calendar.getInstance();

		// Start and end both begin at today, so the label first shows a one-day span.
		calendarStartSel=Calendar.getInstance();
		calendarEndSel=Calendar.getInstance();

		DateUtil today=new DateUtil(cal.getTime());

		this.setStartSelection(today);
		this.setEndSelection(today);

		jLSelectionArea = new JLabel(tr("Auswahl:") + " ");
		updateJLabel();

		String temp="";

		box= new JComboBox<>();

		for(int i=1800; i<=Calendar.getInstance().get(Calendar.YEAR)+10; i++)
		{
			temp=i+"";
			box.addItem(temp);
		}
		box.setSelectedItem(jahr+"");

		// A new year keeps the start date's day and month but moves it into that year; the end
		// selection is left unchanged here.
		box.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				DateUtil cell=getStartSelection();
				Calendar cal=Calendar.getInstance();
				cal.setTime(cell);

				JComboBox selectedChoice=(JComboBox)e.getSource();

				setJahr(new Integer((String)(selectedChoice.getSelectedItem())));
				cal.set(Calendar.YEAR, jahr);

				cell=new DateUtil(cal.getTime());

				setStartSelection(cell);

				getTableModel().update();
				getTable().update();
				// Disabling the buttons at the first and last entries keeps the index stepping in
				// actionPerformed inside the list.
				nextButton.setEnabled(box.getSelectedIndex()<box.getItemCount()-1);
				prevButton.setEnabled(box.getSelectedIndex()>0);
			}
		});
		nextButton.setEnabled(box.getSelectedIndex()<box.getItemCount()-1);
		prevButton.setEnabled(box.getSelectedIndex()>0);
	}

	public JButton getNextButton()
	{
		return nextButton;
	}

	public JButton getPrevButton()
	{
		return prevButton;
	}

	/**
	 * The base handler runs first. Next and prev step jahr by one and then move the box index,
	 * which fires the box's item listener, so jahr is read back from the box and the start date
	 * moves into that year.
	 */
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);

		String action = e.getActionCommand();

		if(action.equals("next"))
		{
			setJahr(jahr+1);
			getTableModel().update();
			getTable().update();

			box.setSelectedIndex(box.getSelectedIndex()+1);
		}

		if(action.equals("prev"))
		{
			setJahr(jahr-1);
			getTableModel().update();
			getTable().update();

			box.setSelectedIndex(box.getSelectedIndex()-1);
		}

		// The dialog closes only when kam accepts both dates. Otherwise, for each rejected date,
		// the user is asked whether to take kam's latest start or earliest end instead, and the
		// dialog stays open either way.
		if(action.equals("ok"))
		{
			if(kam.isValidStartDate(startSelection) && kam.isValidEndDate(endSelection)) {

				exit();
			}
			else {
				if(!kam.isValidStartDate(startSelection)) {
					String sDatum = format.format(kam.getLatestStartDate());
					int option = JOptionPane.showConfirmDialog(frame, invalidStartDateBoxText1 + " " + sDatum + " " + invalidStartDateBoxText2 + invalidStartDateBoxQuestion, invalidDateBoxTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if(option == JOptionPane.YES_OPTION) {
						setStartSelection(kam.getLatestStartDate());
						tableModel.update();
						updateJLabel();
					}
				}
				if(!kam.isValidEndDate(endSelection)) {
					String sDatum = format.format(kam.getEarliestEndDate());
					int option = JOptionPane.showConfirmDialog(frame, invalidEndDateBoxText1 + " " + sDatum + " " + invalidEndDateBoxText2 + invalidEndDateBoxQuestion, invalidDateBoxTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if(option == JOptionPane.YES_OPTION) {
						setEndSelection(kam.getEarliestEndDate());
						tableModel.update();
						updateJLabel();
					}
				}
			}
		}
	}


	public void updateJLabel()
	{
		String txt="<html>"+calTimeSpan()+"<br>"+calNumberOfWorkingDays()+"</html>";
		jLSelectionArea.setText(txt);
		jLSelectionArea.repaint();
	}

	/**
	 * Start and end that format the same show once. Otherwise the result is start - end, and the
	 * start loses its last five characters when both share them: with a dd.MM.yyyy pattern this
	 * gives dd.MM - dd.MM.yyyy. Both formatted strings need at least five characters.
	 */
	public String calTimeSpan()
	{
		String txt="";

		Calendar cal=Calendar.getInstance();

		cal.set(Calendar.YEAR, jahr);
		cal.setTime(getStartSelection());

		String datum1= format.format(cal.getTime());

		cal.setTime(getEndSelection());
		String datum2=format.format(cal.getTime());

		if(datum1.equals(datum2))
		{
			txt=datum1;
		}
		else
		{
			// same year: drop the year part from the start date
			if(datum1.substring(datum1.length()-5, datum1.length()).equals(datum2.substring(datum2.length()-5, datum2.length())))
			{
				datum1=datum1.substring(0, datum1.length()-5);
			}
			txt=datum1+" - "+datum2;
		}
		return txt;
	}

	public String calNumberOfWorkingDays()
	{
		String txt="";

		// Without a working-day model the second label line stays empty.
		if (null == wdModel) { return txt; }

		int days=numberOfSelectedRelevantCells();

		int workingDays=(int)wdModel.getNumberOfWorkingDays(startSelection, endSelection);

		String txtWorkingDays=workingDays==1?String.format(tr("%d Arbeitstag"),workingDays):String.format(tr("%d Arbeitstage"),workingDays);
		String txtDays=days==1?String.format(tr("%d Tag"),days):String.format(tr("%d Tage"),days);

		txt=txtDays+" "+txtWorkingDays;

		return txt;
	}

	/**
	 * Counts calendar days from start to end inclusive and assumes start is not after end. Across
	 * years it adds the rest of the start year, each full year in between and the end's day of
	 * year. For example, from day 364 of a 365-day year to day 2 two years later, with a 366-day
	 * year between, the count is 2 + 366 + 2 = 370.
	 */
	protected int numberOfSelectedRelevantCells()
	{
		int anzahl=0;

		calendar.setTime(startSelection);
		int startTage=calendar.get(Calendar.DAY_OF_YEAR);

		calendar.setTime(endSelection);
		int endTage=calendar.get(Calendar.DAY_OF_YEAR);

		calendarStartSel.setTime(startSelection);
		calendarEndSel.setTime(endSelection);

		if(calendarStartSel.get(Calendar.YEAR)==calendarEndSel.get(Calendar.YEAR))
		{
			anzahl=endTage-startTage+1;
		}
		else
		{
			anzahl+=(calendarStartSel.getActualMaximum(Calendar.DAY_OF_YEAR)-startTage)+1;

			calendar.setTime(endSelection);

			// full years between start year and end year
			for(int i=calendarEndSel.get(Calendar.YEAR)-calendarStartSel.get(Calendar.YEAR); i>1; i--)
			{
				calendar.set(Calendar.YEAR, calendarEndSel.get(Calendar.YEAR)-i+1);
				anzahl+=calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
			}

			calendar.setTime(endSelection);

			anzahl+=endTage;
		}

		return anzahl;
	}


	/**
	 * Reversed arguments are swapped so start never follows end. jahr becomes the start's year,
	 * and selecting it in the box fires the year listener before the table and label are
	 * refreshed.
	 */
	public void setDate(DateUtil startDatum, DateUtil endDatum)
	{
		if(startDatum.after(endDatum))
		{
			DateUtil tmp=endDatum;
			endDatum=startDatum;
			startDatum=tmp;
		}
		setStartSelection(startDatum);
		setEndSelection(endDatum);
		calendar.setTime(startDatum);
		jahr=calendar.get(Calendar.YEAR);
		box.setSelectedItem(jahr+"");
		getTableModel().update();
		getTable().update();
		updateJLabel();
	}

	public JComboBox getBox()
	{
		return box;
	}


	public JLabel getJLSelectionArea() {
		return jLSelectionArea;
	}


	/**
	 * Shows or hides the table frame rather than this object.
	 */
	public void setVisible(boolean bool) {
		frame.setVisible(bool);
	}


}
