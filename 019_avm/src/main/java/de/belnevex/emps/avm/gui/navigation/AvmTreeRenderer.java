/*
 * Renders the nodes of the AVM navigation tree as labels. It starts from a question-mark icon and
 * placeholder texts, then uses the name and description of persistent objects. For virtual
 * configuration nodes, it uses the node's name and the node's declared type. The icon is picked by
 * that type, replaced by an object's own stored icon if it has one, and shown in its disabled form
 * for virtual nodes.
 */
package de.belnevex.emps.avm.gui.navigation;

import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.avm.IconInterface;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.images.ui.IconsPaam;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class AvmTreeRenderer extends EMPSTreeRender {
	private static final long serialVersionUID = 1L;

	public AvmTreeRenderer(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value == null) {
			return component;
		}

		// Only JLabel components are customised; any other component from the base renderer is
		// returned as is.
		if(!(component instanceof JLabel)) {
			return component;
		}

		JLabel label = (JLabel)component;

		// Placeholder text and tooltip stay visible only for nodes that are neither a persistent
		// object nor a virtual node.
		label.setText("Kein Name gesetzt");
		label.setToolTipText("Kein Tooltip gesetzt");
		label.setIcon(super.getLauncher().getGraphic().getIconsForAnything().getQuestion());

		Class<?> type = value.getClass();
		label.setEnabled(true);
		// Starts as the question icon, so any type not matched below keeps it.
		JxImageIcon icon = super.getLauncher().getGraphic().getIconsForAnything().getQuestion();

		if (value instanceof PersistentAdmileoObject) {
			PersistentAdmileoObject object = (PersistentAdmileoObject)value;
			label.setText(object.getName());
			label.setToolTipText(object.getBeschreibung());
		}

		VirtualKonfigurationsTreeObject<?> virtualKonfigurationsTreeObject = null;

		if (value instanceof VirtualKonfigurationsTreeObject) {
			virtualKonfigurationsTreeObject = (VirtualKonfigurationsTreeObject<?>)value;

			label.setText(virtualKonfigurationsTreeObject.getName());
			label.setToolTipText(virtualKonfigurationsTreeObject.getName());

			// A virtual node stands for a group of objects, so its declared type, not its own
			// class, drives the icon choice; a virtual node of type PaamZustand, for example, gets
			// the state icon.
			type = virtualKonfigurationsTreeObject.getType();
		}

		if (PaamNutzungsmuster.class.equals(type)) {
			icon = this.getIconsForPaam().getNutzungsmuster();
		}
		else if (PaamAufgabenart.class.equals(type)) {
			icon = this.getIconsForPaam().getAufgabenart();
		}
		else if (PaamWorkflow.class.equals(type)) {
			icon = this.getIconsForPaam().getWorkflow();
		}
		else if (PaamZustand.class.equals(type)) {
			icon = this.getIconsForPaam().getZustand();
		}
		else if (PaamBewertungsklasse.class.equals(type)) {
			// The cast to PaamBewertungsklasse is made only for a real object, because a virtual
			// node of that type is not an instance of it and always gets the plain class icon.
			if (virtualKonfigurationsTreeObject == null) {
				PaamBewertungsklasse paamBewertungsklasse = (PaamBewertungsklasse)value;
				if (paamBewertungsklasse.getIsGruppe()) {
					icon = this.getIconsForPaam().getBewertungsklassenGruppe(super.getLauncher().getGraphic());
				}
				else {
					icon = getIconsForPaam().getBewertungsklasse();
				}
			}
			else {
				icon = getIconsForPaam().getBewertungsklasse();
			}
		}
		else if (PaamAufgabenvorlage.class.equals(type)) {
			icon = this.getIconsForPaam().getAufgabenvorlage();
		}

		// An object's own stored icon bytes take precedence over the type icon chosen above.
		if (value instanceof IconInterface) {
			IconInterface iconInterface = (IconInterface)value;
			if (iconInterface.getIcon() != null) {
				icon = new JxImageIcon(iconInterface.getIcon());
			}
		}

		// Virtual nodes are marked by showing the disabled variant of whatever icon was chosen.
		if (virtualKonfigurationsTreeObject != null) {
			icon = icon.getIconDisabled();
		}

		label.setIcon(icon);

		return label;
	}

	private IconsPaam getIconsForPaam() {
		return super.getLauncher().getGraphic().getIconsForPaam();
	}

}
