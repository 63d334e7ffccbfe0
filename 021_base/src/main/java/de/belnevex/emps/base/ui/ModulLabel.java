/*
 * Shows a module as one centred label: its translated name in bold 20-point Dialog font, below its
 * icon scaled to 79x79. The module name is the key for both the translation and the icon lookup
 * from the launcher. A one-by-one GridLayout lets the label fill the whole panel, which asks for
 * 350x300 and accepts widths down to 150.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ModulLabel extends JMABPanel {

    public ModulLabel(LauncherInterface launcherInterface, ModuleInterface module) {
        super(launcherInterface);
        String modulabbreviation = module.getModuleName();
        JLabel jLabel = new JLabel();
        jLabel.setText(launcherInterface.translateModul(modulabbreviation));

        // entsprechendes Icon beziehen und skalieren
        jLabel.setIcon(launcherInterface.getIconsForModul(modulabbreviation).scaleIcon(79, 79));
        jLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        jLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        jLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        this.setMinimumSize(new Dimension(150, 300));
        this.setPreferredSize(new Dimension(350, 300));
        GridLayout gridLayout = new GridLayout();
        gridLayout.setRows(1);
        gridLayout.setColumns(1);
        this.setLayout(gridLayout);
        this.add(jLabel);
    }

}
