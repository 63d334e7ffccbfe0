/*
 * A combo box whose first entry means "no global location", followed by every location from the
 * dataserver. Committing a choice passes the selected Location to PanelEinsaetze.setStandort, or
 * null for the first entry. The inner Item wrapper lets a null location be a list entry.
 */
package de.belnevex.emps.pep.panelEinsaetze;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.Color;

public class ComboStandort extends AscComboBox implements ComboBoxCommitListener {

	/**
	 * Wrapper so a null location can be listed; a null location stands for "no global location".
	 */
	class Item {

		final Location location;

		Item(Location location) {
			this.location = location;
		}
	}

	private final PanelEinsaetze panelEinsaetze;

	public ComboStandort(LauncherInterface launcher, PanelEinsaetze panelEinsaetze) {
		super(launcher);
		this.panelEinsaetze = panelEinsaetze;

		String tooltip = launcher.getTranslator().translate("<html>Wechselt die Ansicht des Kalenders global auf den hier gewählten Standort.<br>(Diese Auswahl setzt die Standort-Zuordnung der einzelnen Ressourcen außer Kraft.)<html>");
		setToolTipText(launcher.getTranslator().translate("Globaler Standort"), tooltip);

		String text = launcher.getTranslator().translate("Kein globaler Standort selektiert");

		// The null entry shows the translated placeholder text, the combined tooltip and grey
		// text; real locations use their own name and tooltip.
		ListComboBoxModel<Item> listComboBoxModel = new ListComboBoxModel<ComboStandort.Item>() {
			@Override
			protected String getDisplayStringForItem(Item item) {
				if (item.location == null) {
					return text;
				} else {
					return item.location.getName();
				}
			}

			@Override
			protected String getTooltipForItem(Item item) {
				if (item.location == null) {
					return StringUtils.createToolTip(text, tooltip);
				} else {
					return item.location.getToolTipText();
				}
			}

			@Override
			protected Color getForegroundColorForItem(Item item) {
				if (item.location == null) {
					return Color.GRAY;
				}
				return super.getForegroundColorForItem(item);
			}
		};

		// Added before the locations, so it heads the list.
		listComboBoxModel.add(new Item(null));

		launcher.getDataserver().getAllLocations().forEach(l -> listComboBoxModel.add(new Item(l)));

		setModel(listComboBoxModel);
		addCommitListener(this);
	}

	@Override
	public void valueCommited(AscComboBox comboBox) {
		// The cast holds because the model contains only Items; choosing the first entry passes
		// null to setStandort.
		panelEinsaetze.setStandort(((Item) comboBox.getSelectedItem()).location);
	}
}
