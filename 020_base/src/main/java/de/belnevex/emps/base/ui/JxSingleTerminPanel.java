/*
 * Builds a single appointment input from a date field, a time spinner limited to 0:00–23:59 and an
 * optional "offen" checkbox. Each edit in either field is merged by makeTermin into one DateUtil
 * and passed to every registered SingleTerminPanelListener. Checking "offen" clears and disables
 * both fields and reports terminOffenChanged instead. setTermin writes a value into both fields
 * while the checkbox's item listeners are detached, so setting the checkbox from code neither
 * clears the fields nor notifies listeners. Document listeners and the required-field flag are
 * passed on to the two sub-panels.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxSingleTerminPanel extends JMABPanel implements IPflichtFeld {

	private final static Logger log = LoggerFactory.getLogger(JxSingleTerminPanel.class);
	private static final long serialVersionUID = -109742333357218557L;

	private final LauncherInterface launcherInterface;
	private final Translator tranlator;
	/**
	 * Fixed at construction. When false, the checkbox is still created but never added to the
	 * layout or given a listener, and isOffenCheckerSelected always reports false.
	 */
	private final boolean isOffenCheckerVisible;

	/**
	 * Records whether the date picker's lower bound follows the data server's system start time;
	 * only setSystemStartZeit changes it.
	 */
	private boolean systemStartZeit;

	private JxPanelSingleDate datumPanel;
	private JxDurationSpinnerPanel timePanel;
	private JMABCheckBox offenChecker;

	/**
	 * Listeners are notified in registration order. Adding the same listener twice makes it fire
	 * twice, and remove drops only the first occurrence.
	 */
	private final LinkedList<SingleTerminPanelListener> singleTerminPanelListenerList;

	/**
	 * @param launcherInterface
	 *            Das LauncherInterface
	 * @param labelDatum
	 *            Das Label für Datum
	 * @param labelZeit
	 *            Das Label für Zeit
	 * @param isOffenCheckerVisible
	 *            {@code true} - Ein Schalter "offen" wird angezeigt.<br>
	 *            {@code false} - Schalter "Offen" wird nicht angezeigt.
	 */
	public JxSingleTerminPanel(final LauncherInterface launcherInterface, final String labelDatum, final String labelZeit,
			final boolean isOffenCheckerVisible) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.isOffenCheckerVisible = isOffenCheckerVisible;
		this.tranlator = this.launcherInterface.getTranslator();

		this.singleTerminPanelListenerList = new LinkedList<SingleTerminPanelListener>();

		// Layout initialisieren
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		// Uses one column filling the width and one row at preferred height, which holds the
		// combined date/time row.
		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);

		this.add(getTerminPanel(labelDatum, labelZeit), "0,0");
	}

	private JPanel getTerminPanel(final String labelDatum, final String labelZeit) {
		JMABPanel dateTimePanel = new JMABPanel(launcherInterface);

		// Layout initialisieren
		double[][] sizes = { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } };
		// Uses three columns: the date field stretches, while the time spinner and the checkbox
		// take their preferred widths. Column 2 stays empty when the checkbox is hidden.
		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		dateTimePanel.setLayout(tableLayout);

		// Datum-Element
		datumPanel = new JxPanelSingleDate(labelDatum, launcherInterface);
		// Zeit-Element
		timePanel = new JxDurationSpinnerPanel(labelZeit, launcherInterface, tranlator, null);
		offenChecker = new JMABCheckBox(launcherInterface, tranlator.translate("offen"));

		// Listener
		datumPanel.addChangeListener(new DateListener() {
			@Override
			public void itemDateSelected(final DateUtil d) {
				// Each listener receives the selected date combined with the current time. The
				// time is filled from the date inside this loop, so that only happens when at
				// least one listener is registered.
				for (SingleTerminPanelListener singleTerminPanelListener : singleTerminPanelListenerList) {
					singleTerminPanelListener.terminChanged(makeTermin(d, timePanel.getDuration()));
					if (d != null && timePanel.getDuration() == null) {
						timePanel.setDuration(d);
					}
				}
			}
			@Override
			public void itemDateSelected(DateUtil startDate, DateUtil endDate) {}
		});

		timePanel.addDurationListener(new DurationListener() {

			@Override
			public void itemGotSelected(Duration newDuration) {
				// Mirrors the date listener. A time chosen while the date is empty sets the date
				// to a new DateUtil() combined with that time through makeTermin.
				for (SingleTerminPanelListener singleTerminPanelListener : singleTerminPanelListenerList) {
					singleTerminPanelListener.terminChanged(makeTermin(datumPanel.getDate(), newDuration));
					if (newDuration != null && datumPanel.getDate() == null) {
						datumPanel.setDate(makeTermin(new DateUtil(), newDuration));
					}
				}
			}
		});

		timePanel.setStart(new Duration(0L));
		// Sets the upper bound to 23 * 60 + 59 = 1439, which corresponds to 23:59 as the inline
		// note says.
		timePanel.setEnd(new Duration(23L * 60 + 59)); // bis 23:59

		if (isOffenCheckerVisible) {
			offenChecker.setVerticalAlignment(SwingConstants.BOTTOM);
			offenChecker.setPreferredSize(new Dimension(75, 30));
			offenChecker.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Selecting "offen" clears both fields before disabling them. Deselecting only
					// re-enables the fields and leaves them empty. Listeners get the new state in
					// both cases.
					boolean isSelected = false;
					if (e.getStateChange() == ItemEvent.SELECTED) {
						isSelected = true;
						datumPanel.setDate(null);
						timePanel.setDuration((Duration) null);
					}
					datumPanel.setEnabled(!isSelected);
					timePanel.setEnabled(!isSelected);
					for (SingleTerminPanelListener singleTerminPanelListener : singleTerminPanelListenerList) {
						singleTerminPanelListener.terminOffenChanged(isSelected);
					}
				}
			});
		}


		dateTimePanel.add(datumPanel, "0,0");
		dateTimePanel.add(timePanel, "1,0");
		if (isOffenCheckerVisible)
			dateTimePanel.add(offenChecker, "2,0");
		return dateTimePanel;
	}

	public boolean getSystemStartZeit() {
		return systemStartZeit;
	}

	public void setSystemStartZeit(boolean b) {
		// When the flag is true, the date picker's lower bound becomes the server's start time. If
		// the server returns null, the current bound is kept. When the flag is false, the bound is
		// removed.
		this.systemStartZeit = b;
		if (systemStartZeit) {
			DateUtil systemStartZeit = launcherInterface.getDataserver().getSystemStartZeit();

			if (datumPanel != null && systemStartZeit != null) {
				datumPanel.setFirstSelectableDate(systemStartZeit);
			}
		} else {
			if (datumPanel != null)	datumPanel.setFirstSelectableDate(null);
		}
	}

	/**
	 * Returns null only when both inputs are null. A missing date falls back to new DateUtil() and
	 * a missing time to 0:00. The Calendar is cleared first so that milliseconds and unrelated
	 * fields are zero, then takes year and day of year from the date and hour and minute from the
	 * duration. Example: getStunden() 7 and getMinuten() 30 give that day at 07:30:00.000 in the
	 * default time zone.
	 */
	private DateUtil makeTermin(final DateUtil date, final Duration zeit) {
		// Wenn beide eingabefelder leer, dann wird null zurückgegeben
		if (date == null && zeit == null) {
			return null;
		}

		// Wenn nur zeit nicht ausgefüllt ist, wird der defaultwert von 0:00 genutzt
		DateUtil myDate = date == null ? new DateUtil() : date;
		Duration myTime = zeit == null ? new Duration(0L) : zeit;

		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, myDate.getYear());
		c.set(Calendar.DAY_OF_YEAR, myDate.getDayOfYear());
		c.set(Calendar.HOUR_OF_DAY, (int) myTime.getStunden());
		c.set(Calendar.MINUTE, (int) myTime.getMinuten());
		c.set(Calendar.SECOND, 0);

		return new DateUtil(c.getTime());
	}

	/**
	 * Liefert das ausgewählte Datum und Uhrzeit als {@link DateUtil}<br>
	 * {@code null} wird geliefert, wenn weder Datum noch Zeit gefüllt sind.
	 */
	public DateUtil getTermin() {
		// Delegates to makeTermin, so a date without a time yields 0:00 of that day.
		return makeTermin(datumPanel.getDate(), timePanel.getDuration());
	}

	public boolean isTerminNull() {
		// Uses the same condition as makeTermin's null case, so this is true exactly when
		// getTermin() returns null.
		return datumPanel.getDate() == null && timePanel.getDuration() == null;
	}

	public void setTermin(final DateUtil date) {
		// Every item listener, including the "offen" handler, is removed before the checkbox is
		// set from code and re-added afterwards in the same order. This keeps the handler from
		// clearing the fields or sending terminOffenChanged.
		List<ItemListener> listenerList = new ArrayList<ItemListener>(Arrays.asList(offenChecker.getListeners(ItemListener.class)));
		for (ItemListener itemListener : listenerList) {
			offenChecker.removeItemListener(itemListener);
		}
		if (isOffenCheckerVisible) {
			// A null date checks "offen" and locks both fields. Any other date unchecks it and
			// unlocks them.
			if (date == null) {
				offenChecker.setSelected(true);
				datumPanel.setEnabled(false);
				timePanel.setEnabled(false);
			} else {
				offenChecker.setSelected(false);
				datumPanel.setEnabled(true);
				timePanel.setEnabled(true);
			}
		}


		datumPanel.setDate(date);
		// Fills the time field from the same DateUtil, so both fields show one consistent
		// appointment.
		timePanel.setDuration(date);

		for (ItemListener itemListener : listenerList) {
			offenChecker.addItemListener(itemListener);
		}
	}

	public boolean isOffenCheckerSelected() {
		// A hidden checkbox is never reported as selected, whatever its internal state.
		if (isOffenCheckerVisible) {
			return offenChecker.isSelected();
		}
		return false;
	}

	public void setOffenCheckerSelected(final boolean b) {
		if (isOffenCheckerVisible) {
			// Has no effect when the checkbox is hidden.
			offenChecker.setSelected(b);
		}
	}

	public void setFirstSelectableDate(final DateUtil date) {
		datumPanel.setFirstSelectableDate(date);
	}

	public void setLastSelectableDate(final DateUtil date) {
		datumPanel.setLastSelectableDate(date);
	}

	public void addSingleTerminPanelListener(final SingleTerminPanelListener singleTerminPanelListener) {
		singleTerminPanelListenerList.add(singleTerminPanelListener);
	}

	public void removeSingleTerminPanelListener(final SingleTerminPanelListener singleTerminPanelListener) {
		singleTerminPanelListenerList.remove(singleTerminPanelListener);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// The fields are enabled only if the panel is enabled and "offen" is unchecked.
		// Re-enabling the panel therefore keeps the fields of an open appointment locked.
		offenChecker.setEnabled(enabled);
		if (!offenChecker.isSelected() && enabled) {
			datumPanel.setEnabled(true);
			timePanel.setEnabled(true);
		} else {
			datumPanel.setEnabled(false);
			timePanel.setEnabled(false);
		}

		super.setEnabled(enabled);
	}

	public void setIsPflichtFeld(boolean value) {
		// Marks both fields as required. The getter below reads only the date field's flag.
		datumPanel.setIsPflichtFeld(value);
		timePanel.setIsPflichtFeld(value);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return datumPanel.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		// Both fields need a value, even though getTermin would default a missing time to 0:00.
		return (datumPanel.hasValue() && timePanel.hasValue());
	}

	/**
	 * Hinzufügen eines DocumentListener. Es werden alle Änderungen beobachtet,
	 * sowohl im Datumsfeld als auch im Uhrzeitfeld.
	 */
	public void addDocumentListener(DocumentListener dl) {
		// Registers the same listener on both fields, so an edit in either field triggers it.
		addDocumentListenerToDatePanel(dl);
		addDocumentListenerToTimePanel(dl);
	}

	/**
	 * Hinzufügen eines DocumentListener. Es werden nur Veränderungen im
	 * Datumsfeld beobachtet.
	 */
	public void addDocumentListenerToDatePanel(DocumentListener dl) {
		datumPanel.addDocumentListerner(dl);
	}

	/**
	 * Hinzufügen eines DocumentListener. Es werden nur Veränderungen im
	 * Zeitfeld beobachtet.
	 */
	public void addDocumentListenerToTimePanel(DocumentListener dl) {
		timePanel.addDocumentListener(dl);
	}

	/**
	 * Entfernen eines DocumentListener. Dies betrifft sowohl das Datumsfeld als
	 * auch das Uhrzeitfeld.
	 */
	public void removeDocumentListener(DocumentListener dl) {
		removeDocumentListenerToDatePanel(dl);
		removeDocumentListenerToTimePanel(dl);
	}

	/**
	 * Entfernen eines DocumentListener. Dies betrifft nur das Datumsfeld.
	 */
	public void removeDocumentListenerToDatePanel(DocumentListener dl) {
		datumPanel.removeDocumentListerner(dl);
	}

	/**
	 * Entfernen eines DocumentListener. Dies betrifft nur das Zeitfeld.
	 */
	public void removeDocumentListenerToTimePanel(DocumentListener dl) {
		timePanel.removeDocumentListener(dl);
	}

	// main
	public static void main(String[] args) {
		// Runs a demo with a test launcher: a required panel with the checkbox and a label that
		// shows getTermin() after every text change, or "No valid value" when it is null.
		TestLauncherInterface launcherInterface = new TestLauncherInterface();

		final JxSingleTerminPanel singleTerminPanel = new JxSingleTerminPanel(launcherInterface, "Datum", "Uhrzeit", true);
		singleTerminPanel.setIsPflichtFeld(true);
		final JLabel label = new JLabel("No valid value");
		singleTerminPanel.addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				updateLabel();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateLabel();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				updateLabel();
			}

			private void updateLabel() {
				log.info("Eingabe hat sich geändert...");
				DateUtil termin = singleTerminPanel.getTermin();
				if (termin != null) {
					label.setText(termin.toString());
				} else {
					label.setText("No valid value");
				}
			}
		});

		JMABPanel panel = new JMABPanel(launcherInterface);
		double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(size);
		panel.setLayout(tableLayout);
		panel.add(singleTerminPanel, "0,0");
		panel.add(label, "0,1");

		JMABFrame frame = new JMABFrame("Demo: JxSingTerminPanel");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(500, 300));
		frame.getContentPane().add(panel);
		frame.setVisible(true);
	}
}
