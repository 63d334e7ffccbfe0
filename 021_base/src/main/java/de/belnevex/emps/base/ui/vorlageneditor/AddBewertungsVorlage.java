/*
 * Modal dialog that either creates a new BewertungsVorlage or edits a given one, using a name
 * field and a description panel above OK and Cancel buttons. Passing null opens create mode;
 * passing a template changes the title and prefills both fields. The constructor builds the layout
 * and shows the dialog, and because the dialog is modal it returns only after the dialog closes.
 * In create mode the dataserver makes the template only when OK is pressed. In edit mode the field
 * listeners write each change straight into the template.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AddBewertungsVorlage extends JDialog implements UIKonstanten {
	private JPanel jContentPane = null;
	private JButton jBOk = null;
	private JButton jBCancel = null;
	private final Translator dict;
	private JPanel jPSouth = null;
	private MeisGraphic graphic = null;
	private JPanel jP2;
	private BewertungsVorlage bewertungsvorlage;
	private final LauncherInterface launcher;
	private final VLE vle;
	private JxTextField jTName;
	private AdmileoBeschreibungsPanel descriptionPanel;

	public AddBewertungsVorlage(VLE editor, LauncherInterface lau, BewertungsVorlage bv) {
		super(editor, lau.getTranslator().translate("Bewertungsvorlage hinzufügen"), true);
		vle = editor;
		launcher = lau;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		bewertungsvorlage = bv;
		// initialize must run first: jTName and descriptionPanel are only created inside
		// getJPCenter, which it reaches through getJContentPane.
		initialize();
		if (bewertungsvorlage != null) {
			setTitle(lau.getTranslator().translate("Bewertungsvorlage bearbeiten"));
			jTName.setText(bewertungsvorlage.getName());
			descriptionPanel.setText(bewertungsvorlage.getBeschreibung());
		}
		setLocationRelativeTo(editor);
		// Because the dialog is modal, this call blocks the caller until OK, Cancel or closing the
		// window disposes it.
		setVisible(true);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		this.pack();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getTable(),
					new Dimension(310, 70), dict.translate("Bewertungsvorlage"), JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			// Fixed 33-pixel height for the button row; BorderLayout's SOUTH region stretches the
			// 100-pixel width across the dialog.
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jPSouth.add(getJBOK(), null);
			jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}

	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					String name = jTName.getText();
					// Only a null text gets the translated default name; an empty string is kept
					// as the name.
					if (name == null) {
						name = dict.translate("neue Bewertungsvorlage");
					}

					// In create mode the dataserver makes the template with the chosen name; in
					// edit mode the existing template is renamed. In both cases the description is
					// copied in afterwards.
					if (bewertungsvorlage == null) {
						bewertungsvorlage = launcher.getDataserver().createAndGetBewertungsVorlage(name);
					} else {
						bewertungsvorlage.setName(name);
					}
					bewertungsvorlage.setBeschreibung(descriptionPanel.getText());
					dispose();
				}
			});
		}
		return jBOk;
	}

	private JButton getJBAbbruch() {
		if (jBCancel == null) {
			jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {

					// Cancel only closes the dialog; in edit mode, changes the listeners have
					// already written stay in the template.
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
			double f = TableLayout.FILL;
			// One column fills the width, with rows of 46 pixels for the name field and 100 pixels
			// for the description, addressed as "0,0" and "0,1".
			double[][] size = { { f }, { 46.0, 100.0 } };
			jP2.setLayout(new TableLayout(size));

			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 25, 0);

			jTName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String str) {
					// The template is null in create mode, so typing changes nothing until OK
					// creates it.
					if (bewertungsvorlage != null) {
						bewertungsvorlage.setName(str);
					}
				}
			});

			descriptionPanel = new AdmileoBeschreibungsPanel(vle, vle, launcher);
			descriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String str) {
					if (bewertungsvorlage != null) {
						bewertungsvorlage.setBeschreibung(str);
					}
				}
			});

			jP2.add(jTName, "0,0");
			jP2.add(descriptionPanel, "0,1");

		}
		return jP2;
	}
}
