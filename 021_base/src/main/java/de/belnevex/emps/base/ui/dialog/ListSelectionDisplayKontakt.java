/*
 * Supplies the five columns of a contact selection list: a type icon, the name, phone numbers,
 * addresses and an icon for the module the contact belongs to. Each row object is cast to
 * KontaktInterface. Several phone numbers or addresses are joined into HTML with line breaks,
 * while missing ones show "-". Every row is selectable.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplay;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

/**
 * Creates the Row, the Collumns and the Tooltips of the ListSelectionDialog for contacts
 *
 */
public class ListSelectionDisplayKontakt
		implements
		ListSelectionDisplay
{
	/**
	 * Source of the icons and of the labels that build the cell text.
	 */
	private final LauncherInterface launcher;

	/**
	 * Creates the Row, the Collumns and the Tooltips of the ListSelectionDialog for contacts
	 *
	 * @param launcher
	 */
	public ListSelectionDisplayKontakt(final LauncherInterface launcher)
	{
		this.launcher = launcher;
	}

	@Override
	public int getColumnCount()
	{
		return 5;
	}

	@Override
	public String getColumnName(final int col)
	{
		// Indices match getColumnCount; any other index gets null.
		switch (col)
		{
			case 0:
				return "Typ";
			case 1:
				return "Name";
			case 2:
				return "Rufnummer";
			case 3:
				return "Addresse";
			case 4:
				return "Quelle";
			default:
				return null;
		}
	}

	@Override
	public Object getColumnValue(final Object value, final int column)
	{
		// Rows must be KontaktInterface instances; anything else throws ClassCastException here.
		final KontaktInterface kontakt = (KontaktInterface) value;

		switch (column)
		{
			case 0:
				return launcher.getGraphic().getIconByName(kontakt.getIconkey());
			case 1:
				return kontakt.getName();

			case 2:
				if (kontakt.getAllTelefonTypNummernAsStringList() != null
						&& !kontakt.getAllTelefonTypNummernAsStringList().isEmpty())
				{
					final JxLabel label = new JxLabel(launcher);
					// Example: numbers "A" and "B" become "<html>A<br>B<br></html>", while a
					// single number is shown as plain text without HTML.
					if (kontakt.getAllTelefonTypNummernAsStringList().size() > 1)
					{
						String telefonnr = "<html>";
						for (final String string : kontakt.getAllTelefonTypNummernAsStringList())
						{
							telefonnr += string + "<br>";
						}
						telefonnr += "</html>";
						label.setText(telefonnr);
						label.setToolTipText(StringUtils.toolTipTextHMTL(telefonnr));
					}
					else
					{
						label.setText(kontakt.getAllTelefonTypNummernAsStringList().get(0));
					}
					// Only the label's text is returned, so the label serves as a holder for the
					// built string.
					return label.getText();
				}
				else
				{
					return "-";
				}
			case 3:
				if (kontakt.getAllAdressen() != null && !kontakt.getAllAdressen().isEmpty())
				{
					final JxLabel label = new JxLabel(launcher);
					if (kontakt.getAllAdressen().size() > 1)
					{
						String adresses = "<html>";

						for (final Adresse string : kontakt.getAllAdressen())
						{
							// Line breaks inside one formatted address become ", " so it fits on
							// one line, and two <br> leave a blank line between addresses.
							adresses += string.getFormattedAdresse(false).replaceAll("\n", ", ") + "<br><br>";
						}
						adresses += "</html>";
						label.setText(adresses);
						label.setToolTipText(StringUtils.toolTipTextHMTL(adresses));
					}
					else if (kontakt.getAllAdressen().size() == 1)
					{
						label.setText(kontakt.getAllAdressen().get(0).getFormattedAdresse(false).replaceAll("\n", ", "));
					}
					return label.getText();
				}
				else
				{
					return "-";
				}
			case 4:
				// The casts below rely on PERSON contacts being Person objects and FIRMA contacts
				// being Company objects.
				switch (kontakt.getKontakt_typ())
				{
					case PERSON:
						// The person's group, turned into a string, is used as the module key for
						// the icon.
						return launcher.getIconsForModul(((Person) kontakt).getPersonenGruppe().toString())
										.scaleIcon16x16();
					case FIRMA:
						// Order matters: a company flagged for FLM gets that icon even if it is
						// also a supplier or customer; the three supplier flags and the customer
						// flag all map to KLM, any other non-free company to OGM, and a free
						// contact to KTM.
						if (((Company) kontakt).isFLMCompany())
						{
							return launcher.getIconsForModul("FLM").scaleIcon16x16();
						}
						else if (((Company) kontakt).isMatLieferantCompany())
						{
							return launcher.getIconsForModul("KLM").scaleIcon16x16();
						}
						else if (((Company) kontakt).isLieferant())
						{
							return launcher.getIconsForModul("KLM").scaleIcon16x16();
						}
						else if (((Company) kontakt).isRemCompany())
						{
							return launcher.getIconsForModul("KLM").scaleIcon16x16();
						}
						else if (((Company) kontakt).isKunde())
						{
							return launcher.getIconsForModul("KLM").scaleIcon16x16();
						}
						else if (!((Company) kontakt).isFreierKontakt())
						{
							return launcher.getIconsForModul("OGM").scaleIcon16x16();
						}
						else
						{
							return launcher.getIconsForModul("KTM").scaleIcon16x16();
						}
					default:
						// Contact types other than PERSON and FIRMA fall back to the KTM icon.
						return launcher.getIconsForModul("KTM").scaleIcon16x16();
				}
		}

		// Reached only for column indices outside 0 to 4.
		return null;
	}

	@Override
	public boolean isSelectable(final Object value)
	{
		return true;
	}
}
