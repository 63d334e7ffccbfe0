/*
 * Renders a person's activity by name and colours the cell to show whether that activity equals
 * the current activity of the person's reference object. Equal values use the "gleich" background
 * colour from TableModelZukunftsOrganisation; different values use the "ungleich" one.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RendererZukunftsOrganisationPersonActivity extends DefaultRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The base renderer runs first, so selection and focus styling are applied before the text
		// and background are overridden. A null value keeps the base output unchanged.
		JLabel tableCellRendererComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value != null) {

			ZukunftsOrganisationPersonActivity zukunftsOrganisationPersonActivity = (ZukunftsOrganisationPersonActivity) value;

			// A person without an activity gets an empty text, and its null activity is still
			// compared with the reference object's current activity.
			Activity activity = zukunftsOrganisationPersonActivity.getZukunftsOrganisationPerson().getActivity();

			if (activity != null) {
				tableCellRendererComponent.setText(activity.getName());
			} else {
				tableCellRendererComponent.setText(null);
			}
			ZukunftsOrganisationPerson zukunftsOrganisationPerson = zukunftsOrganisationPersonActivity.getZukunftsOrganisationPerson();

			// This result decides which of the two background colours below is used.
			boolean equals = ObjectUtils.equals(activity, zukunftsOrganisationPerson.getReferenzobjekt().getCurrentActivity());

			if (equals) {
				tableCellRendererComponent.setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_GLEICH);
			} else {
				tableCellRendererComponent.setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_UNGLEICH);
			}
		}

		return tableCellRendererComponent;
	}
}
