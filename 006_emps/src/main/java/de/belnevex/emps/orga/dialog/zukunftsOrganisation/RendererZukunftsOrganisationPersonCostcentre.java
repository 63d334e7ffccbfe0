/*
 * Renders a table cell with the name of the cost centre assigned to a person in the future
 * organisation. The cell background shows whether that cost centre matches the one the person's
 * reference object currently holds. The label from the default renderer is reused, so a null value
 * keeps whatever text and colour the superclass set.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RendererZukunftsOrganisationPersonCostcentre extends DefaultRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The cast assumes DefaultRenderer hands back a JLabel; any other component type would
		// throw ClassCastException here.
		JLabel tableCellRendererComponent = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(value != null) {
			ZukunftsOrganisationPersonCostcentre organisationPersonCostcentre = (ZukunftsOrganisationPersonCostcentre)value;
			Costcentre costcentre = organisationPersonCostcentre.getZukunftsOrganisationPerson().getCostcentre();
			if(costcentre != null) {
				tableCellRendererComponent.setText(costcentre.getName());
			} else {
				// Swing reuses one renderer component for many cells, so the text is cleared
				// explicitly; otherwise a person without a cost centre would show the previous
				// cell's name.
				tableCellRendererComponent.setText(null);
			}
			ZukunftsOrganisationPerson zukunftsOrganisationPerson = organisationPersonCostcentre.getZukunftsOrganisationPerson();
			// A person who has no cost centre is compared as null, so the background depends on
			// whether the reference object's current cost centre is null too.
			boolean equals = ObjectUtils.equals(costcentre, zukunftsOrganisationPerson.getReferenzobjekt().getCurrentKostenstelle());
			if(equals) {
				tableCellRendererComponent.setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_GLEICH);
			} else {
				tableCellRendererComponent.setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_UNGLEICH);
			}
		}
		return tableCellRendererComponent;
	}

}
