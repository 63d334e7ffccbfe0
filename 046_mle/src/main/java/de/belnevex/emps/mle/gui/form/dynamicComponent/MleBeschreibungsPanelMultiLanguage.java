/*
 * Edits a multilingual free-text attribute by delegating to a Text_Multilanguage field. On each
 * update, the field receives the free-text type the category gives for this attribute and object,
 * then the object itself, and is then enabled according to isEditable. The field handles the text
 * itself, so this editor contributes no value for creating an object. It does no mandatory marking
 * and sets no default.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class MleBeschreibungsPanelMultiLanguage extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	/**
	 * Created lazily, but the constructor's add call creates it at construction time.
	 */
	private Text_Multilanguage textfield;

	public MleBeschreibungsPanelMultiLanguage(final Window parentWindow, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute)
	{
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));
		add(getTextfield(), BorderLayout.CENTER);
	}

	private Text_Multilanguage getTextfield() {
		if (textfield == null) {
			// Built with the module singleton from Mle.getInstance() and fixed flags; the tooltip
			// reuses this component's name and tooltip text.
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, Mle.getInstance(), false, true);
			textfield.setToolTipText(super.getName(), super.getToolTipText());
		}

		return textfield;
	}



	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// The free-text type is determined per object and set before the object is passed on.
		getTextfield().setFreierTexteTyp(super.getCategory().getAttributeFreiTexteTyp(super.getAttribute(), object));
		// The cast requires the object to be a PersistentAdmileoObject or null; other types raise
		// a ClassCastException.
		getTextfield().setObject((PersistentAdmileoObject) object);
		// Enabled state is re-evaluated on every update, so a change of rights or object takes
		// effect on the next update.
		getTextfield().setEnabled(super.isEditable());
	}

	@Override
	public Object getValue() {
		// Always null: this editor supplies nothing for a new object.
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getTextfield();
	}

	@Override
	public void checkPflichtfeld() {

	}

	@Override
	public void setDefaultValueIfPossible() {

	}

}
