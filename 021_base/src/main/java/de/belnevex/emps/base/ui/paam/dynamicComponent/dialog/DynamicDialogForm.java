/*
 * Builds the creation form for a category from the attributes it marks as visible in the creation
 * dialog. setObject gets the dynamic component for each attribute from the category.
 * Multi-language and system-language text fields and description panels are swapped for plain
 * DynamicTextfield or DynamicBeschreibungsPanel instances. Each component is laid out with the
 * category's own layout manager or the default one, and is remembered in order.
 * getAttributeValueMap later reads every remembered component to produce the values that
 * DefaultCreationDialog passes to the category.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.AbstractDynamicComponent;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanelMultiLanguage;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanelSystemLanguage;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfield;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldMultiLanguageKuerzel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldMultiLanguageName;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldSystemLanguageKuerzel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldSystemLanguageName;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public class DynamicDialogForm extends DynamicForm {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	/**
	 * Holds the components in the order they were added. This is the only source for
	 * getAttributeValueMap.
	 */
	private final List<AbstractDynamicComponent> componentList;

	public DynamicDialogForm(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface, AbstractCategory<? extends PersistentEMPSObject> category) {
		super(parentWindow, launcherInterface, moduleInterface, category);
		this.parentWindow = parentWindow;
		this.componentList = new ArrayList<>();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof AbstractCategory)) {
			return;
		}

		setLayout(null);
		setBorder(BorderFactory.createTitledBorder(super.getCategory().getName()));

		/*
		 * determine attributes to fill the form with // remove not visible attributes
		 */
		List<String> attributeList = new ArrayList<>();
		if (super.getCategory().getAttributeList() != null) {
			attributeList.addAll(super.getCategory().getAttributeList());
		}
		// The loop walks a second copy, so that removing from attributeList does not disturb the
		// iteration. If an invisible attribute appears twice, each of its passes removes one
		// occurrence, so none are left.
		for (String attribute : new ArrayList<>(attributeList)) {
			if (!super.getCategory().isAttributVisibleAtCreationDialog(attribute)) {
				attributeList.remove(attribute);
			}
		}

		/*
		 * select a layout
		 */
		if (super.getCategory().getDynamicFormLayoutManager() != null) {
			setLayout(super.getCategory().getDynamicFormLayoutManager());
		} else {
			setLayout(getDefaultLayoutManager(super.getCategory()));
		}

		/*
		 * multilingual components are replaced by simple single-value components in the creation dialog
		 */
		int index = 0;
		for (String attribute : attributeList) {
			// The original component is still created first, and the instanceof checks below may
			// then throw it away.
			AbstractDynamicComponent component = super.getCategory().getAttributeComponent(attribute, parentWindow, super.getModuleInterface());

			if (component != null) {
				// The two MultiLanguage and two SystemLanguage text fields all become a plain
				// DynamicTextfield for the same attribute. The two multi-language description
				// panels become a plain DynamicBeschreibungsPanel. Every other component type is
				// kept as returned.
				if (component instanceof DynamicTextfieldMultiLanguageName) {
					component = new DynamicTextfield(super.getLauncherInterface(), super.getLauncherInterface().getTranslator(), super.getLauncherInterface().getGraphic(), super.getCategory(), attribute, super.getModuleInterface());
				} else if (component instanceof DynamicTextfieldMultiLanguageKuerzel) {
					component = new DynamicTextfield(super.getLauncherInterface(), super.getLauncherInterface().getTranslator(), super.getLauncherInterface().getGraphic(), super.getCategory(), attribute, super.getModuleInterface());
				} else if (component instanceof DynamicBeschreibungsPanelMultiLanguage) {
					component = new DynamicBeschreibungsPanel(parentWindow, super.getLauncherInterface(), super.getCategory(), attribute, super.getModuleInterface());
				} else if (component instanceof DynamicTextfieldSystemLanguageName) {
					component = new DynamicTextfield(super.getLauncherInterface(), super.getLauncherInterface().getTranslator(), super.getLauncherInterface().getGraphic(), super.getCategory(), attribute, super.getModuleInterface());
				} else if (component instanceof DynamicTextfieldSystemLanguageKuerzel) {
					component = new DynamicTextfield(super.getLauncherInterface(), super.getLauncherInterface().getTranslator(), super.getLauncherInterface().getGraphic(), super.getCategory(), attribute, super.getModuleInterface());
				} else if (component instanceof DynamicBeschreibungsPanelSystemLanguage) {
					component = new DynamicBeschreibungsPanel(parentWindow, super.getLauncherInterface(), super.getCategory(), attribute, super.getModuleInterface());
				}

				/*
				 * ADD component with constraint
				 */
				if (super.getCategory().getDynamicFormLayoutManager() != null) {
					add(component, super.getCategory().getDynamicFormLayoutConstraintsForAttribute(attribute));
				} else {
					// The default layout puts components in column 0 on even rows only. For three
					// components the constraints are "0,0", "0,2" and "0,4".
					add(component, "0," + index);
					index = index + 2;
				}

				componentList.add(component);

				// These three run on each added component in this order, after it has been placed
				// in the form.
				component.checkPflichtfeld();
				component.fillList();
				component.setDefaultValueIfPossible();
			}
		}
	}

	/**
	 * Each remembered component contributes its attribute and current value, and null values are
	 * kept. If two components share an attribute, the later one in componentList wins. Attributes
	 * that were hidden, or whose component was null, are absent from the map.
	 */
	public Map<String, Object> getAttributeValueMap() {
		Map<String, Object> map = new HashMap<>();
		for (AbstractDynamicComponent component : componentList) {
			map.put(component.getAttribute(), component.getValue());
		}
		return map;
	}
}
