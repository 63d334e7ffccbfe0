/*
 * Renders functional-view tree cells on top of PaamTreeRenderer. The superclass component is taken
 * first; null values and non-JLabel components are returned as it produced them. Otherwise the
 * label is reset to a placeholder text and question-mark icon, and for a FunktionsviewTreeNode
 * both are replaced with a formatted name and an icon taken from the node's row. Values of any
 * other type keep the placeholder.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;

import org.apache.commons.lang3.ArrayUtils;

public class FunktionsviewTreeRenderer extends PaamTreeRenderer {

	private static final long serialVersionUID = 1L;

	public FunktionsviewTreeRenderer(
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			LauncherInterface launcherInterface) {
		super(defaultPaamBaumelementInfoInterface, launcherInterface);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value == null) {
			return component;
		} else if(!(component instanceof JLabel)) {
			return component;
		}

		JLabel label = (JLabel)component;
		// This reset runs before the type check, so any value that is not a FunktionsviewTreeNode
		// shows the placeholder text with no tooltip.
		label.setText(TranslatorTextePaam.KEIN_NAME_GESETZT(true));
		label.setToolTipText(null);

		JxImageIcon icon = super.getGraphic().getIconsForAnything().getQuestion();
		label.setIcon(icon);

		if (value instanceof FunktionsviewTreeNode) {
			FunktionsviewTreeNode funktionsviewTreeNode = (FunktionsviewTreeNode)value;
			FunktionaleViewDataCollection funktionaleViewZeile = funktionsviewTreeNode.getFunktionaleViewZeile();

			// The row's own original structure number is passed, not the prefixed number the tree
			// model computes; the list argument, three flags and the last argument are fixed to
			// null or false.
			label.setText(super.getLabelName(funktionaleViewZeile.getKurzzeichen(),
					funktionaleViewZeile.getName(),
					(List) null,
					funktionaleViewZeile.getStrukturnummerOriginalFull(),
					funktionaleViewZeile.getIsOriginal(),
					funktionaleViewZeile.getIsParentOriginal(),
					funktionaleViewZeile.getIsBasisfunktion(),
					funktionaleViewZeile.getIsStandardfunktion(),
					funktionaleViewZeile.getIsZuordnungUnterhalbEinerZuordnung(),
					funktionaleViewZeile.getInDemKontextIgnorieren(),
					false, false, false, null));


			// Stored icons may be raw image bytes or an icon name. A Byte[] value is unboxed into
			// a byte[] first.
			if (funktionaleViewZeile.getIcon() instanceof byte[] || funktionaleViewZeile.getIcon() instanceof Byte[]) {
				 byte[] iconBytes = funktionaleViewZeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[])funktionaleViewZeile.getIcon()) : (byte[])funktionaleViewZeile.getIcon();
				 label.setIcon(new JxImageIcon(iconBytes));
			}
			else {
				// Any icon value that is not a byte array is cast to String and looked up by name
				// together with the row's category and sub-element flags.
				label.setIcon(super.getDefaultPaamBaumelementInfoInterface().getIcon((String)funktionaleViewZeile.getIcon(), funktionaleViewZeile.getIsKategorie(), funktionaleViewZeile.getIsUnterelement(), false, false, false));
			}
		}

		return component;
	}
}
