/*
 * Swing tab, kept as a single shared instance, that shows and edits one day's field-service time
 * bookings for the logged-in person. setTab loads a day: it sets the date label, gives the central
 * panel the daily models, holidays, come/go rows, day-attribute rows and break, and decides
 * whether editing is locked. The OK button checks the rows, turns them into a TagErfSchnittstelle
 * through getSchnittstelleNeu and passes it to Adm to be written back. Cancel calls setTab again
 * with the stored date and interface, so the rows are rebuilt from the stored month data.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.object.AdmKonfig;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.object.AdmTimeBooking;
import de.belnevex.emps.adm.object.AdmXTagesMerkmalPerson;
import de.belnevex.emps.adm.object.TagErfSchnittstelle;
import de.belnevex.emps.adm.object.ZeiterfassungErfassXml;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Aussendienstzeitbuchungen;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.PanelTagesmerkmaleZeile;
import de.belnevex.emps.base.ui.PanelZeiterfassungZeile;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TabZeiterfassung extends JPanel implements UIKonstanten
{
	/**
	 * Medium-style date format for the default locale, shared by all uses; it formats the date
	 * label and the not-allowed message.
	 */
	static final DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
	static final long serialVersionUID = 15;
	/**
	 * Created on the first getInstance call; later calls return it and ignore their arguments.
	 */
	private static TabZeiterfassung	theInstance	= null;

	private JxLabel labelDatum;

	private JPanel hauptPanel;

	private boolean pausenregelungAktiv;

	protected boolean theFaPauseActiv;

	protected boolean theAbwPauseActiv;

	protected boolean theEigPauseActiv;

	private DateUtil datum;

	private JPanel panelNorth;

	private JScrollPane scrollPaneCenter;

	/**
	 * Central editing panel that holds the booking rows, day-attribute rows and break fields;
	 * setTab fills it and the OK handler reads it back.
	 */
	private final Aussendienstzeitbuchungen jPAussendienst;

	private final List<ITaetigkeit> taetigkeiten;
	private final List<ITagesMerkmal> tagesMerkmale;

	private JPanel panelSouth;

	private JMABButton jBOk;

	/**
	 * Interface last passed to setTab; the cancel button hands it back to setTab to reload the
	 * day.
	 */
	private TagErfSchnittstelle erfSchnittstelle;

	private final ModuleInterface moduleInterface;

	private final LauncherInterface launcher;

	private final IPerson person;

	private final Translator dict;

	private final IXMLHolder xmlHolder;

	// INITALIZATION
	private TabZeiterfassung(final ModuleInterface moduleInterface, final LauncherInterface launcher, final IXMLHolder xmlHolder)
	{
		super();
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.xmlHolder = xmlHolder;
		dict = launcher.getTranslator();
		setLayout(new BorderLayout());
		// The north area holds the title, the date label and an empty third row.
		add(getNorth(), BorderLayout.NORTH);
		add(getCenter(), BorderLayout.CENTER);
		launcher.getTranslator();
		launcher.getGraphic();

		// ####################################AUSSENDIENST############

		DateUtil date = null;
		// The activity list is built before the field-service panel because the panel and every
		// booking row receive this same list.
		taetigkeiten = new LinkedList<ITaetigkeit>();
		// A null entry goes ahead of the real activities, so rows can show "no activity"; the OK
		// handler refuses field-service-only rows that keep it while having recorded time.
		taetigkeiten.add(null);
		final Map<Long, ITaetigkeit> allTaetigkeiten = Adm.getInstance().getXmlSystemDaten().getTaetigkeiten();
		// Copying the values into a HashSet merges equal activities; the list then follows hash
		// order, not map order.
		final Set<ITaetigkeit> valuesAllTaetigkeiten = new HashSet<ITaetigkeit>(allTaetigkeiten.values());
		for (final ITaetigkeit taetigkeit : valuesAllTaetigkeiten)
		{
			if (taetigkeit != null)
			{
				taetigkeiten.add(taetigkeit);
			}
		}
		person = launcher.getLoginPerson();

		tagesMerkmale = new LinkedList<ITagesMerkmal>();
		// Day attributes are gathered the same way but with no leading null; setTab builds one
		// attribute row for each entry.
		final Map<Long, ITagesMerkmal> allTagesMerkmale = Adm.getInstance().getXmlSystemDaten().getTagesMerkmale();
		final Set<ITagesMerkmal> valuesAllTagesMerkmale = new HashSet<ITagesMerkmal>(allTagesMerkmale.values());
		for (final ITagesMerkmal tagesMerkmal : valuesAllTagesMerkmale)
		{
			if (tagesMerkmal != null)
			{
				tagesMerkmale.add(tagesMerkmal);
			}
		}

		// This key must exist in the configuration map, because getBool is called on the lookup
		// result directly.
		final boolean abweichendePausenregelungImAussendienstErlauben = Adm.getInstance().getXmlSystemDaten()
				.getKonfigMap().get("orga.AbweichendePausenregelungImAussendienstErlauben").getBool();

		// The panel starts with no date; setTab supplies the day later.
		jPAussendienst = new Aussendienstzeitbuchungen(launcher, date, taetigkeiten, person, tagesMerkmale,
				abweichendePausenregelungImAussendienstErlauben);
		IDailymodel dailymodelAD = null;
		Duration pausendauer = null;
		// Sets up the break fields with no daily model and no break duration until a day is
		// loaded.
		jPAussendienst.setPausen(dailymodelAD, pausendauer);
		// BorderLayout keeps one component per region, so this takes the CENTER slot from the
		// scroll pane added earlier.
		add(jPAussendienst, BorderLayout.CENTER);
		add(getJPSouth(), BorderLayout.SOUTH);
	}

	private JPanel getJPSouth()
	{
		if (panelSouth == null)
		{
			panelSouth = new JPanel();
			panelSouth.setPreferredSize(new Dimension(200, 33));
			// Cancel reloads the last day through setTab, which replaces the panel's rows with new
			// ones built from the stored data.
			final JMABButton jBCancel = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(launcher.getTranslator().translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(final ActionEvent evt)
				{
					setTab(datum, erfSchnittstelle, pausenregelungAktiv);
				}
			});
			panelSouth.add(getJBOK(), null);
			panelSouth.add(jBCancel, null);
		}

		return panelSouth;
	}

	private JMABButton getJBOK()
	{
		if (jBOk == null)
		{
			jBOk = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getOk());
			jBOk.setToolTipText(launcher.getTranslator().translate("Ok"));
			// Stays disabled until setTab finds an editable field-service day.
			jBOk.setEnabled(false);
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new ActionListener()
			{
				public void actionPerformed(final ActionEvent evt)
				{
					final Adm adm = Adm.getInstance();
					final List<PanelZeiterfassungZeile> erfasszeilen = jPAussendienst.getZeilen();
					// Check before saving. Example: a row that is not deleted, is
					// field-service-only, has 1:30 recorded and has no activity shows the message,
					// and nothing is written.
					for (final PanelZeiterfassungZeile erfasszeile : erfasszeilen)
					{
						if (!erfasszeile.isGeloescht())
						{
							if (erfasszeile.isNurAussendienst() && erfasszeile.getErfasst() != null
									&& erfasszeile.getErfasst().greaterThan(Duration.ZERO_DURATION)
									&& erfasszeile.getAbstractTaetigkeit() == null)
							{
								adm.getHauptfenster().showMeldung(
										"<html>" + dict.translate(AdmBaseTexte.Im_Feld_Taetigkeiten_wurde_nichts_ausgewaehlt)
												+ "<br>" + dict.translate(AdmBaseTexte.Bitte_etwas_auswaehlen) + "</html>");
								return;
							}
						}
					}
					TagErfSchnittstelle schnittstelle;
					// The interface is built from the panel's current contents for the loaded
					// date. azvVeraendert then receives the calendar's current date, not the
					// loaded one.
					schnittstelle = getSchnittstelleNeu(datum);
					adm.erfassZurueckschreiben(schnittstelle);
					adm.azvVeraendert(adm.getKalender().getDatum());
				}
			});
		}
		return jBOk;
	}

	private JScrollPane getCenter()
	{
		if (scrollPaneCenter == null)
		{
			hauptPanel = new JPanel();
			hauptPanel.setBackground(Color.lightGray);
			// Null layout: anything added to this panel must be given explicit bounds.
			hauptPanel.setLayout(null);
			scrollPaneCenter = new JScrollPane(hauptPanel);
		}

		return scrollPaneCenter;
	}

	private JPanel getNorth()
	{
		if (panelNorth == null)
		{
			panelNorth = new JPanel();
			panelNorth.setBackground(Color.lightGray);
			// Three equal rows: the title, the date label and an empty panel.
			panelNorth.setLayout(new GridLayout(3, 1));

			JPanel bPanel = new JPanel();
			bPanel.setLayout(new FlowLayout());
			JLabel aLabel = new JLabel(dict.translate(AdmBaseTexte.Zeiterfassung));
			aLabel.setFont(new Font("Arial", Font.PLAIN, 24));
			bPanel.add(aLabel);
			panelNorth.add(bPanel);

			bPanel = new JPanel();
			bPanel.setLayout(new FlowLayout());
			labelDatum = new JxLabel(launcher, dict.translate(AdmBaseTexte.kein_Datum_ausgewaehlt));
			labelDatum.setFont(new Font("Arial", Font.PLAIN, 18));
			bPanel.add(labelDatum);
			panelNorth.add(bPanel);

			bPanel = new JPanel();
			bPanel.setLayout(new FlowLayout());
			panelNorth.add(bPanel);
		}

		return panelNorth;
	}

	public static TabZeiterfassung getInstance(final ModuleInterface moduleInterface, final LauncherInterface launcher,
			final IXMLHolder xmlHolder)
	{
		if (theInstance == null)
		{
			theInstance = new TabZeiterfassung(moduleInterface, launcher, xmlHolder);
		}
		return theInstance;
	}

	/**
	 * Stores the date, styles the label by whether the person may use field service on that day,
	 * and always passes the date on to the panel, null included.
	 */
	private void setDatum(final DateUtil datum)
	{
		this.datum = datum;

		if (datum != null)
		{
			final boolean aussendienst = person.getAussendienst(datum);

			if (aussendienst)
			{
				labelDatum.setForeground(Color.BLACK);
				labelDatum.setText(df.format(datum));
				labelDatum.setToolTipText(null);
				getJBOK().setToolTipText(launcher.getTranslator().translate("Ok"));
			}
			else
			{
				// On a day without field service the label turns gray, both tooltips carry the
				// refusal text, and a timed dialog shows it.
				labelDatum.setForeground(Color.GRAY);
				labelDatum.setText(df.format(datum));

				final String text = String.format(dict.translate("<html>Die Benutzung des %s ist für den <b>%s</b> nicht erlaubt.</html>"),
						launcher.translateModul("ADM"), df.format(datum));

				labelDatum.setToolTipText(text);
				getJBOK().setToolTipText(text);
				TimerDialog.show(moduleInterface.getFrame(), text);
			}
		}
		else
		{
			// With no date, only the text is reset; the colour and tooltips keep their previous
			// values.
			labelDatum.setText(dict.translate(AdmBaseTexte.kein_Datum_ausgewaehlt));
		}

		jPAussendienst.setDatum(datum);
	}

	/**
	 * Loads one day into the tab. Editing is locked when the date or interface is null, or when
	 * the date lies before the configured lock date. Example: with a lock date on the first of a
	 * month, the day before is locked and the first itself is not. The lock flag controls whether
	 * the rows, attributes, break and OK button can be edited.
	 */
	public void setTab(final DateUtil datum, final TagErfSchnittstelle schnittstelle, final boolean iPausenregelungAktiv)
	{
		// Schnittstelle für die Sicherung auf die XML
		this.erfSchnittstelle = schnittstelle;
		setDatum(datum);
		boolean orgaZeitkontoAendernVerboten;

		final DateUtil orgaZeitkontoAendernVerbotenVorDatum = Adm.getInstance().getXmlSystemDaten().getKonfigMap()
				.get("orga.zeitkonto.aendern.verbotenVorDatum").getZeit();

		if (datum == null || schnittstelle == null)
		{
			orgaZeitkontoAendernVerboten = true;
		}
		else
		{
			if (orgaZeitkontoAendernVerbotenVorDatum == null)
			{
				// With no lock date configured, every loaded day stays editable.
				orgaZeitkontoAendernVerboten = false;
			}
			else
			{
				orgaZeitkontoAendernVerboten = datum.beforeDate(orgaZeitkontoAendernVerbotenVorDatum);
			}
		}

		// Normal and field-service daily models come from the shared month data for the same date.
		final IDailymodel theDailyModel = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder).getDailyModel(datum);
		final IDailymodel theDailyModelAD = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder).getDailyModelAD(datum);

		// Tagesgrussel erstellen
		jPAussendienst.setDailyModel(theDailyModel);
		jPAussendienst.setDailyModelAD(theDailyModelAD);
		final List<? extends IUrlaub> urlaube = Adm.getInstance().getXmlPersonDaten().getUrlaube(datum);
		jPAussendienst.setUrlaube(urlaube);

		final XmlMonat xmlMonat = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder);
		final boolean aussendienst = person.getAussendienst(datum);

		final List<PanelZeiterfassungZeile> zeilen = new LinkedList<PanelZeiterfassungZeile>();
		PanelZeiterfassungZeile zeile;

		// Come and go bookings are paired by position only when their counts match. Example: two
		// come and two go bookings give two rows (first with first, second with second); three
		// come and two go give no rows at all.
		if (xmlMonat.getAllTimeBookingKommen(datum).size() == xmlMonat.getAllTimeBookingGehen(datum).size())
		{
			AdmTimeBooking kommen;
			AdmTimeBooking gehen;
			for (int i = 0; i < xmlMonat.getAllTimeBookingKommen(datum).size(); i++)
			{
				kommen = xmlMonat.getAllTimeBookingKommen(datum).get(i);
				gehen = xmlMonat.getAllTimeBookingGehen(datum).get(i);
				zeile = new PanelZeiterfassungZeile(jPAussendienst, launcher, kommen, gehen, kommen.isGeaendert(),

				taetigkeiten, !orgaZeitkontoAendernVerboten, aussendienst);
				zeilen.add(zeile);
			}
		}
		jPAussendienst.setZeilen(zeilen, !orgaZeitkontoAendernVerboten, aussendienst);

		final List<PanelTagesmerkmaleZeile> zeilenTagesMerkmale = new LinkedList<PanelTagesmerkmaleZeile>();

		final List<AdmXTagesMerkmalPerson> listXTagesMerkmalPerson = xmlMonat.getXTagesMerkmalePerson(datum);
		// Every known attribute gets a row. It is selected if a matching person record for the day
		// exists and is not deleted, and it takes the changed flag from the last matching record.
		for (final ITagesMerkmal tagesMerkmal : tagesMerkmale)
		{
			boolean select = false;
			boolean geaendert = false;
			for (final AdmXTagesMerkmalPerson admXTagesMerkmalPerson : listXTagesMerkmalPerson)
			{
				final ITagesMerkmal currentTagesMerkmal = admXTagesMerkmalPerson.getTagesMerkmal();
				if (tagesMerkmal.equals(currentTagesMerkmal))
				{
					if (!admXTagesMerkmalPerson.isGeloescht())
					{
						select = true;
					}
					geaendert = admXTagesMerkmalPerson.isGeaendert();
				}
			}
			final PanelTagesmerkmaleZeile zeile1 = new PanelTagesmerkmaleZeile(jPAussendienst, tagesMerkmal,
					launcher.getTranslator(), launcher.getGraphic(), launcher, geaendert, !orgaZeitkontoAendernVerboten,
					select);
			zeilenTagesMerkmale.add(zeile1);
		}

		jPAussendienst.setTagesMerkmaleZeilen(zeilenTagesMerkmale, !orgaZeitkontoAendernVerboten);

		// The break duration comes from the interface and stays null without one.
		Duration pausenDauer = null;
		if (schnittstelle != null)
		{
			pausenDauer = schnittstelle.getPause();
		}
		jPAussendienst.setPausen(theDailyModelAD, pausenDauer);
		jPAussendienst.setEditierbar(!orgaZeitkontoAendernVerboten);

		// Salden setzen.
		jPAussendienst.berechneSalden();
		// Saving needs both an unlocked day and a field-service day.
		getJBOK().setEnabled(!orgaZeitkontoAendernVerboten && aussendienst);
	}

	/**
	 * Fetches the day's interface from the month data. It overwrites that interface from the panel
	 * only when the panel shows the same date; otherwise the interface is returned unchanged.
	 */
	private TagErfSchnittstelle getSchnittstelleNeu(final DateUtil datum)
	{
		final XmlMonat xmlMonat = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder);
		final TagErfSchnittstelle schnittstelle = xmlMonat.getTag(datum);
		if (DateUtil.equals(jPAussendienst.getDate(), datum))
		{
			// The pairs are cleared and rebuilt from the rows; a row lacking either time is left
			// out and so drops from the result.
			schnittstelle.getBuchungspaerchen().clear();
			final List<PanelZeiterfassungZeile> zeilen = jPAussendienst.getZeilen();
			for (final PanelZeiterfassungZeile zeile : zeilen)
			{
				final TimeUtil beginn = zeile.getBeginn();
				final TimeUtil geht = zeile.getGeht();

				if (beginn != null && geht != null)
				{
					final AdmTimeBooking kommenBuchung = (AdmTimeBooking) zeile.getKommenBuchung();
					final AdmTimeBooking gehtBuchung = (AdmTimeBooking) zeile.getGehenBuchung();
					// The come booking's id selects the pair to fill; it stays null for rows
					// without a stored booking.
					Integer xmlId = null;
					if (kommenBuchung != null && kommenBuchung.getXmlId() != null)
					{
						xmlId = kommenBuchung.getXmlId();
					}
					final ZeiterfassungErfassXml erfassXml = schnittstelle.getBuchungspaerchen(xmlId);

					erfassXml.setiNet(zeile.isGeaendert());

					erfassXml.setGeloescht(zeile.isGeloescht());

					// A fresh DateUtil is made for each booking so the come and go stamps do not
					// share one object; setTimeKeepDate keeps the day and sets the row's time.
					DateUtil datumTmp = new DateUtil(datum);
					AdmTimeBooking kommt = erfassXml.getKommt();
					if (kommt == null)
					{
						// A missing booking is created on the loaded day with the pair's id; true
						// marks come and false marks go.
						kommt = new AdmTimeBooking(null, datumTmp, true);
						kommt.setId(xmlId);
					}
					datumTmp.setTimeKeepDate(beginn);
					kommt.setStempelzeit(datumTmp);
					erfassXml.setKommt(kommt);

					datumTmp = new DateUtil(datum);
					AdmTimeBooking gehen = erfassXml.getGeht();
					if (gehen == null)
					{
						gehen = new AdmTimeBooking(null, datumTmp, false);
						gehen.setId(xmlId);
					}
					datumTmp.setTimeKeepDate(geht);
					gehen.setStempelzeit(datumTmp);
					erfassXml.setGeht(gehen);

					erfassXml.setTaetigkeit(zeile.getAbstractTaetigkeit());
					erfassXml.setAussendiensttool(zeile.isNurAussendienst());
					// The pair goes back into the interface that was emptied above.
					schnittstelle.add(erfassXml);
				}
			}
			// The saved break is the panel's own break value.
			schnittstelle.setPause(jPAussendienst.getPauseEigen());

			// TagesMerkmale

			final List<PanelTagesmerkmaleZeile> zeilenTagesmerkmalePerson = jPAussendienst.getTagesmerkmaleZeileZeilen();
			for (final PanelTagesmerkmaleZeile zeile2 : zeilenTagesmerkmalePerson)
			{
				final ITagesMerkmal tagesMerkmal = zeile2.getTagesMerkmal();
				final boolean selected = zeile2.isSelected();
				final Set<AdmXTagesMerkmalPerson> xTagesMerkmalePerson = schnittstelle.getXTagesMerkmalePerson();
				// A selected attribute reuses the first matching record or creates one, then
				// clears its deleted flag. An unselected attribute only marks the first matching
				// record deleted, and adds nothing when none exists.
				if (selected)
				{
					AdmXTagesMerkmalPerson admXTagesMerkmalPerson = null;
					for (final AdmXTagesMerkmalPerson currrentAdmXTagesMerkmalPerson : xTagesMerkmalePerson)
					{
						if (currrentAdmXTagesMerkmalPerson.getTagesMerkmal().equals(tagesMerkmal))
						{
							admXTagesMerkmalPerson = currrentAdmXTagesMerkmalPerson;
							break;
						}
					}
					if (admXTagesMerkmalPerson == null)
					{
						admXTagesMerkmalPerson = new AdmXTagesMerkmalPerson(datum, tagesMerkmal);
						xTagesMerkmalePerson.add(admXTagesMerkmalPerson);
					}
					admXTagesMerkmalPerson.setGeloescht(false);
					admXTagesMerkmalPerson.setGeaendert(zeile2.isGeaendert());
				}
				else
				{
					for (final AdmXTagesMerkmalPerson currrentAdmXTagesMerkmalPerson : xTagesMerkmalePerson)
					{
						if (currrentAdmXTagesMerkmalPerson.getTagesMerkmal().equals(tagesMerkmal))
						{
							currrentAdmXTagesMerkmalPerson.setGeloescht(true);
							currrentAdmXTagesMerkmalPerson.setGeaendert(zeile2.isGeaendert());
							break;
						}
					}
				}
			}
		}

		return schnittstelle;
	}
}
