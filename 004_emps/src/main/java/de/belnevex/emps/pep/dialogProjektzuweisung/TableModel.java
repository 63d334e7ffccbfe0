/*
 * Presents Personaleinsätze in three columns (name with the description as tooltip, an editable
 * assignment column, and a flag for an assigned Arbeitspaket) and keeps edits of the assignment in
 * a map instead of writing them to the rows. The setter stores the chosen assignment per row and
 * removes the entry again when it equals the row's current assignment from the data server, so the
 * map holds only real differences. The assignment and flag columns read the map first and
 * otherwise fall back to the row's own data, so the table shows the edited state. Callers get the
 * live map, not a copy, through getMapChanges.
 */
package de.belnevex.emps.pep.dialogProjektzuweisung;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.ColumnValueSetterPep;
import de.belnevex.emps.pep.FormattedStringZuordnung;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.HashMap;
import java.util.Map;

/**
 * TableModel für die Projektzuweisung von Personaleinsätzen
 */
public class TableModel extends ListTableModel<PersonaleinsatzSerializable> {
    private final LauncherInterface launcher;

    /**
     * Ein Hashmap um die aktuellen Änderungen vorzunehmen.
     * Wenn die Änderung in der Liste aufgehoben wird wird das Element wieder aus der Hashmap gelöscht.
     */
    private final Map<PersonaleinsatzSerializable, IPersonalEinsatzZuordnung> mapChanges = new HashMap<>();

    public TableModel(final LauncherInterface launcher, final Pep pep) {
        this.launcher = launcher;

        addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<PersonaleinsatzSerializable>() {
            @Override
            public Object getValue(final PersonaleinsatzSerializable e) {
                return e.getName();
            }

            @Override
            public String getTooltipText(final PersonaleinsatzSerializable e) {
                return e.getBeschreibung();
            }
        }));
        addColumn(new ColumnDelegate(FormattedStringZuordnung.class, launcher.getTranslator().translate("Projektumgebung"), new ColumnValue<PersonaleinsatzSerializable>() {
            @Override
            public Object getValue(final PersonaleinsatzSerializable element) {
                // containsKey is used instead of checking get for null because null is a valid
                // pending value meaning the assignment was cleared; with get alone a cleared row
                // would show its old name again.
                if (mapChanges.containsKey(element)) {
                    final IPersonalEinsatzZuordnung personalEinsatzZuordnung = mapChanges.get(element);

                    // For a cleared assignment the displayed text is null.
                    final FormattedStringZuordnung formattedStringZuordnung = new FormattedStringZuordnung(element, personalEinsatzZuordnung != null ? personalEinsatzZuordnung.getName() : null);
                    formattedStringZuordnung.setPersonalEinsatzZuordnung(personalEinsatzZuordnung);
                    return formattedStringZuordnung;
                } else {
                    return new FormattedStringZuordnung(element, element.getZuordnungName());
                }
            }

        }, new ColumnValueSetterPep<PersonaleinsatzSerializable>(pep) {
            @Override
            public void setValue(final PersonaleinsatzSerializable e, final Object newValue) {
                // A null value passes the cast; any object that is not an
                // IPersonalEinsatzZuordnung throws a ClassCastException here.
                final IPersonalEinsatzZuordnung newZuordnung = ((IPersonalEinsatzZuordnung) newValue);

                // Example: the row is assigned A and the user picks B, so the map holds row→B;
                // picking A again makes the comparison below equal and removes the entry, so the
                // row no longer counts as changed.
                mapChanges.put(e, newZuordnung);

                if (ObjectUtils.equals(e.getZuordnung(launcher.getDataserver()), newZuordnung)) {
                    mapChanges.remove(e);
                }
            }
        }));
        addColumn(new ColumnDelegate(Boolean.class, launcher.getTranslator().translate("AP zugewiesen"), new ColumnValue<PersonaleinsatzSerializable>() {
            @Override
            public Object getValue(final PersonaleinsatzSerializable element) {
                if (mapChanges.containsKey(element)) {
                    final IPersonalEinsatzZuordnung personalEinsatzZuordnung = mapChanges.get(element);
                    // instanceof is false for null, so a pending cleared assignment, or a pending
                    // assignment of any other type, shows the box unchecked.
                    return personalEinsatzZuordnung instanceof Arbeitspaket;
                } else {
                    // Without a pending change the flag comes from the stored Arbeitspaket id.
                    return element.getArbeitspaketId() != null;
                }
            }
        }));
    }

    /**
     * Changes the caller makes to this map also change what the assignment and flag columns
     * display.
     */
    public Map<PersonaleinsatzSerializable, IPersonalEinsatzZuordnung> getMapChanges() {
        return mapChanges;
    }
}
