package de.belnevex.emps.mle.data;

import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mle.gui.dialog.DefaultCreationDialog;

import java.awt.Window;
import java.util.Map;

/**
 * A category or tree element under which new objects of type T can be created in MLE, from the
 * attribute values entered in its creation dialog.
 */
public interface MleCreationInterface<T> {

	boolean isCreationInterfaceImplemented();

	boolean isCreationActionVisible(Object selectedNavigationObject);

	DefaultCreationDialog getCreationDialog(Window window, ModuleInterface moduleInterface);

	/**
	 * DefaultCreationDialog calls this with the same map just before createObject; on false it
	 * shows getNotCreationAllowedReason instead and creates nothing.
	 */
	boolean isCreationAllowed(Map<String, Object> attributeValueMap);

	String getNotCreationAllowedReason(Map<String, Object> attributeValueMap);

	T createObject(Map<String, Object> attributeValueMap);

	boolean isAttributVisibleAtCreationDialog(String attribute);

	Object getAttributeDefaultValue(String attribute);
}
