/*
 * Read-only labels of one settings entry (type, name, business-area group, business area, process
 * type), plus a selection flag that can be set and a changed flag.
 */
package de.belnevex.emps.server.dataModel.aam.gbeinstellungen;

public interface IGbEinstellungenEntry {
	public String getGbEinstellungenTypBezeichnung();

	public String getBezeichnung();

	public String getGeschaeftsbereichGruppeBezeichnung();

	public String getGeschaeftsbereichBezeichnung();

	public String getVorgangstypBezeichnung();

	public Boolean isSelected();

	public void setSelected(boolean selected);

	public boolean isChanged();
}
