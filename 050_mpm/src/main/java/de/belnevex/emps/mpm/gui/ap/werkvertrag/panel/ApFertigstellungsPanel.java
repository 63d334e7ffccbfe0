/*
 * Shows and edits how complete a package's external work contract is, in one of two modes held by
 * the contract's computed flag. In one mode a percentage is typed directly; in the other, agreed
 * and worked hours are entered and the contract reports a derived percentage. Two grouped radio
 * buttons switch the mode after a confirmation that clears the other mode's values on the
 * contract. Parsed input goes straight into the contract, and a listener on the package and its
 * contract redraws the fields on the Swing event thread. setCurrentElement must run before any
 * input; a finished or resting status locks the inputs.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ApFertigstellungsPanel extends JMABPanel{

	private static final long serialVersionUID = 8989719403979021986L;
	
	private static final double FILL_SIZE = -1;
	private static final double PREFERRED_SIZE = -2;

	private final Dispatcher dispatcher;
	private final Translator translator;
	
	private Arbeitspaket ap;
	private ExternesAPWerkVertrag wv;
	
	private JMABRadioButton fgAusStdRB;
	private JMABRadioButton fgDirektRB;
	private JxTextField fertigStellungTF;
	private JxTextField datumTF;
	private JxTextField sollStdTF;
	private JxTextField gearbeiteteStdTF;
	final private DateFormat df;
	
	public ApFertigstellungsPanel() {
		super(Dispatcher.getInstance().getLauncher());
		setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung");
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		df = DateFormat.getDateInstance(DateFormat.SHORT);
		
		initialize();
	}

	private void initialize() {
		// Columns are a zero margin, the radio panel at preferred width, a 5 px gap, then two fill
		// columns split by 3 px. Rows are a zero margin, then two preferred rows split by 3 px,
		// then a zero margin. The fields therefore sit at columns 3 and 5, rows 1 and 3.
		final double[][] size = {{0, PREFERRED_SIZE, 5,  FILL_SIZE,3, FILL_SIZE}, {0,PREFERRED_SIZE, 3, PREFERRED_SIZE, 0}};
		setLayout(new TableLayout(size));
		
		setBorder(BorderFactory.createTitledBorder(tr("Fertigstellung (nachrichtlich)")));
	
		fgDirektRB = getFgDirektRB();
		fgDirektRB.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.A_ArtFG");
		fgAusStdRB = getFgAusStdRB();
		fgAusStdRB.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.A_ArtFG");
		fertigStellungTF = getFertigStellungTF();
		fertigStellungTF.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.D_FG");
		sollStdTF = getSollStdTF();
		sollStdTF.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.D_SollStunden");
		gearbeiteteStdTF = getGearbeiteteStdTF();
		gearbeiteteStdTF.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.D_Gearbeitet");
		
		// Never editable; shows the contract's update date, set in setCurrentElement and by the
		// listener.
		datumTF = new JxTextField(dispatcher.getLauncher(), "vom", translator, 30, 0);
		datumTF.setEMPSModulAbbildId("$ApWvBasis.D_Fertigstellung.D_DatumFg");
		datumTF.setEditable(false);
		// The radio panel spans rows 1 to 3 of column 1 and is aligned left and top.
		add(getRbPanel(), "1,1, 1,3, l, t");
		add(fertigStellungTF, "3,1");
		
		add(datumTF, "5,1");
		
		add(sollStdTF, "3,3");
		add(gearbeiteteStdTF, "5,3");


		// The group keeps one button selected, so setSelected on one clears the other without
		// firing its action listener.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(fgDirektRB);
		bg.add(fgAusStdRB);
	}
	
	private JxTextField getGearbeiteteStdTF() {
		gearbeiteteStdTF = new JxTextField(dispatcher.getLauncher(), "gearbeitete Std", translator, 10, 3);
		gearbeiteteStdTF.addTextChangedListener(new TextChangedListener() {
			
			public void textChanged(String text) {
				// Text that is not a whole number, such as an empty field or 7.5, is ignored and
				// leaves the contract's worked hours unchanged.
				try {
					Long value = Long.parseLong(text);
					wv.setIststunden(value);
				} catch (NumberFormatException e) {
				}
			}
		});
		return gearbeiteteStdTF;
	}

	private JxTextField getSollStdTF() {
		sollStdTF = new JxTextField(dispatcher.getLauncher(), "vereinbarte Std", translator, 10, 3);
		sollStdTF.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String text) {
				// Same rule as for worked hours: only text that parses as a long, such as 40,
				// reaches setSollStunden.
				try {
					Long value = Long.parseLong(text);
					wv.setSollStunden(value);
				} catch (NumberFormatException e) {
				}
			}
		});
		return sollStdTF;
	}

	private JxTextField getFertigStellungTF() {
		fertigStellungTF = new JxTextField(dispatcher.getLauncher(), "Fertigstellung in %", translator, 5, 3);
		fertigStellungTF.addTextChangedListener(new TextChangedListener() {
			
			public void textChanged(String text) {
				try {
					// Whole numbers from 0 to 100 inclusive are stored. 150 parses but shows the
					// range error, while 12.5 or an empty field fails parsing and shows the
					// whole-number error. Neither error writes to the contract.
					int value = Integer.parseInt(text);
					if (value >= 0 && value <= 100) {
						wv.setFertigstellungsgrad(value);
					} else {
						JOptionPane.showMessageDialog(dispatcher.getRootFrame(), tr("Bitte geben sie eine Zahl zw. 0 und 100 ein!"),
								tr("Fehler bei Eingabe"), JOptionPane.ERROR_MESSAGE);
					}
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(dispatcher.getRootFrame(), tr("Bitte geben sie eine glatte Zahl ein!"),
							tr("Fehler bei Eingabe"), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		return fertigStellungTF;
	}
	
	


	/**
	 * The top and bottom FILL rows centre the two buttons vertically. This adds the buttons
	 * created in initialize, which carry their mapping ids.
	 */
	public JPanel getRbPanel() {
		final JPanel panel = new JPanel();
		final double[][] size = {{FILL_SIZE, PREFERRED_SIZE, FILL_SIZE}, {FILL_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, FILL_SIZE}};
		panel.setLayout(new TableLayout(size));
		panel.add( fgDirektRB, "1,1");
		panel.add( fgAusStdRB, "1,3");
		return panel;
	}

	private JMABRadioButton getFgAusStdRB() {
		fgAusStdRB = new JMABRadioButton(Dispatcher.getInstance().getLauncher(), tr("FG aus Std"));
		fgAusStdRB.setToolTipText(tr("<html>Der Fertigstellungsgrad wird aus der Stundenvorgabe und den abgearbeiteten Stunden errechnet.</html>"));
		// Only a user click fires this, not setSelected, and setFgAusStd may reverse the
		// selection.
		fgAusStdRB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setFgAusStd();
			}

		});
		return fgAusStdRB;
	}

	private JMABRadioButton getFgDirektRB() {
		fgDirektRB = new JMABRadioButton(Dispatcher.getInstance().getLauncher(), tr("FG direkt"));
		fgDirektRB.setToolTipText(tr("<html>Der Fertigstellungsgrad wird <b>direkt</b> eingetragen.</html>"));
		fgDirektRB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setFgDirekt();
			}

		});
		return fgDirektRB;
	}


	/**
	 * On yes, the contract switches to computed mode and its direct percentage is cleared. On no,
	 * the direct button is reselected so the view matches the unchanged contract. The fields are
	 * not redrawn here; the listener's branch for these attributes calls setAnzeigeFG.
	 */
	private void setFgAusStd() {
		String warning = tr("<html>Bei der Umstellung auf Fertigstellungsgrad aus Stunden<br>wird der bisherige Fertigstellungsgrad gelöscht.<br><br><center><b>Wollen Sie fortfahren?</b></center></html>");
		int answer = JOptionPane.showConfirmDialog(this, warning, tr("Achtung!"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			wv.setIstFertigstellungsgradBerechnet(true);
			wv.setFertigstellungsgrad(null);
		} else {
			fgDirektRB.setSelected(true);
		}
	}

	

	/**
	 * Mirrors setFgAusStd: on yes, the contract leaves computed mode and both hour values are
	 * cleared; on no, the hours button is reselected.
	 */
	private void setFgDirekt() {
		String warning = tr("<html>Bei der Umstellung auf direkt eingegebenen Fertigstellungsgrad<br>werden die Werte der Felder 'vereinbarte Std' und 'gearbeitete Std' gelöscht.<br><br><center><b>Wollen Sie fortfahren?</b></center></html>");
		int answer = JOptionPane.showConfirmDialog(this, warning, tr("Achtung!"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			wv.setIstFertigstellungsgradBerechnet(false);
			wv.setSollStunden(null);
			wv.setIststunden(null);
		} else {
			fgAusStdRB.setSelected(true);
		}
	}

	// Refreshes the display when the work package or its contract changes
	private final EMPSObjectListener listener = new EMPSObjectListener() {
		
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, final String attribute, Object value) {
			// The refresh is queued with invokeLater, so Swing fields are only touched on the
			// event thread, whichever thread reports the change.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Attribute names are compared ignoring case. Completion, hour or mode changes
					// redraw values and mode, a status change only recomputes editability, and
					// other attributes are ignored.
					if (attribute.equalsIgnoreCase("fertigstellungsgrad") || attribute.equalsIgnoreCase("soll_stunden") || attribute.equalsIgnoreCase("ist_stunden") 
							|| attribute.equalsIgnoreCase("ist_fertigstellungsgrad_berechnet")) {
						setAnzeigeFG();
					} else if (attribute.equalsIgnoreCase("a_apstatus_id")) {
						setPanelActive();
					} else if (attribute.equalsIgnoreCase("aktuallisierungs_datum")) {
						// The date field is refreshed on this event and in
						// setCurrentElement.
						datumTF.setText(df.format(wv.getAktuallisierungsDatum()));
					}
				}
			});
		}

		// Creation and deletion events cause no display change.
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		}
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		}
	};
	
	
	public void setCurrentElement(Arbeitspaket ap) {
		// Detaching from the previous package and contract first stops their later changes from
		// redrawing this panel for the new package.
		if (this.ap != null)
			this.ap.removeEMPSObjectListener(listener);
		if (wv != null)
			wv.removeEMPSObjectListener(listener);

		this.ap = ap;	
		ap.addEMPSObjectListener(listener);
		// setPanelActive runs before setAnzeigeFG, which sets the text fields' editable flags by
		// mode, limited by the status. The radio buttons keep the status-based state.
		setPanelActive();
		// The contract may be null. The date line checks for this, but setAnzeigeFG below reads wv
		// directly and throws for a package without a contract.
		wv = ap.getExternesAPWerkVertrag();
		if (wv != null)
			wv.addEMPSObjectListener(listener);
		datumTF.setText(wv != null && wv.getAktuallisierungsDatum() != null ? df.format(wv.getAktuallisierungsDatum()) : "");
		setAnzeigeFG();
	}

	private void setAnzeigeFG() {
		// Editing is allowed unless the status is finished or resting. In direct mode only the
		// percentage is editable and the hour fields are emptied. In computed mode the percentage
		// shows the contract's derived value read-only and the hour fields are editable.
		// Radio-button enablement is left as it is.
		final boolean enabled = !(ap.getStatus().isErledigt() || ap.getStatus().isRuht());
		if (!wv.getIstFertigstellungsgradBerechnet()) {
			fertigStellungTF.setEditable(enabled);
			sollStdTF.setEditable(false);
			gearbeiteteStdTF.setEditable(false);
			
			fgDirektRB.setSelected(true);
			fertigStellungTF.setText(wv.getFertigstellungsgrad()!=null?wv.getFertigstellungsgrad() + "" : "");
			sollStdTF.setText("");
			gearbeiteteStdTF.setText("");
		} else {
			fertigStellungTF.setEditable(false);
			sollStdTF.setEditable(enabled);
			gearbeiteteStdTF.setEditable(enabled);

			fgAusStdRB.setSelected(true);
			fertigStellungTF.setText(wv.getErrechnetenFG() != null?wv.getErrechnetenFG() + "" : "");
			sollStdTF.setText(wv.getSollStunden() != null?wv.getSollStunden()+ "" : "");
			gearbeiteteStdTF.setText(wv.getIstStunden() != null?wv.getIstStunden()+ "" : "");
		}
	}

	private void setPanelActive() {
		// Status alone decides here. Finished or resting locks both buttons and all three input
		// fields; any other status unlocks them. The date field is not touched.
		APStatus apStatus = ap.getStatus();

		boolean enabled = ((apStatus.isErledigt() || apStatus.isRuht()) ? false : true);

		fertigStellungTF.setEditable(enabled);
		fgAusStdRB.setEnabled(enabled);
		fgDirektRB.setEnabled(enabled);
		
		sollStdTF.setEditable(enabled);
		gearbeiteteStdTF.setEditable(enabled);
	}

	private String tr(String text) {
		return translator.translate(text);
	}
}
