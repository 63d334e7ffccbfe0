/*
 * Base for a contact-person selector: a combo box of persons with a button beside it for creating
 * a new contact. The constructor registers the panel as a text-changed listener on the given
 * customer panel, so subclasses react in textChanged when the customer changes. fill asks the
 * subclass for the candidate list, the selection to apply and whether editing is allowed; these
 * three abstract hooks define each variant. The base reports activatable and complete, no changes,
 * and a no-op update, which subclasses may override.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

import java.awt.Dimension;
import java.util.List;

public abstract class AnsprechpartnerPanel extends JMABPanel implements IDetailPanelKomponente, TextChangedListener {

	private static final int GAP = 3;
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	protected final DetailPanel panel;
	protected AamController controller;
	private JMABButton buttonLaunchKLM;
	private JxComboBoxPanel<Person> comboboxAnsprechpartner;
	protected final KundePanel kundePanel;

	public AnsprechpartnerPanel(DetailPanel panel, KundePanel kundePanel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.kundePanel = kundePanel;
		this.controller = panel.getController();

		// Two columns, the combo box taking all spare width and the button its preferred width, in
		// a single row; the button cell is centred horizontally and bottom-aligned.
		TableLayout tableLayout = new TableLayout(new double[][]
				{{FILL, PREFERRED},
				{PREFERRED}});
		tableLayout.setVGap(GAP);
		tableLayout.setHGap(GAP);
		setLayout(tableLayout);
		add(getComboboxAnsprechpartner(), "0,0");
		add(getLaunchKlmButton(), "1,0,c,b");
		kundePanel.addTextChangedListener(this);

	}

	@Override
	public void fill() {
		// Clears first so repeated fills, for example after each customer change, do not stack up
		// entries; a null list leaves only the null item.
		getComboboxAnsprechpartner().removeAllItems();
		List<Person> ansprechpartner = getAllAnsprechpartner();
		if(ansprechpartner != null) {
			getComboboxAnsprechpartner().addAllItems(ansprechpartner);
		}
		getComboboxAnsprechpartner().addNullItem(true);
		// The selection hook runs after the items are loaded so it can pick an entry from the new
		// list.
		setSeletedAnsprechpartner();
		// Enabled only if the subclass allows it and there is at least one candidate: with an
		// empty list the box is disabled even when getIsEnabled returns true.
		getComboboxAnsprechpartner().setEnabled(getIsEnabled() && ansprechpartner != null && ansprechpartner.size() > 0);

	}

	protected abstract boolean getIsEnabled();

	protected abstract void setSeletedAnsprechpartner();

	protected abstract List<Person> getAllAnsprechpartner();

	protected JMABButton getLaunchKlmButton() {
		if(buttonLaunchKLM == null) {
			buttonLaunchKLM = new JMABButton(controller.getLauncher(),
					controller.getGraphic().getIconsForPerson().getPersonExtern().getIconAdd());
			buttonLaunchKLM.setToolTipText(controller.tr("Ansprechpartner hinzufügen"),
					controller.tr("Erstellt einen neuen Ansprechpartner für ausgewählten Kunden/Lieferanten."));
			buttonLaunchKLM.setPreferredSize(new Dimension(23, 23));
		}
		return buttonLaunchKLM;
	}

	protected JxComboBoxPanel<Person> getComboboxAnsprechpartner() {
		if(comboboxAnsprechpartner == null) {
			// Creating the combo box also creates the button, which is handed to it.
			comboboxAnsprechpartner = new JxComboBoxPanel<Person>(controller.getLauncher(), controller.tr(AAMFeld.ANSPRECHPARTNER_KUNDE.getName()), getLaunchKlmButton());
			comboboxAnsprechpartner.setToolTipText(controller.tr(AAMFeld.ANSPRECHPARTNER_KUNDE.getTooltip()));
			comboboxAnsprechpartner.setToolTipTextFromOutside(controller.tr(AAMFeld.ANSPRECHPARTNER_KUNDE.getTooltip()));
		}
		return comboboxAnsprechpartner;
	}

	@Override
	public boolean isActivatable() {
		return true;
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	public Person getValue() {
		return getComboboxAnsprechpartner().getSelectedItem();
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
	}
}
