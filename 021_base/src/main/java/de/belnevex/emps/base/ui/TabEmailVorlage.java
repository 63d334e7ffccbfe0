/*
 * Edits one email template in a Swing panel: name, subject, language, serial-mail flag and a body.
 * The body is shown either in a plain text area or in an HTML editor, and a CardLayout switched by
 * two radio buttons picks between them. The constructor builds all components through lazy
 * getters, and setEmailvorlage then loads a template into them. From then on the field listeners
 * write user edits straight back into the loaded EmailVorlage, and each listener does nothing
 * while no template is loaded. Placeholders from the stored VorlagenStruktur fill a combo box, and
 * picking one inserts its text at the cursor of whichever body editor is active.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.CardLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Ein Panel fuer die Darstellung einer Emailvorlage.
 */
public class TabEmailVorlage extends JPanel implements UIKonstanten {

	private JPanel center;
	private JxTextField jTName;
	private JxComboBoxPanel<Sprachen> jCBSprache;
	private JxTextField jTBetreff;
	private JxRadioButton jRBHTML;
	private JxRadioButton jRBText;
	private JxComboBoxPanel<String> jCBPlatzhalter;
	private final Translator dict;
	private final DataServer dataserver;
	private final MeisGraphic graphic;
	private JPanel jPan;
	private JTextArea jTText;
	private JScrollPane scrollPane;
	private AdmileoEditorPanel jDescriptionPanel;
	private CardLayout cardLayout;
	private JxTextField jTObject;
	private JxCheckBoxPanel checkSerienMail;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	private static final String HTML = "html";
	private static final long serialVersionUID = 1L;
	private static final String TEXT = "text";

	/**
	 * Template being edited; it stays null until setEmailvorlage is called, and all listeners
	 * check for null before writing to it.
	 */
	private EmailVorlage emailVorlage;
	/**
	 * Source of the placeholder list; it is read when the panel is built and again on each
	 * setEmailvorlage call.
	 */
	private VorlagenStruktur vorlagenStruktur;

	/**
	 * Erzeugt die Ansicht, um Emailvorlagen anzuzeigen.
	 *
	 * @param launcher
	 *            Launcher
	 * @param moduleInterface
	 *            ModuleInterface
	 * @param vsv
	 *            VorlagenStruktur
	 */
	public TabEmailVorlage(
			final LauncherInterface launcher,
			final ModuleInterface moduleInterface,
			final VorlagenStruktur vsv) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.vorlagenStruktur = vsv;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.graphic = launcher.getGraphic();
		this.setBorder(new EmptyBorder(3, 3, 3, 3));
		final double[][] size = { { JxTableLayout.FILL }, { JxTableLayout.FILL } };
		this.setLayout(new JxTableLayout(size));
		// getJPCenter also builds jPan, cardLayout and both radio buttons through getTexte, so the
		// two lines below depend on this call coming first.
		this.add(this.getJPCenter(), "0,0");
		// A new panel starts in plain-text mode until a loaded template with "<html>" in its body
		// switches it to HTML.
		jRBText.setSelected(true);
		this.cardLayout.show(jPan, TEXT);
	}

	private JPanel getJPCenter() {
		if (center == null) {
			center = new JPanel();

			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 100, 0);
			jTName.addTextChangedListener(
					new TextChangedListener() {
						public void textChanged(final String text) {
							if (emailVorlage != null) {
								emailVorlage.setName(text);
							}
						}
					});

			// Language entries in the combo box are ordered by a comparator built from the
			// logged-in person's language.
			final ComparatorPersistentEMPSObject comparator = new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false);
			jCBSprache = new JxComboBoxPanel<Sprachen>(launcher, dict.translate("Sprache"), Sprachen.class, null, false, null, comparator);
			jCBSprache.addSelectionListener(
					new SelectionListener() {
						public void itemGotSelected(final Object item) {
							if (emailVorlage != null) {
								emailVorlage.setSprache((Sprachen) item);
							}
						}
					});
			jTBetreff = new JxTextField(launcher, "Betreff", dict, 100, 0);
			jTBetreff.addTextChangedListener(
					new TextChangedListener() {
						public void textChanged(final String text) {
							if (emailVorlage != null) {
								emailVorlage.setBetreff(text);
							}
						}
					});
		    // This field is read-only; it shows the name of the linked object, or "--" when there
		    // is none, and is set by setEmailvorlage and setPersistentEMPSObject.
		    this.jTObject = new JxTextField(launcher, dict.translate("Elementzugehörigkeit"), dict, 100, 0);
		    this.jTObject.setEditable(false);

			// The radio buttons only switch the visible card; the text already in either editor is
			// not converted or copied to the other.
			this.jRBHTML = new JxRadioButton(launcher, dict.translate("HTML"), dict, false, false);
			this.jRBHTML.addClickListener(
					new ClickListener() {
						public void itemClick() {
							cardLayout.show(jPan, HTML);

						}
					});
			this.jRBText = new JxRadioButton(launcher, dict.translate("Nur Text"), dict, false, false);
			this.jRBText.addClickListener(
					new ClickListener() {
						public void itemClick() {
							cardLayout.show(jPan, TEXT);
						}
					});

			// When no VorlagenStruktur is given, the combo box starts with an empty list.
			List<String> list = new ArrayList<String>();
			if (vorlagenStruktur != null) {
				list = vorlagenStruktur.getOnlyPlatzhalter();
			}

			this.checkSerienMail = new JxCheckBoxPanel( launcher, dict.translate("Serien-Mail"), dict, false, false );
			checkSerienMail.addChangeListener(
					new JxCheckBox.ChangeListener() {
						public void change(final Boolean value) {
							if (emailVorlage != null) {
								emailVorlage.setSerienMail(value);
							}
						}
					});

			jCBPlatzhalter = new JxComboBoxPanel<String>(launcher, "Platzhalter", list, null);
			jCBPlatzhalter.setToolTipText(dict.translate("Einfügen eines Platzhalters"));
			jCBPlatzhalter.addSelectionListener(
					new SelectionListener() {
						public void itemGotSelected(final Object item) {
							// A selection at index 0 is ignored, so only entries from index 1
							// onward are inserted into the body.
							if (jCBPlatzhalter.getSelectedItem() != null
									&& jCBPlatzhalter.getSelectedIndex() > 0) {
								einfuegenPlatzhalter(jCBPlatzhalter.getSelectedItem().toString());
							}

						}
					});

			// The grid has six columns and four rows; column 3 and the last row take the remaining
			// space, so the body editor grows with the panel.
			final double[][] size = {
					{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED},
					{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}};

			// Grouping the buttons makes HTML and text mode exclusive, which einfuegenPlatzhalter
			// and getBodyText rely on when they check jRBHTML or jRBText.
			final ButtonGroup bg = new ButtonGroup();
			bg.add(jRBText.getRadioButton());
			bg.add(jRBHTML.getRadioButton());
			center.setLayout(new JxTableLayout(size));
			center.add(jTName, "0,0, 4,0");
			center.add(jTObject, "5,0");
			center.add(jTBetreff, "0,1, 5,1");
			center.add(jCBSprache, "0,2");
			center.add(jRBHTML, "1,2");
			center.add(jRBText, "2,2");
			center.add(checkSerienMail, "4,2");
			center.add(jCBPlatzhalter, "5,2");
			center.add(getTexte(), "0,3, 5,3");
		}
		return center;
	}

	private JPanel getTexte() {
		if (jPan == null) {
			jPan = new JPanel();

			jTText = new JTextArea();
			// The body is written to the template when focus leaves the text area and again during
			// input verification, not on every keystroke as the name and subject are.
			jTText.addFocusListener(
					new FocusListener() {

						@Override
						public void focusGained(final FocusEvent e) {
						}

						@Override
						public void focusLost(final FocusEvent e) {
							if (emailVorlage != null) {
								emailVorlage.setBeschreibung(jTText.getText());
							}
						}
					});
			jTText.setInputVerifier(new InputVerifier() {
				@Override
				public boolean verify(final JComponent input) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jTText.getText());
					}
					// Returning true means verification never keeps the focus in the editor; it
					// only serves as a hook to save the text.
					return true;
				}
			});

			scrollPane = new JScrollPane(jTText);

			jDescriptionPanel = new AdmileoEditorPanel(null, moduleInterface, launcher);
			jDescriptionPanel.addFocusListener(new FocusListener() {

				@Override
				public void focusGained(final FocusEvent e) {
				}

				@Override
				public void focusLost(final FocusEvent e) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jDescriptionPanel.getText());
					}
				}
			});
			jDescriptionPanel.setInputVerifier(new InputVerifier() {
				@Override
				public boolean verify(final JComponent input) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jDescriptionPanel.getText());
					}
					return true;
				}
			});
			jDescriptionPanel.setVisibleToolbar(false);

			cardLayout = new CardLayout();
			jPan.setLayout(cardLayout);
			// The card names HTML and TEXT are the keys later passed to cardLayout.show.
			jPan.add(jDescriptionPanel, HTML);
			jPan.add(scrollPane, TEXT);
		}
		return jPan;
	}

	/**
	 * Fuegt einen Platzhalter in das Textfeld ein.
	 *
	 * @param platzhalter
	 *            String
	 */
	private void einfuegenPlatzhalter(final String platzhalter) {
		// Insertion goes to whichever editor matches the selected mode, and focus returns to it so
		// the user can keep typing there.
		if (jRBHTML.isSelected()) {
			this.jDescriptionPanel.insertText(platzhalter);
			this.jDescriptionPanel.requestFocusInWindow();
		} else {
			this.jTText.insert(platzhalter, jTText.getCaretPosition());
			this.jTText.setCaretPosition(this.jTText.getCaretPosition());
			this.jTText.requestFocusInWindow();
		}
	}

	/**
	 * Setzt die Vorlagenstruktur.
	 *
	 * @param vsv
	 *            VorlagenStruktur
	 */
	public void setVorlagenStruktur(final VorlagenStruktur vsv) {
		// Only stores the structure; the placeholder combo box is refreshed on the next
		// setEmailvorlage call.
		this.vorlagenStruktur = vsv;
	}

	/**
	 * Setzt die Emailvorlage für diese Vorlagenstruktur.
	 *
	 * @param ev
	 *            Emailvorlage
	 */
	public void setEmailvorlage(final EmailVorlage ev) {
		// ev must not be null, because its getters are called below without a check.
		this.emailVorlage = ev;
		// The old items are removed first, so switching templates does not leave the placeholders
		// of a previous structure in the list.
		jCBPlatzhalter.removeAllItems();
		List<String> list = new ArrayList<String>();
		if (vorlagenStruktur != null) {
			list = vorlagenStruktur.getOnlyPlatzhalter();
		}

		jCBPlatzhalter.addAllItems(list);

		// With no placeholders the combo box is disabled, so nothing can be inserted.
		if (list.size() > 0) {
			jCBPlatzhalter.setEnabled(true);
		} else {
			jCBPlatzhalter.setEnabled(false);
		}

		jCBSprache.setSelectedItem(emailVorlage.getSprache());
		jTName.setText(emailVorlage.getName());
		jTBetreff.setText(emailVorlage.getBetreff());
		if (emailVorlage.getObject() != null) {
		    jTObject.setText(emailVorlage.getObject().getName());
		} else {
		    jTObject.setText("--");
		}
		final String beschreibung = emailVorlage.getBeschreibung();

		// The body mode is decided by the stored text: "Hallo <html>..." opens the HTML editor,
		// while "Hallo" or a null body opens the plain text area.
		if ((beschreibung != null)
				&& beschreibung.contains("<html>")) {
			jRBHTML.setSelected(true);
			cardLayout.show(jPan, HTML);
			jDescriptionPanel.setText(emailVorlage.getBeschreibung());
		} else {
			jRBText.setSelected(true);
			cardLayout.show(jPan, TEXT);
			jTText.setText(emailVorlage.getBeschreibung());
			// Moves the caret to the start, so a long body is shown from its top.
			jTText.setCaretPosition(0);
		}
		checkSerienMail.setValue(emailVorlage.getSerienMail());
	}

    /**
     * Setzt die verknüpfte PersistentEMPSObject.
     *
     * @param persis
     *            PersistentEMPSObject
     */
    public void setPersistentEMPSObject(final PersistentEMPSObject persis) {
        if (persis != null) {
            this.jTObject.setText(persis.getName());
        } else {
            this.jTObject.setText("--");
        }
    }

	/**
	 * Liefert die Emailvorlage, welche in diesem Panel angezeigt wird.
	 *
	 * @return Emailvorlage
	 */
	public EmailVorlage getEmailvorlage() {
		return emailVorlage;
	}

	/**
	 * Liefert den Betreff des Textfeldes Betreff.
	 *
	 * @return String
	 */
	public String getBetreff() {
		return jTBetreff.getText();
	}

	/**
	 * Liefert den Text, welcher als Mailbody verwendet werden soll.
	 *
	 * @return String
	 */
	public String getBodyText() {
		// The body is read from the editor of the selected mode; null is returned only when
		// neither radio button is selected.
		if (jRBHTML.isSelected()) {
			return jDescriptionPanel.getText();
		} else if (jRBText.isSelected()) {
			return jTText.getText();
		}
		return null;
	}

	/**
	 * Liefert den Namen der Vorlage.
	 *
	 * @return String
	 */
	public String getNameText() {
		return jTName.getText();
	}

	/**
	 * Liefert die ausgewaehlte Sprache.
	 *
	 * @return Sprache
	 */
	public Sprachen getSprache() {
		return jCBSprache.getSelectedItem();
	}

}
