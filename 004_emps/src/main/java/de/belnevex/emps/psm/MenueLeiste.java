/*
 * Builds the module's menu bar and wires each entry to an action. The actions close the module,
 * open a dialog to lock time data, start balance calculations, launch the SOE and PQM modules,
 * open a list editor and clear the history. All items are created first and then assembled into
 * the "Datei", "Module" and "Ansicht" menus. The "Einstellungen" submenu is nested inside
 * "Module". The SOE and PQM entries are added only when the launcher reports those modules. Access
 * ids are assigned at the end, after the structure is complete.
 */
package de.belnevex.emps.psm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mle.MLEMenuItem;
import de.belnevex.emps.orga.OrganisationsGui;
import de.belnevex.emps.psm.dialog.DialogZeitenSperren;
import de.belnevex.emps.psm.utils.SaldoBerechnen;
import de.belnevex.emps.psm.utils.SaldoBerechnenPersonenStatus;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class MenueLeiste extends AscMenubar implements UIKonstanten {


	private final LauncherInterface launcher;

	private final OrganisationsGui organisationsGui;

	private final Translator dict;
	private final MeisGraphic graphic;

	/**
	 * Does all of its work in the constructor; the listeners keep `moduleInterface` and the
	 * launcher for use when an item is chosen.
	 */
	public MenueLeiste(final ModuleInterface moduleInterface, final LauncherInterface lau, final OrganisationsGui org) {
		super(lau,
				lau.getGraphic(),
				lau.getTranslator(),
				lau.getHelp(),
				lau.createWindowMenu(),
				lau.getLinkHilfeOfLoginPorsonOrDefault()
		);
		this.launcher = lau;
		this.organisationsGui = org;
		this.dict = this.launcher.getTranslator();
		this.graphic = this.launcher.getGraphic();
		//-----------Datei --------------------
		final JMABMenu fileMenu = new JMABMenu(launcher, this.dict.translate("Datei"));
		fileMenu.setMnemonic('D');
		final JMABMenuItem beenden = new JMABMenuItem(launcher, "Beenden");
		beenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				moduleInterface.close();
			}
		});
		// Ctrl+E triggers the same close action as clicking the item.
		beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
		fileMenu.add(beenden);

		//-----------Applikationen ------------
		final JMABMenu appMenu = new JMABMenu(launcher, this.dict.translate("Module"));
		appMenu.setMnemonic('P');
		final JMABMenuItem itemZeitenSperren = new JMABMenuItem(launcher, this.dict.translate("Zeitdaten bis zum Datum sperren"), this.graphic.getIconsForNavigation().getCalendar_Quarter());
		itemZeitenSperren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only constructs the dialog; nothing further is done with it here.
				new DialogZeitenSperren(moduleInterface, MenueLeiste.this.launcher);
			}
		});
		appMenu.add(itemZeitenSperren);
		appMenu.addSeparator();

		final JMABMenu saldo = new JMABMenu(launcher, this.dict.translate("Saldo"));
		final JMABMenuItem saldoBerechnenAb = new JMABMenuItem(launcher, this.dict.translate("Berechnung ab Datum X"), this.graphic.getIconsForNavigation().getCalendar_Quarter());
		saldoBerechnenAb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog is modal and shows itself in its constructor, so this line blocks
				// until the user finishes, with the server date as the latest selectable date.
				DatumWaehlen dw = new DatumWaehlen(moduleInterface, MenueLeiste.this.launcher, MenueLeiste.this.launcher.getDataserver().getServerDate());
				DateUtil date = dw.getDate();
				// A null date means the dialog was cancelled or closed, so no balance calculation
				// is started.
				if (date != null) {
					new SaldoBerechnen(moduleInterface, MenueLeiste.this.launcher, date);
				}
			}
		});

		final JMABMenuItem saldoBerechnenPersonStart = new JMABMenuItem(launcher, this.dict.translate("Berechnung ab dem ältesten Personenstatus"), this.graphic.getIconsForNavigation().getCalendar_Quarter());
		saldoBerechnenPersonStart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Posts the calculation's construction to the event queue, so it runs after this
				// menu action has returned rather than inside it.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						new SaldoBerechnenPersonenStatus(moduleInterface, MenueLeiste.this.launcher);
					}
				});
			}
		});

		// The label is the translated module name plus "...", with the module icon scaled to
		// 16x16; the action launches "SOE" with a null argument.
		final JMABMenuItem locationItem = new JMABMenuItem(launcher, new AbstractAction(launcher
				.translateModul("SOE") + "...", launcher.getIconsForModul("SOE")
				.scaleIcon16x16()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				MenueLeiste.this.launcher.launchModule("SOE", null);
			}

		});
		// Opens the list editor for `AbwesenheitsartAnTag`, using the given access id and label.
		final MLEMenuItem listeneditorItem = new MLEMenuItem(launcher,
				AbwesenheitsartAnTag.class, "M_MLE.F_MLE_Abwesenheitsart_am_Tag", "Abwesenheitsart am Tag");
		final JMABMenuItem itemPqm = new JMABMenuItem(launcher, new AbstractAction(launcher
				.translateModul("PQM") + "...", launcher.getIconsForModul("PQM")
				.scaleIcon16x16()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				MenueLeiste.this.launcher.launchModule("PQM", null);
			}

		});

		//------------ Ansicht --------------------
		final JMABMenu ansichtMenu = new JMABMenu(launcher, this.dict.translate("Ansicht"));
		// The check box comes from the organisation GUI, so this menu shows that GUI's own item
		// instead of creating a new one.
		final JMABCheckBoxMenuItem itemZeitkonto = org.getItemZeitkonto();
		ansichtMenu.add(itemZeitkonto);

		//-----------------Settings------------

		final JMABMenu settings = new JMABMenu(launcher, this.dict.translate("Einstellungen"));
		final JMABMenuItem setttings_history = new JMABMenuItem(launcher, new AbstractAction(this.dict.translate("History leeren"), this.graphic.getIconsForNavigation().getDelete()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the history shown in the organisation GUI and also the logged-on user's
				// history stored under this module's name.
				MenueLeiste.this.organisationsGui.removeAllHistoryElements();
				MenueLeiste.this.launcher.getDataserver().getLoggedOnUser().removeHistory(moduleInterface.getModuleName());
			}
		});
		settings.add(setttings_history);
		// Assembly order within "Module": lock item, separator, "Saldo", separator, SOE and PQM
		// when present, list editor, then "Einstellungen".
		saldo.add(saldoBerechnenAb);
		saldo.add(saldoBerechnenPersonStart);
		appMenu.add(saldo);

		appMenu.addSeparator();

		// Checks the launcher's module collection, so users without SOE never see its launch item.
		if (launcher.getModule().contains("SOE")) {
			appMenu.add(locationItem);
		}

		if (launcher.getModule().contains("PQM")) {
			appMenu.add(itemPqm);
		}

		appMenu.add(listeneditorItem);
		appMenu.add(settings);
		// The top-level order is "Datei", "Module", "Ansicht".
		super.add(fileMenu);
		super.add(appMenu);
		super.add(ansichtMenu);

		// Most menus get "M_PSM". "Saldo" gets a more specific id and the PQM item gets "M_PQM".
		// The remaining items, such as the lock, balance, SOE, list editor and time-account
		// entries, are not given one here.
		this.setEMPSModulAbbildId("M_PSM");
		fileMenu.setEMPSModulAbbildId("M_PSM");
		beenden.setEMPSModulAbbildId("M_PSM");
		appMenu.setEMPSModulAbbildId("M_PSM");
		ansichtMenu.setEMPSModulAbbildId("M_PSM");
		saldo.setEMPSModulAbbildId("M_PSM.A_Aktionen.A_SaldoBerechnung");
		settings.setEMPSModulAbbildId("M_PSM");
		itemPqm.setEMPSModulAbbildId("M_PQM");
		setttings_history.setEMPSModulAbbildId("M_PSM");
	}

}
