/*
 * Wizard action that assigns a selected tree element to target elements chosen by the user.
 * setObject decides whether the action is enabled and which element it uses. actionPerformed
 * builds three steps in a fixed order: the selected element's chain, the target element type, and
 * the target elements. It passes the first step's root and list on to the third step and shows the
 * wizard as a modal dialog. Once the wizard is finished, it sends the chain and the targets to
 * elementeZuweisen. For the returned elements it then records undo entries, clears the deleted
 * flag, updates parameter children, copies parameter data and validates versions.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamEinfuegetyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenElementZuweisenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(OpenElementZuweisenAction.class);

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Set only by setObject when assignment is allowed; it stays null while the action is
	 * disabled.
	 */
	private PaamBaumelement paamBaumelement;


	private WizardPanelAusgewaehltesElement wizardPanelElementeAuswaehlen;
	private WizardPanelElementtypDesZuweisungsziels wizardPanelZuweisungszielWaehlen;
	private WizardPanelZielelementeAuswaehlen wizardPanelZielelementeAuswaehlen;

	public OpenElementZuweisenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		// Falls back to the module's frame when no parent window is passed.
		super(parentWindow == null ? moduleInterface.getFrame() : parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		super.putValue(Action.NAME, TranslatorTextePaam.ELEMENT_ZUORDNEN(true));
		super.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getZahnrad().getIconArrowRight());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The order in which panels are added here is the order of the wizard steps.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();

		wizardPanelElementeAuswaehlen = new WizardPanelAusgewaehltesElement(getLauncherInterface(), getModuleInterface(),
				getDefaultPaamBaumelementInfoInterface());
		// Must run before getRootPaamBaumelement and getFirstNichtUnterelementParentList are read
		// below, since both come from the list that the first panel's inner form loads for this
		// element.
		wizardPanelElementeAuswaehlen.setObject(getPaamBaumelement());
		wizardPanels.add(wizardPanelElementeAuswaehlen);

		wizardPanelZuweisungszielWaehlen = new WizardPanelElementtypDesZuweisungsziels(getLauncherInterface(), getModuleInterface(),
				getDefaultPaamBaumelementInfoInterface(), TranslatorTextePaam.TYP_DES_ZIELELEMENTS_WAEHLEN(true));
		wizardPanelZuweisungszielWaehlen.setObject(wizardPanelElementeAuswaehlen.getRootPaamBaumelement());
		wizardPanels.add(wizardPanelZuweisungszielWaehlen);

		wizardPanelZielelementeAuswaehlen = new WizardPanelZielelementeAuswaehlen(getLauncherInterface(), getModuleInterface(),
				getDefaultPaamBaumelementInfoInterface(), TranslatorTextePaam.ZIELELEMENTE_AUSWAEHLEN(true)) {

					private static final long serialVersionUID = 1L;

			// The target type is chosen in step two, so it is read each time step three becomes
			// active rather than while the panels are built.
			@Override
			public void onActivate() {
				wizardPanelZielelementeAuswaehlen.setPaamElementTypEnum(wizardPanelZuweisungszielWaehlen.getPaamElementTypEnum());
				super.onActivate();
			}
		};
		wizardPanelZielelementeAuswaehlen.setObject(getPaamBaumelement());
		wizardPanelZielelementeAuswaehlen.setRootPaamBaumelement(wizardPanelElementeAuswaehlen.getRootPaamBaumelement());
		wizardPanelZielelementeAuswaehlen.setFirstNichtUnterelementParentList(wizardPanelElementeAuswaehlen.getFirstNichtUnterelementParentList());
		wizardPanels.add(wizardPanelZielelementeAuswaehlen);

		AscWizard ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.blau)
				.panels(wizardPanels).title(TranslatorTextePaam.ELEMENT_ZUORDNEN(true)).size(new Dimension(850, 700)).get();
		// Panels get the wizard as their parent window only now, after it exists; during
		// construction and setObject their parent window is still null.
		wizardPanelElementeAuswaehlen.setParentWindow(ascWizard);
		wizardPanelZuweisungszielWaehlen.setParentWindow(ascWizard);
		wizardPanelZielelementeAuswaehlen.setParentWindow(ascWizard);
		ascWizard.setIconImage(getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad().getIconArrowRight().getImage());

		// On a modal dialog, setVisible(true) blocks until the dialog is closed, so the result is
		// checked only after the user has finished or cancelled.
		ascWizard.setVisible(true);
		ascWizard.dispose();
		// A cancelled wizard assigns nothing.
		if (ascWizard.isFinished()) {

			// The whole chain from the first step is assigned, not only the selected element.
			List<PaamBaumelement> zuzuweisendeElementenListe = wizardPanelElementeAuswaehlen.getFirstNichtUnterelementParentList();
			List<ProduktverwaltungsInterface> zuweisungszieleListe = wizardPanelZielelementeAuswaehlen.getZuweisungszieleListe();
			List<PaamBaumelement> elementeZuweisenListe = getLauncherInterface().getDataserver().getPaamManagement().elementeZuweisen(zuzuweisendeElementenListe, zuweisungszieleListe);
			// A null or empty result skips all follow-up steps, including undo.
			if (elementeZuweisenListe != null && !elementeZuweisenListe.isEmpty()) {
				UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally((String) super.getValue(Action.NAME));

				// Undo entries are created only for returned elements flagged as deleted, and
				// before setIsGeloescht(false) below clears that flag for the whole list.
				for (PaamBaumelement paamBaumelement : elementeZuweisenListe) {
					if (paamBaumelement.getIsGeloescht()) {
						undoActionContainer.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(paamBaumelement, undoActionContainer.getName(),
								getDataServer().getPaamManagement()));
					}
				}
				super.getDataServer().getPaamManagement().setIsGeloescht(false, elementeZuweisenListe);


				FutureWithProgress<Boolean> future = super.getDataServer().getPaamManagement().updateSeveralParameterChildren(
					elementeZuweisenListe, PaamEinfuegetyp.ELEMENTE_ZUWEISEN);
				// A null future means no waiting dialog; otherwise its get() is called before the
				// parameter data copy that follows.
				if (future != null) {
					FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<Boolean>(getModuleInterface().getModuleName(),
							getLauncherInterface(), getParentWindow(), future, getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"), false);
					waitingDialog.get();
				}


				// A TreeSet drops parameters shared by several elements, so each one is copied
				// once; it needs PaamBaumelement to be Comparable, or adding throws
				// ClassCastException.
				Set<PaamBaumelement> set = new TreeSet<PaamBaumelement>();
				for (PaamBaumelement paamBaumelement : elementeZuweisenListe) {
					// Only function-type elements that are not categories contribute their
					// parameters.
					if (paamBaumelement.isFunktionsPaamElementTyp() && !paamBaumelement.getIsKategorie()) {
						set.addAll(paamBaumelement.getAllParameterChildrenRekrusiv());
					}
				}

				for (PaamBaumelement parameter : set) {
					if (parameter.getIsAnlagenPaamBaumelement()) {
						getDataServer().getPaamManagement().kopiereParameterDaten(parameter.getSystemPendantOfParameter(), parameter, PaamEinfuegetyp.ELEMENTE_ZUWEISEN);
					}
				}

				// Undo is registered only when at least one entry was collected and undo is
				// switched on.
				if (!undoActionContainer.isEmpty() && getDefaultPaamBaumelementInfoInterface().isUndoAktiviert()) {
					getDefaultPaamBaumelementInfoInterface().addUndoAction(undoActionContainer);
				}

				// Validation runs once, on the first returned element; the emptiness check above
				// guarantees that element exists.
				elementeZuweisenListe.get(0).validateAllPaamVersionen();
			}
		}
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public void setObject(Object object) {

		// The action starts out disabled and without an element, and it changes only when every
		// check below passes.
		paamBaumelement = null;
		setEnabled(false);
		// When the selected type is PARAMETER or PARAMETER_PAKETIERUNG, the action stays disabled
		// whatever object is passed.
		if (PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				|| PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else {
			if (object instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = ((PaamBaumelement) object);
				if (paamBaumelement.isElementZuordnenErlaubt()) {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			}
		}
	}

	private DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}
}
