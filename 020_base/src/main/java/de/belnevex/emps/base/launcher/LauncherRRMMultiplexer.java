/*
 * Wraps another launcher and passes almost every call on to it, but handles rights-based
 * visibility of UI components itself. Components register through handleVisibility with an ID that
 * may contain placeholders. The ID is lowercased and its placeholders are replaced from the
 * options set through setVisibilityOption. The result, together with the current user selection,
 * goes to the wrapped launcher's rights check, which decides the component's read/write state.
 * Registered components and their raw IDs are kept, so a change of an option or of the selected
 * object gives every component its ID again. Both maps are guarded by synchronizing on them and
 * are copied before iteration.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.Color;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

public class LauncherRRMMultiplexer implements LauncherInterface {

	/**
	 * The wrapped launcher. Every method that does not deal with visibility, selection or ID
	 * translation passes straight to it.
	 */
	private final LauncherInterface target;

	public LauncherRRMMultiplexer(LauncherInterface target) {
		this.target = target;
	}

	@Override
	public void addPauseAction(Runnable pauseAction) {
		target.addPauseAction(pauseAction);
	}

	@Override
	public void addResumeAction(Runnable resumeAction) {
		target.addResumeAction(resumeAction);

	}



	@Override
	public void close(ModuleInterface clazz) {
		target.close(clazz);
	}

	@Override
	public JMenu createWindowMenu() {
		return target.createWindowMenu();
	}

	@Override
	public String getAppliPath() {
		return target.getAppliPath();
	}

	@Override
	public Color getColorForStatus(APStatus status) {
		return target.getColorForStatus(status);
	}



	@Override
	public Colors getColors() {
		return target.getColors();
	}

	@Override
	public String getConfigOrdnerPfad() {
		return target.getConfigOrdnerPfad();
	}

	@Override
	public DataServer getDataserver() {
		return target.getDataserver();
	}

	@Override
	public boolean getDeveloperMode() {
		return target.getDeveloperMode();
	}

	@Override
	public Integer getDokumentServerPort() {
		return target.getDokumentServerPort();
	}

	@Override
	public JxModulIcon getEmptyModulIcon(int farbtyp) {
		return target.getEmptyModulIcon(farbtyp);
	}



	@Override
	public int getFarbtypDesModuls(String modulToken) {
		return target.getFarbtypDesModuls(modulToken);
	}

	@Override
	public JFrame getFrame() {
		return target.getFrame();
	}

	@Override
	public MeisGraphic getGraphic() {
		return target.getGraphic();
	}

	@Override
	public Help getHelp() {
		return target.getHelp();
	}

	@Override
	public JxModulIcon getIconsForModul(String modulKuerzel) {
		return target.getIconsForModul(modulKuerzel);
	}



	@Override
	public List<ModuleInterface> getLaunchedModules() {
		return target.getLaunchedModules();
	}

	@Override
	public String getLoggedOnUserString() {
		return target.getLoggedOnUserString();
	}

	@Override
	public IPerson getLoginPerson() {
		return target.getLoginPerson();
	}


	@Override
	public Set<PersistentEMPSObject> getLogonRollen() {
		return target.getLogonRollen();
	}

	@Override
	public List<String> getModule() {
		return target.getModule();
	}

	@Override
	public boolean isModuleActive(String moduleInterfaceConstant) {
		return target.isModuleActive(moduleInterfaceConstant);
	}

	@Override
	public String getModulTitleString(String modulToken, String translatedModulName, PersistentEMPSObject contextObject,
			String contextString, boolean isNaviCockpit) {
		return target.getModulTitleString(modulToken, translatedModulName, contextObject, contextString, isNaviCockpit);
	}

	@Override
	public JButton getNetworkTracerButton(ModuleInterface modInterface) {
		return target.getNetworkTracerButton(modInterface);
	}

	@Override
	public ClientProjektCache getProjektCache() {
		return target.getProjektCache();
	}

	@Override
	public Properties getPropertiesForModule(String key) {
		return target.getPropertiesForModule(key);
	}

	@Override
	public IPerson getRechteUser() {
		return target.getRechteUser();
	}

	@Override
	public ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context) {
		return target.getRechtForOberflaechenElement(modulAbbildID, args, context);
	}

	@Override
	public String getServerName() {
		return target.getServerName();
	}

	@Override
	public JLabel getStatusLabel() {
		return target.getStatusLabel();
	}

	@Override
	public Sprachen getSystemSprache() {
		return target.getSystemSprache();
	}

	@Override
	public File getTempFile(String fileName) {
		return target.getTempFile(fileName);
	}

	@Override
	public String getTempOrdnerPfad() {
		return target.getTempOrdnerPfad();
	}

	@Override
	public Translator getTranslator() {
		return target.getTranslator();
	}

	@Override
	public String getZeitkontoAendernVerbotenToolTip() {
		return target.getZeitkontoAendernVerbotenToolTip();
	}

	/**
	 * Always returns true. If the translated ID is null because it contains an unset placeholder,
	 * the component is still registered but its state is left as it was.
	 */
	@Override
	public boolean handleVisibility(final MabInterface component,final String modulAbbildID, final ModulabbildArgs... args) {

		// Starting value for the minimum over a list, so an empty selection list leaves the
		// component WRITEABLE.
		ReadWriteState state = ReadWriteState.WRITEABLE;

		synchronized (modulAbbildIds) {
			// The raw, untranslated ID is stored, so later refreshes translate it again using the
			// options current at that time. A second call for the same component replaces its
			// entry.
			modulAbbildIds.put(component, modulAbbildID);
		}

		final String moddedID = translateModulabbildID(modulAbbildID);
		if (moddedID != null) {
			Object context = userSelectedObject;
			ModulabbildArgs modulabbildArgs = null;
			if ((args != null) && (0 < args.length)) {
				// Only the first vararg is passed on; any further ones are ignored.
				modulabbildArgs = args[0];
			}

			// bei Mehrfachauswahl gilt das schwaechste Recht aller ausgewaehlten Objekte
			if (context instanceof List<?>) {
				List<?> list = (List<?>) context;

				for(Object object : list) {
					ReadWriteState nextState = getRechtForOberflaechenElement(moddedID, modulabbildArgs, object);

					// Enum compareTo follows declaration order, so a constant declared earlier
					// replaces the current state.
					if (nextState.compareTo(state) < 0) {
						state = nextState;
					}
				}
			} else {
				state = getRechtForOberflaechenElement(moddedID, modulabbildArgs, context);
			}

			// Without a dot, lastIndexOf gives -1, so the start becomes 0 and the whole ID is
			// used. For "mod.panel.a_save" the result is "a_save".
			final int lastIndexOfDot = moddedID.lastIndexOf(".") + 1;
			final String compId = moddedID.substring(lastIndexOfDot);
			// IDs whose last part starts with a_ get full write access as soon as any read access
			// exists.
			if (compId.startsWith("a_") && state.isReadable()) {
				state = ReadWriteState.WRITEABLE;
			}
			component.setReadWriteState(state);
		}
		return true;
	}

	@Override
	public boolean isInSystemAbbild(String modulID) {
		return target.isInSystemAbbild(modulID);
	}

	@Override
	public boolean isRRMAdjusting() {
		return target.isRRMAdjusting();
	}

	@Override
	public void launchModule(String key, Map<Integer, Object> para) {
		target.launchModule(key, para);
	}

	@Override
	public JxModulIcon makeModulIcon(int farbetyp, String modulToken, boolean translate) {
		return target.makeModulIcon(farbetyp, modulToken, translate);
	}

	@Override
	public void makeVisible(boolean b) {
		target.makeVisible(b);
	}

	/**
	 * Runs later on the Swing event thread, so callers may be on any thread. The copy lets the
	 * loop call each component's setter without holding the map lock.
	 */
	@Override
	public void refreshVisibility() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				final Map<MabInterface, String> map;
				synchronized (modulAbbildIds) {
					map = new HashMap<>(modulAbbildIds);
				}

				for (final Map.Entry<MabInterface, String> e : map.entrySet()) {
					e.getKey().setEMPSModulAbbildId(e.getValue(), new ModulabbildArgs[0]);
				}
			}
		});
	}

	@Override
	public void removePauseAction(Runnable pauseAction) {
		target.removePauseAction(pauseAction);
	}

	@Override
	public void removeResumeAction(Runnable resumeAction) {
		target.removeResumeAction(resumeAction);
	}

	@Override
	public void sendMail(Set<String> an, String betreff, String inhalt, Set<File> attachments) {
		target.sendMail(an, betreff, inhalt, attachments);
	}

	@Override
	public void sendMail(String an, String betreff, String inhalt, Set<File> attachments) {
		target.sendMail(an, betreff, inhalt, attachments);
	}




	@Override
	public void setDeveloperMode(boolean b) {
		target.setDeveloperMode(b);
	}

	@Override
	public void setProgressMax(ModuleInterface module, int max) {
		target.setProgressMax(module, max);
	}

	@Override
	public void setProgressValue(ModuleInterface module, int value) {
		target.setProgressValue(module, value);
	}

	@Override
	public void setRRMAdjusting(boolean rrmAdjusting) {
		target.setRRMAdjusting(rrmAdjusting);
	}

	@Override
	public void setStatusText(String text) {
		target.setStatusText(text);
	}


	/**
	 * Current selection, checked against rights in handleVisibility; a List stands for a multiple
	 * selection.
	 */
	private Object userSelectedObject = null;


	@Override
	public Object getUserSelectedObject() {
		return userSelectedObject;
	}

	@Override
	public void setUserSelectedObject(final Object userSelectedObject) {
		// Compares by reference, so a different but equal object still triggers a refresh, while
		// changing the same list in place does not.
		if (!(this.userSelectedObject == userSelectedObject)) {
			this.userSelectedObject = userSelectedObject;
			refreshVisibility();
		}
	}

	/**
	 * Option and value are lowercased with the default locale's toLowerCase, whereas IDs go
	 * through the ASCII-only myLowerCase.
	 */
	@Override
	public void setVisibilityOption(String option, String value) {
		boolean change = false;

		if (option != null) {
			option = option.toLowerCase();
		}

		if (value != null) {
			value = value.toLowerCase();
		}



		synchronized (visibilityOptions) {
			final String old = visibilityOptions.get(option);
			change = !StringUtils.equals(old, value);
			if (value != null) {
				visibilityOptions.put(option, value);
			} else {
				// A null value is stored as the string "null", which translateModulabbildID treats
				// as unset: any ID containing that option then translates to null.
				visibilityOptions.put(option, "null");
			}
		}

		if (change) {
			final Map<MabInterface, String> map;
			synchronized (modulAbbildIds) {
				map = new HashMap<>(modulAbbildIds);
			}

			// Unlike refreshVisibility, this runs straight away on the calling thread.
			for (final Map.Entry<MabInterface, String> e : map.entrySet()) {
				e.getKey().setEMPSModulAbbildId(e.getValue(), new ModulabbildArgs[0]);
			}
		}
	}


	/**
	 * Maps each registered component to its raw ID. Besides being a synchronizedMap, it is locked
	 * explicitly while it is copied.
	 */
	private final Map<MabInterface, String> modulAbbildIds = Collections.synchronizedMap(new HashMap<MabInterface, String>());

	@Override
	public String translateModul(String modulToken) {
		return target.translateModul(modulToken);
	}

	// wandelt nur die ASCII-Grossbuchstaben A-Z in Kleinbuchstaben um
	private String myLowerCase(final String source) {

		// The result has the same length as the input, and only the characters A to Z change, so
		// the outcome does not depend on the default locale.
		final StringBuilder builder = new StringBuilder(source);
			char tmp[] = new char[source.length()];
	        source.getChars(0, source.length(), tmp, 0);
	        for (int i = 0; i < tmp.length; i++) {
		        char c = tmp[i];
		        if (c >= 'A' && c <= 'Z') {
		            builder.setCharAt(i, (char)(c - 'A' + 'a'));
		        }
	        }
	        return builder.toString();
	}

	/**
	 * Maps each lowercase placeholder to its lowercase value; every access happens inside a block
	 * synchronized on this map.
	 */
	private final Map<String, String> visibilityOptions = new HashMap<>();

	/**
	 * Replaces every occurrence, scanning on after the inserted text, so a replacement that
	 * contains the key is not replaced again; an empty key still never ends.
	 */
	private String myReplace(final String source, final String key, final String replacement) {

		int index = 0;
		final StringBuilder target = new StringBuilder(source);

		final int keyLength = key.length();
		do {
			index = target.indexOf(key, index);
			if (index >= 0 && index < target.length()) {
				target.delete(index, index + keyLength);
				target.insert(index, replacement);
				// Moves past the inserted text. Replacing "ab" with "abab" in "xab" gives "xabab",
				// and the scan goes on from index 5, the end.
				index += replacement.length();
			} else {
				break;
			}
		} while(true);

		return target.toString();
	}

	/**
	 * Returns null for a null input, or when the ID contains an option whose value is null or
	 * "null". Otherwise it returns the lowercased ID with every set placeholder replaced. Example:
	 * with "$p" mapped to "proj.$t" and "$t" mapped to "x", the input "Mod.$P" becomes "mod.$p",
	 * then "mod.proj.$t", then "mod.proj.x", whatever order the map yields.
	 */
	@Override
	public String translateModulabbildID(String modulAbbildID) {
		Object theContext = null;

		if (modulAbbildID != null) {
			modulAbbildID = myLowerCase(modulAbbildID);

			boolean cont = true;

			// Repeats because a substituted value may itself contain other placeholders; values
			// that contain their own key do not trigger a repeat.
			while(cont) {
				cont = false;
				final Map<String, String> visibilityOptionsCopy;
				synchronized (visibilityOptions) {
					// Each pass works on a fresh copy, so options that another thread changes
					// between passes take effect in the next pass.
					visibilityOptionsCopy = new HashMap<>(visibilityOptions);
				}

				for(final Map.Entry<String, String> placeHolder : visibilityOptionsCopy.entrySet()) {
					if ((placeHolder.getValue() != null)
							&& !placeHolder.getValue().equals("null")) {
						if (modulAbbildID.contains(placeHolder.getKey())
								&& !placeHolder.getValue().contains(placeHolder.getKey())) {
							cont = true;
						}
						modulAbbildID = myReplace(modulAbbildID, placeHolder.getKey(), placeHolder.getValue());
					} else {
						// An unset option stops translation at once, even when other placeholders
						// are still in the ID.
						if (modulAbbildID.contains(placeHolder.getKey())) {
							return null;
						}
					}
				}
			}
		}

		return modulAbbildID;
	}

	@Override
	public String translateModulKuerzel(String modulToken) {
		return target.translateModulKuerzel(modulToken);
	}

	@Override
	public boolean zeitkontoAendernVerboten(DateUtil datum) {
		return target.zeitkontoAendernVerboten(datum);
	}

	@Override
	public String getSpeziellesWort(String key) {
		return target.getSpeziellesWort(key);
	}

	@Override
	public File getGhostScript() {
		return target.getGhostScript();
	}

	@Override
	public String getLoginServer() {
		return target.getLoginServer();
	}

	@Override
	public Integer getLoginServerPort() {
		return target.getLoginServerPort();
	}

	@Override
	public String getServerDB() {
		return target.getServerDB();
	}

	@Override
	public long getServerDBPort() {
		return target.getServerDBPort();
	}

	@Override
	public String getLinkHilfeOfLoginPorsonOrDefault() {
		return target.getLinkHilfeOfLoginPorsonOrDefault();
	}



}
