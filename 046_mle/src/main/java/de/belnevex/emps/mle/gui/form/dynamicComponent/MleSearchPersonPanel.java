/*
 * Form component that shows and edits one person-valued attribute of a category through a
 * SearchPersonPanel. update loads the person stored under the attribute, applies the editable
 * state and refreshes the mandatory marking. getValue returns the panel's current person.
 * setDefaultValueIfPossible fills in the category's default when that default is a person.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

/**
 * Binds a person attribute of a category to a search panel over all persons.
 */
public class MleSearchPersonPanel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private SearchPersonPanel searchPersonPanel;

	public MleSearchPersonPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(getSearchPersonPanel(), BorderLayout.CENTER);
	}

	/**
	 * Creates the search panel on first use; the constructor's call ensures it exists before
	 * update or getValue run.
	 */
	private SearchPersonPanel getSearchPersonPanel() {
		if (searchPersonPanel == null) {
			searchPersonPanel = new SearchPersonPanel(parentWindow, moduleInterface, launcherInterface);
		}
		return searchPersonPanel;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// The panel is cleared first, so a previously shown object's person does not remain when
		// the new object has none or holds a non-Person value.
		getSearchPersonPanel().setObject(null);
		// In the creation dialog the object is the category itself, which has no value yet.
		if (object != null && !(object instanceof AbstractCategory)) {
			Object value = getCategory().getAttributeValueOfObject(getAttribute(), object);
			if (value instanceof Person) {
				getSearchPersonPanel().setObject((Person) value);
			}
		}
		getSearchPersonPanel().setEditable(isEditable());
		// Refreshes the mandatory marking for the new object, since whether the attribute is
		// mandatory can differ from one object to the next.
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return getSearchPersonPanel().getObject();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getSearchPersonPanel();
	}

	@Override
	public void checkPflichtfeld() {
		// A read-only panel is left untouched, so it keeps the marking it last had.
		if (isEditable()) {
			getSearchPersonPanel().setIsPflichtFeld(getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = getCategory().getAttributeDefaultValue(getAttribute());
		// A null or non-Person default leaves the panel as it is.
		if (attributeDefaultValue instanceof Person) {
			getSearchPersonPanel().setObject((Person) attributeDefaultValue);
		}
	}
}
