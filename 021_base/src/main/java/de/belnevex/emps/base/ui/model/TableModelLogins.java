/*
 * Shows a person's login sessions within a date range. Rows are the records that carry a login
 * time. A separate logout record, whose corresponding login equals the row, supplies the logout
 * time, online minutes and active minutes. getData caches all records of the range in allLogins,
 * which getLogout scans. allLogins is only set once getData has run with a person as parent.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Logins;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class TableModelLogins extends JxEmpsTableModel<Logins>
{
	private Date von;
	private Date bis;
	private List<Logins> allLogins;

	public TableModelLogins(LauncherInterface launcher)
	{
		super(Logins.class, null, launcher);
		
		addSpalte(dict.translate("Login"), null, Date.class);
		addSpalte(dict.translate("Logout"), null, Date.class);
		addSpalte(dict.translate("Online-Zeit (min)"), dict.translate("Eingeloggte Zeit in Minuten"), Integer.class);
		addSpalte(dict.translate("Aktiv-Zeit (min)"), dict.translate("Aktive Zeit in Minuten"), Integer.class);
		addSpalte(dict.translate("Rechner"), null, String.class);
		addSpalte(dict.translate("IP-Adresse"), null, String.class);
	}

	@Override
	protected Object getValue(Logins b, int col)
	{
		// This lookup scans every record in the range for each cell, so rendering costs grow with
		// rows times records.
		Logins logout = this.getLogout(b);
		switch (col)
		{
			case 0:
				return b.getLogin();
			case 1:
				if (logout != null)
				{
					return logout.getLogout();
				}
				else
				{
					// Without a matching logout record, the row's own logout time is shown.
					return b.getLogout();
				}
			case 2:
				if (logout != null && b.getLogin() != null && logout.getLogout() != null)
				{
					// The online time counts from the login of this row to the logout of the
					// matching record.
					return DateUtil.differenzInMinuten(logout.getLogout(), b.getLogin());
				}
				return null;
			case 3:
				if (logout != null)
				{
					// The active minutes are taken only from the matching logout record, never
					// from the row itself.
					return logout.getDutyMinutes();
				}
				return null;
			case 4:
				return b.getPc();
			case 5:
				return b.getIp();
		}
		return null;
	}

	private Logins getLogout(Logins login)
	{
		if (login == null)
		{
			return null;
		}
		for (int i = 0; i < allLogins.size(); i++)
		{
			Logins logins = allLogins.get(i);
			if (logins.getCorrespondingLogin() != null && logins.getCorrespondingLogin().equals(login))
			{
				return logins;
			}
		}
		return null;
	}

	@Override
	public List<Logins> getData()
	{
		// The parent is set by setZeitraum and must be a Person. Without one, the table stays
		// empty.
		Person p = (Person) this.getParent();
		if (p != null)
		{
			this.allLogins = p.getAllLogins(von, bis);
			List<Logins> zeilen = new LinkedList<Logins>();
			for (Logins logins : allLogins)
			{
				// Records without a login time, such as pure logout records, are left out of the
				// rows but stay in allLogins so that getLogout can find them.
				if (logins.getLogin() != null)
				{
					zeilen.add(logins);
				}
			}
			return zeilen;
		}
		else
		{
			return Collections.EMPTY_LIST;
		}
	}

	public void setZeitraum(Person thePerson, Date v, Date b)
	{
		von = v;
		bis = b;
		// The person is stored as the parent, which getData reads when the table reloads.
		this.setParent(thePerson);
		fireTableStructureChanged();
	}

}
