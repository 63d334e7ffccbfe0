/*
 * Modal dialog that collects the assignee, due date, subject and description of a new action for
 * the given query, and creates that action on OK. The constructor builds the content, packs the
 * dialog and shows it. Because the dialog is document-modal, setVisible(true) blocks, and the
 * constructor returns only after the dialog closes. OK starts disabled. The listeners on the
 * assignee, the subject and the description each call checkInputComplete again, so OK is enabled
 * only while those three inputs are filled. On OK the action is created through the query, a
 * message for it is sent, and the dialog is disposed.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.common.SelectProjektPersonAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NeueAktionDialog extends JDialog implements UIKonstanten{

	/**
	 * Built once for the class and translated where it is used, both for the window title and for
	 * the header text.
	 */
	private final static String TITLE = new TranslatableString("Neue Aktion", new Object[0]).getString();
	
	private OkAbbrButtonPanel bottomPanel;
	private JMABPanel centerPanel;
	
	private final ProjectQuery query;
	private final LauncherInterface launcher;
	private final Translator translator;
	protected boolean aktionAbgeschlossen = false;
	private SearchPersonPanel panelPersonVerantwortlich;
	private final AamController controller;
	private AdmileoEditorPanel beschreibungsPanel;
	private AscTextField<String> textfieldBetreff;
	private JxPanelSingleDate panelFaelligkeitsdatum;

	public NeueAktionDialog(AamController controller, ProjectQuery query) {
		super(controller.getGui());
		this.controller = controller;
		this.query = query;
		this.launcher = controller.getLauncher();
		this.translator = launcher.getTranslator();
		// Must be set before setVisible so the call blocks the rest of the owner's window until
		// the dialog closes.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setTitle(translator.translate(TITLE));
		setIconImage(launcher.getIconsForModul("AAM").getImage());

		// init fills the content pane before pack(), so pack can size the window from the
		// components' preferred sizes.
		init();
		
		setResizable(false);
		pack();
		setLocationRelativeTo(controller.getGui());
		// Shown last, after sizing and positioning; with the modality set above, this call does
		// not return until close().
		setVisible(true);
	}

	private void init() {
		// One column 500 wide between zero-width edges; the rows hold the header picture, the
		// input panel and the button bar.
		final TableLayout tableLayout = new JxTableLayout(new double[][] { { 0, 500, 0 }, { TableLayout.PREFERRED,
			TableLayout.PREFERRED, TableLayout.PREFERRED, 0 } });
		JPanel mainPanel = new JPanel(tableLayout);

		final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAdd();
		final String txt = translator.translate(TITLE);
		final Dimension dim = new Dimension(300, 70);
		final JPanel topPanel = launcher.getGraphic().getGraphicsDialog()
				.getDialogPicture(icon, dim, txt, JxHintergrundPanel.PICTURE_RED);

		// Spans columns 0 to 2, so the header picture also covers the zero-width edge columns.
		mainPanel.add(topPanel, "0,0,2,0");
		mainPanel.add(getCenterPanel(), "1,1");
		mainPanel.add(getOkAbbrButtonPanel(), "1,2");

		setContentPane(mainPanel);
	}

	private OkAbbrButtonPanel getOkAbbrButtonPanel() {
		if (bottomPanel == null) {
			// Disabled at creation because all mandatory inputs are still empty at that point.
			bottomPanel = new OkAbbrButtonPanel(true, false);
			bottomPanel.getOKButton().setEnabled(false);
			bottomPanel.addOKButtonListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// The values are read at click time; the due date is not checked by
					// checkInputComplete and is passed as the date panel returns it.
					String betreff = getTextfieldBetreff().getValue();
					String beschreibung = getPanelBeschreibung().getTextOrNull();
					Person bearbeiter = getSearchPersonPanel().getObject();
					DateUtil faelligkeitsdatum = getPanelFaelligkeitsdatum().getDate();
					Person angelegtVon = (Person) launcher.getLoginPerson();
					
					// If createAktion or sending the message throws, close() is not reached and
					// the dialog stays open.
					ProjectQueryAktion newAction = query.createAktion(bearbeiter, betreff, beschreibung, faelligkeitsdatum, angelegtVon);
					AamController.trySendMeldungForAktion(newAction, launcher);
					
					close();
				}
			});
		}
		return bottomPanel;
	}
	
	public boolean sollMeldungAbschliessen() {
		return aktionAbgeschlossen ;
	}
	
	private void close() {
		setVisible(false);
		dispose();
	}
	
	private JMABPanel getCenterPanel() {
		if (centerPanel == null) {
			// Columns: a FILL column for the inputs and a fixed 120 column for the due date. Rows:
			// assignee with due date side by side, then subject, then description, where the last
			// two span both columns.
			centerPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0, TableLayout.FILL, 120, 0 },
				{ 0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0 } }));
			centerPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Daten der Aktion")));
			
			// Panel Person Verantwortlich Bzw. Bearbeiter
			JMABPanel bearbeiterPanel = new JMABPanel(launcher, new JxTableLayout(new double[][]{{TableLayout.FILL,TableLayout.PREFERRED},{TableLayout.PREFERRED}}));
			bearbeiterPanel.add(getSearchPersonPanel(), "0,0");
			
			JMABButton buttonSearchPersonVerantwortlich = new JMABButton(controller.getLauncher());
			buttonSearchPersonVerantwortlich.setPreferredSize(new Dimension(23, 23));
			// Subclass of SelectProjektPersonAction: after its own selection it copies the chosen
			// person into the search panel. A null selection keeps the previous person, and OK is
			// rechecked in both cases.
			buttonSearchPersonVerantwortlich.setAction(new SelectProjektPersonAction(controller) {
				
				public void actionPerformed(ActionEvent e) {
					super.actionPerformed(e);
					if(getSelectedPerson() != null) {
						getSearchPersonPanel().setObject(getSelectedPerson());
					}
					getOkAbbrButtonPanel().getOKButton().setEnabled(checkInputComplete());
				}
			});
			
			getSearchPersonPanel().setToolTipText(
					controller.tr("Bearbeiter"),
					controller.tr("<html>Person die diese Aktion bearbeiten soll.<br>Nach dem Anlegen der Aktion wird eine Meldung an die Person gesendet.</html>"));
			
			// "c,b" centres the button horizontally and aligns it to the bottom of the cell, next
			// to the search field.
			bearbeiterPanel.add(buttonSearchPersonVerantwortlich, "1,0,c,b");
			
			// Bearbeiter Panel
			centerPanel.add(bearbeiterPanel, "1,1");
			
			// Fälligkeitsdatum
			centerPanel.add(getPanelFaelligkeitsdatum(), "2,1");
			
			// Betreff
			centerPanel.add(getTextfieldBetreff(), "1,2,2,2");
						
			// Beschreibung
			centerPanel.add(getPanelBeschreibung(), "1,3,2,3");
		}
		return centerPanel;
	}
	
	/**
	 * Marked as a mandatory field; the listener rechecks OK whenever the selected person changes,
	 * including when it is cleared.
	 */
	private SearchPersonPanel getSearchPersonPanel() {
		if(panelPersonVerantwortlich == null) {
			panelPersonVerantwortlich = new SearchPersonPanel(controller.getAam().getFrame(), controller.getAam(), controller.getLauncher());
			panelPersonVerantwortlich.setCaption(controller.tr("Bearbeiter"));
			panelPersonVerantwortlich.setKtmElemente(false);
			panelPersonVerantwortlich.setIsPflichtFeld(true);
			panelPersonVerantwortlich.addSearchListener(new SearchListener<Person>() {
				
				@Override
				public void objectChanged(Person person) {
					getOkAbbrButtonPanel().getOKButton().setEnabled(checkInputComplete());
					
				}
			});
		}
		return panelPersonVerantwortlich;
	}
	
	private AdmileoEditorPanel getPanelBeschreibung() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoEditorPanel(this, controller.getAam(), launcher);
			beschreibungsPanel.setCaptionTranslated(translator.translate("Beschreibung"));
			beschreibungsPanel.setPreferredSize(new Dimension(200, 200));
			// All three document events recheck the inputs, so typing or deleting in the
			// description toggles OK immediately.
			beschreibungsPanel.addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					getOkAbbrButtonPanel().getOKButton().setEnabled(checkInputComplete());
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					getOkAbbrButtonPanel().getOKButton().setEnabled(checkInputComplete());
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					getOkAbbrButtonPanel().getOKButton().setEnabled(checkInputComplete());
					
				}
			});
		}
		return beschreibungsPanel;
	}
	
	private AscTextField<String> getTextfieldBetreff() {
		if (textfieldBetreff == null) {
			textfieldBetreff = new TextFieldBuilderText(launcher, translator, 35).caption(translator.translate("Betreff")).mandatory().get();
			
			// Unlike the description, the subject is rechecked only when its value is committed,
			// not on every keystroke, so OK may lag until the commit.
			textfieldBetreff.addCommitListener(new CommitListener<String>() {
				
				@Override
				public void valueCommited(AscTextField<String> textField) {
					getOkAbbrButtonPanel().getOKButton().setEnabled(checkInputComplete());
				}
			});
		}
		return textfieldBetreff;
	}
	
	private JxPanelSingleDate getPanelFaelligkeitsdatum() {
		if (panelFaelligkeitsdatum == null) {
			panelFaelligkeitsdatum = new JxPanelSingleDate(translator.translate("Fällig am"), launcher);
			// Dates before the server's current date cannot be picked; the server date is used
			// rather than the client clock.
			panelFaelligkeitsdatum.setFirstSelectableDate(launcher.getDataserver().getServerDate());
		}
		return panelFaelligkeitsdatum;
	}
	/**
	 * Returns false at the first missing input, checked in this order: assignee, subject,
	 * description. Only a non-null value from each of the three gives true.
	 */
	private boolean checkInputComplete() {
		//Bearbeiter
		if(getSearchPersonPanel().getObject() == null) {
			return false;
		}
		// Betreff
		if(getTextfieldBetreff().getValue() == null) {
			return false;
		}
		// Beschreibung
		if(getPanelBeschreibung().getTextOrNull() == null) {
			return false;
		}
		return true;
	}
}
