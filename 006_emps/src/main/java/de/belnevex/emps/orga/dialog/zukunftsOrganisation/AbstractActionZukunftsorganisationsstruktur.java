/*
 * Declares the one setter through which an action is handed the currently selected
 * future-organisation element.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;

interface AbstractActionZukunftsorganisationsstruktur
{
	void setZukunftsOrganisation(IZukunftsOrganisation zukunftsOrganisation);
}
