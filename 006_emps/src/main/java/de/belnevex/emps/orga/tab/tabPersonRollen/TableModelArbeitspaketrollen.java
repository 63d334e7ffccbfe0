/*
 * Table model listing the work packages for which one person is responsible, one row per
 * Arbeitspaket, with columns taken mostly from its project element. setPerson moves the
 * object-listener registration from the previous person to the new one and then calls update.
 * getData reads the rows from the current person and returns an empty list while no person is set,
 * so the table starts out empty.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Collections;
import java.util.List;

public class TableModelArbeitspaketrollen extends PersistentEMPSObjectListTableModel<Arbeitspaket> {
    /**
     * Null until setPerson is called with a person, and null again after setPerson(null).
     */
    private Person thePerson;

    public TableModelArbeitspaketrollen(Translator translator) {
        addColumn(new ColumnDelegate(Boolean.class, translator
                .translate("Archiviert"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {
                return element.getProjektElement().getIsarchiv();
            }
        }));

        addColumn(new ColumnDelegate(String.class, translator
                .translate("Projektnummer"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {
                return element.getProjektElement().getProjektNummerFull();
            }
        }));
        // Shows the top-level project by walking the parent chain of the work package's element up
        // to the element without a parent.
        addColumn(new ColumnDelegate(ProjektElement.class, translator
                .translate("Projekt"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {

                ProjektElement elem = element.getProjektElement();
                while (elem.getParent() != null) {
                    elem = elem.getParent();
                }

                return elem;
            }
        }));
        addColumn(new ColumnDelegate(ProjektElement.class, translator
                .translate("Projektstrukturelement"),
                new ColumnValue<Arbeitspaket>() {
                    public Object getValue(Arbeitspaket element) {
                        return element.getProjektElement();
                    }
                }));

        addColumn(new ColumnDelegate(Integer.class, translator
                .translate("Nummer"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {
                return element.getNummer();
            }
        }));

        addColumn(new ColumnDelegate(String.class, translator
                .translate("Name"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {
                return element.getName();
            }
        }));

        // The Von and Bis columns are declared with DateUtil as their class and carry the work
        // package's runtime start and end.
        addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Von"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {
                return element.getLaufzeitStart();
            }
        }));

        addColumn(new ColumnDelegate(DateUtil.class, translator.translate("Bis"), new ColumnValue<Arbeitspaket>() {
            public Object getValue(Arbeitspaket element) {
                return element.getLaufzeitEnde();
            }
        }));
    }

    @Override
    protected List<? extends Arbeitspaket> getData() {
        if (thePerson != null) {
            return thePerson.getAllArbeitspaketeVerantwortlich();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Deregisters the listener from the old person before registering it on the new one, so only
     * the current person is observed; null clears the table.
     */
    public void setPerson(Person person) {
        if (thePerson != null) {
            removeEMPSObjectListener(thePerson);
        }
        thePerson = person;
        if (thePerson != null) {
            addEMPSObjectListener(thePerson);
        }

        update();
    }
}
