/*
 * Loads and stores the fuzzy-search settings for each EinstellungsSet, either system-wide in
 * dataserver Konfiguration entries or per user in the launcher's module properties.
 * getEinstellungen takes the system path when the caller asks for it, when the set allows only
 * system settings, or when the server flag read by getServerkonfigurationSystemeinstellung is set;
 * otherwise it reads the user properties. Both stores hold an index: -1 means a custom setting
 * kept as text, and any other value is looked up among the predefined settings, falling back to
 * the balanced one. setEinstellungen writes the same keys.
 */
package de.belnevex.emps.base.ui.dublettencheck;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungenBenutzerdefiniert;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungenVordefiniert;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungenVordefiniertAusgeglichen;

import java.util.Properties;

public class UnscharfeSucheEinstellungenLoader {

	/**
	 * Each constant fixes whether only system-wide settings are allowed; DUBLETTENTEST is
	 * system-only, so both getEinstellungen and setEinstellungen ignore the user path for it. Its
	 * toString(), the constant name such as "SUCHE", is part of every storage key.
	 */
	public static enum EinstellungsSet {
		SUCHE(new TranslatableString("Suche"), false), DUBLETTENTEST(new TranslatableString("Dublettentest"), true);

		private final boolean nurSystemeinstellung;
		private String name;

		private EinstellungsSet(TranslatableString name, boolean nurSystemeinstellung) {
			this.nurSystemeinstellung = nurSystemeinstellung;
			// The translated name is resolved once, when the enum is initialised, and getName
			// always returns that fixed string.
			this.name = name.getString();
		}

		public boolean isNurSystemeinstellungMoeglich() {
			return nurSystemeinstellung;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Shared by both stores: it names the launcher properties module and prefixes the server
	 * configuration keys, e.g. "UnscharfeSuche_SUCHE".
	 */
	private static String MODULEPROPERTYKEY = "UnscharfeSuche";
	private static String PROPERTYEXT_INDEX = "index";
	private static String KONFEXT_SYSTEMEINSTELLUNG = "systemeinstellung";

	private final LauncherInterface launcher;
	private final DataServer dataserver;

	public UnscharfeSucheEinstellungenLoader(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
	}

	/**
	 * Wird nur Systemeinstellung gestattet, wird immer eine Systemeinstellung geliefert
	 */
	public UnscharfeSucheEinstellungen getEinstellungen(EinstellungsSet einstellungsSet, boolean systemeinstellungen) {
		// The server flag is read first because it can force the system path and is also handed to
		// every settings object built on that path.
		boolean serverkonfigurationSystemeinstellung = getServerkonfigurationSystemeinstellung(einstellungsSet);

		if (systemeinstellungen || einstellungsSet.isNurSystemeinstellungMoeglich() || serverkonfigurationSystemeinstellung) {
			// Key e.g. "UnscharfeSuche_DUBLETTENTEST", with the index of the balanced predefined
			// setting passed as default value.
			Konfiguration konfiguration = dataserver.getKonfig(MODULEPROPERTYKEY + "_" + einstellungsSet.toString(), new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true).getIndex());
			// A null number falls back to the same balanced index, so a cleared entry (see
			// setEinstellungen with null) yields the balanced setting.
			int index = konfiguration.getZahl() == null ? new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true).getIndex() : konfiguration.getZahl().intValue();

			// Index -1 marks a custom setting whose definition is read from the configuration
			// text.
			if (index == -1) {
				String einstellungenText = konfiguration.getText();
				return new UnscharfeSucheEinstellungenBenutzerdefiniert(einstellungenText, serverkonfigurationSystemeinstellung);
			} else {
				UnscharfeSucheEinstellungenVordefiniert einstellung = UnscharfeSucheEinstellungenVordefiniert.getEinstellungByIndex(index, serverkonfigurationSystemeinstellung);
				// An index unknown to the predefined settings falls back to the balanced one
				// instead of returning null.
				if (einstellung == null) {
					return new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(serverkonfigurationSystemeinstellung);
				} else {
					return einstellung;
				}
			}
		} else {
			// User path: the key is e.g. "SUCHE_index", and an absent key yields the balanced
			// index as a string. A non-numeric stored value makes Integer.parseInt throw
			// NumberFormatException.
			Properties properties = launcher.getPropertiesForModule(MODULEPROPERTYKEY);
			String property = properties.getProperty(einstellungsSet.toString() + "_" + PROPERTYEXT_INDEX, new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(false).getIndex() + "");
			Integer index = Integer.parseInt(property);
			UnscharfeSucheEinstellungenVordefiniert einstellung = UnscharfeSucheEinstellungenVordefiniert.getEinstellungByIndex(index, false);
			if (einstellung == null) {
				return new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(false);
			} else {
				return einstellung;
			}
		}
	}

	public void setEinstellungen(EinstellungsSet einstellungsSet, UnscharfeSucheEinstellungen einstellungen, boolean systemeinstellungen) {

		// User writes are dropped silently exactly when getEinstellungen would not read the
		// properties: a system-only set or a set server flag.
		if (!systemeinstellungen) {
			if (einstellungsSet.isNurSystemeinstellungMoeglich()) {
				return;
			} else {
				if (getServerkonfigurationSystemeinstellung(einstellungsSet)) {
					return;
				}

				Properties properties = launcher.getPropertiesForModule(MODULEPROPERTYKEY);
				// Removing the key makes the next read fall back to the balanced setting. Only
				// predefined settings are written here; a custom setting leaves the properties
				// unchanged.
				if (einstellungen == null) {
					properties.remove(einstellungsSet.toString() + "_" + PROPERTYEXT_INDEX);
				}
				if (einstellungen instanceof UnscharfeSucheEinstellungenVordefiniert) {
					properties.setProperty(einstellungsSet.toString() + "_" + PROPERTYEXT_INDEX, einstellungen.getIndex() + "");
				}
			}
		} else {
			Konfiguration konfiguration = dataserver.getKonfig(MODULEPROPERTYKEY + "_" + einstellungsSet.toString(), new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true).getIndex());

			// A null number makes getEinstellungen fall back to the balanced index.
			if (einstellungen == null) {
				konfiguration.setZahl(null);
			} else if (einstellungen instanceof UnscharfeSucheEinstellungenVordefiniert) {
				konfiguration.getText();
				konfiguration.setZahl(new Long(einstellungen.getIndex()));

				konfiguration.getText();
			} else if (einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert) {
				UnscharfeSucheEinstellungenBenutzerdefiniert benutzerdefiniert = (UnscharfeSucheEinstellungenBenutzerdefiniert) einstellungen;

				konfiguration.setZahl(new Long(einstellungen.getIndex()));
				// The text is overwritten only when the custom definition is loaded; otherwise the
				// previously stored text is kept.
				if (benutzerdefiniert.isLoaded()) {
					konfiguration.setText(benutzerdefiniert.toString());
				}
			}
		}
	}

	/**
	 * Key e.g. "UnscharfeSuche_SUCHE_systemeinstellung", with true as default value; the setter
	 * below writes the same key.
	 */
	public boolean getServerkonfigurationSystemeinstellung(EinstellungsSet einstellungsSet) {
		return dataserver.getKonfig(MODULEPROPERTYKEY + "_" + einstellungsSet.toString() + "_" + KONFEXT_SYSTEMEINSTELLUNG, true).getBool();
	}

	public void setServerkonfigurationSystemeinstellung(EinstellungsSet einstellungsSet, boolean systemeinstellung) {
		dataserver.getKonfig(MODULEPROPERTYKEY + "_" + einstellungsSet.toString() + "_" + KONFEXT_SYSTEMEINSTELLUNG, true).setBool(systemeinstellung);
	}
}
