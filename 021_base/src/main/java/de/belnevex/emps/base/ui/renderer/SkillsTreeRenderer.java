/*
 * Sets text, icon and tool tip of skill tree cells after SimpleTreeCellRenderer has prepared the
 * label. SimpleTreeNode values are named from their user-data map, taking the login person's
 * language first and then the released system languages; the model root is labelled with the
 * translated "Alle" and the class icon; Skills values show their token, their name in the login
 * language and, for classes, a count of child classes and leaves. Each branch writes to the same
 * label, so a later branch overrides what an earlier one set.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.TreeModelPersonellSkills;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTree;

/**
 * Bitte auch
 * {@link de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)}
 * beachten
 */
public class SkillsTreeRenderer extends SimpleTreeCellRenderer {
	private static final long serialVersionUID = 3162066936286334814L;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;

	public SkillsTreeRenderer(final LauncherInterface launcher) {
		super(launcher.getDataserver(), launcher.getGraphic(), null);
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree,
			final Object value, final boolean sel, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus) {
		/*
		 * Deckt die Weltsprache und freigegebene Systemsprachen ab.
		 */

		final Component ret = super.getTreeCellRendererComponent(tree, value,
				sel, expanded, leaf, row, hasFocus);

		if (value instanceof SimpleTreeNode) {
			// The user data is read as a map from ISO-2 language codes to names, plus the keys
			// "__token" and "is_class".
			Map<Object, Object> map = (Map) ((SimpleTreeNode) value).getUserData();
			String name = (String) map.get(this.launcher.getLoginPerson()
					.getSprache().getIso2());
			if (name == null) {
				// eingeloggte Sprache nicht gefunden, dann gehen wir durch alle
				// Systemsprachen
				for (final Sprachen sprachen : this.launcher.getDataserver()
						.getSprachenFreigegeben()) {
					name = (String) map.get(sprachen.getIso2());
					if (name != null)
						break;
				}
			}

			String nummer = (String) map.get("__token");
			// When no language gave a name, a placeholder is chosen by whether the node is marked
			// as a class.
			if (name == null && name == null) {

				if (Boolean.TRUE.equals(map.get("is_class")))
					name = this.launcher.getTranslator().translate(
							"Neue Qualifikationsklasse");
				else
					name = this.launcher.getTranslator().translate(
							"Neue Qualifikation");
			}

			setText(nummer + " " + name);
		}

		// Root Knoten wird hier umbenannt

		if (value.equals(tree.getModel().getRoot())) {
			// This runs after the map branch, so the root's text and icon replace anything set
			// above.
			setIcon(this.graphic.getIconsForPerson().getSkillClass());
			setText(this.launcher.getTranslator().translate("Alle"));

		}

		// Alle anderen Knoten
		if (value instanceof Skills) {
			Skills newValue = (Skills) value;

			String s = null;
			{
				Translator d = this.launcher.getTranslator();
				this.launcher.getDataserver();
				String newName = null;
				String description = null;
				JxImageIcon icon = null;

				// A skill without a token shows "?" in front of its name.
				if (newValue.getToken() != null) {
					s = newValue.getToken();
				} else
					s = "?";

				newName = newValue
						.getNameOfFreiTexteObject(this.launcher
								.getLoginPerson().getSprache());
				description = newValue
						.getBeschreibungOfFreiTexteObject(this.launcher
								.getLoginPerson().getSprache());

				{
					if (newValue.getKlasse()) {
						icon = this.graphic.getIconsForPerson().getSkillClass();
						if (newName == null) {
							newName = d.translate("Neue Qualifikationsklasse");
						}

						// Class labels get a child count; a TreeModelPersonellSkills model
						// supplies its own count, other models fall back to counting the direct
						// children here.
						if (tree.getModel() instanceof TreeModelPersonellSkills) {
							TreeModelPersonellSkills model = (TreeModelPersonellSkills) tree
									.getModel();
							newName = newName
									+ model.getKinderElementeSize(newValue);
						} else {
							newName = newName + getKinderElementeSize(newValue);
						}

					} else {
						icon = this.graphic.getIconsForPerson().getSkill();
						if (newName == null) {
							newName = d.translate("Neue Qualifikation");
						} else if (newName.length() == 0) {
							newName = d.translate("Neue Qualifikation");
						}
					}
				}
				setIcon(icon);
				setText(s + " " + newName);
				setToolTipText(description);
			}
		}

		return ret;
	}

	/**
	 * Counts direct children only, classes first: two subclasses and five leaves give " [2 5]".
	 */
	private String getKinderElementeSize(Skills newValue) {
		final int kinderBlatt;
		final int kinderKnoten;
		{
			int kinderBlatt1;
			int kinderKnoten1;
			kinderKnoten1 = kinderBlatt1 = 0;
			for (final Skills s : newValue.getChildren()) {
				if (s.getKlasse()) {
					kinderKnoten1++;
				} else {
					kinderBlatt1++;
				}
			}

			kinderBlatt = kinderBlatt1;
			kinderKnoten = kinderKnoten1;
		}
		return " [" + kinderKnoten + " " + kinderBlatt + "]";
	}

}
