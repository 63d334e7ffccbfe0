/*
 * Swing transfer handler for a navigation tree of PaamBaumelement objects, covering clipboard
 * copy, cut and paste as well as drag and drop. Export hands the selected object itself to Swing
 * as the Transferable. When a copy or move export ends, the element is recorded in the controller
 * as the element to copy or cut. Clipboard pastes read the element, the action flags and the
 * target back from the controller, while drops take the element from the Transferable and resolve
 * the target from the tree node under the cursor. canImport and importData then check
 * modifiability, rights and the target's acceptance before importData runs the copy or move
 * through background futures and waiting dialogs, collects undo actions in containers handed to
 * the controller, and selects the resulting element.
 */
package de.belnevex.emps.base.ui.paam.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamEinfuegetyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamMehrfachauswahl;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionMoveBaumelement;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler für das Kopieren / Ausschneiden / Einfügen der
 * PAAM-Navigations-Elemente
 */
public class PrmTransferHandler extends TransferHandler {


	private static final long serialVersionUID = 1L;
	/**
	 * Every method goes through the controller for the selection, parent window, undo stack,
	 * rights lookup, data server and clipboard state.
	 */
	private final PrmAdmileoController controller;
	private static final Logger log = LoggerFactory.getLogger(PrmTransferHandler.class);
	/**
	 * Rights ids used by getCopyRecht and getMoveRecht. While an id is null or empty, that action
	 * is reported HIDDEN and so is not readable, which blocks it in exportDone and canImport.
	 */
	private String copyEmpsMabId;
	private String moveEmpsMabId;


	/**
	 * Only the controller is stored. Both rights ids stay null until their setters run, so copy
	 * and move both report HIDDEN until then.
	 */
	public PrmTransferHandler(final PrmAdmileoController controller)
	{
		super();
		this.controller = controller;
	}


	public PrmAdmileoController getController()
	{
		return controller;
	}


	/**
	 * This is the controller's current tree selection. It may be a PaamBaumelement, a virtual node
	 * or something else, so every caller tests its type.
	 */
	private Object getSelectedObject()
	{
		return getController().getSelectedObject();
	}

	/**
	 * Parent window, used as the owner of the dialogs, for the wait cursor, and cast to JFrame for
	 * isAllCreated.
	 */
	private Window getWindow()
	{
		return getController().getParentWindow();
	}

	/**
	 * Resolved through the launcher's data server on each call. It is used for delete undo actions
	 * and parameter child updates.
	 */
	public PaamManagement getPaamManagement()
	{
		return getController().getLauncherInterface().getDataserver().getPaamManagement();
	}


	/**
	 * @return the copyEmpsMabId
	 */
	private String getCopyEmpsMabId() {
		return copyEmpsMabId;
	}


	/**
	 * @param copyEmpsMabId the copyEmpsMabId to set
	 */
	public void setCopyEmpsMabId(String copyEmpsMabId) {
		this.copyEmpsMabId = copyEmpsMabId;
	}


	/**
	 * @return the moveEmpsMabId
	 */
	private String getMoveEmpsMabId() {
		return moveEmpsMabId;
	}


	/**
	 * @param moveEmpsMabId the moveEmpsMabId to set
	 */
	public void setMoveEmpsMabId(String moveEmpsMabId) {
		this.moveEmpsMabId = moveEmpsMabId;
	}


	/**
	 * Returns HIDDEN without a lookup when no copy rights id is set. Otherwise the lower-cased id
	 * is queried with the given object as context, and callers act only when the result
	 * isReadable().
	 */
	public ReadWriteState getCopyRecht(final Object selectedObject) {
		if (getCopyEmpsMabId() == null || getCopyEmpsMabId().isEmpty()) {
			return ReadWriteState.HIDDEN;
		}
		return getController().getLauncherInterface().getRechtForOberflaechenElement(getCopyEmpsMabId().toLowerCase(), ModulabbildArgs.context(selectedObject), null);
	}

	/**
	 * Counterpart of getCopyRecht for cutting/moving, using the move rights id.
	 */
	public ReadWriteState getMoveRecht(final Object selectedObject) {
		if (getMoveEmpsMabId() == null || getMoveEmpsMabId().isEmpty()) {
			return ReadWriteState.HIDDEN;
		}
		return getController().getLauncherInterface().getRechtForOberflaechenElement(getMoveEmpsMabId().toLowerCase(), ModulabbildArgs.context(selectedObject), null);
	}


	/**
	 * Returns LINK alone when the undo stack forbids changes. A PaamBaumelement selection that
	 * allows cutting or copying gets COPY_OR_MOVE, one that allows neither gets LINK, and any
	 * other selection gets NONE. COPY_OR_MOVE is offered even when only copying is allowed,
	 * because exportDone and canImport check each action's own flag and right again.
	 */
	@Override
	public int getSourceActions(final JComponent c)
	{
		// Keine Veränderungen am Modell als Rolle?
		if (!getController().getUndoStack().checkIfModifiable()) {
			return LINK;
		}
		if (getSelectedObject() instanceof PaamBaumelement) {
			final PaamBaumelement selectedObject = (PaamBaumelement)getSelectedObject();
			if (selectedObject.isAusschneidenErlaubt()) {
				return COPY_OR_MOVE;
			} else if (selectedObject.isKopierenErlaubt()) {
				return COPY_OR_MOVE;
			}
			else {
				return LINK;
			}

		} else {
			return NONE;
		}
	}


	/**
	 * The selected object serves as its own Transferable, and getTransferData reads it back
	 * through a JVM-local object reference flavor. A selection that does not implement
	 * Transferable yields null, so no data is handed over.
	 */
	@Override
	protected Transferable createTransferable(final JComponent c)
	{
		if (getSelectedObject() instanceof Transferable) {
			return (Transferable)getSelectedObject();
		} else {
			return null;
		}
	}


	/**
	 * After an export, MOVE marks the selected PaamBaumelement as the element to cut and COPY
	 * marks it as the element to copy. Each happens only if the matching right is readable and the
	 * element's own flag allows it, and any other action changes nothing. The element is taken
	 * from the controller's selection again, not from the Transferable passed in.
	 */
	@Override
	protected void exportDone(final JComponent source, final Transferable data, final int action)
	{
		if (action == MOVE) {
			final Object selectedObject = getController().getSelectedObject();
			if (selectedObject instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;
				if (getMoveRecht(paamBaumelement).isReadable() && paamBaumelement.isAusschneidenErlaubt()) {
					getController().setAuszuschneidendesElement(paamBaumelement);
				}
			}
		} else if (action == COPY) {
			final Object selectedObject = getController().getSelectedObject();
			if (selectedObject instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;
				if (getCopyRecht(paamBaumelement).isReadable() && paamBaumelement.isKopierenErlaubt()) {
					getController().setZuKopierendesElement(paamBaumelement);
				}
			}
		}

		super.exportDone(source, data, action);
	}


	/**
	 * Decides whether the pending element may be inserted at the target, using the drop location
	 * for drags and the selection for clipboard pastes. It returns false when the model is not
	 * modifiable, no element exists, neither copy nor cut applies, rights or element flags forbid
	 * the action, or the target refuses. It returns true only for a group node, tree element or
	 * virtual element that accepts the insertion.
	 */
	@Override
	public boolean canImport(final TransferSupport support)
	{

		// Keine Veränderungen am Modell als Rolle?
		if (!getController().getUndoStack().checkIfModifiable()) {
			return false;
		}

		boolean kopieren = false;
		boolean ausschneiden = false;
		PaamBaumelement einzufuegendesElement = null;
		Object pasteLocation = null;

		// A drop takes its action from the gesture: MOVE means cut and COPY means copy. Any other
		// action leaves both flags false, which the check further down rejects.
		if (support.isDrop()) {
			// Drag and Drop Operation
			if (support.getDropAction() == java.awt.dnd.DnDConstants.ACTION_MOVE) {
				kopieren = false;
				ausschneiden = true;
			} else if (support.getDropAction() == java.awt.dnd.DnDConstants.ACTION_COPY) {
				kopieren = true;
				ausschneiden = false;
			}
			einzufuegendesElement = getTransferData(support);
			pasteLocation = getRealDropLocation(support.getDropLocation());
		} else {
			// Cut / Copy Operation
			kopieren = getController().isKopieren();
			// For a clipboard paste, the flags, the element and the target all come from the
			// controller's state.
			ausschneiden = getController().isAusschneiden();
			einzufuegendesElement = getController().getEinzufuegendesElement();
			pasteLocation = getSelectedObject();
		}

		// Kein einfügbares Element vorhanden
		if (einzufuegendesElement == null) {
			return false;
		}

		VirtualPaamBaumelement virtualPaamBaumelement = null;

		// A virtual tree node gets the element's object store and is replaced by its underlying
		// PaamBaumelement. The virtual node is kept because it, not the underlying element,
		// decides acceptance below.
		if (pasteLocation instanceof VirtualPaamBaumelement) {
			// hole den ausgewählten Baumknoten
			virtualPaamBaumelement = (VirtualPaamBaumelement)pasteLocation;
			virtualPaamBaumelement.setObjectStore(einzufuegendesElement.getObjectStore());

			// hole das PAAM Baumelement vom virtuellen Baumknoten
			pasteLocation = virtualPaamBaumelement.getPaamBaumelement();
		}
		// Den zuletzt gewählten Typ für neue Elemente nehmen
		final PaamElementTyp selectedPaamElementTyp = getController().getSelectedPaamElementTyp();

		// Weder Kopieren noch Ausschneiden
		if (!kopieren && !ausschneiden) {
			return false;
		}

		// Recht zum Kopieren
		if (kopieren && !getCopyRecht(einzufuegendesElement).isReadable()) {
			return false;
		}

		// Recht zum Verschieben/Ausschneiden
		if (ausschneiden && !getMoveRecht(einzufuegendesElement).isReadable()) {
			return false;
		}

		// kann funktionalen Typ wg. internem Datenmodell nicht als NORMALE
		// Elemente benutzen

		if (getController().getSelectedPaamElementTyp() != null &&
				getController().getSelectedPaamElementTyp().equals(PaamElementTyp.PARAMETER) &&
						einzufuegendesElement.isFunktionsPaamElementTyp() ) {
			// While the controller's selected element type is PARAMETER, elements of a functional
			// type are refused.
			return false;
		}

		// Einfügen erlaubt?

		if (!einzufuegendesElement.isAusschneidenErlaubt() && ausschneiden) {
			return false;
		}

		if (!einzufuegendesElement.isKopierenErlaubt() && kopieren) {
			return false;
		}

		// A group node needs both its own check and a type match. For example, with PARAMETER
		// selected, only an element whose getPaamElementTypEnum() is PARAMETER passes, and a null
		// selected type always refuses.
		if (pasteLocation instanceof PaamGruppenknoten) {
			final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)pasteLocation;
			if (paamGruppenknoten.isEinfuegenErlaubt(einzufuegendesElement, kopieren, ausschneiden)) {
				// Nur wenn Ausgangs und Zielknotentyp übereinstimmen!
				if (selectedPaamElementTyp != null && selectedPaamElementTyp.equals(einzufuegendesElement.getPaamElementTypEnum()))
				{
					return true;
				}
			}
		} else if (pasteLocation instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement)pasteLocation;

			// virtuelle Bäume wurden erzeugt
			if (virtualPaamBaumelement != null && virtualPaamBaumelement.isEinfuegenErlaubt(einzufuegendesElement, kopieren, ausschneiden))
			{
				// When the target came from a virtual node, only the virtual node's check counts.
				// The underlying element decides by itself only when no virtual node was involved,
				// as in drops.
				return true;
			}

			// DragAndDrop hat keine virtuellen Bäume und prüft nur hier
			if (virtualPaamBaumelement == null && paamBaumelement.isEinfuegenErlaubt(einzufuegendesElement, kopieren, ausschneiden))
			{
				return true;
			}
		} else if (pasteLocation instanceof VirtualPaamElement) {
			// A VirtualPaamElement target also receives the element's object store before it is
			// asked whether it accepts the element.
			final VirtualPaamElement virtualPaamElement = (VirtualPaamElement)pasteLocation;
			virtualPaamElement.setObjectStore(einzufuegendesElement.getObjectStore());
			if (virtualPaamElement.isEinfuegenErlaubt(einzufuegendesElement, kopieren, ausschneiden)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Performs the insertion for a drop or clipboard paste, choosing the element, target and
	 * action the same way canImport does. Drops must first be confirmed in a yes/no dialog. A
	 * group node target copies recursively or re-parents the element. A tree element target
	 * inserts through its own copy or cut future and then rewires parameter links. A virtual
	 * element target resolves its parent group node. The resulting element becomes the navigation
	 * selection.
	 */
	@Override
	public boolean importData(final TransferSupport support)
	{

		// Keine Veränderungen am Modell als Rolle?
		if (!getController().getUndoStack().checkIfModifiable()) {
			return false;
		} else if (support.isDrop()) {
			// A drop whose Transferable carries no PaamBaumelement is refused before the cursor
			// changes.
			if (getTransferData(support) == null) {
				return false;
			}
		}

		// Das Hauptfenster in den Warte-Modus versetzen
		getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// The wait cursor is set just above, and each later return restores the default cursor.
		boolean kopieren = false;
		boolean ausschneiden = false;
		PaamBaumelement einzufuegendesElement = null;
		Object selectedObject = null;
		if (support.isDrop()) {
			// Drag and Drop Operation
			if (support.getDropAction() == java.awt.dnd.DnDConstants.ACTION_MOVE) {
				kopieren = false;
				ausschneiden = true;
			} else if (support.getDropAction() == java.awt.dnd.DnDConstants.ACTION_COPY) {
				kopieren = true;
				ausschneiden = false;
			}
			einzufuegendesElement = getTransferData(support);
			selectedObject = getRealDropLocation(support.getDropLocation());

			// Any answer other than YES, including closing the dialog, cancels the drop and
			// restores the cursor. Any non-copy drop is worded as a cut in the dialog.
			int showConfirmDialog = -1;

			if (kopieren) {
				showConfirmDialog = JOptionPane.showConfirmDialog(getWindow(), de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.SOLL_DAS_KOPIEREN_PER_DRAG_DROP_DURCHGEFUEHRT_WERDEN(true), de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DRAG_DROP(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			} else {
				showConfirmDialog = JOptionPane.showConfirmDialog(getWindow(), de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.SOLL_DAS_AUSSCHNEIDEN_PER_DRAG_DROP_DURCHGEFUEHRT_WERDEN(true), de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DRAG_DROP(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			}

			if (showConfirmDialog != JOptionPane.YES_OPTION) {
				getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

		} else {
			// Cut / Copy Operation
			kopieren = getController().isKopieren();
			ausschneiden = getController().isAusschneiden();
			einzufuegendesElement = getController().getEinzufuegendesElement();
			selectedObject = getSelectedObject();
		}

		// This is the element selected at the end. It stays null when no branch produces one, and
		// the selection is then left unchanged.
		PaamBaumelement newSelectedObject = null;

		if (selectedObject instanceof VirtualPaamBaumelement) {
			// hole den ausgewählten Baumknoten
			final VirtualPaamBaumelement virtualPaamBaumelement = (VirtualPaamBaumelement)selectedObject;
			virtualPaamBaumelement.setObjectStore(einzufuegendesElement.getObjectStore());

			// hole das PAAM Baumelement vom virtuellen Baumknoten
			selectedObject = virtualPaamBaumelement.getPaamBaumelement();
		}

		// Clipboard pastes also need the controller's paste action to be enabled, while drops skip
		// this check.
		if (support.isDrop() || getController().isPasteActionEnabled()) {
			if (selectedObject instanceof PaamGruppenknoten) {
				final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)selectedObject;
				// Copy into a group node: the element is copied recursively in the background.
				// Each copy gets an UndoActionIsGeloeschtPaamBaumelementFinally in one container
				// labelled as insertion by copying.
				if (kopieren) {
					// Undo Action Container
					UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(
							de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_KOPIEREN(true) + ")");

					final List<PaamBaumelement> kopienListe = new ArrayList<>();

					// Alles im Hintergrundthread
					final FutureWithProgress<List<PaamBaumelement>> futureWithProgress = paamGruppenknoten.kopierenRekursivAsync(einzufuegendesElement);
					if (futureWithProgress != null) {
						FutureWaitingDialog<List<PaamBaumelement>> waitingDialog = new FutureWaitingDialog<>(
								getController().getModuleName(),
								getController().getLauncherInterface(),
								getWindow(),
								futureWithProgress,
								getController().getLauncherInterface().getTranslator().translate("Elemente einfügen"),
								false);

						// The result is read through a waiting dialog over the future, and a null
						// result adds nothing to the copy list.
						final List<PaamBaumelement> list = waitingDialog.get();
						if (list != null) {
							kopienListe.addAll(list);
						}
					}

					// prüfen, ob alle Parameter-Versionen neu erstellt werden
					// müssen
					if (!kopienListe.isEmpty())
					{
						// isAllCreated is run with the first copy only.
						getController().isAllCreated(kopienListe.get(0), TranslatorTextePaam.getTranslator(),
								(JFrame) getWindow());
						log.info("Alle Parameter angelegt! Weiter gehts...");
					}

					newSelectedObject = kopienListe.get(0);

					// Undo Action
					for (PaamBaumelement l : kopienListe) {
						undoActionContainerFinally.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(true, l, getPaamManagement()));
					}

					// Undo Action hinzufügen
					getController().addUndoAction(undoActionContainerFinally);

					// Versionen nochmal updaten
					einzufuegendesElement.versionsbaeumeFuerEineKopieErstellen(newSelectedObject);

					// The undo container is registered and the version trees are rebuilt for the
					// new selection before the parameter children of all copies are updated as
					// COPY_PASTE.
					final FutureWithProgress<Boolean> future = getPaamManagement().updateSeveralParameterChildren(kopienListe, PaamEinfuegetyp.COPY_PASTE);
					if (future != null) {
						FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<>(
								getController().getModuleName(),
								getController().getLauncherInterface(),
								getWindow(),
								future,
								getController().getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"),
								false);
						waitingDialog.get();
					}

				} else if (ausschneiden) {

					// Undo Action Container
					UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_AUSSCHNEIDEN(true) + ")");

					// Undo Action
					// Version ändern + ein paar alte Attribute popeln
					undoActionContainerFinally.addUndoAction(new UndoActionMoveBaumelement(einzufuegendesElement,
							de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_AUSSCHNEIDEN(true) + ")"));
					// Sortierindex
					undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(einzufuegendesElement, "index_for_sorting"));
					// Cut into a group node moves the original. Its move and index_for_sorting
					// undo actions are created before the sort index is reset to the default and
					// the parent changes, so both are built against the pre-move state.
					einzufuegendesElement.setIndexForSorting(PaamBaumelement.INDEX_FOR_SORTING_DEFAULT);
					// Undo Action hinzufügen
					getController().addUndoAction(undoActionContainerFinally);

					einzufuegendesElement.setParent(paamGruppenknoten);
					newSelectedObject = einzufuegendesElement;

				}
			} else if (selectedObject instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;

				// This flag is true only when the target is a parameter and both the target and
				// the inserted element report getIsAnlagenPaamBaumelement(). It is passed to
				// either insertion future.
				boolean isParameterInEinerAnlage = false;
				if (paamBaumelement.isParameter()
						&& paamBaumelement.getIsAnlagenPaamBaumelement() && einzufuegendesElement.getIsAnlagenPaamBaumelement()) {
					isParameterInEinerAnlage = true;
				}

				// Undo Action Container
				UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + (kopieren ? de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_KOPIEREN(true) : de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_AUSSCHNEIDEN(true)) + ")");

				// Ausschneiden mit anderen Werten
				if (ausschneiden) {
					// A cut replaces the container with one that has the cut label, then adds undo
					// actions for the move and the sort index before the index is reset. A copy
					// keeps the first container and fills it later with one undo action per copy.
					undoActionContainerFinally = new UndoActionContainerFinally(de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + (kopieren ? de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_AUSSCHNEIDEN(true) : de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_AUSSCHNEIDEN(true)) + ")");

					// Undo Action
					// Version ändern + ein paar alte Attribute popeln
					undoActionContainerFinally.addUndoAction(new UndoActionMoveBaumelement(einzufuegendesElement,
							de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_AUSSCHNEIDEN(true) + ")"));
					// Sortierindex
					undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(einzufuegendesElement, "index_for_sorting"));
					einzufuegendesElement.setIndexForSorting(PaamBaumelement.INDEX_FOR_SORTING_DEFAULT);
					newSelectedObject = einzufuegendesElement;
				}

				// Liste mit eingefügten Objekten
				final List<PersistentEMPSObject> kopienListe = new ArrayList<>();

				// The copy result holds PaamBaumelement entries. The cut result is typed
				// PersistentEMPSObject and may mix elements, PaamMehrfachauswahl entries and other
				// entries that the loop below treats as separators.
				if (kopieren) {
					final FutureWithProgress<List<PaamBaumelement>> futureWithProgress = paamBaumelement.elementEinfuegenAusKopie(einzufuegendesElement, isParameterInEinerAnlage);
					if (futureWithProgress != null) {
						FutureWaitingDialog<List<PaamBaumelement>> waitingDialog = new FutureWaitingDialog<>(
								getController().getModuleName(),
								getController().getLauncherInterface(),
								getWindow(),
								futureWithProgress,
								getController().getLauncherInterface().getTranslator().translate("Elemente einfügen"),
								false);

						final List<PaamBaumelement> list = waitingDialog.get();
						if (list != null) {
							kopienListe.addAll(list);

							// Ein Element, bitte!

							if (!list.isEmpty()) {
								// The first returned entry replaces any earlier choice as the new
								// selection.
								newSelectedObject = (PaamBaumelement)kopienListe.get(0);
							}

						}
					}
				} else if (ausschneiden) {
					// For a cut, a non-empty result makes its first entry the new selection in
					// place of the moved element.
					final FutureWithProgress<List<PersistentEMPSObject>> futureWithProgress = paamBaumelement.elementEinfuegenAusAusschneiden(einzufuegendesElement, isParameterInEinerAnlage);
					if (futureWithProgress != null) {
						final FutureWaitingDialog<List<PersistentEMPSObject>> waitingDialog = new FutureWaitingDialog<>(
								getController().getModuleName(),
								getController().getLauncherInterface(),
								getWindow(),
								futureWithProgress,
								getController().getLauncherInterface().getTranslator().translate("Elemente einfügen"),
								false);

						final List<PersistentEMPSObject> list = waitingDialog.get();
						if (list != null) {
							kopienListe.addAll(list);

							// Ein Element, bitte!
							if (!list.isEmpty()) {
								newSelectedObject = (PaamBaumelement)kopienListe.get(0);
							}
						}
					}
				}

				// For a cut of a parameter, the returned list is read as sections split by
				// separators, meaning any entry that is neither a PaamBaumelement nor a
				// PaamMehrfachauswahl, null included. woBinIch counts the separators passed, and
				// entries before the first separator or after a sixth one are ignored. Example:
				// [A, sep, B, sep, C, sep, D, sep, E, F] handles B in section 1, C in 2, D in 3,
				// and pairs E with F in 4.
				if (ausschneiden && einzufuegendesElement.isParameter()) {
					int woBinIch = 0;
					// ungerade marks the first entry of a pair in sections 4 and 5, and each
					// separator resets it to true.
					boolean ungerade = true;
					PaamBaumelement tempPaamBaumelement = null;
					PaamMehrfachauswahl tempPaamMehrfachauswahl = null;

					// Diese Liste enthält die alte Liste der Parametrisierten
					// Baumelemente.
					// Alle Parameter ausschneiden & die Attribute anpassen,
					// sodass easy die Baumknoten geupdatet
					// werden können.
					for (PersistentEMPSObject xxx : kopienListe) {

						PaamBaumelement baumelement = null;
						// Man weiss nie, was drinsteckt!
						if (xxx instanceof PaamBaumelement) {
							baumelement = (PaamBaumelement)xxx;
						}

						// Man weiss nie, was drinsteckt!
						PaamMehrfachauswahl mehrfachauswahl = null;
						if ((Object)xxx instanceof PaamMehrfachauswahl) {
							mehrfachauswahl = (PaamMehrfachauswahl)(Object)xxx;
						}

						// Ignorieren, dies wird das Element, das nachher
						// ausgeschnitten wird!
						if (einzufuegendesElement.equals(baumelement)) {
							// The inserted element is skipped before the separator test, so it
							// neither counts as a separator nor is handled in any section.
							continue;
						}

						// Trenner zwischen den Abschnitten der Liste
						if (baumelement == null && mehrfachauswahl == null) {
							++woBinIch;
							ungerade = true;
							continue;
						}

						// Section 1: each element gets a delete undo action constructed with true
						// and flagged as a delete action. Exclusive parameters also get an undo
						// entry for paam_element_id.
						if (woBinIch == 1) {
							// PaamBaumelementen löschen und Parameter so
							// updaten, dass man nur die alte Sicht löschen muss
							UndoActionIsGeloeschtPaamBaumelementFinally undoAction = new UndoActionIsGeloeschtPaamBaumelementFinally(true, baumelement, getPaamManagement());
							undoAction.setLoeschAktion(true);
							undoActionContainerFinally.addUndoAction(undoAction);

							if (baumelement.getIsExklusivParameter()) {
								// The PaamElement link is cleared only while the paam_element_id
								// undo action is constructed and is restored right after. The live
								// element therefore keeps its link, while the undo action is built
								// against the cleared state.
								PaamElement paamElement = baumelement.getPaamElement();
								baumelement.setPaamElement(null);
								// Parameter trennen
								UndoActionSetDataElement undoAction2 = new UndoActionSetDataElement(baumelement,
										"paam_element_id");
								baumelement.setPaamElement(paamElement);
								undoActionContainerFinally.addUndoAction(undoAction2);
							}

						} else if (woBinIch == 2) {
							// nicht-originale PaamBaumelementen löschen und
							// Parameter so
							// updaten, dass man nur die alte Sicht löschen muss
							UndoActionIsGeloeschtPaamBaumelementFinally undoAction = new UndoActionIsGeloeschtPaamBaumelementFinally(false, baumelement, getPaamManagement());
							// Section 2 uses the same delete undo action as section 1, but
							// constructed with false and without unlinking the parameter.
							undoAction.setLoeschAktion(true);
							// Undo Action hinzufügen
							undoActionContainerFinally.addUndoAction(undoAction);

						} else if (woBinIch == 3) {
							// Parameter trennen
							UndoActionSetDataElement undoAction = new UndoActionSetDataElement(baumelement,
									"paam_element_id");
							// Section 3: the undo action for paam_element_id is built before the
							// link is cleared, as in the other data element undo steps.
							baumelement.setPaamElement(null);
							// Undo Action hinzufügen
							undoActionContainerFinally.addUndoAction(undoAction);
						} else if (woBinIch == 4) {
							if (ungerade) {
								tempPaamBaumelement = baumelement;
							} else {
								// Parameter trennen
								UndoActionSetDataElement undoAction = new UndoActionSetDataElement(
										tempPaamBaumelement, "parameter_gewaehltes_auswahlelement_id");
								tempPaamBaumelement.setParameterGewaehltesAuswahlelement(baumelement);

								// Undo Action hinzufügen
								undoActionContainerFinally.addUndoAction(undoAction);
							}
							ungerade = !ungerade;

						} else if (woBinIch == 5) {
							// Section 5 works like section 4, except that the first of each pair
							// is a PaamMehrfachauswahl and the second, read as a PaamBaumelement,
							// becomes its chosen selection element.
							if (ungerade) {
								tempPaamMehrfachauswahl = mehrfachauswahl;
							} else {
								// Parameter trennen
								UndoActionSetDataElement undoAction = new UndoActionSetDataElement(
										tempPaamMehrfachauswahl,
										"parameter_gewaehltes_auswahlelement_id");
								tempPaamMehrfachauswahl.setParameterGewaehltesAuswahlelement(baumelement);

								// Undo Action hinzufügen
								undoActionContainerFinally.addUndoAction(undoAction);
							}
							ungerade = !ungerade;
						}
					}
				}

				// Wg. Cast-Anpassung...
				final List<PaamBaumelement> kopienListe2 = new ArrayList<PaamBaumelement>();
				// Only PaamBaumelement entries are kept, so separators and PaamMehrfachauswahl
				// entries never reach the parameter update or isAllCreated.
				for (PersistentEMPSObject element : kopienListe) {
					if (element instanceof PaamBaumelement) {
						kopienListe2.add((PaamBaumelement)element);
					}
				}

				// Parameterstatus der Kinder aktualisieren
				if (einzufuegendesElement.isParameter()) {
					// Parameter children are updated only when the inserted element is a
					// parameter, for copies and cuts alike.
					final FutureWithProgress<Boolean> future = getPaamManagement().updateSeveralParameterChildren(kopienListe2, PaamEinfuegetyp.COPY_PASTE);
					if (future != null) {
						FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<>(
								getController().getModuleName(),
								getController().getLauncherInterface(),
								getWindow(),
								future,
								getController().getLauncherInterface().getTranslator().translate("Parameter unterhalb der Elemente aktualisieren"),
								false);
						waitingDialog.get();
					}

				}

				// Nur bei der Kopieren-Anwendung müssen die neuen Einträge
				// facettiert/parametisiert werden,
				// da das einzufügende Objekt ja quasi nicht betroffen ist.
				if (kopieren) {
					// prüfen, ob alle Parameter-Versionen neu erstellt werden
					// müssen
					if (!kopienListe.isEmpty())
					{
						// !!! Nur erste Element
						getController().isAllCreated(kopienListe2.get(0), TranslatorTextePaam.getTranslator(),
								(JFrame) getWindow());
						// Only the copy path runs isAllCreated, on the first filtered entry, and
						// then adds one delete undo action per copied element.
						log.info("Alle Parameter angelegt! Weiter gehts...");
					}

					// Undo Action
					for (PaamBaumelement l : kopienListe2) {
						// Nur, wenn kopiert wurde, dann müssen die
						// enthaltenen Objekte zur Undo-Aktion dazu gepackt
						// werden.
						if ((l instanceof PaamBaumelement)) {
							undoActionContainerFinally.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(true, l, getPaamManagement()));
						}
					}
				}

				// Undo Action hinzufügen, im Overall UndoActionContainer
				if (!undoActionContainerFinally.isEmpty()) {
					// The container is registered only when it holds at least one action, so a
					// copy that returned nothing leaves no undo entry.
					getController().addUndoAction(undoActionContainerFinally);
				}

			} else if (selectedObject instanceof VirtualPaamElement) {
				// A virtual element target gets the element's object store. If it accepts the
				// element, its parent id is looked up on the data server and cast to
				// PaamGruppenknoten as the real target.
				final VirtualPaamElement virtualPaamElement = (VirtualPaamElement)selectedObject;
				virtualPaamElement.setObjectStore(einzufuegendesElement.getObjectStore());
				if (virtualPaamElement.isEinfuegenErlaubt(einzufuegendesElement, kopieren, ausschneiden)) {
					final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)getController().getLauncherInterface().getDataserver().getObject(virtualPaamElement.getParentId());
					// The copy path here follows the group-node copy above, using the resolved
					// parent group node.
					if (kopieren) {

						// Undo Action Container
						UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(
								de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.XXX_EINFUEGEN(true, de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.ELEMENT(true)) + " (" + de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm.DURCH_KOPIEREN(true) + ")");

						final List<PaamBaumelement> kopienListe = new ArrayList<>();
						final FutureWithProgress<List<PaamBaumelement>> futureWithProgress = paamGruppenknoten
								.kopierenRekursivAsync(einzufuegendesElement);
						if (futureWithProgress != null) {
							FutureWaitingDialog<List<PaamBaumelement>> waitingDialog = new FutureWaitingDialog<>(
									getController().getModuleName(),
									getController().getLauncherInterface(),
									getWindow(),
									futureWithProgress,
									getController().getLauncherInterface().getTranslator()
											.translate("Elemente einfügen"),
									false);

							final List<PaamBaumelement> list = waitingDialog.get();
							if (list != null) {
								kopienListe.addAll(list);
							}
						}

						// prüfen, ob alle Parameter-Versionen neu erstellt
						// werden
						// müssen
						if (!kopienListe.isEmpty()) {
							// !!! Nur erstes Element
							getController().isAllCreated(kopienListe.get(0), TranslatorTextePaam.getTranslator(),
									(JFrame) getWindow());
							log.info("Alle Parameter angelegt! Weiter gehts...");
						}

						// Undo Action
						for (PaamBaumelement l : kopienListe) {
							undoActionContainerFinally.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(
									true, l, getPaamManagement()));
						}

						// Undo Action hinzufügen
						getController().addUndoAction(undoActionContainerFinally);

						// Versionen nochmal updaten
						einzufuegendesElement.versionsbaeumeFuerEineKopieErstellen(newSelectedObject);

						final FutureWithProgress<Boolean> future = getPaamManagement().updateSeveralParameterChildren(
								kopienListe, PaamEinfuegetyp.COPY_PASTE);
						if (future != null) {
							FutureWaitingDialog<Boolean> waitingDialog = new FutureWaitingDialog<>(
									getController().getModuleName(),
									getController().getLauncherInterface(),
									getWindow(),
									future,
									getController().getLauncherInterface().getTranslator().translate(
											"Parameter unterhalb der Elemente aktualisieren"),
									false);
							waitingDialog.get();
						}

					} else if (ausschneiden) {

						// Undo Action Container
						UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(
								de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm
										.XXX_EINFUEGEN(true,
												de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm
														.ELEMENT(true))
										+ " ("
										+ de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm
												.DURCH_AUSSCHNEIDEN(true)
										+ ")");

						// Undo Action
						// Version ändern + ein paar alte Attribute popeln
						undoActionContainerFinally.addUndoAction(new UndoActionMoveBaumelement(einzufuegendesElement,
								""));

						// The cut re-parents the element to the resolved group node and takes over
						// the virtual element's independence flag. The is_eigenstaendiges_elemente
						// undo action on the PaamElement is created before the flag changes.
						einzufuegendesElement.setParent(paamGruppenknoten);
						// is eigenständig
						undoActionContainerFinally.addUndoAction(new UndoActionSetDataElement(
								einzufuegendesElement.getPaamElement(), "is_eigenstaendiges_elemente"));
						einzufuegendesElement.setIsEigenstaendigesElemente(virtualPaamElement
								.getIsEigenstaendigesElement());
						// Undo Action hinzufügen
						getController().addUndoAction(undoActionContainerFinally);
						newSelectedObject = einzufuegendesElement;
					}
				}

			}
		} else {
			// A clipboard paste while the paste action is disabled restores the cursor and changes
			// nothing.
			getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return false;
		}

		if (newSelectedObject != null) {
			// The new element is selected with false as the second argument.
			getController().setSelectedNavigationObject(newSelectedObject, false);
		}
		getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		return true;
	}

	/**
	 * Resolves the model object under a JTree drop. It uses the SimpleTreeNode's real object when
	 * present, or else deserializes a virtual object from the String stored under "Virtual Object"
	 * in the node's user data map. Any other location, node or user data, or a failed
	 * deserialization, which is logged, gives null, and canImport matches no target type for null.
	 */
	private Object getRealDropLocation(final TransferHandler.DropLocation dropLocation)
	{
		if (dropLocation instanceof JTree.DropLocation)
		{
			final JTree.DropLocation treeDropLocation = (JTree.DropLocation)dropLocation;

			final Object lastPathComponent = treeDropLocation.getPath().getLastPathComponent();
			if (lastPathComponent instanceof SimpleTreeNode)
			{
				final SimpleTreeNode simpleTreeNode = (SimpleTreeNode)lastPathComponent;
				Object realObject = simpleTreeNode.getRealObject();
				if (realObject != null) {
					return realObject;
				}

				final Object userData = simpleTreeNode.getUserData();

				if (userData instanceof Map<?,?>)
				{
					Map<String, Object> map = (Map<String, Object>)userData;
					Object object = map.get("Virtual Object");
					if (object instanceof String) {
						String virtualObject = (String)object;
						try {
							return ObjectUtils.fromSerializedString(virtualObject);
						} catch (Exception e) {
							log.error("Caught Exception", e);
						}
					}

				}
			}
		}
		return null;
	}



	/**
	 * Reads the payload as a same-JVM object reference to a PaamBaumelement, matching
	 * createTransferable's hand-over of the selected object. An unsupported flavor is ignored
	 * silently, while I/O and class-loading errors are logged. Each of these cases, and any
	 * payload that is not a PaamBaumelement, returns null.
	 */
	private PaamBaumelement getTransferData(final TransferSupport support)
	{

		Object transferData = null;
		try
		{
			transferData = support.getTransferable().getTransferData(new DataFlavor("application/x-java-jvm-local-objectref; class=" + PaamBaumelement.class.getCanonicalName()));
		}
		catch (UnsupportedFlavorException e)
		{
			// ignorieren
		}
		catch (IOException e)
		{
			log.error("Caught Exception", e);
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}

		if (transferData instanceof PaamBaumelement)
		{
			return (PaamBaumelement)transferData;
		}
		else
		{
			return null;
		}
	}

}
