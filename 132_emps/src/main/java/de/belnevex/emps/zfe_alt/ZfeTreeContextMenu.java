/*
 * Builds the popup menu for the additional-field tree from the object or node under the pointer. A
 * category node for companies or persons gets an entry that opens the dialog for a new field of
 * that type and then selects the new field in the tree. A field that reports it can be deleted
 * gets a delete entry behind a yes/no confirmation.
 */
package de.belnevex.emps.zfe_alt;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.zfe_alt.dialog.NeuesKontaktZusatzfeldDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/*
 * Kontextmenue fuer den Zusatzfelder-Baum
 */
class ZfeTreeContextMenu extends AbstractKontextMenueEMPS {

	final ZfeTree zfeTree;

	/**
	 * 
	 * @param zfeTree
	 *            Baum, welcher das Kontextmenue uebergeben bekommt
	 * @param launcher
	 *            Launcher
	 */
	ZfeTreeContextMenu(final ZfeTree zfeTree, Window rootPane, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(rootPane, moduleInterface, launcher);

		this.zfeTree = zfeTree;
	}

	/**
	 * Selecting the new field in the tree sends the selection through the tree's listeners, which
	 * in the frame show the field's basis tab; when getKontaktZusatzfelder returns null, the
	 * selection does not change.
	 */
	final void createNeuerZusatzfelderDialog(Class clazz) {

		final NeuesKontaktZusatzfeldDialog neuesKontaktZusatzfeldDialog = new NeuesKontaktZusatzfeldDialog(moduleInterface, launcher, clazz);
		if (neuesKontaktZusatzfeldDialog.getKontaktZusatzfelder() != null) {
			zfeTree.selectObject(neuesKontaktZusatzfeldDialog.getKontaktZusatzfelder());
		}
	}
	
	private JMABMenuItem getCreateCompanyFieldMenuItem() {
		final JMABMenuItem jMICompany = new JMABMenuItem(launcher, dict.translate("Firmenfeld erstellen"));
		jMICompany.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				createNeuerZusatzfelderDialog(Company.class);
			}
		});
		return jMICompany;
	}
	
	private JMABMenuItem getCreatePersonFieldMenuItem() {
		final JMABMenuItem jMIPerson = new JMABMenuItem(launcher, dict.translate("Personenfeld erstellen"));
		jMIPerson.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				createNeuerZusatzfelderDialog(Person.class);
			}
		});
		return jMIPerson;
	}
	
	private JMABMenuItem getDeleteFieldMenuItem(final ZusatzfeldImpl kontaktZusatzfelder) {
		JMABMenuItem jMIDeleteField = new JMABMenuItem(launcher, dict.translate("Feld löschen"));
		jMIDeleteField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The field name fills the %1$s slot of the translated question, so translations
				// must keep that placeholder.
				final String strText = String.format(dict.translate("Möchten Sie das Feld %1$s wirklich löschen?"), kontaktZusatzfelder.getName());
				final int userChoice = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), strText, dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
				// Only an explicit Yes removes the field; No or closing the dialog leaves it in
				// place.
				if (userChoice == JOptionPane.YES_OPTION) {
					kontaktZusatzfelder.removeFromSystem();
				}			
			}
		});
		return jMIDeleteField;
	}

	@Override
	protected void kontextMenue(Object objekt, int x, int y) {
		if (objekt == null) {
			final TreePath path = zfeTree.getPathForLocation(x, y);
			if (path != null && path.getLastPathComponent() instanceof SimpleTreeNode) {
				final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) path.getLastPathComponent();
				final Object userData = simpleTreeNode.getUserData();
				if (userData instanceof Map) {
					@SuppressWarnings("unchecked")
					final Map<SimpleTreeNode.KEY, Object> data = (Map<SimpleTreeNode.KEY, Object>) userData;
					if (data.containsKey(SimpleTreeNode.KEY.OBJECT_CLASS)) {
						final Object type = data.get(SimpleTreeNode.KEY.OBJECT_CLASS);
						// Only Company and Person categories get a create entry; other nodes and
						// nodes without a class add nothing, which leaves the menu empty.
						if (type.equals(Company.class)) {
							add(getCreateCompanyFieldMenuItem());
						}
						else if (type.equals(Person.class)) {
							add(getCreatePersonFieldMenuItem());
						}
					}
				}
			}
		}
		else if (objekt instanceof ZusatzfeldImpl) {
			final ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) objekt;
			// A field that cannot be deleted gets no entry at all, rather than a disabled one.
			if (kontaktZusatzfelder.canDelete()) {
				add(getDeleteFieldMenuItem(kontaktZusatzfelder));
			}
		}
	}
}
