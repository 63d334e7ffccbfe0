package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.AbstractObjectAuswahlPanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;

/**
 * Creates the panel in which the objects of a reference parameter type are chosen. The panels show
 * PAAM elements with the icons of DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE, which the first PAAM
 * controller sets.
 */
public class ObjectAuswahlPanelFactory {

	/**
	 * Read each time a panel is created; a panel made before it is set receives null.
	 */
	public static DefaultPaamBaumelementInfoInterface DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE;

	private static ObjectAuswahlPanelFactory instance;

	private ObjectAuswahlPanelFactory() {
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ObjectAuswahlPanelFactory getInstance() {
		if (instance == null) {
			instance = new ObjectAuswahlPanelFactory();
		}
		return instance;
	}

	/**
	 * The panel for the type, or null for a type that has none.
	 */
	public AbstractObjectAuswahlPanel getObjectAuswahlPanelByReferenzParameterType(ReferenzFormelparameterTypeInterface type,
			Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// Types match by identifier, not by identity, so any type object with one of these
		// identifiers gets the panel.
		String identifier = type.getIdentifier();
		if (ReferenzFormelparameterTypes.PLM_ELEMENT.getIdentifier().equals(identifier)) {
			return new PlmElement(parentWindow, moduleInterface, launcherInterface, DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE);
		} else if (ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG.getIdentifier().equals(identifier)) {
			return new ParameterAutoProjektierung(parentWindow, moduleInterface, launcherInterface, DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE);
		} else if (ReferenzFormelparameterTypes.AUSWAHLLISTEN_FUER_PARAMETER.getIdentifier().equals(identifier)) {
			return new AuswahllistenFuerParameter(parentWindow, moduleInterface, launcherInterface, DEFAULT_PAAM_BAUMELEMENT_INFO_INTERFACE);
		}
		// Callers have to handle null for every other identifier.
		return null;
	}
}
