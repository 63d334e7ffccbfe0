/*
 * Runs a three-step wizard that assigns the element passed to setObject, together with the parent
 * chain the first wizard panel derives from it, to target elements the user picks. setObject must
 * run first, because it stores the element and enables the action only for allowed elements.
 * actionPerformed builds the panels and shares the root element and parent list between them, then
 * shows a modal wizard. When the wizard is finished, it calls elementeZuweisen on the data
 * server's PAAM management and undeletes the returned elements while recording undo actions. After
 * that it updates parameter children behind a waiting dialog, copies data into plant parameters,
 * registers the undo container and validates versions.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action zum Zuweisen von Element(en)
 */
public class OpenElementZuweisenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	@SuppressWarnings("unused")
	private static final Logger log = LoggerFactory.getLogger(OpenElementZuweisenAction.class);

    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /**
     * Set only by setObject; it stays null while the action is disabled.
     */
    private PaamBaumelement paamBaumelement;

	/**
	 * The three panels are fields so the anonymous step-three panel can read the type chosen in
	 * step two, and so the code after the wizard closes can read their results.
	 */
	private WizardPanelAusgewaehltesElement wizardPanelElementeAuswaehlen;

	private WizardPanelElementtypDesZuweisungsziels wizardPanelZuweisungszielWaehlen;

	private WizardPanelZielelementeAuswaehlen wizardPanelZielelementeAuswaehlen;

	/**
	 * Konstruktor
	 *
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param defaultPaamBaumelementInfoInterface
	 */
	public OpenElementZuweisenAction(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		// Without a parent window the module frame becomes the owner, so moduleInterface must then
		// be non-null.
		super(parentWindow != null ? parentWindow : moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		//Icon und Text setzen
		super.putValue(NAME, TranslatorTextePaam.ELEMENT_ZUORDNEN(true));
        super.putValue(SMALL_ICON, getGraphic().getIconsForAnything().getZahnrad().getIconArrowRight());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();

		wizardPanelElementeAuswaehlen = new WizardPanelAusgewaehltesElement(getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface());
		wizardPanelElementeAuswaehlen.setObject(getPaamBaumelement());
		wizardPanels.add(wizardPanelElementeAuswaehlen);

		wizardPanelZuweisungszielWaehlen = new WizardPanelElementtypDesZuweisungsziels(getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface(),
				TranslatorTextePaam.TYP_DES_ZIELELEMENTS_WAEHLEN(true));
		wizardPanelZuweisungszielWaehlen.setObject(wizardPanelElementeAuswaehlen.getRootPaamBaumelement());
		wizardPanels.add(wizardPanelZuweisungszielWaehlen);

		// onActivate copies the element type chosen in step two into step three whenever the
		// wizard activates this panel, so going back and changing the type is picked up.
		wizardPanelZielelementeAuswaehlen = new WizardPanelZielelementeAuswaehlen(getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface(),
				TranslatorTextePaam.ZIELELEMENTE_AUSWAEHLEN(true)){
			private static final long serialVersionUID = 1L;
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

		// Document-modal wizard, 850 by 700 pixels, with the action's own title.
		final AscWizard ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(),
				getLauncherInterface().getTranslator()).modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.modulColor(AscWizard.DialogColor.blau).panels(wizardPanels)
				.title(TranslatorTextePaam.ELEMENT_ZUORDNEN(true)).size(new Dimension(850, 700)).get();

		// The panels only get the wizard as their parent window once it has been built, so any
		// windows they open belong to the wizard dialog.
		wizardPanelElementeAuswaehlen.setParentWindow(ascWizard);
        wizardPanelZuweisungszielWaehlen.setParentWindow(ascWizard);
        wizardPanelZielelementeAuswaehlen.setParentWindow(ascWizard);

		ascWizard.setIconImage(getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad().getIconArrowRight().getImage());
		// setVisible on a modal dialog blocks until it closes; the wizard is then disposed, and
		// isFinished separates finishing from cancelling.
		ascWizard.setVisible(true);
		ascWizard.dispose();

		if (!ascWizard.isFinished()) {
			return;
		}

        // The elements assigned are the whole parent list from the first panel, not only the
        // single element passed to setObject.
        List<PaamBaumelement> zuzuweisendeElementenListe = wizardPanelElementeAuswaehlen.getFirstNichtUnterelementParentList();
        List<ProduktverwaltungsInterface> zuweisungszieleListe = wizardPanelZielelementeAuswaehlen.getZuweisungszieleListe();

    	//Elemente zuweisen
    	List<PaamBaumelement> elementeZuweisenListe = getLauncherInterface().getDataserver().getPaamManagement().elementeZuweisen(zuzuweisendeElementenListe, zuweisungszieleListe);

    	// A null or empty result means nothing was assigned, so no undo, update or validation step
    	// runs.
    	if (elementeZuweisenListe == null || elementeZuweisenListe.isEmpty()) {
			return;
		}

    	// The undo container is named after the action's NAME text, which is the translated
    	// "assign element" label.
    	final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(((String) super.getValue(NAME)));
    	for (PaamBaumelement paamBaumelement : elementeZuweisenListe) {
			if (paamBaumelement.getIsGeloescht()) {
				undoActionContainer.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(paamBaumelement, undoActionContainer.getName(), getDataServer().getPaamManagement()));
			}
		}
		super.getDataServer().getPaamManagement().setIsGeloescht(false, elementeZuweisenListe);

		// When the update returns no future, no waiting dialog is shown.
		final FutureWithProgress<Boolean> future = getDataServer().getPaamManagement().updateSeveralParameterChildren(elementeZuweisenListe, PaamEinfuegetyp.ELEMENTE_ZUWEISEN);
		if (future != null) {
			final FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<>(getModuleInterface().getModuleName(), getLauncherInterface(), getParentWindow(), future, getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"), false);
			waitingDialog.get();
		}

		// A TreeSet merges the parameters of all non-category function elements without duplicates
		// when elements share parameters; it relies on PaamBaumelement's natural ordering.
		Set<PaamBaumelement> set = new TreeSet<>();
		for (PaamBaumelement paamBaumelement : elementeZuweisenListe) {
			if (paamBaumelement.isFunktionsPaamElementTyp() && !paamBaumelement.getIsKategorie()) {
				set.addAll(paamBaumelement.getAllParameterChildrenRekrusiv());
			}
		}

		// Only plant parameters receive a copy of their system counterpart's data.
		for (PaamBaumelement parameter : set) {
			if (parameter.getIsAnlagenPaamBaumelement()) {
				getDataServer().getPaamManagement().kopiereParameterDaten(parameter.getSystemPendantOfParameter(), parameter, PaamEinfuegetyp.ELEMENTE_ZUWEISEN);
			}
		}

    	// Undo is registered only if at least one element had been deleted and undo is enabled.
    	if (!undoActionContainer.isEmpty() && getDefaultPaamBaumelementInfoInterface().isUndoAktiviert()) {
			getDefaultPaamBaumelementInfoInterface().addUndoAction(undoActionContainer);
		}

    	elementeZuweisenListe.get(0).validateAllPaamVersionen();
	}

	private PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	/**
	 * The element is cleared and the action disabled before any check, so the action ends up
	 * enabled only for an allowed PaamBaumelement. While the selected element type is PARAMETER or
	 * PARAMETER_PAKETIERUNG, the action stays disabled whatever object is passed.
	 */
	public void setObject(Object object) {
		paamBaumelement = null;
		setEnabled(false);

		if(PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
			|| PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			setEnabled(false);
			return;
		} else if (object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			// isElementZuordnenErlaubt on the element decides whether it may be stored and the
			// action enabled.
			if(paamBaumelement.isElementZuordnenErlaubt()){
				this.paamBaumelement = paamBaumelement;
				setEnabled(true);
			}
		} else {
			return;
		}
	}

	private DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

}
