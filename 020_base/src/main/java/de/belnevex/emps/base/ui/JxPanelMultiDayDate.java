/*
 * A date-range field pair: two read-only text fields show a start and an end date, and a button
 * beside them opens an UrlaubsKalender dialog seeded with the last range, or with today when none
 * is set. After the dialog closes, a range is applied only when both a start and an end were
 * selected; the fields are then updated and every DateListener gets the range, ordered earliest
 * first. The set...SelectableDate, setLatestStartDate and setEarliestEndDate methods push limits
 * into the dialog's selection model and show that date, while setDate, setDateFrom and setDateTo
 * only change the stored range and the text, without notifying listeners.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.kalender.urlaubsKalender.UrlaubsKalender;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JxPanelMultiDayDate extends JMABPanel{

	private final JTextField jTextFieldFrom;
	private final JTextField jTextFieldTo;
	private final JButton myJButton;
	private final DateFormat formater  = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final MeisGraphic graphic;
	private WorkingDayModel wdm;
	private final Translator translator;
	private DateUtil oldDateEnd;
	private DateUtil oldDateStart;
	private final Format format = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private UrlaubsKalender kalendarDialog;
	private final Colors colors;

	/**
	 * A null date clears the From field but leaves the calendar's first selectable date unchanged.
	 */
	public void setFirstSelectableDate(DateUtil d) {
		if (d != null) {
			kalendarDialog.getKalenderAuswahlModel().setFirstSelectableDate(d);
			jTextFieldFrom.setText(formater.format(d));
		} else {
			jTextFieldFrom.setText("");
		}
	}

	public void setLastSelectableDate(DateUtil d) {
		if (d != null) {
			kalendarDialog.getKalenderAuswahlModel().setLastSelectableDate(d);
			jTextFieldTo.setText(formater.format(d));
		} else {
			jTextFieldTo.setText("");
		}
	}

	/**
	 * Writes the same From field as setFirstSelectableDate, so whichever is called last decides
	 * what is shown.
	 */
	public void setLatestStartDate(DateUtil d) {
		if (d != null) {
			kalendarDialog.getKalenderAuswahlModel().setLatestStartDate(d);
			jTextFieldFrom.setText(formater.format(d));
		} else {
			jTextFieldFrom.setText("");
		}
	}

	public void setEarliestEndDate(DateUtil d) {
		if (d != null) {
			kalendarDialog.getKalenderAuswahlModel().setEarliestEndDate(d);
			jTextFieldTo.setText(formater.format(d));
		} else {
			jTextFieldTo.setText("");
		}
	}

	/**
	 * @param parent JFrame oder JDialog, zu dem der Kalenderdialog gehört
	 */
	public JxPanelMultiDayDate(Component parent, String von, String bis,
			MeisGraphic g, Colors c, WorkingDayModel w, Translator t, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.graphic = g;
		this.wdm = w;
		this.translator = t;
		this.colors = c;

		jTextFieldTo = new JTextField();
		jTextFieldTo.setEditable(false);

		jTextFieldFrom = new JTextField();
		jTextFieldFrom.setEditable(false);

		// The dialog is created only for a JDialog or JFrame parent; with any other parent
		// kalendarDialog stays null and every method that uses it would fail.
		if (parent instanceof JDialog) {
			kalendarDialog = new UrlaubsKalender(this.translator, this.graphic, colors, this.wdm,
					(JDialog) parent, true, "Test für Zeitraumauswahl im Jahreskalender", format);
		}

		if (parent instanceof JFrame) {
			kalendarDialog = new UrlaubsKalender(this.translator, this.graphic, colors ,this.wdm,
					(JFrame) parent,
					true, "Test für Zeitraumauswahl im Jahreskalender", format);
		}

		myJButton = new JButton(graphic.getIconsForNavigation().getCalendar2()) {
			@Override
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}

			@Override
			public Dimension getPreferredSize() {
				return new Dimension(super.getWidth(), 23);
			}
		};
		myJButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is read right after setVisible(true), so this relies on the dialog
				// blocking until it is closed.
				DateUtil initStart = oldDateStart != null ? oldDateStart : new DateUtil();
				DateUtil initEnd = oldDateEnd != null ? oldDateEnd : new DateUtil();
				kalendarDialog.setDate(initStart, initEnd);
				kalendarDialog.setVisible(true);
				DateUtil start = null;
				if (kalendarDialog.getStartSelection() != null) {
					start = new DateUtil(kalendarDialog.getStartSelection());
				}
				DateUtil end = null;
				if (kalendarDialog.getEndSelection() != null) {
					end = new DateUtil(kalendarDialog.getEndSelection());
				}
				// A selection missing either end leaves the fields, the stored range and the
				// listeners untouched.
				if (start != null && end != null) {
					jTextFieldFrom.setText(formater.format(start));
					jTextFieldTo.setText(formater.format(end));
					updateListeners(start, end);
				}
			}
		});

		// Columns are two equal fill fields with 3-pixel gaps and a 23-pixel button; with label
		// texts the fields move to a second row under their labels.
		if (von == null && bis == null) {
			double[][] size = {{TableLayout.FILL, 3, TableLayout.FILL, 3, 23},
							   {TableLayout.PREFERRED}};
			this.setLayout(new TableLayout(size));

	        add(jTextFieldFrom, "0,0");
	        add(jTextFieldTo, "2,0");
	        add(myJButton, "4,0");
		} else {
			double[][] size = {{TableLayout.FILL, 3, TableLayout.FILL, 3, 23},
					   		{TableLayout.PREFERRED, TableLayout.PREFERRED}};
			this.setLayout(new TableLayout(size));

			add(new JLabel(t.translate(von)), "0,0");
			add(new JLabel(t.translate(bis)), "2,0");

	        add(jTextFieldFrom, "0,1");
	        add(jTextFieldTo, "2,1");
	        add(myJButton, "4,1");
		}
	}

	private final Vector<DateListener> listeners = new Vector<DateListener>();

	public void addChangeListener(DateListener l) {
		listeners.add(l);
	}
	public void removeChangeListener(DateListener l) {
		listeners.remove(l);
	}

	public Date getStartDate() {
		return oldDateStart;
	}

	public Date getEndDate() {
		return oldDateEnd;
	}

	/**
	 * The change test compares references, so a newly built DateUtil always counts as a change
	 * even if its date is the same.
	 */
	void updateListeners(DateUtil start, DateUtil end) {
		if (start != oldDateStart || end != oldDateEnd) {
			oldDateStart = start;
			oldDateEnd = end;
			Iterator<DateListener> iter = listeners.iterator();
			while (iter.hasNext()) {
				// The swap only changes what listeners receive: with start 10 and end 5 they get
				// (5, 10), while oldDateStart and oldDateEnd keep 10 and 5.
				if (start.getTime() > end.getTime()) {
					DateUtil tmp = start;
					start = end;
					end = tmp;
				}
				iter.next().itemDateSelected(start, end);
			}
		}
	}

	public void setDateTo(DateUtil date) {
		this.oldDateEnd = date;
		if(date != null) {
			this.jTextFieldTo.setText(formater.format(date));
		}
		else {
			this.jTextFieldTo.setText("");
		}
	}

	public void setDateFrom(DateUtil date) {
		this.oldDateStart = date;
		if(date != null) {
			this.jTextFieldFrom.setText(formater.format(date));
		}
		else {
			this.jTextFieldFrom.setText("");
		}
	}

	/**
	 * Only replaces the field; the calendar dialog was built with the model passed to the
	 * constructor.
	 */
	public void setWorkingDayModel(WorkingDayModel w) {
		this.wdm = w;
	}

	public void setToolTipJButton(String string) {
		myJButton.setToolTipText(string);
	}

	public void setToolTipJTextFieldTo(String string) {
		jTextFieldTo.setToolTipText(string);
	}

	public void setToolTipjTextFieldFrom(String string) {
		jTextFieldFrom.setToolTipText(string);
	}

	public void setKalenderButtonVisible(boolean b) {
		myJButton.setVisible(b);
	}

	public void setKalenderButtonToolTipText(String str) {
		myJButton.setToolTipText(str);
	}

	/**
	 * Updates the stored range, both text fields and the dialog's preselection, but notifies no
	 * listeners.
	 */
	public void setDate(DateUtil startDatum, DateUtil endDatum) {
		this.oldDateStart = startDatum;
		this.oldDateEnd = endDatum;
		setDateFrom(startDatum);
		setDateTo(endDatum);
		kalendarDialog.setDate(startDatum, endDatum);
	}

}
