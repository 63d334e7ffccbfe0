/*
 * Opens a dialog that creates a new sub-element (Unterelement) below the controller's current
 * selection. setObject enables the action through the selected object's Unterelement permission
 * check and then refreshes the name, icon and tooltip through updateActionDesign. On OK, the
 * listener resolves the parent in the same three ways as category creation and has PaamManagement
 * create the element with the Unterelement flags. It registers an undo action, then revalidates
 * the versions of the new element's first non-Unterelement. For parameter elements it also updates
 * the child elements before selecting the new element on the event queue.
 */
package de.belnevex.emps.prm.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.CreatePaamBaumelementDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.prm.PrmController;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamEinfuegetyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenCreateUnterelementDialogAction extends AbstractPrmAction {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenCreateUnterelementDialogAction.class);

	public OpenCreateUnterelementDialogAction(PrmController controller, LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		super.setEMPSModulAbbildId("M_PRM.$Produkt.A_PRM_Aktionen.A_PRM_Unterelement_anlegen");
		// The initial icon and name are replaced by type-specific ones once setObject calls
		// updateActionDesign.
		putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getQuestion().getIconAdd());
		putValue(Action.NAME, TranslatorTextePdm.XXX_ANLEGEN(true, TranslatorTextePdm.UNTERELEMENT(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final CreatePaamBaumelementDialog dialog = new CreatePaamBaumelementDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), false);

		// Every command ends by hiding and disposing the dialog; only OK creates anything.
		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.OK.equals(commandAction)) {

					// The selection and element type are read at the moment OK is handled.
					final PaamElementTyp paamElementTyp = getController().getSelectedPaamElementTyp();
					PaamBaumelement baumelementParent = null;
					// This default of true stays when the selection is none of the handled types,
					// in which case no parent is set.
					boolean isEigenstaendigesElemente = true;
					PaamGruppenknoten gruppenknotenParent = null;
					String virtualPaamElementString = null;
					if(getController().getSelectedObject() instanceof PaamBaumelement) {
						baumelementParent = ((PaamBaumelement) getController().getSelectedObject());
						isEigenstaendigesElemente = baumelementParent.getIsEigenstaendigesElement();
					}
					else if(getController().getSelectedObject() instanceof PaamGruppenknoten) {
						gruppenknotenParent = ((PaamGruppenknoten) getController().getSelectedObject());
						isEigenstaendigesElemente = true;
					}
					else if(getController().getSelectedObject() instanceof VirtualPaamElement) {
						VirtualPaamElement virtualPaamElement = ((VirtualPaamElement) getController().getSelectedObject());
						// The virtual element takes its parent's object store before
						// serialization, and the parent, looked up by its id, becomes the
						// Gruppenknoten parent.
						virtualPaamElement.setObjectStore(getDataServer().getObject(virtualPaamElement.getParentId()).getObjectStore());
						isEigenstaendigesElemente = virtualPaamElement.getIsEigenstaendigesElement();
						gruppenknotenParent = ((PaamGruppenknoten) getDataServer().getObject(virtualPaamElement.getParentId()));
						try {
							// On an IOException the string stays null, and creation goes ahead
							// with only the Gruppenknoten parent.
							virtualPaamElementString = ObjectUtils.generateSerializedString(virtualPaamElement);
						}
						catch (IOException ioe) {
							log.error("Caught Exception", ioe);
						};
					}
					// Unlike the category action, the seventh argument is false and the ninth is
					// true; the other literal arguments are the same.
					final PaamBaumelement createPaamBaumelementUndPaamElement =
							getPaamManagement().createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent, virtualPaamElementString, paamElementTyp, dialog.getName(), dialog.getBeschreibung(), false, isEigenstaendigesElemente, true, false, null);
					// The undo entry is labelled with the action's current type-specific NAME.
					getController().addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(
							createPaamBaumelementUndPaamElement, true, (String) getValue(NAME), getPaamManagement()));

					// The versions are revalidated on the first non-Unterelement that
					// getFirstNichtUnterelement returns for the new element. This step is skipped
					// when creation returned null or no such element exists.
					final PaamBaumelement firstNichtUnterelement = createPaamBaumelementUndPaamElement == null ? null
							: createPaamBaumelementUndPaamElement.getFirstNichtUnterelement();
					if(firstNichtUnterelement != null) {
						firstNichtUnterelement.validateAllPaamVersionen();
					}

					if(createPaamBaumelementUndPaamElement != null) {
						// The Kurzzeichen is set only when the dialog supplied one.
						if(dialog.getKurzzeichen() != null) {
							createPaamBaumelementUndPaamElement.setKurzzeichen(dialog.getKurzzeichen());
						}
						// Only parameter elements pass the change on to their children, using
						// CREATE_KATEGORIE_UNTER_ELEMENT as the insert type.
						if (createPaamBaumelementUndPaamElement.isParameter()) {
							createPaamBaumelementUndPaamElement.updateParameterChildren(PaamEinfuegetyp.CREATE_KATEGORIE_UNTER_ELEMENT);
						}
						// Posted to the event queue so the selection happens after this listener
						// and the dispose have finished.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getController().setSelectedNavigationObject(createPaamBaumelementUndPaamElement, false);
							}
						});
					}
				}
				dialog.setVisible(false);
				dialog.dispose();
			}
		});

		dialog.setIcon((JxImageIcon) super.getValue(Action.SMALL_ICON));
		if(super.getController().getSelectedObject() != null) {
			// The subtitle includes the selection's toString; %1s pads only to a minimum width of
			// one, so the text is inserted unchanged.
			dialog.setTitle((String) super.getValue(Action.NAME), String.format(translate("unterhalb von %1s"), super.getController().getSelectedObject()));
		}
		else {
			dialog.setTitle((String) super.getValue(Action.NAME));
		}
		dialog.setVisible(true);
	}

	/**
	 * Empty because updateActionDesign sets SHORT_DESCRIPTION.
	 */
	@Override
	protected void changeToolTipText() { }

	public void updateActionDesign() {
		String key = "";
		String name = "";
		String description = "";
		// These flags request the Unterelement form of the type name and icon; the validity flags
		// passed to getIcon are all false.
		boolean isKategorie = false;
		boolean isUnterlement = true;

		final boolean gueltigkeitInVergangenheit = false;
		final  boolean gueltigkeitAktuell = false;
		final boolean gueltigkeitInZukunft = false;

		// A selected Baumelement gives the key from its own type. Otherwise the key comes from the
		// controller's selected type, or is empty when none is set.
		if (getController().getSelectedObject() instanceof PaamBaumelement) {
			PaamBaumelement element = ((PaamBaumelement) getController().getSelectedObject());
			key = element.getPaamElementTypEnum().name();
		}
		else {
			PaamElementTyp selectedPaamElementTyp = getController().getSelectedPaamElementTyp();
			key = selectedPaamElementTyp == null ? "" : selectedPaamElementTyp.name();
		}

		name = TranslatorTextePdm.XXX_ANLEGEN(true, getController().getNameOfPaamType(key, isKategorie, isUnterlement));
		// The tooltip text follows isEnabled, which setObject sets before calling this method.
		if (isEnabled()) {
			description = TranslatorTextePdm.ANLEGEN_EINES_NEUEN_UNTERELEMENTS_UNTER_DEM_MARKIERTEN_ELEMENT(true) ;
		}
		else {
			description = TranslatorTextePdm.BESCHREIBUNG_UNTERELEMENT_ANLEGEN(true);
		}

		super.putValue(NAME, name);
		super.putValue(SMALL_ICON, super.getController().getIcon(key, isKategorie, isUnterlement
				, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconAdd());
		super.putValue(SHORT_DESCRIPTION, description);
	}

	/**
	 * Disabled by default; only a passing Unterelement permission check on a supported selection
	 * type enables the action.
	 */
	public void setObject(Object selectedObject) {
		setEnabled(false);
		if(selectedObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
			// For a Gruppenknoten, the allowed check depends on the controller's selected element
			// type.
			if(paamGruppenknoten.isUnterelementAnlegenErlaubt(super.getController().getSelectedPaamElementTyp())) {
				setEnabled(true);
			}
		}
		else if(super.getController().getSelectedVirtualPaamBaumelement() != null) {
			// A selected virtual Baumelement in the controller keeps every selection that is not a
			// Gruppenknoten disabled, ahead of the remaining branches.
			setEnabled(false);
		}
		else if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
			if(paamBaumelement.isUnterelementAnlegenErlaubt()) {
				setEnabled(true);
			}
		}
		else if (selectedObject instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) selectedObject;
			if(virtualPaamElement.isUnterelementAnlegenErlaubt()) {
				setEnabled(true);
			}
		}
		// The design refresh runs last, so the tooltip matches the final enabled state.
		updateActionDesign();
	}
}
