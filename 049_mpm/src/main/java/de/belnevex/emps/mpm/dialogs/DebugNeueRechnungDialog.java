/*
 * Builds a modal debug dialog, owned by the dispatcher's root frame, that collects an amount, an
 * invoice number and a date for the BestellungLieferungVersand it is given. Each input widget has
 * a listener that copies the value into a field of the dialog while the user edits, so the fields
 * hold the latest accepted input. The Abbrechen button hides and disposes the dialog.
 */
package de.belnevex.emps.mpm.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;

import java.awt.Component;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog zum Test neue Rechnung
 * 
 */
public class DebugNeueRechnungDialog extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(DebugNeueRechnungDialog.class);

    private static final long serialVersionUID = -52273053406952862L;
    private final Dispatcher dispatcher;
    private final Translator translator;

    private Integer betrag;
    private Date datum;
    private String nummer;

    private final BestellungLieferungVersand blv;

    /**
     * The panel is added before pack so that pack sizes the dialog to the panel's preferred size,
     * and setLocationRelativeTo runs after pack so the dialog is centred using its final size.
     */
    public DebugNeueRechnungDialog(BestellungLieferungVersand blv) {
	super(Dispatcher.getInstance().getRootFrame(), "Neue Rechnung ##DEBUG ONLY##");
	dispatcher = Dispatcher.getInstance();
	translator = dispatcher.getTranslator();
	this.blv = blv;
	this.add(getPanel());
	this.setModal(true);
	pack();
	this.setLocationRelativeTo(dispatcher.getRootFrame());
    }

    private Component getPanel() {
	JPanel panel = new JPanel();
	panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

	JxTextField mengeTF = new JxTextField(Dispatcher.getInstance().getLauncher(), "Betrag", translator, 10, 3);
	mengeTF.addTextChangedListener(new TextChangedListener() {

	    public void textChanged(String str) {
		try {
		    // Empty or non-integer text such as "12,5" throws here; the exception is logged and
		    // betrag keeps its previous value, which is null if no valid number was ever typed.
		    betrag = Integer.parseInt(str);
		} catch (NumberFormatException e) {
		    log.error("Caught Exception", e);
		    log.info("keine Zahl in 'Betrag'-Feld im neue Rechnung Dialog");
		}

	    }
	});

	JxTextField nummerTF = new JxTextField(Dispatcher.getInstance().getLauncher(), "Rechnungsnummer", translator, 14, 0);
	nummerTF.addTextChangedListener(new TextChangedListener() {

	    public void textChanged(String str) {
		nummer = str;
	    }
	});

	JxPanelSingleDate datePanel = new JxPanelSingleDate("Datum", dispatcher.getLauncher());
	datePanel.addChangeListener(new DateListener() {

	    @Override
	    public void itemDateSelected(DateUtil date) {
		// Only the single-date callback stores a value; the range variant below is left empty
		// because this panel picks one date.
		datum = date;
	    }

	    @Override
	    public void itemDateSelected(DateUtil to, DateUtil from) {
	    }
	});

	JPanel buttonsPanel = new JPanel();
	buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

	JxButton okButton = new JxButton(Dispatcher.getInstance().getLauncher(), "OK", translator, true);
	okButton.addClickListener(new ClickListener() {

	    @Override
	    public void itemClick() {
	    }
	});
	JxButton abbrechenButton = new JxButton(Dispatcher.getInstance().getLauncher(), "Abbrechen", translator, true);
	abbrechenButton.addClickListener(new ClickListener() {

	    @Override
	    public void itemClick() {
		// The dialog is modal, so hiding it ends the setVisible(true) call that opened it; dispose
		// then releases its window resources.
		setVisible(false);
		dispose();
	    }
	});

	buttonsPanel.add(okButton);
	buttonsPanel.add(abbrechenButton);

	panel.add(mengeTF);
	panel.add(nummerTF);
	panel.add(datePanel);
	panel.add(buttonsPanel);

	return panel;
    }

}
