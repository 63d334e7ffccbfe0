/*
 * Edits the archiving strategy for one message status: a manual/automatic choice, four automatic
 * modes, and number fields for days and message count. It talks to its model both ways. Item and
 * text listeners write user input into the model. As an ArchivData listener it receives the
 * model's values and sets radios, texts and enabled states to match. Each radio listener writes
 * only when the model differs, so a value echoed back from the model causes no second write.
 * Automatic controls are enabled only while manual archiving is off, and the chosen mode decides
 * which number fields stay enabled.
 */
package de.belnevex.emps.mdm.person.config.archivierung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class ArchivierungsKonfigPanel extends JMABPanel implements ArchivData{

	private static final long serialVersionUID = -7511891297779626601L;

	private final JMABRadioButton rbManuelArchivieren;
	private final JMABRadioButton rbAutoArchivieren;

	private JMABRadioButton rb1;
	private JMABRadioButton rb2;
	private JMABRadioButton rb3;
	private JMABRadioButton rb4;

	private JxTextField tfAnzahlTage;
	private JxTextField tfAnzahlMelungen;

	private final LauncherInterface launcherInterface;
	private final MeldeStatus meldeStatus;

	private final ArchivierungsKonfigPanelModel model;

	/**
	 *
	 * Stellt eine Konfiguration der Archivierungsstrategie fuer Meldungen einer Person mit einem bestimmten {@link MeldeStatus} zur Verfuegung.
	 *
	 * @param meldeStatus		Der {@link MeldeStatus}, fuer den die Strategie konfiguriert wird.
	 * @param model				Das Model mit den Daten.
	 */
	public ArchivierungsKonfigPanel(LauncherInterface launcherInterface, MeldeStatus meldeStatus, ArchivierungsKonfigPanelModel model) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.meldeStatus = meldeStatus;
		this.model = model;

		// One 500 px content column sits between 10 px margins. Rows 0, 1, 3 and 5 are gaps; the
		// manual radio is in row 2, the automatic radio in row 4 and the mode panel in row 6.
		double [][] layout = {	{10, 500, 10},
								{10, 3, 23, 3, 23, 3, TableLayout.PREFERRED }};
		this.setLayout(new TableLayout(layout));

		rbManuelArchivieren = new JMABRadioButton(launcherInterface, "Meldungen manuell archivieren");
		// Selected before its listener is attached, so this default is not written to the model.
		rbManuelArchivieren.setSelected(true);
		// Only the manual button needs a listener. In the button group, selecting the automatic
		// button deselects this one, and that DESELECTED event stores manual archiving as false.
		rbManuelArchivieren.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// The guard skips the write when the model already holds the value, as it does
				// when setManuelleArchivierung made the change.
				if(e.getStateChange() == ItemEvent.SELECTED && !model.getManuelleArchivierung()){
					model.setManuelleArchivierung(true);
				} else if(e.getStateChange() == ItemEvent.DESELECTED && model.getManuelleArchivierung()){
					model.setManuelleArchivierung(false);
				}
			}
		});
		rbAutoArchivieren = new JMABRadioButton(launcherInterface, "Meldungen automatisch archivieren");
		ButtonGroup group = new ButtonGroup();
		group.add(rbManuelArchivieren);
		group.add(rbAutoArchivieren);

		this.add(rbManuelArchivieren, "1,2");
		this.add(rbAutoArchivieren, "1,4");
		this.add(getAutoArchivierenPanel(), "1,6");
	}

	/**
	 * GUI der Auswahl fuer automatisches Archivieren.
	 */
	private JMABPanel getAutoArchivierenPanel(){
		JMABPanel autoArchivpanel = new JMABPanel(launcherInterface);

		// Column 30 indents the mode options under the automatic radio. Even rows are 3 px gaps,
		// and rows 1 to 9 hold the four mode radios and the number fields.
		double [][] layout = {	{30, TableLayout.FILL, 10},
								{3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED}};
		autoArchivpanel.setLayout(new TableLayout(layout));

		rb1 = new JMABRadioButton(launcherInterface, String.format("<html>Meldungen Archivieren, wenn sie X Tage in dem Status '%1$s' liegen</html>", meldeStatus.getName()));
		rb2 = new JMABRadioButton(launcherInterface, String.format("<html>Meldungen Archivieren, sodass sich max. X Meldungen in dem Status '%1$s' befinden.</html>", meldeStatus.getName()));
		rb3 = new JMABRadioButton(launcherInterface, String.format("<html>Meldungen Archivieren, wenn sie X Tage in dem Status '%1$s' liegen ODER sodass sich max. X Meldungen in dem Status '%1$s' befinden</html>", meldeStatus.getName(), meldeStatus.getName()));
		rb4 = new JMABRadioButton(launcherInterface, String.format("<html>Meldungen Archivieren, wenn sie X Tage in dem Status '%1$s' liegen UND sodass sich max. X Meldungen in dem Status '%1$s' befinden.</html>", meldeStatus.getName(), meldeStatus.getName()));

		// rb1 is selected before addListenerToRBs, so this default mode 1 is not written to the
		// model. The stored mode arrives later through setAutoArchivMode.
		rb1.setSelected(true);

		addListenerToRBs();

		ButtonGroup group = new ButtonGroup();
		group.add(rb1);
		group.add(rb2);
		group.add(rb3);
		group.add(rb4);

		JMABPanel konfigAnzahlPanel = new JMABPanel(launcherInterface);
		konfigAnzahlPanel.setLayout(new GridLayout(1, 2, 3, 3));

		tfAnzahlTage = new JxTextField(launcherInterface, "Anzahl der Tage: ", launcherInterface.getTranslator(), 2, 3);
		// Both fields start at 0 and get a range of 1 to 99 days and 1 to 999 messages.
		tfAnzahlTage.setZahl(0);
		tfAnzahlTage.setMinValue(1);
		tfAnzahlTage.setMaxValue(99);

		tfAnzahlMelungen = new JxTextField(launcherInterface, "Anzahl der Meldungen: ", launcherInterface.getTranslator(), 3, 3);
		tfAnzahlMelungen.setZahl(0);
		tfAnzahlMelungen.setMinValue(1);
		tfAnzahlMelungen.setMaxValue(999);

		addListenerToTFs();

		konfigAnzahlPanel.add(tfAnzahlTage);
		konfigAnzahlPanel.add(tfAnzahlMelungen);

		autoArchivpanel.add(rb1, "1,1");
		autoArchivpanel.add(rb2, "1,3");
		autoArchivpanel.add(rb3, "1,5");
		autoArchivpanel.add(rb4, "1,7");
		autoArchivpanel.add(konfigAnzahlPanel, "1,9");

		return autoArchivpanel;
	}

	private void addListenerToTFs() {
		tfAnzahlMelungen.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
				// Empty or null text is stored as 0, so clearing the count field sets the model's
				// count to 0. Text that does not parse as an int is ignored, and the model keeps
				// its old value.
				if(str == null || str.equals("")){
					str = "0";
				}
				try{
					model.setAnzahlMeldungen(Integer.parseInt(str));
				} catch(NumberFormatException e){}
			}
		});

		tfAnzahlTage.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
				// Same handling as the message count field: empty means 0, and non-numeric input
				// is dropped.
				if(str == null || str.equals("")){
					str = "0";
				}

				try{
					model.setAnzahlTage(Integer.parseInt(str));
				} catch(NumberFormatException e){}
			}
		});
	}

	private void addListenerToRBs() {
		// Each mode radio writes its number, 1 to 4, only on SELECTED. The previous button's
		// DESELECTED event is ignored, so one click gives one write.
		rb1.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED && model.getAutoArchivMode() != 1){
					model.setAutoArchivMode(1);
				}
			}
		});

		rb2.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED && model.getAutoArchivMode() != 2){
					model.setAutoArchivMode(2);
				}
			}
		});

		rb3.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED && model.getAutoArchivMode() != 3){
					model.setAutoArchivMode(3);
				}
			}
		});

		rb4.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED && model.getAutoArchivMode() != 4){
					model.setAutoArchivMode(4);
				}
			}
		});
	}

	public MeldeStatus getMeldeStatus() {
		return this.meldeStatus;
	}

	private void setAutoArchivierencomponentsEnabled(boolean enabled){
		rb1.setEnabled(enabled);
		rb2.setEnabled(enabled);
		rb3.setEnabled(enabled);
		rb4.setEnabled(enabled);

		tfAnzahlMelungen.setEnabled(enabled);
		tfAnzahlTage.setEnabled(enabled);

		// Runs after the enable change because only enabled fields are filled from the model.
		checkContentOfTextfields();
	}

	@Override
	public void setManuelleArchivierung(boolean manuelleArchivierung) {
		// The radios are touched only when they disagree with the value, which keeps the item
		// listener from firing for nothing.
		if(manuelleArchivierung && !rbManuelArchivieren.isSelected()){
			rbManuelArchivieren.setSelected(true);
			this.rbAutoArchivieren.setSelected(false);
		} else if(!manuelleArchivierung && rbManuelArchivieren.isSelected()){
			rbManuelArchivieren.setSelected(false);
			this.rbAutoArchivieren.setSelected(true);
		}

		// Always reapplied so the automatic controls follow the new manual flag, using the mode
		// currently in the model.
		setAutoArchivMode(this.model.getAutoArchivMode());
	}

	@Override
	public void setAnzahlMeldungen(Integer anzahlMeldungen) {
		// Null shows as an empty field. An enabled empty field is handled by
		// checkContentOfTextfields on the next mode or manual update.
		if(anzahlMeldungen == null){
			tfAnzahlMelungen.setText("");
		} else {
			tfAnzahlMelungen.setText("" + anzahlMeldungen);
		}
	}

	@Override
	public void setAnzahlTage(Integer anzahlTage) {
		if(anzahlTage == null){
			tfAnzahlTage.setText("");
		} else{
			tfAnzahlTage.setText("" + anzahlTage);
		}
	}

	@Override
	public void setAutoArchivMode(int autoArchivMode) {
		// In manual mode all automatic controls are disabled and the radio selection is left
		// alone, so the last mode stays visible but inactive.
		if(model.getManuelleArchivierung()){
			setAutoArchivierencomponentsEnabled(false);
			return;
		} else {
			setAutoArchivierencomponentsEnabled(true);
		}

		// Mode 1 uses only days, mode 2 only the message count, and modes 3 and 4 use both. Any
		// other value leaves all controls enabled and no radio changed.
		switch(autoArchivMode){
			case 1:
				rb1.setSelected(true);
				tfAnzahlTage.setEnabled(true);
				this.tfAnzahlMelungen.setEnabled(false);
				break;
			case 2:
				rb2.setSelected(true);
				tfAnzahlTage.setEnabled(false);
				this.tfAnzahlMelungen.setEnabled(true);
				break;
			case 3:
				rb3.setSelected(true);
				tfAnzahlTage.setEnabled(true);
				this.tfAnzahlMelungen.setEnabled(true);
				break;
			case 4:
				rb4.setSelected(true);
				tfAnzahlTage.setEnabled(true);
				this.tfAnzahlMelungen.setEnabled(true);
				break;
		}

		checkContentOfTextfields();
	}

	private void checkContentOfTextfields() {
		// An enabled but empty field is filled from the model. If the model has no value either, 1
		// is stored in the model instead: switching to mode 2 with an empty count field and no
		// stored count sets the model's count to 1.
		if(tfAnzahlTage.isEnabled() && (tfAnzahlTage.getText() == null || tfAnzahlTage.getText().equals(""))){
			if(model.getAnzahlTage() != null){
				tfAnzahlTage.setText(model.getAnzahlTage().toString());
			} else {
				model.setAnzahlTage(1);
			}
		}
		if(tfAnzahlMelungen.isEnabled() && (tfAnzahlMelungen.getText() == null || tfAnzahlMelungen.getText().equals(""))){
			if(model.getAnzahlMeldungen() != null){
				tfAnzahlMelungen.setText(model.getAnzahlMeldungen().toString());
			} else{
				model.setAnzahlMeldungen(1);
			}
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.rbManuelArchivieren.setEMPSModulAbbildId(id, args);
		this.rbAutoArchivieren.setEMPSModulAbbildId(id, args);

		this.rb1.setEMPSModulAbbildId(id, args);
		this.rb2.setEMPSModulAbbildId(id, args);
		this.rb3.setEMPSModulAbbildId(id, args);
		this.rb4.setEMPSModulAbbildId(id, args);

		this.tfAnzahlTage.setEMPSModulAbbildId(id, args);
		this.tfAnzahlMelungen.setEMPSModulAbbildId(id, args);

		super.setEMPSModulAbbildId(id, args);
	}
}
