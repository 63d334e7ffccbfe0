/*
 * Builds a creation form for a category and collects the values the user enters. setObject finds
 * the category, either the object itself or the category of a tree element. It keeps only the
 * attributes that are visible in the creation dialog. For each one it lays out a component,
 * replacing multi-language and system-language fields with a plain MleTextfield or
 * MleBeschreibungsPanel. Each placed component is recorded in componentList, which
 * getAttributeValueMap then reads, keyed by attribute.
 */
package de.belnevex.emps.mle.gui.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.BereichContainer;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.gui.form.DynamicForm;
import de.belnevex.emps.mle.gui.form.dynamicComponent.AbstractDynamicComponent;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleBeschreibungsPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleBeschreibungsPanelMultiLanguage;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleBeschreibungsPanelSystemLanguage;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfield;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldMultiLanguageKuerzel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldMultiLanguageName;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldSystemLanguageKuerzel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldSystemLanguageName;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * Ein DynamicForm, das in einem Dialog verwendet werden kann.
 */
public class DynamicDialogForm extends DynamicForm {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	/**
	 * Holds the components placed by setObject, in the order they were added. getAttributeValueMap
	 * reads its values from this list.
	 */
	private final List<AbstractDynamicComponent> componentList;

	/**
	 * Erzeugt eine neue {@link DynamicDialogForm} mit dem Parentwindow.
	 * 
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param bereichContainer
	 */
	public DynamicDialogForm(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, BereichContainer bereichContainer) {
		super(parentWindow, moduleInterface, launcherInterface, bereichContainer);
		this.parentWindow = parentWindow;
		this.componentList = new ArrayList<AbstractDynamicComponent>();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// The original object is kept and later bound to every component, even when only its
		// category drives the layout.
		IAbstractPersistentEMPSObject selectedObject = object;
		AbstractCategory<? extends PersistentEMPSObject> category = null;

		if (!(object instanceof AbstractCategory<?>)) {
			if (object instanceof MleTreeStructureInterface<?>) {
				MleTreeStructureInterface<?> mleTreeStructureInterface = (MleTreeStructureInterface<?>) object;
				category = mleTreeStructureInterface.getCategory();
			}

			// If the object is neither a category nor a tree element, or its category is null, the
			// method returns and the form is left unchanged.
			if (!(category instanceof AbstractCategory<?>)) {
				return;
			}
		}
		else {
			category = (AbstractCategory<? extends PersistentEMPSObject>) object;
		}

		setLayout(null);
		setBorder(BorderFactory.createTitledBorder(category.getName()));

		// Copies the category's list so that removing hidden attributes does not change the
		// category's own data.
		List<String> attributeList = new ArrayList<String>();
		if (category.getAttributeList() != null) {
			attributeList.addAll(category.getAttributeList());
		}

		// Iterates over a second copy so that attributeList can be changed inside the loop.
		for (String attribute : new ArrayList<String>(attributeList)) {
			if (!category.isAttributVisibleAtCreationDialog(attribute)) {
				attributeList.remove(attribute);
			}
		}

		if (category.getDynamicFormLayoutManager() != null) {
			setLayout(category.getDynamicFormLayoutManager());
		}
		else {
			setLayout(getDefaultLayoutManager(category));
		}

		// Row index for the default layout. It goes up by 2 for each placed component, so three
		// attributes land at "0,0", "0,2" and "0,4".
		int index = 0;
		for (String attribute : attributeList) {
			AbstractDynamicComponent component = category.getAttributeComponent(attribute, getParentWindow(),
					super.getModuleInterface());
			if (component != null) {
				// Language-specific name, Kuerzel and description components are swapped for
				// single-field versions built from the category and the attribute. Any other
				// component type is used as returned.
				if (component instanceof MleTextfieldMultiLanguageName) {
					component = new MleTextfield(super.getLauncherInterface(), super.getLauncherInterface()
							.getTranslator(), super.getLauncherInterface().getGraphic(), category, attribute);
				}
				else if (component instanceof MleTextfieldMultiLanguageKuerzel) {
					component = new MleTextfield(super.getLauncherInterface(), super.getLauncherInterface()
							.getTranslator(), super.getLauncherInterface().getGraphic(), category, attribute);
				}
				else if (component instanceof MleBeschreibungsPanelMultiLanguage) {
					component = new MleBeschreibungsPanel(parentWindow, super.getModuleInterface(),
							super.getLauncherInterface(), category, attribute);
				}
				else if (component instanceof MleTextfieldSystemLanguageName) {
					component = new MleTextfield(super.getLauncherInterface(), super.getLauncherInterface()
							.getTranslator(), super.getLauncherInterface().getGraphic(), category, attribute);
				}
				else if (component instanceof MleTextfieldSystemLanguageKuerzel) {
					component = new MleTextfield(super.getLauncherInterface(), super.getLauncherInterface()
							.getTranslator(), super.getLauncherInterface().getGraphic(), category, attribute);
				}
				else if (component instanceof MleBeschreibungsPanelSystemLanguage) {
					component = new MleBeschreibungsPanel(parentWindow, super.getModuleInterface(),
							super.getLauncherInterface(), category, attribute);
				}

				if (category.getDynamicFormLayoutManager() != null) {
					// A category with its own layout manager supplies the constraints for each
					// attribute. The row index is then left unchanged.
					add(component, category.getDynamicFormLayoutConstraintsForAttribute(attribute));
				}
				else {
					add(component, "0," + index);
					index = index + 2;
				}

				componentList.add(component);

				// Binding happens after the component has been added and recorded.
				// setDefaultValueIfPossible runs last, after fillList has filled in any choices.
				component.setObject(selectedObject);
				component.checkPflichtfeld();
				component.fillList();
				component.setDefaultValueIfPossible();
			}
		}
	}

	/**
	 * Gibt alle vom Benutzer in der Maske eingegebenen Werte zurück.
	 * 
	 * @return
	 */
	public Map<String, Object> getAttributeValueMap() {
		// Keys are attribute names. If two components share an attribute, the later one in
		// componentList wins, and null values are kept.
		Map<String, Object> map = new HashMap<String, Object>();

		for (AbstractDynamicComponent component : componentList) {
			map.put(component.getAttribute(), component.getValue());
		}

		return map;
	}
}
