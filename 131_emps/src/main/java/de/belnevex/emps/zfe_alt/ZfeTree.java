/*
 * Builds a tree of additional fields with a right-click menu for creating and deleting them. The
 * constructor passes the given model to the base tree, installs a cell renderer built from the
 * launcher's data server and graphics, and attaches a ZfeKontextmenue. Given the clicked object
 * and coordinates, kontextMenue adds the two create entries and, only when the node under the
 * point resolves to a ZusatzfeldImpl, a delete entry. The action classes call back into the menu's
 * dict, moduleInterface and createNeuerZusatzfelderDialog.
 */
package de.belnevex.emps.zfe_alt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.zfe_alt.dialog.NeuesKontaktZusatzfeldDialog;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

public class ZfeTree extends JEMPSTree {
	private ModuleInterface moduleInterface;
	private LauncherInterface launcher;
	private SimpleTreeModel zfeTreeModel;
	private DataServer dataserver;

	public ZfeTree(ModuleInterface moduleInterface, LauncherInterface launcher, SimpleTreeModel zfeTreeModel,
			boolean rootVisible) {
		super(zfeTreeModel, rootVisible);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		this.zfeTreeModel = zfeTreeModel;
		this.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));

		this.setKontextmenue(new ZfeKontextmenue(moduleInterface.getFrame(), moduleInterface, launcher));
	}

	/**
	 * Kontextmenue zum Anlegen und Loeschen von Zusatzfeldern.
	 */
	class ZfeKontextmenue extends AbstractKontextMenueEMPS {
		final ModuleInterface moduleInterface;
		final LauncherInterface launcher;
		/**
		 * These fields are package-visible so the action classes can translate their texts and
		 * reach the module frame.
		 */
		final Translator dict;

		ZfeKontextmenue(JFrame frame, ModuleInterface moduleInterface, LauncherInterface launcher) {
			super(frame, moduleInterface, launcher);
			this.moduleInterface = moduleInterface;
			this.launcher = launcher;
			this.dict = launcher.getTranslator();
		}

		@Override
		protected void kontextMenue(Object obj, int x, int y) {
			// Both create entries are added before the hit test, so they appear even when the
			// click lands on empty space and path is null.
			JMenuItem neuFirma = new JMenuItem(dict.translate("Neues Zusatzfeld für Firmen"));
			neuFirma.addActionListener(new CreateCompanyFieldAction(this));
			add(neuFirma);

			JMenuItem neuPerson = new JMenuItem(dict.translate("Neues Zusatzfeld für Personen"));
			neuPerson.addActionListener(new CreatePersonFieldAction(this));
			add(neuPerson);

			TreePath path = ZfeTree.this.getPathForLocation(x, y);
			if (path == null) {
				return;
			}
			// The node is mapped to the object it shows (the field for a field node).
			Object userObject = ZfeTree.this.getRealObject(path.getLastPathComponent());

			// Only a node whose resolved object is a ZusatzfeldImpl gets a delete entry, and that
			// entry is bound to exactly that field.
			if (userObject instanceof ZusatzfeldImpl) {
				JMenuItem loeschen = new JMenuItem(dict.translate("Löschen"));
				loeschen.addActionListener(new DeleteFieldAction(this, (ZusatzfeldImpl) userObject));
				add(loeschen);
			}

		}

		/**
		 * Callers pass Company.class or Person.class; the dialog is only constructed here and no
		 * reference to it is kept.
		 */
		void createNeuerZusatzfelderDialog(Class<?> objectClass) {
			new NeuesKontaktZusatzfeldDialog(moduleInterface, launcher, objectClass);
		}
	}
}
