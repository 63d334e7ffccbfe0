/*
 * Wraps the RSMGui frame as a launcher module named RSM. create builds the module, takes a start
 * element from entry 1 of the object map and opens a TeamFilterDialog on it. It then either
 * returns null or copies the dialog's teams, period, booking-obligation filter and flat-view
 * choice into the gui, and restores the saved window state. Closing, by the window or by the
 * launcher, saves the window state first and then lets the gui decide. The toolbar, menu and
 * configuration getters return null, and the status and progress setters do nothing.
 */
package de.belnevex.emps.rsm;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.gui.TeamFilterDialog;
import de.belnevex.emps.rsm.model.RSMTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class Rsm implements ModuleInterface {

	/**
	 * The gui is itself the frame: getComponent and getFrame both return it, and the setters below
	 * forward to it.
	 */
	private final RSMGui gui;
	private final LauncherInterface launcher;

	public Rsm(final LauncherInterface launcher, Map<Integer, Object> objectList) {
		this.launcher = launcher;
		this.gui = new RSMGui(launcher, objectList, this);

		gui.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The launcher is told to drop this module only when close() reports that the gui
				// agreed to close; the window state is saved either way.
				if (close()) {
					launcher.close(Rsm.this);
				}
			}
		});
	}

	public static ModuleInterface create(LauncherInterface launcher, Map objectList) {
		final Rsm rsm = new Rsm(launcher, objectList);

		final OrganisationsElement orgaObject;
		// Key 1 may hold an organisation element or a work package assignment, whose assigned
		// resource is used; anything else, or a missing entry, starts at the gui's root element.
		final Object object = objectList.get(1);

		if (object instanceof OrganisationsElement)
			orgaObject = (OrganisationsElement) object;
		else if (object instanceof IAbstractAPZuordnung)
			orgaObject = ((IAbstractAPZuordnung) object).getZugewieseneRessource();
		else
			orgaObject = rsm.gui.getRootElement();

		final TeamFilterDialog teamFilterDialog;

        // For a person the dialog is built with the extra false argument; every other start
        // object uses the short constructor.
        if (orgaObject instanceof Person) {
            teamFilterDialog = new TeamFilterDialog(rsm, launcher, orgaObject, false);
        } else {
            teamFilterDialog = new TeamFilterDialog(rsm, launcher, orgaObject);
        }

		// With neither cost centres nor teams selected, create returns null, and the module and
		// frame built above never reach the launcher.
		if (teamFilterDialog.getSelectedCostcentres() == null && teamFilterDialog.getSelectedTeams() == null) {
			return null;
		}
		else {
			// Only the selected teams reach the gui; the cost centres are used only in the check
			// above.
			rsm.setVisibleTeams(teamFilterDialog.getSelectedTeams());
			rsm.setLaufzeit(teamFilterDialog.getDatumVon(), teamFilterDialog.getDatumBis());
			// isBuchungspflicht has three states: null shows both groups, true only the
			// booking-obligated entries, false only the others. For example, false gives
			// show=false here and showNicht=true below.
			rsm.setShowBuchungspflichtige(teamFilterDialog.isBuchungspflicht() == null || teamFilterDialog.isBuchungspflicht());
			// Each setter refreshes the menu, so after this second call the menu shows the final
			// pair of flags.
			rsm.setNichtShowBuchungspflichtige(teamFilterDialog.isBuchungspflicht() == null || (!teamFilterDialog.isBuchungspflicht()));
			rsm.setFlatView(teamFilterDialog.isFlatView());

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// This runs later on the event thread, after create has returned; when
					// WindowState.create yields null, the frame is left as it is.
					WindowState state = WindowState.create(launcher.getPropertiesForModule("RSM"));

					if (state != null) {
						state.apply(rsm.getFrame());
					}
				}
			});

            return rsm;
		}
	}

	private void setFlatView(boolean flatView) {
		gui.setFlatView(flatView);
	}

	private void setShowBuchungspflichtige(boolean value) {
		this.gui.setShowBuchungspflichtige(value);
		updateBuchungspflichtMenue();
	}

	private void setNichtShowBuchungspflichtige(boolean value) {
		this.gui.setShowNichtBuchungspflichtige(value);
		updateBuchungspflichtMenue();
	}

	private void updateBuchungspflichtMenue() {
		// Both flags are sent together, so the menu bar mirrors the gui's current pair whichever
		// setter changed one.
		gui.getJMenuBar().setShowBuchungspflichtige(gui.getShowBuchungspflichtige(), gui.getShowNichtBuchungspflichtige());
	}

	private void setLaufzeit(DateUtil datumVon, DateUtil datumBis) {
		gui.setLaufzeit(datumVon, datumBis);
	}

	private void setVisibleTeams(Collection<IAbstractPersistentEMPSObject> selectedTeams) {
		gui.setVisibleTeams(selectedTeams);
	}

	public JMABMenuBar getModulJToolBar() {
		// No toolbar is offered; the bar passed to setModulJToolBar becomes the frame's menu bar
		// instead.
		return null;
	}

	public void setModulJToolBar(JMABMenuBar tBar) {
		gui.setJMenuBar(tBar);
	}

	public boolean close() {
		// The window state is stored before gui.close runs, so it is kept even when the gui
		// refuses to close.
		WindowState.create(gui).save(launcher.getPropertiesForModule("RSM"));
		return gui.close();
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Component getComponent() {
		return gui;
	}

	public JFrame getFrame() {
		return gui;
	}

	public void setTextOk(String text) {
	}

	public void setTextError(String text) {
	}

	public void setTextInfo(String text) {
	}

	public String getModuleName() {
		return "RSM";
	}

	public void historySelect(IAbstractPersistentEMPSObject object) {
		gui.historySelect(object);
	}

	public void setFortschrittsanzeige(String text, int value) {
	}

    /**
     * Liefert die Beschreibung für die Ansicht
     * @param viewType  Ansicht
     * @param isCalledOnPerson  ob das Modul auf einer Person aufgerufen wurde
     * @param lineBreak  ob vor der Gliederung ein HTML-Zeilenumbruch steht
     * @return  den Ansichts-Beschreibungstext
     */
    public String getNameForViewType(RSMTreeModel.ViewType viewType, boolean isCalledOnPerson, boolean lineBreak) {
        // Example: MitarbeiterProjekt on a person without a line break gives the translated
        // caption, ": ", then the translated path Mitarbeiter ⇒ Projekt ⇒ Arbeitspaket.
        String caption = launcher.getTranslator().translate("Gliederung");
        String format;

        if (lineBreak) {
            format =  "%s: <br>%s";
        }
        else {
            format =  "%s: %s";
        }

        switch (viewType) {
            case MitarbeiterProjekt:
                // On a person, the Team level is left out of the path.
                if (isCalledOnPerson) {
                    return String.format(format, caption, launcher.getTranslator().translate("Mitarbeiter \u21d2 Projekt \u21d2 Arbeitspaket"));
                }
                else {
                    return String.format(format, caption, launcher.getTranslator().translate("Team \u21d2 Mitarbeiter \u21d2 Projekt \u21d2 Arbeitspaket"));
                }

            case ProjektTeam:
                return String.format(format, caption, launcher.getTranslator().translate("Team \u21d2 Projekt \u21d2 Mitarbeiter \u21d2 Arbeitspaket"));

            case PersonArbeitspaket:
                if (isCalledOnPerson) {
                    return String.format(format, caption, launcher.getTranslator().translate("Mitarbeiter \u21d2 Arbeitspaket"));
                }
                else {
                    return String.format(format, caption, launcher.getTranslator().translate("Team \u21d2 Mitarbeiter \u21d2 Arbeitspaket"));
                }
        }

        // Reached for any view type not handled above; a null viewType instead throws
        // NullPointerException at the switch.
        return null;
    }
}
