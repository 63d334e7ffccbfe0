/*
 * Lets the user choose a single project type for an Ordnungsknoten from the types the node offers.
 * When editing an existing node, each selection is written to it right away together with a new
 * change date. For a new node, createOk checks the chosen type and then creates a PTYP node with
 * it.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;

public class SelectProjekttypPanel extends OkKriteriumPanel {

	public JxComboBoxPanel<Projekttyp> projektTypCbPanel;

	private final Ordnungsknoten knoten;

	public SelectProjekttypPanel(final LauncherInterface launcher, Ordnungsknoten knoten, boolean fuerNeuenKnoten) {
		super(launcher);
		this.knoten = knoten;
		setBorder(BorderFactory.createTitledBorder(tr("Wertebereich Projekttyp")));
		setLayout(new BorderLayout(3, 3));
		// The list of choices depends on the mode: fuerNeuenKnoten is passed on to the node when
		// asking for the types on offer.
		List<Projekttyp> v = knoten
				.getMoeglicheWertebereicheProjektTyp(fuerNeuenKnoten);

		projektTypCbPanel = new JxComboBoxPanel<Projekttyp>(launcher, "", v,
				null, Projekttyp.class, null);
		projektTypCbPanel.setEditable(false);
		if (!fuerNeuenKnoten) {
			// The current type is preselected before the listener is attached, so setting it does
			// not trigger a write back.
			projektTypCbPanel.setSelectedItem(knoten.getProjektTyp());
			projektTypCbPanel
					.addSelectionListener(new SelectionListener<Projekttyp>() {
						@Override
						public void itemGotSelected(Projekttyp o) {
							knoten.setAenderungsdatum(server.getServerDate());
							knoten.setProjektTyp(o);
						}
					});
		}
		projektTypCbPanel.setPreferredSize(new Dimension(200, 50));

		add(projektTypCbPanel, BorderLayout.CENTER);

	}

	public Projekttyp getSelectedProjekttyp() {
		return projektTypCbPanel.getSelectedItem();
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(id, args);
		projektTypCbPanel.setEMPSModulAbbildId(id, args);
	}

	@Override
	public String createOk() {
		// Re-fetches the list of types allowed for a new node instead of using the list from
		// construction. A type that is missing from it is reported as already assigned, and no
		// node is created.
		List<Projekttyp> v = knoten.getMoeglicheWertebereicheProjektTyp(true);
		Projekttyp typ = projektTypCbPanel.getSelectedItem();
		if (typ == null) {
			return tr("Es muss ein Projekttyp angegeben werden.");
		}
		if (!v.contains(typ)) {
			return tr("Der Projekttyp ist bereits zugewiesen.");
		}
		knoten.createOrdnungsknoten(OrdnungsknotenKriterium.PTYP,
				null, null, null, typ, null);
		return null;
	}
}
