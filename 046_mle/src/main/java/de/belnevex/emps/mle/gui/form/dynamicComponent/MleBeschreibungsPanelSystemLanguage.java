/*
 * Edits a free-text attribute in the system languages through a Text_Multilanguage field. It works
 * like the multilingual variant: each update sets the category's free-text type for the object,
 * binds the object and sets the enabled state from isEditable. The field is configured
 * differently, however. It is created with setFehlendeFreieTexteKreieren(true), and its language
 * limit is taken from the data server's getSprachenFreigegeben(). getValue returns null, and the
 * mandatory and default hooks do nothing.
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

public class MleBeschreibungsPanelSystemLanguage extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	/**
	 * Created lazily, but the constructor's add call creates it at construction time, together
	 * with its configuration.
	 */
	private Text_Multilanguage textfield;

	public MleBeschreibungsPanelSystemLanguage(Window parentWindow, LauncherInterface launcherInterface,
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
			textfield = new Text_Multilanguage(launcherInterface, parentWindow, Mle.getInstance(), false, true);
			// These two settings are what set this editor apart from
			// MleBeschreibungsPanelMultiLanguage, whose field is otherwise built the same way.
			textfield.setFehlendeFreieTexteKreieren(true);
			// The language limit is read from the data server only once, when the field is
			// created.
			textfield.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			textfield.setToolTipText(super.getName(), super.getToolTipText());
		}

		return textfield;
	}



	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// The free-text type is looked up per object and set before the object reaches the field.
		getTextfield().setFreierTexteTyp(super.getCategory().getAttributeFreiTexteTyp(super.getAttribute(), object));
		// The cast requires the object to be a PersistentAdmileoObject or null; other types raise
		// a ClassCastException.
		getTextfield().setObject((PersistentAdmileoObject) object);
		getTextfield().setEnabled(super.isEditable());
	}

	@Override
	public Object getValue() {
		// Always null: the value lives in the field's free texts, not in a value collected for
		// object creation.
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
