/*
 * Lets the user choose the start date that bounds an Ordnungsknoten of criterion START, and
 * refuses any date whose range would overlap another node. For a new node the date is mandatory
 * and only takes effect when createOk runs. For an existing node the stored minimum value is
 * shown, and each selection is checked at once, then written into the node or reverted. Both paths
 * rely on getCollisionString.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class SelectStartDatumPanel extends OkKriteriumPanel {
	private final JxPanelSingleDate datePanel;
	private final Ordnungsknoten ok;
	private final boolean fuerNeuenKnoten;

public SelectStartDatumPanel(LauncherInterface launcher, Ordnungsknoten ok, boolean fuerNeuenKnoten) {
	super(launcher);
	this.ok = ok;
	this.fuerNeuenKnoten = fuerNeuenKnoten;
	setBorder(BorderFactory.createTitledBorder(tr("Wertebereich Startdatum")));
	setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
	datePanel = new JxPanelSingleDate(
			tr("Startdatum"),
			launcher,
			launcher.getLoginPerson().getWorkingDayModel());
	// A new node needs a start date; createOk also rejects a null date.
	if(fuerNeuenKnoten) datePanel.setIsPflichtFeld(true);
	datePanel.setPreferredSize(new Dimension(250, 37));
	// Existing nodes are edited live: the listener writes each accepted date into the node instead
	// of waiting for createOk.
	if(!fuerNeuenKnoten) {
		Long min = ok.getWertMin();
		if(min != null)
			datePanel.setDate(ok.getWertMinAsDate());
		datePanel.addChangeListener(new DateListener() {
			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
			}
			@Override
			public void itemDateSelected(final DateUtil date) {
				String collisionString = getCollisionString();
				if(collisionString == null) {
					// The change date comes from the server clock and is set before the new
					// minimum value.
					ok.setAenderungsdatum(server.getServerDate());
					ok.setWertMinAsDate(date);
				}
				else {
					UiUtils.showMessageDialog(SelectStartDatumPanel.this, collisionString, JOptionPane.ERROR_MESSAGE, translator);
					// On a collision the picker is reset to the value still stored in the node, so
					// a rejected date stays off screen.
					datePanel.setDate(ok.getWertMinAsDate());
				}
			}
		});
	}
	add(datePanel, "0,0");
}

@Override
public String createOk() {
	// Returns an error text for the dialog, or null on success.
	if(datePanel.getDate() == null) return tr("Es muss ein Datum angegeben werden");

	String collisionString = getCollisionString();
	if(collisionString != null) return collisionString;

	ok.createOrdnungsknoten(OrdnungsknotenKriterium.START, datePanel.getDate(),null, null, null, null);
	return null;
}

private String getCollisionString() {
	Ordnungsknoten check = ok;
	// The upper bound is passed as null, so only the start date is checked.
	Ordnungsknoten collisionNode = check.areValuesCausingOverlappingIntervalls(datePanel.getDate(), null, fuerNeuenKnoten);
	// The message is HTML and names the colliding node centered and in bold.
	if (collisionNode != null) {
		return String.format(tr("<html>Durch die Einstellungen ergeben sich überlappende<br>Wertebereiche mit dem Ordnungsknoten %s. Dies ist nicht zulässig.</html>"),
				"<br><center><strong>" +collisionNode.getName() + "</strong><br></center>");
	}
	return null;
}
}
