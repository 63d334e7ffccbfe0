/*
 * Builds one editable row of a time-entry panel: start and end time spinners, an activity combo
 * box, the computed duration, a changed marker, and insert and delete buttons. A row is created
 * either from an existing come/go booking pair or empty. Any edit to the times or the activity
 * marks the row as changed. Time edits also recompute the row's duration and call the owning
 * Aussendienstzeitbuchungen panel's berechneSalden. The insert and delete buttons hand control to
 * that owning panel, which holds the list of rows.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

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

	// column size that fills the remaining space
	private static double F = -1.0;
	private final Translator dict;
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
	 * True when the row has no bookings or when both bookings came from the field-service tool; it
	 * stays false when only one of the two bookings is given, which keeps the editing controls
	 * disabled.
	 */
	private boolean nurAussendienst;
	private boolean geloescht;

	/**
	 * Bookings the row was built from, null for a newly inserted row; the getters return them
	 * unchanged.
	 */
	private final ITimeBooking kommenBuchung;
	private final ITimeBooking gehenBuchung;
	private boolean geaendert;

	private final List<ITaetigkeit> taetigkeiten;
	private final boolean editierbar;
	private final boolean aussendienst;

	public PanelZeiterfassungZeile(Aussendienstzeitbuchungen aussendienstzeitbuchungen,
			final LauncherInterface launcher, ITimeBooking kommen, ITimeBooking gehen, boolean geaendert,
			final List<ITaetigkeit> taetigkeiten, final boolean editierbar, final boolean aussendienst) {
		super();
		this.panelAussendienstzeitbuchungen = aussendienstzeitbuchungen;
		this.aussendienst = aussendienst;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.geaendert = geaendert;
		this.taetigkeiten = taetigkeiten;
		this.editierbar = editierbar;

		// Sorts the caller's list in place by name, with null entries first; rows made by the
		// insert button receive this same list object, so it is sorted again for each new row.
		Collections.sort(taetigkeiten, new Comparator<ITaetigkeit>() {
			@Override
			public int compare(ITaetigkeit o1, ITaetigkeit o2) {
				if (o1 == null) {
					return -1;
				} else if (o2 == null) {
					return 1;
				}

				return o1.getName().compareTo(o2.getName());
			}
		});

		// Starts disabled; berechneWerteInZeile at the end of the constructor sets the real
		// enabled state.
		jCBTaetigkeiten = new JxComboBox<ITaetigkeit>(launcher, taetigkeiten, null);
		jCBTaetigkeiten.setEnabled(false);
		jCBTaetigkeiten.setDummyItemText("-- bitte wählen --");
		// Choosing an activity only marks the row as changed, because the activity has no effect
		// on the duration.
		jCBTaetigkeiten.addSelectionListener(new SelectionListener<ITaetigkeit>() {

			@Override
			public void itemGotSelected(ITaetigkeit o) {
				setGeaendert(true);
			}
		});

		jDStart = new JxTimeSpinner(launcher, launcher.getTranslator());
		jDStart.setEnabled(false);
		// Each time change marks the row and recomputes it, which in turn asks the owner to
		// recalculate its balances.
		jDStart.addDurationListener(new DurationListener() {
			@Override
			public void itemGotSelected(Duration duration) {
				setGeaendert(true);
				berechneWerteInZeile();
			}
		});

		jDEnde = new JxTimeSpinner(launcher, launcher.getTranslator());
		jDEnde.setEnabled(false);
		jDEnde.addDurationListener(new DurationListener() {
			@Override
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

		// Must come after labelGeaendert is created, because setGeaendert writes to it.
		setGeaendert(geaendert);

		jBEinfuegen = new JMABButton(launcher, graphic.getIconsForNavigation().getAdd());
		jBEinfuegen.setEnabled(false);
		jBEinfuegen.setToolTipText(dict.translate("Zeile hinzufügen"));
		jBEinfuegen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The new row gets no bookings, so its nurAussendienst is true and its controls
				// are enabled whenever editierbar and aussendienst hold.
				panelAussendienstzeitbuchungen.zeileHinzufuegen(new PanelZeiterfassungZeile(
						panelAussendienstzeitbuchungen, launcher, null, null, false, taetigkeiten, editierbar,
						aussendienst), true);
			}
		});

		jBLoeschen = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
		jBLoeschen.setToolTipText(dict.translate("Zeile löschen"));
		jBLoeschen.setEnabled(false);

		jBLoeschen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setGeaendert(true);
				// The row is flagged as deleted and marked as changed; it is not removed here, and
				// the owner's rows are then set again from a copy of its own list.
				geloescht = true;
				panelAussendienstzeitbuchungen.setZeilen(
						new LinkedList<PanelZeiterfassungZeile>(panelAussendienstzeitbuchungen.getZeilen()), editierbar,
						aussendienst);

				List<PanelZeiterfassungZeile> zeilenAlle = panelAussendienstzeitbuchungen.getZeilen();
				List<PanelZeiterfassungZeile> zeilenSichtbar = new LinkedList<PanelZeiterfassungZeile>();
				for (PanelZeiterfassungZeile zeile : zeilenAlle) {
					if (!zeile.isGeloescht()) {
						zeilenSichtbar.add(zeile);
					}
				}
				jBLoeschen.setEnabled(isNurAussendienst());
			}
		});

		// Column widths: start, end, activity, duration, changed marker, a filler column F that is
		// left empty, and two 23-px buttons, all in one 23-px row.
		double[][] sizes = { { 60, 60, 120, 60, 60, F, 23, 23 }, { 23 } };
		setLayout(new JxTableLayout(sizes));

		add(jDStart, "0,0");
		add(jDEnde, "1,0");
		add(jCBTaetigkeiten, "2,0");
		add(jLErfasst, "3,0");
		add(labelGeaendert, "4,0");
		add(jBEinfuegen, "6,0");
		add(jBLoeschen, "7,0");

		this.kommenBuchung = kommen;
		this.gehenBuchung = gehen;

		jDStart.grabFocus();

		// Times and activity are filled in only when both bookings exist; the activity is taken
		// from the come booking only.
		if (kommen != null && gehen != null) {
			jDStart.setTime(kommen.getUhrzeit());
			jDEnde.setTime(gehen.getUhrzeit());
			nurAussendienst = kommen.getAussendiensttool() && gehen.getAussendiensttool();

			jCBTaetigkeiten.setSelectedItem(kommen.getTaetigkeit());
		} else if (kommen == null && gehen == null) {
			nurAussendienst = true;
		}
		// Runs during construction, so the owning panel must already accept a berechneSalden call
		// at this point.
		berechneWerteInZeile();
	}

	private void berechneWerteInZeile() {

		// The duration is shown only when both times are set, for example a start of 08:00 and an
		// end of 12:30 gives end minus start, 4:30; otherwise the label and erfasst are cleared.
		if (jDStart.getDuration() == null || jDEnde.getDuration() == null) {
			jLErfasst.setText(null);
			erfasst = null;
		} else if (jDStart.getDuration() != null && jDEnde.getDuration() != null) {
			erfasst = jDEnde.getDuration().minus(jDStart.getDuration());
			jLErfasst.setText(erfasst.getName());
		}

		// Editing needs editierbar, aussendienst and nurAussendienst together, while insert needs
		// only the first two, so rows with mixed bookings can still add new rows.
		jDStart.setEnabled(editierbar && aussendienst && isNurAussendienst());
		jDEnde.setEnabled(editierbar && aussendienst && isNurAussendienst());
		jCBTaetigkeiten.setEnabled(editierbar && aussendienst && isNurAussendienst());
		jBEinfuegen.setEnabled(editierbar && aussendienst);
		jBLoeschen.setEnabled(editierbar && aussendienst && isNurAussendienst());
		panelAussendienstzeitbuchungen.berechneSalden();
	}

	public Duration getErfasst() {
		return erfasst;
	}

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
	 * With no come booking, the answer falls back to nurAussendienst, which is true for an empty
	 * row.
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
