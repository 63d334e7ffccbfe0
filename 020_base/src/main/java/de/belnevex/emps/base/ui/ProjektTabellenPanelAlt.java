/*
 * Shows, in a scroll pane, a three-column table (icon, full project number, name) of the project
 * elements linked to a Company or a ProjektElement. The constructor's projekte flag fixes once
 * which of two lists the table model reads: active projects, or the other elements kept in the
 * offer list. setObject rebuilds both lists from the given object and then schedules a table
 * refresh on the Swing event thread. A context menu adds an "open with" entry that launches the
 * MPM module with the clicked object.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class ProjektTabellenPanelAlt extends JMABScrollPane {
	private static final long serialVersionUID = 1L;
	private final JxEmpsTableModel<ProjektElement> tableModel;
	private final JxTable<ProjektElement> table;
	/**
	 * Both lists are null until setObject runs, and getData hands them straight to the table
	 * model.
	 */
	private List<ProjektElement> projektListe;
	private List<ProjektElement> angebotsListe;
	private final LauncherInterface launcher;

	public ProjektTabellenPanelAlt(final ModuleInterface modInterface, final LauncherInterface launcher, final boolean projekte, final String tabellenId) {
		super(launcher);
		this.launcher = launcher;
		this.tableModel = new JxEmpsTableModel<ProjektElement>(ProjektElement.class, null, launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<ProjektElement> getData() {
				// Fixed at construction; the same panel never switches between the two lists.
				if (projekte) {
					return getProjektListe();
				}

				return getAuftragsListe();
			}

			@Override
			protected Object getValue(final ProjektElement elem, final int col) {
				switch (col) {
				// Column 0 is the icon, 1 the full project number and 2 the name; any other index
				// yields null.
				case 0:
					return IconRenderer.getIcon(elem, launcher.getGraphic(), false);
				case 1:
					return elem.getProjektNummerFull();
				case 2:
					return elem.getName();
				default:
					break;
				}
				return null;
			}

		};
		// The column order must match the cases in getValue.
		this.tableModel.addSpalte("", null, Icon.class);
		this.tableModel.addSpalte("Nummer", null, String.class);
		this.tableModel.addSpalte("Name", null, String.class);

		this.table = new JxTable<ProjektElement>(launcher, tableModel, true, tabellenId);
		this.table.setKontextmenue(new PTPKontextMenu(modInterface, launcher));
		this.setViewportView(table);
	}

	public List<ProjektElement> getAuftragsListe() {
		return this.angebotsListe;
	}

	public List<ProjektElement> getProjektListe() {
		return this.projektListe;
	}

	public void setObject(final IAbstractPersistentEMPSObject obj) {
		tableModel.setParent(obj);
		// New lists on every call drop the previous contents; for an object that is neither a
		// Company nor a ProjektElement, both lists stay empty.
		projektListe = new LinkedList<>();
		angebotsListe = new LinkedList<>();

		if (obj instanceof Company) {
			final Company comp = (Company) obj;
			// Customers, and companies marked for FLM display, take root elements from their SD
			// documents, split by isAktivesProjekt into projects and offers.
			if (comp.isKunde() || comp.getShowInFlm()) {
				for (final SDBeleg beleg : comp.getSDBelege()) {
					// Only root elements are taken, and duplicates are skipped by checking
					// both projektListe and angebotsListe.
					if (beleg.getProjektElement() != null && beleg.getProjektElement().isRoot() && !projektListe.contains(beleg.getProjektElement())
							&& !angebotsListe.contains(beleg.getProjektElement())) {
						if (beleg.getProjektElement().isAktivesProjekt()) {
							projektListe.add(beleg.getProjektElement());
						} else {
							angebotsListe.add(beleg.getProjektElement());
						}
					}
				}
			} else {
				// Companies passing the isRemCompany check add the project element of every
				// Arbeitspaket assignment of every person, without the root or duplicate checks
				// used above, so an element appears once per assignment.
				if (comp.isRemCompany()) {
					final List<Person> allPersonen = comp.getAllPersonen();
					for (final Person person : allPersonen) {
						final List<APZuordnungPerson> allArbeitspaketePersonalvermittlung = person
								.getAllArbeitspaketePersonalvermittlung();
						for (final APZuordnungPerson mitarbeiterArbeitspaket : allArbeitspaketePersonalvermittlung) {
							this.projektListe.add(mitarbeiterArbeitspaket.getArbeitspaket().getProjektElement());
						}
					}
				}
			}
		} else if (obj instanceof ProjektElement) {
			// Replaces the project list with the element's counterparts; the offer list stays
			// empty.
			projektListe = ((ProjektElement) obj).getProjectCounterparts();
		}
		// The refresh is posted to the event thread rather than fired directly.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				tableModel.fireTableDataChanged();
			}
		});
	}

	class PTPKontextMenu extends AbstractKontextMenueEMPS {
		PTPKontextMenu(final ModuleInterface modInterface, final LauncherInterface launcher) {
			super(modInterface.getFrame(), modInterface, launcher);
		}

		@Override
		protected void kontextMenue(final Object obj, final int x, final int y) {
			// Each time the menu opens, a new item is added to the "open with" submenu; key 1 of
			// the parameter map carries the clicked object to the MPM module.
			final JMABMenuItem pjmMenuItem = new JMABMenuItem(launcher, launcher.translateModul("MPM"), launcher.getIconsForModul("MPM")
					.scaleIcon16x16());
			pjmMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					paramMap.put(1, obj);
					launcher.launchModule("MPM", paramMap);
				}
			});
			// Registers the item under module image id "M_PJM", with the clicked object as
			// context.
			pjmMenuItem.setEMPSModulAbbildId("M_PJM",
					new ModulabbildArgs[] { ModulabbildArgs.context(obj) });
			getKontextmenueErweiterungOeffnenMit().getSubMenuOpenWith().add(pjmMenuItem);
		}
	}
}
