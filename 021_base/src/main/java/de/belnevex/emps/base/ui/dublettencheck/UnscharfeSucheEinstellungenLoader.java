/*
 * Loads and stores fuzzy-search settings per EinstellungsSet, either as server configuration
 * through the DataServer or as the launcher's per-module Properties. Server configuration is used
 * when the caller asks for system settings, when the set allows only system settings, or when the
 * server flag for that set is true. Stored index -1 stands for user-defined settings kept as text
 * in the same configuration entry. Any other index maps to a predefined setting, and an index
 * without a match falls back to the Ausgeglichen preset.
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
	 * Each constant carries a display name and whether it can only use system settings.
	 * DUBLETTENTEST is system-only, so reads always go to the server configuration and local
	 * writes for it are dropped.
	 */
	public static enum EinstellungsSet {
		SUCHE(new TranslatableString("Suche"), false),
		DUBLETTENTEST(new TranslatableString("Dublettentest"), true);

		private String name;
		private final boolean nurSystemeinstellung;
		private EinstellungsSet(TranslatableString name, boolean nurSystemeinstellung) {
			this.nurSystemeinstellung = nurSystemeinstellung;
			// Stored as a plain String, so the translated text is fixed when the enum is
			// initialised.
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
	 * Serves both as the launcher module name and as the prefix of server configuration keys. Enum
	 * toString is not overridden, so a key reads for example "UnscharfeSuche_SUCHE".
	 */
	private static String MODULEPROPERTYKEY = "UnscharfeSuche";
	private static String PROPERTYEXT_INDEX = "index";
	private static String KONFEXT_SYSTEMEINSTELLUNG = "systemeinstellung";

	private final LauncherInterface launcher;
	private final DataServer dataserver;

	public UnscharfeSucheEinstellungenLoader(LauncherInterface launcher) {
		super();
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
	}

	public UnscharfeSucheEinstellungen getEinstellungen(EinstellungsSet einstellungsSet, boolean systemeinstellungen) {
		// Read before the branch even when system settings are requested, because the flag is
		// passed on to every settings object built from the server configuration.
		boolean serverkonfigurationSystemeinstellung = this.getServerkonfigurationSystemeinstellung(einstellungsSet);
		if(systemeinstellungen || einstellungsSet.isNurSystemeinstellungMoeglich() || serverkonfigurationSystemeinstellung) {
			Konfiguration konfiguration = dataserver.getKonfig(MODULEPROPERTYKEY + "_" + einstellungsSet.toString(), new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true).getIndex());
			// A missing number falls back to the Ausgeglichen preset's index, matching the default
			// given to getKonfig.
			int index = konfiguration.getZahl() == null ? new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true).getIndex() : konfiguration.getZahl().intValue();
			// -1 marks user-defined settings; their content is the text that setEinstellungen
			// writes from benutzerdefiniert.toString().
			if(index == -1) {
				String einstellungenText = konfiguration.getText();
				return new UnscharfeSucheEinstellungenBenutzerdefiniert(einstellungenText, serverkonfigurationSystemeinstellung);
			} else {
				UnscharfeSucheEinstellungenVordefiniert einstellung = UnscharfeSucheEinstellungenVordefiniert.getEinstellungByIndex(index, serverkonfigurationSystemeinstellung);
				if(einstellung == null) {
					return new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(serverkonfigurationSystemeinstellung);
				} else {
					return einstellung;
				}
			}
		} else {
			// Local path, keyed for example "SUCHE_index". Only predefined settings are written
			// here, so this branch never builds user-defined settings. Integer.parseInt throws
			// NumberFormatException if the stored text is not a number.
			Properties properties = launcher.getPropertiesForModule(MODULEPROPERTYKEY);
			String property = properties.getProperty(einstellungsSet.toString() + "_" + PROPERTYEXT_INDEX, "" + new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(false).getIndex());
			Integer index = Integer.parseInt(property);
			UnscharfeSucheEinstellungenVordefiniert einstellung = UnscharfeSucheEinstellungenVordefiniert.getEinstellungByIndex(index, false);
			if(einstellung == null) {
				return new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(false);
			} else {
				return einstellung;
			}
		}
	}

	public void setEinstellungen(EinstellungsSet einstellungsSet, UnscharfeSucheEinstellungen einstellungen, boolean systemeinstellungen) {
		// With system settings, null clears the stored number, so the next read falls back to the
		// Ausgeglichen preset.
		if(systemeinstellungen) {
			Konfiguration konfiguration = dataserver.getKonfig(MODULEPROPERTYKEY + "_" + einstellungsSet.toString(), new UnscharfeSucheEinstellungenVordefiniertAusgeglichen(true).getIndex());
			if(einstellungen == null) {
				konfiguration.setZahl(null);
			} else {
				if(einstellungen instanceof UnscharfeSucheEinstellungenVordefiniert) {
					String text = konfiguration.getText();
					konfiguration.setZahl(new Long(einstellungen.getIndex()));
					text = konfiguration.getText();
				} else if(einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert) {
					UnscharfeSucheEinstellungenBenutzerdefiniert benutzerdefiniert  = (UnscharfeSucheEinstellungenBenutzerdefiniert) einstellungen;
					konfiguration.setZahl(new Long(einstellungen.getIndex()));
					// The text is only overwritten when the settings are loaded; otherwise the
					// previously stored text stays.
					if(benutzerdefiniert.isLoaded()) {
						konfiguration.setText(benutzerdefiniert.toString());
					}
				}
			}
		} else {
			// Local writes are skipped in exactly the cases where getEinstellungen would read the
			// server configuration instead, so a stored property could never be seen.
			if(einstellungsSet.isNurSystemeinstellungMoeglich()) {
				return;
			}
			boolean systemeinstellung = this.getServerkonfigurationSystemeinstellung(einstellungsSet);
			if(systemeinstellung) {
				return;
			}

			Properties properties = launcher.getPropertiesForModule(MODULEPROPERTYKEY);
			// A null setting removes the key, so the next read uses the Ausgeglichen default.
			// User-defined settings are not stored locally at all.
			if(einstellungen == null) {
				properties.remove(einstellungsSet.toString() + "_" + PROPERTYEXT_INDEX);
			}
			if(einstellungen instanceof UnscharfeSucheEinstellungenVordefiniert) {
				properties.setProperty(einstellungsSet.toString() + "_" + PROPERTYEXT_INDEX, "" + einstellungen.getIndex());
			}
		}
	}

	/**
	 * Flag key is for example "UnscharfeSuche_DUBLETTENTEST_systemeinstellung", with true passed
	 * as its default.
	 */
	public boolean getServerkonfigurationSystemeinstellung(EinstellungsSet einstellungsSet) {
		return dataserver.getKonfig(UnscharfeSucheEinstellungenLoader.MODULEPROPERTYKEY + "_" + einstellungsSet.toString() + "_" + UnscharfeSucheEinstellungenLoader.KONFEXT_SYSTEMEINSTELLUNG, true).getBool();
	}

	public void setServerkonfigurationSystemeinstellung(EinstellungsSet einstellungsSet, boolean systemeinstellung) {
		dataserver.getKonfig(UnscharfeSucheEinstellungenLoader.MODULEPROPERTYKEY + "_" + einstellungsSet.toString() + "_" + UnscharfeSucheEinstellungenLoader.KONFEXT_SYSTEMEINSTELLUNG, true).setBool(systemeinstellung);
	}

}
