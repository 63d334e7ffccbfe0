/*
 * Builds the menu bar for the Rem main window. It has a file menu with an exit item (Ctrl+E,
 * calling close on the module), a modules menu that opens the BVE and QFE modules and the region
 * editor, and a settings submenu that clears the history. Every menu and item gets a module-image
 * id through setEMPSModulAbbildId. Only the region, template and QFE items get their own ids, and
 * everything else shares "M_REM". The constructor casts the given ModuleInterface to Rem, so it
 * must be called with a Rem instance or a ClassCastException is thrown.
 */
package de.belnevex.emps.rem;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.psm.region.RegionenEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Erstellt die Menüleiste für das Hauptfenster von REM.
 * 
 *
 */
public class MenueLeiste extends JMABMenuBar implements UIKonstanten {
	private final LauncherInterface launcher;

	private final Rem organisationsGui;
	private final Translator dict;
	private final MeisGraphic graphic;

	/** Erstellt die Menüleiste für das Hauptfenster von REM.
	 * @param moduleInterface
	 * @param localLauncher
	 */
	public MenueLeiste(final ModuleInterface moduleInterface,
			final LauncherInterface localLauncher) {
		super(localLauncher);
		launcher = localLauncher;
		// The cast is needed to reach removeAllHistoryElements in the history action below.
		this.organisationsGui = (Rem) moduleInterface;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		JMABMenu fileMenu = new JMABMenu(launcher, dict.translate("Datei")); // Datei
		fileMenu.setMnemonic('D');
		JMABMenuItem beenden = new JMABMenuItem(launcher, "Beenden"); // Beenden
		beenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				moduleInterface.close();
			}
		});
		beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				ActionEvent.CTRL_MASK));
		fileMenu.add(beenden);

		/*
		 * ANWENDUNGEN
		 */
		JMABMenu appMenu = new JMABMenu(launcher, dict.translate("Module")); // Module
		appMenu.setMnemonic('P');

		/*
		 * Region
		 */
		JMABMenuItem regionenEditor = new JMABMenuItem(launcher, new AbstractAction(launcher
				.translateModul("RGE") + "...",
				graphic.getIconsForLocation().getCountry()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A new RegionenEditor is constructed on every click; the instance is not kept
				// here.
				new RegionenEditor(launcher, null);

			}

		});
		regionenEditor.setEMPSModulAbbildId("M_RGE", 
				new ModulabbildArgs[0]);
		
		// The label and icon come from the "BVE" module, while the id set below is "M_VLE".
		JMABMenuItem vorlagenEditor = new JMABMenuItem(launcher, new AbstractAction(launcher.translateModul("BVE") 
				+ "...", launcher.getIconsForModul("BVE").scaleIcon16x16()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				launcher.launchModule("BVE", null);
			}
			
		});
		vorlagenEditor.setEMPSModulAbbildId("M_VLE", 
				new ModulabbildArgs[0]);
		
		JMABMenuItem qfeItem = new JMABMenuItem(launcher, new AbstractAction(launcher.translateModul("QFE") 
				+ "...", launcher.getIconsForModul("QFE").scaleIcon16x16()) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				launcher.launchModule("QFE", null);
			}
		});
		qfeItem.setEMPSModulAbbildId("M_QFE", new ModulabbildArgs[0]);
		
		JMABMenu settings = new JMABMenu(launcher, dict.translate("Einstellungen"));
		
		JMABMenuItem setttings_history = new JMABMenuItem(launcher, new AbstractAction(dict.translate("History leeren"), graphic.getIconsForNavigation().getDelete()) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The history is cleared in two places: the entries held by the Rem window, and
				// the logged-on user's history stored under this module's name.
				organisationsGui.removeAllHistoryElements();
				launcher.getDataserver().getLoggedOnUser().removeHistory(moduleInterface.getModuleName());
			}
			
		});
		settings.add(setttings_history);
		
		// The add order fixes the visible order: template editor, region editor, QFE, a separator,
		// then the settings submenu.
		appMenu.add(vorlagenEditor);
		
		appMenu.add(regionenEditor);
		appMenu.add(qfeItem);
		appMenu.addSeparator();
		appMenu.add(settings);
		super.add(fileMenu);
		super.add(appMenu);
		setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
		fileMenu.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
		beenden.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
		appMenu.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
		settings.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
		setttings_history.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
	}
}
