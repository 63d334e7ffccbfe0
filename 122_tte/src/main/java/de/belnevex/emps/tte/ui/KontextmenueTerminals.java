/*
 * Builds the right-click menu for a navigation tree of connectors, control units (Steuereinheit),
 * terminals and Datafox devices. kontextMenue checks the runtime type of the clicked node and adds
 * the submenus for that type. Each builder creates items whose enabled state is read from the
 * object's activation or online flags when the menu is built, with listeners that act on the
 * captured object when clicked. Two static maps are shared by every instance: one keeps a
 * network-view window per ZeiKonnektor and one keeps a memory-layout dialog per Steuereinheit, so
 * later clicks reuse them. Developer submenus are added only when the launcher reports developer
 * mode.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;
import de.belnevex.emps.tte.ui.bde.DialogBDEGeraetInbetriebnahme;
import de.belnevex.emps.tte.ui.developer.DialogINTUSSpeicheraufteilung;
import de.belnevex.emps.tte.ui.developer.ShowLogfileDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Das zur Navigation in der Baumansicht dienende Kontextmenue.
 */
public class KontextmenueTerminals extends AbstractKontextMenueEMPS {
	
	/**
	 * Static, so all menu instances share it: maps each ZeiKonnektor to the network-view window
	 * opened for it, letting a later click bring that window to the front instead of opening a
	 * second one.
	 */
	private static final HashMap<ZeiKonnektor, TerminalSuche> terminalSuchen = new HashMap<ZeiKonnektor, TerminalSuche>();

	/**
	 * Static cache of memory-layout dialogs, one per Steuereinheit, filled on the first click and
	 * reused afterwards. Lookups depend on how Steuereinheit implements equals and hashCode.
	 */
	private static final HashMap<Steuereinheit, DialogINTUSSpeicheraufteilung> speicheraufteilungsdialoge = new HashMap<Steuereinheit, DialogINTUSSpeicheraufteilung>();
	

	/**
	 * Uses the module's frame as the parent window and passes the module and launcher to the
	 * superclass, which supplies launcher, moduleInterface, dict and graphic to the builders
	 * below.
	 */
	public KontextmenueTerminals(LauncherInterface lau, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, lau);
	}

	/**
	 * Adds nothing for a null node or for an unmatched type. ZeiKonnektor must be tested before
	 * KonnektorInterface: ZeiKonnektor is also passed as a KonnektorInterface, so testing the
	 * interface first would send it to the shorter branch and drop the control-unit submenu and
	 * the network view.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {		
		if(obj != null){
			if(obj instanceof ZeiKonnektor){
				ZeiKonnektor zeiKonnektor = (ZeiKonnektor)obj;
				add(getSubmenuKonnektorKonnektor(zeiKonnektor));
				add(getSubmenuKonnektorSteuereinheit(zeiKonnektor));
				add(getItemNetzwerkansicht(zeiKonnektor));
			}
			else if(obj instanceof KonnektorInterface){
				KonnektorInterface konnektor = (KonnektorInterface)obj;
				add(getSubmenuKonnektorKonnektor(konnektor));
			}
			else if(obj instanceof Steuereinheit){
				Steuereinheit steuereinheit = (Steuereinheit)obj;
				add(getSubmenuSteuereinheitSteuereinheit(steuereinheit));
				add(getSubmenuSteuereinheitTerminal(steuereinheit));
				
			}
			else if(obj instanceof Terminal){
				Terminal terminal = (Terminal)obj;
				add(getSubmenuTerminalTerminal(terminal));
			} else if (obj instanceof DatafoxGeraet) {
				// Datafox devices get a single top-level delete item rather than a submenu.
				add(getItemLoescheErfassungsgeraet((DatafoxGeraet) obj));
			}
		}
	}
	
	/**
	 * The connector is cast to BdeKonnektor only when the item is clicked, so a KonnektorInterface
	 * of another kind fails with a ClassCastException at that moment, not while the menu is built.
	 */
	private JMenuItem getItemAddDatafoxDevice(final KonnektorInterface obj) {
		Icon icon = graphic.getIconsForNavigation().getAdd();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Datafox Gerät hinzufügen"), icon);
		
		item.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				new DialogBDEGeraetInbetriebnahme(launcher, moduleInterface, (BdeKonnektor) obj);
			}
		});
		
		return item;
	}
	
	/**
	 * A delete with a guard: after confirmation, the connector is removed only if checkDependants
	 * returns an empty collection. Otherwise the user gets an error dialog and the module status
	 * line shows an error text.
	 */
	private JMenuItem getItemLoescheKonnektor(final KonnektorInterface obj) {
		Icon icon = graphic.getIconsForNavigation().getDelete();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Konnektor löschen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Assigned only inside the YES branch, once the result of the delete attempt is
				// known.
				String a = null;
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), 
						String.format(dict.translate("<html>Möchten Sie den Konnektor <b>%1$s</b> löschen?</html>"), obj.getName()), 
						dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				// "No" and closing the dialog (CLOSED_OPTION) both leave the connector
				// untouched.
				if (del == JOptionPane.YES_OPTION) {
					Collection<PersistentEMPSObject> collection = obj.checkDependants(); 
					// Any dependant, for example one remaining control unit, blocks the delete.
					// The connector stays in the system and only the error dialog and error status
					// text are shown.
					if (collection.size() > 0) {
						showMessage(dict.translate("Konnektor kann nicht gelöscht werden, da noch Steuereinheiten darunter vorhanden sind!"));
						a = String.format(dict.translate("<html>Der Konnektor <b>%1$s</b> konnte nicht gelöscht werden</html>"), obj.getName());
						moduleInterface.setTextError(a);
					}
					else {  
						// The status message is built from the name, then the connector is
						// removed, then the success text is shown in the module status line.
						a = String.format(dict.translate("<html>Der Konnektor <b>%1$s</b> wurde gelöscht</html>"), obj.getName());
						obj.removeFromSystem();
						moduleInterface.setTextOk(a);
					}
				}
			}
		});	
		
		return item;
	}
	
	/**
	 * Works like the connector delete, one level lower: dependants of the control unit, such as
	 * terminals, block removal.
	 */
	private JMenuItem getItemLoescheSteuereinheit(final Steuereinheit steuereinheit) {
		Icon icon = graphic.getIconsForNavigation().getDelete();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Steuereinheit löschen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String a = null;
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), 
						String.format(dict.translate("<html>Möchten Sie die Steuereinheit <b>%1$s</b> löschen?</html>"), steuereinheit.getName()), 
						dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				// Only YES_OPTION continues; "No" or closing the dialog changes nothing.
				if (del == JOptionPane.YES_OPTION) {
					Collection<PersistentEMPSObject> collection = steuereinheit.checkDependants(); 
					// A non-empty dependant collection leads to the error dialog plus an error
					// status text. An empty one leads to removal plus a success status text.
					if (!collection.isEmpty()) {
						showMessage(dict.translate("Steuereinheit kann nicht gelöscht werden, da noch Terminals darunter vorhanden sind!"));
						a = String.format(dict.translate("<html>Die Steuereinheit <b>%1$s</b> konnte nicht gelöscht werden</html>"), steuereinheit.getName());
						moduleInterface.setTextError(a);
					} else {  
						a = String.format(dict.translate("<html>Die Steuereinheit <b>%1$s</b> wurde gelöscht</html>"), steuereinheit.getName());
						steuereinheit.removeFromSystem();
						moduleInterface.setTextOk(a);
					}
				}
			}
		});	
		
		return item;
	}
	
	/**
	 * Unlike the connector and control-unit deletes, this path runs no dependant check. Confirming
	 * removes the device at once.
	 */
	private JMenuItem getItemLoescheErfassungsgeraet(final DatafoxGeraet datafoxGeraet) {
		Icon icon = graphic.getIconsForNavigation().getDelete();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Steuereinheit löschen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String a = null;
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), 
						String.format(dict.translate("<html>Möchten Sie die Steuereinheit <b>%1$s</b> löschen?</html>"), datafoxGeraet.getName()), 
						dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {
					a = String.format(dict.translate("<html>Die Steuereinheit <b>%1$s</b> wurde gelöscht</html>"), datafoxGeraet.getName());
					datafoxGeraet.removeFromSystem();
					moduleInterface.setTextOk(a);
				}
			}
		});	
		
		return item;
	}
	
	/**
	 * The item is disabled when the connector is already inactive, so only the action that changes
	 * the state can be chosen. The check uses the flag as it is when the menu is built.
	 */
	private JMenuItem getItemDeaktiviereKonnektor(final KonnektorInterface obj) {
		Icon icon = graphic.getIconsForNavigation().getAttentionRed();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Konnektor deaktivieren"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		if(!obj.getIsAktiviert()){
			item.setEnabled(false);
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Sets only the flag on the connector. Any effect on the running connector depends
				// on how setIsAktiviert is implemented.
				obj.setIsAktiviert(false);
			}
		});	
		
		return item;
	}
	
	/**
	 * Same pattern for a control unit: disabled when it is already inactive, and a click clears
	 * the activation flag.
	 */
	private JMenuItem getItemDeaktiviereSteuereinheit(final Steuereinheit obj) {
		Icon icon = graphic.getIconsForNavigation().getAttentionRed();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Steuereinheit deaktivieren"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		if(!obj.getIsAktiviert()){
			item.setEnabled(false);
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				obj.setIsAktiviert(false);
			}
		});	
		
		return item;
	}

	
	/**
	 * The counterpart of the deactivate item: disabled when the connector is already active, and a
	 * click sets the flag to true.
	 */
	private JMenuItem getItemAktiviereKonnektor(final KonnektorInterface obj) {
		Icon icon = graphic.getIconsForNavigation().getAttentionGreen();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Konnektor aktivieren"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		if(obj.getIsAktiviert()){
			item.setEnabled(false);
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				obj.setIsAktiviert(true);
			}
		});	
		
		return item;
	}
	
	/**
	 * Disabled when the control unit is already active. Together with the deactivate item, exactly
	 * one of the two is enabled for any given flag value.
	 */
	private JMenuItem getItemAktiviereSteuereinheit(final Steuereinheit obj) {
		Icon icon = graphic.getIconsForNavigation().getAttentionGreen();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Steuereinheit aktivieren"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		if(obj.getIsAktiviert()){
			item.setEnabled(false);
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				obj.setIsAktiviert(true);
			}
		});	
		
		return item;
	}

	
	/**
	 * Shows a modal error dialog with the translated title "Fehler" over the module frame. It
	 * blocks until the user closes it.
	 */
	private void showMessage(String text) {
		String title = dict.translate("Fehler");		
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Submenu order is activate, deactivate, delete, then the developer submenu when developer
	 * mode is on.
	 */
	private JMABMenu getSubmenuKonnektorKonnektor(KonnektorInterface obj) {
		JMABMenu submenu = new JMABMenu(launcher, dict.translate("Konnektor"));
		submenu.setEMPSModulAbbildId(getEMPSModulAbbildId(),getEMPSModulAbbildArgs());
		submenu.add(getItemAktiviereKonnektor(obj));
		submenu.add(getItemDeaktiviereKonnektor(obj));
		submenu.add(getItemLoescheKonnektor(obj));	
		// The developer mode flag is read each time the menu is built, so a change in mode shows
		// up the next time the menu opens.
		if(launcher.getDeveloperMode()){		
			submenu.add(getSubmenuKonnektorKonnektorDeveloper(obj));
		}
		return submenu;
	}

	/**
	 * Mirrors the connector submenu for a control unit, with its own developer tools added in
	 * developer mode.
	 */
	private JMABMenu getSubmenuSteuereinheitSteuereinheit(Steuereinheit obj) {
		JMABMenu submenu = new JMABMenu(launcher, dict.translate("Steuereinheit"));
		submenu.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
		submenu.add(getItemAktiviereSteuereinheit(obj));
		submenu.add(getItemDeaktiviereSteuereinheit(obj));
		submenu.add(getItemLoescheSteuereinheit(obj));	
		if(launcher.getDeveloperMode()){		
			submenu.add(getSubmenuSteuereinheitSteuereinheitDeveloper(obj));
		}
		return submenu;
	}
	
	/**
	 * Developer tools for a control unit: warm and cold restart, plus an INTUS maintenance
	 * submenu. All of them require the unit to be online and its terminal type's manufacturer name
	 * to equal "PCS" exactly, a case-sensitive match.
	 */
	private JMABMenu getSubmenuSteuereinheitSteuereinheitDeveloper(final Steuereinheit obj) {
		JMABMenu submenu = new JMABMenu(launcher, dict.translate("Developer"));
		submenu.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
		JMABMenuItem itemWarmstart = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Warmstart"));
		itemWarmstart.setToolTipText(dict.translate("<html>Einfacher Neustart<br>Steuereinheit wird deaktiviert<br>Nur für PCS-Geräte</html>"));
		// Both conditions are checked when the menu is built. Without them the item stays disabled
		// and gets no listener, so it cannot fire.
		if(obj.isOnline() && obj.getTerminalTyp().getTerminalHersteller().getName().equals("PCS")){
			itemWarmstart.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					obj.reset(Steuereinheit.RESET.WARMSTART);
				}
			});
		}else{
			itemWarmstart.setEnabled(false);
		}
		submenu.add(itemWarmstart);
		JMABMenuItem itemKaltstart = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Kaltstart"));
		itemKaltstart.setToolTipText(dict.translate("<html>Speicher des Gerätes löschen und Neustart<br>Steuereinheit wird deaktiviert<br>Nur für PCS-Geräte</html>"));
		// Same online-and-PCS rule as the warm start. Here the reset type is KALTSTART, which the
		// tooltip describes as clearing the device memory.
		if(obj.isOnline() && obj.getTerminalTyp().getTerminalHersteller().getName().equals("PCS")){
			itemKaltstart.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					obj.reset(Steuereinheit.RESET.KALTSTART);
				}
			});
		} else{
			itemKaltstart.setEnabled(false);
		}
		submenu.add(itemKaltstart);
		
		JMABMenu intus = new JMABMenu(launcher, "INTUS Wartung");
		submenu.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
		// Disabling the INTUS submenu blocks access to its items. The items themselves still get
		// listeners, so this submenu is the only gate for the maintenance commands.
		if(!(obj.isOnline() && obj.getTerminalTyp().getTerminalHersteller().getName().equals("PCS"))){
			intus.setEnabled(false);
		}
		
		JMABMenuItem itemEnable = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Wartungsmodus aktivieren"));
		itemEnable.setToolTipText("Unterbindet die Komminkation mit dem Terminal, nur Wartungskommandos können gesendet werden. Im Anschluß muss die Steuereinehit deaktivert/aktiviert werden.");
		itemEnable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each maintenance item sends a Kommando of type ST_INTUS_WARTUNG. The first
				// string in the argument array selects the maintenance action, here ENABLE.
				obj.setCommand(new Kommando(Kommando.Typ.ST_INTUS_WARTUNG, new String[]{"ENABLE"}));
			}
		});	
		intus.add(itemEnable);
		
		JMABMenuItem itemWartungKaltstart = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Kaltstart TCL"));
		itemWartungKaltstart.setToolTipText(dict.translate("Falls das Terminal auf normale Kommandos nicht mehr reagiert, kann dieser Kaltstart direkt per TCL ausgeführt werden."));
		itemWartungKaltstart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The same command type with KALTSTART as its argument, for a terminal that no
				// longer answers normal commands.
				obj.setCommand(new Kommando(Kommando.Typ.ST_INTUS_WARTUNG, new String[]{"KALTSTART"}));
			}
		});	
		intus.add(itemWartungKaltstart);
		
		JMABMenuItem itemSpeicheraufteilungBearbeiten = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Speicheraufteilung bearbeiten"));
		itemSpeicheraufteilungBearbeiten.setToolTipText(dict.translate("Speicherkonfiguration des Terminals abfragen und bearbeiten"));
		itemSpeicheraufteilungBearbeiten.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// On the first click for a unit, a dialog is created and stored. Later clicks call
				// setVisible(true) on the stored dialog, so an edited layout dialog is shown again
				// rather than rebuilt.
				if(speicheraufteilungsdialoge.get(obj) == null){
					DialogINTUSSpeicheraufteilung dialogIntusSpeicheraufteilung = new DialogINTUSSpeicheraufteilung(moduleInterface.getFrame(), launcher, obj);
					speicheraufteilungsdialoge.put(obj, dialogIntusSpeicheraufteilung);
				}else{
					speicheraufteilungsdialoge.get(obj).setVisible(true);
				}
				
			}
		});	
		intus.add(itemSpeicheraufteilungBearbeiten);
		
		JMABMenuItem itemWartungFingerprintsLoeschen = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Fingerprints löschen"));
		itemWartungFingerprintsLoeschen.setToolTipText("Löschen aller Fingerprints im Gerät");
		itemWartungFingerprintsLoeschen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// FP_LOESCHEN is sent without a second confirmation, so one click triggers the
				// delete of all fingerprints.
				obj.setCommand(new Kommando(Kommando.Typ.ST_INTUS_WARTUNG, new String[]{"FP_LOESCHEN"}));
			}
		});	
		intus.add(itemWartungFingerprintsLoeschen);
		
		JMABMenuItem itemWartungMeldungQuittieren = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Meldung quittieren") + "...");
		itemWartungMeldungQuittieren.setToolTipText("Quittiert eine Meldung vom Terminal mit einer positiven Antwort.");
		itemWartungMeldungQuittieren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A mandatory Long field limited to 1 through 9999, so a valid record number has
				// at most four digits.
				AscTextField<Long> textfieldSatznummer = new TextFieldBuilderLong(launcher, dict)
						.minValue(1l)
						.maxValue(9999l)
						.caption("Satznummer")
						.mandatory()
						.get();
				// OK_CANCEL_OPTION: Cancel or closing the dialog returns something other than
				// OK_OPTION, and nothing is sent.
				int choice = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), textfieldSatznummer, "Eingabe Satznummer", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				// A null value is also skipped, which covers an empty or invalid entry even after
				// the user presses OK.
				if(choice == JOptionPane.OK_OPTION && textfieldSatznummer.getValue() != null) {
					// %04d pads the record number to four digits, for example 42 becomes "0042"
					// and 9999 stays "9999". It goes out as the second argument after QUITTIEREN.
					obj.setCommand(new Kommando(Kommando.Typ.ST_INTUS_WARTUNG, new String[]{"QUITTIEREN", String.format("%04d", textfieldSatznummer.getValue())}));
				}
			}
		});	
		intus.add(itemWartungMeldungQuittieren);
		
		submenu.add(intus);
		
		
		return submenu;
	}
	
	/**
	 * Connector developer tools: restart, stop and log view. Each is enabled only when the
	 * connector reported online at build time.
	 */
	private JMABMenu getSubmenuKonnektorKonnektorDeveloper(final KonnektorInterface obj) {
		JMABMenu submenu = new JMABMenu(launcher, dict.translate("Developer"));
		submenu.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
		submenu.add(getItemRestart(obj));
		submenu.add(getItemStop(obj));
		submenu.add(getItemGetLogfile(obj));
		return submenu;
	}
	
	private JMenuItem getItemRestart(final KonnektorInterface obj) {
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Neustart"));
		item.setToolTipText(dict.translate("Neustart des Konnektors"));
		// The listener is attached only while the connector is online. An offline connector gets a
		// disabled item with no action at all.
		if(obj.getIsOnline()){
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					obj.setCommand(new Kommando(Kommando.Typ.RESET));
				}
			});	
		}else{
			item.setEnabled(false);
		}
		return item;
	}
	
	private JMenuItem getItemStop(final KonnektorInterface obj) {
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Stoppen"));
		item.setToolTipText(dict.translate("<html>Stoppen des Konnektors!<br><br><b>Achtung:</b> Lässt sich nicht wieder remote starten!</html>"));
		if(obj.getIsOnline()){
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The tooltip warns that a connector stopped this way cannot be started again
					// remotely. Unlike the deletes, no confirmation is asked.
					obj.setCommand(new Kommando(Kommando.Typ.STOP));
				}
			});	
		}else{
			item.setEnabled(false);
		}
		return item;
	}
	
	private JMenuItem getItemGetLogfile(final KonnektorInterface konnektorInterface) {
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Logfile ansehen"));
		item.setToolTipText(dict.translate("<html><b>Logfile ansehen</b><br>Holt Logfile vom Konnektor und zeigt es an.</html>"));
		// The log dialog is created only for an online connector, because it fetches the log from
		// the connector itself.
		if(konnektorInterface.getIsOnline()){
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new ShowLogfileDialog(launcher, moduleInterface, konnektorInterface);
				}
			});	
		}else{
			item.setEnabled(false);
		}
		return item;
	}
	
	/**
	 * The terminal submenu of a control unit currently holds a single item for adding a terminal.
	 */
	private JMABMenu getSubmenuSteuereinheitTerminal(Steuereinheit obj) {
		JMABMenu submenu = new JMABMenu(launcher, dict.translate("Terminal"));
		submenu.add(getItemAddTerminal(obj));
		return submenu;
	}
	
	private JMenuItem getItemAddTerminal(final Steuereinheit obj) {
		Icon icon = graphic.getIconsForNavigation().getAdd();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Terminal hinzufügen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog receives the control unit so that the new terminal is created below
				// it.
				new DialogInsertTerminal(moduleInterface.getFrame(), launcher, obj);
			}
		});	
		
		return item;
	}
	
	private JMenuItem getItemAddSteuereinheit(final ZeiKonnektor obj) {
		Icon icon = graphic.getIconsForNavigation().getAdd();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Steuereinheit hinzufügen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The connector is passed as the last argument, so the control unit chosen there
				// is created under this ZeiKonnektor.
				new DialogTypenauswahlSteuereinheit(moduleInterface.getFrame(), launcher, null, true, obj);
			}
		});	
		
		return item;
	}
	
	/**
	 * The control-unit submenu under a ZeiKonnektor holds only the add item, while the connector's
	 * own actions sit in the "Konnektor" submenu.
	 */
	private JMABMenu getSubmenuKonnektorSteuereinheit(final ZeiKonnektor obj) {
		JMABMenu submenuSteuereinheit = new JMABMenu(launcher, dict.translate("Steuereinheit"));
		submenuSteuereinheit.add(getItemAddSteuereinheit(obj));
		return submenuSteuereinheit;
	}

	/**
	 * Opens or focuses the network-view window for a ZeiKonnektor. The item is disabled when the
	 * connector is offline or inactive at build time.
	 */
	private JMenuItem getItemNetzwerkansicht(final ZeiKonnektor obj) {
		Icon icon = graphic.getIconsForPerson().getCompany();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Netzwerkansicht"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());		
		
		if(!obj.getIsOnline() || !obj.getIsAktiviert()){
			item.setEnabled(false);	
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The online state is checked again at click time, because the connector may have
				// gone offline after the menu was built. In that case only the error dialog is
				// shown.
				if(!obj.getIsOnline()){
					showMessage("Der Konnektor ist nicht online!");
				}
				else if(terminalSuchen.containsKey(obj)){
					terminalSuchen.get(obj).toFront();
				}
				else{
					// The new window is stored under its connector, and later clicks find it
					// through the branch above.
					terminalSuchen.put(obj, new TerminalSuche(moduleInterface, launcher, obj));
				}
			}
		});	
		
		return item;
	}
	
	/**
	 * Returns the shared map itself rather than a copy, so any change a caller makes affects which
	 * windows later clicks reuse.
	 */
	public static HashMap<ZeiKonnektor, TerminalSuche> getTerminalSuchen() {
		return terminalSuchen;
	}

	/**
	 * Enabled only while the terminal is inactive. A click sets its activation flag to true.
	 */
	private JMenuItem getItemAktiviereTerminal(final Terminal obj) {
		Icon icon = graphic.getIconsForNavigation().getAttentionGreen();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Terminal aktivieren"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		if(obj.getIsAktiviert()){
			item.setEnabled(false);
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				obj.setIsAktiviert(true);
			}
		});	
		
		return item;
	}
	
	/**
	 * Enabled only while the terminal is active. A click clears its activation flag.
	 */
	private JMenuItem getItemDeaktiviereTerminal(final Terminal obj) {
		Icon icon = graphic.getIconsForNavigation().getAttentionRed();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Terminal deaktivieren"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());
		if(!obj.getIsAktiviert()){
			item.setEnabled(false);
		}
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				obj.setIsAktiviert(false);
			}
		});	
		
		return item;
	}
	
	/**
	 * Terminals are removed after confirmation without a dependant check. A success text then goes
	 * to the module status line.
	 */
	private JMenuItem getItemLoescheTerminal(final Terminal terminal) {
		Icon icon = graphic.getIconsForNavigation().getDelete();
		JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Terminal löschen"), icon);
		item.setEMPSModulAbbildId(getEMPSModulAbbildId());

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String a = null;
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), 
						String.format(dict.translate("<html>Möchten Sie das Terminal <b>%1$s</b> löschen?</html>"), terminal.getName()), 
						dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {
					a = String.format(dict.translate("<html>Das Terminal <b>%1$s</b> wurde gelöscht</html>"), terminal.getName());
					terminal.removeFromSystem();
					moduleInterface.setTextOk(a);
				}
			}
		});	
		
		return item;
	}

	/**
	 * Terminal nodes get activate, deactivate and delete, with no developer submenu.
	 */
	private JMABMenu getSubmenuTerminalTerminal(Terminal obj) {
		JMABMenu submenu = new JMABMenu(launcher, dict.translate("Terminal"));
		submenu.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
		submenu.add(getItemAktiviereTerminal(obj));
		submenu.add(getItemDeaktiviereTerminal(obj));
		submenu.add(getItemLoescheTerminal(obj));	
		return submenu;
	}
	
}
