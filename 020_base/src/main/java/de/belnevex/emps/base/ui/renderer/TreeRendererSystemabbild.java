/*
 * Renders the nodes of the system image tree, showing an element's name, its description as a
 * tooltip and an icon chosen by the two-character prefix of its unique name. One renderer instance
 * serves every cell, so each call sets text, tooltip, icon, colors and border again, and nothing
 * carries over from the row drawn before. The translator, graphics and colors are read once from
 * the launcher in the constructor.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Einheitlicher Renderer um das Systemabbild darzustellen.
 */
public class TreeRendererSystemabbild extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = -1469242300689378762L;
	private final MeisGraphic meisGraphic;
	private final Translator translator;
	private final Color selectionForeground;
	private final Color selectionBackground;
	private final Color unSelectionBackground;
	private final Color unSelectionForeground;
	private final LauncherInterface launcher;
	private final Colors colors;

	public TreeRendererSystemabbild(LauncherInterface launcher) {
		this.launcher = launcher;
		this.meisGraphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.colors = launcher.getColors();
		// The selected background comes from a fixed UI constant, while the other three colors
		// come from the launcher's Colors, so only those three follow the launcher's settings.
		this.selectionBackground = UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE;
		this.selectionForeground = colors.getSelectedForeground();
		this.unSelectionBackground = colors.getUnSelectedBackground();
		this.unSelectionForeground = colors.getUnSelectedForeground();
 		// Opaque so that the background set in each call is painted across the whole label.
 		setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded,
									final boolean leaf, final int row, final boolean hasFocus) {

		// These defaults remain for values that are not an Oberflaechenelement: empty text, no
		// tooltip and no icon.
		String name = "";
		String beschreibung = "";
		JxImageIcon icon = null;

		if (value instanceof Oberflaechenelement) {
			final Oberflaechenelement oberflaechenelement = (Oberflaechenelement) value;
			name = oberflaechenelement.getName();
			// A null name or description becomes "" so that translate and the equalsIgnoreCase
			// check below always get a string.
			name = (name == null)? "" : name;

			beschreibung = oberflaechenelement.getBeschreibung();
			beschreibung = (beschreibung == null)? "" : beschreibung;

			if (oberflaechenelement != null) {
				String en = oberflaechenelement.getEindeutigerName();
				// At least two characters are needed to cut the prefix, so a null or one-character
				// unique name leaves the icon null.
				if (en != null &&en.length()>1) {
					// Das Praefix des eindeutigen Namens bestimmt die Art des Elements
					en = en.substring(0, 2);
					// The prefix check ignores case, so "m_" and "M_" both count as a module. The
					// translated module name replaces the element name only when it is not empty,
					// and the icon is always built from the converted module name.
					if (en.equalsIgnoreCase("M_")) {
						final String text = oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
						final String moduleName = launcher.translateModul(text);
						if (moduleName != null && !moduleName.equals("")) {
							name = moduleName;
						}
						icon = new JxImageIcon(launcher.getIconsForModul(text));
					}
					else if (en.equalsIgnoreCase("F_")) {
						// Each cast assumes the SKM icon set returns a JxImageIcon; any other type
						// would throw a ClassCastException here.
						icon = (JxImageIcon) meisGraphic.getIconsForSKM().getFunktion();
					}
					else if (en.equalsIgnoreCase("L_")) {
						icon = (JxImageIcon) meisGraphic.getIconsForSKM().getKarteiReiter();
					}
					else if (en.equalsIgnoreCase("A_")) {
						icon = (JxImageIcon) meisGraphic.getIconsForSKM().getAktion();
					}
					else if (en.equalsIgnoreCase("D_")) {
						icon = (JxImageIcon) meisGraphic.getIconsForSKM().getDatenfeld();
					}
					else {
						// An unknown prefix gets the empty icon, whereas a missing prefix leaves
						// no icon at all.
						icon = meisGraphic.getIconsForAnything().getEmpty();
					}
				}
			}
		}

		// Both borders use insets of 1, 5, 1, 5, so the text stays in place when a row is selected
		// or deselected.
		if (!selected) {
			setBackground(unSelectionBackground);
			setForeground(unSelectionForeground);
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		} else {
			setBackground(selectionBackground);
			setForeground(selectionForeground);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		}

		// The name is translated even when it is already a translated module name.
		setText(translator.translate(name));

		if (beschreibung != null && !beschreibung.equalsIgnoreCase("")) {
			setToolTipText(translator.translate(beschreibung));
		}
		else {
			// The tooltip is cleared on purpose, because otherwise the reused renderer would keep
			// the tooltip of a previous row.
			setToolTipText(null);
		}

		if (icon != null) {
			// Icons are scaled to 16x16 so that every row has the same height.
			setIcon(icon.scaleIcon16x16());
		}
		else {
			setIcon(null);
		}

		return this;
	}
}
