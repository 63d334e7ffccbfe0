/*
 * Dialog that renames an existing document node. It works like the add dialog: one mandatory name
 * field, here pre-filled with the current name, an OK button that is enabled only while the field
 * has a value, and OK and cancel both routed to doActionAndDispose. The node's own isNameUnique
 * decides whether the name is allowed, and a refused name keeps the dialog open.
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

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DokumentenKnotenRenameDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
  private final LauncherInterface launcherInterface;

  private AscTextField<String> textfieldName;

  private final DkmController controller;
  private final Translator translator;

  /**
   * The node being renamed must be non-null, because getPanelDaten reads its name during
   * construction.
   */
  private final DokumentenKnoten dokumentenKnoten;

  public DokumentenKnotenRenameDialog(final DkmController controller, final DokumentenKnoten dokumentenKnoten) {
    super(controller.getModuleInterface().getFrame(), controller.getModuleInterface(), controller.getLauncher());
    this.controller = controller;
    this.dokumentenKnoten = dokumentenKnoten;
    this.launcherInterface = controller.getLauncher();
    this.translator = launcherInterface.getTranslator();

    setTitle(launcherInterface.getTranslator().translate("Dokumenten-Knoten umbenennen"));


    double[][] sizeLeftPanel =
      {
        {0, TableLayout.FILL, 0},
        {0, TableLayout.PREFERRED, 0}
      };

    JMABPanel mainPanel = new JMABPanel(launcherInterface, new JxTableLayout(sizeLeftPanel));

    JxScrollPane scrollPane = new JxScrollPane(launcherInterface, mainPanel);
    scrollPane.setBorder(BorderFactory.createEmptyBorder());

    // Builds textfieldName and pre-fills it; the checkEingaben call further down depends on that
    // field existing.
    mainPanel.add(getPanelDaten(), "1,1");

    add(scrollPane, BorderLayout.CENTER);
    setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
    addDoActionListenerList(this);
    pack();
    // Evaluates the pre-filled name, so OK starts enabled whenever the node's current name gives a
    // non-null field value.
    checkEingaben();
    setVisible(true);
  }

  /**
   * The instance-field initialiser runs before the constructor body, so the listener is ready when
   * getPanelDaten attaches it.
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
    // The value is set before the listener is attached, so pre-filling does not trigger
    // checkEingaben. The constructor calls it explicitly once the action panel has been
    // configured.
    textfieldName.setValue(dokumentenKnoten.getName());
    textfieldName.getDocument().addDocumentListener(documentListener);

    panel.add(textfieldName, "1,1");

    return panel;
  }

  /**
   * Same rule as in the add dialog: a non-null field value enables OK, and null disables it with
   * the mandatory-field tooltip.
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

    	// isNameUnique decides which existing names count as a clash. Only when it succeeds is
    	// setName applied and the dialog closed.
    	if(dokumentenKnoten.isNameUnique(name)){
    		dokumentenKnoten.setName(name);
    	}else{
    		UiUtils.showMessageDialog(this,
					translator.translate("Der Name wird bereits für einen anderen Dokumenten-Knoten aus dieser Ebene verwendet!"),
					JOptionPane.ERROR_MESSAGE,
					translator);
	    	// Leaving without calling dispose keeps the dialog open with the rejected name, so the
	    	// user can correct it.
	    	return;
    	}

      dispose();
    } else {
      // Cancel, or any other command, closes the dialog without changing the node.
      dispose();
    }
  }

}
