/*
 * Displays a vertical list of short messages, each drawn with an icon that shows its severity.
 * addText packs the text, the matching icon, the type and the box's current module-image id into
 * an Info entry and appends it to the list model. clear empties the model. A single renderer
 * panel, made of an icon column and a wrapping text area, is reused to paint every entry, and its
 * text width follows the list width so that long texts grow in height. After each change the box
 * revalidates so the layout picks up the new preferred size.
 */
package de.belnevex.emps.projectbase.dluebersicht;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class InfoBox extends JMABPanel {

    private static final long serialVersionUID = 5727692417747339342L;

    /**
     * Message types accepted by addText; they select the icon and are stored with each entry.
     */
    public static final int TYPE_OK = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_NOTICE = 3;


    private JList list;
    private DefaultListModel listModel;
    private InfoBoxListCellRenderer listRenderer;
    private final LauncherInterface launcher;

    public InfoBox(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        // One column that fills the width and one row at the list's preferred height, so the box
        // grows as entries are added.
        setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
        add(getList(), "0,0");
    }

    public void addText(String text) {
        // Plain text is treated as a notice and gets the neutral icon.
        addText(text, TYPE_NOTICE);
    }

    public void addText(String text, int type) {
        ImageIcon imageIcon;
        // Green, yellow and red icons stand for OK, warning and error; TYPE_NOTICE and any other
        // value fall through to the plain info icon.
        if (type == TYPE_OK) {
            imageIcon = new ImageIcon(launcher.getGraphic().getIconsForNavigation().getInfoKastenGreen()
                    .getImage());
        } else if (type == TYPE_WARNING) {
            imageIcon = new ImageIcon(launcher.getGraphic().getIconsForNavigation().getInfoKastenYellow()
                    .getImage());
        } else if (type == TYPE_ERROR) {
            imageIcon = new ImageIcon(launcher.getGraphic().getIconsForNavigation().getInfoKastenRed()
                    .getImage());
        } else {
            imageIcon = new ImageIcon(launcher.getGraphic().getIconsForNavigation().getInfoKasten().getImage());
        }
        // The box's id at the time of adding is stored with the entry, and the renderer later
        // applies it to the panel that paints that entry.
        getListModel().addElement(new Info(text, imageIcon, type, getEMPSModulAbbildId()));

        // Revalidating makes the layout recompute the preferred height after the model has grown.
        invalidate();
        validate();
    }

    public void clear() {
        // Removes every entry; the revalidation below lets the box shrink back.
        getListModel().clear();

        invalidate();
        validate();
    }

    private JList getList() {
        if (list == null) {
            list = new JList();
            list.setModel(getListModel());
            list.setCellRenderer(getListRenderer());
        }
        return list;
    }

    private DefaultListModel getListModel() {
        if (listModel == null) {
            listModel = new DefaultListModel();
        }
        return listModel;
    }

    private InfoBoxListCellRenderer getListRenderer() {
        if (listRenderer == null) {
            listRenderer = new InfoBoxListCellRenderer();
        }
        return listRenderer;
    }

    /**
     * Paints every row with one shared panel instead of the inherited label; selection and focus
     * state are not reflected in the painted cell.
     */
    private class InfoBoxListCellRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        private final JMABPanel panel;
        private final JMABPanel iconPanel;
        private final JMABLabel iconLabel;
        private final JTextArea textArea;

        public InfoBoxListCellRenderer() {
            iconPanel = new JMABPanel(launcher);
            iconPanel.setLayout(new BorderLayout());
            iconLabel = new JMABLabel(launcher);
            // Anchoring the icon at the top keeps it beside the first line when the text wraps
            // onto several lines.
            iconPanel.add(iconLabel, BorderLayout.NORTH);

            textArea = new JTextArea();
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setOpaque(false);
            textArea.setEditable(false);
            textArea.setFont(UIManager.getDefaults().getFont("TabbedPane.font"));
            // Seven pixels of left padding separate the text from the icon.
            textArea.setBorder(new EmptyBorder(0, 7, 0, 0));

            panel = new JMABPanel(launcher);
            panel.setLayout(new BorderLayout());

            panel.add(iconPanel, BorderLayout.WEST);
            panel.add(textArea, BorderLayout.CENTER);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
            // The casts hold because the model only ever receives Info objects, added by addText.
            textArea.setText(((Info) value).getText());
            iconLabel.setIcon(((Info) value).getIcon());
            // For example, a 400-pixel list with a 20-pixel icon column leaves 380 pixels of width
            // for the text.
            int width = list.getWidth();
            // Until the list has a width the area keeps its previous size; giving it the list
            // width less the icon column with an unbounded height lets the text wrap, so the
            // preferred height grows with the number of lines.
            if (width > 0) {
                textArea.setSize(width - iconPanel.getPreferredSize().width, Short.MAX_VALUE);
            }

            // The entry's stored id is applied on each call because the same panel is reused for
            // every row.
            panel.setEMPSModulAbbildId(((Info) value).getModulAbbildId(), new ModulabbildArgs[0]);

            return panel;
        }
    }

    /**
     * Immutable entry held by the list model; its type is stored, but rendering uses only the
     * text, the icon and the id.
     */
    private class Info {

        private final ImageIcon icon;
        private final String text;
        private final int type;
        private final String modulAbbildId;

        public Info(String text, ImageIcon icon, int type, String modulAbbildId) {
            this.text = text;
            this.icon = icon;
            this.type = type;
            this.modulAbbildId = modulAbbildId;
        }

        public String getText() {
            return text;
        }

        public ImageIcon getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public String getModulAbbildId() {
            return modulAbbildId;
        }
    }

}
