/*
 * Shows a dialog in which a cost centre can be picked for an activity and, on OK, creates the link
 * between the activity and that cost centre via act.createXLeistungsartKostenstelle. The search
 * button stores its pick in cc and shows the pick's name. The OK listener then compares cc with
 * the activity's used cost centres to decide between a warning, a confirmation, or creating the
 * link and closing. Without a pick, a link without a cost centre is offered only when the activity
 * has no used cost centres yet.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

public class NeuLeistungsartKostenstelleDialog extends ProjektDialog{
	


	private static final long serialVersionUID = 1L;
	
	private JMABPanel mainPanel;
	private JxTextField fKostenstelle;
	private JxButton bSearchKostenstelle;
	
	private final Window parent;
	/**
	 * Hier kann eine {@link Costcentre Kostenstelle} optional gespeichert werden
	 */
	protected Costcentre cc;
	
	public NeuLeistungsartKostenstelleDialog(ModuleInterface modInterface, final LauncherInterface launcher, final Window parent, final Activity act){
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Neue Kostenstellenzuordnung"), new Dimension(50, 50), true, true );
		this.parent = parent;
		initLayout();	
		addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Costcentre> usedCCs = act.getUsedKostenstellen();
				// A picked cost centre that the activity already uses is rejected with a warning
				// and the dialog stays open, so the same cost centre is not linked twice from
				// here.
				if (cc != null) {
					if (usedCCs.contains(cc)) {
						UiUtils.showMessageDialog(parent, tr("Kostenstelle in Verwendung"), JOptionPane.WARNING_MESSAGE, launcher.getTranslator());
					} else {
						act.createXLeistungsartKostenstelle(cc);
						dispose();
					}
				} else {
					// No cost centre was picked. For example, with no used cost centres,
					// confirming creates a link with null as the cost centre; with one or more
					// used, only a warning is shown and nothing is created.
					if (usedCCs.isEmpty()) {
						int chosenOpt = JOptionPane.showConfirmDialog(parent,
								tr("Kostenstellenlose Zuordnung erstellen?"),
								tr("Kostenstellenlose Zuordnung erstellen?"),
								JOptionPane.OK_CANCEL_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						if (chosenOpt == JOptionPane.OK_OPTION) {
							act.createXLeistungsartKostenstelle(cc);
							dispose();
						}
					} else {
						JOptionPane.showMessageDialog(parent,
								tr("<html>Es existiert bereits eine kostenstellenbezogene Zuordnung,<br>eine kostenstellenfreie Zuordnung kann hier nicht angelegt werden.</html>"),
								tr("Erstellung nicht m\u00f6glich"),
								JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		});
		// pack sizes the dialog to its contents before it is centred on parent and shown.
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}
	
	@Override
	protected Component getMainPanel() {
		// Built lazily once; later calls return the same panel, so the field and the search
		// listener are created only a single time.
		if(mainPanel == null){
			fKostenstelle = new JxTextField(launcher, tr("Zugewiesene Kostenstelle"), translator, 50, 0);
			// Read-only, so the text can only change through the search button below.
			fKostenstelle.setEditable(false);
			fKostenstelle.setToolTipText(tr("<html>" +
					"<head></head>" +
					"<body>" +
					"<p style=\"margin-top: 0\" align=\"left\">" +
					"Ist eine Kostenstelle eingetragen, kann diese Leistungsart nur" +
					"</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">" +
					"Teams/Personen zugewiesen werden, die ebenfalls diese" +
					"</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">" +
					"Kostenstelle haben." +
					"</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">" +
					"Ist keine Kostenstelle zugewiesen, kann die Leistungsart" +
					"</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">" +
					"frei vergeben werden." +
					"</p>" +
					"</body>" +
					"</html>"));
			bSearchKostenstelle = new JxButton(launcher, graphic.getIconsForPerson().getCostCentre(), true);
			bSearchKostenstelle.setToolTipText(tr("Kostenstelle ausw\u00e4hlen"));
			bSearchKostenstelle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SearchKostenstelleDialog ssd = new SearchKostenstelleDialog(NeuLeistungsartKostenstelleDialog.this, null, launcher);
					// cc takes whatever the search dialog returns, null included, while the text
					// field is only updated when a cost centre was picked.
					cc = ssd.getKostenstelle();
					if (cc != null) {
						fKostenstelle.setText(cc.getName());
					}
				}
			});
			
			mainPanel = new JMABPanel(launcher, new BorderLayout(5, 5));
			mainPanel.add(fKostenstelle, BorderLayout.CENTER);
			mainPanel.add(bSearchKostenstelle, BorderLayout.EAST);
		}
		return mainPanel;
	}
}
