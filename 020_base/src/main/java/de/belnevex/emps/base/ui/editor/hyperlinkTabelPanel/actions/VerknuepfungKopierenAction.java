package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.OpenWithMenu;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Hyperlink;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerknuepfungKopierenAction extends AbstractMabAction {

	private static final long serialVersionUID = -7572304944698763227L;
	
	private static final Logger log = LoggerFactory.getLogger(VerknuepfungKopierenAction.class);
	
	private Window parentWindow;
	private LauncherInterface launcherInterface;
	/**
	 * The object whose link the action copies. setObject sets it and also enables the action
	 * exactly when it is non-null.
	 */
	private Object object;
	
	public VerknuepfungKopierenAction(Window parentWindow, LauncherInterface launcherInterface) {
		super(launcherInterface);
		
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		
		MeisGraphic meisGraphic = getLauncherInterface().getGraphic();
		
		// Called before the TranslatorTexteEditor texts below are read for the action's name and
		// description.
		TranslatorTexteEditor.createAndGetInstance(getLauncherInterface().getTranslator());
		
		putValue(Action.NAME, TranslatorTexteEditor.VERKNUEPFUNG_KOPIEREN(true));
		putValue(Action.SMALL_ICON, meisGraphic.getIconsForAnything().getBrowser().getIconCopy());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEditor.VERKNUEPFUNG_KOPIEREN_BESCHREIBUNG(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no object set the action does nothing. Any exception while building the link or
		// writing the clipboard is logged, not passed on.
		if (getObject() != null) {
			try {
				Map<Integer,Object> launchMap = getLaunchMap(getObject());
				String link = getObjectAsLinkString(launchMap);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(link), null);
			} catch (Exception ex) {
				log.error("Caught Exception", ex);
			}
		}
	}
	
	/**
	 * Returns the prefixed serialized map, or null when serialization throws an IOException, which
	 * is only logged.
	 */
	public static String getObjectAsLinkString(Map<Integer,Object> launchMap) {
		try {
			final String serializedObject = ObjectUtils.generateSerializedString(launchMap);
			return "objectLink://" + serializedObject;
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}
	
	public static Object getObjectOfAdmileoObjektHyperlink(Hyperlink hyperlink, DataServer dataServer, Translator translator) {
		if (hyperlink != null) {
			return getObjectOfAdmileoObjektLink(hyperlink.getAddress(), dataServer, translator);
		}
		return null;
	}
	
	/**
	 * Gives a non-null result only when the text starts with the prefix, decodes to a map holding
	 * a Long under key 9, and the data server finds that id. A null or unprefixed string returns
	 * null without a dialog.
	 */
	public static Object getObjectOfAdmileoObjektLink(String admileoObjektLink, DataServer dataServer, Translator translator) {
		if (admileoObjektLink != null) {
			if (admileoObjektLink.startsWith("objectLink://")) {
				try {
					Object object = createLaunchMapInputStream(admileoObjektLink.replaceAll("objectLink://", "")).readObject();
					if (object instanceof Map<?,?>) {
						@SuppressWarnings("unchecked")
						Map<Integer,Object> launchMap = (Map<Integer, Object>)object;
						// Key 9 is the key getLaunchMap writes the id under. For example, a link
						// built for an object with id 42 decodes to {9=42L}, which leads to
						// dataServer.getObject(42).
						if (launchMap.get(9) instanceof Long) {
							Long id = (Long)launchMap.get(9);
							PersistentEMPSObject persistentEMPSObject = dataServer.getObject(id);
							if (persistentEMPSObject != null) {
								return persistentEMPSObject;
							}
						}
					}
				} catch (final Exception e) {
					log.warn("Der Link tut nicht .... Exception ...");
					JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), getDefekterLinkText(translator), translator.translate("Information"), JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				// Reached when the decoded value is not a map, key 9 holds no Long, or the server
				// returns null for the id.
				JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), getKonnteNichtAngewaehltWerdenText(translator), translator.translate("Information"), JOptionPane.INFORMATION_MESSAGE);
			}
		}
		return null;
	}
	
	private static ObjectInputStream createLaunchMapInputStream(String serializedObject) throws IOException {
		// trim removes surrounding whitespace, such as a newline pasted along with the link,
		// before decoding. A decoding error throws IllegalArgumentException, which the caller's
		// catch handles.
		return new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(serializedObject.trim()))) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// Only the classes of the launch map written by getObjectAsLinkString may be
				// resolved: the HashMap, its Integer key and Long id (with their superclass
				// Number); any other class aborts before it is instantiated.
				if (!"java.util.HashMap".equals(name) && !"java.lang.Integer".equals(name) && !"java.lang.Long".equals(name) && !"java.lang.Number".equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in object link");
				}
				return super.resolveClass(desc);
			}
		};
	}

	public boolean hasEllipsis() {
		return false;
	}

	/**
	 * Joins two translated sentences with a newline. The result is passed straight to JOptionPane
	 * as the message of the broken-link dialog.
	 */
	public static Object getDefekterLinkText(Translator translator) {
		return translator.translate("Der Link scheint defekt zu sein.") + "\n"
				+ translator.translate("Bitte prüfen Sie den Link und tauschen ihn ggf. aus.");
	}

	/**
	 * The whole HTML block is a single translation key. Swing renders text that starts with <html>
	 * as formatted content, so the list appears as bullets in the dialog.
	 */
	public static String getKonnteNichtAngewaehltWerdenText(Translator translator) {
		return translator.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das verlinkte Objekt konnte nicht angew&#228;hlt werden.</p><p style=\"margin-top: 0\" align=\"left\">Folgende Gr&#252;nde k&#246;nnen daf&#252;r verantwortlich sein:</p><ul><li><p style=\"margin-top: 0\" align=\"left\">Das Objekt wurde gel&#246;scht</p></li><li><p style=\"margin-top: 0\" align=\"left\">Sie haben nicht die n&#246;tigen Zugriffsrechte</p></li><li><p style=\"margin-top: 0\" align=\"left\">Es handelt sich nicht um ein Objekt-Link</p></li><li><p style=\"margin-top: 0\" align=\"left\">Der Objekt-Link ist defekt</p></li></ul></body></html>");
	}

	/**
	 * If either interface is null, an untranslated dialog is shown and a warning is logged instead
	 * of opening the menu. Otherwise the menu is built and shown.
	 */
	public static void showOpenWithMenu(String admileoObjectLink, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		if (launcherInterface == null) {
			JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Der Link konnte nicht geöffnet werden.", "Information", JOptionPane.INFORMATION_MESSAGE);
			log.warn("Der Objekt-Link kann nicht geöffnet werden. Das LauncherInterface ist NULL.");
			return;
		}
		if (moduleInterface == null) {
			JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Der Link konnte nicht geöffnet werden.", "Information", JOptionPane.INFORMATION_MESSAGE);
			log.warn("Der Objekt-Link kann nicht geöffnet werden. Das ModuleInterface ist NULL.");
			return;
		}
		
		getOpenWithMenu(admileoObjectLink, moduleInterface, launcherInterface).show();
	}

	public static OpenWithMenu getOpenWithMenu(String admileoObjectLink, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		OpenWithMenu openWithMenu = new OpenWithMenu(moduleInterface, launcherInterface);
		// The link is resolved here, before the menu is shown. Its dialogs therefore appear first,
		// and the menu receives null when the link cannot be resolved.
		openWithMenu.setObject(getObjectOfAdmileoObjektLink(admileoObjectLink, launcherInterface.getDataserver(), launcherInterface.getTranslator()));
		return openWithMenu;
	}
	
	/**
	 * Only a PersistentEMPSObject yields a map. Its single entry is the id under key 9, which
	 * getObjectOfAdmileoObjektLink reads back. Any other input returns null.
	 */
	public static Map<Integer,Object> getLaunchMap(Object object) {
		if (object instanceof PersistentEMPSObject) {
			PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject)object;
			Map<Integer,Object> launchMap = new HashMap<Integer, Object>();
			launchMap.put(9, persistentEMPSObject.getId());
			return launchMap;
		}
		return null;
	}

	public Window getParentWindow() {
		return parentWindow;
	}
	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
	}
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	public void setLauncherInterface(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}
	/**
	 * Keeps the action's enabled state in step with the object, so menus and buttons that use it
	 * turn inactive when nothing is selected.
	 */
	public void setObject(Object object) {
		this.object = object;
		
		if (this.object == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}
	public Object getObject() {
		return object;
	}

}
