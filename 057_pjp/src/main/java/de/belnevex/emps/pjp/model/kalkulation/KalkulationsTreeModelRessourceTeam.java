/*
 * Presents a team assignment in the calculation tree by filling the parent resource model's hooks.
 * The name row shows the team, no person is attached, and the activity, bookability and section
 * title come from the assignment.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;

public class KalkulationsTreeModelRessourceTeam extends KalkulationsTreeModelRessource {

    public KalkulationsTreeModelRessourceTeam(LauncherInterface launcher, PJPGui gui) {
        super(launcher, gui);
    }

    @Override
    protected void addNameEntry(KTSubject basis) {
        addEntry(
                basis,
                new KTEntry(
                        tr("Team"),
                        new KTValueCallback(() -> getApZuordnung().getTeam())
                )
        );
    }

    @Override
    protected APZuordnungTeam getApZuordnung() {
        // Narrows the parent's assignment; if it is not an APZuordnungTeam, the cast throws
        // ClassCastException.
        return (APZuordnungTeam) super.getApZuordnung();
    }
    
    @Override
    protected Person getPerson() {
        return null;
    }

    @Override
    protected LeistungsartPresentation getLeistungsart() {
        Activity activity = getApZuordnung().getActivity();
        if (activity != null) {
            return new LeistungsartPresentation(activity, false, false);
        } else {
            // Without an activity, a presentation with a null activity and the third flag set is
            // returned.
            return new LeistungsartPresentation(null, false, true);
        }
    }
    
    @Override
    protected String getBasisdatenName() {
        return tr("Basisdaten - Team-Zuordnung");
    }
    
    @Override
    protected boolean isBuchbar() {
        return getApZuordnung().getIstBuchbar();
    }
}
