/*
 * Wraps another LauncherInterface and forwards almost every call to it, but keeps its own
 * visibility state for rights-controlled UI components. Components register through
 * handleVisibility with a module-image ID. That ID is rewritten by substituting placeholder
 * options, and the rights state for the currently selected user object is then pushed into the
 * component. Changing the selected object or a placeholder option replays every registered ID
 * through setEMPSModulAbbildId, so components can recompute their state. The registration map and
 * the option map are shared between threads and are only iterated through copies taken under their
 * locks.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

public class LauncherRRMMultiplexer implements LauncherInterface {
	/**
	 * Receives every call this class does not answer itself, including the rights lookup that
	 * handleVisibility reaches through getRechtForOberflaechenElement.
	 */
	private final LauncherInterface target;

	public LauncherRRMMultiplexer(LauncherInterface target) {
		this.target = target;
	}

	@Override
	public void addPauseAction(Runnable pauseAction) { target.addPauseAction(pauseAction);}

	@Override
	public void addResumeAction(Runnable resumeAction) {target.addResumeAction(resumeAction);}

	@Override
	public void close(ModuleInterface clazz) {target.close(clazz);}

	@Override
	public JMenu createWindowMenu() {return target.createWindowMenu();}

	@Override
	public String getAppliPath() {return target.getAppliPath();}

	@Override
	public Color getColorForStatus(APStatus status) {return target.getColorForStatus(status);}

	@Override
	public Colors getColors() {return target.getColors();}

	@Override
	public String getConfigOrdnerPfad() {return target.getConfigOrdnerPfad();}

	@Override
	public DataServer getDataserver() {return target.getDataserver();}

	@Override
	public boolean getDeveloperMode() {return target.getDeveloperMode();	}

	@Override
	public Integer getDokumentServerPort() {return target.getDokumentServerPort();}

	@Override
	public JxModulIcon getEmptyModulIcon(int farbtyp) {return target.getEmptyModulIcon(farbtyp);	}

	@Override
	public int getFarbtypDesModuls(String modulToken) {return target.getFarbtypDesModuls(modulToken);}

	@Override
	public JFrame getFrame() {return target.getFrame();}

	@Override
	public MeisGraphic getGraphic() {return target.getGraphic();}

	@Override
	public Help getHelp() {return target.getHelp();}

	@Override
	public JxModulIcon getIconsForModul(String modulKuerzel) {return target.getIconsForModul(modulKuerzel);}

	@Override
	public List<ModuleInterface> getLaunchedModules() {return target.getLaunchedModules();}

	@Override
	public String getLoggedOnUserString() {return target.getLoggedOnUserString();}

	@Override
	public IPerson getLoginPerson() {return target.getLoginPerson();}

	@Override
	public Set<PersistentEMPSObject> getLogonRollen() {return target.getLogonRollen();}

	@Override
	public List<String> getModule() {return target.getModule();	}

	@Override
	public boolean isModuleActive(String moduleInterfaceConstant) {return target.isModuleActive(moduleInterfaceConstant);}

	@Override
	public String getModulTitleString(String modulToken, String translatedModulName, PersistentEMPSObject contextObject,
			String contextString, boolean isNaviCockpit) {return target.getModulTitleString(modulToken, translatedModulName, contextObject, contextString, isNaviCockpit);	}

	@Override
	public JButton getNetworkTracerButton(ModuleInterface modInterface) {return target.getNetworkTracerButton(modInterface);	}

	@Override
	public ClientProjektCache getProjektCache() {return target.getProjektCache();}

	@Override
	public Properties getPropertiesForModule(String key) {return target.getPropertiesForModule(key);	}

	@Override
	public IPerson getRechteUser() {return target.getRechteUser();}

	@Override
	public ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context) { return target.getRechtForOberflaechenElement(modulAbbildID, args, context);}

	@Override
	public String getServerName() {return target.getServerName();}

	@Override
	public JLabel getStatusLabel() {return target.getStatusLabel();}

	@Override
	public Sprachen getSystemSprache() {return target.getSystemSprache();}

	@Override
	public File getTempFile(String fileName) {return target.getTempFile(fileName);	}

	@Override
	public String getTempOrdnerPfad() {return target.getTempOrdnerPfad();	}

	@Override
	public Translator getTranslator() {return target.getTranslator();	}

	@Override
	public String getZeitkontoAendernVerbotenToolTip() {return target.getZeitkontoAendernVerbotenToolTip();	}

	/**
	 * Registers the component, then computes its state starting from WRITEABLE. A List context
	 * yields the lowest state by compareTo over its elements, and an empty list leaves WRITEABLE.
	 * Any other context, null included, yields the target's answer for that single object. Only
	 * the first element of args is used. If the translated ID is null, the component's state is
	 * left untouched. The result is always true.
	 */
	@Override
	public boolean handleVisibility(MabInterface component, String modulAbbildID, ModulabbildArgs... args) {
		ReadWriteState state = ReadWriteState.WRITEABLE;
		// The untranslated ID is stored, so a later refresh hands the raw ID with its placeholders
		// back to the component, and translation then uses the options current at that moment.
		synchronized (modulAbbildIds) {
			modulAbbildIds.put(component, modulAbbildID);
		}

		// Translating after registering means a component whose ID translates to null stays
		// registered and is revisited on the next refresh, when the option may have changed.
		modulAbbildID = translateModulabbildID(modulAbbildID);

		if (modulAbbildID != null) {
			Object context = userSelectedObject;

			ModulabbildArgs modulabbildArgs = null;

			if (args != null && args.length > 0) {
				modulabbildArgs = args[0];
			}

			if (context instanceof List<?>) {
				for (Object object : (List<?>)context) {
					ReadWriteState nextState = getRechtForOberflaechenElement(modulAbbildID, modulabbildArgs, object);

					// Keeps the smaller of the two states, so one restricted element restricts the
					// whole selection.
					if (nextState.compareTo(state) < 0) {
						state=nextState;
					}
				}
			} else {
				state = getRechtForOberflaechenElement(modulAbbildID, modulabbildArgs, context);
			}

			// Takes the part after the last dot; with no dot, lastIndexOf gives -1 and the whole
			// ID is used. Example: "pjm.tab.a_save" gives "a_save".
			int lastIndexOfDot = modulAbbildID.lastIndexOf(".") + 1;
			String compId = modulAbbildID.substring(lastIndexOfDot);

			//a_-Elemente sind schreibbar, sobald sie lesbar sind
			if(compId.startsWith("a_") && state.isReadable()) {
				state=ReadWriteState.WRITEABLE;
			}

			component.setReadWriteState(state);
		}

		return true;
	}

	@Override
	public boolean isInSystemAbbild(String modulID) {return target.isInSystemAbbild(modulID);}

	@Override
	public boolean isRRMAdjusting() {return target.isRRMAdjusting();}

	@Override
	public void launchModule(String key, Map<Integer, Object> para) {target.launchModule(key, para);}

	@Override
	public JxModulIcon makeModulIcon(int farbetyp, String modulToken, boolean translate) {return target.makeModulIcon(farbetyp, modulToken, translate);}

	@Override
	public void makeVisible(boolean b) {target.makeVisible(b);}

	/**
	 * Posts the replay onto the Swing event thread, so it runs later and not inside the caller.
	 * Each registered component gets its stored ID again with an empty argument array, so
	 * ModulabbildArgs passed at registration are not repeated.
	 */
	@Override
	public void refreshVisibility() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				Map<MabInterface, String> map;
				// Copies under the lock so the loop neither holds the lock during the component
				// callbacks nor iterates a map that other threads may change.
				synchronized (modulAbbildIds) {
					map = new HashMap<>(modulAbbildIds);
				}

				for(Entry<MabInterface, String> entry : map.entrySet()) {
					entry.getKey().setEMPSModulAbbildId(entry.getValue(), new ModulabbildArgs[0]);
				}
			}
		});
	}

	@Override
	public void removePauseAction(Runnable pauseAction) {target.removePauseAction(pauseAction);}

	@Override
	public void removeResumeAction(Runnable resumeAction) {target.removeResumeAction(resumeAction);}

	@Override
	public void sendMail(Set<String> an, String betreff, String inhalt, Set<File> attachments) {target.sendMail(an, betreff, inhalt, attachments);}

	@Override
	public void sendMail(String an, String betreff, String inhalt, Set<File> attachments) {target.sendMail(an, betreff, inhalt, attachments);}

	@Override
	public void setDeveloperMode(boolean b) {target.setDeveloperMode(b);	}

	@Override
	public void setProgressMax(ModuleInterface module, int max) {target.setProgressMax(module, max);}

	@Override
	public void setProgressValue(ModuleInterface module, int value) {target.setProgressValue(module, value);}

	@Override
	public void setRRMAdjusting(boolean rrmAdjusting) {target.setRRMAdjusting(rrmAdjusting);}

	@Override
	public void setStatusText(String text) {target.setStatusText(text);	}



	/**
	 * The context for rights checks in handleVisibility; a List is evaluated element by element.
	 */
	private Object userSelectedObject=null;

	@Override
	public Object getUserSelectedObject() {
		return userSelectedObject;
	}

	/**
	 * Setzt das vom Benutzer ausgewählte Objekt und aktualisiert bei einer Änderung die Sichtbarkeit
	 */
	@Override
	public void setUserSelectedObject(Object userSelectedObject) {
		// Compares by identity, so a different but equal object still triggers a refresh, while
		// passing the same instance again does nothing.
		if(this.userSelectedObject != userSelectedObject) {
			this.userSelectedObject = userSelectedObject;
			refreshVisibility();
		}
	}

	/**
	 * Setzt eine Platzhalter-Option und aktualisiert bei einer Änderung alle registrierten Komponenten
	 */
	@Override
	public void setVisibilityOption(String option, String value) {
		// Option and value are lowercased with String.toLowerCase, which follows the default
		// locale, while IDs are lowercased ASCII-only in myLowerCase.
		boolean change=false;

		if(option != null) {
			option = option.toLowerCase();
		}

		if(value != null) {
			value = value.toLowerCase();
		}

		synchronized (visibilityOptions) {
			String old = visibilityOptions.get(option);

			change = !StringUtils.equals(old, value);

			if(value != null) {
				visibilityOptions.put(option, value);
			} else {
				// A null value is stored as the string "null", which translateModulabbildID treats
				// as making any ID that contains this placeholder untranslatable, so those
				// components keep their state.
				visibilityOptions.put(option, "null");
			}
		}

		// Unlike refreshVisibility, this replay runs synchronously on the calling thread.
		if(change) {
			Map<MabInterface, String> map;

			synchronized (modulAbbildIds) {
				map = new HashMap<>(modulAbbildIds);
			}

			for(Entry<MabInterface, String> entry : map.entrySet()) {
				entry.getKey().setEMPSModulAbbildId(entry.getValue(), new ModulabbildArgs[0]);
			}
		}
	}

	/**
	 * Hier wird <key=MabInterface-Objekt, value=ModulAbbildID> gespeichert
	 */
	private final Map<MabInterface, String> modulAbbildIds = Collections.synchronizedMap(new HashMap<MabInterface, String>());

	@Override
	public String translateModul(String modulToken) {return target.translateModul(modulToken);}

	/**
	 * Wandelt nur die Großbuchstaben A-Z in Kleinbuchstaben um
	 */
	private String myLowerCase(String source) {
		// Example: 'P' (80) plus 32 gives 'p' (112). Characters outside A-Z, such as umlauts, stay
		// unchanged, and the result does not depend on the default locale. The builder and the
		// char array have the same length, so their indexes match.
		StringBuilder builder = new StringBuilder(source);
		char[] chars = new char[source.length()];

		source.getChars(0, source.length(), chars, 0);

		for (int i=0; i<chars.length; i++) {
			char charAt = chars[i];

			if (charAt >= 'A' && charAt <= 'Z') {
				builder.setCharAt(i, (char)(charAt+32));
			}
		}

		return builder.toString();
	}

	/**
	 * Die key-Values für Platzhalter in den ModulAbbildIDs
	 */
	private final Map<String, String> visibilityOptions = new HashMap<String, String>();

	//Ersetzt alle Vorkommen von key durch replacement
	private String myReplace(String source, String key, String replacement) {
		// Each occurrence is deleted and the replacement is inserted at the same position. The
		// search then continues from that position, not after the inserted text. Example: source
		// "a.$x.b", key "$x" and replacement "kal" give "a.kal.b".
		int index = 0;
		StringBuilder target = new StringBuilder(source);
		int keyLength = key.length();

		while(true) {
			index = target.indexOf(key, index);

			if(index < 0 || index >= target.length()) {
				return target.toString();
			}

			target.delete(index, index + keyLength);
			target.insert(index, replacement);
		}
	}

	/**
	 * Ersetzt in der kleingeschriebenen ModulAbbildID alle Platzhalter durch ihre gesetzten Werte.
	 * Kommt ein Platzhalter vor, dessen Wert "null" ist, wird null geliefert.
	 */
	@Override
	public String translateModulabbildID(String modulAbbildID) {
		// Works in passes, each on a fresh snapshot of the options. A pass replaces every
		// placeholder that has a real value, and it returns null as soon as the ID contains a
		// placeholder whose value is "null". Another pass runs whenever a key was found, so
		// placeholders brought in by substituted values get resolved too. Placeholders are tried
		// in HashMap order, which is not fixed. Example: with "$x"="kal", "Tab.$X.a_edit" becomes
		// "tab.kal.a_edit" in the first pass; the second pass finds nothing and returns it. A null
		// input comes back as null.
		Object theContext = null;

		if(modulAbbildID != null) {
			modulAbbildID = myLowerCase(modulAbbildID);
			boolean cont = true;

			while(cont) {
				cont = false;

				Map<String, String> visibilityOptionsCopy;

				synchronized (visibilityOptions) {
					visibilityOptionsCopy = new HashMap<>(visibilityOptions);
				}

				for(Entry<String, String> placeHolder : visibilityOptionsCopy.entrySet()) {
					if(placeHolder.getValue() != null && !placeHolder.getValue().equals("null")) {

						if(modulAbbildID.contains(placeHolder.getKey())) {
							cont =true;
						}

						modulAbbildID = myReplace(modulAbbildID, placeHolder.getKey(), placeHolder.getValue());
					} else {
						if(modulAbbildID.contains(placeHolder.getKey())) {
							return null;
						}
					}
				}
			}
		}

		return modulAbbildID;
	}

	@Override
	public String translateModulKuerzel(String modulToken) {return target.translateModulKuerzel(modulToken);	}

	@Override
	public boolean zeitkontoAendernVerboten(DateUtil datum) {return target.zeitkontoAendernVerboten(datum);}

	@Override
	public String getSpeziellesWort(String key) {return target.getSpeziellesWort(key);	}

	@Override
	public File getGhostScript() {return target.getGhostScript();}

	@Override
	public String getLoginServer() {return target.getLoginServer();	}

	@Override
	public Integer getLoginServerPort() {return target.getLoginServerPort();}

	@Override
	public String getServerDB() {return target.getServerDB();}

	@Override
	public long getServerDBPort() {return target.getServerDBPort();	}

	@Override
	public String getLinkHilfeOfLoginPorsonOrDefault() {return target.getLinkHilfeOfLoginPorsonOrDefault();	}
}
