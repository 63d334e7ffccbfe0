/*
 * Renders the rows of the project-type configuration tree, starting from the component the base
 * EMPSTreeRender returns. The label is first reset to placeholder text, tooltip and question icon.
 * A DokumentenkategorieKnoten then shows its name with the getFirma icon. A
 * DokumentenkategorieKnotenAProjekttyp shows its project type's name with no icon and an HTML
 * tooltip. Any other value, such as the root object, keeps the placeholders.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class ProjectConfigTreeRenderer extends EMPSTreeRender {

	private static final long serialVersionUID = 1L;

	public ProjectConfigTreeRenderer(LauncherInterface launcher) {
		super(launcher);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Null values and components that are not a JLabel are returned exactly as the base class
		// built them.
		if (value == null) {
			return component;
		}

		if (!(component instanceof JLabel)) {
			return component;
		}

		JLabel label = (JLabel) component;
		// All three properties are set on every call, so values from a previously rendered row
		// cannot carry over when the base class returns the same label again.
		label.setText("Kein Name gesetzt");
		label.setToolTipText("Kein Tooltip gesetzt");
		label.setIcon(super.getLauncher().getGraphic().getIconsForAnything().getQuestion());

		if (value instanceof DokumentenkategorieKnoten) {
			DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) value;
			label.setText(dokumentenkategorieKnoten.getName());
			label.setToolTipText(dokumentenkategorieKnoten.getName());
			label.setIcon(getLauncher().getGraphic().getIconsForAnything().getFirma());
		} else if (value instanceof DokumentenkategorieKnotenAProjekttyp) {
			DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp = (DokumentenkategorieKnotenAProjekttyp) value;
			label.setText(dokumentenkategorieKnotenAProjekttyp.getProjekttyp().getName());
			StringBuilder text = new StringBuilder();
			// Tooltip layout: project type name in bold, then a sentence chosen by the current
			// isAnzeigen flag, then the project type's description, separated by HTML line breaks.
			text.append("<html>");
			text.append("<b>");
			text.append(dokumentenkategorieKnotenAProjekttyp.getProjekttyp().getName());
			text.append("</b><br>");
			if (dokumentenkategorieKnotenAProjekttyp.getIsAnzeigen()) {
				// The TranslatableString is appended through StringBuilder.append(Object), which
				// takes its toString.
				text.append(new TranslatableString("Die Dokumentenkategorie wird für diesen Projekttyp aktuell anzeigt.", new Object[0]));
			} else {
				text.append(new TranslatableString("Die Dokumentenkategorie ist für diesen Projekttyp aktuell verborgen.", new Object[0]));
			}
			text.append("<br>");
			text.append(dokumentenkategorieKnotenAProjekttyp.getProjekttyp().getBeschreibung());
			text.append("</html>");
			label.setToolTipText(text.toString());
			// Clearing the icon overrides the question-mark placeholder, so project-type rows show
			// only text.
			label.setIcon(null);
		}
		return label;
	}
}
