/*
 * Stores diagram settings tied to a person and a Geschaeftsbereich, including sixteen series
 * colours read through one indexed accessor. On creation, the referenced person and
 * Geschaeftsbereich are the objects notified. The two deletion checks answer differently: the
 * Geschaeftsbereich reference reports in use, while the person reference reports OK.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DiagramModelStoreBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;

public class DiagramModelStore extends DiagramModelStoreBean
{
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getPerson_2(), getGeschaeftsbereich());
	}

	public Person getPerson_2()
	{
		return (Person) getPersonId();
	}

	public Geschaeftsbereich getGeschaeftsbereich()
	{
		return (Geschaeftsbereich) getGeschaeftsbereichId();
	}
	
	public Integer getSerienColor(final int number)
	{
		// Index 0 to 15 maps onto getSerie0 to getSerie15. Any other index, for example 16 or -1,
		// falls through to default and yields null.
		switch (number) {
		case 0:
			return getSerie0();
		case 1:
			return getSerie1();
		case 2:
			return getSerie2();
		case 3:
			return getSerie3();
		case 4:
			return getSerie4();
		case 5:
			return getSerie5();
		case 6:
			return getSerie6();
		case 7:
			return getSerie7();
		case 8:
			return getSerie8();
		case 9:
			return getSerie9();
		case 10:
			return getSerie10();
		case 11:
			return getSerie11();
		case 12:
			return getSerie12();
		case 13:
			return getSerie13();
		case 14:
			return getSerie14();
		case 15:
			return getSerie15();
		default:
			return null;
		}
	}
	
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Diagrammeinstellungen");
	}	
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry parent)
	{
		// Returns an in-use error on every call without looking at parent, whereas the person
		// check below always answers OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
	
}
