package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.XRechnungBlvPosition;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lists the invoices booked against one position, each with the invoiced quantity.
 */
public class RechnungenPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;

	private final DefaultListModel<String> listModel = new DefaultListModel<String>();

	public RechnungenPanel() {
		super(Dispatcher.getInstance().getLauncher(), new BorderLayout());
		setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		setBorder(BorderFactory.createTitledBorder(Dispatcher.getInstance().getTranslator().translate("Rechnungen")));
		add(new JScrollPane(new JList<String>(listModel)), BorderLayout.CENTER);
	}

	/**
	 * Shows the invoices of the position; a null position empties the list.
	 */
	public void setCurrentElement(BlvPosition blvPosition) {
		// The list is emptied first, so a null position never keeps entries from the previous one.
		listModel.clear();
		if (blvPosition == null) {
			return;
		}
		for (XRechnungBlvPosition xRechnung : blvPosition.getXRechnungen()) {
			// A link without an invoice shows only its quantity.
			String name = xRechnung.getRechnung() != null ? xRechnung.getRechnung().getName() : "";
			listModel.addElement(name + menge(xRechnung));
		}
	}

	/**
	 * The invoiced quantity in brackets; it is stored in thousandths, as written by
	 * setMengeFormated. A link without quantity shows none.
	 */
	private static String menge(XRechnungBlvPosition xRechnung) {
		try {
			// Example: a stored value of 2500 becomes 2.5 before it is formatted.
			return " (" + FormatUtils.DECIMAL_MIT_NKS.format(xRechnung.getMenge() / 1000.0) + ")";
		} catch (NullPointerException e) {
			return "";
		}
	}
}
