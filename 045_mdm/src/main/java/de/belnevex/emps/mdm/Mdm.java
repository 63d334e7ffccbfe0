/*
 * Opens message windows for a Person or for another Meldequelle object and keeps the open
 * instances in one static list shared by the whole JVM. create reads the call parameters, falling
 * back to system properties, and checks the read right for the object. It then either returns a
 * matching window, retargets the existing object window, replaces the person window or builds a
 * new Mdm. Each constructor builds the matching controller, whose MessageFrame init wires to
 * close(), sizes from the launcher's module properties and shows. close writes the frame state
 * back into those properties, disposes the frame, removes entries from the list and hands the
 * module back to the launcher.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mdm.action.CloseAction;
import de.belnevex.emps.mdm.object.ObjectMessageController;
import de.belnevex.emps.mdm.person.MessageController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modul "Meldungen Manager Modul"<br>
 * <br>
 * Das MeldungsModul verwaltet Absender- und Objektbezogene Meldungen<br>
 * <br>
 * Die Meldungen werden in einem {@link de.belnevex.emps.mdm.MessageFrame}
 * angezeigt.
 */
public class Mdm implements ModuleInterface {
	private static final Logger log = LoggerFactory.getLogger(Mdm.class);
	private static final long serialVersionUID = 147257279232739164L;
	/**
	 * MessageController
	 */
	private final AbstractMessageController lnkMessageController;

	private final LauncherInterface launcher;

	/**
	 * Shared by all instances: create searches it for a window to reuse and close removes entries;
	 * person and object windows are told apart only by isPersonMdm.
	 */
	private static List<Mdm> mdmList = new LinkedList<>();

	/**
	 * Chooses the module name, and with it the property set, and which of the two search loops in
	 * create looks at this instance.
	 */
	private boolean isPersonMdm;

	/**
	 * Module properties from the launcher; may be null, in which case the frame gets default
	 * bounds and close saves nothing.
	 */
	private Properties properties;

	/**
	 * Erstellt ein {@link de.belnevex.emps.base.launcher.ModuleInterface}-Objekt<br>
	 * <br>
	 * Ausgewertet werden aus der <b>Map</b> der Key 1 (die {@link Meldequelle}),
	 * der Key 2 (ein String, ob eine Objektliste angezeigt wird) und der Key 5
	 * (ein Boolean, ob ein neues Objekt-Mdm geöffnet werden darf).<br>
	 * <br>
	 * <i>Fehlen Objekt oder Objektliste-Angabe, werden die System Properties
	 * "object", "isObjectList" und "openNewObjectMdm" ausgewertet.</i>
	 *
	 * @param l
	 *            Launcher
	 * @param map
	 *            Parameter für den Modulaufruf
	 * @return ModuleInterface
	 */
	public static ModuleInterface create(final LauncherInterface l, final Map<Integer, Object> map) {
		PersistentEMPSObject object = null;
		Boolean isObjectList = null;
		Boolean openNewObjectMdm = null;
		// A null map ends the call at once, without trying the system-property fallback.
		if (map == null) {
			Mdm.log.warn("error: Die Map ist null. Son pech aber auch ;-)");
			return null;
		} else {
			// The value is used only when it is a Meldequelle, and it must also be a
			// PersistentEMPSObject or the cast throws ClassCastException.
			if (map.get(ModuleInterface.OBJECT) instanceof Meldequelle) {
				object = (PersistentEMPSObject) map.get(ModuleInterface.OBJECT);
			}
			// Key 2 is parsed like Boolean.parseBoolean: "true" in any letter case gives true, any
			// other string false.
			if (map.get(2) instanceof String) {
				isObjectList = new Boolean((String) map.get(2));
			}
			// A missing or non-Boolean key 5 leaves the flag null; the object-list branch later
			// treats that as false and logs an error.
			if (map.get(5) instanceof Boolean) {
				openNewObjectMdm = (Boolean) map.get(5);
			}
		}
		// If the object or the list flag is missing, all three values are read again from system
		// properties, the object by its id. Any exception, such as a NumberFormatException when
		// "object" is absent or not a number, is swallowed and leaves the values as far as they
		// got; e.g. an object from the map with no key 2 and no "object" property still has a null
		// list flag, so the call returns null.
		if (object == null || isObjectList == null) {
			try {
				final Long ls = new Long(System.getProperty("object"));
				object = l.getDataserver().getObject(ls);
				isObjectList = new Boolean(System.getProperty("isObjectList"));
				openNewObjectMdm = new Boolean(System.getProperty("openNewObjectMdm"));
				if (openNewObjectMdm == null) {
					openNewObjectMdm = false;
				}
                Mdm.log.warn("ACHTUNG: MDM wird über System Properties gestartet!!!");
			} catch (final Exception e1) {
			}
			if (object == null || isObjectList == null) {
                Mdm.log.warn("error: Min. ein Parameter ist nicht enthalten");
				return null;
			}
		}

		// Set before the reuse search and before the null return at the end, so the launcher's
		// selected object changes even when no window is returned.
		l.setUserSelectedObject(object);
		// Only the readability of this right is checked, and only in the object-list branch;
		// person windows open without it.
		final ReadWriteState rechtForOMM = l.getRechtForOberflaechenElement("M_MDM_PJM".toLowerCase(),
				ModulabbildArgs.context(object), null);

		// The loop stops at the first person window: the same person returns it unchanged, any
		// other person marks it for replacement, so later person entries are never checked.
		if (object instanceof Person) {
			Mdm oldMdm = null;
			for (final Mdm m : Mdm.mdmList) {
				if (!m.isPersonMdm) {
					continue;
				}
				if (m.getPerson() != null && m.getPerson().equals(object)) {
					return m;
				} else {
					oldMdm = m;
					break;
				}
			}
			((Person) object).archiviereMeldungenWennNoetig();
			((Person) object).loescheMeldungenWennNoetig();
			// The constructor already shows the frame; messages are fetched only afterwards, and
			// the close action is attached once the window exists.
			final Mdm mdm = new Mdm(l, (Person) object);
			mdm.lnkMessageController.meldungenHolen();
			mdm.isPersonMdm = true;
			mdm.addCloseAction(l);
			Mdm.mdmList.add(mdm);
			// The old person window is dropped only after the new one is listed, and only if it
			// has a frame; dispose() fires no windowClosing event, so close() does not run for it
			// and its window state is not saved.
			if (oldMdm != null && oldMdm.getMessageFrame() != null) {
				Mdm.mdmList.remove(oldMdm);
				oldMdm.getMessageFrame().dispose();
			}
			return mdm;
		} else if (isObjectList && object instanceof Meldequelle) {
			Mdm oldMdm = null;

			for (final Mdm m : Mdm.mdmList) {
				if (m.isPersonMdm) {
					continue;
				}

				if ((m.getObjekt() != null) && m.getObjekt().equals(object)) {
					if (rechtForOMM.isReadable()) {
						m.getLauncher().setUserSelectedObject(object);
						m.lnkMessageController.updateController((Meldequelle) object);
						return m;
					} else {
						m.lnkMessageController.updateController((Meldequelle) object, false);
						return m;
					}

				}
				oldMdm = m;
				oldMdm.getLauncher().setUserSelectedObject(object);
				break;
			}

			// An existing object window is reused for the new object rather than replaced, so this
			// method never lists a second object window.
			Mdm mdm = oldMdm;
			if (openNewObjectMdm == null) {
                Mdm.log.error("FEHLER: Mdm.java ---> create(LauncherInterface , Map<Integer, Object>):\n"
                        + "\tWenn ein Objekt-Mdm geöffnet werden soll, dann muss in der Map der key "
                        + "ModuleInterface.CALLING_MODUL mit dem value true vom typ Boolean eingefügt werden!");
				openNewObjectMdm = false;
			}

			// A new object window needs no existing one, the flag set and the right readable; if
			// none exists and either other condition fails, null is returned.
			if (mdm == null && openNewObjectMdm && rechtForOMM.isReadable()) {

				mdm = new Mdm(l, (Meldequelle) object);
				mdm.lnkMessageController.meldungenHolen();
				mdm.isPersonMdm = false;
				mdm.addCloseAction(l);
				Mdm.mdmList.add(mdm);

			} else if (mdm != null) {
				// Das Open new Mdm-Flag wurde bereits beachtet, hier wird nur der
				// Controller des bestehenden Mdm aktualisiert.
				if (rechtForOMM.isReadable()) {
					mdm.lnkMessageController.updateController((Meldequelle) object);
				} else {
					mdm.lnkMessageController.updateController((Meldequelle) object, false);
				}
			}
			return mdm;
		}
		// Reached when the list flag is false or the object is neither a Person nor a Meldequelle.
		return null;
	}

	/**
	 * Used by create to match person windows; null for object controllers.
	 */
	private Person getPerson() {
		if (lnkMessageController.getControllerObject() instanceof Person) {
			return (Person) lnkMessageController.getControllerObject();
		}
		return null;
	}

	private PersistentEMPSObject getObjekt() {
		return lnkMessageController.getControllerObject();
	}

	/**
	 * Konstruktor für ein Modul, das zu einer Person gehört
	 *
	 * @param l
	 * @param person
	 */
	public Mdm(final LauncherInterface l, final Person person) {
		// Launcher and controller are set before init, because init reads the frame through the
		// controller and the properties through the launcher.
		launcher = l;
		lnkMessageController = new MessageController(this, launcher, person);
		// Must be set before init: getModuleName picks the property set from it.
		isPersonMdm = true;
		init(l);
	}

	/**
	 * Konstruktor für ein Modul, das zu einem anderen Objekt gehört
	 *
	 * @param l
	 * @param object
	 */
	public Mdm(final LauncherInterface l, final Meldequelle object) {
		launcher = l;

		lnkMessageController = new ObjectMessageController(this, launcher, object);
		isPersonMdm = false;
		init(l);
	}

	private void init(final LauncherInterface l) {
		// Closing the window from its title bar runs close(), which saves the state and
		// deregisters this module.
		getMessageFrame().addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				close();
			}
		});

		// Looks up the "PMM" or "OMM" properties, so person and object windows keep separate saved
		// layouts.
		setProperties(launcher.getPropertiesForModule(getModuleName()));

		// Shown only after setProperties has applied bounds.
		getMessageFrame().setVisible(true);
	}

	/**
	 * Fügt die Closeaktion dem Modulframe hinzu
	 */
	protected void addCloseAction(final LauncherInterface l) {
		// The action gets the launcher's translator and graphic; create calls this after
		// construction.
		getMessageFrame().setCloseAction(new CloseAction(this, l.getTranslator(), l.getGraphic()));
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public String getModuleName() {
		if (isPersonMdm) {
			return "PMM";
		} else {
			return "OMM";
		}
	}

	@Override
	public JFrame getFrame() {
		return getMessageFrame();
	}

	public MessageFrame getMessageFrame() {
		if (lnkMessageController == null) {
			return null;
		} else {
			return lnkMessageController.getMessageFrame();
		}
	}

	/**
	 * Key under which the always-on-top choice is stored in the module properties.
	 */
	private static String alwaysOnTop = "alwaysOnTop";

	/**
	 * Returns true in every case. Saving happens only when properties were supplied; the frame is
	 * disposed first, then the list is updated and the launcher is told last.
	 */
	public boolean close() {
		if (getMessageFrame() != null) {
			final MessageFrame frame = getMessageFrame();
			if (getProperties() != null) {
				getProperties().setProperty(Mdm.alwaysOnTop, String.valueOf(frame.isAlwaysOnTop()));
				WindowState.create(getFrame()).save(getProperties());
			}
			frame.dispose();
		}
		// For an object window every non-person entry is removed from the shared list, not just
		// this instance; a person window removes only itself.
		if (lnkMessageController instanceof ObjectMessageController) {
			for (int i = 0; i < Mdm.mdmList.size(); i++) {
				if (!Mdm.mdmList.get(i).isPersonMdm) {
					Mdm.mdmList.remove(i);
				}
			}
		} else {
			Mdm.mdmList.remove(this);
		}
		launcher.close(this);
		return true;
	}

	private Properties getProperties() {
		return properties;
	}

	/**
	 * With properties, saved window state and always-on-top are restored, scope is set to OPERATIV
	 * and message details are switched on; without properties, windowState stays null and default
	 * bounds are used.
	 */
	private void setProperties(final Properties prop) {
		properties = prop;
		WindowState windowState = null;
		final MessageFrame messageFrame = (MessageFrame) getFrame();

		if (properties != null) {

			// get Properties
			windowState = WindowState.create(properties);

			// A missing key reads as "false".
			final boolean alwaysOnTopFrame = Boolean.parseBoolean(properties.getProperty(Mdm.alwaysOnTop, Boolean.FALSE.toString()));

			// set Properties
			messageFrame.setAlwaysOnTopSelected(alwaysOnTopFrame);
			messageFrame.setAlwaysOnTop(alwaysOnTopFrame);
			messageFrame.setScope(Scope.OPERATIV);
			lnkMessageController.setMessageDetailsEnabled(true);
			/*
			 * @review Warum wird das Property nicht übernommen?
			 */
			messageFrame.setMessageDetailsEnabled(true);

		}
		// WindowState auf Frame anwenden oder beim ersten Start die gewünschten
		// Default-Werte übernehmen
		if (windowState != null) {
			windowState.apply(getFrame());
		} else {
			int width = getFrame().getWidth();
			int height = getFrame().getHeight();
			int locationX = 0;
			int locationY = 0;
			final int dividerLocation = 330;
			double w = 0;
			double h = 0;
			final Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
			w = defaultToolkit.getScreenSize().getWidth();
			h = defaultToolkit.getScreenSize().getHeight();

			// Default layout is 80% of the screen, centred. For a 1920x1080 screen: width 1536,
			// height 864, x = 960 - 768 = 192, y = 540 - 432 = 108; the split pane divider goes to
			// 330 pixels.
			width = (int) (w / 10.0 * 8.0);
			height = (int) (h / 10.0 * 8.0);
			locationX = (int) (w / 2.0 - (width / 2.0));
			locationY = (int) (h / 2.0 - (height / 2.0));

			messageFrame.setBounds(locationX, locationY, width, height);

			messageFrame.getSplitPane().setDividerLocation(dividerLocation);
		}
	}

	/**
	 * Status text, history, toolbar and progress calls are ignored, and the component, menu item,
	 * toolbar and configuration panel getters return null; the module offers its UI through
	 * getFrame.
	 */
	public void setTextError(final String string) {
	}

	public void setTextInfo(final String string) {
	}

	public void setTextOk(final String string) {
	}

	public Component getComponent() {
		return null;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;

	}

	public void historySelect(final IAbstractPersistentEMPSObject node) {
	}

	public void setModulJToolBar(final JMABMenuBar toolbar) {
	}
	
	public void setFortschrittsanzeige(String text, int value) {
	}
}
