/*
 * Card for a GAR node. It shows a fixed explanation text. For a new node it adds a warning label
 * and a second titled border (with a colon) that replaces the first. createOk allows only one such
 * child per node and otherwise creates a GAR child.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SelectGarantiePanel extends OkKriteriumPanel {

	private final Ordnungsknoten knoten;

	public SelectGarantiePanel(final LauncherInterface launcher, final Ordnungsknoten knoten, final boolean fuerNeuenKnoten) {
		super(launcher);
		this.knoten = knoten;
		setBorder(BorderFactory.createTitledBorder(tr("Projektstatus Garantie")));

		JPanel wbBottom = new JPanel();
		wbBottom.setLayout(new BoxLayout(wbBottom, BoxLayout.Y_AXIS));

		String s1 = tr("<html><p align=\"center\">Der Knoten enthält<br> Projekte, bei denen ausschlie\u00dflich die <strong>Garantieelemente</strong><br>aktiv sind<br>(alle anderen Elemente sind abgeschlossen)</p></html>");
		JLabel garantieTextLabel = new JLabel(s1);
		garantieTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		wbBottom.add(garantieTextLabel);

		if (fuerNeuenKnoten) {
			wbBottom.add(new JLabel(tr(
					"<html><p align=\"center\"><br><br><br><strong>Achtung:</strong><br>Garantieknoten sind immer Bl\u00e4tter des Ordnungsbaums,<br>das bedeutet das unter diesem Knoten<br> keine weiteren Knoten angelegt werden k\u00f6nnen!<br>Wenn Sie den Knoten nicht anlegen wollen w\u00e4hlen Sie bitte<br> 'Abbrechen'.</p></html>")));

			setBorder(BorderFactory.createTitledBorder(tr("Projektstatus Garantie:")));
		}

		add(wbBottom);
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
	}

	@Override
	public String createOk() {
		// Searches for an existing child whose criterion is GAR and whose isgarantie flag is true.
		// A null flag counts as not set, so such a child does not block a new one.
		Optional<Ordnungsknoten> okGarantie = knoten.getChildren().stream()
				.filter((ok) -> OrdnungsknotenKriterium.GAR.equals(ok.getOrdnungsknotenKriterium())).filter((ok) -> (ok.getIsgarantie() != null && ok.getIsgarantie())).findAny();

		if (okGarantie.isPresent()) {
			return tr("Es gibt schon einen Ordnungsknoten Garantie unter diesem Ordnungsknoten.");
		}
		else {
			// All criterion values stay null and the last argument is true, marking the new child
			// as isgarantie.
			knoten.createOrdnungsknoten(OrdnungsknotenKriterium.GAR, null, null, null, null, true);
			return null;
		}
	}
}
