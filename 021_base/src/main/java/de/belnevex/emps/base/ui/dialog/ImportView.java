/*
 * Non-modal log window whose owner may be a dialog or a frame. Callers append lines of text with
 * addTextAreaText while some work runs and enable the OK button with setJBOKEnabled once it may be
 * dismissed. OK hides and disposes an optional second window set through setParentMitSchliessen,
 * then this dialog; the window close box disposes only this dialog.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ImportView extends JDialog
{
    private JButton jBOk = null;
    private JPanel jContentPane = null;
    private JPanel jPSouth = null;
    private TextArea jTextArea;
    /**
     * Owner window, used only to centre this dialog in initialize.
     */
    private Window parent = null;
    /**
     * Extra window closed together with this one by the OK button; while null, OK closes only this
     * dialog.
     */
    private Window parentMitSchliessen;
    private final Translator dict;

    public ImportView(JDialog dialog, final Translator dic) {
        super(dialog,false);
        parent = dialog;
        dict = dic;
        this.initialize();
    }

    public ImportView(JFrame parent, final Translator dict) {
        super(parent,false);
        this.parent = parent;
        this.dict = dict;
        this.initialize();
    }

    public void addTextAreaText(String string)
    {
        // Each call adds exactly one line; an empty string still adds an empty line.
        jTextArea.append(string + "\n");
    }

    private JButton getJBOK()
    {
        if (jBOk == null)
        {
            jBOk = new JButton();
            jBOk.setPreferredSize(new Dimension(100, 23));
            jBOk.setText(dict.translate("Ok"));
            // Starts disabled, so the user cannot close the window through OK until
            // setJBOKEnabled(true) is called.
            jBOk.setEnabled(false);
            jBOk.addActionListener(new ActionListener()
            {
                @Override
				public void actionPerformed(ActionEvent evt)
                {
                    if(parentMitSchliessen != null)
                    {
                        parentMitSchliessen.setVisible(false);
                        parentMitSchliessen.dispose();
                    }

                    setVisible(false);
                    dispose();
                }
            });
        }
        return jBOk;
    }

    private JPanel getJContentPane()
    {
        if (jContentPane == null)
        {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPSouth(), BorderLayout.SOUTH);

            jTextArea = new TextArea();
            jContentPane.add(jTextArea, BorderLayout.CENTER);
        }
        return jContentPane;
    }

    private JPanel getJPSouth()
    {
        if (jPSouth == null)
        {
            jPSouth = new JPanel();
            jPSouth.setLayout(new FlowLayout());
            jPSouth.setPreferredSize(new Dimension(100, 33));
            jPSouth.add(getJBOK(), null);
        }
        return jPSouth;
    }

    private void initialize()
    {
        int h =  250;
        int w =  350;

        // Size is set before setLocationRelativeTo so that centring over the owner uses the final
        // 350 x 250 size.
        setSize(w,h);
        addWindowListener(new WindowAdapter() {
                @Override
				public void windowClosing(WindowEvent e) {
                    // Closing through the window frame disposes only this dialog and leaves
                    // parentMitSchliessen open.
                    e.getWindow().dispose();
                }
                });
        setLocationRelativeTo(parent);
        // Building the content pane here also creates jBOk and jTextArea, which setJBOKEnabled and
        // addTextAreaText use without null checks.
        setContentPane(getJContentPane());
    }

	public void setJBOKEnabled(boolean bool) {
		jBOk.setEnabled(bool);
	}

	public void setParentMitSchliessen(Window parent)
	{
		parentMitSchliessen = parent;
	}
}
