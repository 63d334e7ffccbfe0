/*
 * Deletes the selected object after a confirmation, and enables itself only when a deletion
 * handler approves the object. setObject and actionPerformed pick the handler the same way. It is
 * the object itself when it implements MleDeletableInterface, otherwise the selected category, and
 * none when the object is itself a category. On confirmation it removes either the object wrapped
 * by a tree node or the object itself, and skips virtual objects.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleDeletableInterface;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class MleDeleteAction extends AbstractMleAction {
	private static final long serialVersionUID = 1L;

	public MleDeleteAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);

		this.putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad().getIconDelete());

		// Constructor-time ID; the first setObject replaces it with the category-qualified one.
		super.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_DeleteAction" , new ModulabbildArgs[0]);
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		super.setObject(object);
		boolean isErlaubt = false;

		MleDeletableInterface mleDeletableInterface = null;
		String text = getLauncherInterface().getTranslator().translate("Aktion nicht möglich (löschen)");

		// A null object fails both instanceof tests, so the second branch hands the category a
		// null object to judge.
		if(super.getCategory() != null && super.getObject() instanceof MleDeletableInterface && !(super.getObject() instanceof AbstractCategory)) {
			mleDeletableInterface = (MleDeletableInterface)super.getObject();
		} else if(super.getCategory() != null && !(super.getObject() instanceof AbstractCategory)) {
			mleDeletableInterface = super.getCategory();
		}

		if(mleDeletableInterface != null) {
			if (mleDeletableInterface.isDeletable(super.getObject()))
				isErlaubt = true;
			else {
				// Without a reason the tooltip keeps the generic text; with one, the translated
				// reason becomes the tooltip while the name stays generic.
				if (mleDeletableInterface.getNotDeletableReason(super.getObject()) != null)
					text = getLauncherInterface().getTranslator().translate(mleDeletableInterface.getNotDeletableReason(super.getObject()));
				isErlaubt = false;
			}
		}

		if(!isErlaubt) {
			this.putValue(AbstractAction.NAME, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (löschen)"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, text);
			setEnabled(false);
		} else {
			// Example: a category named "Kunde" gives the label "Kunde löschen" once the pattern
			// is translated.
			this.putValue(AbstractAction.NAME, String.format(getLauncherInterface().
					getTranslator().translate("%1s löschen"), super.getCategory().getName()));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, String.format(getLauncherInterface().
					getTranslator().translate("Ein Objekt der Kategorie %1s löschen."), super.getCategory().getName()));
			setEnabled(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(super.getCategory() == null) {
			return;
		}

		// Deletability is checked again here instead of relying on the enabled state set by
		// setObject.
		MleDeletableInterface mleDeletableInterface = null;

		if(super.getObject() instanceof MleDeletableInterface && !(super.getObject() instanceof AbstractCategory)) {
			mleDeletableInterface = (MleDeletableInterface)super.getObject();
		} else if(super.getCategory() != null && !(super.getObject() instanceof AbstractCategory)) {
			mleDeletableInterface = super.getCategory();
		}

		if(mleDeletableInterface != null) {
			if (mleDeletableInterface.isDeletable(super.getObject())) {
				int result = JOptionPane.showConfirmDialog(super.getMleController().getFrame(),
						String.format(super.getLauncherInterface().getTranslator()
								.translate("Möchten Sie das Objekt der Kategorie %1s löschen?"), getCategory().getName()),
						super.getLauncherInterface().getTranslator().translate("Frage"), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				// Disabled whatever the answer; only a later setObject call can enable it again.
				setEnabled(false);

				// Only a Yes answer deletes; No or closing the dialog leaves the object untouched.
				if (result == JOptionPane.YES_OPTION) {
					// For a tree node, the wrapped object is removed from the system, not the node
					// itself; virtual objects in the other branch are not removed at all.
					if (super.getObject() instanceof MleTreeStructureInterface) {
						@SuppressWarnings("rawtypes")
						MleTreeStructureInterface mleTreeStructureInterface = (MleTreeStructureInterface) super
								.getObject();
						mleTreeStructureInterface.getObject().removeFromSystem();
					} else if (super.getObject() instanceof PersistentEMPSObject
							&& !(super.getObject() instanceof VirtualEMPSObject)) {
						PersistentEMPSObject persistentEMPSObject;
						persistentEMPSObject = super.getObject();
						persistentEMPSObject.removeFromSystem();
					}
				}
			}
		}
	}

	/**
	 * Appended to the category's module-image ID by the base setObject.
	 */
	@Override
	protected String getMabId() {
		return "A_MLE_DeleteAction";
	}



}
