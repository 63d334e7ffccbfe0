/*
 * Shows a workflow's adjacency matrix as a table in a dialog, with a picture header on top, the
 * scrollable matrix in the middle and an Ok button below. The constructor stores the launcher's
 * translator and graphic, then init builds the three regions, and pack sizes the window to fit
 * them. The builders read those fields, so they must be set before init runs. Moving the mouse
 * over a cell sets a row-to-column tooltip taken from the table model's column names. Clicking a
 * cell logs the workflow's current adjacency matrix and the successors of the node for the clicked
 * row.
 */
package de.belnevex.emps.wfm.guielements.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.AdjacencyMatrixTableModel;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowVerifier;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdjaMatrixDialog extends JDialog {

	/**
	 * Used only by the click handler, which logs the matrix, the clicked node's successor indices
	 * and its successor names.
	 */
	private static final Logger log = LoggerFactory.getLogger(AdjaMatrixDialog.class);;

    private final LauncherInterface launcher;
    private final Translator translator;
    private final MeisGraphic graphic;

    private final Workflow workflow;


    private final WorkflowVerifier verifier;

    public AdjaMatrixDialog(final Frame parent, final Workflow workflow, final LauncherInterface launcher) {
        // The title is built from the launcher's translator directly, because super must run
        // before the translator field can be assigned.
        super(parent, launcher.getTranslator().translate("Adjazenzmatrix für") + " " + workflow.getName());

        this.workflow = workflow;
        this.launcher = launcher;
        this.translator = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.verifier = new WorkflowVerifier(workflow, launcher.getDataserver(), translator);

        // Runs after all fields are assigned, since the panel builders read translator, graphic,
        // launcher and workflow.
        init();
        pack();
    }

    private void init() {
        this.setLayout(new BorderLayout());
        this.add(getTopPanel(), BorderLayout.NORTH);
        this.add(getMiddlePanel(), BorderLayout.CENTER);
        this.add(getBottomPanel(), BorderLayout.SOUTH);
    }

    private Component getBottomPanel() {
        final JPanel panel = new JPanel();
        // Fill, preferred, fill columns with one preferred row put the button in the middle cell
        // "1,0", centred horizontally.
        panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
                { TableLayout.PREFERRED } }));

        final JxButton okButton = new JxButton(launcher, translator.translate("Ok"));
        okButton.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                // Hides the dialog first, then dispose releases its native window resources.
                AdjaMatrixDialog.this.setVisible(false);
                AdjaMatrixDialog.this.dispose();
            }
        });

        panel.add(okButton, "1,0");

        return panel;
    }

    private Component getMiddlePanel() {
        final JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Matrix")));

        panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
        panel.add(getScrollPane(), "0,0");
        return panel;
    }

    private Component getScrollPane() {
        final JScrollPane scrollPane = new JScrollPane(getTable());
        return scrollPane;
    }

    private Component getTable() {
        final JTable table = new JTable();
        // The model is built from the workflow once, when the table is created.
        final AdjacencyMatrixTableModel model = new AdjacencyMatrixTableModel(workflow);
        table.setModel(model);

        table.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(final MouseEvent e) {
                final Point point = e.getPoint();
                final int col = table.columnAtPoint(point);
                final int row = table.rowAtPoint(point);
                // The row label comes from the column name at row + 1 and the target from the
                // column name at col. For example, hovering row 2, column 3 shows
                // name(3)-->name(3).
                table.setToolTipText(model.getColumnName(row + 1) + "-->" + model.getColumnName(col));
            }

        });

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                final Point point = e.getPoint();
                final int col = table.columnAtPoint(point);
                final int row = table.rowAtPoint(point);

                // The matrix is fetched from the workflow on each click rather than from the table
                // model. The clicked row index is used directly as the node index, without the +1
                // shift the tooltip applies.
                final AdjacencyMatrix matrix = workflow.getAdjacencyMatrix();
                log.info("{}", matrix);

                final GraphNode node = matrix.getNodeForInt(row);
                log.info("SuccessorFor #" + row + " " + node + ":\n" + matrix.getSucessorsAsIntForNode(node));

                // Builds a bracketed list of successor names, each followed by ", ". Two
                // successors A and B give "[A, B, ]", and none gives "[]".
                final StringBuffer buffer = new StringBuffer();
                buffer.append("[");
                for (final GraphNode suc : matrix.getSucessorsForNode(node)) {
                    buffer.append(suc.getName() + ", ");
                }
                buffer.append("]");

                log.info(buffer.toString());
            }

        });
        return table;
    }

    private Component getTopPanel() {
        final String msg = translator.translate("Adjazenzmatrix für") + " " + workflow.getName();
        // Same header style as the window title: the workflow icon on a grey 300x70 picture panel.
        final JxImageIcon icon = graphic.getGraphicsWorkFlow().getWorkflow();
        final Dimension dim = new Dimension(300, 70);
        return graphic.getGraphicsDialog().getDialogPicture(icon, dim, msg, JxHintergrundPanel.PICTURE_GREY);
    }

}
