/*
 * Base panel for choosing the person responsible for a query. It holds a person search field and a
 * search button side by side. The variants for new, change and edit supply their own fill,
 * getValue and listeners, and read the two widgets through the protected lazy getters. By default
 * the component reports no changes, ignores update and can always be activated. It also provides
 * the shared warning for an empty mandatory field.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

import java.awt.Dimension;

public abstract class VerantwortlichPanel extends JMABPanel implements IDetailPanelKomponente {

	/**
	 * The same pixel gap is used horizontally and vertically between layout cells.
	 */
	private static final int GAP = 3;
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	protected final DetailPanel panel;
	protected AamController controller;

	private SearchPersonPanel panelPersonVerantwortlich;
	private JMABButton buttonSearchPersonVerantwortlich;

	public VerantwortlichPanel(final DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();


		// Column 0 stretches to hold the search field and column 1 takes the button's preferred
		// width. The single row takes the preferred height of its contents.
		final TableLayout tableLayout = new TableLayout(new double[][] {
			{ FILL, 								// c0 Panel Person-Verantwortlicher
					PREFERRED },					// c1 Button Person-Verantwortlicher
																			//		hinzufügen
			{ PREFERRED } // 					r0 Panel Personen-Verantwortlicher
																			//		und Button
																			//		Personen-Verantwortlicher hinzufügen
		});
		tableLayout.setVGap(GAP);
		tableLayout.setHGap(GAP);
		this.setLayout(tableLayout);

		this.add(getPanelPersonVerantwortlich(), "0,0");
		// The constraint is column 1, row 0, centred horizontally and aligned to the bottom, so
		// the button lines up with the field's input rather than its caption.
		this.add(getButtonSearchPersonVerantwortlich(), "1,0,c,b");
		// This call must come after the field is created and added, so it goes through the lazy
		// getter like every other access.
		this.getPanelPersonVerantwortlich().setToolTipText(AAMFeld.VERANTWORTLICH.getName(),
															AAMFeld.VERANTWORTLICH.getTooltip());
	}

	@Override
	public abstract void fill();

	public abstract Person getValue();

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
		// Standartmäßig macht das Update nichts!
	}

	@Override
	public boolean isActivatable() {
		return true;
	}

	/**
	 * Creates the search field on first use and returns the same instance afterwards. Subclass
	 * constructors run after this class has added it to the layout, so their listeners attach to
	 * the field that is on screen.
	 */
	protected SearchPersonPanel getPanelPersonVerantwortlich() {
		if (panelPersonVerantwortlich == null) {
			panelPersonVerantwortlich = new SearchPersonPanel(
					controller.getAam().getFrame(),
					controller.getAam(),
					controller.getLauncher()
			);
			panelPersonVerantwortlich.setCaption(controller.tr(AAMFeld.VERANTWORTLICH.getName()));
			panelPersonVerantwortlich.setKtmElemente(false);
		}
		return panelPersonVerantwortlich;
	}

	protected JMABButton getButtonSearchPersonVerantwortlich() {
		if (buttonSearchPersonVerantwortlich == null) {
			buttonSearchPersonVerantwortlich = new JMABButton(controller.getLauncher());
			// The fixed 23 by 23 size keeps the preferred-width column narrow.
			buttonSearchPersonVerantwortlich.setPreferredSize(new Dimension(23, 23));
		}
		return buttonSearchPersonVerantwortlich;
	}

	/**
	 * Subclasses call this when the user clears the field. The text is passed through the
	 * controller's translator.
	 */
	protected void showWarningNotNull() {
		UiUtils.showMessageDialog(
				controller.getAam().getFrame(),
				controller.tr("Verantwortlich ist ein Pflichtfeld und darf nicht leer sein"),
				controller.getTranslator());
	}
}
