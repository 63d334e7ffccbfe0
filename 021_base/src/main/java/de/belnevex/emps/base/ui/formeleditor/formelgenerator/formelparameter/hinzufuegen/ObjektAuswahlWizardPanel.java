/*
 * Wizard step whose content is rebuilt for each reference parameter type. setReferenzParameterType
 * clears the chosen objects, installs a fresh layout and asks ObjectAuswahlPanelFactory for a
 * matching selection panel, which fills the single cell. That inner panel reports its selection
 * through a change listener, and the listener copies it into objectAuswahlList, which callers read
 * via getObjectAuswahlList. Next is enabled only while that list is non-empty. The context object
 * is handed to the inner panel only during a type switch, so setContextObject has to come before
 * setReferenzParameterType to take effect; finish forwards to the current inner panel.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel.ObjectAuswahlPanelFactory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WizardPanel, welches dynamisch das passende Objektauswahlpanel anhand des
 * ausgewählten ReferenzParameterTyps darstellt
 */
public class ObjektAuswahlWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ObjektAuswahlWizardPanel.class);

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private ReferenzFormelparameterTypeInterface referenzParameterType;
	/**
	 * The list instance never changes; only its contents are replaced, so a reference obtained
	 * from getObjectAuswahlList sees later selections.
	 */
	private final List<PersistentEMPSObject> objectAuswahlList = new ArrayList<PersistentEMPSObject>();

	private TableLayout tableLayout;

	/**
	 * The context object is read only when a new inner panel is built, in
	 * setReferenzParameterType.
	 */
	private PersistentEMPSObject contextObject;

	/**
	 * Stays null before the first type is set, and after a type for which the factory returns no
	 * panel.
	 */
	private AbstractObjectAuswahlPanel objectAuswahlPanelByReferenzParameterType;

	public ObjektAuswahlWizardPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Objekt auswählen"));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		super.setLayout(getTableLayout());
	}

	private Window getParentWindow() {
		return parentWindow;
	}

	private ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public void setReferenzParameterType(ReferenzFormelparameterTypeInterface typ) {
		this.referenzParameterType = typ;
		// The old type's selection is cleared before updateActions, so Next is disabled at once
		// until the new panel reports a selection.
		getObjectAuswahlList().clear();
		updateActions();

		// The old inner panel is removed, and the layout is dropped and nulled so that
		// getTableLayout builds a new TableLayout that holds no constraints from removed
		// components.
		super.removeAll();
		super.setLayout(null);
		tableLayout = null;
		super.setLayout(getTableLayout());

		objectAuswahlPanelByReferenzParameterType = ObjectAuswahlPanelFactory
				.getInstance()
				.getObjectAuswahlPanelByReferenzParameterType(referenzParameterType, getParentWindow(),
						getModuleInterface(), getLauncherInterface());

		// The factory may return null for a type; the panel then stays empty, the list stays
		// empty and a message is logged.
		if (objectAuswahlPanelByReferenzParameterType != null) {
			super.add(objectAuswahlPanelByReferenzParameterType, "0,0");

			// The listener keeps objectAuswahlList in step with the inner panel and re-checks the
			// Next button after every change.
			objectAuswahlPanelByReferenzParameterType
					.addObjectAuswahlChangeListener(new AbstractObjectAuswahlPanel.ObjectAuswahlChangeListener() {

						@Override
						public void objektAuswahlChanged(List<? extends PersistentEMPSObject> list) {
							// The contents are replaced, not merged. A null or empty list leaves
							// the selection empty, which disables Next.
							getObjectAuswahlList().clear();
							if (list != null && !list.isEmpty()) {
								getObjectAuswahlList().addAll(list);
							}

							updateActions();
						}
					});

			// The current context object, possibly null if none was set, is passed to the new
			// inner panel after the listener is registered.
			objectAuswahlPanelByReferenzParameterType.setObject(contextObject);

		} else {
			log.info("Kein entsprechendes ObjectAuswahlPanel in der ObjectAuswahlPanelFactory definiert.");
		}
	}

	public void setContextObject(PersistentEMPSObject contextObject) {
		this.contextObject = contextObject;
	}

	public List<PersistentEMPSObject> getObjectAuswahlList() {
		return objectAuswahlList;
	}

	@Override
	public void onActivate() {
		updateActions();

		super.onActivate();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double[][] layout = new double[][] { { TableLayout.FILL }, { TableLayout.FILL } };

			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);

		}
		return tableLayout;
	}

	protected void updateActions() {
		if (!this.isVisible()) {
			return;
		}

		this.setNextButtonEnabled(false);

		// Next is enabled exactly when at least one object is chosen; hidden steps skip the check,
		// and onActivate repeats it.
		if (getObjectAuswahlList() != null && !getObjectAuswahlList().isEmpty()) {
			this.setNextButtonEnabled(true);
		}
	}

	/**
	 * Schließt das aktuell angezeigte Objektauswahlpanel ab, falls vorhanden
	 */
	public void finish() {
		// Does nothing when no inner panel exists for the current type or no type has been set
		// yet.
		if (objectAuswahlPanelByReferenzParameterType != null) {
			objectAuswahlPanelByReferenzParameterType.finish();
		}
	}

}
