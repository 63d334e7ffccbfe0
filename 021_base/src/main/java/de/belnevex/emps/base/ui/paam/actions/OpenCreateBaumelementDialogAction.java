/*
 * Provides a Swing action that opens a dialog for creating a new tree element beneath the
 * controller's current selection. On OK it turns the dialog input into a call to the PAAM
 * management's create method. The parent comes from that selection, which may be a tree element, a
 * group node or a virtual element. The result is registered as an undo action, given the dialog's
 * optional fields and selected later on the event thread. setObject enables or disables the action
 * for a selection and ends with updateActionDesign, which rebuilds name, icon and tooltip from the
 * same selection and enabled state.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.CreatePaamBaumelementDialog;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamEinfuegetyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenCreateBaumelementDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the current selection, selected element type, undo stack and navigation; the
	 * decisions in this class read it at call time instead of keeping their own copy of the
	 * selection.
	 */
	private final PrmAdmileoController controller;

	private static final Logger log = LoggerFactory.getLogger(OpenCreateBaumelementDialogAction.class);

	public OpenCreateBaumelementDialogAction(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, PrmAdmileoController controller) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.controller = controller;
		// The initial icon and name are generic; updateActionDesign replaces both with
		// type-specific ones once a selection is set.
		putValue(SMALL_ICON, super.getGraphic().getIconsForAnything().getQuestion().getIconAdd());
		putValue(NAME, TranslatorTextePdm.XXX_ANLEGEN(true, TranslatorTextePdm.ELEMENT(true)));
	}

	public PrmAdmileoController getController() {
		return controller;
	}

	private PaamManagement getPaamManagement() {
		return getDataServer().getPaamManagement();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog learns up front whether a parameter is being created, judged from the
		// selection at the moment the action fires.
		final CreatePaamBaumelementDialog dialog = new CreatePaamBaumelementDialog(getParentWindow(),
				getModuleInterface(), getLauncherInterface(), isParameterAnlegen());
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Any other command skips creation but still reaches the hide-and-dispose steps at
				// the end of the listener.
				if (CommandActions.OK.equals(commandAction)) {
					PaamElementTyp paamElementTyp = getController().getSelectedPaamElementTyp();

					// A selection that forces a parameter overrides whatever element type the
					// controller has selected.
					if (isParameterAnlegen()) {
						paamElementTyp = PaamElementTyp.PARAMETER;
					}

					//Parent
					PaamBaumelement baumelementParent = null;
					// At most one of the two parent references is filled by the branches below,
					// and only the virtual case sets the serialized string; for any other
					// selection all three stay null and the element counts as standalone and not
					// as a plant element.
					PaamGruppenknoten gruppenknotenParent = null;
					String virtualPaamElementString = null;

					boolean isAnlagenBaumelement = false;
					boolean isEigenstaendigesElemente = true;

					if (getController().getSelectedObject() instanceof PaamBaumelement) {
						baumelementParent = (PaamBaumelement) getController().getSelectedObject();
						isEigenstaendigesElemente = baumelementParent.getIsEigenstaendigesElement();
						isAnlagenBaumelement = baumelementParent.getIsAnlagenPaamBaumelement();
					} else if (getController().getSelectedObject() instanceof PaamGruppenknoten) {
						gruppenknotenParent = (PaamGruppenknoten) getController().getSelectedObject();
						isEigenstaendigesElemente = true;
						// For a group node the plant flag comes from its node type's
						// isGruppenknotenOfAnm check, and the new element is always standalone.
						isAnlagenBaumelement = gruppenknotenParent.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm();
					} else if (getController().getSelectedObject() instanceof VirtualPaamElement) {
						VirtualPaamElement virtualPaamElement = (VirtualPaamElement) getController()
								.getSelectedObject();
						isEigenstaendigesElemente = virtualPaamElement.getIsEigenstaendigesElement();
						// A virtual element is not itself a group node, so its parent id is
						// resolved through the data server and that object is used as the group
						// node parent.
						gruppenknotenParent = (PaamGruppenknoten) getDataServer()
								.getObject(virtualPaamElement.getParentId());
						isAnlagenBaumelement = gruppenknotenParent.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm();
						// The virtual element travels as a serialized string; if serialization
						// throws, the error is only logged and creation goes on with a null
						// string.
						try {
							virtualPaamElementString = ObjectUtils.generateSerializedString(virtualPaamElement);
						} catch (IOException ioe) {
							log.error("Caught Exception", ioe);
						}
					}

					VirtualPaamBaumelement selectedVirtualPaamBaumelement = getController()
							.getSelectedVirtualPaamBaumelement();

					// Parameter packaging comes from the controller's selected virtual tree
					// element when there is one; otherwise, for a parameter parent that has a
					// packaging parent, from that parent's original element; in all other cases it
					// stays null.
					PaamBaumelement parameterPaketierung = null;
					if (selectedVirtualPaamBaumelement != null) {
						parameterPaketierung = selectedVirtualPaamBaumelement.getParameterPaketierung();
					} else if (baumelementParent != null && baumelementParent.isParameter()
							&& baumelementParent.getParameterPaketierungsparent() != null) {
						parameterPaketierung = baumelementParent.getParameterPaketierungsparent()
								.getOriginalPaamBaumelement();
					}

					// Name and description are read from the dialog, which is still open here; the
					// two false flags are passed positionally alongside the parent, type, plant
					// and packaging values gathered above.
					PaamBaumelement createPaamBaumelementUndPaamElement = getPaamManagement()
							.createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent,
									virtualPaamElementString, paamElementTyp, dialog.getName(), dialog.getBeschreibung(),
									false, isEigenstaendigesElemente, false, isAnlagenBaumelement,
									parameterPaketierung);

					// The creation is put into the controller's undo history, labelled with this
					// action's current display name as last set by updateActionDesign.
					getController().addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(
							createPaamBaumelementUndPaamElement, true,
							(String) OpenCreateBaumelementDialogAction.this.getValue(NAME),
							getPaamManagement()));

					if (createPaamBaumelementUndPaamElement != null) {
						// Short code and parameter type are optional in the dialog; a null value
						// leaves the new element's own value untouched.
						if (dialog.getKurzzeichen() != null) {
							createPaamBaumelementUndPaamElement.setKurzzeichen(dialog.getKurzzeichen());
						}

						if (dialog.getParametertyp() != null) {
							createPaamBaumelementUndPaamElement.setParametertypEnum(dialog.getParametertyp());
						}

						// A parameter created beneath a plant element is marked as an exclusive
						// parameter.
						if (isAnlagenBaumelement && isParameterAnlegen()) {
							createPaamBaumelementUndPaamElement.setIsExklusivParameter(true);
						}
						
						// A new parameter gets its child structure updated with the
						// create-category-under-element insert type.
						if(createPaamBaumelementUndPaamElement.isParameter())
						{
							createPaamBaumelementUndPaamElement.updateParameterChildren(PaamEinfuegetyp.CREATE_KATEGORIE_UNTER_ELEMENT);
						}

						// Selecting the new element is deferred to a later event-thread turn, so
						// it runs after this listener has returned and the dialog has been
						// disposed.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getController().setSelectedNavigationObject(createPaamBaumelementUndPaamElement, false);
							}
						});
					}
					// For a new parameter the controller's isAllCreated is called last, with the
					// translator and the module frame.
					if(createPaamBaumelementUndPaamElement != null && createPaamBaumelementUndPaamElement.isParameter()) {
						controller.isAllCreated(createPaamBaumelementUndPaamElement, getTranslator(), getModuleInterface().getFrame());
					}
				}

				// Runs for every command, so the dialog is hidden and released whenever the
				// listener fires.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setIcon((JxImageIcon) super.getValue(SMALL_ICON));
		// With a selection the title gets a subtitle from the translated format text and the
		// selected object's string form, e.g. "unterhalb von X" for an object printing as X.
		if(getController().getSelectedObject() != null) {
			dialog.setTitle((String) super.getValue(NAME), String.format(translate("unterhalb von %1s"), getController().getSelectedObject()));
		}else {
			dialog.setTitle((String) super.getValue(NAME));
		}
		dialog.setVisible(true);
	}

	/**
	 * Only a selected tree element can force a parameter; any other selection gives false. A
	 * non-category plant element of function type decides solely by whether it lies below a system
	 * assigned to a parameter packaging; otherwise a parameter is forced when the controller's
	 * type is PARAMETER or PARAMETER_PAKETIERUNG or the element itself is a parameter.
	 */
	private boolean isParameterAnlegen() {
		if (getController().getSelectedObject() instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = ((PaamBaumelement) getController().getSelectedObject());

			if (paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.isFunktionsPaamElementTyp()
					&& !paamBaumelement.getIsKategorie()) {
				return paamBaumelement.isPaamBaumelementUnterhalbEinesSystemsDasEinerParameterPaketierugnZugewiesenIst();
			} else {
				return PaamElementTyp.PARAMETER.equals(getController().getSelectedPaamElementTyp())
						|| PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getController().getSelectedPaamElementTyp())
						|| paamBaumelement.isParameter();
			}
		}
		return false;
	}

	/**
	 * Rebuilds name, icon and tooltip from the selection and the enabled state, so it has to run
	 * after setEnabled, as setObject does. The lookup key is the selected element's type name, or
	 * PARAMETER when a parameter is forced, or for other selections the controller's type name,
	 * empty when none is selected.
	 */
	public void updateActionDesign() {

		String key = "";
		String name = "";
		String description = "";

		// These flags are not changed below, so the name is always looked up as neither category
		// nor sub-element and the icon with every validity flag false.
		boolean isKategorie = false;
		boolean isUnterelement = false;
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;

		if (getController().getSelectedObject() instanceof PaamBaumelement) {
			PaamBaumelement element = (PaamBaumelement) getController().getSelectedObject();

			key = element.getPaamElementTypEnum().name();

			if (isParameterAnlegen()) {
				key = PaamElementTyp.PARAMETER.name();
			}
		} else {
			PaamElementTyp selectedPaamElementTyp = getController().getSelectedPaamElementTyp();
			key = selectedPaamElementTyp == null ? "" : selectedPaamElementTyp.name();
		}


		name = TranslatorTextePdm.XXX_ANLEGEN(true, getController().getNameOfPaamType(key, isKategorie, isUnterelement));


		// Enabled users get a tooltip about creating beneath the marked element; disabled users
		// get the general description.
		if (isEnabled()) {
			description = TranslatorTextePdm.ANLEGEN_EINES_NEUEN_ELEMENTS_UNTER_DEM_MARKIERTEN_ELEMENT(true);
		} else {
			description = TranslatorTextePdm.BESCHREIBUNG_ELEMENT_ANLEGEN(true);
		}

		super.putValue(NAME, name);
		super.putValue(SMALL_ICON, getController().getIcon(key, false, false, gueltigkeitInVergangenheit,
				gueltigkeitAktuell, gueltigkeitInZukunft).getIconAdd());
		super.putValue(SHORT_DESCRIPTION, description);
	}

	/**
	 * Starts disabled and enables only when the rule for the selection's type allows creation;
	 * null or any other type stays disabled. Branch order matters: a tree element is judged as a
	 * modifiable non-category when the controller has a selected virtual tree element, and by its
	 * own creation permission otherwise.
	 */
	public void setObject(Object selectedObject) {
		setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			if (((PaamGruppenknoten) selectedObject)
					.isElementAnlegenErlaubt(getController().getSelectedPaamElementTyp())) {
				setEnabled(true);
			}
		} else if (getController().getSelectedVirtualPaamBaumelement() != null
				&& selectedObject instanceof PaamBaumelement) {
			if (!((PaamBaumelement) selectedObject).getIsKategorie() && ((PaamBaumelement) selectedObject).isModifiable()) {
				setEnabled(true);
			}
		} else if (selectedObject instanceof PaamBaumelement) {
			if (((PaamBaumelement) selectedObject).isElementAnlegenErlaubt()) {
				setEnabled(true);
			}
		} else if (selectedObject instanceof VirtualPaamElement) {
			((VirtualPaamElement) selectedObject)
					.setObjectStore(getDataServer().getObject(((VirtualPaamElement) selectedObject).getParentId())
							.getObjectStore());
			// Queried after the virtual element has been given the object store of the parent
			// looked up by its parent id.
			if (((VirtualPaamElement) selectedObject).isElementAnlegenErlaubt()) {
				setEnabled(true);
			}
		}
		// Runs for every selection, so name and tooltip follow the enabled state just set.
		updateActionDesign();
	}
}
