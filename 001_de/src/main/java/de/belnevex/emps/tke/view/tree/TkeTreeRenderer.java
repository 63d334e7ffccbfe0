/*
 * Renders each tree node as a new JLabel with an icon, text and tooltip chosen by node type, using
 * system highlight colours for selected rows. For ProjektUntertyp and Taetigkeitsschluessel nodes,
 * painting also writes a translated default name into the object when its name is missing or
 * blank. It may create a free-text entry for the login language. Default entries are underlined
 * through HTML label text.
 */
package de.belnevex.emps.tke.view.tree;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class TkeTreeRenderer implements TreeCellRenderer {
	private final MeisGraphic graphic;
	private final Translator translator;
	private final ISprachen sprache;

	public TkeTreeRenderer(LauncherInterface launcherInterface) {
		super();
		graphic = launcherInterface.getGraphic();
		translator = launcherInterface.getTranslator();

		// The login person's language is read once here, so the free texts used for all later
		// painting belong to this language.
		sprache = launcherInterface.getLoginPerson().getSprache();

	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object obj,
			boolean issel, boolean exp, boolean leaf, int row, boolean hasfoc) {
		// A new label is made on each call; it is made opaque only when selected, so unselected
		// rows show the tree's background.
		final JLabel label = new JLabel();
		if (issel) {
			label.setBackground(SystemColor.textHighlight);
			label.setForeground(SystemColor.textHighlightText);
			label.setOpaque(true);
		}

		String name = null;
		String prefix = null;
		Icon icon = null;
		if (obj instanceof Geschaeftsbereich) {

			Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) obj;
			label.setText(geschaeftsbereich.getName());

			icon = graphic.getIconsForPerson().getCompany();
			label.setIcon(icon);
			label.setToolTipText(geschaeftsbereich.getBeschreibung());
		} else if (obj instanceof ProjekttypTreeElement) {
			ProjekttypTreeElement projekttypTreeElement = (ProjekttypTreeElement) obj;

			label.setText(projekttypTreeElement.getName());
			icon = graphic.getIconsForAnything().getKeys();
			label.setIcon(icon);
			label.setToolTipText(projekttypTreeElement.getDescription());

		} else if (obj instanceof ProjektUntertyp) {
			ProjektUntertyp projektuntertyp = (ProjektUntertyp) obj;

			name = projektuntertyp.getName();
			icon = graphic.getIconsForPerson().getKey();
			label.setIcon(icon);
			label.setToolTipText(projektuntertyp.getBeschreibung());


			// Looks up the subtype's free text for the captured language and creates one when it
			// is missing, so painting can add data.
			IFreieTexte freierTexte = (IFreieTexte) projektuntertyp
					.getFreierTexte(sprache);
			if (freierTexte == null) {
				freierTexte = projektuntertyp.createFreierText(
						sprache, null);
			}

			// Empty or blank names are replaced by a translated default name
			if (projektuntertyp.getIsDefault()) {
				// For a null or empty name, the default is set and getName() is read again, so
				// this label shows it. For whitespace only, for example "  ", the default is set
				// but the local name is not re-read, so this pass still shows the blank text.
				if (name == null || name.equalsIgnoreCase("")) {
					freierTexte.setName(translator
							.translate("Standard Projekt-Untertyp"));
					name = projektuntertyp.getName();
				} else if (name.trim().equalsIgnoreCase("")) {
					freierTexte.setName(translator
							.translate("Standard Projekt-Untertyp"));
				}
				// The underline marks the default subtype; the text has a leading space inside the
				// tag.
				label.setText("<html><u> " + name + "</u></html>");
			} else {
				if (name == null || name.equalsIgnoreCase("")) {
					freierTexte.setName(translator
							.translate("Neuer Projekt-Untertyp"));
					name = projektuntertyp.getName();
				} else if (name.trim().equalsIgnoreCase("")) {
					freierTexte.setName(translator
							.translate("Neuer Projekt-Untertyp"));
				}
				label.setText(name);
			}

		} else if (obj instanceof Taetigkeitsschluessel) {
			Taetigkeitsschluessel tks = (Taetigkeitsschluessel) obj;
			prefix = tks.getToken();
			// A missing token is shown as "?"; for example, a null token with the name "Reise"
			// gives "? Reise".
			prefix = (prefix != null) ? prefix : "?";
			name = tks.getName();
			icon = graphic.getIconsForPerson().getKeyColored();
			label.setIcon(icon);
			label.setToolTipText(tks.getDescription());
			if (tks.getDefaultKey()) {
				// Only null counts as missing here. An empty string goes to the trim check and
				// gets the default name without being re-read.
				if (name == null) {
					tks.setName(translator
							.translate("Standard Tätigkeitsschlüssel"));
					name = tks.getName();
				} else if (name.trim().equalsIgnoreCase("")) {
					tks.setName(translator
							.translate("Standard Tätigkeitsschlüssel"));
				}
				// A default key is underlined, with the token and name separated by one space.
				label.setText("<html><u>" + prefix + " " + name + "</u></html>");
			} else {
				if (name == null) {
					tks.setName(translator
							.translate("Neuer Tätigkeitsschlüssel"));
					name = tks.getName();
				} else if (name.trim().equalsIgnoreCase("")) {
					tks.setName(translator
							.translate("Neuer Tätigkeitsschlüssel"));
				}
				label.setText(prefix + " " + name);
			}

		}

		return label;
	}
}
