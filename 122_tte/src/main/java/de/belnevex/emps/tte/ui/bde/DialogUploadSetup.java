/*
 * Modal dialog that uploads a file either as a new Datafox setup for a chosen device type or as
 * new content for an existing setup. The replace flag passed to the constructor decides which. The
 * constructor builds the content at once through getMainPanel: a mandatory file field, an upload
 * button and a combo box. The box is filled with device types or with existing setups, depending
 * on replace. Committing the file field stores chosenFile and the combo selection stores geraetTyp
 * or chosenSetup. The button reads those fields, calls the server's Konnektor management and
 * closes the window. setReplace after construction changes the branch the button takes, but not
 * what the box holds.
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileField;
import de.belnevex.base.ui.FileFieldBuilder;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraetTyp;
import de.belnevex.emps.server.dataModel.bde.DatafoxSetup;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogUploadSetup extends ParentModalDialog  {
	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private JPanel mainPanel;
	private JMABPanel groupEinstellungen;
	private JMABPanel groupDatafoxGeraetTyp;

	private static final double F = -1.0;
	private static final double P = -2.0;

	private FileField textFieldFile;
	private File fileChooserPath;
	private boolean replace = false;
	private DatafoxSetup chosenSetup;
	private File chosenFile;
	private DatafoxGeraetTyp geraetTyp;

	public DialogUploadSetup(JFrame parent, LauncherInterface launcher, boolean replace) {
		super(parent, true);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.dataServer = launcher.getDataserver();
		this.replace = replace;
		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100,100));
		setContentPane(getMainPanel());

	}

	private JPanel getMainPanel() {
		// Built only on the first call, and later calls return the same panel. Since the
		// constructor makes that first call, the combo contents follow the replace value given at
		// construction.
		if(mainPanel == null) {
			mainPanel = new JPanel();

			FileFieldBuilder ffb = new FileFieldBuilder(launcher, dict, launcher.getGraphic());

			textFieldFile = ffb
                    .caption(dict.translate("Dateiname"))
                    .mandatory()
                    .fileChooserPath(fileChooserPath)
                    .get();

            // chosenFile changes only when the field commits, so text typed but not committed is
            // not uploaded.
            textFieldFile.addCommitListener(new CommitListener<File>() {

                @Override
                public void valueCommited(final AscTextField<File> textField) {
                	chosenFile = textField.getValue();
                }
            });

            JxButton setupUploadButton = new JxButton(launcher, "hochladen");
            setupUploadButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Without a committed file the click does nothing and the window stays open.
					// With a file, the window closes even when no upload ran: for example, replace
					// false and geraetTyp null closes without calling createNewSetup.
					if (chosenFile != null) {
						if (!replace) {
							if (geraetTyp != null) {
								// The whole file is read into memory, and its bare name, without
								// the path, becomes the new setup's name.
								dataServer.getKonnektorMangement().createNewSetup(FileUtils.FileToByteArray(chosenFile.getAbsolutePath()), chosenFile.getName(), geraetTyp);
							}
						} else {
							if (chosenSetup != null) {
								// Replacing passes only the new bytes, so the existing setup
								// object keeps its own name.
								dataServer.getKonnektorMangement().replaceSetup(chosenSetup, FileUtils.FileToByteArray(chosenFile.getAbsolutePath()));
							}
						}
						closeWindow();
					}
				}
			});

			groupEinstellungen = new JMABPanel(launcher);
			groupEinstellungen.setBorder(BorderFactory.createTitledBorder(dict.translate("Neues Datafox-Setup hochladen")));
			groupEinstellungen.add(textFieldFile);
			groupEinstellungen.add(setupUploadButton);

			final AscComboBox<Object> typwahl = new AscComboBox<>(launcher);
			if (replace == false) {
				typwahl.setIsPflichtFeld(true);
				for (DatafoxGeraetTyp typ:DatafoxGeraetTyp.getAll()) {
					typwahl.addItem(typ);
					// A listener is added once per item, so with three types, three listeners each
					// write the same geraetTyp on every selection event.
					typwahl.addItemListener(new ItemListener() {

						@Override
						public void itemStateChanged(ItemEvent e) {
							// geraetTyp starts with the entry the box selected while being filled.
							// The cast relies on the box holding only device types in this branch.
							geraetTyp = (DatafoxGeraetTyp) e.getItem();
						}
					});
				}
				// Reads the selection left after filling. If getAll returned nothing, geraetTyp
				// stays null and uploads in this mode never run.
				geraetTyp = (DatafoxGeraetTyp) typwahl.getSelectedItem();
			} else {
				typwahl.setIsPflichtFeld(true);
					for (DatafoxSetup setup:dataServer.getKonnektorMangement().getAllSetups()) {
					typwahl.addItem(setup);
					typwahl.addItemListener(new ItemListener() {

						@Override
						public void itemStateChanged(ItemEvent e) {
							// In replace mode the box holds only setups, so the cast holds;
							// chosenSetup starts with the entry the box selected while being filled.
							chosenSetup = (DatafoxSetup) e.getItem();
						}
					});
				}
				// An empty setup list leaves chosenSetup null, so a later upload in replace mode
				// only closes the window.
				chosenSetup = (DatafoxSetup) typwahl.getSelectedItem();
			}

			groupDatafoxGeraetTyp = new JMABPanel(launcher);
			groupDatafoxGeraetTyp.setBorder(BorderFactory.createTitledBorder(dict.translate("Typ des neuen Datafox-Setups wählen")));
			groupDatafoxGeraetTyp.add(typwahl);


			double[][] sizeMainPanel = {
					{ F, P },
					{ F, F } };

			JxTableLayout layout = new JxTableLayout(sizeMainPanel);
			mainPanel.setLayout(layout);

			mainPanel.add(groupEinstellungen, "0,0");
			mainPanel.add(groupDatafoxGeraetTyp, "0,1");



		}
		return mainPanel;
	}

	public void setReplace(boolean r) {
		this.replace = r;
	}


	private void closeWindow() {
		this.setVisible(false);
		this.setModal(true);
		this.dispose();
	}

}
