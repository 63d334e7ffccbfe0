/*
 * Shows a combo box whose items come from the category's value list for one attribute, and writes
 * each selection back through the category's constraint-checked setter. update reloads the items,
 * selects the stored value, attaches the selection listener, and refreshes the enabled and
 * mandatory state. fillList reloads the items after first calling addNullItem. When the constraint
 * check rejects a selection, the listener queues update on the event thread so the stored value is
 * shown again.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DynamicCombobox extends AbstractDynamicComponent {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getCombobox; all code in this class reaches the combo box through that
	 * getter.
	 */
	private JxComboBoxPanel<Object> comboBox;
	private final MleComboboxSelectionListener selectionListener;
	private final LauncherInterface launcherInterface;

	private class MleComboboxSelectionListener implements SelectionListener<Object> {

		@Override
		public void itemGotSelected(Object comboBoxItem) {
			// The module's frame is handed to the constraint check together with the selected
			// item.
			boolean isUniqueCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), DynamicCombobox.this.getAttribute(), DynamicCombobox.this.getObject(), comboBoxItem);

			if(!isUniqueCheckOk) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						DynamicCombobox.this.update(DynamicCombobox.this.getObject());
					}
				});
			}
		}
	}

	public DynamicCombobox(LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);

		this.launcherInterface = launcherInterface;
		selectionListener = new MleComboboxSelectionListener();

		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(getCombobox(), "Center");
	}

	private JxComboBoxPanel<Object> getCombobox() {
		if (comboBox == null) {
			comboBox = new JxComboBoxPanel<Object>(launcherInterface, null, null);
			comboBox.setToolTipText(getToolTipText());
		}
		return comboBox;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		getCombobox().removeAllItems();
		// An unchecked cast of the category's list; the elements go into the combo box unchanged.
		Collection<Object> attributeValueListOfObject = (Collection<Object>) getCategory().getAttributeValueListOfObject(getAttribute());
		getCombobox().addAllItems(attributeValueListOfObject);
		// The stored value is selected before this call adds the selection listener.
		getCombobox().setSelectedItem(getCategory().getAttributeValueOfObject(getAttribute(), object));
		getCombobox().addSelectionListener(selectionListener);
		
		// The enabled state is set first because checkPflichtfeld updates the mandatory marking
		// only for an enabled box.
		getCombobox().setEnabled(isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return getCombobox().getSelectedItem();
	}
	
	@Override
	public void fillList() {
		getCombobox().removeAllItems();

		@SuppressWarnings("unchecked")
		Collection<Object> attributeValueListOfObject = (Collection<Object>) getCategory().getAttributeValueListOfObject(getAttribute());

		// addNullItem(true) runs before the list items are added, and it also runs when the list
		// is null.
		getCombobox().addNullItem(true);
		if (attributeValueListOfObject != null) {
			getCombobox().addAllItems(attributeValueListOfObject);
			// When the field is mandatory and the list holds exactly one value, getItemCount() - 1
			// selects the last item added, which is that single value.
			if (getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject())
					&& attributeValueListOfObject.size() == 1) {
				getCombobox().setSelectedIndex(getCombobox().getItemCount() - 1);
			}
		}
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getCombobox();
	}

	@Override
	public void checkPflichtfeld() {
		// A disabled box keeps whatever mandatory marking it had before.
		if(getCombobox().isEnabled()) {
			getCombobox().setIsPflichtFeld(getCategory().isAttributePflichtfeldOfObject(DynamicCombobox.this.getAttribute(), DynamicCombobox.this.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = getCategory().getAttributeDefaultValue(getAttribute());
		if(attributeDefaultValue instanceof Object) {
			getCombobox().setSelectedItem(attributeDefaultValue);
		}
	}
}
