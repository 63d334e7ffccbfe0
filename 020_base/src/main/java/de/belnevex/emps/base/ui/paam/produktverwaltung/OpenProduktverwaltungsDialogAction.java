/*
 * Opens the product management dialog for the selected tree element and turns the quantities
 * edited there into additions, quantity changes and removals. setObject picks the target and
 * enables the action, and actionPerformed creates or shows the dialog. doIt walks the dialog's
 * root structure elements and fills four shared containers: removeList, changeMap, addMap and
 * basiselementList. doIt2 then confirms with the user, sends the containers to the server, marks
 * elements as deleted or restored, registers undo actions and disposes the dialog.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamEinfuegetyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStructureElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class OpenProduktverwaltungsDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private ProduktverwaltungsDialog dialog;
	private ProduktverwaltungsInterface produktverwaltungsInterface;

	/**
	 * These containers are working state for a single run. doIt clears them, and clears them again
	 * before the second pass in doIt2, so values from an earlier run never leak into the next one.
	 */
	private final List<PaamBaumelement> removeList;
	private final Map<PersistentEMPSObject, List<Object>> addMap;
	private final Map<PaamBaumelement, Integer> changeMap;
	private final List<PaamBaumelement> basiselementList;
	private boolean basiselementHinzufuegen;

	public OpenProduktverwaltungsDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.removeList = new ArrayList<>();
		this.addMap = new HashMap<>();
		this.changeMap = new HashMap<>();
		this.basiselementList = new ArrayList<>();

		// The NAME set here also becomes the label of the undo container in doIt2.
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getZahnrad().getIconEdit());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.PRODUKTVERWALTUNG(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is built lazily for the current target. The window listener disposes it on
		// closing, so the next call builds a new dialog.
		if (dialog == null) {
			dialog = new ProduktverwaltungsDialog(this, moduleInterface.getFrame(), moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
			dialog.setVisible(true);
			dialog.setObject(getProduktverwaltungsInterface());

			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					disposeDialog();
				}
			});
		}
		// A dialog that already exists is brought to the front and shown again if it was hidden.
		dialog.toFront();
		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}
	}

	public void doIt() {
		// Needs an open dialog, because the structure elements come from it. The first pass runs
		// with basiselementHinzufuegen true, so basis elements that are only needed as
		// prerequisites are included and collected.
		List<PaamStructureElement> list = dialog.getPrmStructureElementRootList();

		addMap.clear();
		changeMap.clear();
		removeList.clear();
		basiselementList.clear();
		basiselementHinzufuegen = true;
		for (PaamStructureElement prmStructureElement : list) {
			fillRemoveContainerAddContainerChangeContainer(getProduktverwaltungsInterface(), prmStructureElement);
		}

		doIt2(list);
	}

	public void doIt2(List<PaamStructureElement> list) {
		if (!basiselementList.isEmpty()) {
			// The dialog is told about the collected basis elements whatever the answer. NO
			// rebuilds every container with the flag false, so the basis-only entries are dropped.
			// Cancel or closing the question returns and leaves the dialog open with nothing
			// changed.
			int result = JOptionPane.showConfirmDialog(dialog, TranslatorTextePaam.ERKLAERUNG_AUTOMATISCHES_HINZUFUEGEN_VON_BASISELEMENTEN_IN_DER_PRODUKTVERWALTUNG(true, basiselementList.size()), TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			dialog.setAutoHinzuzufuegendeBasiselemente(basiselementList);
			if (result == JOptionPane.NO_OPTION) {
				addMap.clear();
				changeMap.clear();
				removeList.clear();
				basiselementList.clear();
				basiselementHinzufuegen = false;
				for (PaamStructureElement prmStructureElement : list) {
					fillRemoveContainerAddContainerChangeContainer(getProduktverwaltungsInterface(), prmStructureElement);
				}
			} else if (result != JOptionPane.YES_OPTION) {
				return;
			}
		}

		// The server call runs only when something is added or removed. If only quantities
		// changed, this block is skipped and the method goes straight to disposeDialog.
		if (!addMap.isEmpty() || !removeList.isEmpty()) {
			int result = JOptionPane.showConfirmDialog(dialog, TranslatorTexteBase.WOLLEN_SIE_DIE_AENDERUNGEN_VORNEHMEN___(true), TranslatorTexteBase.INFORMATION(true), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (result != JOptionPane.YES_OPTION) {
				return;
			}

			FutureWithProgress<List<List<PaamBaumelement>>> future = getProduktverwaltungsInterface().handleAddContainerChangeContainerRemoveContainer(addMap, changeMap, removeList);
			// Stays empty when the server returns no future, and then the whole post-processing
			// block below is skipped.
			List<List<PaamBaumelement>> retAllList = Collections.emptyList();

			if (future != null) {
				FutureWaitingDialog<List<List<PaamBaumelement>>> futureWaitingDialog = new FutureWaitingDialog<List<List<PaamBaumelement>>>(moduleInterface.getModuleName(),
						launcherInterface, dialog, future,
						TranslatorTextePaam.translate("Elemente hinzufügen/löschen/ändern", true), false);
				retAllList = futureWaitingDialog.get();
			}

			UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally((String) super.getValue(NAME));

			if (retAllList != null && !retAllList.isEmpty()) {
				// The first list of the result holds elements that are marked as deleted. Each of
				// them gets an undo action, which is registered before the deletion itself is
				// started.
				List<PaamBaumelement> removeFromSystemVirtual = retAllList.get(0);
				for (PaamBaumelement toRemovePaamBaumelement : removeFromSystemVirtual) {
					UndoActionIsGeloeschtPaamBaumelementFinally newAction = new UndoActionIsGeloeschtPaamBaumelementFinally(
							toRemovePaamBaumelement, "is_geloescht", getDataServer().getPaamManagement()); //$NON-NLS-1$
					newAction.setLoeschAktion(true); // undo löscht wirklich
					undoActionContainer.addUndoAction(newAction);
				}
				FutureWithProgress<Void> future2 = super.getDataServer().getPaamManagement().setIsGeloescht(true,
						removeFromSystemVirtual);
				new FutureWaitingDialog<Void>(moduleInterface.getModuleName(), launcherInterface, dialog, future2, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.ELEMENTE(true)), false).get();

				// The third list of the result holds the added elements. Each of them also gets an
				// undo action, and their parameter children are then updated for the
				// PRODUKTVERWALTUNG insert type.
				List<PaamBaumelement> addToSystemVirtual = retAllList.get(2);
				for (PaamBaumelement toAddPaamBaumelement : addToSystemVirtual) {
					undoActionContainer.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(toAddPaamBaumelement, true, "is_geloescht", getDataServer().getPaamManagement())); //$NON-NLS-1$
				}

				FutureWithProgress<Boolean> future3 = getDataServer().getPaamManagement().updateSeveralParameterChildren(addToSystemVirtual, PaamEinfuegetyp.PRODUKTVERWALTUNG);
				if (future3 != null) {
					FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<Boolean>(getModuleInterface().getModuleName(),
							getLauncherInterface(), getParentWindow(),
							future3, getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"), false);
					waitingDialog.get();
				}

				// The TreeSet removes duplicate parameters that several added function elements
				// share, and it needs PaamBaumelement to be comparable. Category elements are
				// skipped.
				Set<PaamBaumelement> set = new TreeSet<>();
				for (PaamBaumelement paamBaumelement : addToSystemVirtual) {
					if (paamBaumelement.isFunktionsPaamElementTyp() && !paamBaumelement.getIsKategorie()) {
						set.addAll(paamBaumelement.getAllParameterChildrenRekrusiv());
					}
				}

				for (PaamBaumelement parameter : set) {
					// Only parameters that belong to a plant receive data, which is copied from
					// their system counterpart.
					if (parameter.getIsAnlagenPaamBaumelement()) {
						getDataServer().getPaamManagement().kopiereParameterDaten(parameter.getSystemPendantOfParameter(), parameter, PaamEinfuegetyp.PRODUKTVERWALTUNG);
					}
				}
			}
			// An empty container is not registered, so a run that changed nothing adds no undo
			// step.
			if (!undoActionContainer.isEmpty()) {
				defaultPaamBaumelementInfoInterface.addUndoAction(undoActionContainer);
			}

			// Versions are validated only after additions, and only when the target is a
			// PaamBaumelement itself.
			if (addMap != null && !addMap.isEmpty() && produktverwaltungsInterface instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) produktverwaltungsInterface;
				paamBaumelement.validateAllPaamVersionen();
			}
		}

		// Reached after a finished run or when there was nothing to add or remove. The early
		// returns above keep the dialog open.
		disposeDialog();
	}

	/**
	 * When the quantity is 0 or less, every existing child with the same element id is queued for
	 * removal. When it is positive, only the first matching child gets the new quantity, and the
	 * recursion continues into its sub-elements. An element that is not yet a child goes, with its
	 * whole subtree, into the top level of addMap.
	 */
	private synchronized void fillRemoveContainerAddContainerChangeContainer(ProduktverwaltungsInterface parent, PaamStructureElement zuPruefendesPrmStructureElement) {
		if (zuPruefendesPrmStructureElement.getAnzahl() <= 0) {
			Long paamElementId = zuPruefendesPrmStructureElement.getPaamBaumelement().getPaamElementId();
			if (parent.getPaamElementChildrenIds().contains(paamElementId)) {
				List<PaamBaumelement> produktverwaltungsInterfaceChildren = parent.getProduktverwaltungsInterfaceChildren();
				for (PaamBaumelement paamBaumelement : produktverwaltungsInterfaceChildren) {
					if (paamElementId.equals(paamBaumelement.getPaamElement().getId())) {
						removeList.add(paamBaumelement);
					}
				}
			}
		} else {
			PaamBaumelement paamBaumelement = null;
			Long paamElementId = zuPruefendesPrmStructureElement.getPaamBaumelement().getPaamElementId();
			if (parent.getPaamElementChildrenIds().contains(paamElementId)) {
				List<PaamBaumelement> produktverwaltungsInterfaceChildren = parent.getProduktverwaltungsInterfaceChildren();
				for (PaamBaumelement baumelement : produktverwaltungsInterfaceChildren) {
					if (paamElementId.equals(baumelement.getPaamElement().getId())) {
						paamBaumelement = baumelement;
						changeMap.put(paamBaumelement, zuPruefendesPrmStructureElement.getAnzahl());
						break;
					}
				}

				for (PaamStructureElement structureElement : zuPruefendesPrmStructureElement.getChildren()) {
					fillRemoveContainerAddContainerChangeContainer(paamBaumelement, structureElement);
				}
			} else {
				fillAddContainer(null, parent, zuPruefendesPrmStructureElement);
			}
		}
	}

	private void fillAddContainer(Map<PersistentEMPSObject, List<Object>> map, ProduktverwaltungsInterface parent, PaamStructureElement hinzuzufuegendesPrmStructureElement) {
		int anzahl;
		// A quantity of 0 or less drops this element and its whole subtree.
		if ((anzahl = hinzuzufuegendesPrmStructureElement.getAnzahl()) <= 0) {
			return;
		} else {
			// Eintrag besteht aus Element, Anzahl und Map der Kinder
			List<Object> list = new ArrayList<>();
			// In the second pass, entries that are only needed as basis elements are left out
			// together with their children.
			if (!basiselementHinzufuegen && hinzuzufuegendesPrmStructureElement.isOnlyNeededForBasiselement()) {
				return;
			}

			PaamBaumelement hinzuzufuegendesPaamBaumelement = hinzuzufuegendesPrmStructureElement.getPaamBaumelementRealObject();
			// In the first pass, a basis function that is not already assigned and is only needed
			// as a prerequisite is remembered once for the question in doIt2, and it is still
			// added.
			if (hinzuzufuegendesPaamBaumelement.getIsBasisfunktion() && !isBereitsZugewiesen(hinzuzufuegendesPaamBaumelement)
					&& hinzuzufuegendesPrmStructureElement.isOnlyNeededForBasiselement()) {
				if (!basiselementList.contains(hinzuzufuegendesPaamBaumelement)) {
					basiselementList.add(hinzuzufuegendesPaamBaumelement);
				}

				if (!basiselementHinzufuegen) {
					return;
				}
			}

			// Example entry: an element with quantity 2 becomes [element, 2, childMap]. Its
			// children are then filled into childMap with this element as their parent key.
			list.add(hinzuzufuegendesPaamBaumelement);
			list.add(anzahl);

			HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<>();
			list.add(nextMap);

			// A null map means top level, so the entry goes into addMap under the dialog's target.
			// Otherwise it goes into the child map of the parent's own entry.
			if (map != null) {
				if (map.get(parent) == null) {
					List<Object> tempList = new ArrayList<>();
					tempList.add(list);
					map.put((PersistentEMPSObject) parent, tempList);
				} else {
					map.get(parent).add(list);
				}
			} else {
				if (addMap.get(parent) == null) {
					List<Object> tempList = new ArrayList<>();
					tempList.add(list);
					addMap.put((PersistentEMPSObject) parent, tempList);
				} else {
					addMap.get(parent).add(list);
				}
			}

			for (PaamStructureElement structureElement : hinzuzufuegendesPrmStructureElement.getChildren()) {
				fillAddContainer(nextMap, hinzuzufuegendesPaamBaumelement, structureElement);
			}
		}
	}

	private boolean isBereitsZugewiesen(PaamBaumelement paamBaumelement) {
		// Compares by equals against the dialog's list of elements already assigned. Without a
		// dialog that list is empty, so the result is false.
		for (PaamStructureElement structureElement : getBereitsZugewiesenList()) {
			if (paamBaumelement.equals(structureElement.getPaamBaumelementRealObject())) {
				return true;
			}
		}
		return false;
	}

	private List<PaamStructureElement> getBereitsZugewiesenList() {
		if (dialog != null) {
			return dialog.getBereitsZugewiesenList();
		}
		return Collections.emptyList();
	}

	protected ProduktverwaltungsInterface getProduktverwaltungsInterface() {
		return produktverwaltungsInterface;
	}

	private void setProduktverwaltungsInterface(ProduktverwaltungsInterface produktverwaltungsInterface) {
		// The target changes only while no dialog is visible, so an open dialog keeps working on
		// its own target. A hidden dialog is disposed, so the next actionPerformed builds one for
		// the new target.
		if (dialog == null || !dialog.isVisible()) {
			this.produktverwaltungsInterface = produktverwaltungsInterface;
			disposeDialog();
		}
	}

	protected void changeToolTipText() {
		// Enabled, the tooltip describes opening the dialog. Disabled, it shows the text about
		// adding basis elements automatically.
		if(isEnabled())
		{
			super.putValue(SHORT_DESCRIPTION,
					TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_ELEMENTE_DEM_MARKIERTEN_ELEMENT_ZUGEORDNET_WERDEN_KOENNEN(true));
		}
		else
		{
			super.putValue(SHORT_DESCRIPTION,
					TranslatorTextePaam.BESCHREIBUNG_AUTOMATISCHES_HINZUFUEGEN_VON_BASISELEMENTEN_IN_DER_PRODUKTVERWALTUNG(true)
					);
		}
	}

	public void disposeDialog() {
		if (dialog != null) {
			dialog.dispose();
		}
		dialog = null;
	}

	public void setObject(Object selectedObject) {
		// Every selection first clears the target and disables the action. Parameter and
		// parameter-packaging types stay disabled. A group node that allows assignment targets its
		// plant, and a tree element that allows it targets itself.
		setProduktverwaltungsInterface(null);
		setEnabled(false);

		if (PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				|| PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else {
			if (selectedObject instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
				if (paamGruppenknoten.isProduktZuordnenErlaubt()) {
					setEnabled(true);
					setProduktverwaltungsInterface(paamGruppenknoten.getPaamAnlage());
				}
			} else if (selectedObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
				if (paamBaumelement.isProduktZuordnenErlaubt()) {
					setProduktverwaltungsInterface(paamBaumelement);
					setEnabled(true);
				}
			}
		}
		changeToolTipText();
		
	}
}
