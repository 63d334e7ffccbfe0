/*
 * Selects the given node in another module's tree. actionPerformed checks read rights through
 * isAusfuehrbar, then asks the launcher to open the "ANM" or "PDM" module with the selected
 * object; without the right it shows an information dialog. The caller sets selectedObject, and
 * for other than Anlagen nodes selectedPaamElementTyp, before the action runs. isAnlagenSelection
 * picks the module and, for a PaamAnlage, replaces the stored selection with its group node, so
 * the rights check and the launch attributes both see that node.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 *
 * Action, die den übergebenen Knoten im entsprechenden Anlagen- bzw. Produktdatenbaum auswählen soll.
 *
 *
 */
public class ShowInTreeAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Parent window for the dialog shown when the read right is missing.
	 */
	private final Window window;
	private final LauncherInterface launcherInterface;

	private Object selectedObject;
	/**
	 * Used only when the selection is not an Anlagen selection; its module-image ID names the
	 * rights element that is checked.
	 */
	private PaamElementTyp selectedPaamElementTyp;

	public ShowInTreeAction(final Window window, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.window = window;
		this.launcherInterface = launcherInterface;

		// Name and tooltip both use the same translated text.
		putValue(Action.NAME, TranslatorTextePaam.IM_BAUM_ANWAEHLEN(true));
		putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.IM_BAUM_ANWAEHLEN(true));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getQuestion().getIconArrowLeft());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// isAusfuehrbar runs isAnlagenSelection first, so a PaamAnlage has already been swapped
		// for its group node when the attributes below read getSelectedObject().
		if (isAusfuehrbar()) {
			final Map<Integer, Object> attributes = new HashMap<>();
			attributes.put(ModuleInterface.OBJECT, getSelectedObject());
			// Key 2 carries the string "false" here, while ZumOriginalSpringenAction passes "true"
			// under the same key.
			attributes.put(2, "false");

			// Second classification call; after a swap it tests the group node's own isPaamAnlage
			// flag rather than the PaamAnlage type.
			if (isAnlagenSelection()) {
				launcherInterface.launchModule("ANM", attributes);
			}
			else {
				launcherInterface.launchModule("PDM", attributes);
			}
		}
		else {
			JOptionPane.showMessageDialog(window,
					TranslatorTextePaam.SIE_HABEN_NICHT_DIE_BENOETIGTEN_RECHTE_UM_DIESE_AKTION_DURCHZUFUEHREN(true),
					TranslatorTextePaam.INFORMATION(true),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

	/**
	 * Checks the read right on "m_anm" for Anlagen selections, otherwise on the lower-cased
	 * module-image ID of the element type; with no type set the action counts as not executable.
	 */
	public boolean isAusfuehrbar() {
		if (isAnlagenSelection()) {
			return launcherInterface.getRechtForOberflaechenElement("m_anm",
					ModulabbildArgs.context(getSelectedObject()),
					null).isReadable();
		}
		else if (getSelectedPaamElementTyp() != null) {
			return launcherInterface.getRechtForOberflaechenElement(getSelectedPaamElementTyp().getPrmModulabbildID().toLowerCase(),
					ModulabbildArgs.context(getSelectedObject()),
					null).isReadable();
		}
		return false;
	}

	/**
	 * True in three cases: a Baumelement flagged as an Anlagen element, a group node flagged as
	 * PaamAnlage, and any PaamAnlage; every other object, null included, gives false.
	 */
	private boolean isAnlagenSelection() {
		if(getSelectedObject() instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement)getSelectedObject();
			if(paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return true;
			}
		} else if(getSelectedObject() instanceof PaamGruppenknoten) {
			final PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)getSelectedObject();
			if(paamGruppenknoten.isPaamAnlage()) {
				return true;
			}
		} else if(getSelectedObject() instanceof PaamAnlage) {
			final PaamAnlage paamAnlage = (PaamAnlage)getSelectedObject();
			// Side effect: the stored selection becomes the group node, so later calls go through
			// the PaamGruppenknoten branch instead.
			this.setSelectedObject(paamAnlage.getPaamGruppenknoten());
			return true;
		}

		return false;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	public void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public PaamElementTyp getSelectedPaamElementTyp() {
		return selectedPaamElementTyp;
	}

	public void setSelectedPaamElementTyp(PaamElementTyp selectedPaamElementTyp) {
		this.selectedPaamElementTyp = selectedPaamElementTyp;
	}
}
