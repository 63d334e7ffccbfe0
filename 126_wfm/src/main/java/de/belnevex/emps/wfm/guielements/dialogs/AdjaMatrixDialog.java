/*
 * Shows a dialog with a workflow's adjacency matrix as a table, under a header picture and above a
 * centred OK button. The constructor creates a WorkflowVerifier, then init adds the three areas
 * once and pack sizes the dialog. Unlike the other dialogs these getters cache nothing, so each
 * call builds a new component. Moving the mouse over the table updates its tooltip. A click logs,
 * at info level, the whole matrix, the node at the clicked row and that node's successors.
 */
package de.belnevex.emps.wfm.guielements.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.graph.AdjacencyMatrix;
import de.belnevex.base.util.graph.AdjacencyMatrixTableModel;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowVerifier;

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

public class AdjaMatrixDialog extends JDialog{
	private final static Logger log = LoggerFactory.getLogger(AdjaMatrixDialog.class);

	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final Workflow workflow;
	private final WorkflowVerifier verifier;

	public AdjaMatrixDialog(final Frame parent, final Workflow workflow, final LauncherInterface launcher) {
		// The title is the translated prefix plus the workflow name, so workflow must not be null.
		super(parent, launcher.getTranslator().translate("Adjazenzmatrix für") + " " + workflow.getName());
		this.workflow = workflow;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.verifier = new WorkflowVerifier(workflow, launcher.getDataserver(),translator);

		// init must run before pack so pack can measure the added components.
		init();
		pack();
	}

	private void init() {
		this.setLayout(new BorderLayout());

		add(getTopPanel(), BorderLayout.NORTH);
		add(getMiddlePanel(), BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.SOUTH);
	}

	private Component getBottomPanel() {
		JPanel panel = new JPanel();
		// Columns FILL, PREFERRED, FILL keep the button in column 1, centred between two equal
		// fillers.
		panel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},{TableLayout.PREFERRED}}));
		JxButton okButton = new JxButton(launcher, translator.translate("Ok"));
		okButton.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				setVisible(false);
				// Hiding first, then dispose, releases the dialog's native resources after it is
				// closed.
				dispose();
			}
		});
		panel.add(okButton, "1,0");
		return panel;
	}

	private Component getMiddlePanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Matrix")));
		panel.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		panel.add(getScrollPane(), "0,0");
		return panel;
	}

	private Component getScrollPane() {
		JScrollPane scrollPane = new JScrollPane(getTable());
		return scrollPane;
	}

	private Component getTable() {
		final JTable table = new JTable();
		AdjacencyMatrixTableModel model = new AdjacencyMatrixTableModel(workflow);
		// The anonymous listener below needs a final local reference to the model.
		final AdjacencyMatrixTableModel finalModel = model;
		table.setModel(model);

		table.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// The tooltip is rebuilt on every mouse move from the row and column under the
				// pointer.
				Point point = e.getPoint();
				int col = table.columnAtPoint(point);
				int row = table.rowAtPoint(point);
				table.setToolTipText(finalModel.getColumnName(row+1) + "-->" + finalModel.getColumnName(col));
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Point point = e.getPoint();
				table.columnAtPoint(point);
				int row = table.rowAtPoint(point);

				// The matrix is read fresh from the workflow on each click, and the clicked row
				// index is used as the node index in that matrix.
				AdjacencyMatrix matrix = workflow.getAdjacencyMatrix();
				log.info("{}", matrix);

				GraphNode node = matrix.getNodeForInt(row);
				log.info("SuccessorFor #"+row + " " + node + ":\n" + matrix.getSucessorsAsIntForNode(node));
				// Each successor name is followed by ", ", the last one included, so successors A
				// and B log as "[A, B, ]".
				StringBuffer b = new StringBuffer();
				b.append("[");
				for (GraphNode suc : matrix.getSucessorsForNode(node)) {
					b.append(suc.getName() + ", ");
				}
				b.append("]");
				log.info(b.toString());
			}
		});

		return table;
	}

	private Component getTopPanel() {
		String msg = translator.translate("Adjazenzmatrix für") + " " + workflow.getName();
		JxImageIcon icon = graphic.getGraphicsWorkFlow().getWorkflow();
		// Fixed 300 by 70 header area for the picture and message.
		Dimension dim = new Dimension(300, 70);
		return graphic.getGraphicsDialog().getDialogPicture(icon, dim, msg, JxHintergrundPanel.PICTURE_GREY);
	}
}
