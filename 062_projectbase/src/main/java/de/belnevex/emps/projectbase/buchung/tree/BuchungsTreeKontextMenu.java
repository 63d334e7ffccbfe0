/*
 * Builds the right-click menu for the booking tree. The constructor creates every menu item once,
 * each bound to an action that is given the tree, so the actions can read its current project
 * element or document. Each time the menu opens, kontextMenue places the items at the top level,
 * under the inherited "new" submenu and under the inherited "functions" submenu. Expand and
 * collapse act on the tree's current selection path.
 */
package de.belnevex.emps.projectbase.buchung.tree;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.action.DeleteKostenbuchungAction;
import de.belnevex.emps.projectbase.action.KontenVerwaltenAction;
import de.belnevex.emps.projectbase.action.NewAURechnungAction;
import de.belnevex.emps.projectbase.action.NewKostenbuchungAction;
import de.belnevex.emps.projectbase.action.NewStornoBuchungAction;
import de.belnevex.emps.projectbase.action.NewWVRechnungAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class BuchungsTreeKontextMenu extends AbstractKontextMenueEMPS{

	private JMABMenuItem mKontenVerwalten;
	private JMenuItem mBaumAusklappen;
	private JMenuItem mBaumEinklappen;
	private JMABMenuItem mKonterBuchung;
	private JMABMenuItem mDeleteBuchung;
	private JMABMenuItem mBucheKosten;
	private final BuchungsTree tree;
	private JMABMenuItem mAUEBuchung;
	private JMABMenuItem mWVBuchung;

	public BuchungsTreeKontextMenu(LauncherInterface launcher, ModuleInterface modInterface, BuchungsTree tree) {
		super(modInterface.getFrame(), modInterface, launcher);
		// Sets the inherited launcher field here as well, because initMenuItems reads it for the
		// translator and the actions, and it runs right after this line.
		this.launcher = launcher;
		this.tree = tree;
		// Must run after tree is assigned, since every action constructor gets the tree reference.
		initMenuItems();
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		add(mBaumAusklappen);
		add(mBaumEinklappen);
		add(mKontenVerwalten);
		add(mDeleteBuchung);
		subMenuNeu.add(mBucheKosten);
		subMenuNeu.add(mWVBuchung);
		subMenuNeu.add(mAUEBuchung);
		subMenuFunktionen.add(mKonterBuchung);

		// Passes null, so no extra object is handed to the inherited menu extension.
		setKontextmenueErweiterungOeffnenMit(null);
	}

	private void initMenuItems(){
		mBucheKosten = new JMABMenuItem(launcher, new NewKostenbuchungAction(moduleInterface, launcher,tree));
		mDeleteBuchung = new JMABMenuItem(launcher, new DeleteKostenbuchungAction(moduleInterface, launcher,tree));
		mKonterBuchung = new JMABMenuItem(launcher, new NewStornoBuchungAction(moduleInterface, launcher, tree));
		mKontenVerwalten = new JMABMenuItem(launcher, new KontenVerwaltenAction(moduleInterface, launcher, tree));
		// Gives this item a module image id, which no other item here receives.
		mKontenVerwalten.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_kontenverwalten");
		mWVBuchung = new JMABMenuItem(launcher, new NewAURechnungAction(moduleInterface, launcher, tree));
		mAUEBuchung = new JMABMenuItem(launcher, new NewWVRechnungAction(moduleInterface, launcher, tree));

		mBaumAusklappen = new JMenuItem(launcher.getTranslator().translate("Teilbaum komplett \u00f6ffnen"),graphic.getIconsForNavigation().getArrowRight());
		mBaumAusklappen.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Expands everything below the selected node. If nothing is selected,
				// getSelectionPath() returns null and that null is passed on.
				getJEmpsTree().oeffneTeilbaumKomplett(getJEmpsTree().getSelectionPath());
			}
		});

		mBaumEinklappen = new JMenuItem(launcher.getTranslator().translate("Teilbaum komplett schlie\u00dfen"),graphic.getIconsForNavigation().getArrowLeft());
		mBaumEinklappen.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Collapses the selected subtree in the same way.
				getJEmpsTree().schliesseTeilbaumKomplett(getJEmpsTree().getSelectionPath());
			}
		});
	}
}
