/*
 * Shows and edits the general data of one Steuereinheit in a scrollable tab. One group holds type,
 * name, description and language, plus the read-only serial number and MAC. A second read-only
 * group holds connection status and operating state. The constructor builds the panels once.
 * setSteuereinheit swaps the shown object, moves this tab's object listener to it and refills
 * every field in a SwingWorker's done step. Edits in the editable controls are written straight to
 * the current object by their listeners. attributeChanged sends changes of that same object back
 * through setSteuereinheit, so the fields are refilled.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Receives object events as an EMPSObjectListener and gets its object through setSteuereinheit
 * from ISteuereinheitTab.
 */
public class TabSteuereinheitAllgemein extends JMABScrollPane implements EMPSObjectListener, JxPanel, ISteuereinheitTab{

	/**
	 * GAP is the pixel gap between TableLayout rows and columns; FILL and PREFERRED are the size
	 * markers used in the layout size arrays below.
	 */
	private static final int GAP = 3;
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private JPanel mainPanel;


	/**
	 * The object currently shown, or null before the first setSteuereinheit; this tab is
	 * registered as its listener while it is held.
	 */
	private Steuereinheit thisSteuereinheit;

	private JxTextField textName;
	private AdmileoBeschreibungsPanel beschreibungZusatz;

	private JMABPanel groupStatus;
	private JxTextField textStatus;
	private JxTextField textZustand;

	private JMABPanel groupSteuereinheit;
	private JxTextField textSeriennummer;
	private JxTextField textMAC;
	private JxComboBoxPanel<ATerminalTyp> comboTyp;
	private JxComboBoxPanel<Sprachen> comboSprache;

	/**
	 * The panel tree is built here, so every field exists before setSteuereinheit or
	 * setEMPSModulAbbildId dereferences them without null checks.
	 */
	public TabSteuereinheitAllgemein(ModuleInterface moduleInterface, LauncherInterface launcher ) {
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		this.dict = launcher.getTranslator();

		// With a small minimum and preferred size, the content scrolls inside the viewport when
		// the tab is smaller than the panel.
		this.setMinimumSize(new Dimension(100, 100));
		this.setPreferredSize(new Dimension(100, 100));
		this.setViewportView(getMainPanel());
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if(theObject instanceof Steuereinheit) {
			Steuereinheit steuereinheit = (Steuereinheit) theObject;
			if (steuereinheit.equals(thisSteuereinheit)) {
				setSteuereinheit(steuereinheit);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void close() {}

	/**
	 * Built lazily and only once; later calls return the same panel. Control creation order
	 * differs from row order; rows are assigned in the add calls further down.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();

			// ab hier Steuereinheit
			{
				groupSteuereinheit = new JMABPanel(launcher);
				groupSteuereinheit.setBorder(BorderFactory.createTitledBorder(dict.translate("Steuereinheit")));

				// Steuereinheit Typ
				{
					comboTyp = new JxComboBoxPanel<>(launcher, "Terminaltyp", ATerminalTyp.class, null, "name", false, null);
					comboTyp.addSelectionListener(new SelectionListener<ATerminalTyp>() {
						@Override
						public void itemGotSelected(ATerminalTyp selected) {
							// The selection, text and editor listeners here ignore input while no
							// Steuereinheit is set.
							if (thisSteuereinheit != null) {
								thisSteuereinheit.setTerminalTyp(selected);
							}
						}
					});
				}

				// Steuereinheit Name
				{
					textName = new JxTextField(launcher, dict.translate("Name"), dict, -1, 0);
					textName.addTextChangedListener(new TextChangedListener() {
						@Override
						public void textChanged(String text) {
							if (thisSteuereinheit != null) {
								thisSteuereinheit.setName(text);
							}
						}
					});
				}

				// Steuereinheit Zusatzinfos
				{
					// The description panel is given the module's frame, which it can use as the
					// owner for its editor.
					beschreibungZusatz = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
					beschreibungZusatz.setCaptionTranslated(dict.translate("Beschreibung"));
					beschreibungZusatz.addBeschreibungsEditorListener(new EditorListener() {
						@Override
						public void textChanged(String text) {
							if (thisSteuereinheit != null) {
								thisSteuereinheit.setBeschreibung(text);
							}
						}
					});
				}

				// Steuereinheit Seriennummer
				{
					// Serial number and MAC are read-only here and are filled only from the object
					// in setSteuereinheit.
					textSeriennummer = new JxTextField(launcher, dict.translate("Seriennummer"), dict, -1, 0);
					textSeriennummer.setEditable(false);
				}

				// Steuereinheit MAC
				{
					textMAC = new JxTextField(launcher, dict.translate("MAC-Adresse"), dict, -1, 0);
					textMAC.setEditable(false);
				}

				// Steuereinheit Sprache
				{
					// The choices are the list from getSprachenFreigegeben, fetched once when the
					// panel is built, so later changes to that list do not reach an existing tab.
					comboSprache = new JxComboBoxPanel<Sprachen>(launcher, "Sprache", launcher.getDataserver().getSprachenFreigegeben(), null);
					comboSprache.addSelectionListener(new SelectionListener<Sprachen>() {
						@Override
						public void itemGotSelected(Sprachen selected) {
							if (thisSteuereinheit != null) {
								thisSteuereinheit.setSprache(selected);
							}

						}
					});
					comboSprache.setToolTipText(dict.translate("<html>Displaysprache für die Steuereinheit und angeschlossene Terminals<br><br>"
							+ "Je nach Typ kann zusätzlich eine Anpassung der Konfiguration notwendig sein.</html>"));
				}

				// One full-width column and six rows; row 2 is a fixed 200 pixels high for the
				// description, and the rest take their preferred height.
				double[][] sizeSteuereineheitPanel = new double[][] { { FILL }, { PREFERRED, PREFERRED, 200.0, PREFERRED, PREFERRED, PREFERRED } };
				TableLayout tableLayoutSteuereinheitPanel = new TableLayout(sizeSteuereineheitPanel);
				tableLayoutSteuereinheitPanel.setVGap(GAP);
				tableLayoutSteuereinheitPanel.setHGap(GAP);

				groupSteuereinheit.setLayout(tableLayoutSteuereinheitPanel);

				// Constraints are "column,row", so for example "0,3" puts the language combo in
				// the fourth row, below the description.
				groupSteuereinheit.add(comboTyp, "0,0");
				groupSteuereinheit.add(textName, "0,1");
				groupSteuereinheit.add(beschreibungZusatz, "0,2");
				groupSteuereinheit.add(comboSprache, "0,3");
				groupSteuereinheit.add(textSeriennummer, "0,4");
				groupSteuereinheit.add(textMAC, "0,5");
			}

			// ab hier Status
			{
				groupStatus = new JMABPanel(launcher);
				groupStatus.setBorder(BorderFactory.createTitledBorder(dict.translate("Steuereinheit Status")));
				// Stacks the two read-only status fields vertically.
				groupStatus.setLayout(new BoxLayout(groupStatus, BoxLayout.Y_AXIS));

				// Steuereinheit Status
				{
					textStatus = new JxTextField(launcher, dict.translate("Verbindungsstatus der Steuereinheit"), dict, -1, 0);
					textStatus.setEditable(false);
					groupStatus.add(textStatus);
				}

				// Steuereinheit Zustand
				{
					textZustand = new JxTextField(launcher, dict.translate("Betriebszustand der Steuereinheit"), dict, -1, 0);
					textZustand.setEditable(false);
					groupStatus.add(textZustand);
				}

			}

			// The third row is a FILL row with nothing in it; it takes the leftover height, so
			// both groups keep their preferred height at the top.
			double[][] sizeMainPanel = new double[][] { { FILL }, { PREFERRED, PREFERRED, FILL } };
			TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
			tableLayoutMainPanel.setVGap(GAP);
			tableLayoutMainPanel.setHGap(GAP);

			mainPanel.setLayout(tableLayoutMainPanel);

			mainPanel.add(groupSteuereinheit, "0,0");
			mainPanel.add(groupStatus, "0,1");
		}
		return mainPanel;
	}


	@Override
	public void setSteuereinheit(Steuereinheit steuereinheit) {
		if (thisSteuereinheit != null) {
			thisSteuereinheit.removeEMPSObjectListener(this);
		}

		thisSteuereinheit = steuereinheit;

		// The background step is empty; the worker only defers the refill to done, which Swing
		// runs on the event dispatch thread even when this is called from attributeChanged. done
		// reads the field when it runs, so it always uses the latest assigned object.
		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {

				if (thisSteuereinheit != null) {
					// Because thisSteuereinheit is already the new object, any listener fired
					// while the fields are filled writes to that object.
					thisSteuereinheit.addEMPSObjectListener(TabSteuereinheitAllgemein.this);

					comboTyp.setSelectedItem(thisSteuereinheit.getTerminalTyp());
					textName.setText(thisSteuereinheit.getName());
					beschreibungZusatz.setText(thisSteuereinheit.getBeschreibung());


					textStatus.setText(dict.translate(thisSteuereinheit.getStatus()));

					String text;
					// Example: activated unit with deactivated Konnektor gives "Aktiviert (aber
					// Konnektor deaktiviert)"; an unactivated unit gives "Deaktiviert" whatever
					// its Konnektor state, and only activated units have getKonnektor
					// dereferenced.
					if (thisSteuereinheit.getIsAktiviert()) {
						text = dict.translate("Aktiviert");
						if (!thisSteuereinheit.getKonnektor().getIsAktiviert()) {
							text = dict.translate("Aktiviert (aber Konnektor deaktiviert)");
						}
					} else {
						text = dict.translate("Deaktiviert");
					}
					textZustand.setText(text);

					textSeriennummer.setText(thisSteuereinheit.getSeriennummer());
					// MACAdresse is built only from a non-null value. When the new object has no
					// MAC, the field is cleared.
					if (thisSteuereinheit.getMacadresse() != null) {
						textMAC.setText(new MACAdresse(thisSteuereinheit.getMacadresse()).toString());
					} else {
						textMAC.setText("");
					}
					comboSprache.setSelectedItem(thisSteuereinheit.getSprache());
				}
			}
		}.execute();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... moduleAttr) {
		comboTyp.setEMPSModulAbbildId(id, moduleAttr);
		textName.setEMPSModulAbbildId(id, moduleAttr);
		beschreibungZusatz.setEMPSModulAbbildId(id, moduleAttr);
		comboSprache.setEMPSModulAbbildId(id, moduleAttr);

		super.setEMPSModulAbbildId(id, moduleAttr);
	}
}
