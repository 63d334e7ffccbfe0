/*
 * Runs the field module as a single instance built from downloaded XML files: system data, person
 * data and one loaded month. The constructor loads these files and then selects today's month and
 * day. Each month or day selection passes the month's data to the calendar and the tabs. Changes
 * are written to the month file first. When a data server was present at start-up, they are also
 * sent to the server at once. Otherwise they stay flagged in the file and are sent by uebertragen,
 * which runs on the next online month change or on close. The launcher is wrapped so the module's
 * login person comes from the person data.
 */
package de.belnevex.emps.adm;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.KalSchnittstelle;
import de.belnevex.adm_base.object.AP;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.adm.gui.Hauptfenster;
import de.belnevex.emps.adm.gui.Kalender;
import de.belnevex.emps.adm.gui.StartFrame;
import de.belnevex.emps.adm.gui.TabAzv;
import de.belnevex.emps.adm.gui.TabZeiterfassung;
import de.belnevex.emps.adm.object.AdmPerson;
import de.belnevex.emps.adm.object.AdmSollzeitAusnahme;
import de.belnevex.emps.adm.object.AdmXTagesMerkmalPerson;
import de.belnevex.emps.adm.object.TagErfSchnittstelle;
import de.belnevex.emps.adm.object.ZeiterfassungErfassXml;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.adm.xml.XmlPersonDaten;
import de.belnevex.emps.adm.xml.XmlSystemDaten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.LauncherRRMMultiplexer;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TagesMerkmal;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.XTagesMerkmalPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Das Aussendienst-Modul (ADM): Zeiterfassung und Stundenbuchung auf Arbeitspakete auf Grundlage
 * der heruntergeladenen XML-Dateien (System-, Personen- und Monatsdaten). Mit Verbindung zum
 * Server (ichBinOnline) werden Aenderungen sofort uebertragen und die Dateien neu geholt, ohne
 * Verbindung bleiben sie markiert (iNet), bis sie beim naechsten Monatswechsel online uebertragen
 * werden. Login-Person des Moduls ist die Person aus den Personendaten.
 */
public class Adm implements ModuleInterface, IXMLHolder
{
	private static final Logger log = LoggerFactory.getLogger(Adm.class);
	/**
	 * Set by the constructor and cleared by close or by a failed create, so getInstance returns
	 * null outside that span.
	 */
	private static Adm theInstance;

	/** Ob eine Verbindung zum Server besteht; dann wird jede Aenderung sofort uebertragen. */
	public boolean ichBinOnline;

	private final LauncherInterface launcher;
	private final XmlSystemDaten xmlSystemDaten;
	private final XmlPersonDaten xmlPersonDaten;
	private final Map<Long, AdmPerson> personen = new HashMap<Long, AdmPerson>();
	private Hauptfenster hauptfenster;
	private JMABMenuBar modulJToolBar;

	private Adm(final LauncherInterface launcherInterface)
	{
		// Assigned first, so getInstance already returns this object while the rest of the
		// constructor runs.
		theInstance = this;
		// Login-Person des Moduls ist die Person der Personendaten, nicht die des Launchers.
		this.launcher = new LauncherRRMMultiplexer(launcherInterface)
		{
			@Override
			public IPerson getLoginPerson()
			{
				return xmlPersonDaten.getPerson();
			}
		};
		// Decided once at construction; the module never switches between online and offline
		// later.
		ichBinOnline = launcherInterface.getDataserver() != null;
		xmlSystemDaten = new XmlSystemDaten(this, launcher, this);
		xmlPersonDaten = new XmlPersonDaten(this, launcher, this);

		// The start frame counts three steps and is closed in the finally block whether loading
		// succeeds or fails.
		StartFrame startFrame = new StartFrame();
		startFrame.setWertMax(3);
		startFrame.setVisible(true);
		try
		{
			String personalnummer;
			// Online, both files are fetched again and the personnel number comes from the
			// server's logged-on user. Offline, the files already on disk are used with the
			// launcher's login person.
			if (ichBinOnline)
			{
				startFrame.setText("Systemdaten");
				xmlSystemDaten.download();
				startFrame.setWert(1);
				startFrame.setText("Persondaten");
				xmlPersonDaten.download();
				personalnummer = launcherInterface.getDataserver().getLoggedOnUser().getPersonelnumber();
			}
			else
			{
				personalnummer = launcherInterface.getLoginPerson().getPersonelnumber();
			}
			startFrame.setWert(2);
			// A non-zero result from either laden means failure. Because of the short-circuit,
			// person data is not loaded when system data fails.
			if (xmlSystemDaten.laden() != 0 || xmlPersonDaten.laden(personalnummer) != 0)
			{
				throw new IllegalStateException(AdmBaseTexte.Datei + " " + AdmBaseTexte.nicht_gefunden);
			}
			startFrame.setWert(3);
		}
		finally
		{
			startFrame.dispose();
		}
		hauptfenster = new Hauptfenster(this, launcher, this);
		// The month must be loaded before the day is selected, because ausgewTag reads its data
		// from the loaded month.
		DateUtil heute = new DateUtil().getOnlyDate();
		ausgewMonat(heute);
		ausgewTag(heute);
	}

	/** Lazy singleton: only the first call's launcher is used. */
	public static Adm create(final LauncherInterface launcherInterface, final Map<Integer, Object> objekte)
	{
		// Only the first successful call uses its arguments; objekte is never read.
		if (theInstance == null)
		{
			try
			{
				new Adm(launcherInterface);
			}
			catch (RuntimeException e)
			{
				// Ohne geladene Daten gibt es kein Modul; der naechste Aufruf versucht es erneut.
				theInstance = null;
				// The exception is rethrown after the reset, so the caller sees the load failure.
				throw e;
			}
		}
		return theInstance;
	}

	public static Adm getInstance()
	{
		return theInstance;
	}

	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	public void Fehlermeldung(final String text)
	{
		log.error(text);
		JOptionPane.showMessageDialog(hauptfenster, text, AdmBaseTexte.Fehler, JOptionPane.ERROR_MESSAGE);
	}

	public Hauptfenster getHauptfenster()
	{
		return hauptfenster;
	}

	public Kalender getKalender()
	{
		return hauptfenster.getKalender();
	}

	private XmlMonat getXmlMonat()
	{
		// Every access asks XmlMonat.getInstance, so all methods here work on whatever month it
		// currently holds.
		return XmlMonat.getInstance(this, launcher, this);
	}

	public KalSchnittstelle getKalSchnittstelle()
	{
		return getXmlMonat().getKalSchnittstelle();
	}

	public Map<Long, AdmPerson> getPersonen()
	{
		return personen;
	}

	/** Der Ordner der Druckvorlagen, mit abschliessendem Trenner. */
	public String getTabellenPfad()
	{
		// The path is relative to the working directory, for example data/adm/Tabellen/ with a
		// slash separator.
		return "data" + File.separator + "adm" + File.separator + "Tabellen" + File.separator;
	}

	public XmlPersonDaten getXmlPersonDaten()
	{
		return xmlPersonDaten;
	}

	@Override
	public XmlPersonDaten getXmlPersData()
	{
		return xmlPersonDaten;
	}

	@Override
	public XmlSystemDaten getXmlSystemDaten()
	{
		return xmlSystemDaten;
	}

	/**
	 * Ein anderer Monat wurde gewaehlt: online werden die offenen Aenderungen des geladenen Monats
	 * uebertragen und die Monatsdatei neu geholt; dann wird sie geladen und im Kalender gezeigt.
	 */
	public void ausgewMonat(final DateUtil datum)
	{
		XmlMonat xmlMonat = getXmlMonat();
		if (ichBinOnline)
		{
			// Pending changes of the month still loaded are sent before its file is replaced by
			// the download.
			if (xmlMonat.isGeladen())
			{
				uebertragen();
			}
			xmlMonat.download(datum);
		}
		xmlMonat.laden(datum);
		Kalender kalender = getKalender();
		kalender.setMonatJahr(datum);
		// When no month file could be loaded, the calendar gets null instead of month data.
		kalender.setTab(datum, xmlMonat.isGeladen() ? xmlMonat.getKalSchnittstelle() : null, false);
	}

	/** Ein Tag wurde gewaehlt: Zeiterfassung und Arbeitspakete des Tages anzeigen. */
	public void ausgewTag(final DateUtil datum)
	{
		XmlMonat xmlMonat = getXmlMonat();
		// The last argument tells the tab whether a daily model exists for that date.
		TagErfSchnittstelle schnittstelle = xmlMonat.isGeladen() ? xmlMonat.getTag(datum) : null;
		TabZeiterfassung.getInstance(this, launcher, this).setTab(datum, schnittstelle, xmlMonat.getDailyModelAD(datum) != null);
		TabAzv.getInstance(this, launcher, this).setTab(xmlMonat.getAzvNeu(datum), false);
	}

	/** Nach einer Aenderung am Tag: Kalender und Arbeitspakete neu anzeigen, die Auswahl bleibt. */
	public void azvVeraendert(final DateUtil datum)
	{
		XmlMonat xmlMonat = getXmlMonat();
		getKalender().setTab(datum, xmlMonat.isGeladen() ? xmlMonat.getKalSchnittstelle() : null, true);
		TabAzv.getInstance(this, launcher, this).setTab(xmlMonat.getAzvNeu(datum), true);
	}

	/**
	 * Prueft eine Buchung von wert Minuten auf das Arbeitspaket am Tag; liefert den Fehlertext oder
	 * einen Leerstring.
	 */
	public String testBuchen(final AP ap, final int wert, final DateUtil datum)
	{
		// The checks run in order: a finished package first, then negative minutes, then the date
		// range. Zero minutes pass.
		if (ap.getErledigtBoolean())
		{
			return launcher.getTranslator().translate("Das Arbeitspaket ist erledigt.");
		}
		if (wert < 0)
		{
			return launcher.getTranslator().translate("Es können keine negativen Zeiten gebucht werden.");
		}
		DateUtil start = ap.getStart() != null ? new DateUtil(java.sql.Date.valueOf(ap.getStart())) : null;
		DateUtil ende = ap.getEnd() != null ? new DateUtil(java.sql.Date.valueOf(ap.getEnd())) : null;
		if ((start != null && datum.beforeDate(start)) || (ende != null && datum.afterDate(ende)))
		{
			return String.format(launcher.getTranslator().translate("Der %s liegt außerhalb der Laufzeit des Arbeitspakets."),
					java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(datum));
		}
		return "";
	}

	/** Die in der Monatsdatei gespeicherte Buchung auf das Arbeitspaket online zum Server uebertragen. */
	public void zurueckschreiben(final AP ap, final DateUtil datum)
	{
		// Offline, or without a date, nothing is sent and the package keeps its pending mark.
		if (!ichBinOnline || datum == null)
		{
			return;
		}
		try
		{
			DataServer dataserver = launcher.getDataserver();
			Long id = getXmlMonat().getApZuordnungId(ap);
			// If there is no assignment id, or the object is not a bookable assignment, nothing is
			// sent and the mark stays.
			Object objekt = id != null ? dataserver.getObject(id) : null;
			if (objekt instanceof IAbstractBuchbareAPZuordnung)
			{
				IAbstractBuchbareAPZuordnung zuordnung = (IAbstractBuchbareAPZuordnung) objekt;
				Person person = dataserver.getLoggedOnUser();
				// Die Buchung des Tages wird durch die neue ersetzt.
				for (Stundenbuchung buchung : zuordnung.getBuchungen())
				{
					// All bookings of the logged-on person on that day are removed, so the day
					// ends up with at most the one new booking.
					if (person.equals(buchung.getPerson_2()) && DateUtil.equals(buchung.getBuchungszeit().getOnlyDate(), datum.getOnlyDate()))
					{
						buchung.removeFromSystem();
					}
				}
				Duration minuten = ap.getMinutenDuration();
				// With null or zero minutes, the old booking is removed and none is created, so
				// the day's booking is cleared on the server.
				if (minuten != null && minuten.greaterThan(Duration.ZERO_DURATION))
				{
					zuordnung.createBuchung(datum, minuten, person, person.getActivity(datum), ap.getKomentar());
				}
				// The mark is cleared only after the server calls succeed. On an exception, the
				// error dialog is shown and the package stays pending.
				getXmlMonat().setUebertragen(ap, datum);
			}
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
			Fehlermeldung(AdmBaseTexte.Fehler_im_Programm + "\n" + e.getMessage());
		}
	}

	/** Die Zeiterfassung des Tages in die Monatsdatei schreiben und online zum Server uebertragen. */
	public void erfassZurueckschreiben(final TagErfSchnittstelle schnittstelle)
	{
		// The file is always written, even offline, so the change survives until it can be sent.
		getXmlMonat().erfassZurueckschreiben(schnittstelle);
		if (ichBinOnline)
		{
			tagUebertragen(getXmlMonat().getTag(schnittstelle.getDatum()));
		}
	}

	/**
	 * Uebertraegt einen Tag: die Aussendienst-Buchungen des Tages auf dem Server werden durch die
	 * Buchungspaare der Datei ersetzt, Pause, Tagesmerkmale und Sollzeitausnahme abgeglichen.
	 */
	private void tagUebertragen(final TagErfSchnittstelle schnittstelle)
	{
		try
		{
			DataServer dataserver = launcher.getDataserver();
			Person person = dataserver.getLoggedOnUser();
			DateUtil datum = schnittstelle.getDatum();
			// Only bookings carrying the field tool flag are removed; bookings made elsewhere stay
			// untouched.
			for (TimeBooking timeBooking : person.getTimeBoookings(datum))
			{
				if (timeBooking.getAussendiensttool())
				{
					timeBooking.removeFromSystem();
				}
			}
			// The booking types for the arriving and leaving stamps are looked up by the Java
			// constants 2 and 3.
			Buchungsart buchungsartKommen = dataserver.getObjectsByJavaConstant(Buchungsart.class, 2);
			Buchungsart buchungsartGehen = dataserver.getObjectsByJavaConstant(Buchungsart.class, 3);
			for (ZeiterfassungErfassXml erfassXml : schnittstelle.getBuchungspaerchen().values())
			{
				// Deleted pairs, pairs not from the field tool, and pairs missing either stamp
				// time are skipped. No half pair is ever created.
				if (erfassXml.isGeloescht() || !erfassXml.isAussendiensttool() || erfassXml.getKommt() == null || erfassXml.getGeht() == null
						|| erfassXml.getKommt().getStempelzeit() == null || erfassXml.getGeht().getStempelzeit() == null)
				{
					continue;
				}
				Taetigkeit taetigkeit = erfassXml.getTaetigkeit() != null ? (Taetigkeit) dataserver.getObject(erfassXml.getTaetigkeit().getId()) : null;
				person.createTimeBooking(erfassXml.getKommt().getStempelzeit(), buchungsartKommen, true, false, true, taetigkeit, null);
				person.createTimeBooking(erfassXml.getGeht().getStempelzeit(), buchungsartGehen, true, false, true, taetigkeit, null);
			}
			// The lump-sum pause is set only when the file has one and the server returns a
			// balance day.
			if (schnittstelle.getPause() != null)
			{
				BalanceDay balanceDay = person.updateBalanceDay(datum);
				if (balanceDay != null)
				{
					balanceDay.setPauschalePause(schnittstelle.getPause());
				}
			}
			List<XTagesMerkmalPerson> aufServer = person.getXTagesMerkmalePerson(datum);
			for (AdmXTagesMerkmalPerson xTagesMerkmalPerson : schnittstelle.getXTagesMerkmalePerson())
			{
				String name = xTagesMerkmalPerson.getTagesMerkmal().getName();
				XTagesMerkmalPerson vorhanden = null;
				// Matching is by day-feature name. If several server entries share the name, the
				// last one wins.
				for (XTagesMerkmalPerson x : aufServer)
				{
					if (x.getTagesMerkmal().getName().equals(name))
					{
						vorhanden = x;
					}
				}
				// A feature deleted in the file is removed on the server. A feature present in the
				// file but missing on the server is created. All other combinations are left as
				// they are.
				if (xTagesMerkmalPerson.isGeloescht() && vorhanden != null)
				{
					vorhanden.removeFromSystem();
				}
				else if (!xTagesMerkmalPerson.isGeloescht() && vorhanden == null)
				{
					// The server id of the feature is found by comparing it against the values of
					// the system data's feature map, whose keys are server ids.
					for (Map.Entry<Long, ?> entry : xmlSystemDaten.getTagesMerkmale().entrySet())
					{
						if (entry.getValue().equals(xTagesMerkmalPerson.getTagesMerkmal()))
						{
							person.createXTagesMerkmalPerson((TagesMerkmal) dataserver.getObject(entry.getKey()), datum);
						}
					}
				}
			}
			SollzeitAusnahme sollzeitAusnahmeServer = person.getSollzeitAusnahme(datum);
			AdmSollzeitAusnahme sollzeitAusnahme = schnittstelle.getSollzeitAusnahme();
			// The server exception is always removed and then recreated from the file, so a day
			// without an exception in the file ends up with none on the server.
			if (sollzeitAusnahmeServer != null)
			{
				sollzeitAusnahmeServer.removeFromSystem();
			}
			if (sollzeitAusnahme != null)
			{
				person.createSollzeitAusnahme(datum, sollzeitAusnahme.getSollzeit(), sollzeitAusnahme.getBemerkung());
			}
			// The day's mark is cleared only when every step above has passed without an
			// exception.
			getXmlMonat().setUebertragen(datum);
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
			Fehlermeldung(AdmBaseTexte.Fehler_im_Programm + "\n" + e.getMessage());
		}
	}

	/** Uebertraegt alle noch nicht uebertragenen Tage und Buchungen des geladenen Monats. */
	private void uebertragen()
	{
		XmlMonat xmlMonat = getXmlMonat();
		KalSchnittstelle kalSchnittstelle = xmlMonat.getKalSchnittstelle();
		DateUtil erster = xmlMonat.getMonat();
		// The loop walks the calendar entries and stops at the first one whose ID is an empty
		// string.
		for (int i = 0; kalSchnittstelle.getID(i).length() > 0; i++)
		{
			// getIDZahl gives the day of the month. Day 1 adds 0 days to the first of the month,
			// and day 15 adds 14.
			DateUtil datum = erster.addDay(kalSchnittstelle.getIDZahl(i) - 1);
			// Only days whose node carries the iNet attribute are sent again. Each package is
			// checked separately below.
			if (XmlUtils.getAttrBool(kalSchnittstelle.getNode(i), "iNet"))
			{
				tagUebertragen(xmlMonat.readTagErfSchnittstelle(datum, kalSchnittstelle.getNode(i)));
			}
			for (AP ap : xmlMonat.getAzvNeu(datum))
			{
				if (ap.getiNet())
				{
					zurueckschreiben(ap, datum);
				}
			}
		}
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems()
	{
		// This module contributes no menu items.
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar()
	{
		return modulJToolBar;
	}

	@Override
	public void setModulJToolBar(final JMABMenuBar jToolBar)
	{
		this.modulJToolBar = jToolBar;
	}

	@Override
	public String getModuleName()
	{
		return MODUL_ADM;
	}

	@Override
	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	@Override
	public void historySelect(final IAbstractPersistentEMPSObject persistentEMPSObject)
	{
	}

	@Override
	public void setFortschrittsanzeige(final String info, final int progressPercent)
	{
		// Progress is always shown on a scale of 100, so progressPercent maps directly onto the
		// bar.
		hauptfenster.setStatus(info);
		hauptfenster.setProgressMax(100);
		hauptfenster.setProgressValue(progressPercent);
	}

	@Override
	public void setTextError(final String status)
	{
		hauptfenster.setStatus(status);
	}

	@Override
	public void setTextInfo(final String status)
	{
		hauptfenster.setStatus(status);
	}

	@Override
	public void setTextOk(final String status)
	{
		hauptfenster.setStatus(status);
	}

	/** Schliesst das Hauptfenster; online werden zuvor die offenen Aenderungen uebertragen. */
	@Override
	public boolean close()
	{
		// Offline, pending changes stay flagged in the file and are not sent on close.
		if (ichBinOnline && getXmlMonat().isGeladen())
		{
			uebertragen();
		}
		hauptfenster.dispose();
		// After close, the next create builds a new module and loads the files again.
		theInstance = null;
		return true;
	}

	@Override
	public Component getComponent()
	{
		return hauptfenster;
	}

	@Override
	public JFrame getFrame()
	{
		return hauptfenster;
	}
}
