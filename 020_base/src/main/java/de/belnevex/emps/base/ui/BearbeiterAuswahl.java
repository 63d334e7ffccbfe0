/*
 * Decides which Person acts as the editor for a module. It reads the module properties stored
 * under this class's simple name. A stored numeric id that resolves to a Person is either returned
 * directly or offered as the preselection in a Dialog, depending on the display flag. In every
 * other case the Dialog opens preselected with the login person, and its getPerson result is
 * returned.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Properties;

public class BearbeiterAuswahl {


	static final String BEARBEITER = "bearbeiter";
	public static final String AUSWAHL_ANZEIGEN = "auswahl_anzeigen";

	public static Person getPerson(ModuleInterface moduleInterface, LauncherInterface launcher){
		Properties propertiesForModule = launcher.getPropertiesForModule(BearbeiterAuswahl.class.getSimpleName());

		// Bearbeiter für das Modul finden
		String bearbeiterStringId = propertiesForModule.getProperty(BEARBEITER);
		// A non-numeric id is caught and ignored, and an id that resolves to something other than
		// a Person falls through as well; both end in the login-person dialog.
		if(bearbeiterStringId != null && !bearbeiterStringId.isEmpty()){
			try {
				long bearbeiterId = Long.parseLong(bearbeiterStringId);
				PersistentEMPSObject persistentEMPSObject = launcher.getDataserver().getObject(bearbeiterId);
				if(persistentEMPSObject instanceof Person){
					Person bearbeiter = (Person)persistentEMPSObject;

					// Wenn "AuswahlAnzeigen" auf True oder gar nicht gesetzt ist, immer anzeigen.
					String auswahlAnzeigenString = propertiesForModule.getProperty(AUSWAHL_ANZEIGEN);
					if(auswahlAnzeigenString == null || auswahlAnzeigenString.isEmpty()){

						Dialog dialog = new Dialog(moduleInterface, launcher, bearbeiter, propertiesForModule);
						return dialog.getPerson();
					}
					else{

						// Only "true", ignoring case, shows the dialog, so a value like "yes" or
						// "1" returns the stored editor without asking.
						boolean auswahlAnzeigen = Boolean.parseBoolean(auswahlAnzeigenString);
						if(auswahlAnzeigen){
							Dialog dialog = new Dialog(moduleInterface, launcher, bearbeiter, propertiesForModule);
							return dialog.getPerson();
						}
						else{
							// Der gemerkte Bearbeiter wird genutzt
							return bearbeiter;
						}
					}
				}
			} catch (NumberFormatException nfe) {
			}
		}

		// Wenn kein Bearbeiter gespeichert für das Modul ist, dann die Auswahl zeigen und vorbelegen mit loginPerson
		Dialog dialog = new Dialog(moduleInterface, launcher, (Person)launcher.getLoginPerson(),propertiesForModule);
		return dialog.getPerson();

	}

}
