/*
 * Jumps to the original of a selected tree element by asking the launcher to open the "ANM" or
 * "PDM" module with that element. setObject stores only PaamBaumelement instances and enables the
 * action for them. It then rebuilds name, icon and tooltip through updateActionDesign; that order
 * matters because the tooltip text depends on the enabled state. The icon comes from the info
 * interface, keyed by the element's type name or, with no element, by the interface's own selected
 * type.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 *
 * Action, die das Original des übergebenen Knoten anwählen soll.
 *
 *
 */
public class ZumOriginalSpringenAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	private final Window window;
	private final LauncherInterface launcherInterface;
	/**
	 * Supplies the fallback element type and the icon set for each type key.
	 */
	private final DefaultPaamBaumelementInfoInterface infoInterface;

	/**
	 * Either null or a PaamBaumelement, since setObject stores nothing else.
	 */
	private Object selectedObject;

	public ZumOriginalSpringenAction(final Window window, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface infoInterface) {
		super(launcherInterface);
		this.window = window;
		this.launcherInterface = launcherInterface;
		this.infoInterface = infoInterface;

		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getQuestion().getIconAdd());
		putValue(Action.NAME, TranslatorTextePaam.ORIGINALES_ELEMENT_SELEKTIEREN(true));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (isAusfuehrbar()) {
			final Map<Integer, Object> attributes = new HashMap<>();
			attributes.put(ModuleInterface.OBJECT, getSelectedObject());
			// Same key 2 as in ShowInTreeAction, here with "true".
			attributes.put(2, "true");

			if(getSelectedObject() instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)getSelectedObject();
				// Anlagen categories and exclusive parameters go to "ANM"; other elements, and a
				// null selection via the else branch, go to "PDM".
				if(paamBaumelement.isAnlagenCategory() || paamBaumelement.getIsExklusivParameter()) {
					launcherInterface.launchModule("ANM", attributes);
				} else {
					launcherInterface.launchModule("PDM", attributes);
				}
			} else {
				launcherInterface.launchModule("PDM", attributes);
			}
		} else {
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
	 * No rights check here: it returns true, so actionPerformed always launches a module.
	 */
	public boolean isAusfuehrbar() {
		return true;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	public void setObject(Object object) {
		// Reset first so that any non-PaamBaumelement, null included, leaves the action disabled
		// with no selection.
		this.selectedObject = null;
		setEnabled(false);

		if (object instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			selectedObject = paamBaumelement;
			setEnabled(true);
		}
		// Must run after setEnabled, because getDescription picks its text from isEnabled().
		updateActionDesign();
	}

	public PaamElementTyp getSelectedPaamElementTyp() {
		return infoInterface.getSelectedPaamElementTyp();
	}

	public void updateActionDesign() {
		String key = "";
		String name = "";
		String description = "";
		boolean isKategorie = false;
		boolean isUnterelement = false;
		// All three Gueltigkeit flags passed to getIcon are fixed to false, so only the key and
		// the two element flags vary the icon.
		final boolean gueltigkeitInVergangenheit = false;
		final boolean gueltigkeitAktuell = false;
		final boolean gueltigkeitInZukunft = false;

		if (getSelectedObject() instanceof PaamBaumelement) {
			final PaamBaumelement element = (PaamBaumelement) getSelectedObject();
			key = element.getPaamElementTypEnum().name();
			isKategorie = element.getIsKategorie();
			isUnterelement = element.getIsUnterelement();
		} else {
			final PaamElementTyp selectedPaamElementTyp = getSelectedPaamElementTyp();
			// Without an element the key falls back to the info interface's selected type, or to
			// an empty key when it has none.
			key = (selectedPaamElementTyp == null ? "" : selectedPaamElementTyp.name());
		}

		name = TranslatorTextePaam.ZUM_ORIGINAL_SPRINGEN(true);
		description = getDescription();

		// These plain string keys equal Action.NAME, Action.SMALL_ICON and
		// Action.SHORT_DESCRIPTION; the name stays the same for every selection, while the icon
		// and description vary.
		super.putValue("Name", name);
		super.putValue("SmallIcon", infoInterface.getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconArrowLeft());
		super.putValue("ShortDescription", description);
	}

	protected String getDescription() {
		String description;
		// Enabled means setObject received a PaamBaumelement, so the tooltip says the original
		// will be selected; otherwise it says the jump is not possible.
		if (isEnabled()) {
			description = TranslatorTextePaam.DAS_ORIGINAL_WIRD_IM_ENTSPRECHENDEN_BAUM_ANGEWAEHLT(true);
		} else {
			description = TranslatorTextePaam.BESCHREIBUNG_ZUM_ORIGINAL_SPRINGEN_NICHT_MOEGLICH(true);
		}
		return description;
	}
}
