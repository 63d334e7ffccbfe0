/*
 * Shows one day's field-service clock-in/clock-out rows, a choice between the field-service break
 * rule and a deviating break, and three computed balances (break, recorded, credited) inside a
 * scroll pane. The constructor builds the sub-panels, and the panel getters create the controls
 * that berechneSalden later reads. setZeilen, setPausen and every radio-button or spinner change
 * end in berechneSalden, which rebuilds bookings from the visible rows, asks the person for the
 * day's data and writes the labels. Daily models and vacations are fetched from the person on the
 * first calculation and cached until replaced through their setters. The date and the editable
 * flag must therefore be set before rows or breaks are loaded.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.zeit.TimeBooking;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class Aussendienstzeitbuchungen extends JScrollPane implements UIKonstanten {

	/**
	 * Shared by all instances to format every balance label.
	 */
	protected final static DurationFormat durationFormat = DurationFormat.getInstance(1);

	private final Translator dict;
	private final MeisGraphic graphic;
	
	private JRadioButton jCBPausenregelungAbweichend;

	private JRadioButton jCBPausenregelungAußendienst;

	private JLabel jDAngerechnetInStunden;

	private JLabel jDErfasstInStunden;

	private JxDurationSpinner jDPauseEigene;

	private JLabel jDPauseInStunden;

	private JPanel jPZeilen;

	private JxTextField jTPausenAussendienst;
	
	/**
	 * Handed to each placeholder row that setZeilen creates, so new rows offer the same
	 * activities.
	 */
	private List<ITaetigkeit> taetigkeiten = new LinkedList<>();

	/**
	 * Holds every row passed in, deleted ones included; only non-deleted rows are also added to
	 * jPZeilen.
	 */
	private final List<PanelZeiterfassungZeile> listZeilen = new LinkedList<>();
	
	private final List<PanelTagesmerkmaleZeile> listTagesmerkmaleZeilen = new LinkedList<>();

	private IDailymodel dailymodelAD;

	private DateUtil date;

	private final IPerson person;

	private final List<ITagesMerkmal> tagesMerkmale;

	private final LauncherInterface launcher;

	/**
	 * When false, the deviating-break radio button and spinner are still created and read by
	 * berechneSalden but never placed on screen.
	 */
	private final boolean abweichendePausenregelungImAussendienstErlauben;

	private IDailymodel dailyModel;

	private IDailymodel dailyModelAD;

	/**
	 * Stays false until setEditierbar is called; berechneSalden uses it to enable the radio
	 * buttons and spinner.
	 */
	private boolean editierbar;

	private JPanel jPTagesMerkmalZeile;

	/**
	 * Cached vacations; null means berechneSalden will load them from the person.
	 */
	private List<? extends IUrlaub> urlaube;
	
	public Aussendienstzeitbuchungen(final LauncherInterface launcher, final DateUtil date, final List<ITaetigkeit> taetigkeiten,
			final IPerson person, final List<ITagesMerkmal> tagesMerkmale, boolean abweichendePausenregelungImAussendienstErlauben) {
		super();
		this.launcher = launcher;
		this.abweichendePausenregelungImAussendienstErlauben = abweichendePausenregelungImAussendienstErlauben;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		this.date = date;
		this.taetigkeiten = taetigkeiten;
		this.person = person;
		this.tagesMerkmale = tagesMerkmale;

		// One column and four auto-sized rows: time pairs, break rule, balances, and optionally
		// day attributes.
		JPanel pausenPanel = new JPanel();
		final double[][] sizes = {
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
		};

		pausenPanel.setLayout(new JxTableLayout(sizes));

		pausenPanel.add(getJPZeitpaare(), "0,0");
		pausenPanel.add(getJPPausenregelung(), "0,1");
		pausenPanel.add(getJPSalden(), "0,2");

		// The day-attribute box appears only for a non-empty list. Its inner row panel is still
		// created lazily when setTagesMerkmaleZeilen is called.
		if ((tagesMerkmale != null) && !tagesMerkmale.isEmpty()) {
			pausenPanel.add(getJPTagesMerkmale(), "0,3");
		}

		this.setViewportView(pausenPanel);
		this.setPreferredSize(new Dimension(540, 340));
	}

	public void berechneSalden() {
		jCBPausenregelungAußendienst.setEnabled(editierbar);
		jCBPausenregelungAbweichend.setEnabled(editierbar);
		
		Duration thePause = null;

		// When the deviating rule is selected, an empty spinner is reset to zero, so thePause is
		// non-null and the calculation gets an explicit break.
		if (jCBPausenregelungAbweichend.isSelected()) {
			if (jDPauseEigene.getDuration() == null) {
				jDPauseEigene.setDuration(Duration.ZERO_DURATION);
			}
			thePause = jDPauseEigene.getDuration();
		}

		jDPauseEigene.setEnabled(!jCBPausenregelungAbweichend.isSelected() && editierbar);
		jDPauseEigene.setEnabled(jCBPausenregelungAbweichend.isSelected() && editierbar);
		
		// Without a date nothing can be calculated, so the labels keep whatever text they last
		// showed.
		if (date == null) {
			return;
		}


		// The models are loaded once per date context; after that the cached values are reused
		// until a setter replaces them.
		if (getDailyModel() == null && person != null) {
			setDailyModel(person.getDailymodel(date));
		}

		if (getDailyModelAD() == null) {
			setDailyModelAD(person.getDailymodelAussendienst(date));
		}

		List<ITimeBooking> timeBookings = new ArrayList<>();

		Duration erfasstGesamt = Duration.ZERO_DURATION;
		// Deleted rows count neither toward the recorded total nor toward bookings. Each begin and
		// each leave time becomes its own booking, placed on the date shifted by the row's
		// absolute minute value and carrying that row's field-service flag for that direction.
		for (PanelZeiterfassungZeile zeile : getZeilen()) {
			if (!zeile.isGeloescht()) {
				erfasstGesamt = erfasstGesamt.plus(zeile.getErfasst());

				if (zeile.getBeginn() != null) {
					TimeUtil start = new TimeUtil(date);
					start = start.plus(zeile.getBeginn().getMinutenAbsolut());
					TimeBooking timeBooking = new TimeBooking(2, start.getDate(date), zeile.isKommenAussendienst());
					timeBookings.add(timeBooking);
				}

				if (zeile.getGeht() != null) {
					TimeUtil ende = new TimeUtil(date);
					ende = ende.plus(zeile.getGeht().getMinutenAbsolut());
					TimeBooking timeBooking = new TimeBooking(3, ende.getDate(date), zeile.isGehenAussendienst());
					timeBookings.add(timeBooking);
				}
			}
		}
		IBalanceDay ibal = person.getBalanceDay(date);
		// Only a stored day balance that already has a credited duration switches the calculation
		// to this mode.
		boolean theNurAdRechnen = (ibal != null ? ibal.getAngerechnetAsDuration() != null : false);
		boolean manuelleBuchungenRechnen = true;
		Duration manuell = null;
		List<? extends IManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(date);
		
		// Only entries flagged as mandatory are summed, and manuell stays null if there are none.
		// Example: flagged entries of 1:00 and 0:30 plus one unflagged entry of 2:00 give 1:30.
		for (IManuelleBuchung manuelleBuchung : manuelleBuchungen) {
			if(manuelleBuchung.getBuchungspflicht()) {
				if(manuell == null) { 
					manuell = Duration.ZERO_DURATION;
				}
				manuell = manuell.plus(manuelleBuchung.getArbeitszeit());
			}
		}
		
		if(getUrlaube() == null) {
			setUrlaube(person.getUrlaube(date));
		}
		
		List<? extends IUrlaub> urlaubeTmp = null;
		// Vacations reach the calculation only if the person has no vacation exception for the
		// date; otherwise null is passed.
		if(person.getUrlaubAusnahme(date) == null) {
			urlaubeTmp = getUrlaube();
		}
		
		// Receives all manual bookings, not only the flagged ones summed above, and today's date
		// as the reference day.
		Duration angerechneteStundenBerechnen = IPerson2.PersonUtil.angerechneteStundenBerechnen(
				date, 
				getDailyModel(), 
				getDailyModelAD(), 					
				timeBookings, 
				manuelleBuchungen, 
				new DateUtil().getOnlyDate(), 
				null, 
				false, 
				thePause, 
				theNurAdRechnen, 
				manuelleBuchungenRechnen, 
				false, 
				urlaubeTmp, 
				person);

		String txtPause = null;
		String txtErfasst = null;
		String txtAngerechnet = null;

		// A zero or null total is shown as "--" rather than as a formatted zero; the same applies
		// to the credited and break labels.
		if (erfasstGesamt != null && !erfasstGesamt.equals(Duration.ZERO_DURATION)) {
			txtErfasst = durationFormat.format(erfasstGesamt);
		}
		else {
			txtErfasst = "--";
		}

		if (angerechneteStundenBerechnen != null && !angerechneteStundenBerechnen.equals(Duration.ZERO_DURATION)) {
			txtAngerechnet = durationFormat.format(angerechneteStundenBerechnen);
		}
		else {
			txtAngerechnet = "--";
		}

		// Under the field-service rule the break is derived as recorded plus mandatory manual time
		// minus credited time. Example: 8:00 recorded, 0:30 manual and 7:45 credited give 0:45.
		// Under the deviating rule the spinner value is shown directly.
		Duration pause = null;
		if (jCBPausenregelungAußendienst.isSelected()) {
			if (erfasstGesamt != null) {
				pause = erfasstGesamt.plus(manuell).minus(angerechneteStundenBerechnen);
			}
		}
		else if (jCBPausenregelungAbweichend.isSelected()) {
			pause = jDPauseEigene.getDuration();
		}
		if (pause != null && !pause.equals(Duration.ZERO_DURATION)) {
			txtPause = durationFormat.format(pause);
		}
		else {
			txtPause = "--";
		}

		jDPauseInStunden.setText(txtPause);
		jDErfasstInStunden.setText(txtErfasst);
		jDAngerechnetInStunden.setText(txtAngerechnet);

	}

	private JPanel getJPPausenregelung() {
		JPanel jPausenAuswahlPanel = new JPanel();
		
		jPausenAuswahlPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Pausenregelungen")));

		// Read-only field that setPausen fills with the field-service daily model's name.
		jTPausenAussendienst = new JxTextField(launcher, dict);
		jTPausenAussendienst.setEnabled(false);

		// Starts disabled; berechneSalden enables it according to the selected rule and the
		// editable flag. Every value change triggers a recalculation.
		jDPauseEigene = new JxDurationSpinner(launcher, launcher.getTranslator());
		jDPauseEigene.setStart(new Duration(0L));
		jDPauseEigene.setEnd(new Duration(1439L));
		jDPauseEigene.setEnabled(false);
		jDPauseEigene.addDurationListener(new DurationListener() {
			@Override
			public void itemGotSelected(Duration d) {
				berechneSalden();
			}
		});

		jCBPausenregelungAußendienst = new JRadioButton(dict.translate("Pausenregelung (Au\u00dfendienst)"));
		jCBPausenregelungAußendienst.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				berechneSalden();
			}
		});

		jCBPausenregelungAbweichend = new JRadioButton(dict.translate("Abw. Pausenregelung"));
		jCBPausenregelungAbweichend.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				berechneSalden();
				// Focus moves to the spinner only after the recalculation has enabled it, and only
				// when this button is now selected.
				if(jCBPausenregelungAbweichend.isSelected()) {
					jDPauseEigene.requestFocusInWindow();
				}
			}
		});

		// The group keeps the two rules mutually exclusive; the field-service rule is the initial
		// choice.
		ButtonGroup buttonGroupPausenAuswahl = new ButtonGroup();
		buttonGroupPausenAuswahl.add(jCBPausenregelungAußendienst);
		buttonGroupPausenAuswahl.add(jCBPausenregelungAbweichend);

		jCBPausenregelungAußendienst.setSelected(true);

		// The text field spans columns 1 and 2 of the first row, and the spinner occupies only the
		// fixed-width last column of the second row.
		double[][] size = { { JxTableLayout.FILL, JxTableLayout.PREFERRED, 63 }, { 23, 23 } };
		jPausenAuswahlPanel.setLayout(new JxTableLayout(size));

		jPausenAuswahlPanel.add(jCBPausenregelungAußendienst, "0,0");
		jPausenAuswahlPanel.add(jTPausenAussendienst, "1,0, 2,0");
		
		if (abweichendePausenregelungImAussendienstErlauben) {
			jPausenAuswahlPanel.add(jCBPausenregelungAbweichend, "0,1");
			jPausenAuswahlPanel.add(jDPauseEigene, "2,1");
		}

		return jPausenAuswahlPanel;
	}

	/**
	 * Creates the three right-aligned value labels that berechneSalden writes into, so this must
	 * run before any calculation.
	 */
	private JPanel getJPSalden() {
		JPanel jPSalden = new JPanel();
		jPSalden.setBorder(BorderFactory.createTitledBorder(dict.translate("Salden")));

		jDPauseInStunden = new JLabel();
		jDPauseInStunden.setHorizontalAlignment(SwingConstants.RIGHT);

		jDErfasstInStunden = new JLabel();
		jDErfasstInStunden.setHorizontalAlignment(SwingConstants.RIGHT);

		jDAngerechnetInStunden = new JLabel();
		jDAngerechnetInStunden.setHorizontalAlignment(SwingConstants.RIGHT);

		final double[][] size = {
				{ JxTableLayout.FILL, 60, 20 },
				{ 23, 23, 23 } };

		jPSalden.setLayout(new JxTableLayout(size));

		jPSalden.add(new JLabel(dict.translate("Pause in Stunden:")), "0,0");
		jPSalden.add(jDPauseInStunden, "1,0");

		jPSalden.add(new JLabel(dict.translate("erfasst:")), "0,1");
		jPSalden.add(jDErfasstInStunden, "1,1");

		jPSalden.add(new JLabel(dict.translate("angerechnet:")), "0,2");
		jPSalden.add(jDAngerechnetInStunden, "1,2");

		return jPSalden;
	}

	private JPanel getJPZeile() {
		// Created once and reused; setZeilen and zeileHinzufuegen access the field directly and
		// rely on the constructor having built it through getJPZeitpaare.
		if (jPZeilen != null) { return jPZeilen; }
		jPZeilen = new javax.swing.JPanel();
		
		jPZeilen.setLayout(new BoxLayout(jPZeilen, BoxLayout.Y_AXIS));
		return jPZeilen;
	}
	
	private JPanel getJPTagesMerkmalZeile() {
		if(jPTagesMerkmalZeile == null) {
			jPTagesMerkmalZeile = new JPanel();
			jPTagesMerkmalZeile.setLayout(new BoxLayout(jPTagesMerkmalZeile, BoxLayout.Y_AXIS));
		}
		return jPTagesMerkmalZeile;
	}

	/**
	 * A header row of column titles over the row container, which spans all eight columns so each
	 * row panel can lay out its own cells.
	 */
	private JPanel getJPZeitpaare() {
		JPanel jPZeitpaare = new JPanel();
		final double[][] sizes = {
				{ 60, 60, 120, 60, 60, JxTableLayout.FILL, 30, 30 },
				{
						23,
						JxTableLayout.PREFERRED }
		};

		jPZeitpaare.setLayout(new JxTableLayout(sizes));
		jPZeitpaare.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Kommt/Geht")));
		jPZeitpaare.add(new JLabel(dict.translate("Kommt")), "0,0");
		jPZeitpaare.add(new JLabel(dict.translate("Geht")), "1,0");
		jPZeitpaare.add(new JLabel(dict.translate("Tätigkeit")), "2,0");


		JLabel labelErfasst = new JLabel(dict.translate("Erfasst"));
		labelErfasst.setHorizontalAlignment(SwingConstants.CENTER);
		jPZeitpaare.add(labelErfasst, "3,0");

		JLabel labelGeaendert = new JLabel(dict.translate("Geändert"));
		labelGeaendert.setHorizontalAlignment(SwingConstants.CENTER);
		jPZeitpaare.add(labelGeaendert, "4,0");

		jPZeitpaare.add(getJPZeile(), "0,1, 7,1");

		return jPZeitpaare;
	}

	private JPanel getJPTagesMerkmale() {
		JPanel jPTagesMerkmale = new JPanel();
		final double[][] sizes = {
				{ JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED }
		};

		jPTagesMerkmale.setLayout(new JxTableLayout(sizes));
		jPTagesMerkmale.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Tagesmerkmale")));
		jPTagesMerkmale.add(getJPTagesMerkmalZeile(), "0,0");

		return jPTagesMerkmale;
	}

	/**
	 * Returns the live internal list, including deleted rows, so callers see later changes.
	 */
	public List<PanelZeiterfassungZeile> getZeilen() {
		return listZeilen;
	}
	
	public List<PanelTagesmerkmaleZeile> getTagesmerkmaleZeileZeilen() {
		return listTagesmerkmaleZeilen;
	}

	/**
	 * The daily model stored here is kept separately from the one berechneSalden uses and is
	 * returned by getAbstractDailymodel. A non-null pause selects the deviating rule and a null
	 * pause selects the field-service rule. A null pause leaves the spinner empty, because
	 * berechneSalden only fills in zero while the deviating rule is selected.
	 */
	public void setPausen(IDailymodel dailymodelAD, Duration pause) {
		this.dailymodelAD = dailymodelAD;
		if (dailymodelAD != null) {
			jTPausenAussendienst.setText(dailymodelAD.getName());
		}
		else {
			jTPausenAussendienst.setText(null);
		}

		if (pause != null) {
			jCBPausenregelungAußendienst.setSelected(false);
			jCBPausenregelungAbweichend.setSelected(true);
		}
		else {
			jCBPausenregelungAußendienst.setSelected(true);
			jCBPausenregelungAbweichend.setSelected(false);
		}
		jDPauseEigene.setDuration(pause);
		berechneSalden();
	}

	/**
	 * Replaces all rows and recalculates. For editable field-service days with a non-null list but
	 * no visible row, one empty row is added so the user has something to fill in. Layout is
	 * refreshed once at the end instead of per row.
	 */
	public void setZeilen(List<PanelZeiterfassungZeile> l, boolean editierbar, boolean aussendienst) {
		listZeilen.clear();
		jPZeilen.removeAll();
		int countSichtbar = 0;

		if (l != null) {
			for (PanelZeiterfassungZeile z : l) {

				if (!z.isGeloescht()) {
					countSichtbar++;
				}
				zeileHinzufuegen(z, false);
			}
			if (editierbar && aussendienst && countSichtbar == 0) {

				zeileHinzufuegen(new PanelZeiterfassungZeile(this, launcher, null, null, false, taetigkeiten, editierbar,
						aussendienst), false);

			}
		}

		jPZeilen.revalidate();
		jPZeilen.repaint();

		berechneSalden();
	}

	/**
	 * Unlike setZeilen, this neither filters deleted entries nor triggers a recalculation; the
	 * editable flag is not used.
	 */
	public void setTagesMerkmaleZeilen(List<PanelTagesmerkmaleZeile> l, boolean editierbar) {
		listTagesmerkmaleZeilen.clear();
		this.getJPTagesMerkmalZeile().removeAll();
		int countSichtbar = 0;

		if (l != null) {
			for(PanelTagesmerkmaleZeile z : l) {
				
				countSichtbar++;
				zeileTagesMerkmalHinzufuegen(z, false);
			}
		}

		this.getJPTagesMerkmalZeile().revalidate();
		this.getJPTagesMerkmalZeile().repaint();
	}

	/**
	 * Deleted rows are recorded but never shown. Pass false during bulk loads and revalidate once
	 * afterwards, as setZeilen does.
	 */
	public void zeileHinzufuegen(PanelZeiterfassungZeile z, boolean updateLayout) {
		listZeilen.add(z);
		if (!z.isGeloescht()) {
			jPZeilen.add(z);
			if (updateLayout) {
				jPZeilen.revalidate();
			}
		}
	}
	
	public void zeileTagesMerkmalHinzufuegen(PanelTagesmerkmaleZeile z, boolean updateLayout) {
		listTagesmerkmaleZeilen.add(z);
		this.getJPTagesMerkmalZeile().add(z);
		if(updateLayout) {
			this.getJPTagesMerkmalZeile().revalidate();
		}
	}

	/**
	 * Returns the model from setPausen only while the field-service rule is selected; otherwise
	 * null.
	 */
	public IDailymodel getAbstractDailymodel() {
		if (jCBPausenregelungAußendienst.isSelected()) {
			return dailymodelAD;
		}
		return null;
	}

	/**
	 * Null unless the deviating rule is selected and the spinner holds a value.
	 */
	public Duration getPauseEigen() {
		if (jCBPausenregelungAbweichend.isSelected() && jDPauseEigene.getDuration() != null) {
			return jDPauseEigene.getDuration();
		}
		return null;
	}

	/**
	 * Does not recalculate or clear cached models and vacations, so callers must reset those and
	 * call berechneSalden themselves.
	 */
	public void setDatum(DateUtil datum) {
		date = datum;
	}

	public void setDailyModelAD(IDailymodel dailyModelAD) {
		this.dailyModelAD = dailyModelAD;
	}

	public IDailymodel getDailyModelAD() {
		return dailyModelAD;
	}

	public void setDailyModel(IDailymodel dailyModel) {
		this.dailyModel = dailyModel;
	}

	public void setUrlaube(List<? extends IUrlaub> urlaube) {
		this.urlaube = urlaube;
	}
	
	public List<? extends IUrlaub> getUrlaube() {
		return urlaube;
	}

	public IDailymodel getDailyModel() {
		return dailyModel;
	}

	/**
	 * Takes effect on the next berechneSalden call, which is where the controls are enabled or
	 * disabled.
	 */
	public void setEditierbar(boolean editierbar) {
		this.editierbar = editierbar;
	}

	public DateUtil getDate() {
		return date;
	}

}
