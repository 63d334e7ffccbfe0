/*
 * Renders nodes of the element-assignment tree on top of the inherited PaamTreeRenderer. The
 * superclass first builds the cell component, and when that component is a JLabel its text,
 * tooltip and icon are reset to a "no name" placeholder with a question icon. For PaamBaumelement
 * values, the label text and type icon are then rebuilt through the superclass helpers
 * getLabelName and getDefaultPaamBaumelementInfoInterface().getIcon. Any other value keeps the
 * placeholder.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;

class MyTreeCellRenderer extends PaamTreeRenderer{

	private static final long serialVersionUID = 1L;

	public MyTreeCellRenderer(LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface){
		super(defaultPaamBaumelementInfoInterface, launcherInterface);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		Component returnValue = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// A null value gets the superclass component exactly as built, without the placeholder
		// text or icon.
		if (value == null) {
			return returnValue;
		}

		// Only a JLabel can have its text and icon rewritten, so any other component is handed
		// back untouched.
		if (!(returnValue instanceof JLabel)) {
			return returnValue;
		}

		JLabel jLabel = ((JLabel)returnValue);
		// The placeholder is set before the type check, so a non-null value that is not a
		// PaamBaumelement shows the no-name text and question icon instead of what the superclass
		// set.
		jLabel.setText(TranslatorTextePaam.KEIN_NAME_GESETZT(true));
		jLabel.setToolTipText(null);
		JxImageIcon icon = super.getGraphic().getIconsForAnything().getQuestion();
		jLabel.setIcon(icon);

		if (value instanceof PaamBaumelement) {
			final PaamBaumelement kexiImportAstNode = (PaamBaumelement)value;

			//LabelName
			String strKurzzeichen = kexiImportAstNode.getKurzzeichen();
			String strName = kexiImportAstNode.getName();
			// Info numbers are always passed empty and the parent always counts as original, so
			// the label text in this tree never reflects those two attributes.
			List<Integer> listInfoNummern = Collections.emptyList();
			String strStrukturnummer = kexiImportAstNode.getStrukturnummer();
			boolean isOriginal = kexiImportAstNode.isOriginal();
			boolean isParentOriginal = true;
			boolean isBasisfunktion = kexiImportAstNode.getIsBasisfunktion();
			boolean isStandardfunktion = kexiImportAstNode.getIsStandardfunktion();
			boolean isZuordnungUnterhalbEinerZuordnung = kexiImportAstNode.isZuordnungEinerZuordnungInnerhalbDesPRM();
			boolean inDemKontextIgnorieren = kexiImportAstNode.getInDemKontextIgnorieren();
			boolean isVersionselement = kexiImportAstNode.getIsVersionselement();
			boolean isGueltigesVersionselement = kexiImportAstNode.getIsGueltigesVersionselement();
			boolean isAnlagenelement = kexiImportAstNode.getIsAnlagenPaamBaumelement();
			String zusatzwert = kexiImportAstNode.getParameterZusatzwert();

			jLabel.setText(super.getLabelName(strKurzzeichen, strName, listInfoNummern, strStrukturnummer, isOriginal, isParentOriginal, isBasisfunktion,
					isStandardfunktion, isZuordnungUnterhalbEinerZuordnung, inDemKontextIgnorieren, isVersionselement, isGueltigesVersionselement, isAnlagenelement, zusatzwert));

			//JLabel-Icon
			String iconKey = kexiImportAstNode.getPaamElementTyp();
			boolean isKategorie = kexiImportAstNode.getIsKategorie();
			boolean isUnterelement = kexiImportAstNode.getIsUnterelement();
			// These three icon flags are fixed to false, so the icon depends only on the element
			// type key and the category and subelement flags.
			boolean isKatalogelement = false;
			boolean isTeilNichtBewerten = false;
			boolean isParameterMitZuordnungskorrektur = false;

			jLabel.setIcon(super.getDefaultPaamBaumelementInfoInterface().getIcon(iconKey, isKategorie, isUnterelement, isKatalogelement,
					isTeilNichtBewerten, isParameterMitZuordnungskorrektur));
		}
		return returnValue;
	}

}
