/*
 * Builds the right-click menu of the project structure tree, filling the menu itself and the
 * inherited subMenuNeu and subMenuFunktionen submenus according to the clicked object. The
 * constructor creates the reusable items once, reading whether the element the APM was opened with
 * is a template; that flag decides which group of items exists for the life of this menu. Most
 * items wrap actions that apmGui hands out per Typ, so their behaviour and enabling live there.
 * kontextMenue then adds the fitting items, while the logbook items and the cost-centre action are
 * built anew for the clicked object on each call.
 */
package de.belnevex.emps.apm.projekt.tree;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.apm.ApmActionDispatcher.Typ;
import de.belnevex.emps.apm.ApmGui;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.projectbase.base.SKostenstelleTableCellEditor;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle.ExportGdiKostenstelleHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle.SKostenstelle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Klasse für das Kontextmenu des Projektstrukturbaums
 */
public class ApmProjektTreeKontextMenu extends AbstractKontextMenueEMPS {

	private JMABMenuItem projektElementNeu;
	private JMABMenuItem loeschen;

	private JMABMenuItem auftragNeu;

	private final JMABMenuItem menuBaumAusklappen;
	private final JMenuItem menuBaumEinklappen;

	private JMABMenuItem importTemplate;
	private JMABMenuItem menuExportAsTemplate;
	private JMABMenuItem menuDelAuftrag;
	private JMABMenuItem menuChangeAuftragGeber;
	/**
	 * Set once in the constructor; the fields of the group not chosen by it stay null, and
	 * kontextMenue tests the same flag before adding either group.
	 */
	private final Boolean isTemplate;
	private JMABMenuItem mTemplateElementNeu;
	private JMABMenuItem mTemplateElementDel;
	private final ApmGui apmGui;
	private JMABMenuItem menuDependant;
	private final JMABMenuItem tabellarischeAnsicht;
	private JMABMenuItem menuConvertInternToExtern;
	private JMABMenuItem exportGdiKostenstelleMenuItem;

	public ApmProjektTreeKontextMenu(ApmGui apmGui, LauncherInterface launcher) {
		super(apmGui.getApm(), apmGui.getApm(), launcher);
		this.apmGui = apmGui;

		// Both expand and collapse act on the tree's current selection path at click time, not on
		// the object the menu was opened for.
		menuBaumAusklappen = new JMABMenuItem(launcher, tr("Teilbaum komplett öffnen"), graphic.getIconsForNavigation().getArrowRight());
		menuBaumAusklappen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apmGui.getProjektTree().oeffneTeilbaumKomplett(apmGui.getProjektTree().getSelectionPath());
			}
		});

		menuBaumEinklappen = new JMenuItem(tr("Teilbaum komplett schließen"), graphic.getIconsForNavigation().getArrowLeft());
		menuBaumEinklappen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apmGui.getProjektTree().schliesseTeilbaumKomplett(apmGui.getProjektTree().getSelectionPath());
			}
		});

		tabellarischeAnsicht = new JMABMenuItem(launcher, apmGui.getAction(Typ.TABELLARISCHE_PLANUNG));

		// Read a single time, so the menu keeps the template or non-template layout even if the
		// flag later changes.
		isTemplate = apmGui.getApm().getElemToOpenWith().getIsTemplate();

		if (isTemplate) {
			mTemplateElementNeu = new JMABMenuItem(launcher, apmGui.getAction(Typ.NEW_TEMPL_ELEM));
			mTemplateElementDel = new JMABMenuItem(launcher, apmGui.getAction(Typ.DEL_TEMPL_ELEM));
		}
		else {
			projektElementNeu = new JMABMenuItem(launcher, apmGui.getAction(Typ.NEW_ELEM));
			auftragNeu = new JMABMenuItem(launcher, apmGui.getAction(Typ.NEW_AUFTRAG));
			menuDelAuftrag = new JMABMenuItem(launcher, apmGui.getAction(Typ.DEL_AUFTRAG));

			loeschen = new JMABMenuItem(launcher, apmGui.getAction(Typ.DEL_ELEM));
			importTemplate = new JMABMenuItem(launcher, apmGui.getAction(Typ.IMPORT_TEMPL));
			menuExportAsTemplate = new JMABMenuItem(launcher, apmGui.getAction(Typ.EXPORT_TEMPL));
			menuConvertInternToExtern = new JMABMenuItem(launcher, apmGui.getAction(Typ.CONVERT_INTERN_TO_EXTERN));
			menuChangeAuftragGeber = new JMABMenuItem(launcher, apmGui.getAction(Typ.CHANGE_KUNDE));
			menuDependant = new JMABMenuItem(launcher, apmGui.getAction(Typ.PENDANT_PPM));
		}
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {

		// Tree and logbook entries go to every project element; the remaining entries depend on
		// the template flag.
		if (obj instanceof ProjektElement) {
			ProjektElement pse = (ProjektElement)obj;

			add(menuBaumAusklappen);
			add(menuBaumEinklappen);
			subMenuFunktionen.add(tabellarischeAnsicht);
			// A new logbook item is built on each call, bound to the clicked object.
			subMenuFunktionen.add(getUserRRLogbuchProjekt((PersistentEMPSObject) obj));
			// The cost-centre entry appears only when ExportGdiParameter reports that this element
			// needs a cost centre; the dialog edits the element through
			// ExportGdiKostenstelleHandler, with SKostenstelle cells using
			// SKostenstelleTableCellEditor.
			if(ExportGdiParameter.isKostenstelleWirdBenoetigt(pse)) {
				ExportGdiKostenstelleHandler handler = new ExportGdiKostenstelleHandler();
				PropertiesDialogAction action = new PropertiesDialogAction(launcher, apmGui.getApm(), apmGui.getApm().getFrame(), obj, handler, true, launcher.getTranslator().translate("Kostenstellen bearbeiten"));
				action.setDefaultEditor(SKostenstelle.class, new SKostenstelleTableCellEditor(true));
				action.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getAccount());
				// The one cached item gets a fresh action on each qualifying call, so it always
				// points at the most recently clicked element.
				getExportGdiKostenstelleMenuItem().setAction(action);
				subMenuFunktionen.add(getExportGdiKostenstelleMenuItem());
			}


			if (isTemplate) {
				subMenuNeu.add(mTemplateElementNeu);
				add(mTemplateElementDel);
			}
			else {
				add(loeschen);
				subMenuNeu.add(projektElementNeu);
				subMenuNeu.add(auftragNeu);
				subMenuFunktionen.addSeparator();
				subMenuFunktionen.add(importTemplate);
				subMenuFunktionen.add(menuExportAsTemplate);
				subMenuFunktionen.add(menuConvertInternToExtern);
				subMenuFunktionen.add(menuDependant);
			}
		}

		// Checked on its own rather than as an else branch of the ProjektElement test; order
		// documents get the delete, change-customer and order logbook entries.
		if (obj instanceof SDBeleg) {
			add(menuDelAuftrag);
			subMenuFunktionen.add(menuChangeAuftragGeber);
			subMenuFunktionen.add(getUserRRLogbuchSDBeleg((PersistentEMPSObject) obj));
		}
	}

	/**
	 * Same as the project logbook builder except for the module id string; the listener captures
	 * obj, so the dialog opens for the order the menu was built for.
	 */
	private JMABMenuItem getUserRRLogbuchSDBeleg(final PersistentEMPSObject obj) {
		JMABMenuItem userRRLogBook;
		userRRLogBook = new JMABMenuItem(launcher, dict.translate("Logbuch"), launcher.getGraphic().getIconsForNavigation().getLogbook());
		userRRLogBook.setEMPSModulAbbildId("M_APM.$ProjektAktion.A_Logbuch_auftrag");
		userRRLogBook.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Logbuch logbook = new Logbuch(apmGui.getApm(),launcher,obj);
				logbook.setVisible(true);
			}
		});
		return userRRLogBook;
	}

	/**
	 * Returns a new item per call whose click opens a Logbuch dialog for the captured project
	 * object.
	 */
	private JMABMenuItem getUserRRLogbuchProjekt(final PersistentEMPSObject obj) {
		JMABMenuItem userRRLogBook;
		userRRLogBook = new JMABMenuItem(launcher, dict.translate("Logbuch"), launcher.getGraphic().getIconsForNavigation().getLogbook());
		userRRLogBook.setEMPSModulAbbildId("M_APM.$ProjektAktion.A_Logbuch");
		userRRLogBook.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Logbuch logbook = new Logbuch(apmGui.getApm(),launcher,obj);
				logbook.setVisible(true);
			}
		});
		return userRRLogBook;
	}

	/**
	 * Created lazily and then reused; it carries no action of its own until kontextMenue sets one.
	 */
	private JMABMenuItem getExportGdiKostenstelleMenuItem() {
		if (exportGdiKostenstelleMenuItem == null) {
			exportGdiKostenstelleMenuItem = new JMABMenuItem(launcher);
			exportGdiKostenstelleMenuItem.setEMPSModulAbbildId("M_APM.$ProjektAktion.A_ExportGdi");
		}
		return exportGdiKostenstelleMenuItem;
	}
}
