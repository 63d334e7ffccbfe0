/*
 * Shows a modal dialog for editing one person's field-service time bookings for a single day, and
 * writes the edits back through the person and data-server objects when the user confirms. The
 * constructor reads two configuration values, loads all activities and day features, builds the
 * panels, and then fills them from the day's booking data in iniValues. The OK handler checks the
 * rows first. It then creates, updates or removes the kommen/gehen bookings, stores the daily
 * model and pause on the BalanceDay, and syncs the day-feature links. The panel must be built
 * before iniValues runs, because iniValues fills jPAussendienst, which only getJPCenter creates.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Aussendienstzeitbuchungen;
import de.belnevex.emps.base.ui.PanelTagesmerkmaleZeile;
import de.belnevex.emps.base.ui.PanelZeiterfassungZeile;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.TagesMerkmal;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.XTagesMerkmalPerson;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditAussendienstZeitbuchungen extends JDialog implements UIKonstanten {
	/**
	 * Shared by all instances; it formats the day shown in the titled border of the centre panel.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * The day being edited, taken from the Tageszeitbuchung. The OK handler strips its time part
	 * in place with makeOnlyDate before adding row times to it.
	 */
	private final DateUtil date;
	private final Translator dict;
	private final MeisGraphic graphic;

	private JMABButton jBCancel = null;
	private JMABButton jBOk = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private Aussendienstzeitbuchungen jPAussendienst;

	private final LauncherInterface launcher;
	private final Tageszeitbuchung tageszeitbuchung;
	private final Person person;
	private final DataServer dataserver;
	/**
	 * When true, the whole dialog is read-only; each row and panel receives its negation as the
	 * editable flag.
	 */
	private boolean orgaZeitkontoAendernVerbotenVorDatum;
	private final boolean abweichendePausenregelungImAussendienstErlauben;

	public EditAussendienstZeitbuchungen(ModuleInterface mod, LauncherInterface launcher,
			Person person, Tageszeitbuchung tageszeitbuchung,
			Window parentWindow) {
		super(parentWindow, DEFAULT_MODALITY_TYPE);

		this.launcher = launcher;
		this.dataserver = this.launcher.getDataserver();

		this.dict = launcher.getTranslator();
		this.person = person;
		this.graphic = launcher.getGraphic();

		this.date = tageszeitbuchung.getDate();
		this.tageszeitbuchung = tageszeitbuchung;

		if(tageszeitbuchung.getDate() == null) {
			orgaZeitkontoAendernVerbotenVorDatum = true;
		}

		// Lock-date rule: with no configured date, every day is editable; otherwise days before
		// that date are read-only. For example, with a lock date of the 10th, editing the 9th
		// yields true and editing the 10th yields false, because beforeDate compares whole dates.
		Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = this.dataserver.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[])null);
		DateUtil konfigDatum =  konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
		if (konfigDatum ==null) { //Keine Sperrdatum gegeben = jeder darf alles machen
			orgaZeitkontoAendernVerbotenVorDatum = false;
		}else{
			orgaZeitkontoAendernVerbotenVorDatum = tageszeitbuchung.getDate().beforeDate( konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit()); //Vor dem Sperrdatum nicht änderbar
		}

		// Passed to the field-service panel, which decides whether a pause other than the standard
		// one may be entered.
		Konfiguration konfigAbweichendePausenregelungImAussendienstErlauben = this.dataserver.getKonfig("orga.AbweichendePausenregelungImAussendienstErlauben", false);
		abweichendePausenregelungImAussendienstErlauben = konfigAbweichendePausenregelungImAussendienstErlauben.getBool();

		//alle Tätigkeiten
		List<Taetigkeit> listTaetigkeiten = this.dataserver.getallTaetigkeiten();
		this.taetigkeiten = new LinkedList<ITaetigkeit>();
		// A null first entry lets the activity choice be left empty. convert maps null back to a
		// null Taetigkeit for the bookings.
		this.taetigkeiten.add(null); // um auch nichts zu setzen zu können
		for(Taetigkeit taetigkeit: listTaetigkeiten){
			taetigkeiten.add(taetigkeit);
		}
		
		List<TagesMerkmal> list = this.dataserver.getAllTagesMerkmale();

		tagesMerkmale = new LinkedList<ITagesMerkmal>();
		for(TagesMerkmal tagesMerkmal: list){
			tagesMerkmale.add(tagesMerkmal);
		}

		// Builds jPAussendienst through getJPanel and getJPCenter. This has to happen before
		// iniValues, which writes rows into that panel.
		this.setContentPane(getJPanel());
		this.pack();
		this.setLocationRelativeTo(parentWindow);

		// Closing through the window frame only disposes the dialog, so, like Cancel, it discards
		// all unsaved edits.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		// Runs after pack, so the rows added here do not affect the computed dialog size.
		iniValues();
		checkValues();//hier wird geprüft, ob gleich viele Kommen- und Gehen-Buchungen vorliegen

		this.setTitle(dict.translate("Außendienstzeitbuchungen")+" - "+person.getName());
	}

	/**
	 * Warns when the day has unequal numbers of kommen and gehen bookings. In that case iniValues
	 * builds no time rows, so the dialog opens without existing pairs.
	 */
	private void checkValues() {
		if(tageszeitbuchung.getAllTimeBookingKommen().size() != tageszeitbuchung.getAllTimeBookingGehen().size()){
			String string = dict.translate("Bei der Erstellung der Zeitbuchungspaare ist ein Fehler entstanden. Die Anzahl der kommenden Zeitbuchungen stimmt nicht mit den gehenden überein!");
			showMessage(string);
		}
	}

	private JMABButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50,23));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Validation pass: every non-deleted row flagged as field-service-only with a
					// recorded duration above zero must have an activity. The first offending row
					// shows a message and returns, leaving the dialog open and nothing saved.
					for(PanelZeiterfassungZeile erfasszeile : EditAussendienstZeitbuchungen.this.jPAussendienst.getZeilen()){
						if(!erfasszeile.isGeloescht() && erfasszeile.isNurAussendienst()){//nehm alle zeilen were [Nur außendienst] gekennzeichnet sind.
							if(erfasszeile.getErfasst() != null && erfasszeile.getErfasst().greaterThan(Duration.ZERO_DURATION)){//Wenn die erfasste Zeit größer 0 ist.
								if(erfasszeile.getAbstractTaetigkeit() == null){// wenn keine Tätigkeit ausgewählt
									String text =EditAussendienstZeitbuchungen.this.dict.translate("<html>"+"Im Feld 'Tätigkeiten' wurde nichts ausgewählt."+ "<br>"+"Bitte etwas auswählen!"+"</html>");
									JOptionPane.showMessageDialog(EditAussendienstZeitbuchungen.this, text);
									return;
								}
							}
						}

					}
					// Fetches the booking types used for newly created kommen (constant 2) and
					// gehen (constant 3) bookings.
					Buchungsart buchungsartKommen = EditAussendienstZeitbuchungen.this.launcher.getDataserver().getObjectsByJavaConstant(
							Buchungsart.class,
							2);
					Buchungsart buchungsartGehen = EditAussendienstZeitbuchungen.this.launcher.getDataserver().getObjectsByJavaConstant(
							Buchungsart.class,
							3);

					BalanceDay balanceDay = EditAussendienstZeitbuchungen.this.tageszeitbuchung.getBalanceDay();
					// Creates the day's balance record if none exists yet, so the daily model and
					// pause below always have a target.
					if(balanceDay==null) {
						balanceDay = EditAussendienstZeitbuchungen.this.person.createBalanceDay(EditAussendienstZeitbuchungen.this.date);
					}

					for(PanelZeiterfassungZeile element : EditAussendienstZeitbuchungen.this.jPAussendienst.getZeilen()){
						if( !element.isGeloescht()){
							TimeUtil beginn = element.getBeginn();
							TimeUtil geht =element.getGeht();
							// Rows that are not deleted but lack a begin or end time are skipped
							// entirely; no booking is created or changed for them.
							if(beginn != null && geht != null){
								//Tätigkeit bestimmen
								ITaetigkeit abstractTaetigkeit = element.getAbstractTaetigkeit();
								Taetigkeit taetigkeit = convert(abstractTaetigkeit);

								//date ohne Uhrzeit bekommen
								EditAussendienstZeitbuchungen.this.date.makeOnlyDate();
								DateUtil duBeginn = new DateUtil(EditAussendienstZeitbuchungen.this.date);
								DateUtil duEnde = new DateUtil(EditAussendienstZeitbuchungen.this.date);
								//Datum mit Uhrzeit aus dem Panel bekommen
								duBeginn = new DateUtil(duBeginn.addDuration(new Duration(beginn)));
								duEnde = new DateUtil(duEnde.addDuration(new Duration(geht)));


								TimeBooking kommenBuchung = (TimeBooking) element.getKommenBuchung();
								// A row without an existing booking gets a new one. An existing
								// booking is only changed if it was made by the field-service
								// tool; other bookings keep their time and activity.
								if(kommenBuchung == null){//NEUE BUCHUNG
									EditAussendienstZeitbuchungen.this.person.createTimeBooking(duBeginn, buchungsartKommen, true, false, true, taetigkeit,null);
								}else{
									if(kommenBuchung.getAussendiensttool()){
										kommenBuchung.setStempelzeit(duBeginn);
										kommenBuchung.setTaetigkeit(taetigkeit);
									}
								}
								TimeBooking gehenBuchung = (TimeBooking) element.getGehenBuchung();
								if(gehenBuchung == null){//NEUE BUCHUNG
									EditAussendienstZeitbuchungen.this.person.createTimeBooking(duEnde, buchungsartGehen, true, false, true, taetigkeit,null);
								}else{
									if(gehenBuchung.getAussendiensttool()){
										gehenBuchung.setStempelzeit(duEnde);
										gehenBuchung.setTaetigkeit(taetigkeit);
									}
								}
							}
						}else{//LÖSCHEN der PAARE
							TimeBooking kommenBuchung = (TimeBooking) element.getKommenBuchung();
							if(kommenBuchung != null){
								kommenBuchung.removeFromSystem();
							}
							TimeBooking gehenBuchung = (TimeBooking) element.getGehenBuchung();
							if(gehenBuchung != null){
								gehenBuchung.removeFromSystem();
							}
						}
					}

					//Tagesmodel eintragen
					if(EditAussendienstZeitbuchungen.this.jPAussendienst.getAbstractDailymodel() != null){
						Dailymodel dailymodel = EditAussendienstZeitbuchungen.this.convertDailyModel(EditAussendienstZeitbuchungen.this.jPAussendienst.getAbstractDailymodel());
						balanceDay.setDailymodelAussendienst(dailymodel);
					}

					//Pausen eintragen
					balanceDay.setPauschalePause(EditAussendienstZeitbuchungen.this.jPAussendienst.getPauseEigen());

//					Tagesmerkmale eintragen
					List<XTagesMerkmalPerson> xTagesMerkmalePerson = EditAussendienstZeitbuchungen.this.person.getXTagesMerkmalePerson(EditAussendienstZeitbuchungen.this.date);
					// Holds the day features already linked to the person on this date, used to
					// avoid creating the same link twice.
					Set<TagesMerkmal> anDemTagGueltige = new HashSet<TagesMerkmal>();
					for (XTagesMerkmalPerson xTagesMerkmalPerson : xTagesMerkmalePerson) {
						anDemTagGueltige.add(xTagesMerkmalPerson.getTagesMerkmal());
					}

					for(PanelTagesmerkmaleZeile element : EditAussendienstZeitbuchungen.this.jPAussendienst.getTagesmerkmaleZeileZeilen()) {
						// A selected feature gets a new link only if it has none yet. A deselected
						// feature has every existing link to it removed; an already linked
						// selected feature is left unchanged.
						if(element.isSelected()) {
							if(!anDemTagGueltige.contains(element.getTagesMerkmal())) {
								EditAussendienstZeitbuchungen.this.person.createXTagesMerkmalPerson((TagesMerkmal)element.getTagesMerkmal(), EditAussendienstZeitbuchungen.this.date);
							}
						} else {
							for(XTagesMerkmalPerson xTagesMerkmalPerson : xTagesMerkmalePerson) {
								if(xTagesMerkmalPerson.getTagesMerkmal().equals(element.getTagesMerkmal())) {
									xTagesMerkmalPerson.removeFromSystem();
								}
							}
						}
					}


					// Reached only after all writes above, so the dialog closes only on a
					// completed save.
					dispose();

				}
			});
		}
		return jBOk;
	}

	/**
	 * Resolves the daily model chosen in the panel to the server object with the same id.
	 */
	private Dailymodel convertDailyModel(IDailymodel abstractDailymodel) {
		return (Dailymodel)launcher.getDataserver().getObject(abstractDailymodel.getId());
	}

	/**
	 * Per-dialog cache from activity id to server object, filled by convert. It spares repeated
	 * server lookups when several rows share one activity.
	 */
	private final HashMap<Long, Taetigkeit> hmCache = new HashMap<Long, Taetigkeit>();

	private final LinkedList<ITaetigkeit> taetigkeiten;
	private final LinkedList<ITagesMerkmal> tagesMerkmale;

	/**
	 * Returns null for a null input, the cached object for a known id, and otherwise the server
	 * lookup. A lookup result of null is not cached, so that id is looked up again on the next
	 * call.
	 */
	private Taetigkeit convert(ITaetigkeit abstractTaetigkeit) {

		if(abstractTaetigkeit == null){
			return null;
		}
//		Performance verbesserung mit cache
		if(hmCache.get(abstractTaetigkeit.getId()) != null){
			return hmCache.get(abstractTaetigkeit.getId());
		}

		Taetigkeit taetigkeit =(Taetigkeit) launcher.getDataserver().getObject(abstractTaetigkeit.getId());

		if(taetigkeit != null) {
			hmCache.put(abstractTaetigkeit.getId(), taetigkeit);
		}
		return taetigkeit;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);

			String title = dict.translate("Zeiten");

			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon,new Dimension(100, 70), title,JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jP,BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			// The border title is the day being edited, in medium date format.
			jPanel1.setBorder(BorderFactory.createTitledBorder(df.format(date)));

			double nen = TableLayout.PREFERRED;
			double ein = TableLayout.FILL;

			// One filling column and two rows, a filling one and a preferred-size one; only cell
			// 0,0 is used here.
			double size[][] = { { ein }, { ein, nen } };
			jPanel1.setLayout(new TableLayout(size));

			Dailymodel dailymodel = person.getDailymodelAussendienst(date);

			Duration pause = null;

			// Creates the field-service panel with the activity list, which starts with its null
			// entry, and the day features. iniValues later fills it with rows.
			jPAussendienst = new Aussendienstzeitbuchungen(launcher,date,taetigkeiten,person, tagesMerkmale, abweichendePausenregelungImAussendienstErlauben);//dazu Tätigkeiten
			// Starts from the person's field-service daily model with no own pause. iniValues
			// replaces both with the BalanceDay values when one exists.
			jPAussendienst.setPausen(dailymodel, pause);
			jPanel1.add(jPAussendienst, "0,0");
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(200, 33));
			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			// Cancel hides and disposes the dialog without writing anything back.
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					EditAussendienstZeitbuchungen.this.setVisible(false);
					EditAussendienstZeitbuchungen.this.dispose();
				}
			});

			jPanel2.add(getJBOK(), null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}


	/**
	 * Pairs the i-th kommen booking with the i-th gehen booking as one row. This only happens when
	 * the two lists are the same length, so the dialog never shows a half pair.
	 */
	private void iniValues() {//Alle Paare der Zeiterfassungsebene bekommen
		boolean aussendienst = this.person.getAussendienst(date);

		List<PanelZeiterfassungZeile> zeilen = new LinkedList<PanelZeiterfassungZeile>();

		if(tageszeitbuchung.getAllTimeBookingKommen().size() == tageszeitbuchung.getAllTimeBookingGehen().size()){
			for (int i=0;i<tageszeitbuchung.getAllTimeBookingKommen().size();i++){
				TimeBooking kommen = tageszeitbuchung.getAllTimeBookingKommen().get(i);
				TimeBooking gehen = tageszeitbuchung.getAllTimeBookingGehen().get(i);
				PanelZeiterfassungZeile zeile = new PanelZeiterfassungZeile(jPAussendienst, launcher,kommen,gehen,false,taetigkeiten,!orgaZeitkontoAendernVerbotenVorDatum,aussendienst);
				zeilen.add(zeile);

			}
		}
		jPAussendienst.setZeilen(zeilen,!orgaZeitkontoAendernVerbotenVorDatum,aussendienst);

		List<PanelTagesmerkmaleZeile> zeilenTagesMerkmale = new LinkedList<PanelTagesmerkmaleZeile>();
		// Every day-feature row starts as unchanged (false). Only the selection state is derived
		// from the data.
		boolean geaendert;

		List<XTagesMerkmalPerson> listXTagesMerkmalPerson = tageszeitbuchung.getTagesMerkmalePerson();

		for(ITagesMerkmal tagesMerkmal : tagesMerkmale) {
			boolean select = false;

			geaendert = false;
			// A feature is preselected if any of the day's person links refers to it. Several
			// links to the same feature still give a single selected row.
			for (XTagesMerkmalPerson xTagesMerkmalPerson : listXTagesMerkmalPerson) {
				if(tagesMerkmal.equals(xTagesMerkmalPerson.getTagesMerkmal())){
					select = true;
				}
			}
			PanelTagesmerkmaleZeile zeile = new PanelTagesmerkmaleZeile(jPAussendienst, tagesMerkmal, launcher.getTranslator(), launcher.getGraphic(), launcher, geaendert,!orgaZeitkontoAendernVerbotenVorDatum, select);
			zeilenTagesMerkmale.add(zeile);

		}
		jPAussendienst.setTagesMerkmaleZeilen(zeilenTagesMerkmale, !orgaZeitkontoAendernVerbotenVorDatum);

//		Pausen darstellen
		BalanceDay balanceDay = tageszeitbuchung.getBalanceDay();
		// Without a BalanceDay the pause settings made in getJPCenter stay in place.
		if(balanceDay!=null) {
			jPAussendienst.setPausen(balanceDay.getDailymodelAussendienst(),balanceDay.getPauschalePauseAsDuration());
		}

		jPAussendienst.setEditierbar(!orgaZeitkontoAendernVerbotenVorDatum);
		// Computes the balances once all rows, features and pauses are set, so the totals reflect
		// the loaded data.
		jPAussendienst.berechneSalden();
	}

	private void showMessage(String content) {
		String title = dict.translate("Nachricht");
		// With a null parent the message is not attached to this dialog.
		JOptionPane.showMessageDialog(null, content, title, JOptionPane.INFORMATION_MESSAGE);
	}

}
