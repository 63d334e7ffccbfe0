/*
 * Lets the user reorder the children of a PAAM tree element, building on the Sortierung dialog. On
 * construction, checkList narrows or rebuilds the inherited list according to the element kind and
 * the element type selected in the info interface, but only in the PDM module. It may then sort
 * the list with ComparatorParameter. During editing, isMoveAllowed and fireChange keep parameters
 * ahead of the other entries, and a cached renderer adds type icons. sortValues writes each
 * position as the element's sorting index and, when an undo stack has been set, pushes one
 * combined undo entry.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JListRenderer;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortierungPlm extends Sortierung {

	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(SortierungPlm.class);
	private final SortableTreeElement sortableTreeElement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private ListCellRenderer jListRenderer;
	/**
	 * Optional and set after construction through setUndoStack; while it is null, sortValues still
	 * writes indices but records no undo entry.
	 */
	private UndoStack undoStack;

	public SortierungPlm(ModuleInterface moduleInterface, LauncherInterface launcher,
			SortableTreeElement sortableTreeElement, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface, launcher, sortableTreeElement);

		this.sortableTreeElement = sortableTreeElement;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// Runs after both fields are assigned because checkList reads them through the getters and
		// works on the list already held by the superclass.
		checkList();
	}

	public SortableTreeElement getSortableTreeElement() {
		return sortableTreeElement;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * The type-based rules below apply only when the module is named PDM; the closing
	 * ComparatorParameter sort applies in every module.
	 */
	private void checkList() {
		if (getModuleInterface().getModuleName().equals("PDM")) {
			if (getSortableTreeElement() instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) getSortableTreeElement();

				// For a leaf group node, the existing list is filtered down to one element type
				// taken from the selection. A selected PARAMETER keeps the PARAMETER_PAKETIERUNG
				// entries, and any other selected type leaves the list unchanged.
				if (paamGruppenknoten.isLeaf()) {
					if (PaamElementTyp.SYSTEM.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
						setSortedList(getSortedListOfType(PaamElementTyp.SYSTEM));
					} else if (PaamElementTyp.FUNKTION.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
						setSortedList(getSortedListOfType(PaamElementTyp.FUNKTION));
					} else if (PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
						setSortedList(getSortedListOfType(PaamElementTyp.PARAMETER_PAKETIERUNG));
					} else if (PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
						setSortedList(getSortedListOfType(PaamElementTyp.PARAMETER_PAKETIERUNG));
					}
				}
			} else if (getSortableTreeElement() instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) getSortableTreeElement();

				if (PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())
						|| PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
					// The list is rebuilt: children are sorted by natural order, functions are
					// always kept, and parameters are kept only when they share a packaging parent
					// with the current selection.
					getSortedList().clear();

					List<PaamBaumelement> childrenList = paamBaumelement.getAllPaamBaumelemente(false, true);
					Collections.sort(childrenList);

					for (PaamBaumelement child : childrenList) {
						if (child.isFunktionsPaamElementTyp()) {
							getSortedList().add(child);
						} else if (child.isParameter()) {
							PrmAdmileoController prmAdmileoController = (PrmAdmileoController) getDefaultPaamBaumelementInfoInterface();
							// Parameters without a packaging parent are dropped. The packaging is
							// matched first against the selected virtual element, and failing that
							// against the packaging parent of the selected object.
							if (child.getParameterPaketierungsparent() != null && prmAdmileoController != null) {
								/*
								 * Bei der Sortierung eines Parameters sollen nur die Parameter
								 * dargestellt werden, die die gleiche Paketierung haben.
								 */
								VirtualPaamBaumelement selectedVPB = prmAdmileoController.getSelectedVirtualPaamBaumelement();
								Object object = prmAdmileoController.getSelectedObject();
								if (selectedVPB != null && selectedVPB.getParameterPaketierung() != null
										&& child.getParameterPaketierungsparent()
											.equals(selectedVPB.getParameterPaketierung().getPaamElement())) {
									getSortedList().add(child);
								} else if (object instanceof PaamBaumelement) {
									PaamBaumelement selectedPB = (PaamBaumelement) object;
									if (selectedPB.getParameterPaketierungsparent() != null && child.getParameterPaketierungsparent()
											.equals(selectedPB.getParameterPaketierungsparent())) {
										getSortedList().add(child);
									}
								}
							}

						}
					}
				}
			}
		}

		// Stays true only if every entry implements ProduktverwaltungsInterface, which an empty
		// list also satisfies; a mixed list keeps its current order.
		boolean produktverwaltungselemente = true;
		for (SortableTreeElement sortableTreeElement : getSortedList()) {
			if (!(sortableTreeElement instanceof ProduktverwaltungsInterface)) {
				produktverwaltungselemente = false;
			}
		}
		if (produktverwaltungselemente) {
			Collections.sort(getSortedList(), new ComparatorParameter(false));
		}
	}

	/**
	 * Returns a new list of the PaamBaumelement entries whose type enum equals the argument, in
	 * their current order; other entry kinds are dropped and a null type yields an empty list.
	 */
	private List<SortableTreeElement> getSortedListOfType(PaamElementTyp paamElementTyp) {
		if (paamElementTyp == null) {
			return Collections.emptyList();
		}

		List<SortableTreeElement> sortedList = new ArrayList<>();
		final List<SortableTreeElement> tempList = getSortedList();
		for (SortableTreeElement sortableTreeElement : tempList) {
			if (sortableTreeElement instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) sortableTreeElement;
				if (paamElementTyp.equals(paamBaumelement.getPaamElementTypEnum())) {
					sortedList.add(paamBaumelement);
				}
			}
		}
		return sortedList;
	}

	@Override
	protected ListCellRenderer getJListRenderer() {
		// Built once and cached, so every later call returns the same renderer.
		if (jListRenderer == null) {
			jListRenderer = new JListRenderer(getGraphic(), getTranslator()) {

				private static final long serialVersionUID = 1L;

				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean iss, boolean chf) {
					Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, iss,
							chf);
					if (listCellRendererComponent instanceof JLabel) {
						JLabel jLabel = (JLabel) listCellRendererComponent;
						JxImageIcon icon = null;
						// Text and icon are always overwritten; values that are neither a
						// PaamBaumelement nor a PaamGruppenknoten get a null icon, which clears
						// any icon set by the superclass renderer.
						String text = value.toString();

						if (value instanceof PaamBaumelement) {
							PaamBaumelement paamBaumelement = (PaamBaumelement) value;
							icon = SortierungPlm.this.getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTyp(),
									paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false,
									false, false);

							if (paamBaumelement.getIsExklusivParameter()) {
								// Exclusive parameters appear bold through Swing's HTML label
								// rendering.
								text = "<html><b>" + text + "</b></html>";
							}

						} else if (value instanceof PaamGruppenknoten) {
							PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) value;
							icon = SortierungPlm.this.getDefaultPaamBaumelementInfoInterface().getIcon(paamGruppenknoten.getIconkey(), false,
									false, false, false, false);
						}

						jLabel.setIcon(icon);
						jLabel.setText(text);

						return jLabel;
					} else {
						return listCellRendererComponent;
					}
				}
			};
		}

		return jListRenderer;
	}

	/**
	 * Keeps parameters above functions by refusing two moves: a non-parameter moving up onto a
	 * parameter, and a parameter moving down onto a non-parameter. A refusal shows a message for
	 * 2500 ms. Example: in [P1, F1], moving F1 up would swap it with the parameter P1, so the
	 * method returns false. Pairs where either side is not a PaamBaumelement are always allowed.
	 */
	@Override
	protected boolean isMoveAllowed(SortableTreeElement selectedObject, SortableTreeElement changePositionObject,
			boolean isMoveUp) {
		if (selectedObject instanceof PaamBaumelement && changePositionObject instanceof PaamBaumelement) {
			boolean abbrechen = false;
			PaamBaumelement paamBaumelementSelected = (PaamBaumelement) selectedObject;
			PaamBaumelement paamBaumelementPosChange = (PaamBaumelement) changePositionObject;

			if (isMoveUp) {
				if (paamBaumelementPosChange.isParameter() && !paamBaumelementSelected.isParameter()) {
					abbrechen = true;
				}
			}

			if (!isMoveUp) {
				if (!paamBaumelementPosChange.isParameter() && paamBaumelementSelected.isParameter()) {
					abbrechen = true;
				}
			}

			if (abbrechen) {
				TimerDialog.show(this, translate("<html>Parameter sind immer oberhalb von Funktionen und"
						+ "<br>Funktions-Unterlementen angesiedelt.</html>"), 2500l, false);
				return false;
			}
		}
		return true;
	}

	/**
	 * Regroups the list before notifying the superclass so that parameters come first and each
	 * group keeps its relative order. Example: [F1, P1, F2, P2] becomes [P1, P2, F1, F2]. Entries
	 * that are not a PaamBaumelement join the second group.
	 */
	@Override
	protected void fireChange() {

		List<SortableTreeElement> sortedList = getSortedList();
		List<SortableTreeElement> tempSortedListParameter = new ArrayList<>();
		List<SortableTreeElement> tempSortedListSonstiges = new ArrayList<>();
		for (SortableTreeElement sortableTreeElement : sortedList) {
			if (sortableTreeElement instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) sortableTreeElement;
				if (paamBaumelement.isParameter()) {
					tempSortedListParameter.add(sortableTreeElement);
				} else {
					tempSortedListSonstiges.add(sortableTreeElement);
				}
			} else {
				tempSortedListSonstiges.add(sortableTreeElement);
			}
		}

		// The list returned by getSortedList is cleared and refilled in place rather than
		// replaced.
		getSortedList().clear();
		getSortedList().addAll(tempSortedListParameter);
		getSortedList().addAll(tempSortedListSonstiges);
		super.fireChange();
	}

	@Override
	protected void sortValues() {
		// Collects the undo actions in one container titled with the translated word, so a single
		// undo reverts the whole sorting.
		UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(translate("Sortierung"));
		for (int i = 0; i < getSortedList().size(); i++) {
			SortableTreeElement sortableTreeElement = getSortedList().get(i);
			if (sortableTreeElement instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) sortableTreeElement;
				// The undo action is created before setIndexForSorting below, while the element
				// still holds its previous index.
				undoActionContainerFinally
						.addUndoAction(new UndoActionSetDataElement(paamGruppenknoten, "index_for_sorting"));
			} else if (sortableTreeElement instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) sortableTreeElement;
				undoActionContainerFinally
						.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "index_for_sorting"));
			} else {
				// Other element kinds are only logged: they still receive their new index, but
				// that change has no undo action.
				log.error("Undo der Sortierung mit dem Objekt '{}' nicht m\u00f6glich.", sortableTreeElement);
			}
			// Positions start at 0, so the first entry gets index 0.
			sortableTreeElement.setIndexForSorting(i);
		}

		// The container stays empty, and is not pushed, when no entry was a group node or tree
		// element.
		if (!undoActionContainerFinally.isEmpty() && getUndoStack() != null) {
			getUndoStack().addUndoAction(undoActionContainerFinally);
		}
	}
}
