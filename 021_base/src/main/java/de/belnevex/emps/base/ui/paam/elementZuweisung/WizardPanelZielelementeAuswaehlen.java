/*
 * Wizard step in which the user marks the target elements of an assignment. It shows an info text
 * above an embedded `WizardPanelZielelementeAuswaehlenTablePanel` and forwards the element, the
 * element type, the root element and the parent list to that panel, whose setters decide when the
 * table is reloaded. Next follows whether any row is marked for assignment, both when the step is
 * activated and after each change to the table model. `getZuweisungszieleListe` returns the
 * targets of the marked rows.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Dieses Wizardpanel integriert selbst das "WizardPanelZielelementeAuswaehlenTablePanel".
 */
public class WizardPanelZielelementeAuswaehlen extends PaamWizardPanel {
	private static final long serialVersionUID = 1L;

	private InformationComponentTree informationComponentTree;
	private WizardPanelZielelementeAuswaehlenTablePanel wizardPanelZielelementeAuswaehlenTablePanel;
	

	public WizardPanelZielelementeAuswaehlen(LauncherInterface launcherInterface, ModuleInterface moduleInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, String string) {
		super(launcherInterface, moduleInterface, defaultPaamBaumelementInfoInterface, string);
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		super.setLayout(tableLayout);

		super.add(getInformationComponentTree(), "0,0");
		super.add(getWizardPanelZielelementeAuswaehlenTablePanel(), "0,1");
	}

	/**
	 * Created the first time the constructor adds it, so the parent window it receives is the one
	 * known at that moment.
	 */
	private WizardPanelZielelementeAuswaehlenTablePanel getWizardPanelZielelementeAuswaehlenTablePanel() {
		if (wizardPanelZielelementeAuswaehlenTablePanel == null) {
			wizardPanelZielelementeAuswaehlenTablePanel = new WizardPanelZielelementeAuswaehlenTablePanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface());
		}
		return wizardPanelZielelementeAuswaehlenTablePanel;
	}

	private InformationComponentTree getInformationComponentTree() {
		if (informationComponentTree == null) {
			informationComponentTree = new InformationComponentTree(getLauncherInterface(), getLauncherInterface().getTranslator(),
					TranslatorTextePaam.ZIELELEMENTE_AUSWAEHLEN_INFORMATION(true));
		}
		return informationComponentTree;
	}

	@Override
	public void onActivate() {
		// Next stays disabled unless a row is already marked for assignment when the step is shown.
		super.setNextButtonEnabled(false);
		
		if (getWizardPanelZielelementeAuswaehlenTablePanel().isZuweisenSelected()) {
			super.setNextButtonEnabled(true);
		}
	}

	@Override
	public void setObject(Object object) {

		// Anything that is not a persistent object is passed on as null, so the cast below never
		// fails; the table panel then clears its element.
		if (!(object instanceof IAbstractPersistentEMPSObject)) {
			object = null;
		}
		
		getWizardPanelZielelementeAuswaehlenTablePanel().setObject((IAbstractPersistentEMPSObject)object);

		// Each call registers one more listener on the same table model. It re-evaluates Next
		// whenever rows or check marks change, including after a background reload.
		getWizardPanelZielelementeAuswaehlenTablePanel().getTableModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				setNextButtonEnabled(getWizardPanelZielelementeAuswaehlenTablePanel().isZuweisenSelected());
			}
		});
	}
	
	/**
	 * The table panel reloads only when the type differs from the one it already holds.
	 */
	public void setPaamElementTypEnum(PaamElementTyp paamElementTypEnum) {
		getWizardPanelZielelementeAuswaehlenTablePanel().setPaamElementTyp(paamElementTypEnum);
	}
	
	public PaamBaumelement getRootPaamBaumelement() {
		return getWizardPanelZielelementeAuswaehlenTablePanel().getRootPaamBaumelement();
	}

	public void setRootPaamBaumelement(PaamBaumelement rootPaamBaumelement) {
		getWizardPanelZielelementeAuswaehlenTablePanel().setRootPaamBaumelement(rootPaamBaumelement);
	}

	public List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		return getWizardPanelZielelementeAuswaehlenTablePanel().getFirstNichtUnterelementParentList();
	}

	/**
	 * The table panel reloads on every call, even when the same list is passed again.
	 */
	public void setFirstNichtUnterelementParentList(List<PaamBaumelement> firstNichtUnterelementParentList) {
		getWizardPanelZielelementeAuswaehlenTablePanel().setFirstNichtUnterelementParentList(firstNichtUnterelementParentList);
	}
	
	/**
	 * Holds one entry for each row whose first column is checked.
	 */
	public List<ProduktverwaltungsInterface> getZuweisungszieleListe() {
		return getWizardPanelZielelementeAuswaehlenTablePanel().getZuweisungszieleListe();
	}
}
