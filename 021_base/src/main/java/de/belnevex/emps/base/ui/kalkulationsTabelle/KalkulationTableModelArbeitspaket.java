/*
 * Adds the calculation columns that only make sense for work packages and their assignments, each
 * as a lazily built GetValue, SetValue or GetOptions object that is created on first request and
 * then reused. Getters read from the model's current context via getContext(), while setters and
 * option providers receive the row object as an argument. Status choices come from APStatus
 * objects looked up on the launcher's data server by their Java constant. Changes to the
 * responsible person are guarded by the undo stack, and two placeholder items stand for "no
 * person" and "search more persons"; the setter recognises them by identity, so the same instances
 * must also appear in the option lists.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetOptions;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Das TableModel der Kalkulation kennt Spalten, die nur für Arbeitspakete Sinn macht, aber nicht für Projekt-Strukturen (z.B. "Plan (nach Zuordnung)" etc.). Damit diese Spalten nicht von allen Teilnehmern von Models in Anspruch genommen werden müssen, gehen diese in diese Klasse.
 */
public class KalkulationTableModelArbeitspaket extends KalkulationTableModel {

    /**
     * Um den Arbeitspaket-Status zu ändern.
     */
    private GetOptions getOptionsForAPStatus;

    /**
     * Ein Item, das in der Auswahl den Eintrag mit einer leeren Auswahl darstellt.
     */
    private Object nullItem;

    /**
     * Ein Item, das in der Auswahl den Eintrag mit "...weitere Personen" darstellt.
     */
    private Object weiterePersonenItem;

    /**
     * Created once by getShowBuchungenAction and reused on every later call.
     */
    private Action showBuchungenAction;

    /**
     * Um die Arbeitspaket-Verantwortlichen anzuzeigen und zu ändern.
     */
    private GetOptions getOptionsForAPV;

    /**
     * Um den Arbeitspaket-Verantwortlichen zu setzen.
     */
    private SetValue setterForAPV;

    /**
     * Parent window for the person search and booking dialogs opened from this model.
     */
    protected JFrame root;

    /**
     * Source of the data server, translator, colours and icons used by all column helpers.
     */
    protected LauncherInterface launcher;

    /**
     * Um den geplanten Aufwand zu Projektanfang zu erhalten.
     */
    private GetValue getterForAnfangsPlan;

    /**
     * Um den aktuell geplanten Aufwand zu erhalten.
     */
    private GetValue getterForAktuellerPlan;

	/**
	 * Own reference to the same stack passed to the base class, whose field is private; may be
	 * null, which the APV setter handles.
	 */
	private final UndoStack undoStack;

    /**
     * Um den Zuordnungs-Status zu ändern.
     */
    private GetOptions getterForZuordnungStatus;

    /**
     * Um den Status des Arbeitspakets anzuzeigen.
     */
    private GetValue getValueForAPStatus;

    /**
     * Um den Status des Projektelements (H-Buchbar) anzuzeigen.
     */
    private GetValue getterForProjektBuchbarStatus;

    /**
     * Um das Fälligkeitsdatum des Arbeitspakets zu ändern.
     */
    private SetValue setterForDueDate;

    /**
     * Um das Fälligkeitsdatum des Arbeitspakets zu erhalten.
     */
    private GetValue getterForDueDate;

	/**
	 * Passed on to the booking dialog together with launcher and root.
	 */
	private final ModuleInterface module;

    protected KalkulationTableModelArbeitspaket(final JFrame root, final ModuleInterface module, final LauncherInterface launcher, final int columnCount, final int anzahlMitarbeiterLeistPlanungKennzahlen, final UndoStack undoStack, final TerminController terminController) {
        super(columnCount, anzahlMitarbeiterLeistPlanungKennzahlen, undoStack, terminController);
        this.root = root;
        this.module = module;
        this.launcher = launcher;
        this.undoStack = undoStack;
    }

    protected Action getShowBuchungenAction(){
        if(showBuchungenAction == null) {
            // The action has no text, only the time-booking icon from the launcher's person icons.
            showBuchungenAction = new AbstractAction("", launcher.getGraphic().getIconsForPerson().getTimeBooking()) {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Casts the current context to Arbeitspaket, so the action is meant only for
                    // work package rows.
                    ApBuchungenDialog.showBuchungenFuerAp(launcher, module, root, (Arbeitspaket) getContext(), true);
                }
            };
        }
        return showBuchungenAction;
    }


    protected GetValue getGetValueForAPStatus() {
        if (getValueForAPStatus == null) {
            getValueForAPStatus = new GetValue() {
                @Override
                public Object getValue() {
                    // The IAbstractBuchbar check comes first, so an object of both types takes its
                    // value from getAPStatus rather than getStatus; any other context gives null.
                    if (getContext() instanceof IAbstractBuchbar) {
                        return ((IAbstractBuchbar) getContext()).getAPStatus();
                    } else if (getContext() instanceof Arbeitspaket) {
                        return ((Arbeitspaket) getContext()).getStatus();
                    }
                    return null;
                }
            };
        }
        return getValueForAPStatus;
    }

    protected GetOptions getGetOptionsForAPStatus() {
        if (getOptionsForAPStatus == null) {
            getOptionsForAPStatus = new GetOptions() {

                @Override
                public List<Object> getOptions(final Object context) {
                    // Default is an immutable empty list, returned when the current status matches
                    // none of the branches below.
                    List<Object> ret = Collections.emptyList();
                    // The context is cast without a type check, so this column expects
                    // Arbeitspaket rows.
                    final Arbeitspaket ap = (Arbeitspaket) context;
                    final APStatus apStatus = ap.getStatus();
                    final ProjektElement projektElement = ap.getProjektElement();

                    // Choices depend on whether the project element is bookable and whether the
                    // package is plannable, and in most branches the current status comes first.
                    // Example: bookable, plannable and active gives Aktiv, Erledigt, Planung,
                    // Ruht; bookable, not plannable and resting gives only Aktiv and Erledigt,
                    // without the current status.
                    if(projektElement.getIsbuchbar()) {
                        if(ap.isPlanbar()) {
                            if(apStatus.isAktiv()) {
                                ret = Arrays.asList(getStatusAktiv(), getStatusErledigt(), getStatusPlanung(), getStatusRuht());
                            }
                            else if(apStatus.isErledigt()) {
                                ret = Arrays.asList(getStatusErledigt(), getStatusNacharbeit(), getStatusAktiv(), getStatusRuht());
                            }
                            else if(apStatus.isPlanung()) {
                                ret = Arrays.asList(getStatusPlanung(), getStatusAktiv(), getStatusRuht());
                            }
                            else if(apStatus.isRuht()) {
                                ret = Arrays.asList(getStatusRuht(), getStatusPlanung(), getStatusAktiv(), getStatusErledigt());
                            }
                            else if(apStatus.isNacharbeit()) {
                                ret = Arrays.asList(getStatusNacharbeit(), getStatusErledigt());
                            }
                        }
                        else {
                            if(apStatus.isAktiv()) {
                                ret = Arrays.asList(getStatusAktiv(), getStatusErledigt(), getStatusRuht());
                            }
                            else if(apStatus.isErledigt()) {
                                ret = Arrays.asList(getStatusErledigt(), getStatusAktiv(), getStatusRuht());
                            }
                            else if(apStatus.isPlanung()) {
                                ret = Arrays.asList(getStatusPlanung());
                            }
                            else if(apStatus.isRuht()) {
                                ret = Arrays.asList(getStatusAktiv(), getStatusErledigt());
                            }
                            else if(apStatus.isNacharbeit()) {
                                ret = Arrays.asList(getStatusNacharbeit());
                            }
                        }
                    }
                    else {
                        // For a non-bookable project element the only choices are the current
                        // status and the status with constant 2.
                        ret = Arrays.asList(apStatus, getStatusErledigt());
                    }
                    return ret;
                }

                // Each status helper asks the data server on every call; the constants used are 1
                // to 5 as named by the helper methods.
                protected Object getStatusNacharbeit() {
                    return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 5);
                }

                protected Object getStatusRuht() {
                    return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 4);
                }

                protected Object getStatusPlanung() {
                    return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 3);
                }

                protected Object getStatusErledigt() {
                    return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 2);
                }

                protected Object getStatusAktiv() {
                    return launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 1);
                }

                @Override
                public Object getSelectedOption(final Object context) {
                    // The selected entry is the package's current status; for any other context it
                    // is null.
                    if (context instanceof Arbeitspaket) {
                        return ((Arbeitspaket) context).getStatus();
                    }
                    return null;
                }
            };
        }
        return getOptionsForAPStatus;
    }

    protected SetValue getSetterForAPV() {
        if (setterForAPV == null) {
            setterForAPV = new SetValue() {
                @Override
                public void setValue(final Object context, final Object value) {
                    if (context instanceof Arbeitspaket) {
                        final Arbeitspaket ap = (Arbeitspaket) context;
                        boolean mustSet = false;
                        Person apv = null;
                        // Four cases: null or the null item clears the person; a Person is used as
                        // is; a Team contributes the first entry of getPersons(); the
                        // further-persons item opens a search dialog. Only a person picked in that
                        // dialog triggers a change, and cancelling it leaves everything as it was.
                        if (value != null && value != getNullItem()) {
                            if (value instanceof Person) {
                                apv = (Person) value;
                                mustSet = true;
                            } else if (value instanceof Team) {
                                mustSet = true;
                                apv = ((Team) value).getPersons().get(0);
                            } else if (value == getWeiterePersonenItem()) {
                                final SearchPerson searchPersonDialog = new SearchPerson(root, launcher, "");
                                final Person p = searchPersonDialog.getPerson();
                                if (p != null) {
                                    mustSet = true;
                                    apv = p;
                                }
                            }
                        } else {
                            mustSet = true;
                        }
                        // Without an undo stack the change is always applied; with one, only when
                        // checkIfModifiable allows it.
                        if (mustSet && (undoStack == null || undoStack.checkIfModifiable())) {
                        	// Undo is recorded only when the new person differs by reference from
                        	// the current one, and it is added before setAPVerantwortlicher runs.
                        	if (undoStack != null && apv != ap.getAPVerantwortlicher()) {
                        		undoStack.addUndoAction(new UndoActionSetDataElement(ap, "person_id", "AP-Verantwortlicher setzen"));
                        	}
                            ap.setAPVerantwortlicher(apv);
                        }
                    }
                }

                @Override
                public boolean isEditable(final Object context) {
                    if (context == null) {
                        return false;
                    }
                    final APStatus s = ((Arbeitspaket) context).getStatus();
                    // Packages whose status reports erledigt or ruht cannot have their responsible
                    // person changed.
                    return !s.isErledigt() && !s.isRuht();
                }
            };
        }
        return setterForAPV;
    }

    protected GetOptions getGetOptionsForAPV() {
        if (getOptionsForAPV == null) {
            getOptionsForAPV = new GetOptions() {
                @Override
                public List<Object> getOptions(final Object context) {
                    // The list is built from the assignments, is free of duplicates through
                    // contains and equals, and keeps the order in which persons are found.
                    final List<Object> ret = new ArrayList<Object>();
                    if (context instanceof Arbeitspaket) {
                        final Arbeitspaket ap = (Arbeitspaket) context;
                        final Person apv = ap.getAPVerantwortlicher();
                        boolean apvAusZuordnung = false;
                        for (final IAbstractAPZuordnung z : ap.getZuordnungen()) {
                            if (z instanceof APZuordnungPerson) {
                                final APZuordnungPerson map = (APZuordnungPerson) z;
                                if (map.getPerson_2().equals(apv)) {
                                    apvAusZuordnung = true;
                                }
                                if (!ret.contains(map.getPerson_2())) {
                                    ret.add(map.getPerson_2());
                                }
                            } else if (z instanceof APZuordnungTeam) {
                                final APZuordnungTeam tap = (APZuordnungTeam) z;
                                // For team assignments, every person holding a role in the team is
                                // offered.
                                for (final XTeamFirmenrollePerson xtfp : tap.getTeam().getRollen()) {
                                    if (!ret.contains(xtfp.getPerson_2())) {
                                        ret.add(xtfp.getPerson_2());
                                    }
                                }
                            }
                        }
                        // The current responsible person is appended if no assignment already
                        // supplied them, so the current selection is always among the options.
                        // Example: person assignment A, team with B and A, responsible C gives
                        // ---, A, B, C, ...weitere Personen.
                        if (apv != null && !apvAusZuordnung && !ret.contains(apv)) {
                            ret.add(apv);
                        }
                        // The null item goes first and the further-persons item last; both are the
                        // cached instances the setter compares by identity.
                        ret.add(0, getNullItem());
                        ret.add(getWeiterePersonenItem());
                    }
                    return ret;
                }

                @Override
                public Object getSelectedOption(final Object context) {
                    if (context instanceof Arbeitspaket) {
                        return ((Arbeitspaket) context).getAPVerantwortlicher();
                    }
                    return null;
                }
            };
        }
        return getOptionsForAPV;
    }

    /**
     * Gibt ein Item zurück, das keinen Personen darstellt.
     */
    protected Object getNullItem() {
        // Created once and cached, so every option list and the APV setter refer to the same
        // instance.
        if (nullItem == null) {
            nullItem = new PersistentEMPSObject() {
                protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
                    return Collections.emptyList();
                }

                @Override
                public String getName() {
                    return "---";
                }

                @Override
                public long getId() {
                    // A fixed negative id, with -3 here and -2 for the further-persons item.
                    return -3;
                }

                public java.util.List<? extends PersistentEMPSObject> getLoggingTargets() {
                    return Arrays.asList();
                };
            };
        }
        return nullItem;
    }

    /**
     * Gibt ein Item zurück, das den Menüpunkt "...weitere Personen" darstellt.
     */
    protected Object getWeiterePersonenItem() {
        if (weiterePersonenItem == null) {
            weiterePersonenItem = new PersistentEMPSObject() {
                protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
                    return Collections.emptyList();
                }

                @Override
                public String getName() {
                    // Unlike the fixed "---" of the null item, this name is translated on each
                    // call.
                    return launcher.getTranslator().translate("...weitere Personen");
                }

                @Override
                public long getId() {
                    return -2;
                }

                public java.util.List<? extends PersistentEMPSObject> getLoggingTargets() {
                    return Arrays.asList();
                };
            };
        }
        return weiterePersonenItem;
    }

    protected GetValue getGetterForAktuellerPlan() {
        if (getterForAktuellerPlan == null) {
            getterForAktuellerPlan = new GetValue() {
                @Override
                public Object getValue() {
                    Object ret = null;
                    // Checked in this order, so a package is read as Arbeitspaket even if it also
                    // matches the later types; other contexts give null.
                    if (getContext() instanceof Arbeitspaket) {
                        ret = ((Arbeitspaket) getContext()).getPlanStunden();
                    } else if (getContext() instanceof IAbstractAPZuordnung) {
                        ret = ((IAbstractAPZuordnung) getContext()).getPlanStunden();
                    } else if (getContext() instanceof IAbstractBuchbar) {
                        ret = ((IAbstractBuchbar) getContext()).getPlanStunden();
                    }
                    return ret;
                }
            };
        }
        return getterForAktuellerPlan;
    }

    protected GetOptions getGetterForZuordnungStatus() {
        if (getterForZuordnungStatus == null) {
            getterForZuordnungStatus = new GetOptions() {
                @Override
                public List<Object> getOptions(final Object context) {
                    // A non-assignment context gets an immutable empty list, while an assignment
                    // without a package gets an empty mutable list.
                    List<Object> ret = Collections.emptyList();
                    if (context instanceof IAbstractAPZuordnung) {
                        final Arbeitspaket ap = ((IAbstractAPZuordnung) context).getArbeitspaket();
                        ret = new ArrayList<Object>();
                        if (ap != null) {
                            // Example: a package that is active offers the status with constant 2
                            // and then Aktiv; a resting package offers only Ruht.
                            if (ap.getStatus().isAktiv() || ap.getStatus().isPlanung()) {
                                // Erledigt ist die einzige "Sperrung" des AP, die man auch in der Zuordnung setzen kann
                                ret.add(launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, 2));
                            }
                            // The package's own status is added unless it is already present,
                            // which happens when the package status is the one with constant 2.
                            if (!ret.contains(ap.getStatus())) {
                                ret.add(ap.getStatus());
                            }
                        }
                    }
                    return ret;
                }

                @Override
                public Object getSelectedOption(final Object context) {
                    if (context instanceof IAbstractAPZuordnung) {
                        // The selected entry is the assignment's own status, not the package's, so
                        // it can differ from the option list.
                        return ((IAbstractAPZuordnung) context).getAPStatus();
                    } else if (context instanceof IAbstractBuchbar) {
                        return ((IAbstractBuchbar) context).getAPStatus();
                    }
                    return null;
                }
            };
        }
        return getterForZuordnungStatus;
    }

    protected GetValue getGetterForProjektBuchbarStatus() {
        if (getterForProjektBuchbarStatus == null) {
            getterForProjektBuchbarStatus = new GetValue() {
                // Walks up the parent chain from the context. The first assignment or package
                // found gives the status, and the first ProjektElement ends the walk with its
                // bookable flag. Example: an active assignment under a package under a bookable
                // element gives true; the same chain with status 2 or 4, or with no status at all,
                // gives null.
                private Boolean isBuchbar() {
                    Boolean buchbar = null;
                    final Object context = getContext();
                    if (context instanceof ProjektKnoten) {
                        ProjektKnoten knoten = (ProjektKnoten) context;
                        APStatus apStatus = null;
                        // The walk also ends at the root, where getParent returns null, leaving
                        // buchbar null if no ProjektElement was passed.
                        while (buchbar == null && knoten != null) {
                            if (apStatus == null) {
                                if (knoten instanceof IAbstractAPZuordnung) {
                                    apStatus = ((IAbstractAPZuordnung) knoten).getAPStatus();
                                } else if (knoten instanceof Arbeitspaket) {
                                    apStatus = ((Arbeitspaket) knoten).getStatus();
                                }
                            }
                            if (knoten instanceof ProjektElement) {
                                buchbar = ((ProjektElement) knoten).getIsbuchbar();
                            }
                            knoten = knoten.getParent();
                        }
                        // Kein Status bzw. erledigt (2) oder ruht (4): nichts anzeigen
                        if (apStatus == null || Arrays.asList(2, 4).contains(apStatus.getJavaConstant())) {
                            buchbar = null;
                        }
                    }
                    return buchbar;
                }

                @Override
                public String getToolTipText() {
                    // isBuchbar walks the chain again for the tooltip, the value and the colour,
                    // so all three reflect the current tree.
                    if (isBuchbar() == null) {
                        return null;
                    } else {
                        return launcher.getTranslator().translate("h-buchbar Status des übergeordneten Projektelements");
                    }
                }

                @Override
                public Object getValue() {
                    final Boolean buchbar = isBuchbar();
                    if (buchbar == null) {
                        return null;
                    } else if (buchbar) {
                        return launcher.getTranslator().translate("h-buchbar");
                    } else {
                        return launcher.getTranslator().translate("nicht h-buchbar");
                    }
                }

                @Override
                public Color getBackgroundColor() {
                    final Boolean buchbar = isBuchbar();
                    if (buchbar == null) {
                        return null;
                    } else if (buchbar) {
                        // Green for bookable and red for non-bookable, and no colour when the
                        // column is empty.
                        return launcher.getColors().getGreen();
                    } else {
                        return launcher.getColors().getRed();
                    }
                }
            };
        }
        return getterForProjektBuchbarStatus;
    }

    protected SetValue getSetterForDueDate() {
        if (setterForDueDate == null) {
            setterForDueDate = new SetValue() {
                @Override
                public void setValue(final Object context, final Object value) {
                    if (context instanceof Arbeitspaket) {
                        final Arbeitspaket arbeitspaket = ((Arbeitspaket) context);
                        // Only a Date or null is applied, with null clearing the due date; values
                        // of any other type are ignored without effect.
                        if (value instanceof Date || value == null) {
                            final Date date = (Date) value;
                            arbeitspaket.setDueDate(date);
                        }
                    }
                }

                @Override
                public boolean isEditable(final Object context) {
                    // Starts as editable, so contexts that are not work packages, and packages
                    // without a status, stay editable.
                    boolean editable = true;
                    if (context instanceof Arbeitspaket) {
                        final Arbeitspaket arbeitspaket = (Arbeitspaket) context;
                        final APStatus status = arbeitspaket.getStatus();
                        // Nicht editierbar, wenn erledigt (2) oder ruhend (4)
                        editable = status == null || !Arrays.asList(2, 4).contains(status.getJavaConstant());
                    }
                    return editable;
                }
            };
        }
        return setterForDueDate;
    }

    protected GetValue getGetterForDueDate() {
        if (getterForDueDate == null) {
            getterForDueDate = new GetValue() {
                @Override
                public Object getValue() {
                    Object ret = null;
                    // Only work packages have a due date here; every other context shows an empty
                    // cell.
                    if (getContext() instanceof Arbeitspaket) {
                        final Arbeitspaket arbeitspaket = (Arbeitspaket) getContext();
                        ret = arbeitspaket.getDueDate();
                    }
                    return ret;
                }
            };
        }
        return getterForDueDate;
    }
}
