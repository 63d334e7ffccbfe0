/*
 * Swing action that opens a product-management dialog for the selected tree element and then
 * applies the element structure edited there. setObject picks the target
 * ProduktverwaltungsInterface and enables the action. actionPerformed creates the dialog once and
 * raises it on later calls. When the dialog calls doIt, the dialog's structure tree is compared
 * with the target's existing children. The result fills the shared containers removeList,
 * changeMap, addMap and basiselementList, and doIt2 confirms and submits them, records undo
 * actions and copies parameter data. The dialog must exist before doIt runs, because doIt and
 * doIt2 use it without a null check.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.GlassPane;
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

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenProduktverwaltungsDialogAction extends DefaultMabAction {

	private static final Logger log = LoggerFactory.getLogger(OpenProduktverwaltungsDialogAction.class);
	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Null until the first actionPerformed, and null again after disposeDialog, so the next call
	 * builds a fresh dialog.
	 */
	private ProduktverwaltungsDialog dialog;
	/**
	 * Target whose children are compared with the dialog's structure; it only changes through
	 * setProduktverwaltungsInterface.
	 */
	private ProduktverwaltungsInterface produktverwaltungsInterface;

	/**
	 * Existing children of the target whose structure element has a count of zero or less; sent to
	 * the server for removal.
	 */
	private final List<PaamBaumelement> removeList;
	/**
	 * Keyed by the parent; each value is a list of entries [PaamBaumelement, Integer count, nested
	 * map of the same shape for that element's children]. For example, a new element 9 with count
	 * 1 under the target gives {target: [[e9, 1, {}]]}.
	 */
	private final Map<PersistentEMPSObject, List<Object>> addMap;
	/**
	 * Existing children mapped to the count now wanted for them in the structure.
	 */
	private final Map<PaamBaumelement, Integer> changeMap;

	/**
	 * Base functions that are only needed for a base element and are not yet assigned; a non-empty
	 * list triggers the question in doIt2.
	 */
	private final List<PaamBaumelement> basiselementList;

	/**
	 * When false, fillAddContainer skips structure elements that are only needed for a base
	 * element.
	 */
	private boolean basiselementHinzufuegen;

	public OpenProduktverwaltungsDialogAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		removeList = new ArrayList<>();
		addMap = new HashMap<>();
		changeMap = new HashMap<>();
		basiselementList = new ArrayList<>();

		// Icon and translated name; the name also labels the undo container built in doIt2.
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getZahnrad().getIconEdit());
		putValue(Action.NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.PRODUKTVERWALTUNG(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (dialog == null) {
			dialog = new ProduktverwaltungsDialog(this, moduleInterface.getFrame(), moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
			dialog.setVisible(true);

			// The dialog is made visible before it receives the target object.
			dialog.setObject(getProduktverwaltungsInterface());
			// Closing the window disposes the dialog and clears the field, so a later action
			// starts with a new dialog and current data.
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(final WindowEvent e) {
					disposeDialog();
				}
			});
		}
		// Reached both for a new dialog and for an existing one that was hidden or behind other
		// windows.
		dialog.toFront();
		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}
	}

	public void doIt() {
		log.debug("doit called");
		// A waiting overlay covers the dialog while the containers are computed and the changes
		// are applied; it is hidden after doIt2 returns.
		final GlassPane waitingInstance = GlassPane.getWaitingInstance(dialog.getRootPane(), TranslatorTexteBase.BITTE_WARTEN(true));
		waitingInstance.setVisible(true);
		final List<PaamStructureElement> list = dialog.getPrmStructureElementRootList();
		// Containers are cleared so no entries from an earlier run are carried over. The first
		// pass runs with basiselementHinzufuegen true, so base-only elements are both collected
		// and added.
		addMap.clear();
		changeMap.clear();
		removeList.clear();
		basiselementList.clear();
		basiselementHinzufuegen = true;
		// Each root of the dialog's structure is compared against the current target's children.
		for (final PaamStructureElement prmStructureElement : list) {
			fillRemoveContainerAddContainerChangeContainer(getProduktverwaltungsInterface(), prmStructureElement);
		}
		doIt2(list);
		log.debug("doit done");
		waitingInstance.setVisible(false);
	}

	public void doIt2(final List<PaamStructureElement> list) {
		log.debug("doit2 called");
		// The question is asked only when the first pass found unassigned base functions.
		if (!basiselementList.isEmpty()) {
			final int result = JOptionPane.showConfirmDialog(dialog,
					TranslatorTextePaam.ERKLAERUNG_AUTOMATISCHES_HINZUFUEGEN_VON_BASISELEMENTEN_IN_DER_PRODUKTVERWALTUNG(
							true, basiselementList.size()),
							TranslatorTextePaam.FRAGE(true),
							JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

			// The dialog receives the list whatever the answer is.
			dialog.setAutoHinzuzufuegendeBasiselemente(basiselementList);

			// NO rebuilds all containers with the flag false, so base-only elements are left out.
			// YES keeps the first pass. Cancel or closing the question returns and leaves the
			// dialog open.
			if (result == JOptionPane.NO_OPTION) {
				// ohne die automatisch hinzuzufuegenden Basiselemente neu ermitteln
				addMap.clear();
				changeMap.clear();
				removeList.clear();
				basiselementList.clear();
				basiselementHinzufuegen = false;
				for (final PaamStructureElement prmStructureElement : list) {
					fillRemoveContainerAddContainerChangeContainer(getProduktverwaltungsInterface(), prmStructureElement);
				}
			} else if (result != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// A change count alone does not lead to a server call; there must be something to add or
		// remove, or the fix-parameter box must be ticked. Otherwise the dialog is just disposed.
		if (!addMap.isEmpty() || !removeList.isEmpty() || dialog.getProduktverwaltungsPanel().getCheckboxFixParameter().isSelected()) {
			// Any answer other than YES returns without disposing, so the user can keep editing.
			if (JOptionPane.showConfirmDialog(dialog, TranslatorTexteBase.WOLLEN_SIE_DIE_AENDERUNGEN_VORNEHMEN___(true), TranslatorTexteBase.INFORMATION(true), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
				return;
			} else {
				// The result lists are used by index below: 0 holds elements to mark as deleted, 1
				// holds changed elements and 2 holds added elements. If the future is null, the
				// empty list skips all follow-up work.
				FutureWithProgress<List<List<PaamBaumelement>>> future = getProduktverwaltungsInterface().handleAddContainerChangeContainerRemoveContainer(addMap, changeMap, removeList);
				List<List<PaamBaumelement>> retAllList = Collections.emptyList();
				if (future != null) {
					FutureWaitingDialog<List<List<PaamBaumelement>>> futureWaitingDialog = new FutureWaitingDialog<>(moduleInterface.getModuleName(), launcherInterface, dialog, future, TranslatorTextePaam.translate("Elemente hinzufügen/löschen/ändern", true), false);
					retAllList = futureWaitingDialog.get();
				}

				UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(
						(String) super.getValue(Action.NAME));

				if (retAllList != null && !retAllList.isEmpty()) {
					UndoActionIsGeloeschtPaamBaumelementFinally newAction = null;
					List<PaamBaumelement> removeFromSystemVirtual = retAllList
							.get(0);
					// Each removed element gets an undo action flagged as a deletion. All of them
					// are then marked is_geloescht in one server call, and the code waits for that
					// call.
					for (PaamBaumelement toRemovePaamBaumelement : removeFromSystemVirtual) {
						newAction = new UndoActionIsGeloeschtPaamBaumelementFinally(
								toRemovePaamBaumelement, "is_geloescht", //$NON-NLS-1$
								getDataServer().getPaamManagement());
						newAction.setLoeschAktion(true);
						undoActionContainer.addUndoAction(newAction);
					}
					FutureWithProgress<Void> future2 = super.getDataServer()
							.getPaamManagement()
							.setIsGeloescht(true, removeFromSystemVirtual);
					new FutureWaitingDialog<Void>(moduleInterface.getModuleName(),
							launcherInterface, dialog,
							future2, TranslatorTextePaam.XXX_LOESCHEN(true,
									TranslatorTextePaam.ELEMENTE(true)),false).get();

					UndoActionIsGeloeschtPaamBaumelementFinally undoAction;
					// Added elements get undo actions built with the other constructor. After
					// that, the parameters below them are updated in a single call.
					List<PaamBaumelement> addToSystemVirtual = retAllList.get(2);
					for (PaamBaumelement toAddPaamBaumelement : addToSystemVirtual) {
						undoAction = new UndoActionIsGeloeschtPaamBaumelementFinally(
								toAddPaamBaumelement, true, "is_geloescht", //$NON-NLS-1$
								getDataServer().getPaamManagement());
						undoActionContainer.addUndoAction(undoAction);
					}
					FutureWithProgress<Boolean> future3 = getDataServer().getPaamManagement()
														.updateSeveralParameterChildren(addToSystemVirtual, PaamEinfuegetyp.PRODUKTVERWALTUNG);
					if (future3 != null) {
						FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<Boolean>(getModuleInterface().getModuleName(), getLauncherInterface(), getParentWindow(), future3,
										getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"), false);
						waitingDialog.get();
					}

					// Parameterdaten der Anlagen-Parameter aus ihren System-Pendants kopieren
					Set<PaamBaumelement> set = new TreeSet<PaamBaumelement>();
					for (PaamBaumelement paamBaumelement : addToSystemVirtual) {
						if (paamBaumelement.isFunktionsPaamElementTyp() && !paamBaumelement.getIsKategorie()) {
							set.addAll(paamBaumelement.getAllParameterChildrenRekrusiv());
						}
					}

					for (PaamBaumelement parameter : set) {
						// Only plant parameters get their data copied from their system
						// counterpart.
						if (parameter.getIsAnlagenPaamBaumelement()) {
							getDataServer().getPaamManagement().kopiereParameterDaten(parameter.getSystemPendantOfParameter(),
																					   parameter,
																					   PaamEinfuegetyp.PRODUKTVERWALTUNG);
						}
					}

					// With the fix-parameter box ticked, the changed elements (index 1) go through
					// the same update and copy steps as the added ones.
					if (dialog.getProduktverwaltungsPanel().getCheckboxFixParameter().isSelected()) {
						List<PaamBaumelement> changeVirtual = retAllList.get(1);
						FutureWithProgress<Boolean> future4 = getDataServer().getPaamManagement()
								.updateSeveralParameterChildren(changeVirtual, PaamEinfuegetyp.PRODUKTVERWALTUNG);
						if (future4 != null) {
							FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<Boolean>(getModuleInterface().getModuleName(), getLauncherInterface(), getParentWindow(), future4,
								getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"), false);
							waitingDialog.get();
						}

            			// Parameterdaten der Anlagen-Parameter der geaenderten Elemente aus ihren System-Pendants kopieren
            			Set<PaamBaumelement> set2 = new TreeSet<PaamBaumelement>();
            			for (PaamBaumelement paamBaumelement : changeVirtual) {
            				if (paamBaumelement.isFunktionsPaamElementTyp() && !paamBaumelement.getIsKategorie()) {
            					set2.addAll(paamBaumelement.getAllParameterChildrenRekrusiv());
            				}
            			}

            			for (PaamBaumelement parameter : set2) {
            				if (parameter.getIsAnlagenPaamBaumelement()) {
            					getDataServer().getPaamManagement().kopiereParameterDaten(parameter.getSystemPendantOfParameter(),
            																			   parameter,
            																			   PaamEinfuegetyp.PRODUKTVERWALTUNG);
            				}
            			}
					}

				}

				// The undo container is registered only if at least one undo action was added
				// above.
				if (!undoActionContainer.isEmpty()) {
					defaultPaamBaumelementInfoInterface.addUndoAction(undoActionContainer);
				}

				// Versions are validated only when something was added and the target is a
				// PaamBaumelement. A group node's target is its Anlage, which may not be one.
				if (addMap != null && !addMap.isEmpty() && produktverwaltungsInterface instanceof PaamBaumelement) {
					final PaamBaumelement paamBaumelement = (PaamBaumelement) produktverwaltungsInterface;
					paamBaumelement.validateAllPaamVersionen();
				}
			}
		}
		// Reached after a completed submission or when there was nothing to send.
		disposeDialog();
		log.debug("doit2 done");
	}

	/**
	 * Recursive comparison of one structure element with the children of parent. Existing elements
	 * go to removeList or changeMap, and missing ones are handed to fillAddContainer.
	 */
	private synchronized void fillRemoveContainerAddContainerChangeContainer(final ProduktverwaltungsInterface parent,
			final PaamStructureElement zuPruefendesPrmStructureElement) {
		// Count zero or less means the element should not exist. Every existing child with that
		// element id is removed, duplicates included. If no child has the id, nothing happens.
		if (zuPruefendesPrmStructureElement.getAnzahl() <= 0) {
			final Long paamElementId = zuPruefendesPrmStructureElement.getPaamBaumelement().getPaamElementId();
			if (parent.getPaamElementChildrenIds().contains(paamElementId)) {
				final List<PaamBaumelement> produktverwaltungsInterfaceChildren = parent.getProduktverwaltungsInterfaceChildren();
				for (final PaamBaumelement paamBaumelement : produktverwaltungsInterfaceChildren) {
					if (paamElementId.equals(paamBaumelement.getPaamElement().getId())) {
						removeList.add(paamBaumelement);
					}
				}
			}
		} else {
			PaamBaumelement paamBaumelement = null;
			final Long paamElementId = zuPruefendesPrmStructureElement.getPaamBaumelement().getPaamElementId();
			// When the element exists, only the first matching child records the new count. The
			// structure children are then compared against that child. For example, id 7 with
			// count 2 gives changeMap {child7: 2}.
			if (parent.getPaamElementChildrenIds().contains(paamElementId)) {
				final List<PaamBaumelement> produktverwaltungsInterfaceChildren = parent.getProduktverwaltungsInterfaceChildren();
				for (final PaamBaumelement baumelement : produktverwaltungsInterfaceChildren) {
					if (paamElementId.equals(baumelement.getPaamElement().getId())) {
						paamBaumelement = baumelement;
						changeMap.put(paamBaumelement, zuPruefendesPrmStructureElement.getAnzahl());
						break;
					}
				}
				for (final PaamStructureElement structureElement : zuPruefendesPrmStructureElement.getChildren()) {
					fillRemoveContainerAddContainerChangeContainer(paamBaumelement, structureElement);
				}
			} else {
				// A null map makes fillAddContainer put the entry at the top level of addMap,
				// under this parent.
				fillAddContainer(null, parent, zuPruefendesPrmStructureElement);
			}
		}
	}

	private void fillAddContainer(
			Map<PersistentEMPSObject, List<Object>> map,
			final ProduktverwaltungsInterface parent,
			final PaamStructureElement hinzuzufuegendesPrmStructureElement) {
		// A count of zero or less skips this element and its whole subtree.
		final int anzahl = hinzuzufuegendesPrmStructureElement.getAnzahl();
		if (anzahl <= 0) {
			return;
		}
		final List<Object> list = new ArrayList<>();
		// In the second pass, after NO, base-only elements and their subtrees are dropped.
		if (!basiselementHinzufuegen && hinzuzufuegendesPrmStructureElement.isOnlyNeededForBasiselement()) {
			return;
		}
		final PaamBaumelement hinzuzufuegendesPaamBaumelement = hinzuzufuegendesPrmStructureElement.getPaamBaumelementRealObject();

		// Base functions already in the dialog's assigned list are neither collected nor asked
		// about.
		if (hinzuzufuegendesPaamBaumelement.getIsBasisfunktion() && !isBereitsZugewiesen(hinzuzufuegendesPaamBaumelement)
				&& hinzuzufuegendesPrmStructureElement.isOnlyNeededForBasiselement()) {
			if (!basiselementList.contains(hinzuzufuegendesPaamBaumelement)) {
				basiselementList.add(hinzuzufuegendesPaamBaumelement);
			}
			if (!basiselementHinzufuegen) {
				return;
			}
		}
		// Entry shape [element, count, child map]; the server call consumes the same shape.
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(anzahl);
		final HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<>();
		list.add(nextMap);
		if (map != null) {
			if (map.get(parent) == null) {
				List<Object> tempList = new ArrayList<>();
				tempList.add(list);
				map.put((PersistentEMPSObject) parent, tempList);
			}
			else {
				map.get(parent).add(list);
			}
		}
		else if (addMap.get(parent) == null) {
			List<Object> tempList = new ArrayList<>();
			tempList.add(list);
			addMap.put((PersistentEMPSObject) parent, tempList);
		} else {
			addMap.get(parent).add(list);
		}
		// Children of a new element are not compared with existing ones. They go into nextMap,
		// keyed by the new element.
		for (final PaamStructureElement structureElement : hinzuzufuegendesPrmStructureElement.getChildren()) {
			fillAddContainer(nextMap, hinzuzufuegendesPaamBaumelement, structureElement);
		}
	}

	private boolean isBereitsZugewiesen(final PaamBaumelement paamBaumelement) {
		// Linear search by equals against the real objects in the dialog's assigned list.
		for (final PaamStructureElement structureElement : getBereitsZugewiesenList()) {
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
		// Without a dialog nothing counts as assigned.
		return Collections.emptyList();
	}

	protected ProduktverwaltungsInterface getProduktverwaltungsInterface() {
		return produktverwaltungsInterface;
	}

	private void setProduktverwaltungsInterface(final ProduktverwaltungsInterface produktverwaltungsInterface) {
		// The target changes only while no dialog is visible, so selection changes during editing
		// are ignored. A hidden dialog is disposed so the next open uses the new target.
		if (dialog == null || !dialog.isVisible()) {
			this.produktverwaltungsInterface = produktverwaltungsInterface;
			disposeDialog();
		}
	}

	protected void changeToolTipText() {
		// Enabled and disabled states show different translated tooltips.
		if (isEnabled()) {
			super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_ELEMENTE_DEM_MARKIERTEN_ELEMENT_ZUGEORDNET_WERDEN_KOENNEN(true));
		} else {
			super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_AUTOMATISCHES_HINZUFUEGEN_VON_BASISELEMENTEN_IN_DER_PRODUKTVERWALTUNG(true));
		}
	}

	public void disposeDialog() {
		if (dialog != null) {
			dialog.dispose();
		}
		dialog = null;
	}

	public void setObject(final Object selectedObject) {
		// The action is reset to no target and disabled first. It is enabled again only for a
		// group node or tree element that allows product assignment, and never when a parameter or
		// parameter-packaging type is selected.
		setProduktverwaltungsInterface(null);
		setEnabled(false);
		if (!PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				&& !PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			if (selectedObject instanceof PaamGruppenknoten) {
				final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
				if (paamGruppenknoten.isProduktZuordnenErlaubt()) {
					setEnabled(true);
					// For a group node the target is its Anlage, not the node itself.
					setProduktverwaltungsInterface(paamGruppenknoten.getPaamAnlage());
				}
			} else if (selectedObject instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
				if (paamBaumelement.isProduktZuordnenErlaubt()) {
					setProduktverwaltungsInterface(paamBaumelement);
					setEnabled(true);
				}
			}
		} else {
			setEnabled(false);
		}
		changeToolTipText();
	}
}
