/*
 * Lays out two mandatory input fields in one row: a numeric field on the left and a text field on
 * the right, both created by PJPBeanFactory. The name field takes all extra width, while the
 * number field keeps its minimum column width. Callers read and check the entered values through
 * the two getters.
 */
package de.belnevex.emps.pjp.gui.dialog.panels;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.pjp.gui.dialog.PJPBeanFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Implementiert das Erfassen der Basisdaten (Name und Nummer) fuer ein
 * Projektelement
 *
 */
public class NumberAndNamePanel extends JPanel {
    private final AscTextField<Integer> numberTextField;
    private final AscTextField<String> nameTextField;

    public NumberAndNamePanel() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Column 0 is at least 70 pixels wide for the number. Its weight stays 0, so only the name
        // field grows when the panel widens, because its constraints carry weightx 1.0.
        gridBagLayout.columnWidths = new int[] { 70, 0, 0 };
        gridBagLayout.rowHeights = new int[] { 0, 0 };
        gridBagLayout.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
        gridBagLayout.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
        setLayout(gridBagLayout);

        // Nummer
        numberTextField = PJPBeanFactory.createNumericMandatoryTextField();
        GridBagConstraints gbc_numberTextField = new GridBagConstraints();
        gbc_numberTextField.anchor = GridBagConstraints.EAST;
        gbc_numberTextField.insets = new Insets(3, 3, 3, 3);
        gbc_numberTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_numberTextField.gridx = 0;
        gbc_numberTextField.gridy = 0;
        add(numberTextField, gbc_numberTextField);

        // Benenung
        nameTextField = PJPBeanFactory.createTextMandatoryTextField("Name");
        GridBagConstraints gbc_nameTextField = new GridBagConstraints();
        gbc_nameTextField.weightx = 1.0;
        gbc_nameTextField.insets = new Insets(3, 3, 3, 3);
        gbc_nameTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_nameTextField.gridx = 1;
        gbc_nameTextField.gridy = 0;
        add(nameTextField, gbc_nameTextField);
        // Sets only the preferred width. Horizontal fill and the weight still let the field grow
        // beyond ten columns.
        nameTextField.setColumns(10);
    }

    public AscTextField<Integer> getNumberTextField() {
        return numberTextField;
    }

    public AscTextField<String> getNameTextField() {
        return nameTextField;
    }
}
