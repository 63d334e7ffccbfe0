/*
 * Dialog that asks for a name and creates a new document node under a given parent, or at the top
 * level when the parent is null. The constructor builds one mandatory name field inside a scroll
 * pane, registers itself to receive the OK and cancel commands, and shows itself. A document
 * listener re-runs checkEingaben on every edit to switch the OK button on or off. On OK,
 * doActionAndDispose rejects a name already used by a sibling and keeps the dialog open; otherwise
 * it creates the node through the data model and closes.
 */
package de.belnevex.emps.dkm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.dkm.DkmController;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DokumentenKnotenAddDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
  private final LauncherInterface launcherInterface;

  private AscTextField<String> textfieldName;

  private final DkmController controller;
  private final Translator translator;

  /**
   * Null means the new node is created at the top level, and duplicates are checked against every
   * node that has no parent.
   */
  private final DokumentenKnoten parentDokumentenKnoten;

  public DokumentenKnotenAddDialog(final DkmController controller, final DokumentenKnoten parentDokumentenKnoten) {
    super(controller.getModuleInterface().getFrame(), controller.getModuleInterface(), controller.getLauncher());
    this.controller = controller;
    this.parentDokumentenKnoten = parentDokumentenKnoten;
    this.launcherInterface = controller.getLauncher();
    this.translator = launcherInterface.getTranslator();

    setTitle(launcherInterface.getTranslator().translate("Dokumenten-Knoten anlegen"));


    double[][] sizeLeftPanel =
      {
        {0, TableLayout.FILL, 0},
        {0, TableLayout.PREFERRED, 0}
      };

    JMABPanel mainPanel = new JMABPanel(launcherInterface, new JxTableLayout(sizeLeftPanel));

    JxScrollPane scrollPane = new JxScrollPane(launcherInterface, mainPanel);
    scrollPane.setBorder(BorderFactory.createEmptyBorder());

    // getPanelDaten creates textfieldName, so it must run before the checkEingaben call below,
    // which reads that field.
    mainPanel.add(getPanelDaten(), "1,1");

    add(scrollPane, BorderLayout.CENTER);
    setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
    addDoActionListenerList(this);
    pack();
    // Sets the OK button's initial state before the dialog appears. For example, OK is disabled
    // with the mandatory-field tooltip while the field's value is still null.
    checkEingaben();
    setVisible(true);
  }

  /**
   * This is an instance field, so its initialiser runs before the constructor body and the
   * listener already exists when getPanelDaten registers it. Every kind of document change
   * triggers the same check.
   */
  private final DocumentListener documentListener = new DocumentListener() {

    @Override
    public void changedUpdate(final DocumentEvent e) {
      checkEingaben();

    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
      checkEingaben();

    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
      checkEingaben();

    }
  };

  private JPanel getPanelDaten() {
    double columnLayoutContractPanel[][] = {{0, TableLayout.FILL, 0},
        {0, TableLayout.PREFERRED, 0}};

    JPanel panel = new JPanel(new JxTableLayout(columnLayoutContractPanel));

    textfieldName =
      new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Name")).mandatory().get();
    textfieldName.getDocument().addDocumentListener(documentListener);

    panel.add(textfieldName, "1,1");

    return panel;
  }

  /**
   * OK is enabled only while the field returns a non-null value. Otherwise it is disabled with a
   * tooltip saying that not all mandatory fields are filled in. The returned boolean reflects the
   * same decision.
   */
  public boolean checkEingaben() {
    if (textfieldName.getValue() != null) {
      setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
      return true;
    } else {
      setEnabledAndTooltipByCommand(CommandActions.OK, false, translate("Es sind nicht alle Pflichtfelder ausgefüllt."));
      return false;
    }

  }

  @Override
  public void doActionAndDispose(final CommandActions commandAction) {
    if (commandAction.equals(CommandActions.OK)) {
    	String name = textfieldName.getValue();

    	List<DokumentenKnoten> knoten;

    	if(parentDokumentenKnoten != null){
    		knoten = parentDokumentenKnoten.getChildren();
    	}else{
    		knoten = controller.getDataServer().getDM().getAllDokumentenKnotenWithoutParent();
    	}

    	// The comparison with each sibling is exact and case-sensitive. With siblings Akten and
    	// Briefe, the name Akten is refused but akten is accepted.
    	for(DokumentenKnoten dokumentenKnoten : knoten){
    		if(dokumentenKnoten.getName().equals(name)){
    			UiUtils.showMessageDialog(this,
    					translator.translate("Der Name wird bereits für einen anderen Dokumenten-Knoten aus dieser Ebene verwendet!"),
    					JOptionPane.ERROR_MESSAGE,
    					translator);
    			// Returning without calling dispose keeps the dialog open, so the user can change
    			// the name.
    			return;
    		}
    	}

      // The parent is passed through unchanged and may be null, which is the top-level case.
      controller.getDataServer().getDM().createDokumentenKnoten(name, parentDokumentenKnoten);

      dispose();
    } else {
      // Any command other than OK closes the dialog without creating anything.
      dispose();
    }
  }
}
