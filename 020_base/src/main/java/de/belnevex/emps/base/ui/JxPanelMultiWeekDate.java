/*
 * Shows a date range as two read-only text fields plus a calendar button, for choosing a span in
 * the week calendar. Each button click builds a fresh WochenKalender from the stored limits and
 * the current range, shows it, then copies its selections into the fields and hands them to
 * updateListeners. setDateFrom and setDateTo set the range and fields directly without notifying
 * listeners. Limits must be set before a click, since they are only read while the dialog is being
 * built.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Diese Komponente bietet die Auswahl eines Zeitabschnitts im Wochenkalender
 * an.
 */
public class JxPanelMultiWeekDate
extends JMABPanel
implements IPflichtFeld
{
	/**
	 * Read-only: only the calendar dialog and setDateFrom/setDateTo change the text of the two
	 * fields.
	 */
	private final JTextField jTextFieldFrom;
	private final JTextField jTextFieldTo;
	private final JMABButtonLesendGleichKeinRecht myJButton;
	/**
	 * Used to display dates in the fields, while format below is handed to the dialog; both are
	 * the medium date style of the default locale.
	 */
	private final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final MeisGraphic graphic;
	private WorkingDayModel wdm;
	private final Translator translator;
	private final Format format = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final Vector<DateListener> listeners = new Vector<DateListener>();
	/**
	 * Replaced by a new dialog on every button click; nothing else reads it.
	 */
	private WochenKalender kalendarDialog;
	/**
	 * Kept in the order the dialog returned, so the start may be later than the end; only the
	 * listener call sorts them.
	 */
	private DateUtil dateStart;
	private DateUtil dateEnd = null;
	private DateUtil latestStartDate;
	private DateUtil earliestEndDate;
	private final Colors colors;
	private DateUtil firstSelectableDate;
	private DateUtil lastSelectableDate;
	/**
	 * Captured the first time the field is made mandatory, so it can be restored later.
	 */
	private Color oldBackground;
	private boolean isPflichtFeld;

	/**
	 * 
	 * @param von
	 *            Beschriftung des Startfeldes
	 * @param bis
	 *            Beschriftung des Endfeldes
	 * @param g
	 *            Meis-Grafiken
	 * @param c
	 *            Farben
	 * @param w
	 *            WorkingDayModel
	 * @param t
	 *            Translator
	 * @param rrmHandler
	 *            RRMHandler
	 */
	public JxPanelMultiWeekDate(String von, String bis, MeisGraphic g, Colors c, WorkingDayModel w, Translator t, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.graphic = g;
		this.wdm = w;
		this.translator = t;
		this.colors = c;
		jTextFieldTo = new JTextField();
		jTextFieldTo.setEditable(false);
		jTextFieldFrom = new JTextField();
		jTextFieldFrom.setEditable(false);

		myJButton = new JMABButtonLesendGleichKeinRecht(rrmHandler, graphic.getIconsForNavigation().getCalendar());
		myJButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A new dialog per click means limits changed between clicks take effect on the
				// next opening.
				kalendarDialog = new WochenKalender(translator, graphic, colors, wdm,
						(Window) getRootPane().getParent(), true, "", format);

				if (firstSelectableDate != null) {
					kalendarDialog.getKalenderAuswahlModel().setFirstSelectableDate(firstSelectableDate);
				}

				if (lastSelectableDate != null) {
					kalendarDialog.getKalenderAuswahlModel().setLastSelectableDate(lastSelectableDate);
				}

				// With no date set yet, the dialog opens on a new DateUtil; dateStart and dateEnd
				// are only changed by a completed selection.
				DateUtil openStart = dateStart != null ? dateStart : new DateUtil();
				// Without an end date the dialog is given a one-day range on the start date.
				DateUtil openEnd = dateEnd != null ? dateEnd : openStart;

				if (latestStartDate != null) {
					kalendarDialog.getKalenderAuswahlModel().setLatestStartDate(latestStartDate);
				}

				if (earliestEndDate != null) {
					kalendarDialog.getKalenderAuswahlModel().setEarliestEndDate(earliestEndDate);
				}

				// The selections are read right after setVisible returns, so the code relies on
				// that call returning only once the user has finished.
				kalendarDialog.setDate(openStart, openEnd);
				kalendarDialog.setVisible();

				// Each field is updated on its own, so when only one selection is non-null its
				// text changes while dateStart and dateEnd keep their old values.
				if (kalendarDialog.getStartSelection() != null) {
					jTextFieldFrom.setText(formater.format(kalendarDialog.getStartSelection()));
				}

				if (kalendarDialog.getEndSelection() != null) {
					jTextFieldTo.setText(formater.format(kalendarDialog.getEndSelection()));
				}

				if (kalendarDialog.getStartSelection() != null && kalendarDialog.getEndSelection() != null) {
					// Wrapping in new DateUtil objects makes the reference check in
					// updateListeners always see a change, so listeners fire on every complete
					// selection.
					updateListeners(new DateUtil(kalendarDialog.getStartSelection()), new DateUtil(kalendarDialog.getEndSelection()));
				}
			}
		});

		// Layout
		double[][] size = { { TableLayout.FILL, 3, TableLayout.FILL, 3, 30 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		this.setLayout(new TableLayout(size));

		// Komponente anzeigen
		if (von == null && bis == null) {
			this.add(jTextFieldFrom, "0,0");
			this.add(jTextFieldTo, "2,0");
			this.add(myJButton, "4,0");
		}
		else {
			this.add(new JLabel(t.translate(von)), "0,0");
			this.add(new JLabel(t.translate(bis)), "2,0");
			this.add(jTextFieldFrom, "0,1");
			this.add(jTextFieldTo, "2,1");
			this.add(myJButton, "4,1");
		}
	}

	public Date getStartDate() {
		return dateStart;
	}

	public Date getEndDate() {
		return dateEnd;
	}

	/**
	 * Setzt das Datum, das als erstes ausgewaehlt werden kann.
	 * 
	 * @param d
	 *            Das als erstes auswaehlbare Datum
	 */
	public void setFirstSelectableDate(DateUtil d) {
		// Null is ignored here, so once set this limit cannot be cleared, unlike the latest start
		// and earliest end limits.
		if (d != null) {
			firstSelectableDate = d;
		}
	}

	/**
	 * Setzt das Datum, das als letztes ausgewaehlt werden kann.
	 * 
	 * @param d
	 *            Das als letztes auswaehlbare Datum
	 */
	public void setLastSelectableDate(DateUtil d) {
		if (d != null) {
			lastSelectableDate = d;
		}
	}

	/**
	 * Setzt einen Grenzwert fuer das spaeteste Startdatum, der an den
	 * Kalender weitergegeben wird.
	 * 
	 * @param d
	 *            Das spaetest moegliche Startdatum
	 */
	public void setLatestStartDate(DateUtil d) {
		// Passing null clears the limit, because the dialog only receives it when it is non-null.
		latestStartDate = d;
	}

	/**
	 * Setzt den Grenzwert fuer das frueheste Enddatum, der an den Kalender
	 * weitergegeben wird.
	 * 
	 * @param d
	 *            Das frueheste moegliche Enddatum
	 */
	public void setEarliestEndDate(DateUtil d) {
		earliestEndDate = d;
	}

	public void addChangeListener(DateListener l) {
		listeners.add(l);
	}

	public void removeChangeListener(DateListener l) {
		listeners.remove(l);
	}

	void updateListeners(DateUtil start, DateUtil end) {
		// Compares references, not date values, so an equal but distinct DateUtil still counts as
		// a change.
		if (start != dateStart || end != dateEnd) {
			dateStart = start;
			dateEnd = end;
			// Listener erhalten die Daten immer in aufsteigender Reihenfolge
			if (start.getTime() > end.getTime()) {
				DateUtil tmp = start;
				start = end;
				end = tmp;
			}
			Iterator<DateListener> iter = listeners.iterator();
			while (iter.hasNext()) {
				// Listeners run synchronously on the calling thread, in the order they were added.
				iter.next().itemDateSelected(start, end);
			}
		}
	}

	public void setWorkingDayModel(WorkingDayModel w) {
		wdm = w;
	}

	public void setToolTipText(String title, String text) {
		myJButton.setToolTipText(title, text);
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		myJButton.setToolTipText(text);
		jTextFieldFrom.setToolTipText(text);
		jTextFieldTo.setToolTipText(text);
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
	
	/**
	 * Sets the value and its text only; no listener is notified.
	 */
	public void setDateFrom(DateUtil date) {
		dateStart = date;
		if (date != null) {
			jTextFieldFrom.setText(formater.format(date));
			
		}
		else {
			jTextFieldFrom.setText("");
		}
		
	}
	
	public void setDateTo(DateUtil date) {
		dateEnd = date;
		if (date != null) {
			jTextFieldTo.setText(formater.format(date));
		}
		else {
			jTextFieldTo.setText("");
		}
	}
	
	public void setKalenderButtonVisible(boolean b) {
		myJButton.setVisible(b);
	}
	
	public void setKalenderButtonToolTipText(String str) {
		myJButton.setToolTipText(str);
	}
	
	public void setIsPflichtFeld(boolean b) {
		this.isPflichtFeld = b;
		if (b) {
			// Only the first call records the background, so calling with true again does not
			// store the mandatory colour as the original.
			if (oldBackground == null) {
				oldBackground = jTextFieldFrom.getBackground();
			}
			jTextFieldFrom.setBackground(cPflichtFeld);
			jTextFieldTo.setBackground(cPflichtFeld);
		}
		else {
			jTextFieldFrom.setBackground(oldBackground);
			jTextFieldTo.setBackground(oldBackground);
		}		
	}

	@Override
	public boolean getIsPflichtFeld() {
		return this.isPflichtFeld;
	}

	@Override
	public boolean hasValue() {
		// Both ends are required; a single chosen date does not count as a value.
		return getStartDate() != null && getEndDate() != null;
	}
	
	/**
	 * Only the button is toggled, since the text fields are never editable.
	 */
	public void setEditable(boolean editable) {
		myJButton.setEnabled(editable);
	}

}
