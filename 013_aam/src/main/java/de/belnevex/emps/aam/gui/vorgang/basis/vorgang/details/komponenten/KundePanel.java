/*
 * Base for the customer/supplier field of a Vorgang detail: a read-only text field and a search
 * button in a two-column TableLayout. Subclasses decide in fill() and getValue() where the company
 * comes from. They pass its name and number to fillTextfieldKunde, which formats the text and
 * forwards it to the registered TextChangedListeners. By default the field reports itself
 * complete, activatable and unchanged, and update() does nothing.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class KundePanel extends JMABPanel implements IDetailPanelKomponente {

	private static final int GAP = 3;
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	protected final DetailPanel panel;
	protected AamController controller;
	private JxTextField textfieldKunde;
	private JMABButton searchKundeButton;
	/**
	 * Company types passed to the search dialog by all three subclasses, so the search offers
	 * customers and material suppliers only; the list is static and shared by every instance.
	 */
	protected static List<Company.TYP> types = Arrays.asList(new Company.TYP[] { Company.TYP.KUNDE, Company.TYP.MATERIALLIEFERANT });
	/**
	 * Protected so that KundePanelNew can insert an extra column before the search button.
	 */
	protected TableLayout tableLayout;
	/**
	 * Each listener here is called with the formatted text every time fillTextfieldKunde runs.
	 */
	private final List<TextChangedListener> listeners;

	public KundePanel(DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();
		this.listeners = new ArrayList<TextChangedListener>();

		// Column 0 fills the remaining width for the text field; column 1 takes the button's
		// preferred width.
		tableLayout = new TableLayout(new double[][] { { FILL, PREFERRED }, { PREFERRED } });
		tableLayout.setVGap(GAP);
		tableLayout.setHGap(GAP);
		setLayout(tableLayout);

		add(getTextfieldKunde(), "0,0");
		// The "c,b" constraint centres the button horizontally and aligns it to the bottom of its
		// cell.
		add(getSearchKundeButton(), "1,0 c,b");
	}

	protected JxTextField getTextfieldKunde() {
		if (textfieldKunde == null) {
			textfieldKunde = new JxTextField(controller.getLauncher(), controller.tr("Kunde/Lieferant"),
					controller.getTranslator(), 40, 0);
			textfieldKunde.setToolTipText(controller.getTranslator().translate("Kunde/Lieferant"), controller.getTranslator().translate("Der Kunde oder Lieferant der diesem Vorgang zugeordnet ist."));
			// The text field is for display only; the company can be changed only through the
			// search button.
			textfieldKunde.setEditable(false);
		}

		return textfieldKunde;
	}

	protected JMABButton getSearchKundeButton() {
		if (searchKundeButton == null) {
			searchKundeButton = new JMABButton(controller.getLauncher(), controller.getLauncher().getGraphic()
					.getIconsForProject().getKundeExtern().getIconSearch());
			searchKundeButton.setToolTipText(controller.tr("Kunden/Lieferant suchen und ausw\u00e4hlen"));
			// A fixed 23x23 size keeps the icon button square beside the text field.
			searchKundeButton.setPreferredSize(new Dimension(23, 23));
		}
		return searchKundeButton;
	}

	@Override
	public abstract void fill();

	protected void fillTextfieldKunde(String kundenname, String kundennummer) {
		String text = "";
		// Example: name "Nord" and number "1001" give "Nord (1001)"; a null or empty name gives an
		// empty text even if a number exists, and an empty number gives the name alone.
		if (kundenname != null && !kundenname.isEmpty()) {
			text = kundenname;

			if (kundennummer != null && !kundennummer.isEmpty()) {
				text += " (" + kundennummer + ")";
			}

			getTextfieldKunde().setText(text);
		} else {
			getTextfieldKunde().setText(text);
		}
		// Listeners are notified on every call, including when the text is empty or has not
		// changed.
		notifyListeners(text);
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	public abstract Company getValue();

	public void addTextChangedListener(TextChangedListener listener) {
		// Duplicate registrations are ignored, so each listener is called once per text change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeTextChangedListener(TextChangedListener listener) {
		listeners.remove(listener);
	}

	protected void notifyListeners(String text) {
		for (TextChangedListener listener : listeners) {
			listener.textChanged(text);
		}
	}

	@Override
	public boolean isActivatable() {
		return true;
	}

	@Override
	public void update() {

	}

	@Override
	public boolean changes() {
		return false;
	}

}
