/*
 * Panel that shows a person's work contracts as a status table with validity dates and employing
 * company, and that feeds the table selection into the edit and delete actions. setPerson is the
 * central entry point: it moves the object listener to the new person, hands that person to the
 * create action and refreshes the model, whose getData reads the contracts on each update. Every
 * change event from the observed person calls setPerson again with the same person, which
 * registers the listener again and reloads the table. The table, model, scroll pane and actions
 * are built lazily on first access and then reused.
 */
package de.belnevex.emps.rem.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.action.ActionPersonenStatusAnlegen;
import de.belnevex.emps.orga.action.ActionPersonenStatusBearbeiten;
import de.belnevex.emps.orga.action.ActionPersonenStatusLoeschen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelPersonStatus extends JMABPanel implements IPersonPanel, EMPSObjectListener {
    /**
     * Person whose contracts are shown; null means an empty table.
     */
    private Person person;
    private final Translator translator;
    private final MeisGraphic graphic;
    private final LauncherInterface launcher;
    private AscTable<Workcontract> table;
    /**
     * Shared by the table and setPerson, so getModel must return the same instance each time.
     */
    private PersistentEMPSObjectListTableModel<Workcontract> model;
    private ScrollpaneWithButtons scrollpaneWithButtons;
    private final ModuleInterface moduleInterface;
    private ActionPersonenStatusAnlegen actionPersonenStatusAnlegen;
    private ActionPersonenStatusBearbeiten actionPersonenStatusBearbeiten;
    private ActionPersonenStatusLoeschen actionPersonenStatusLoeschen;

    public PanelPersonStatus(final LauncherInterface launcher, final ModuleInterface moduleInterface) {
        super(launcher);
        this.launcher = launcher;
        this.moduleInterface = moduleInterface;

        translator = launcher.getTranslator();
        graphic = launcher.getGraphic();

        setLayout(new BorderLayout());
        add(getScrollpaneWithButtons(), BorderLayout.CENTER);
    }

    ScrollpaneWithButtons getScrollpaneWithButtons() {
        if (scrollpaneWithButtons == null) {
            // Wraps the lazily built table in a titled scroll pane; the panel adds it once in the
            // constructor.
            scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, graphic, translator.translate("Personenstatus"), getTable());
        }

        return scrollpaneWithButtons;
    }

    private AscTable<Workcontract> getTable() {
        if (table == null) {
            // The table is built on the model from getModel, so setPerson's later
            // getModel().update() refreshes exactly this table.
            table = new GenericTableBuilder<Workcontract>(launcher, translator).model(getModel()).get();

            // Each selection change hands the selected contract to the edit and delete actions, so
            // they always act on the current row.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    Workcontract workcontract = table.getSelectedObject();

                    getActionPersonenStatusBearbeiten().setObject(workcontract);
                    getActionPersonenStatusLoeschen().setObject(workcontract);
                }
            });

            AbstractKontextMenueEMPS<Workcontract> kontextMenueEMPS = new AbstractKontextMenueEMPS<Workcontract>(moduleInterface.getFrame(), moduleInterface, launcher) {
                @Override
                protected void kontextMenue(Object object, int x, int y) {
                    Workcontract workcontract = table.getSelectedObject();
                }

                @Override
                public Object transform(Object object) {
                    if (object instanceof Workcontract) {
                        Workcontract workcontract = (Workcontract) object;

                        // For the context menu a contract is replaced by the root company of its
                        // employing team, so menu entries work on that company.
                        return workcontract.getAngestelltTeam().getRootCompany();
                    }

                    // Any object other than a contract keeps the default transformation of the
                    // base class.
                    return super.transform(object);
                }
            };
            kontextMenueEMPS.setParent(table);
        }

        return table;
    }

    private PersistentEMPSObjectListTableModel<Workcontract> getModel() {
        if (model == null) {
            model = new PersistentEMPSObjectListTableModel<Workcontract>() {
                @Override
                protected List<? extends Workcontract> getData() {
                    if (person != null) {
                        // The cast selects the getWorkcontracts overload that takes a Boolean and
                        // passes null to it.
                        return person.getWorkcontracts((Boolean) null);
                    } else {
                        // An empty list instead of null lets the model show an empty table when no
                        // person is set.
                        return Collections.emptyList();
                    }
                }
            };

            // Status: -1 = nicht mehr gültig, 0 = aktuell gültig, sonst noch nicht gültig
            model.addColumn(new ColumnDelegate(ImageIcon.class, translator.translate("Status"), translator.translate("<html><b>Status</b><br>Zeigt den Zustand des jeweiligen Status farbig an.<br><br>Rot = nicht mehr gültiger Status<br>Orange = noch nicht gültiger Status<br>Grün = aktuell gültiger Status</html>"), new ColumnValue<Workcontract>() {
                @Override
                public Object getValue(Workcontract t) {
                    // Any status other than -1 or 0 falls into the last branch, so a status of 3
                    // shows the yellow icon, and the tooltip below gives "noch nicht gültiger
                    // Status" for it.
                    if (t.getStatus() == -1) {
                        return graphic.getIconsForAnything().getStatusRed();
                    } else if (t.getStatus() == 0) {
                        return graphic.getIconsForAnything().getStatusGreen();
                    } else {
                        return graphic.getIconsForAnything().getStatusYellow();
                    }
                }

                @Override
                public String getTooltipText(Workcontract value) {
                    if (value.getStatus() == -1) {
                        return translator.translate("nicht mehr gültiger Status");
                    } else if (value.getStatus() == 0) {
                        return translator.translate("aktuell gültiger Status");
                    } else {
                        return translator.translate("noch nicht gültiger Status");
                    }
                }
            }));

            model.addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Gültig von"), translator.translate("<html><b>Gültig von</b><br>Gültigkeit des Personenstatus von Datum x</html>"), new ColumnValue<Workcontract>() {
                @Override
                public Object getValue(Workcontract t) {
                    // The date text uses the same foreground colour as the other columns of the
                    // row.
                    return new FormattedDate(t.getValidFrom(), getForegroundColor(t), null);
                }
            }));

            model.addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Gültig bis"), translator.translate("<html><b>Gültig bis</b><br>Gültigkeit des Personenstatus bis Datum x</html>"), new ColumnValue<Workcontract>() {
                @Override
                public Object getValue(Workcontract t) {
                    // An open-ended contract has no end date and shows an empty cell.
                    if (t.getValidTo() != null) {
                        return new FormattedDate(t.getValidTo(), getForegroundColor(t), null);
                    } else {
                        return null;
                    }
                }
            }));

            model.addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Firma"), translator.translate("<html><b>Firma</b><br>Die Firma, bei der die Person Mitarbeiter ist.</html>"), new ColumnValue<Workcontract>() {
                @Override
                public Object getValue(Workcontract t) {
                    // Follows the contract to its team's root company, so both the team and the
                    // root company must be non-null for every shown contract.
                    return new FormattedString(t.getAngestelltTeam().getRootCompany().getName(), getForegroundColor(t), null);
                }

                @Override
                public String getTooltipText(Workcontract t) {
                    return t.getAngestelltTeam().getRootCompany().getToolTipText();
                }
            }));
        }

        return model;
    }

    /**
     * Decides the text colour of a row: an FLM contract or a root company that is a supplier gets
     * the FREMDLEISTUNG colour, for example a regular contract with a supplier company; otherwise
     * null leaves the renderer's default colour.
     */
    private Color getForegroundColor(Workcontract workcontract) {
        if (workcontract.isFLM() || workcontract.getAngestelltTeam().getRootCompany().isLieferant()) {
            return Colors.FREMDLEISTUNG_FOREGROUND;
        } else {
            return null;
        }
    }

    /**
     * Releases nothing; the person listener is removed only when setPerson switches to another
     * person.
     */
    public void close() {
        // Do nothing
    }

    @Override
    public void setPerson(Person p) {
        // Removing before adding means that calling this with the same person, as the change
        // handlers below do, leaves exactly one registration.
        if (person != null) {
            person.removeEMPSObjectListener(this);
        }

        this.person = p;

        if (p != null) {
            p.addEMPSObjectListener(this);
        }

        // The create action gets the person even when it is null, so it always refers to the
        // person currently shown.
        getActionPersonenStatusAnlegen().setObject(p);
        // Reloads the rows through getData from the person that has just been set.
        getModel().update();
    }

    @Override
    public Person getPerson() {
        return person;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String name, Object value) {
        // Any attribute change on the person reloads the whole table through setPerson.
        setPerson(person);
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        // A created object also reloads everything, whatever its type.
        setPerson(person);
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // A deleted object reloads the table in the same way.
        setPerson(person);
    }

    public ActionPersonenStatusAnlegen getActionPersonenStatusAnlegen() {
        // Created on first use and then reused, so setPerson and callers share one create action.
        if (actionPersonenStatusAnlegen == null) {
            actionPersonenStatusAnlegen = new ActionPersonenStatusAnlegen(moduleInterface, launcher);
        }

        return actionPersonenStatusAnlegen;
    }

    public ActionPersonenStatusBearbeiten getActionPersonenStatusBearbeiten() {
        // One shared instance, so the selection listener and callers of this getter use the same
        // edit action.
        if (actionPersonenStatusBearbeiten == null) {
            actionPersonenStatusBearbeiten = new ActionPersonenStatusBearbeiten(moduleInterface, launcher);
        }

        return actionPersonenStatusBearbeiten;
    }

    public ActionPersonenStatusLoeschen getActionPersonenStatusLoeschen() {
        // One shared instance whose target the selection listener keeps set to the selected
        // contract.
        if (actionPersonenStatusLoeschen == null) {
            actionPersonenStatusLoeschen = new ActionPersonenStatusLoeschen(moduleInterface, launcher);
        }

        return actionPersonenStatusLoeschen;
    }
}
