/*
 * Dialog for reading and setting how an INTUS Steuereinheit divides its memory. "Auslesen"
 * registers the dialog as a listener on the unit and sets a maintenance Kommando that asks for the
 * field sizes. When the unit's "kommando" attribute changes to a maintenance answer,
 * attributeChanged parses the total memory, table field, emergency buffer and jump-target values
 * into the controls. Every edit or selection calls update(), which derives each area's size in kB
 * and the remaining download area. "Setzen" sends the current values back, and closing the window
 * disposes the dialog and deregisters it.
 */
package de.belnevex.emps.tte.ui.developer;

import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DialogINTUSSpeicheraufteilung extends
		ParentModalDialog implements EMPSObjectListener
{

	/**
	 * The unit that receives the commands and whose attribute changes the dialog reacts to.
	 */
	private final Steuereinheit steuereinheit;

	/**
	 * Fixed size in kB of the TCL field area. It is shown once in its own field and subtracted in
	 * every download-area calculation.
	 */
	private static int TCLFELDERGROESSE = 13;
	private final LauncherInterface launcher;
	
	/**
	 * Dialog zur Bearbeitung der INTUS Speicheraufteilung
	 * 
	 * @param parent
	 * @param steuereinheit
	 */
	public DialogINTUSSpeicheraufteilung(JFrame parent, LauncherInterface launcher, Steuereinheit steuereinheit) {
		// The dialog is created non-modal here, and the modality type is set further down before
		// it becomes visible.
		super(parent,false);
		this.launcher = launcher;
		this.steuereinheit = steuereinheit;
		// Closing hides the window, disposes it and removes the dialog as listener on the unit.
		// The only registration comes from the query button.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				DialogINTUSSpeicheraufteilung.this.setVisible(false);
				DialogINTUSSpeicheraufteilung.this.dispose();
				DialogINTUSSpeicheraufteilung.this.steuereinheit
						.removeEMPSObjectListener(DialogINTUSSpeicheraufteilung.this);
			}
		});

		this.setTitle("INTUS Speicheraufteilung " + steuereinheit
				+ " bearbeiten");
		// The content is built before pack() so the window is sized to fit it.
		this.setContentPane(getJPanel());
		this.pack();
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setResizable(false);
		this.setLocationRelativeTo(parent);
		// The dialog is application-modal, so in Swing this call blocks until the dialog closes.
		// The constructor returns only after the user has finished with it.
		this.setVisible(true);
	}



	/**
	 * Size value used for every row and column of this dialog's layouts.
	 */
	private final double p = -2.0;
	private JPanel jPanel;
	private JPanel contentPanel;
	private JMABButton queryButton;
	private JMABButton saveButton;
	private JxTextField tclfelderGroesse;
	private JxTextField tabellenfeldGroesse;
	private JxTextField tabellenfeldWert;
	private JxTextField notpufferWert;
	private JxTextField notpufferGroesse;
	private JxComboBox<Integer> sprungtabelleWert;
	private JxTextField sprungtabelleGroesse;
	private JxTextField dlfeldGroesse;
	private JxTextField speicherGroesse;

	/**
	 * Total memory in kB, taken from parameter 1 of the last answer. It stays 0 until an answer
	 * arrives, so values entered before that give a negative download area.
	 */
	private int speicher;
	private JxLabel sprungtabelle;


	/**
	 * Built lazily on the first call and reused after that.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			double[][] size = { { p }, { p } };
			jPanel.setLayout(new TableLayout(size));
			jPanel.add(getContentPanel(), "0,0");
		}
		return jPanel;
	}

	@SuppressWarnings("serial")
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			// Puts 3 pixels between cells and 3 pixels of empty border above and to the left.
			int s = 3; // gap(pixels)
			double[][] size = { { p, p }, { p, p } };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(s);
			tableLayout.setHGap(s);
			contentPanel.setLayout(tableLayout);
			contentPanel.setBorder(BorderFactory.createEmptyBorder(s, s, 0, 0));

			// Label column at preferred width, with value and size columns of 50 each. Row 0 holds
			// the headers and rows 1 to 6 the memory areas.
			JPanel memoryPanel = new JPanel(new TableLayout(new double[][] {
					{ p, 50, 50 },
					{ p, p, p, p, p, p, p } }));
			memoryPanel.setBorder(BorderFactory
					.createTitledBorder("Speicheraufteilung"));
			JxLabel wert = new JxLabel(launcher, "Wert");
			wert.setHorizontalAlignment(SwingConstants.CENTER);
			memoryPanel.add(wert, "1,0");
			JxLabel groesse = new JxLabel(launcher, "Größe");
			groesse.setHorizontalAlignment(SwingConstants.CENTER);
			memoryPanel.add(groesse, "2,0");
			JxLabel tabellenfeld = new JxLabel(launcher, "Tabellenfeld");
			memoryPanel.add(tabellenfeld, "0,1");
			tabellenfeldWert = new JxTextField(launcher);
			// Each text change recalculates the derived sizes straight away.
			tabellenfeldWert.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					update();
				}
			});
			memoryPanel.add(tabellenfeldWert, "1,1");
			tabellenfeldGroesse = new JxTextField(launcher);
			tabellenfeldGroesse.setEditable(false);
			tabellenfeldGroesse.setHorizontalAlignment(SwingConstants.RIGHT);
			memoryPanel.add(tabellenfeldGroesse, "2,1");
			JxLabel notpuffer = new JxLabel(launcher, "Notpuffer");
			memoryPanel.add(notpuffer, "0,2");
			notpufferWert = new JxTextField(launcher);
			notpufferWert.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					update();
				}
			});
			memoryPanel.add(notpufferWert, "1,2");
			notpufferGroesse = new JxTextField(launcher);
			notpufferGroesse.setEditable(false);
			notpufferGroesse.setHorizontalAlignment(SwingConstants.RIGHT);
			memoryPanel.add(notpufferGroesse, "2,2");
			sprungtabelle = new JxLabel(launcher, "Sprungziele");
			memoryPanel.add(sprungtabelle, "0,3");
			// Sixteen jump-target choices from 512 (i = 0) to 4352 (i = 15) in steps of 256. The
			// list position is what an answer's parameter 4 refers to.
			List<Integer> sprungziele = new LinkedList<Integer>();
			for (int i = 0; i <= 15; i++) {
				sprungziele.add(new Integer(i * 256 + 512));
			}
			sprungtabelleWert = new JxComboBox<Integer>(launcher, sprungziele,
					null);
			sprungtabelleWert.addSelectionListener(new SelectionListener<Integer>() {

				@Override
				public void itemGotSelected(Integer o) {
					update();
				}
			});
			memoryPanel.add(sprungtabelleWert, "1,3");
			sprungtabelleGroesse = new JxTextField(launcher);
			sprungtabelleGroesse.setEditable(false);
			sprungtabelleGroesse.setHorizontalAlignment(SwingConstants.RIGHT);
			memoryPanel.add(sprungtabelleGroesse, "2,3");
			JxLabel tclfelder = new JxLabel(launcher, "TCL-Felder");
			memoryPanel.add(tclfelder, "0,4");
			tclfelderGroesse = new JxTextField(launcher);
			tclfelderGroesse.setEditable(false);
			tclfelderGroesse.setHorizontalAlignment(SwingConstants.RIGHT);
			// Set once, because TCLFELDERGROESSE does not change.
			tclfelderGroesse.setText(TCLFELDERGROESSE + " kB");
			memoryPanel.add(tclfelderGroesse, "2,4");
			JxLabel dlfeld = new JxLabel(launcher, "Downloadbereich");
			memoryPanel.add(dlfeld, "0,5");
			dlfeldGroesse = new JxTextField(launcher);
			dlfeldGroesse.setEditable(false);
			dlfeldGroesse.setHorizontalAlignment(SwingConstants.RIGHT);
			memoryPanel.add(dlfeldGroesse, "2,5");
			JxLabel speicher = new JxLabel(launcher,
					"<html><strong>Gesamtspeicher</strong></html>");
			memoryPanel.add(speicher, "0,6");
			speicherGroesse = new JxTextField(launcher);
			speicherGroesse.setEditable(false);
			speicherGroesse.setHorizontalAlignment(SwingConstants.RIGHT);
			memoryPanel.add(speicherGroesse, "2,6");

			// The memory panel spans both columns of row 0, and the two buttons sit beside each
			// other in row 1.
			contentPanel.add(memoryPanel, "0,0,1,0");

			queryButton = new JMABButton(launcher, "Auslesen");
			queryButton.setAlignmentY(JButton.BOTTOM_ALIGNMENT);
			queryButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog registers before setting the command so that the unit's later
					// change of its "kommando" attribute reaches attributeChanged.
					steuereinheit
							.addEMPSObjectListener(DialogINTUSSpeicheraufteilung.this);
					steuereinheit.setCommand(new Kommando(
							Kommando.Typ.ST_INTUS_WARTUNG,
							new String[] { "TCLFELDGROESSEABFRAGEN" }));
				}
			});
			contentPanel.add(queryButton, "0,1");
			saveButton = new JMABButton(launcher, "Setzen");
			saveButton.setAlignmentY(JButton.BOTTOM_ALIGNMENT);
			saveButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The parameter order is notpufferWert, then tabellenfeldWert, then the
					// selected jump-target value itself (for example 1024). The answer lists table
					// field before emergency buffer and gives the jump targets as a list position.
					steuereinheit
							.setCommand(new Kommando(
									Kommando.Typ.ST_INTUS_WARTUNG,
									new String[] {
											"TCLFELDGROESSENSETZEN",
											DialogINTUSSpeicheraufteilung.this.notpufferWert
													.getText(),
											DialogINTUSSpeicheraufteilung.this.tabellenfeldWert
													.getText(),
											DialogINTUSSpeicheraufteilung.this.sprungtabelleWert
													.getSelectedItem()
													.toString() }));
				}
			});
			contentPanel.add(saveButton, "1,1");
		}
		return contentPanel;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Reacts only to this unit's "kommando" attribute, and within that only to answers of type
		// ST_INTUS_WARTUNG.
		if (theObject.equals(steuereinheit) && attribute.equals("kommando")) {
			if (steuereinheit.getCommand() != null) {
				Kommando kommando = steuereinheit.getCommand();
				if (kommando.isAntwort(Kommando.Typ.ST_INTUS_WARTUNG)) {

					// Parameters 1 to 4 hold total memory, table field, emergency buffer and
					// jump-target position, and parameter 0 is not read here.
					speicher = Integer.parseInt(kommando.getParameter(1));
					Integer tabellenfeld = Integer.parseInt(kommando
							.getParameter(2));
					Integer notpuffer = Integer.parseInt(kommando
							.getParameter(3));
					Integer sprungziele = Integer.parseInt(kommando
							.getParameter(4));
					tabellenfeldWert.setInteger(tabellenfeld);
					notpufferWert.setInteger(notpuffer);
					// Finds the choice whose position matches. For example, answer 2 selects 1024,
					// since (1024 - 512) / 256 = 2. If nothing matches, the previous selection
					// stays.
					for (Integer item : sprungtabelleWert.getAllItems()) {
						if ((item.intValue() - 512) / 256 == sprungziele
								.intValue()) {
							sprungtabelleWert.setSelectedItem(item);
							break;
						}
					}
					// Recalculates the sizes from the values just written, including the new total
					// memory.
					update();
				}
			}
		}

	}

	/**
	 * Berechnet die Größen der Speicherbereiche und den verbleibenden Downloadbereich neu.
	 */
	private void update() {
		// Called on every text change; the sizes are only computed once both value fields hold
		// integers and a jump table entry is selected.
		speicherGroesse.setText(speicher + " kB");
		if (tabellenfeldWert.getInteger() == null || notpufferWert.getInteger() == null
				|| sprungtabelleWert.getSelectedItem() == null) {
			return;
		}
		// Table field and emergency buffer both count 3 kB per unit, so a value of 100 shows as
		// 300 kB.
		Integer tabellenfeld = tabellenfeldWert.getInteger().intValue() * 3;
		tabellenfeldGroesse.setText(tabellenfeld + " kB");
		Integer notpuffer = notpufferWert.getInteger().intValue() * 3;
		notpufferGroesse.setText(notpuffer + " kB");
		// Every choice is a multiple of 256, so times 4 divided by 1024 comes out exact. For
		// example, 1024 gives 4 kB and 4352 gives 17 kB.
		Integer sprungziele = sprungtabelleWert.getSelectedItem().intValue() * 4 / 1024;
		sprungtabelleGroesse.setText(sprungziele + " kB");
		// Example: 512 total, table field 100 (300), emergency buffer 20 (60) and jump targets
		// 1024 (4) leave 512 - 13 - 300 - 60 - 4 = 135 kB. Nothing stops the result from going
		// negative.
		Integer downloadbereich = speicher - TCLFELDERGROESSE
				- tabellenfeld.intValue() - notpuffer.intValue()
				- sprungziele.intValue();
		dlfeldGroesse.setText(downloadbereich + " kB");
	}


	/**
	 * Creation and deletion events are ignored, and only attribute changes are handled.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
