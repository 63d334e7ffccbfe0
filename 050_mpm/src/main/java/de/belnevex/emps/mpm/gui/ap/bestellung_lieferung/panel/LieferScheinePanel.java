/*
 * Shows, in a titled scrolling list, the delivery notes of one fixed kind that are linked to a
 * position, one line per link with its quantity. The kind is set once in the constructor and
 * serves both as the border title and as the filter. Each call to setCurrentElement rebuilds the
 * shared list model, and the JList repaints from it.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.Lieferschein;
import de.belnevex.emps.server.dataModel.Lieferscheintyp;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.XLieferscheinBlvPosition;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lists the delivery notes of one kind booked against one position, each with its quantity.
 */
public class LieferScheinePanel extends JMABPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Filter for setCurrentElement: links whose note has any other kind are left out of the list.
	 */
	private final Lieferscheintyp typ;
	private final DefaultListModel<String> listModel = new DefaultListModel<String>();

	public LieferScheinePanel(Lieferscheintyp typ) {
		super(Dispatcher.getInstance().getLauncher(), new BorderLayout());
		this.typ = typ;
		setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		setBorder(BorderFactory.createTitledBorder(typ.toString()));
		add(new JScrollPane(new JList<String>(listModel)), BorderLayout.CENTER);
	}

	/**
	 * Shows the delivery notes of this panel's kind for the position; a null position empties the
	 * list.
	 */
	public void setCurrentElement(BlvPosition blvPosition) {
		// Cleared first so that entries of the previously shown position never remain, even when
		// the new position has no matching notes.
		listModel.clear();
		if (blvPosition == null) {
			return;
		}
		for (XLieferscheinBlvPosition xLieferschein : blvPosition.getXLieferscheine()) {
			Lieferschein lieferschein = xLieferschein.getLieferschein();
			// Links without a note are skipped. A shown line is the note name, then the link's
			// quantity in brackets as formatted by DECIMAL_MIT_NKS.
			if (lieferschein != null && lieferschein.getTyp() == typ) {
				listModel.addElement(lieferschein.getName() + " (" + FormatUtils.DECIMAL_MIT_NKS.format(xLieferschein.getMengeFormated()) + ")");
			}
		}
	}
}
