/*
 * Offers a calendar dialog for picking a single day, with year navigation through a combo box and
 * previous and next buttons. The constructors set the year to the current one, install the
 * birthday rules and the table frame. init() then builds the buttons, the combo box and the info
 * label that the table reads through the getters. Changing the year, by the combo box or by the
 * buttons, moves the start selection to the same day in the new year and refreshes the model, the
 * table and the label. setStartSelection keeps the end selection equal to the start, so the
 * selection is always one day.
 */
package de.belnevex.emps.base.ui.kalender.geburtstagsKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Format;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Ein Kalender, der Geburtstage anzeigt.
 */
public class GeburtstagsKalender extends Kalender
{
	/**
	 * Stepping buttons, laid out by the table frame. They must exist before that frame asks for
	 * them, so init() has to run first.
	 */
	protected JButton prevButton;
	protected JButton nextButton;

	/**
	 * Year combo box, filled with the years as strings. Its index is the step position for the
	 * previous and next buttons.
	 */
	protected JComboBox box;

	private JLabel timeSpanLabel;

	public GeburtstagsKalender(Translator tra, de.belnevex.images.ui.MeisGraphic graphic, Colors col,
			WorkingDayModel wdModel, Frame owner, boolean modal, String name,
			Format format)
	{
		super(tra, graphic, col, wdModel, owner, modal, format);

		Calendar cal = Calendar.getInstance();
		jahr = cal.get(Calendar.YEAR);

		// The rules object is set before the frame is created.
		this.setRegelwerk(new GeburtstagsRegelwerk(this));

		setFrame(new GeburtstagsKalenderTable(owner, modal, this, name, col, tra));
	}

	public GeburtstagsKalender(Translator tra, de.belnevex.images.ui.MeisGraphic graphic, Colors col,
			WorkingDayModel wdModel, Dialog owner, boolean modal, String name, Format format)
	{
		super(tra, graphic, col, wdModel, owner, modal, format);

		Calendar cal = Calendar.getInstance();
		jahr = cal.get(Calendar.YEAR);

		this.setRegelwerk(new GeburtstagsRegelwerk(this));

		setFrame(new GeburtstagsKalenderTable(owner, modal, this, name, col, tra));
	}

	@Override
	protected void init()
	{
		super.init();

		// With no start date given, today is used. The label and the year changes depend on a
		// non-null start selection.
		if (startSelection == null)
		{
			setStartSelection(new DateUtil());

		}

		prevButton = new JButton(nextButtonIcon);
		nextButton = new JButton(prevButtonIcon);

		prevButton.setActionCommand("prev");
		nextButton.setActionCommand("next");

		prevButton.addActionListener(this);
		nextButton.addActionListener(this);

		timeSpanLabel = new JLabel();

		box = new JComboBox();

		// The entries run from 1800 to the current year plus 10, so index 0 is "1800" and the last
		// index is ten years ahead.
		for (int i = 1800; i <= (Calendar.getInstance().get(Calendar.YEAR) + 10); i++)
		{
			box.addItem((i + ""));
		}

		box.setSelectedItem((jahr + ""));

		// The listener does not check the event's state change, so it runs for both the deselect
		// and the select event of one change. Both runs read the current selected item, so they
		// give the same year.
		box.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				DateUtil cell = getStartSelection();
				Calendar cal = Calendar.getInstance();
				cal.setTime(cell);

				JComboBox selectedChoice = (JComboBox) e.getSource();

				setJahr(new Integer((String) selectedChoice.getSelectedItem()));
				// Calendar is lenient by default, so 29 February moved into a non-leap year
				// becomes 1 March.
				cal.set(Calendar.YEAR, jahr);
				cell = new DateUtil(cal.getTime());

				setStartSelection(cell);

				getTableModel().update();
				getTable().update();

				updateInfoLabel();

				// The buttons are disabled at the ends of the list, so stepping never leaves the
				// valid index range.
				nextButton.setEnabled(box.getSelectedIndex() < box
						.getItemCount() - 1);
				prevButton.setEnabled(box.getSelectedIndex() > 0);
			}
		});

		nextButton.setEnabled(box.getSelectedIndex() < box.getItemCount() - 1);
		prevButton.setEnabled(box.getSelectedIndex() > 0);

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The superclass sees every command first; this method then handles next, prev and ok.
		super.actionPerformed(e);

		String action = e.getActionCommand();

		DateUtil cell = getStartSelection();
		Calendar cal = Calendar.getInstance();

		if (cell != null)
		{
			cal.setTime(cell);
		}

		if (action.equals("next"))
		{
			// Setting the index also fires the item listener, which performs the same year update.
			// The steps that follow apply it once more with the same values.
			box.setSelectedIndex(box.getSelectedIndex() + 1);

			nextButton.setEnabled(box.getSelectedIndex() < box.getItemCount() - 1);
			prevButton.setEnabled(box.getSelectedIndex() > 0);

			setJahr(new Integer((String) getBox().getSelectedItem()));
			cal.set(Calendar.YEAR, jahr);
			cell = new DateUtil(cal.getTime());
			setStartSelection(cell);

			getTableModel().update();
			getTable().update();

			updateInfoLabel();
		}

		if (action.equals("prev"))
		{
			box.setSelectedIndex(box.getSelectedIndex() - 1);

			nextButton.setEnabled(box.getSelectedIndex() < box.getItemCount() - 1);
			prevButton.setEnabled(box.getSelectedIndex() > 0);

			setJahr(new Integer((String) getBox().getSelectedItem()));
			cal.set(Calendar.YEAR, jahr);
			cell = new DateUtil(cal.getTime());
			setStartSelection(cell);

			getTableModel().update();
			getTable().update();

			updateInfoLabel();
		}

		// Action ok is pressed
		if (action.equals("ok"))
		{
			// An invalid start date leads to a yes/no warning offering kam's latest start date.
			// Yes takes that date and keeps the dialog open, while no leaves the selection
			// unchanged.
			if (kam.isValidStartDate(startSelection))
			{
				exit();
			}
			// invalid startDate
			else if (!kam.isValidStartDate(startSelection))
			{
				String sDatum = format.format(kam.getLatestStartDate());

				int option = JOptionPane.showConfirmDialog(frame,
						invalidStartDateBoxText1 + " " + sDatum + " "
								+ invalidStartDateBoxText2
								+ invalidStartDateBoxQuestion,
						invalidDateBoxTitle, JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);

				if (option == JOptionPane.YES_OPTION)
				{

					setStartSelection(kam.getLatestStartDate());

					tableModel.update();

					updateInfoLabel();
				}
			}
		}

	}

	// === getter method

	public JComboBox getBox()
	{
		return box;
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
	 * Needs a non-null start selection, because its date is written into the shared calendar
	 * before formatting.
	 */
	protected void updateInfoLabel()
	{
		calendar.setTime(getStartSelection());

		getTimeSpanLabel().setText(
				tr("Auswahl:") + " " + format.format(calendar.getTime()));
	}

	// === editor method

	@Override
	public void setStartSelection(DateUtil startSelection)
	{
		// The end selection is mirrored from the start, so the inherited range logic always sees a
		// one-day range.
		super.setStartSelection(startSelection);

		setEndSelection(startSelection);
	}

	/**
	 * Sets the date from outside: selection, year and combo item. Selecting a different combo item
	 * also triggers the item listener.
	 */
	public void setDate(DateUtil datum)
	{
		setStartSelection(datum);
		calendar.setTime(datum);

		jahr = calendar.get(Calendar.YEAR);
		box.setSelectedItem("" + jahr);

		getTable().update();
		getTableModel().update();

		updateInfoLabel();
	}

	public void setVisible()
	{
		frame.setVisible(true);
	}

	public JLabel getTimeSpanLabel()
	{
		return timeSpanLabel;
	}
}
