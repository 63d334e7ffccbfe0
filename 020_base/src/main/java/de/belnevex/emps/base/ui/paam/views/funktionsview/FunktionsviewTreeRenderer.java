/*
 * Renders each row of the functional view tree as a label. The superclass builds the base
 * component, and this renderer then replaces its text, tooltip and icon. Rows that are
 * FunktionsviewTreeNode get a label text built from their FunktionaleViewDataCollection. Their
 * icon comes either from raw image bytes or from a lookup by icon key. Any other non-null value
 * shown in a JLabel keeps a placeholder text and a question-mark icon.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

/**
 * Cellrenderer für Baumelemente
 */
public class FunktionsviewTreeRenderer extends PaamTreeRenderer {

	private static final long serialVersionUID = 1L;

	public FunktionsviewTreeRenderer(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, LauncherInterface launcherInterface) {
		super(defaultPaamBaumelementInfoInterface, launcherInterface);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Reuses the component built by the superclass; only its text, tooltip and icon are
		// changed below.
		Component comp = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// A null value, or a component that is not a label, is returned exactly as the superclass
		// made it.
		if( value == null )
			return comp;

		if( !(comp instanceof JLabel) )
			return comp;

		JLabel label = (JLabel)comp;
		// The placeholder text and icon are set first, so a value that is not a
		// FunktionsviewTreeNode still shows something defined. Node rows overwrite both below.
		// Clearing the tooltip means no row of this view shows one.
		label.setText(TranslatorTextePaam.KEIN_NAME_GESETZT(true));
		label.setToolTipText(null);

		JxImageIcon icon = getGraphic().getIconsForAnything().getQuestion();
		label.setIcon(icon);

		if(value instanceof FunktionsviewTreeNode) {
			FunktionsviewTreeNode elementA = (FunktionsviewTreeNode)value;
			FunktionaleViewDataCollection element = elementA.getFunktionaleViewZeile();

			// The label combines short sign, name and full original structure number with six
			// flags from the row. The third argument and the last four are fixed to null or false
			// here.
			label.setText(super.getLabelName(element.getKurzzeichen(),
						  					 element.getName(),
						  					 null,
						  					 element.getStrukturnummerOriginalFull(),
						  					 element.getIsOriginal(), element.getIsParentOriginal(),element.getIsBasisfunktion(), element.getIsStandardfunktion(), element.getIsZuordnungUnterhalbEinerZuordnung(), element.getInDemKontextIgnorieren(), false, false, false, null));


			/*
			 * Icon
			 */
			if( element.getIcon() instanceof byte[]  || element.getIcon() instanceof Byte[]) {
				byte[] bytes;
				// The icon may arrive as a primitive or a boxed byte array, and both end up as a
				// byte[] for JxImageIcon.
				if (element.getIcon() instanceof Byte[]) {
					// Byte[] laesst sich nicht direkt nach byte[] casten
					Byte[] boxedBytes = (Byte[])element.getIcon();
					// Copies value by value; for example, a Byte[] of length 3 gives a new byte[3]
					// with each entry unboxed.
					bytes = new byte[boxedBytes.length];
					for (int i = 0; i < boxedBytes.length; i++) {
						bytes[i] = boxedBytes[i];
					}
				} else {
					bytes = (byte[])element.getIcon();
				}
				label.setIcon(new JxImageIcon(bytes));
			}else {
				// Any other icon value is cast to String and used as a key, resolved together with
				// the category and sub-element flags. So here the icon must be a String or null.
				label.setIcon(super.getDefaultPaamBaumelementInfoInterface()
						.getIcon((String)element.getIcon(), element.getIsKategorie(), element.getIsUnterelement(), false, false, false));
			}
		}
		return comp;
	}

}
