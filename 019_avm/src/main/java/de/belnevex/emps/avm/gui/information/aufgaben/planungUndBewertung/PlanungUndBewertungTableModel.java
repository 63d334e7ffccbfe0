/*
 * Supplies the rows and columns of a table of hour bookings (Stundenbuchung) for one PaamAufgabe.
 * Four columns read booking time, booking person, working time and comment from each row. getData
 * yields the task's bookings, or an empty list while no task is set. setObject stores the task,
 * registers the model as a listener on it and refreshes, and removeAllEMPSObjectListener undoes
 * that registration, so the owner calls it when the model is no longer used.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

public class PlanungUndBewertungTableModel extends PersistentEMPSObjectListTableModel<Stundenbuchung>
{
	private static final long serialVersionUID = 1L;

	private PaamAufgabe paamAufgabe;

	public PlanungUndBewertungTableModel()
	{
		super();

		super.addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteAsm.DATUM(true),
				new ColumnValue<Stundenbuchung>()
				{
					@Override
					public FormattedDate getValue(Stundenbuchung object)
					{
						// Shows the booking time with both date and time in medium style of the
						// default locale.
						return new FormattedDate(object.getBuchungszeit(), 4, null, null, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
					}
				}));

		super.addColumn(new ColumnDelegate(String.class, TranslatorTexteAsm.GEBUCHTE_VON(true), new ColumnValue<Stundenbuchung>()
		{
			@Override
			public String getValue(Stundenbuchung object)
			{
				// A booking without a person gives an empty cell rather than failing.
				if (object.getPerson() != null)
				{
					return object.getPerson().getName();
				} else
				{
					return null;
				}
			}
		}));

		// The header joins two translated texts, with the second in parentheses.
		super.addColumn(new ColumnDelegate(Duration.class, TranslatorTexteAsm.STUNDEN(true) + " (" + TranslatorTexteAsm.INTERN_KLEIN(true) + ")",
				new ColumnValue<Stundenbuchung>()
				{
					@Override
					public Duration getValue(Stundenbuchung object)
					{
						return object.getArbeitszeit();
					}
				}));

		super.addColumn(new ColumnDelegate(HTMLString.class, TranslatorTexteAsm.KOMMENTAR(true),
				new ColumnValue<Stundenbuchung>()
				{
					@Override
					public HTMLString getValue(Stundenbuchung object)
					{
						String kommentar = object.getKommentar();
						// Newlines become spaces so a multi-line comment stays on one table row,
						// e.g. "a\nb" shows as "a b"; null or empty text passes through unchanged.
						if(kommentar != null && !kommentar.isEmpty())
						{
							kommentar = kommentar.replace('\n', ' ');
						}
						return new HTMLString(kommentar);
					}
				}));

	}

	@Override
	protected List<Stundenbuchung> getData()
	{
		if (paamAufgabe == null)
		{
			return Collections.emptyList();
		}
		return paamAufgabe.getStundenbuchungen();

	}

	public void setObject(PaamAufgabe paamAufgabe)
	{
		this.paamAufgabe = paamAufgabe;
		if (this.paamAufgabe != null)
		{
			this.paamAufgabe.addEMPSObjectListener(this);
		}

		super.update();

	}

	public void removeAllEMPSObjectListener()
	{
		if (paamAufgabe != null)
		{
			paamAufgabe.removeEMPSObjectListener(this);
		}
	}



}
