/*
 * Table model listing the role assignments of a parent object, with columns for company role and
 * user, plus team and phone unless the short form is requested. getData picks the rows from the
 * parent: the work package itself when it has a responsible person, a project element's roles, or
 * a NoSelectionValue placeholder, so the returned list is never empty. getValue casts each row to
 * Rollenzuweisung and derives the cells from its company role and from getPerson_2. It uses empty
 * strings where there is no person.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RollenTableModel extends JxEmpsTableModel {

    public RollenTableModel(Class type, PersistentEMPSObject parent, LauncherInterface launcher) {
        this(type, parent, launcher, false);
    }

    public RollenTableModel(Class type, PersistentEMPSObject parent, LauncherInterface launcher, boolean bShort) {
        super(type, parent, launcher);
         addSpalte(dict.translate("Firmenrolle"), null, Firmenrolle.class);
         addSpalte(dict.translate("Benutzer"), null, Person.class);

        // With bShort set, only columns 0 and 1 are declared.
        if (!bShort) {
            addSpalte(dict.translate("Team"), null, Team.class);
            addSpalte(dict.translate("Telefon"), null, String.class);
        }

    }

    @Override
	protected Object getValue(IAbstractPersistentEMPSObject obj, int col) {
        Rollenzuweisung rz = (Rollenzuweisung) obj;
        switch (col) {
            case 0: {

                // A work-package row shows the first system role of type
                // ARBEITSPAKETVERANTWORTLICHER from role management, not its own company role.
                if (rz instanceof Arbeitspaket) {
                    return getLauncherInterface().getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[]{SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER}).get(0);
                }

                // Without a company role, the cell is null when there is no target object and an
                // empty list when there is one, as for a placeholder that points at the parent.
                if (rz.getFirmenrolle() == null) {
                    if (rz.getTargetObject() == null) {
                        return null;
                    }

                    return Collections.EMPTY_LIST;
                } else {
                    return rz.getFirmenrolle();
                }
            }
            case 1:
            	if (rz.getPerson_2() != null) {
                    return rz.getPerson_2().getName();
                } else {
                    return "";
                }
            case 2: {
            	// Both the person and the person's team must be present; otherwise the cell is an
            	// empty string.
            	if (rz.getPerson_2() != null && rz.getPerson_2().getTeam() != null) {
                    return rz.getPerson_2().getTeam().getName();
                } else {
                    return "";
                }
            }
            case 3: {
            	if (rz.getPerson_2() != null) {
                    // All business phone numbers of the person, taken as returned by the person
                    // object.
                    return rz.getPerson_2().getAllGeschaeftlichTelefonNummern();
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    @Override
	protected List getData() {
        List ret = null;
        // Checked first, so a work package with a responsible person is listed as its own single
        // row before the other branches are tried.
        if (getParent() instanceof Arbeitspaket && ((Arbeitspaket) getParent()).getAPVerantwortlicher() != null) {
            ret = Arrays.asList(new IAbstractPersistentEMPSObject[]{getParent()});
        } else if (getParent() instanceof ProjektElement) {
            ret = ((ProjektElement) getParent()).getRollen();
        } else if (getParent() == null) {
            // With no parent, the only row is a placeholder with a null target, which column 0
            // turns into a null cell.
            ret = Collections.singletonList((Rollenzuweisung) new NoSelectionValue(null, getLauncherInterface().getDataserver().getObjectStore()));
        } else {
            ret = Collections.EMPTY_LIST;
        }
        // Replaces both a null and an empty role list with a placeholder that points at the
        // parent, so a parent with no roles still shows one row.
        if ((ret == null || ret.isEmpty()) && getParent() != null) {
            ret = Collections.singletonList(new NoSelectionValue((PersistentEMPSObject) getParent(), getLauncherInterface().getDataserver().getObjectStore()));
        }
        return ret;
    }

    protected Object getValue(final Object obj, final int col) {
        return null;
    }
}
