/*
 * Fills the right-click menu of the project-type configuration tree according to the type of the
 * clicked object. An empty spot offers GbGruppeAnlegen. A DokumentenkategorieKnoten offers
 * EditGeschaeftsbereicheDialog and GbGruppeLoeschen, plus actions that set the display flag of all
 * its project types at once. A DokumentenkategorieKnotenAProjekttyp offers toggling its own flag.
 * The three actions built in this class ignore the clicked object: when invoked, they read the
 * panel's current selection and do nothing unless it has the expected type.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action.EditGeschaeftsbereicheDialog;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action.GbGruppeAnlegen;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action.GbGruppeLoeschen;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ProjectConfigTreeKontextmenue extends AbstractKontextMenueEMPS {

	private static final long serialVersionUID = 1L;
	private final SpecialProjectConfigPanel specialProjectConfigPanel;

	public ProjectConfigTreeKontextmenue(ModuleInterface moduleInterface, LauncherInterface launcher,
			SpecialProjectConfigPanel specialProjectConfigPanel) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.specialProjectConfigPanel = specialProjectConfigPanel;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// The three checks are separate ifs, but null matches no instanceof and the two entity
		// types are tested independently, so for these types only one block adds entries; an
		// object of any other type gets nothing from this method.
		if (obj == null) {
			add(new GbGruppeAnlegen(launcher, specialProjectConfigPanel));
		}
		if (obj instanceof DokumentenkategorieKnoten) {

			add(new EditGeschaeftsbereicheDialog(launcher, specialProjectConfigPanel));
			add(new GbGruppeLoeschen(launcher,specialProjectConfigPanel));
			// Separators set the two bulk display actions apart from the group editing entries
			// above and from anything added after them.
			addSeparator();
			add(getAlleAnzeigen());
			add(getAlleVerbergen());
			addSeparator();
		}
		if (obj instanceof DokumentenkategorieKnotenAProjekttyp) {
			add(getStatusAendernAction());
		}
	}

	/**
	 * Flips the display flag of whatever is selected when the item is clicked; a selection that is
	 * not a DokumentenkategorieKnotenAProjekttyp is ignored.
	 */
	private AbstractMabAction getStatusAendernAction() {

		return new AbstractMabAction(launcher) {
			private static final long serialVersionUID = 1L;

			{
				// Instance initializer that runs right after the AbstractMabAction constructor;
				// the outer class name qualifies launcher so the menu's own field is read.
				putValue(Action.SMALL_ICON, ProjectConfigTreeKontextmenue.this.launcher.getGraphic().getIconsForNavigation().getEdit());
				putValue(Action.NAME, ProjectConfigTreeKontextmenue.this.launcher.getTranslator().translate("Anzeigestatus ändern"));
				// All three actions in this class use this same EMPSModulAbbildId with an empty
				// argument array.
				setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe", new ModulabbildArgs[0]);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = specialProjectConfigPanel.getSelectedObject();
				if(source instanceof DokumentenkategorieKnotenAProjekttyp) {
					DokumentenkategorieKnotenAProjekttyp typ = (DokumentenkategorieKnotenAProjekttyp) source;
					typ.toggleAnzeigen();
				}
			}

			@Override
			public boolean hasEllipsis() {
				return false;
			}
		};
	}

	/**
	 * Sets the display flag to true on every project type returned for the selected group. This
	 * includes project types the tree does not list because the group has no
	 * DokumentenkategorieKnotenAGeschaeftsbereich entries.
	 */
	private AbstractMabAction getAlleAnzeigen() {

		return new AbstractMabAction(launcher) {
			private static final long serialVersionUID = 1L;

			{
				putValue(Action.SMALL_ICON, ProjectConfigTreeKontextmenue.this.launcher.getGraphic().getIconsForAnything().getAlleauswaehlen());
				putValue(Action.NAME, ProjectConfigTreeKontextmenue.this.launcher.getTranslator().translate("Alle anzeigen"));
				setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe", new ModulabbildArgs[0]);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = specialProjectConfigPanel.getSelectedObject();
				if(source instanceof DokumentenkategorieKnoten) {
					DokumentenkategorieKnoten gruppe = (DokumentenkategorieKnoten) source;
					// Each project type is set one by one; a group with no project types changes
					// nothing.
					for (DokumentenkategorieKnotenAProjekttyp typ : gruppe.getAllDokumentenkategorieKnotenAProjekttyp()) {
						typ.setIsAnzeigen(true);
					}
				}
			}

			@Override
			public boolean hasEllipsis() {
				return false;
			}
		};
	}

	/**
	 * Counterpart of getAlleAnzeigen that sets the flag to false on every project type of the
	 * selected group.
	 */
	private AbstractMabAction getAlleVerbergen() {

		return new AbstractMabAction(launcher) {
			private static final long serialVersionUID = 1L;

			{
				putValue(Action.SMALL_ICON, ProjectConfigTreeKontextmenue.this.launcher.getGraphic().getIconsForAnything().getKeineauswaehlen());
				putValue(Action.NAME, ProjectConfigTreeKontextmenue.this.launcher.getTranslator().translate("Alle verbergen"));
				setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe", new ModulabbildArgs[0]);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = specialProjectConfigPanel.getSelectedObject();
				if(source instanceof DokumentenkategorieKnoten) {
					DokumentenkategorieKnoten gruppe = (DokumentenkategorieKnoten) source;
					for (DokumentenkategorieKnotenAProjekttyp typ : gruppe.getAllDokumentenkategorieKnotenAProjekttyp()) {
						typ.setIsAnzeigen(false);
					}
				}
			}

			@Override
			public boolean hasEllipsis() {
				return false;
			}
		};
	}
}
