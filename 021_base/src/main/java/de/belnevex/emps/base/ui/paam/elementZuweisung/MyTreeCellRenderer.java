/*
 * Renders each cell of the element tree as a label, starting from the component that
 * PaamTreeRenderer returns. Null values and components that are not a JLabel are returned as they
 * come from the superclass. Every other label is first reset to a "no name set" text, no tooltip
 * and a question icon. For a PaamBaumelement value, the text is then replaced by getLabelName,
 * built from the element's fields and flags, and the icon by the one the info interface gives for
 * the element's type. Any other value keeps the placeholder text and icon.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;

class MyTreeCellRenderer extends PaamTreeRenderer {

	private static final long serialVersionUID = 1L;

	public MyTreeCellRenderer(LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(defaultPaamBaumelementInfoInterface, launcherInterface);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value == null) {
			return component;
		}
		if (!(component instanceof JLabel label)) {
			return component;
		}

		// Text, tooltip and icon are overwritten before anything else, so no value from an earlier
		// cell stays on the label.
		label.setText(TranslatorTextePaam.KEIN_NAME_GESETZT(true));
		label.setToolTipText(null);
		JxImageIcon icon = super.getGraphic().getIconsForAnything().getQuestion();
		label.setIcon(icon);
		if (value instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) value;

			String kurzzeichen = ((PaamBaumelement) value).getKurzzeichen();
			String name = ((PaamBaumelement) value).getName();
			// No child counts are passed, so the label gets an empty list.
			List<Integer> childCountComponents = Collections.emptyList();
			String strukturnummer = ((PaamBaumelement) value).getStrukturnummer();
			boolean isOriginal = ((PaamBaumelement) value).isOriginal();
			// The parent is always treated as original here, whatever the element's real parent
			// is.
			boolean isParentOriginal = true;
			boolean isBasisfunktion = paamBaumelement.getIsBasisfunktion();
			boolean isStandardfunktion = paamBaumelement.getIsStandardfunktion();
			boolean isZuordnungUnterhalbEinerZuordnung = paamBaumelement.isZuordnungEinerZuordnungInnerhalbDesPRM();
			boolean inDemKontextIgnorieren = paamBaumelement.getInDemKontextIgnorieren();
			boolean isVersionselement = paamBaumelement.getIsVersionselement();
			boolean isGueltigesVersionselement = paamBaumelement.getIsGueltigesVersionselement();
			boolean isAnlagenelement = paamBaumelement.getIsAnlagenPaamBaumelement();
			String zusatzwert = paamBaumelement.getParameterZusatzwert();

			label.setText(super.getLabelName(kurzzeichen, name, childCountComponents, strukturnummer, isOriginal, isParentOriginal, isBasisfunktion,
					isStandardfunktion, isZuordnungUnterhalbEinerZuordnung, inDemKontextIgnorieren, isVersionselement, isGueltigesVersionselement, isAnlagenelement,
					zusatzwert));

			String iconKey = paamBaumelement.getPaamElementTyp();
			boolean isKategorie = paamBaumelement.getIsKategorie();
			boolean isUnterelement = paamBaumelement.getIsUnterelement();
			// The icon depends on the element type, the category flag and the sub-element flag;
			// the last three arguments are always false.
			label.setIcon(super.getDefaultPaamBaumelementInfoInterface().getIcon(iconKey, isKategorie, isUnterelement, false, false, false));
		}
		return label;
	}
}
