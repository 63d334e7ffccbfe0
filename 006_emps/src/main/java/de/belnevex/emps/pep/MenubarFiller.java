/*
 * Builds the module's menu bar with three menus: a file menu with settings, Excel export and
 * close; an edit menu that opens the planning dialogs; and a period menu of radio items that set
 * the displayed date range on the Pep instance. Each period item, when chosen, calls
 * pep.setLaufzeit and writes the choice into the module properties. fillToolbar reads the same
 * properties back to decide which item starts selected. Period items are ranges relative to the
 * server date, fixed calendar months, or a custom range picked in a calendar dialog.
 * setEMPSModulAbbildId must be called before fillToolbar, because the id and args are handed to
 * the edit dialogs while they are built.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.test.GermanWorkingDayModel;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.pep.Pep.Property_Key;
import de.belnevex.emps.pep.dialogAuslastung.ActionDialogAuslastung;
import de.belnevex.emps.pep.dialogProjekte.ActionDialogPersonaleinsatzProjekte;
import de.belnevex.emps.pep.dialogProjektzuweisung.ActionDialogProjektzuweisung;
import de.belnevex.emps.pep.einstellungen.EinstellungenDiaolgAction;
import de.belnevex.emps.pep.einstellungen.PEPExcelExportAction;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class MenubarFiller {

	/**
	 * Relative periods listed at the top of the period menu. The constant's name is what gets
	 * stored in the properties, so renaming a constant makes an earlier stored value fail in
	 * valueOf.
	 */
	public enum DynamischerZeitraum {
		/**
		 * Every constant starts three days before the given day and differs only in its end; for a
		 * reference day on the 10th, TAGE_14 yields the 7th to the 24th.
		 */
		TAGE_14(new TranslatableString("Heute + 14 Tage"), new Zeitraum() {

			@Override
			public DateUtil getStart(DateUtil heute) {
				return heute.addDay(-3);
			}

			@Override
			public DateUtil getEnde(DateUtil heute) {
				return heute.addDay(14);
			}
		}), MONAT_1(new TranslatableString("Heute + 1 Monat"), new Zeitraum() {
			@Override
			public DateUtil getStart(DateUtil heute) {
				return heute.addDay(-3);
			}

			@Override
			public DateUtil getEnde(DateUtil heute) {
				return heute.addMonth(1);
			}
		}), MONAT3(new TranslatableString("Heute + 3 Monate"), new Zeitraum() {
			@Override
			public DateUtil getStart(DateUtil heute) {
				return heute.addDay(-3);
			}

			@Override
			public DateUtil getEnde(DateUtil heute) {
				return heute.addMonth(3);
			}
		}), MONAT6(new TranslatableString("Heute + 6 Monate"), new Zeitraum() {
			@Override
			public DateUtil getStart(DateUtil heute) {
				return heute.addDay(-3);
			}

			@Override
			public DateUtil getEnde(DateUtil heute) {
				return heute.addMonth(6);
			}
		}), JAHR_1(new TranslatableString("Heute + 1 Jahr"), new Zeitraum() {
			@Override
			public DateUtil getStart(DateUtil heute) {
				return heute.addDay(-3);
			}

			@Override
			public DateUtil getEnde(DateUtil heute) {
				return heute.addMonth(12);
			}
		}),;

		private final Zeitraum zeitraum;
		private final TranslatableString translatableString;

		private DynamischerZeitraum(TranslatableString translatableString, Zeitraum zeitraum) {
			this.translatableString = translatableString;
			this.zeitraum = zeitraum;
		}

		public Zeitraum getZeitraum() {
			return zeitraum;
		}

		/**
		 * Label for the menu item, taken from the translatable string.
		 */
		public String getText() {
			return translatableString.toString();
		}
	}

	/**
	 * Turns a reference day into the start and end of a range; the implementations are the
	 * anonymous classes in the enum constants.
	 */
	interface Zeitraum {
		DateUtil getStart(DateUtil heute);

		DateUtil getEnde(DateUtil heute);
	}

	private final PepFrame pepFrame;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private MabActionAdapter dateiAction;

	private EinstellungenDiaolgAction einstellungenDiaolgAction;
	private PEPExcelExportAction excelExportAction;
	private CloseAction closeAction;

	private MabActionAdapter bearbeitenAction;

	/**
	 * Set by setEMPSModulAbbildId and read only when fillToolbar constructs the edit dialogs;
	 * stays null if the setter was never called.
	 */
	private String id;
	private ModulabbildArgs[] args;

	private final Pep pep;

	public MenubarFiller(PepFrame pepFrame, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			Pep pep) {

		this.pepFrame = pepFrame;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.pep = pep;
	}

	public PepFrame getPepFrame() {
		return pepFrame;
	}

	private JFrame getFrame() {
		return getPepFrame().getJFrame();
	}

	private ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	/**
	 * Must run before fillToolbar, since the dialogs created there receive the values once and a
	 * later call only reassigns these fields.
	 */
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.id = id;
		this.args = args;
	}

	public String getEMPSModulAbbildId() {
		return this.id;
	}

	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return this.args;
	}

	/**
	 * Builds the file, edit and period menus. The period menu's initial selection comes from the
	 * module properties, and every period item joins one ButtonGroup, so only one of them is
	 * selected at a time.
	 */
	public void fillToolbar(Team team) {
		/*
		 * Datei
		 */
		dateiAction = new MabActionAdapter(getLauncherInterface(), translate("Datei"));
		getPepFrame().addMenubarJMenu(dateiAction);

		// The settings and export actions are taken from the frame, while the close action is
		// created here.
		einstellungenDiaolgAction = getPepFrame().getEinstellungenDialogAction();
		getPepFrame().insertMenubarJMenuItem(dateiAction, einstellungenDiaolgAction);

		// Aktion zum Exportieren als Excel
		excelExportAction = getPepFrame().getExcelExportAction();
		getPepFrame().insertMenubarJMenuItem(dateiAction, excelExportAction);

		closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());
		getPepFrame().insertMenubarJMenuItem(dateiAction, closeAction);

		/*
		 * Bearbeiten
		 */
		bearbeitenAction = new MabActionAdapter(getLauncherInterface(), translate("Bearbeiten"));
		getPepFrame().addMenubarJMenu(bearbeitenAction);

		// Each dialog action gets the id and args stored by setEMPSModulAbbildId.
		ActionDialogPersonaleinsatzProjekte actionDialogPersonaleinsatzProjekte = new ActionDialogPersonaleinsatzProjekte(
				moduleInterface.getFrame(), this.moduleInterface, this.launcherInterface, pep);
		actionDialogPersonaleinsatzProjekte.setEMPSModulAbbildId(this.id, this.args);
		getPepFrame().insertMenubarJMenuItem(bearbeitenAction, actionDialogPersonaleinsatzProjekte);

		ActionDialogProjektzuweisung actionDialogProjektzuweisung = new ActionDialogProjektzuweisung(
				moduleInterface.getFrame(), this.moduleInterface, this.launcherInterface, pep);
		actionDialogProjektzuweisung.setEMPSModulAbbildId(this.id, this.args);
		getPepFrame().insertMenubarJMenuItem(bearbeitenAction, actionDialogProjektzuweisung);

		ActionDialogAuslastung actionDialogAuslastung = new ActionDialogAuslastung(moduleInterface.getFrame(),
				this.moduleInterface, this.launcherInterface, pep);
		actionDialogAuslastung.setEMPSModulAbbildId(this.id, this.args);
		getPepFrame().insertMenubarJMenuItem(bearbeitenAction, actionDialogAuslastung);

		getPepFrame().insertMenubarJSeparator(bearbeitenAction);
		getPepFrame().insertMenubarJMenuItem(bearbeitenAction,
				pep.getActionDialogPersonaleinsatzWarnungen());


		/*
		 * Zeitraum
		 */

		MabActionAdapter zeitraumAction = new MabActionAdapter(launcherInterface, translate("Zeitraum"));
		getPepFrame().addMenubarJMenu(zeitraumAction);


		// Properties Auslesen
		String propDynamischenZeitraumVerwenden = pep.getPropertiesForModule().getProperty(Property_Key.DYNAMISCHEN_ZEITRAUM_VERWENDEN.name(),  Boolean.toString(true));
		boolean dynamischenZeitraumVerwenden = Boolean.parseBoolean(propDynamischenZeitraumVerwenden);
		DynamischerZeitraum dynamischerZeitraumAusProps = null;
		if (dynamischenZeitraumVerwenden) {
			String propDynamischerZeitraum = pep.getPropertiesForModule().getProperty(Property_Key.DYNAMISCHER_ZEITRAUM.name(),  DynamischerZeitraum.TAGE_14.name());
			dynamischerZeitraumAusProps = DynamischerZeitraum.valueOf(propDynamischerZeitraum);
		}



		// The reference day comes from the server, with the time stripped. The relative ranges are
		// computed once from it here, so their items keep the dates of the day the menu was built.
		DateUtil heute = launcherInterface.getDataserver().getServerDate().getOnlyDate();

		ButtonGroup buttonGroup = new ButtonGroup();

		// Dynamischer Zeitraum
		for (DynamischerZeitraum dynamischerZeitraum : DynamischerZeitraum.values()) {
			JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem = getPepFrame().insertMenubarJRadioButtonMenuItem(zeitraumAction,
					createZeitraumAction(dynamischerZeitraum, heute));
			buttonGroup.add(insertMenubarJRadioButtonMenuItem);
			if (dynamischerZeitraum.equals(dynamischerZeitraumAusProps)) {
				insertMenubarJRadioButtonMenuItem.setSelected(true);
			}
		}

		getPepFrame().insertMenubarJSeparator(zeitraumAction);

		// Both variables start as the same object holding the current date, and its formatted text
		// is the default when no start or end is stored. If parsing fails, the stack trace is
		// printed and the values keep whatever they held at that point, which are then compared
		// against the month items.
		DateUtil startTmp = new DateUtil();
		DateUtil endeTmp = startTmp;

		try {
			String propZeitraumStart = pep.getPropertiesForModule().getProperty(
					Property_Key.ZEITRAUM_START.name(), Pep.datumSpeichernFormat.format(startTmp));
			startTmp = new DateUtil(Pep.datumSpeichernFormat.parse(propZeitraumStart));

			String propZeitraumEnde = pep.getPropertiesForModule().getProperty(
					Property_Key.ZEITRAUM_ENDE.name(), Pep.datumSpeichernFormat.format(endeTmp));
			endeTmp = new DateUtil(Pep.datumSpeichernFormat.parse(propZeitraumEnde));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}


		// Set when a month item matches the stored fixed range; decides at the end whether the
		// custom item must be selected.
		boolean existFixZeitraum = false;

		// Zeitraeume
		Calendar c = Calendar.getInstance();
		// Day 1 keeps later month changes from rolling over; a calendar on the 31st set to
		// February would otherwise move into March.
		c.set(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMMM yyyy");


		// Built from new DateUtil() rather than the server date used for the relative periods
		// above.
		DateUtil jetzt = new DateUtil().getOnlyDate(); // heute mit 00:00:00
		int jahr = jetzt.getYear();

		// monate aus dem vorjahr
		int vorJahr = jahr - 1;
		c.set(Calendar.YEAR, vorJahr);

		int actualMaximumMonth = c.getActualMaximum(Calendar.MONTH); // letzter Monat im Jahr (11 = Dezember)


		// Together, the three month loops list the three months before the current one through the
		// six after it, with months counted from 0 as in Calendar. For January (0) this loop runs
		// i from 9 to 11, adding October to December of the previous year; for March (2) it adds
		// only December.
		if (jetzt.getMonth() <= 2) {
			// Ist der aktuelle Monat einer der ersten drei, werden zusaetzlich die letzten Monate des Vorjahres angezeigt.
			for (int i = actualMaximumMonth - (2 - jetzt.getMonth()); i <= actualMaximumMonth; i++) {
				final int currentMonat = i;
				c.set(Calendar.MONTH, i);

				DateUtil dateUtil = new DateUtil(c.getTime());

				// begin and end span the whole month. The item is preselected only when fixed
				// periods are in use and both equal the stored range.
				DateUtil begin = DateUtil.getErsteTagImMonat(vorJahr, currentMonat);
				DateUtil end = DateUtil.getLetzteTagImMonat(vorJahr, currentMonat);

				JMenuItem item7 = getPepFrame().insertMenubarJRadioButtonMenuItem(zeitraumAction,
						createZeitraumAction(simpleDateFormat.format(dateUtil), begin, end, false, null));
				buttonGroup.add(item7);
				if(!dynamischenZeitraumVerwenden && begin.equals(startTmp) && end.equals(endeTmp)) {
					item7.setSelected(true);
					existFixZeitraum = true;
				}
			}

		}
		getPepFrame().insertMenubarJSeparator(zeitraumAction);

		// months in aktuellen jahr
		c.set(Calendar.YEAR, jahr);
		int actualMinimumMonth = c.getActualMinimum(Calendar.MONTH);


		// From April on, the list starts three months back, so June (5) starts at March (2).
		// Earlier months start at January because the previous-year loop already covered the rest.
		if (jetzt.getMonth() > 2) {
			actualMinimumMonth = jetzt.getMonth() - 3;
		}

		actualMaximumMonth = c.getActualMaximum(Calendar.MONTH); // letzter Monat im Jahr (11 = Dezember)

		// Before June, the list ends six months ahead within this year; March (2) gives 11-6+2+1 =
		// 8, September. From June on, it runs to December and the next-year loop adds the rest.
		if (jetzt.getMonth() < actualMaximumMonth - 6) {
			actualMaximumMonth = actualMaximumMonth - 6 + jetzt.getMonth() + 1; // bis 6 Monate nach dem aktuellen
		}

		for (int i = actualMinimumMonth; i <= actualMaximumMonth; i++) {
			final int currentMonat = i;
			c.set(Calendar.MONTH, i);

			DateUtil dateUtil = new DateUtil(c.getTime());

			DateUtil begin = DateUtil.getErsteTagImMonat(jahr, currentMonat);
			DateUtil end = DateUtil.getLetzteTagImMonat(jahr, currentMonat);

			JMenuItem item = getPepFrame().insertMenubarJRadioButtonMenuItem(zeitraumAction,
					createZeitraumAction(simpleDateFormat.format(dateUtil), begin, end, false, null));
			buttonGroup.add(item);
			if(!dynamischenZeitraumVerwenden && begin.equals(startTmp) && end.equals(endeTmp)) {
				item.setSelected(true);
				existFixZeitraum = true;
			}


		}
		getPepFrame().insertMenubarJSeparator(zeitraumAction);

		// Reset because the value may have been lowered above.
		actualMaximumMonth = c.getActualMaximum(Calendar.MONTH); // letzter Monat im Jahr (11 = Dezember)

		if (jetzt.getMonth() > actualMaximumMonth - 6) {
			// Monate im Folgejahr

			int folgeJahr = jahr+1;
			c.set(Calendar.YEAR, folgeJahr);
			actualMinimumMonth = c.getActualMinimum(Calendar.MONTH);

			// Adds the months that the six-month window reaches into the next year; September (8)
			// runs i from 0 to 6-(11-8)-1 = 2, January to March.
			for (int i = actualMinimumMonth; i <= 6-(actualMaximumMonth - jetzt.getMonth()) - 1; i++) {
				final int currentMonat = i;
				c.set(Calendar.MONTH, i);

				DateUtil dateUtil = new DateUtil(c.getTime());

				DateUtil begin = DateUtil.getErsteTagImMonat(folgeJahr, currentMonat);
				DateUtil end = DateUtil.getLetzteTagImMonat(folgeJahr, currentMonat);

				JMenuItem item = getPepFrame().insertMenubarJRadioButtonMenuItem(zeitraumAction,
						createZeitraumAction(simpleDateFormat.format(dateUtil), begin, end, false, null));
				buttonGroup.add(item);
				if(!dynamischenZeitraumVerwenden && begin.equals(startTmp) && end.equals(endeTmp)) {
					item.setSelected(true);
					existFixZeitraum = true;
				}
			}
		}

		getPepFrame().insertMenubarJSeparator(zeitraumAction);
		// Custom range: opens a week calendar preset to the range the panel currently shows. After
		// show() returns, the picked range is applied and stored as a fixed period, but only when
		// both start and end were selected.
		final MabActionAdapter actionDateAuswahl = new MabActionAdapter(launcherInterface, translate("Benutzerdefiniert") + (char) (8230)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				WochenKalender kalender= new WochenKalender(
						MeisGraphic.createGraphic(null),
						Colors.createColor(null),
						new GermanWorkingDayModel(),
						moduleInterface.getFrame(),
						true,
						translate("Benutzerdefiniert"),
						DateFormat.getDateInstance(),
						launcherInterface.getTranslator());

				kalender.setStartSelection(new DateUtil(pep.getPanelKalender().getStart()));
				kalender.setEndSelection(new DateUtil(pep.getPanelKalender().getEnde()));
				kalender.show();

				if(kalender.getStartSelection() != null && kalender.getEndSelection() != null) {
					pep.setLaufzeit(kalender.getStartSelection(), kalender.getEndSelection());
					// Storing the flag as false makes the next menu build look for a matching
					// month, and otherwise preselect this custom item.
					pep.getPropertiesForModule().setProperty(Property_Key.DYNAMISCHEN_ZEITRAUM_VERWENDEN.name(), Boolean.toString(false));
					pep.getPropertiesForModule().setProperty(Property_Key.ZEITRAUM_START.name(), Pep.datumSpeichernFormat.format(kalender.getStartSelection()));
					pep.getPropertiesForModule().setProperty(Property_Key.ZEITRAUM_ENDE.name(), Pep.datumSpeichernFormat.format(kalender.getEndSelection()));
				}
			}
		};
		JMenuItem itemBenutzerdefiniert = getPepFrame().insertMenubarJRadioButtonMenuItem(zeitraumAction, actionDateAuswahl);
		buttonGroup.add(itemBenutzerdefiniert);

		// A fixed range that matches no listed month falls back to the custom item, for example
		// one picked in the calendar or a month that has left the window.
		if(!dynamischenZeitraumVerwenden && !existFixZeitraum) {
			itemBenutzerdefiniert.setSelected(true);
		}
	}

	/**
	 * Shared by relative and month items. The action sets the range on pep with times stripped,
	 * then stores either the enum name (dynamisch) or the formatted dates, which fillToolbar reads
	 * on the next build. dynamischerZeitraum is read only when dynamisch is true, so month items
	 * pass null.
	 */
	private MabActionAdapter createZeitraumAction(final String name, final DateUtil begin, final DateUtil end, boolean dynamisch, DynamischerZeitraum dynamischerZeitraum) {
		return new MabActionAdapter(launcherInterface, name) {
			@Override
			public void actionPerformed(ActionEvent e) {
				pep.setLaufzeit(begin.getOnlyDate(), end.getOnlyDate());
				pep.getPropertiesForModule().setProperty(Property_Key.DYNAMISCHEN_ZEITRAUM_VERWENDEN.name(), Boolean.toString(dynamisch));
				if (dynamisch) {
					pep.getPropertiesForModule().setProperty(Property_Key.DYNAMISCHER_ZEITRAUM.name(), dynamischerZeitraum.name());
				} else {
					pep.getPropertiesForModule().setProperty(Property_Key.ZEITRAUM_START.name(), Pep.datumSpeichernFormat.format(begin));
					pep.getPropertiesForModule().setProperty(Property_Key.ZEITRAUM_ENDE.name(), Pep.datumSpeichernFormat.format(end));
				}
			}
		};
	}

	/**
	 * Computes begin and end once from the given day and wraps them as a relative item labelled
	 * with the constant's text.
	 */
	private MabActionAdapter createZeitraumAction(final DynamischerZeitraum dynamischerZeitraum, DateUtil heute) {
		return createZeitraumAction(dynamischerZeitraum.getText(), dynamischerZeitraum.zeitraum.getStart(heute), dynamischerZeitraum.zeitraum.getEnde(heute), true, dynamischerZeitraum);
	}
}
