package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.OpenWithMenu;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.InputStreamReader;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Öffnet über einen Link in der Form objectLink://<serialized_object> ein Element
 *
 */
public class VerknuepfungOeffnenAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	
	private static final Logger log = LoggerFactory.getLogger(VerknuepfungOeffnenAction.class);
	
	/**
	 * Kept in this class because the superclass constructor receives only the launcher interface.
	 */
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	
	public VerknuepfungOeffnenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		
		MeisGraphic meisGraphic = getLauncherInterface().getGraphic();
		
		// The editor translator is set up with the launcher's translator before the static text
		// lookups below.
		TranslatorTexteEditor.createAndGetInstance(getLauncherInterface().getTranslator());
		
		putValue(Action.NAME, TranslatorTexteEditor.ZUR_VERKNUEPFUNG_SPRINGEN(true));
		putValue(Action.SMALL_ICON, meisGraphic.getIconsForAnything().getBrowser().getIconArrowRight());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEditor.ZUR_VERKNUEPFUNG_SPRINGEN_BESCHREIBUNG(true));
	}
	
	public Window getParentWindow() {
		return parentWindow;
	}
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	private Translator getTranslator() {
		return getLauncherInterface().getTranslator();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        final DataFlavor htmlFlavor = DataFlavor.stringFlavor;
        final String admileoObjectLink;
        try {
        	// The clipboard is requested as stringFlavor. If a reader comes back, it is drained
        	// into one string; otherwise the returned value's string form is used.
        	if (clipboard.getData(htmlFlavor) instanceof InputStreamReader) {
				InputStreamReader isr = (InputStreamReader) clipboard.getData(htmlFlavor);
				StringBuilder stringBuilder = new StringBuilder();
				int len = 0;
				char[] buf = new char[1000];
				// Reads in chunks of up to 1000 characters until read returns -1 at end of stream,
				// or 0.
				while ((len = isr.read(buf, 0, buf.length)) > 0) {
					stringBuilder.append(new String(buf, 0, len));
				}
				admileoObjectLink = stringBuilder.toString();
			} else {
				admileoObjectLink = String.valueOf(clipboard.getData(htmlFlavor));
			}
			
			if (admileoObjectLink != null && admileoObjectLink.startsWith("objectLink://")) {
				String objectLinkTrimmed = admileoObjectLink.trim();
				
				OpenWithMenu openWithMenu = VerknuepfungKopierenAction.getOpenWithMenu(objectLinkTrimmed, getModuleInterface(), getLauncherInterface());
				
				Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); //Derzeit wird kein Component übergeben, an welchem angehängt wird
				// getLocalBounds starts at 0,0. For a 120×24 component, the menu is therefore
				// shown at 0,24.
				Rectangle rect = SwingUtilities.getLocalBounds(focusedComponent);
				
				openWithMenu.show(focusedComponent, rect.x, rect.y + rect.height); //Mit diesem Code wird das Menu direkt unten links vom focusedComponent aufgehangen
			} else {
				// The message is attached to the window that currently has focus, not to
				// parentWindow.
				JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), VerknuepfungKopierenAction.getKonnteNichtAngewaehltWerdenText(getTranslator()), getTranslator().translate("Information"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception ex) {
			log.warn("Der Link tut nicht .... Exception ...");
			JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), VerknuepfungKopierenAction.getDefekterLinkText(getTranslator()), getTranslator().translate("Information"), JOptionPane.INFORMATION_MESSAGE);
		}

	}
	
	public boolean hasEllipsis() {
		return false;
	}
}
