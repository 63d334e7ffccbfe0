/*
 * Builds the right-click menu for a day row of a time account. kontextMenue receives the clicked
 * object, and for a Tageszeitbuchung it adds items for monthly entry, adding or removing a
 * target-time exception, time booking, field-service bookings, a correction submenu and
 * maintenance items. Each getter creates one item, gives it a module id, wires a listener that
 * opens a dialog or changes data, and enables or disables it by the booking date and the
 * launcher's lock on changing the account. The person shown must be set through setPerson before
 * kontextMenue runs, since listeners and several checks read that field.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AddSollzeitausnahme;
import de.belnevex.emps.base.ui.dialog.EditAussendienstZeitbuchungen;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.orga.dialog.DialogBuchungen;
import de.belnevex.emps.orga.dialog.DialogKorrekturBuchungen;
import de.belnevex.emps.orga.dialog.DialogKorrekturBuchungenStundenkonto;
import de.belnevex.emps.orga.dialog.DialogZeitkontodatenLoeschen;
import de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung.ZeiterfassungSchnelleingabe;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class KontextMenueZeitkonto extends AbstractKontextMenueEMPS {

	/**
	 * Person whose account the menu acts on. Listeners that use this field read it at click time,
	 * so a later setPerson changes what an already built item acts on; items built from a person
	 * parameter keep the person they were given.
	 */
	private Person person;
	private final Window parentWindow;


	KontextMenueZeitkonto(ModuleInterface mod, LauncherInterface lau, Window parentWindow) {
		super(parentWindow, mod, lau);
		this.launcher = lau;
		this.moduleInterface = mod;
		this.parentWindow = parentWindow;

        // Module id for the menu as a whole; the item ids below all extend this same prefix.
        setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Zeit");
	}

	/**
	 * Developer-only item that removes the given day balance on click; a null balance leaves the
	 * item without effect.
	 */
	private JMABMenuItem getRemoveBalanceDay(final BalanceDay balanceDay) {
		JMABMenuItem itemRemoveBalanceDay = new JMABMenuItemDeveloper(launcher, "BalanceDay löschen");
		itemRemoveBalanceDay.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (balanceDay != null ) {
					balanceDay.removeFromSystem();
				}
			}
		});
		return itemRemoveBalanceDay;
	}

	private JMABMenuItem getRemoveFehler(final Person person) {
		JMABMenuItem itemRemoveBalanceDay = new JMABMenuItemDeveloper(launcher, "Fehler löschen");
		// Start and end are fixed when the item is built, not when it is clicked: the range runs
		// from the first day of the server date's year through that date. For example, a server
		// date on day 40 of the year clears 40 days.
		final DateUtil heute = dataserver.getServerDate().getOnlyDate();
		final DateUtil start = DateUtil.getErsteTagImJahr(heute.getYear());
		final DateUtil ende = heute;
		itemRemoveBalanceDay.setToolTipText(String.format("Löscht alle Zeitdatenfehler zwischen %s und %s", FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(start), FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(ende)));
		itemRemoveBalanceDay.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The end is inclusive because the loop stops only once datum is after ende; days
				// without a balance are skipped.
				for (DateUtil datum = start; !datum.after(ende); datum = datum.addDay(1)) {
					if (person.getBalanceDay(datum) != null) {
						person.getBalanceDay(datum).setFehler(null);
					}
				}
			}
		});
		return itemRemoveBalanceDay;
	}

	private JMABMenuItem getUpdateBalanceDay(final Tageszeitbuchung tageszeitbuchung) {
		JMABMenuItem itemUpdateBalanceDay = new JMABMenuItemDeveloper(launcher, "Update BalanceDay");
		itemUpdateBalanceDay.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Recomputes the balance of the clicked day for the person set through setPerson,
				// not for the booking's own person.
				DateUtil datum = tageszeitbuchung.getDate();
				person.updateBalanceDay(datum);
			}
		});
		return itemUpdateBalanceDay;
	}



	private JMABMenuItem getKorrekturBuchung(final Tageszeitbuchung tageszeitbuchung) {
        JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Korrekturbuchung Arbeitszeit/Salden") + '…');

        // The module id is chosen in three steps: the main correction right; else the
        // manual-booker right, combined with the contract flag and the own-account check; else the
        // id "nichtsichtbar". kontextMenue repeats this chain for the submenu, so both must change
        // together.
        String translateModulabbildID = launcher.translateModulabbildID("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Korrekturbuchung");
        ReadWriteState rechtForOberflaechenElement = launcher.getRechtForOberflaechenElement(translateModulabbildID, null, tageszeitbuchung.getPerson());
        if (rechtForOberflaechenElement.isReadable()) {
            item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Korrekturbuchung");
        } else {
            String translateModulabbildID2 = launcher.translateModulabbildID("$Person_Modul_OGM_FLM_X.A_Aktionen.A_KorrekturbuchungManuellerBucher");
            ReadWriteState rechtForOberflaechenElement2 = launcher.getRechtForOberflaechenElement(translateModulabbildID2, null, tageszeitbuchung.getPerson());
            // A day without a work contract does not allow the fallback; the fallback applies
            // only to the logged-in person's own account.
            Boolean manuellBuchenStunden = tageszeitbuchung.getWorkcontract() != null && tageszeitbuchung.getWorkcontract().getManuellBuchenStunden() && tageszeitbuchung.getPerson().equals(launcher.getLoginPerson());

            if (rechtForOberflaechenElement2.isReadable() && manuellBuchenStunden) {
                item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_KorrekturbuchungManuellerBucher");
            } else {
                item.setEMPSModulAbbildId("nichtsichtbar");
            }
        }

    	item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (tageszeitbuchung != null ) {
					new DialogKorrekturBuchungen(moduleInterface, launcher, person, tageszeitbuchung, parentWindow);
				}
			}
		});

    	// Rights decide the id, while the lock on the booking date decides whether the item is
    	// enabled. A locked date shows the launcher's reason as the tooltip, and an open date
    	// clears any tooltip.
    	if (launcher.zeitkontoAendernVerboten(tageszeitbuchung.getDate())) {
    		item.setEnabled(false);
    		item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
    	} else {
    		item.setEnabled(true);
    		item.setToolTipText(null);
   		}

    	return item;
	}

	private JMABMenuItem getKorrekturBuchungEinfuegenMitAuswahl(final Tageszeitbuchung tageszeitbuchung) {
        JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Korrekturbuchung Stundenkonto…"));
        // Unlike the correction item above, this one uses a single fixed id with no fallback
        // right; it follows the same date lock.
        item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_KorrekturBuchung");

        item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (tageszeitbuchung != null ) {
					new DialogKorrekturBuchungenStundenkonto(moduleInterface, launcher, person, tageszeitbuchung, parentWindow);
				}
			}
		});
    	if (launcher.zeitkontoAendernVerboten(tageszeitbuchung.getDate())) {
    		item.setEnabled(false);
    		item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
    	} else {
    		item.setEnabled(true);
    		item.setToolTipText(null);
    	}
    	return item;
	}

	private JMABMenuItem getAussendienstZeitbuchungBearbeiten (final Tageszeitbuchung tageszeitbuchung) {
        JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Außendienstzeitbuchungen..."));
        item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Zeitbuchung.A_AussendienstZeitbuchungEinfuegen");
    	item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (tageszeitbuchung != null ) {
					EditAussendienstZeitbuchungen eaz = new EditAussendienstZeitbuchungen(moduleInterface, launcher, person, tageszeitbuchung, parentWindow);
					eaz.setVisible(true);
				}
			}
		});

	 	// Days after the person's server date are disabled with no tooltip. Otherwise a locked
	 	// date disables the item and shows its reason, and an open date gets a
	 	// title-and-description tooltip.
	 	if (tageszeitbuchung != null && tageszeitbuchung.getDate().afterDate(person.getServerDate()) ) {
			item.setEnabled(false);
    	} else {
    		item.setEnabled(true);
        	if (launcher.zeitkontoAendernVerboten(tageszeitbuchung.getDate())) {
        		item.setEnabled(false);
        		item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
        	} else {
        		item.setEnabled(true);
        		item.setToolTipText(
        				dict.translate("Außendienstzeitbuchungen"),
        				dict.translate("Außendienstzeitbuchungen, Pausenregelungen für den Außendienst "
        						+ "und Tagesmerkmale erfassen und bearbeiten"));
	       }
    	}
		return item;
	}

	protected void kontextMenue(Object obj, int x, int y) {
		// Only day bookings get items; any other object leaves the menu unchanged.
		if (obj instanceof Tageszeitbuchung){
			final Tageszeitbuchung tageszeitbuchung = (Tageszeitbuchung) obj;
			final DateUtil datum = tageszeitbuchung.getDate();

			// The exclusion set is cleared first so that only the booking just clicked is
			// excluded, not bookings from earlier openings.
			getKontextmenueErweiterungOeffnenMit().clearNotOpenWithObjectSet();
			getKontextmenueErweiterungOeffnenMit().addNotOpenWithObject(tageszeitbuchung);

			// Schnelleingabe
			add(getZeiterfassungSchnelleingabe(person, datum));

			// Sollzeitausnahme
			if (tageszeitbuchung.getSollzeitAusnahme() == null){
				// A day gets either the add item or the remove item for its target-time exception,
				// never both.
				add(getAddSollzeitausnahme(person, datum));
			} else {
				add(getRemoveSollzeitausnahme(tageszeitbuchung.getSollzeitAusnahme()));
			}

			// Zeitbuchung
			Workcontract workContract = tageszeitbuchung.getWorkcontract();

			// By operator precedence, the item appears when the day is not in the future, has a
			// contract and has no external time recording, or in any case in developer mode.
			if (tageszeitbuchung != null && (!tageszeitbuchung.getDate().afterDate(dataserver.getServerDate()) &&
					workContract != null && !workContract.getExterneZeiterfassung() ||
					launcher.getDeveloperMode())) {
				add(getZeitbuchung(tageszeitbuchung));
			}

			//nur wenn im Außendienst
			if (tageszeitbuchung != null) {
				// The field-service item is added only on days when the person is marked as
				// working in field service.
				if (person.getAussendienst(tageszeitbuchung.getDate())) {
					add(getAussendienstZeitbuchungBearbeiten(tageszeitbuchung));
				}
			}




			// The submenu gets its id through the same rights chain as getKorrekturBuchung, using
			// the contract already read above.
			JMABMenu menuKorrektur = new JMABMenu(launcher, dict.translate("Korrekturbuchung"));

            String translateModulabbildID = launcher.translateModulabbildID("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Korrekturbuchung");
            ReadWriteState rechtForOberflaechenElement = launcher.getRechtForOberflaechenElement(translateModulabbildID, null, tageszeitbuchung.getPerson());
            if (rechtForOberflaechenElement.isReadable()) {
                menuKorrektur.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Korrekturbuchung");
            } else {
                String translateModulabbildID2 = launcher.translateModulabbildID("$Person_Modul_OGM_FLM_X.A_Aktionen.A_KorrekturbuchungManuellerBucher");
                ReadWriteState rechtForOberflaechenElement2 = launcher.getRechtForOberflaechenElement(translateModulabbildID2, null, tageszeitbuchung.getPerson());
                Boolean manuellBuchenStunden = workContract != null && workContract.getManuellBuchenStunden() && tageszeitbuchung.getPerson().equals(launcher.getLoginPerson());
                if (rechtForOberflaechenElement2.isReadable() && manuellBuchenStunden) {
                    menuKorrektur.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_KorrekturbuchungManuellerBucher");
                } else {
                    menuKorrektur.setEMPSModulAbbildId("nichtsichtbar");

                }
            }
			add(menuKorrektur);

			menuKorrektur.add(getKorrekturBuchung(tageszeitbuchung));
			menuKorrektur.add(getKorrekturBuchungEinfuegenMitAuswahl(tageszeitbuchung));

			// Developer-mode maintenance items go into the inherited functions submenu. Removing a
			// balance is offered only when the day has one.
			if (launcher.getDeveloperMode()) {
				subMenuFunktionen.add(getRemoveFehler(person));
				subMenuFunktionen.add(getUpdateBalanceDay(tageszeitbuchung));
				if (tageszeitbuchung.getBalanceDay() != null) {
					subMenuFunktionen.add(getRemoveBalanceDay(tageszeitbuchung.getBalanceDay()));
				}
			}

			// Deleting time account data is offered in developer mode or to admin users.
			if (launcher.getDeveloperMode() || launcher.getRechteUser().getIsAscAdmin()) {
				subMenuFunktionen.add(getZeitkontodatenLoeschen());
			}
		}
	}

	protected JMABMenuItem getZeitkontodatenLoeschen() {
		JMABMenuItem item;
		item = new JMABMenuItemDeveloper(launcher, dict.translate("Zeitkontodaten l\u00f6eschen") + '…');
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the delete dialog for the whole person rather than for a single day.
				new DialogZeitkontodatenLoeschen(moduleInterface, launcher, person, parentWindow);
		    }
		});
		return item;
	}

	protected JMABMenuItem getZeitbuchung(final Tageszeitbuchung tageszeitbuchung) {

		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Zeitbuchung") + '…');
        item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Zeitbuchung");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new DialogBuchungen(moduleInterface, launcher, person, tageszeitbuchung, parentWindow);
			}
		});

		// Future days are disabled first, and only past and present days go on to the checks
		// below. The date lock is tested before external time recording, so a locked date shows
		// the lock reason even when recording is external.
		if (tageszeitbuchung != null && tageszeitbuchung.getDate().afterDate(person.getServerDate()) ) {
			item.setEnabled(false);
		} else {
			boolean externeZeiterfassung = false;

			// Without a contract, externeZeiterfassung stays false and the item depends on the
			// date lock alone.
			Workcontract workContract = tageszeitbuchung.getWorkcontract();
			if (workContract != null) {
				externeZeiterfassung = workContract.getExterneZeiterfassung();
			}

	    	if (launcher.zeitkontoAendernVerboten(tageszeitbuchung.getDate())) {
	    		item.setEnabled(false);
	    		item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
	    	} else if (externeZeiterfassung) {
	    		item.setEnabled(false);
	    		item.setToolTipText(dict.translate("<html>Es kann keine Zeitbuchung hinzugefügt, gelöscht oder geändert werden,"
	    				+ "<br>weil die Person an einer externen Zeiterfassung teilnimmt.</html>"));
	    	} else {
	    		item.setEnabled(true);
	    		item.setToolTipText(null);
	    	}
		}

		// In developer mode, any disabled item is re-enabled and marked with the developer colour;
		// a tooltip explaining the block stays in place.
		if (!item.isEnabled() && launcher.getDeveloperMode()) {
			item.setForeground(UIKonstanten.DEVELOPER_FOREGROUNG);
			item.setEnabled(true);
		}

		return item;
	}

	void setPerson(Person per) {
		// Must be called before kontextMenue, which reads this field directly when checking the
		// field-service day.
		person = per;
	}

	private JMenuItem getZeiterfassungSchnelleingabe(final Person person, final DateUtil datum) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Monatsweise Zeiterfassung") + "...");
		item.setToolTipText(
				dict.translate("Monatsweise Zeiterfassung"),
				dict.translate("Kommt/geht-Zeiten und Arbeitszeitkorrekturen für den ganzen Monat erfassen"));

		// No date lock is checked here, unlike the other editing items, so the item is always
		// enabled.
		item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Monatsweise_Zeiterfassung");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new ZeiterfassungSchnelleingabe(moduleInterface, launcher, person, datum, parentWindow, false);
			}
		});

		return item;
	}

	private JMenuItem getAddSollzeitausnahme(final Person person, final DateUtil datum) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Sollzeitausnahme") + "...");
		item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Sollzeitausnahme");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new AddSollzeitausnahme(parentWindow, launcher, person, datum);
			}
		});

    	// The lock is checked on the clicked date, and an open date gets a title-and-description
    	// tooltip.
    	if (launcher.zeitkontoAendernVerboten(datum)) {
    		item.setEnabled(false);
    		item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
    	} else {
    		item.setEnabled(true);
    		item.setToolTipText(dict.translate("Sollzeitausnahme"), dict.translate("Die Sollzeit manuell anpassen"));
   		}

		return item;
	}

	private JMenuItem getRemoveSollzeitausnahme(final SollzeitAusnahme sollzeitAusnahme) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Sollzeitausnahme löschen"));
		item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Sollzeitausnahme");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Removal happens directly on click, with no dialog in between.
				sollzeitAusnahme.removeFromSystem();
			}
		});

    	// The lock is checked on the exception's own date rather than on the clicked booking's
    	// date.
    	if (launcher.zeitkontoAendernVerboten(sollzeitAusnahme.getDatum())) {
    		item.setEnabled(false);
    		item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
    	} else {
    		item.setEnabled(true);
    		item.setToolTipText(null);
   		}

		return item;
	}

}
