/*
 * Form field that shows a Boolean attribute as a titled check box. update detaches the item
 * listener while it sets the box, so only user clicks reach the listener. The listener writes the
 * new state through the category with a constraint check. If that check fails, it reloads the
 * stored value later on the event thread.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class MleCheckbox extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private JMABCheckBox checkBox;

	private final MleCheckboxItemListener itemListener;
	private final RRMHandler rrmHandler;

	private class MleCheckboxItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// SELECTED maps to true and any other state change to false; a false result makes the
			// box show the stored value again.
			boolean isUniqueCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(Mle.getInstance().getFrame(), getAttribute(), getObject(), (e.getStateChange() == ItemEvent.SELECTED));

			if(!isUniqueCheckOk) { // nur wenn der Eindeutigkeits-Check gescheitert ist
				// The reload is deferred so the reset happens after the current item event has
				// finished, not inside it.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						update(getObject());
					}
				});
			}
		}
	}

	public MleCheckbox(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(rrmHandler, translator, graphic, category, attribute);

		this.rrmHandler = rrmHandler;
		itemListener = new MleCheckboxItemListener();

		// Das Aussehen
		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));
		add(getCheckbox(), BorderLayout.CENTER);
	}

	/**
	 * Created lazily; the constructor's first call builds it with the category's name and
	 * description as label and tooltip.
	 */
	private JMABCheckBox getCheckbox() {
		if(checkBox == null) {
			checkBox = new JMABCheckBox(rrmHandler, super.getName());
			checkBox.setToolTipText(super.getName(), super.getToolTipText());
		}

		return checkBox;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		Boolean attributeValueOfObject = (Boolean) super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);

		// A missing stored value shows as unchecked.
		if(attributeValueOfObject == null) {
			attributeValueOfObject = false;
		}

		getCheckbox().removeItemListener(itemListener);
		getCheckbox().setSelected(attributeValueOfObject);
		// Removed before setSelected and added again here, so the listener stays registered once
		// and loading the value does not write back.
		getCheckbox().addItemListener(itemListener);

		// Enabled state follows the category's editability for the bound object and is
		// re-evaluated on every update.
		getCheckbox().setEnabled(super.isEditable());
	}

	@Override
	public Object getValue() {
		// Returns the widget state, which after a rejected click can differ from the stored value
		// until the deferred update runs.
		return getCheckbox().isSelected();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getCheckbox();
	}

	@Override
	public void checkPflichtfeld() {
		// hier gibt es kein pflichtfeld zu einer Checkbox -> eine checkbox ist immer ausgefuellt
	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());

		// Only a Boolean default is applied. If update has already run, the item listener is
		// attached, so a state change here is written through the category like a click. Before
		// any update it only changes the display.
		if(attributeDefaultValue instanceof Boolean) {
			getCheckbox().setSelected((Boolean) attributeDefaultValue);
		}
	}
}
