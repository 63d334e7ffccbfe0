/*
 * Table model that lists the PaamAufgabenverarbeitung entries the set PaamAufgabe returns from
 * getAllZustaendeUndBearbeiterOfHistorie. It has four columns: creation date and time, bearbeiter
 * name, internal state name and external state name. Each column is a ColumnDelegate whose
 * ColumnValue maps one entry to its cell. setObject stores the task, registers the model on it and
 * calls update; removeAllEMPSObjectListener removes that registration.
 */
package de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

public class ZustandsUndBearbeiterwechselTableModel extends PersistentEMPSObjectListTableModel<PaamAufgabenverarbeitung> {

	private static final long serialVersionUID = 1L;

    /**
     * Source of the rows; null yields an empty table.
     */
    private PaamAufgabe paamAufgabe;

    public ZustandsUndBearbeiterwechselTableModel()
    {
    	//Hinzufügen der Spaltenbeschreibungen:
        super.addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteAsm.DATUM(true), new ColumnValue<PaamAufgabenverarbeitung>()
        {
            @Override
            public FormattedDate getValue(PaamAufgabenverarbeitung object)
            {
                // Shows date and time of getErstelltAm, both in DateFormat.MEDIUM style for the
                // default locale.
                return new FormattedDate(object.getErstelltAm(), Integer.valueOf(4), null, null, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
            }
        }));

		super.addColumn(new ColumnDelegate(String.class, TranslatorTexteAsm.BEARBEITER(true), new ColumnValue<PaamAufgabenverarbeitung>()
        {
            @Override
            public String getValue(PaamAufgabenverarbeitung object)
            {
                // A null bearbeiter gives an empty cell instead of a NullPointerException.
                if(object.getBearbeiter() != null)
                {
                    return object.getBearbeiter().getName();
                }
                return null;
            }
        }));

        super.addColumn(new ColumnDelegate(String.class, TranslatorTexteAsm.ZUSTAND(true) + " (" + TranslatorTexteAsm.INTERN_KLEIN(true) + ")", new ColumnValue<PaamAufgabenverarbeitung>()
        {
            @Override
            public String getValue(PaamAufgabenverarbeitung object)
            {
                // An entry without an internal state shows an empty cell.
                if(object.getPaamZustand() != null)
                {
                    return object.getPaamZustand().getName();
                }
                return null;
            }
        }));

        super.addColumn(new ColumnDelegate(String.class, TranslatorTexteAsm.ZUSTAND(true) + " (" + TranslatorTexteAsm.EXTERN_KLEIN(true) + ")", new ColumnValue<PaamAufgabenverarbeitung>()
        {
            @Override
            public String getValue(PaamAufgabenverarbeitung object)
            {
                // Falls back to the internal state when no external one is set, e.g. an entry with
                // only an internal state named A shows A in both state columns.
                if(object.getPaamZustandExtern() != null)
                {
                    return object.getPaamZustandExtern().getName();
                }
                else if(object.getPaamZustand() != null)
                {
                    return object.getPaamZustand().getName();
                }

                return null;
            }
        }));
    }



    @Override
    protected List<PaamAufgabenverarbeitung> getData()
    {
        if(paamAufgabe == null)
        {
            // Immutable empty list, so no task means zero rows.
            return Collections.emptyList();
        }

        return paamAufgabe.getAllZustaendeUndBearbeiterOfHistorie();
    }


    public void setObject(PaamAufgabe paamAufgabe)
    {
        // The field is set before update(), so getData() already returns the new task's entries
        // when update() runs; passing null clears the rows without registering anything.
        this.paamAufgabe = paamAufgabe;
        if(this.paamAufgabe != null)
        {
            this.paamAufgabe.addEMPSObjectListener(this);
        }
        super.update();
    }


    public void removeAllEMPSObjectListener()
    {
        // Only the current task is unregistered; the panel calls this from its own
        // removeAllEMPSObjectListener.
        if(paamAufgabe != null)
        {
            paamAufgabe.removeEMPSObjectListener(this);
        }
    }
}
