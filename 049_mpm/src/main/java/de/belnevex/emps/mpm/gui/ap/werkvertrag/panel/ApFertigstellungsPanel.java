/*
 * Shows the completion data of a work package's external work contract: an editable completion
 * percentage, the date of the last update and the agreed hours. setCurrentElement moves one shared
 * listener from the previous work package and contract to the new ones, then fills the fields.
 * Attribute changes reported on either object are handled later on the Swing event thread and
 * refresh only the affected fields. Typed percentages are written into the contract, and the work
 * package's status decides whether the percentage can be edited.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * <p>
 * Panel zur Darstellung des auszufüllenden Feldes "Fertigstellung".
 * </p>
 **/
public class ApFertigstellungsPanel extends JMABPanel {

	private static final long serialVersionUID = 8989719403979021986L;

	private final Dispatcher dispatcher;
	private final Translator translator;

	private Arbeitspaket ap;

	/**
	 * Contract of the current work package, replaced on every setCurrentElement; the shared
	 * listener is registered on it too.
	 */
	private ExternesAPWerkVertrag wv;

	private JxTextField fertigStellungTF;
	private final JxTextField datumTF;

	private JxTextField sollStdTF;

	private static final DateFormat DF = DateFormat.getDateInstance(DateFormat.SHORT);

	public ApFertigstellungsPanel() {
		super(Dispatcher.getInstance().getLauncher());
		setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung");
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();

		final double tdp_pre = -2.0;
		final double tdp_fill = -1.0;
		// Two filling columns and two preferred rows; the agreed-hours field spans both columns of
		// row 1.
		final double[][] sizes = { { tdp_fill, tdp_fill }, { tdp_pre, tdp_pre } };

		setLayout(new JxTableLayout(sizes));

		setBorder(BorderFactory.createTitledBorder(tr("Fertigstellung (nachrichtlich)")));

		// The getter creates the field on its first call and returns the same instance later, so
		// this id applies to the field added below.
		getFertigStellungTF().setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.D_FG");

		datumTF = new JxTextField(dispatcher.getLauncher(), tr("vom"), translator, 30,
				0);
		datumTF.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.D_DatumFg");
		datumTF.setEditable(false);

		add(getFertigStellungTF(), "0,0");
		add(datumTF, "1,0");
		add(getSollStdTF(), "0,1 1,1");
	}

	private JxTextField getSollStdTF() {
		if (sollStdTF == null) {
			sollStdTF = new JxTextField(dispatcher.getLauncher(), tr("vereinbarte Std"), translator,
					10, 3);
			sollStdTF.setEditable(false);
		}

		return sollStdTF;
	}

	private JxTextField getFertigStellungTF() {
		if (fertigStellungTF == null) {
			fertigStellungTF = new JxTextField(dispatcher.getLauncher(), tr("Fertigstellung in %"), translator, 5,
					3);
			fertigStellungTF.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					// Each text change is parsed as an int. "75" is stored via
					// setFertigstellungsgrad, "150" only shows the range dialog, and "7.5" or
					// empty text fails parsing and shows the whole-number dialog.
					try {
						int i = Integer.parseInt(text);
						if (i <= 100) {
							wv.setFertigstellungsgrad(i);
						} else {
							JOptionPane.showMessageDialog(dispatcher.getRootFrame(),
									tr("Bitte geben sie eine Zahl zw. 0 und 100 ein!"), tr("Fehler bei Eingabe"),
									JOptionPane.ERROR_MESSAGE);
						}
					}catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(dispatcher.getRootFrame(),
								tr("Bitte geben sie eine glatte Zahl ein!"), tr("Fehler bei Eingabe"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}

		return fertigStellungTF;
	}

	private final EMPSObjectListener objectListener = new EMPSObjectListener() {

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String name, Object oldValue) {
			// The refresh runs on the Swing event dispatch thread, whichever thread reported the
			// change.
			SwingUtilities.invokeLater(() -> {
					// Names match case-insensitively. The four hours and percentage attributes
					// refresh all fields, a status change refreshes only the editability, and an
					// update-date change refreshes only the date field.
					if (name.equalsIgnoreCase("fertigstellungsgrad")
							|| name.equalsIgnoreCase("soll_stunden")
							|| name.equalsIgnoreCase("ist_stunden")
							|| name.equalsIgnoreCase("ist_fertigstellungsgrad_berechnet")) {
						setAnzeigeFG();
					} else if (name.equalsIgnoreCase("a_apstatus_id")) {
						setPanelActive();
					} else if(name.equalsIgnoreCase("aktuallisierungs_datum")) {
						datumTF.setText(DF.format(wv.getAktuallisierungsDatum()));
					}
			});
		}
	};

	public void setCurrentElement(Arbeitspaket ap) {
		// Detaching from the previous work package and contract first stops objects no longer
		// shown from refreshing this panel.
		if (this.ap != null) {
			this.ap.removeEMPSObjectListener(objectListener);
		}

		if (this.wv != null) {
			wv.removeEMPSObjectListener(objectListener);
		}

		this.ap = ap;

		ap.addEMPSObjectListener(objectListener);
		// setPanelActive reads this.ap, so it runs only after the field is set.
		setPanelActive();

		wv = ap.getExternesAPWerkVertrag();

		// Without a contract the fields are not filled.
		if (wv != null) {
			wv.addEMPSObjectListener(objectListener);
			setAnzeigeFG();
		}
	}

	/**
	 * The field's editability follows the status-based lock from setPanelActive.
	 */
	private void setAnzeigeFG() {
		setPanelActive();
		// Null values become empty text, and a null update date leaves the date field as it was.
		getFertigStellungTF().setText(wv.getFertigstellungsgrad() != null ? "" + wv.getFertigstellungsgrad() : "");
		getSollStdTF().setText(wv.getSollStunden() != null ? "" + wv.getSollStunden() : "");
		if(wv.getAktuallisierungsDatum() != null) {
			datumTF.setText(DF.format(wv.getAktuallisierungsDatum()));
		}
	}

	private void setPanelActive() {
		APStatus apStatus = ap.getStatus();
		// The percentage is editable only when the status is neither isErledigt nor isRuht.
		final boolean enabled = !apStatus.isErledigt() && !apStatus.isRuht();
		getFertigStellungTF().setEditable(enabled);
	}

	private String tr(String text) {
		return translator.translate(text);
	}

}
