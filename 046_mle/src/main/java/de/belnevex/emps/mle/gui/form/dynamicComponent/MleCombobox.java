/*
 * Edits an attribute in an auto-completing combo box whose choices come from the category. update
 * and fillList load the choices: a ListComboBoxModel is used directly as the model, and any other
 * list is copied in behind a leading null entry. update then selects the stored value and
 * registers the commit listener. A commit writes the selection through the category with a
 * constraint check, and a refused write schedules update to reload the stored value.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * Pflichtfeld?
 * wenn die Liste 1 Element beinhaltet, dann wird dieses
 * gleich vorselektiert
 */
public class MleCombobox
extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	private AscComboBox comboBox;

	/**
	 * Created once per component; the same instance is passed to addCommitListener on every
	 * update.
	 */
	private final MleComboboxSelectionListener commitListener = new MleComboboxSelectionListener();

	private class MleComboboxSelectionListener implements ComboBoxCommitListener {

		@Override
		public void valueCommited(final AscComboBox comboBox) {
			// The application frame is the owner window for the constraint check.
			final boolean isUniqueCheckOk = getCategory()
					.setAttributeValueOfObjectWithConstraintCheck(Mle.getInstance().getFrame(),
							getAttribute(),
							getObject(),
							comboBox.getSelectedItem());

			if (!isUniqueCheckOk) {
				// Deferred so the reload runs after the commit event has been handled; it puts
				// back the value that is actually stored.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
			}
		}
	};

	public MleCombobox(final LauncherInterface launcherInterface,
			final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(getCombobox(), BorderLayout.CENTER);
	}

	private AscComboBox getCombobox() {
		if (comboBox == null) {
			// The box is registered with the handler from the base class.
			comboBox = new AscComboBox(getRRMHandler());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			comboBox.setToolTipText(getName(), getToolTipText());
		}
		return comboBox;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		getCombobox().removeAllItems();

		//Fuellen der AscComboBox mit denen in der categroy hinterlegten werten
		final List<? extends Object> attributeValueListOfObject = getCategory().getAttributeValueListOfObject(getAttribute(), object);

		// In this branch the list object itself becomes the model, so no leading null entry is
		// added.
		if (attributeValueListOfObject instanceof ListComboBoxModel) {
			getCombobox().setModel((ListComboBoxModel)attributeValueListOfObject);
		} else {
			// The leading null gives an empty choice that clears the value; for example, a list
			// [A, B] becomes the items null, A, B.
			getCombobox().addItem(null);
			for (final Object object2 : attributeValueListOfObject) {
				getCombobox().addItem(object2);
			}
		}

		//Wert nun noch setzen
		getCombobox().setSelectedItem(getCategory().getAttributeValueOfObject(getAttribute(), object));
		getCombobox().addCommitListener(commitListener);

		//Editable?
		getCombobox().setEnabled(isEditable());

		// Marks the box as mandatory only while it is editable.
		checkPflichtfeld();
	}

	@Override
	public Object getValue() { return getCombobox().getSelectedItem(); }

	@Override
	public void fillList() {
		getCombobox().removeAllItems();
		//Fuellen der AscComboBox mit denen in der categroy hinterlegten werten
		final List<? extends Object> attributeValueListOfObject = getCategory().getAttributeValueListOfObject(getAttribute(), getObject());

		if (attributeValueListOfObject instanceof ListComboBoxModel) {
			getCombobox().setModel((ListComboBoxModel)attributeValueListOfObject);
		} else {
			getCombobox().addItem(null);
			for (final Object object2 : attributeValueListOfObject) {
				getCombobox().addItem(object2);
			}
		}


		if (getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject())) {
			// The last item is chosen so that the leading null is skipped. For example, the list
			// [A] becomes the items null, A, so the count is 2 and index 1 selects A; with a model
			// of [A], the count is 1 and index 0 selects A.
			if(attributeValueListOfObject.size() == 1){
				getCombobox().setSelectedIndex(getCombobox().getItemCount()-1);
			}
		}

		//Editable?
		getCombobox().setEnabled(isEditable());
	}

	@Override
	public MabInterface getMabRegisterableComponent() { return getCombobox(); }

	@Override
	public void checkPflichtfeld() {
		if (isEditable()) {
			getCombobox().setIsPflichtFeld(
					getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object attributeDefaultValue = getCategory().getAttributeDefaultValue(getAttribute());
		// instanceof Object is true for any non-null value, so only a null default is skipped.
		if (attributeDefaultValue instanceof Object) {
			getCombobox().setSelectedItem(attributeDefaultValue);
		}
	}
}
