/*
 * One row of a field-service time booking editor, laid out as start and end time spinners, an
 * activity combo box, a computed duration label, a "*" change marker and add and delete buttons.
 * The row is built from an optional come/go booking pair: when both are given, the spinners and
 * activity are filled from them, and when both are null it is a new, fully field-service row.
 * Every edit marks the row changed and runs berechneWerteInZeile, which recomputes the duration,
 * refreshes which controls are enabled and asks the owning Aussendienstzeitbuchungen to
 * recalculate its balances. The owner reads the results back through the getters and the changed
 * and deleted flags.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PanelZeiterfassungZeile extends JPanel implements UIKonstanten {

	/**
	 * Width given to the sixth layout column, which holds no component and separates the change
	 * marker from the buttons.
	 */
	private static double FILL = -1.0;

	private final Translator dict;

	/**
	 * End minus start as computed by berechneWerteInZeile; null whenever either spinner has no
	 * duration.
	 */
	private Duration erfasst = null;

	private final MeisGraphic graphic;

	private final JMABButton jBEinfuegen;

	private final JMABButton jBLoeschen;

	private final JxComboBox<ITaetigkeit> jCBTaetigkeiten;

	private final JxTimeSpinner jDEnde;

	private final JxTimeSpinner jDStart;

	private final JLabel jLErfasst;

	private final JLabel labelGeaendert;

	private final Aussendienstzeitbuchungen panelAussendienstzeitbuchungen;

	/**
	 * True when both bookings come from the field-service tool or when there are no bookings at
	 * all; it stays false when only one of the two bookings is given, which leaves that row's
	 * fields disabled.
	 */
	private boolean nurAussendienst;

	/**
	 * Set only by the delete button; the row stays in the owner's list and is just flagged.
	 */
	private boolean geloescht;

	private final ITimeBooking kommenBuchung;

	private final ITimeBooking gehenBuchung;

	private boolean geaendert;

	private final List<ITaetigkeit> taetigkeiten;


	private final boolean editierbar;

	private final boolean aussendienst;

	public PanelZeiterfassungZeile(Aussendienstzeitbuchungen panelAussendienstzeitbuchungen, final LauncherInterface launcher, final ITimeBooking kommen
			, final ITimeBooking gehen, boolean geaendert, final List<ITaetigkeit> taetigkeiten, boolean editierbar, boolean aussendienst) {
		this.panelAussendienstzeitbuchungen = panelAussendienstzeitbuchungen;
		this.aussendienst = aussendienst;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.geaendert = geaendert;
		this.taetigkeiten = taetigkeiten;
		this.editierbar = editierbar;
		// Sorts the caller's list in place by name, with null entries first; rows created by the
		// add button receive this same list and sort it again.
		Collections.sort(taetigkeiten, new Comparator<ITaetigkeit>() {

			public int compare(ITaetigkeit o1, ITaetigkeit o2) {
				if (o1 == null) {
					return -1;
				}
				if (o2 == null) {
					return 1;
				}

				return o1.getName().compareTo(o2.getName());
			}
		});

		// Starts disabled like the other inputs; berechneWerteInZeile decides the real enabled
		// state at the end of construction.
		jCBTaetigkeiten = new JxComboBox<ITaetigkeit>(launcher, taetigkeiten, null);
		jCBTaetigkeiten.setEnabled(false);
		jCBTaetigkeiten.setDummyItemText("-- bitte wählen --");
		// Choosing an activity only marks the row changed, because the activity does not affect
		// the computed duration.
		jCBTaetigkeiten.addSelectionListener(new SelectionListener<ITaetigkeit>() {

			public void itemGotSelected(ITaetigkeit o) {
				setGeaendert(true);

			}
		});

		jDStart = new JxTimeSpinner(launcher, launcher.getTranslator());
		jDStart.setEnabled(false);

		// A time change affects the duration, so it also triggers a recompute and with it the
		// owner's balance update.
		jDStart.addDurationListener(new DurationListener() {

			public void itemGotSelected(Duration duration) {
				setGeaendert(true);
				berechneWerteInZeile();
			}
		});

		jDEnde = new JxTimeSpinner(launcher, launcher.getTranslator());
		jDEnde.setEnabled(false);
		jDEnde.addDurationListener(new DurationListener() {

			public void itemGotSelected(Duration duration) {
				setGeaendert(true);
				berechneWerteInZeile();

			}
		});

		jLErfasst = new JLabel();
		jLErfasst.setHorizontalAlignment(SwingConstants.CENTER);

		labelGeaendert = new JLabel();
		labelGeaendert.setPreferredSize(new Dimension(60, 23));
		labelGeaendert.setSize(60, 23);
		labelGeaendert.setHorizontalAlignment(SwingConstants.CENTER);
		// Must come after labelGeaendert is created, since setGeaendert writes the marker text
		// into it.
		setGeaendert(geaendert);

		jBEinfuegen = new JMABButton(launcher, graphic.getIconsForNavigation().getAdd());
		jBEinfuegen.setEnabled(false);
		jBEinfuegen.setToolTipText(dict.translate("Zeile hinzufügen"));
		jBEinfuegen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Appends an empty row with no bookings and not marked changed, which inherits
				// this row's activity list and edit flags.
				panelAussendienstzeitbuchungen.zeileHinzufuegen(new PanelZeiterfassungZeile(
						panelAussendienstzeitbuchungen, launcher, null, null, false, taetigkeiten, editierbar, aussendienst),
						true);
			}
		});

		jBLoeschen = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
		jBLoeschen.setToolTipText(dict.translate("Zeile löschen"));
		jBLoeschen.setEnabled(false);
		jBLoeschen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The row is flagged rather than removed, and the owner is handed a copy of its
				// own row list so it rebuilds the rows from it.
				setGeaendert(true);
				geloescht = true;
				panelAussendienstzeitbuchungen.setZeilen(
						new LinkedList<PanelZeiterfassungZeile>(panelAussendienstzeitbuchungen.getZeilen()),
						editierbar, aussendienst);

				List<PanelZeiterfassungZeile> zeilenAlle = panelAussendienstzeitbuchungen.getZeilen();
				List<PanelZeiterfassungZeile> zeilenSichtbar = new LinkedList<PanelZeiterfassungZeile>();
				for (PanelZeiterfassungZeile zeile : zeilenAlle) {
					if (!zeile.isGeloescht()) {
						zeilenSichtbar.add(zeile);
					}
				}
				// Afterwards the delete button's state depends on nurAussendienst alone, not on
				// editierbar or aussendienst.
				jBLoeschen.setEnabled(isNurAussendienst());
			}
		});

		// Eight column widths in pixels (start, end, activity, duration, marker, filler, two
		// buttons) and a single row 23 pixels high.
		final double[][] sizes = { { 60, 60, 120, 60, 60, FILL, 23, 23 }, { 23 } };
		this.setLayout(new JxTableLayout(sizes));
		this.add(jDStart, "0,0");
		this.add(jDEnde, "1,0");
		this.add(jCBTaetigkeiten, "2,0");
		this.add(jLErfasst, "3,0");
		this.add(labelGeaendert, "4,0");
		this.add(jBEinfuegen, "6,0");
		this.add(jBLoeschen, "7,0");

		kommenBuchung = kommen;
		gehenBuchung = gehen;


		jDStart.grabFocus();

		// If only one of the two bookings is given, nothing is prefilled and nurAussendienst keeps
		// its default of false.
		if (kommen != null && gehen != null) {
			jDStart.setTime(kommen.getUhrzeit());
			jDEnde.setTime(gehen.getUhrzeit());
			nurAussendienst = kommen.getAussendiensttool() && gehen.getAussendiensttool();
			jCBTaetigkeiten.setSelectedItem(kommen.getTaetigkeit());
		} else if (kommen == null && gehen == null) {
			nurAussendienst = true;
		}

		// Runs once during construction, so the owner's balances are recalculated while this row
		// is still being built.
		berechneWerteInZeile();
	}

	private void berechneWerteInZeile() {
		if (jDStart.getDuration() == null || jDEnde.getDuration() == null) {
			jLErfasst.setText(null);
			erfasst = null;
		}
		else if (jDStart.getDuration() != null && jDEnde.getDuration() != null) {
			erfasst = jDEnde.getDuration().minus(jDStart.getDuration());
			jLErfasst.setText(erfasst.getName());
		}

		// Times, activity and delete need editierbar, aussendienst and nurAussendienst, while add
		// needs only the first two, so a row from bookings not made in the field-service tool
		// stays read-only but can still add new rows.
		jDStart.setEnabled(editierbar && aussendienst && isNurAussendienst() );
		jDEnde.setEnabled(editierbar && aussendienst && isNurAussendienst());
		jCBTaetigkeiten.setEnabled(editierbar && aussendienst && isNurAussendienst());
		jBEinfuegen.setEnabled(editierbar && aussendienst);
		jBLoeschen.setEnabled(editierbar && aussendienst && isNurAussendienst());

		panelAussendienstzeitbuchungen.berechneSalden();
	}

	public Duration getErfasst() {
		return erfasst;
	}

	/**
	 * Returns the spinner's current time, which may differ from the original booking after an
	 * edit.
	 */
	public TimeUtil getBeginn() {
		return jDStart.getTime();
	}

	public TimeUtil getGeht() {
		return jDEnde.getTime();
	}

	public ITaetigkeit getAbstractTaetigkeit() {
		return jCBTaetigkeiten.getSelectedItem();
	}

	public ITimeBooking getKommenBuchung() {
		return kommenBuchung;
	}

	public ITimeBooking getGehenBuchung() {
		return gehenBuchung;
	}

	public void setGeaendert(boolean geaendert) {
		this.geaendert = geaendert;
		if (geaendert) {
			labelGeaendert.setText("*");
		} else {
			labelGeaendert.setText(null);
		}
	}

	public boolean isGeaendert() {
		return geaendert;
	}

	public boolean isNurAussendienst() {
		return nurAussendienst;
	}

	/**
	 * Without a booking, falls back to nurAussendienst, which is true for a new row created with
	 * no bookings.
	 */
	public boolean isKommenAussendienst() {
		if (kommenBuchung != null) {
			return kommenBuchung.getAussendiensttool();
		} else {
			return nurAussendienst;
		}
	}

	public boolean isGehenAussendienst() {
		if (gehenBuchung != null) {
			return gehenBuchung.getAussendiensttool();
		} else {
			return nurAussendienst;
		}
	}

	public boolean isGeloescht() {
		return geloescht;
	}

}
