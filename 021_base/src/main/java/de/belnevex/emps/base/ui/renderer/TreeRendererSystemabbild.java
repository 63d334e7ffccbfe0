/*
 * Renders tree nodes of a system image. For an Oberflaechenelement node it picks the label text,
 * the tooltip and a 16x16 icon from the element's data, and it colours the single reused label by
 * selection state. The colours, the icon source and the translator are fetched from the launcher
 * once in the constructor and reused for every cell.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * <p>Wird verwendet um ein Systemabbild darzustellen.</p>
 */
public class TreeRendererSystemabbild extends DefaultTreeCellRenderer {

	private static final long	serialVersionUID	= -1469242300689378762L;

	private final MeisGraphic			meisGraphic;
	private final Translator translator;

	private final Color	selectionForeground;

	private final Color	selectionBackground;

	private final Color	unSelectionBackground;
	private final Color	unSelectionForeground;
	private final LauncherInterface launcher;
	private final Colors colors;

	public TreeRendererSystemabbild(final LauncherInterface lau) {
		this.launcher = lau;
		this.meisGraphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.colors = launcher.getColors();

		// The selection background comes from a fixed UI constant, while the other three colours
		// come from the launcher's Colors object.
		this.selectionBackground = UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE;
		this.selectionForeground = colors.getSelectedForeground();
		this.unSelectionBackground = colors.getUnSelectedBackground();
		this.unSelectionForeground = colors.getUnSelectedForeground();
		// Needed so the label fills its area with the per-cell background colours set below,
		// because a label is not opaque by default.
		this.setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
		// These defaults apply to any value that is not an Oberflaechenelement, which then gets
		// empty text, no tooltip and no icon.
		String name = "";
		String beschreibung = "";
		JxImageIcon icon = null;

		if(value instanceof Oberflaechenelement) {
			Oberflaechenelement oberflaechenelement = ((Oberflaechenelement)value);
			// A null name or description is turned into an empty string, so the later translate
			// and comparison calls always get a string.
			name = oberflaechenelement.getName(); if(name == null) {name = "";}
			beschreibung = oberflaechenelement.getBeschreibung(); if(beschreibung == null) {beschreibung = "";}

			if(oberflaechenelement != null) {
				String en = oberflaechenelement.getEindeutigerName();
				// Names shorter than two characters get no icon. Example: for "m_Personal" the
				// prefix is "m_", which matches "M_" because case is ignored.
				if(en != null && en.length()>1) {
					// Das Praefix des eindeutigen Namens bestimmt die Art des Elements
					en = en.substring(0, 2);
					if(en.equalsIgnoreCase("M_")) {
						// For module elements the converted module name is translated through the
						// launcher. The result replaces the element name only when it is
						// non-empty, and the icon is looked up from the same converted name.
						String text = oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
						String moduleName = launcher.translateModul(text);
						if(moduleName != null && !moduleName.equals("")) {name = moduleName;}
						icon = new JxImageIcon(launcher.getIconsForModul(text));
					}else if(en.equalsIgnoreCase("F_")) {icon = (JxImageIcon)meisGraphic.getIconsForSKM().getFunktion();}
					else if(en.equalsIgnoreCase("L_")) {icon = (JxImageIcon)meisGraphic.getIconsForSKM().getKarteiReiter();}
					else if(en.equalsIgnoreCase("A_")) {icon = (JxImageIcon)meisGraphic.getIconsForSKM().getAktion();}
					else if(en.equalsIgnoreCase("D_")) {icon = (JxImageIcon)meisGraphic.getIconsForSKM().getDatenfeld();}
					else {icon = meisGraphic.getIconsForAnything().getEmpty();}
				}
			}
		}

		// The same renderer object is returned for every cell, so colours, border, text, tooltip
		// and icon are all set on each call. Without this, values from the previously painted row
		// would remain.
		if (!selected) {
			this.setBackground(unSelectionBackground);
			this.setForeground(unSelectionForeground);

			// Both borders are built with the inset values 1, 5, 1, 5, so the text keeps its
			// position when a row becomes selected.
			this.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}
		else {
			this.setBackground(selectionBackground);
			this.setForeground(selectionForeground);
			this.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		}

		// The name goes through the translator even when it already is the translated module name.
		this.setText(translator.translate(name));

		if(beschreibung != null && !beschreibung.equalsIgnoreCase("")){
			this.setToolTipText(translator.translate(beschreibung));
		}else{
			// The tooltip is cleared explicitly so that one from an earlier row does not carry
			// over.
			this.setToolTipText(null);
		}
		if(icon != null) {
			this.setIcon(icon.scaleIcon16x16());
		} else {
			this.setIcon(null);
		}
		return this;
	}
}
