/*
 * Settings entry for one query product over one or several business areas. Each area's on state
 * comes from isProjectQueryProductEnabled.
 */
package de.belnevex.emps.server.dataModel.aam.gbeinstellungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.List;

/**
 * Whether a query product can be used in the business areas of a group.
 */
public class GbEinstellungenEntryProdukt extends AbstractGbEinstellungenEntry {

	private static final long serialVersionUID = 1L;

	private final long projectQueryProductId;

	public GbEinstellungenEntryProdukt(ProjectQueryProduct produkt, String gruppeBezeichnung, Geschaeftsbereich geschaeftsbereich) {
		// One area becomes a one-element list, so the loaded selection is that area's own state
		// and is never null.
		this(produkt, gruppeBezeichnung, list(geschaeftsbereich));
	}

	public GbEinstellungenEntryProdukt(ProjectQueryProduct produkt, String gruppeBezeichnung, List<Geschaeftsbereich> geschaeftsbereiche) {
		// Only the product's name and id are kept. Mixed states across the areas, such as true and
		// false, give a null selection.
		super(produkt.getName(), gruppeBezeichnung, geschaeftsbereiche, gb -> gb.isProjectQueryProductEnabled(produkt));
		this.projectQueryProductId = produkt.getId();
	}

	@Override
	public String getGbEinstellungenTypBezeichnung() {
		return new TranslatableString("Produkt").getString();
	}

	public long getProjectQueryProductId() {
		return projectQueryProductId;
	}
}
