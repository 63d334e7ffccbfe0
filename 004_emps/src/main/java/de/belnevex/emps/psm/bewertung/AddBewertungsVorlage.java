/*
 * Modal dialog that creates a new evaluation template or edits an existing one, with a name field
 * above a description panel. The constructor records the template's original name, builds the
 * layout, fills both fields in edit mode and then shows the dialog. Because the dialog is modal,
 * that call blocks until the user finishes. In edit mode the text listeners write each change
 * straight into the template, so the OK handler, the Cancel button and the window-closing handler
 * all work on that live object. OK validates the name and keeps the changes; Cancel and closing
 * only put the name back through restoreName. In create mode nothing is written until OK asks the
 * data server for a new template.
 */
package de.belnevex.emps.psm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Wird benutzt um eine Bewertungsvorlage hinzuzufügen oder zu bearbeiten.
 */
public class AddBewertungsVorlage extends JDialog implements UIKonstanten {
	private JPanel jContentPane = null;
	private JButton jBOk = null;
	private JButton jBCancel = null;
	private final Translator dict;
	private BewertungsEditor gui = null;
	private JPanel jPSouth = null;
	private MeisGraphic graphic = null;
	private JPanel jP2;
	/**
	 * Null while creating until OK sets it to the newly created template; in edit mode it is the
	 * template that is changed in place.
	 */
	private BewertungsVorlage bewertungsvorlage;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private JxTextField jTName;
	private AdmileoBeschreibungsPanel descriptionPanel;
	/**
	 * Name captured before any listener can overwrite it, so restoreName can undo live edits; null
	 * in create mode.
	 */
	private final String originalName;

	public AddBewertungsVorlage(ModuleInterface moduleInterface, BewertungsEditor parent, LauncherInterface lau, BewertungsVorlage bv) {
		super(parent, lau.getTranslator().translate("Bewertungsvorlage hinzufügen"), true);
		this.moduleInterface = moduleInterface;
		this.gui = parent; // Der aufrufende Editor
		this.launcher = lau;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.bewertungsvorlage = bv; // Die zu bearbeitende Vorlage
		// Must be read before initialize, because the name listener installed there writes typed
		// text into the template.
		this.originalName = bv != null ? bv.getName() : null;
		initialize();
		if (bewertungsvorlage != null) { // Wenn wir dieses Dialog zum
			// bearbeiten benutzen!
			setTitle(lau.getTranslator().translate(
			"Bewertungsvorlage bearbeiten"));
			jTName.setText(bewertungsvorlage.getName());
			descriptionPanel.setText(bewertungsvorlage.getBeschreibung());
		}
		setLocationRelativeTo(parent);
		// The dialog is modal, so this call blocks until OK, Cancel or closing disposes it, and
		// the caller continues only afterwards.
		setVisible(true);
	}

	private void initialize() {
		setContentPane(getJContentPane());
		setResizable(false);
		// Closing the window discards the dialog without saving. In edit mode the original name is
		// restored, but other changes written by the text listeners remain.
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				restoreName();
				e.getWindow().dispose();
			}
		});
		this.pack();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForAnything().getTable(),
					new Dimension(310, 70),
					dict.translate("Bewertungsvorlage"),
					JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new JPanel();
			jContentPane.setLayout(new java.awt.BorderLayout());
			jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(jpanel, java.awt.BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new java.awt.FlowLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			jPSouth.add(getJBOK(), null);
			jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}

	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new java.awt.Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					String name = jTName.getText(); // Der Name der
					// Vorlage
					boolean inUse = false;
					// Wird überprüft, ob der Name der Vorlage schon
					// verwendet wird.
					// Wenn es so ist, dann ist inUse true und der Name
					// sperrt.
					List<BewertungsVorlage> list = launcher.getDataserver()
					.getAllBewertungsVorlagen();
					// The comparison is by reference to skip the template being edited. Its name
					// already holds the typed text via the listener, so without this exclusion
					// every edit would report its own name as taken. Example: renaming "A" to "B"
					// while another template is called "B" sets inUse.
					for (BewertungsVorlage vorlage : list) {
						if (vorlage != bewertungsvorlage && vorlage.getName() != null
								&& vorlage.getName().equals(name)) {
							inUse = true;
							break;
						}
					}
					// Tested before inUse, so an empty name always gets the missing-name message,
					// even when another template also has an empty name.
					if ("".equals(name)) {
						// Wenn kein Name eingestellt wurde!
						showMessage(dict.translate("Der Name fehlt"));
					} else if (inUse) {
						showMessage(dict
								.translate("Der Name wird schon verwendet. " +
										"Bitte geben Sie einen anderen ein"));
					} else { // Wenn der Name
						// nicht
						// verwendet wird
						if (bewertungsvorlage == null) { // Wenn
							// wir
							// eine
							// Vorlage
							// erstellen
							bewertungsvorlage = launcher
							.getDataserver().createAndGetBewertungsVorlage(name);
						} else { // Wenn wir eine Vorlage
							// bearbeiten
							bewertungsvorlage.setName(name);
						}
						// und die Beschreibung wird
						// angelegt bzw. wird verändert.
						bewertungsvorlage.setBeschreibung(descriptionPanel
								.getText());
						// Disposing ends the modal wait, so the caller resumes with the template
						// either renamed in place or newly created.
						dispose();
					}
				}
			});
		}
		return jBOk;
	}

	/**
	 * Only the name is reset; a description already written by its listener stays changed. Does
	 * nothing in create mode.
	 */
	private void restoreName() {
		if (bewertungsvorlage != null) {
			bewertungsvorlage.setName(originalName);
		}
	}

	private void showMessage(String text) {
		JOptionPane.showMessageDialog(this, text, dict.translate("Hinweis"),
				JOptionPane.INFORMATION_MESSAGE);

	}

	private JButton getJBAbbruch() {
		if (jBCancel == null) {
			jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new java.awt.Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					// Cancel restores the original name of an existing template; other changes
					// the text listeners have already written remain.
					restoreName();
					AddBewertungsVorlage.this.setVisible(false);
					AddBewertungsVorlage.this.dispose();
				}
			});
		}
		return jBCancel;
	}

	private JPanel getJPCenter() {
		if (jP2 == null) {
			jP2 = new JPanel();
			// One column of full width and two rows of 46 and 100 pixels. Cells are addressed
			// below as "column,row", so "0,0" is the name and "0,1" the description.
			final double fl = -1.0; // füllt den verfügbaren Platz
			double[][] size = { { fl }, // Spaltenweise
					{ 46, 100 }
			}; // Reihenweise
			jP2.setLayout(new TableLayout(size));
			// Feld für den Namen.
			jTName = new JxTextField(launcher, "Name", dict, 25, 0);
			jTName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					// Live update only in edit mode; in create mode the name is read from the
					// field when OK is pressed.
					if (bewertungsvorlage != null) {
						bewertungsvorlage.setName(text);
					}
				}
			});
			// Für die Beschreibung.
			descriptionPanel = new AdmileoBeschreibungsPanel(gui, moduleInterface, launcher);
			descriptionPanel.setCaptionTranslated("Beschreibung");
			descriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Same rule as the name: it is written live only when editing, and in create
					// mode OK copies the panel text.
					if (bewertungsvorlage != null) {
						bewertungsvorlage.setBeschreibung(text);
					}
				}
			});
			jP2.add(jTName, "0,0");
			jP2.add(descriptionPanel, "0,1");
		}
		return jP2;
	}
}
