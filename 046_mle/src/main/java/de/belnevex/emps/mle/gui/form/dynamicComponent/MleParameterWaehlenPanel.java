/*
 * Form component that places a ParameterWaehlenPanel under a titled border for one attribute of a
 * category. update passes each shown object on to the inner panel. getValue reads the parameter
 * back from the shown object when that object is a selection list element.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterWaehlenPanel;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

/**
 * Shows the parameter chosen for a selection list element, with the buttons to choose another one
 * or to remove it.
 */
public class MleParameterWaehlenPanel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final ParameterWaehlenPanel parameterWaehlenPanel;

	public MleParameterWaehlenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		// MLE has no PAAM tree of its own, so there is no tree element info to jump to.
		this.parameterWaehlenPanel = new ParameterWaehlenPanel(parentWindow, moduleInterface, launcherInterface, null, false);
		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(parameterWaehlenPanel, BorderLayout.CENTER);
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// The object is passed on before the type check, so the inner panel gets the current
		// object whatever its type.
		parameterWaehlenPanel.setObject(object);
		// The enabled state follows isEditable only for a selection list element; for any other
		// object the inner panel keeps its previous enabled state.
		if (object instanceof PaamParameterAuswahlelement) {
			parameterWaehlenPanel.setEnabled(isEditable());
		}
	}

	@Override
	public Object getValue() {
		if (getObject() instanceof PaamParameterAuswahlelement) {
			return ((PaamParameterAuswahlelement) getObject()).getPaamBaumelementParameter();
		}
		// Any other object, including null, yields null.
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return parameterWaehlenPanel;
	}

	/**
	 * Left empty, so this component marks no mandatory field and sets no default value.
	 */
	@Override
	public void checkPflichtfeld() {
	}

	@Override
	public void setDefaultValueIfPossible() {
	}
}
