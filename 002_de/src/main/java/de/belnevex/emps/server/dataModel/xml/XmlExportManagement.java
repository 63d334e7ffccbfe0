/*
 * Starts an external export program configured on an XmlExport and waits for it to finish. The
 * command is built from the running JVM's java.exe, a filtered class path, the XML file names
 * derived from the export's templates, and an optional parameter string. Missing templates, a
 * missing program or an unknown file extension end the call with a dialog and a result of -1. For
 * .jar and .exe programs the child's stdout and stderr are drained into the log, and the exit code
 * is returned. The class also lists all XmlExport objects in sorted order, and as a meta object it
 * has no creation notifications, deletion checks or logging targets.
 */
package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.WindowsExec;
import de.belnevex.emps.base.util.comparatoren.ComparatorXmlExport;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlExportManagement extends PersistentAdmileoObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(XmlExportManagement.class);

    /**
     * Both fields are set only in the constructor; objectStore is read from dataServer there, so
     * the constructor needs a non-null DataServer.
     */
    private transient DataServer dataServer;
    private final transient ObjectStore objectStore;

    public XmlExportManagement(DataServer dataServer) {
        this.dataServer = dataServer;
        this.objectStore = dataServer.getObjectStore();
    }

    @Override
    public DataServer getDataServer() {
        return dataServer;
    }

    @Override
    public ObjectStore getObjectStore() {
        return objectStore;
    }

    @Override
    public boolean isMetaObject() {
        return true;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No objects are notified when this object is created; callers receive null, not an empty
        // collection.
        return null;
    }

    /**
     * Startet das entsprechende Programm.
     * @param parentWindow
     * @param translatedModul
     * @param translatedModulKuerzel
     * @param xmlExport
     * @param eigenerDateiname
     *
     * @throws InterruptedException
     */
    public int startExternesProgramm(Window parentWindow, String translatedModul, String translatedModulKuerzel, Translator translator,
            XmlExport xmlExport, final String eigenerDateiname) throws InterruptedException
    {
        //
        // Referenz auf das Java-Installationsverzeichnis
        //
        String javaHomePath = System.getProperty( "java.home" );
        // The child JVM is the java.exe inside the installation that runs this program, so the
        // export uses the same Java version.
        String javaExePath = javaHomePath + File.separator + "bin" + File.separator  + "java.exe";

        String libPath = System.getProperty("java.class.path");

        // Splits the class path at ';', drops empty entries and those containing \birt\ or
        // \target\test-classes, and rejoins the rest with a trailing ';'. Example:
        // "a.jar;x\birt\b.jar;c.jar" becomes "a.jar;c.jar;". The .jar command line later depends
        // on that trailing separator. An empty or null path is left unchanged.
        if(libPath != null && !libPath.isEmpty()) {
            /*
             * Pfad bearbeiten
             * Die birt jars und die Test-Klassen wieder entfernen
             */
            String libPathTemp = "";
            String[] split = libPath.split(";"); //TODO linux handling?
            for (String lib : split) {
                if(lib != null && !lib.isEmpty() && !lib.contains("\\birt\\") && !lib.contains("\\target\\test-classes")) {
                    libPathTemp += lib + ";";
                }
            }
            libPath = libPathTemp;
            log.info("Class Path: " + libPath);
        }

        Date date = new Date();
        log.info("Starte externes Excel-Export-Programm: {} {}",
                DateFormat.getDateInstance(DateFormat.LONG).format(date), DateFormat.getTimeInstance(DateFormat.LONG).format(date));

        // Wenn ein Java-Programm aufgerufen werden soll, dann wird es als jar-Datei beschrieben
        String dasProgramm = xmlExport.getProgramm();
        Process process = null;
        // The result stays -1 on every early return, on an IOException and when the process fails
        // before waitFor. For .bat programs WindowsExec sets it directly; otherwise waitFor sets
        // it.
        int exitValue = -1;

        try {
            String path = "temp" + File.separator;
            // filename starts with one space so it becomes a separate argument after the program
            // name. Every file name lies below the relative "temp" directory.
            String filename = " ";

            final List<XmlVorlage> allXmlVorlage = xmlExport.getAllXmlVorlage();
            if(allXmlVorlage == null || allXmlVorlage.isEmpty()) {
                log.info("Dem Export ist keine XML-Vorlage zugewiesen.\nMit dem Export-Editor (EPE) können Sie dem Export eine oder mehrere XML-Vorlagen zuweisen.");
                JOptionPane.showMessageDialog(parentWindow,
                        translator.translate("Dem Export ist keine XML-Vorlage zugewiesen.") + "\n" +
                        String.format(translator.translate("Mit dem %1s (%2s) können Sie dem Export eine oder mehrere XML-Vorlagen zuweisen."), translatedModul, translatedModulKuerzel),
                        translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
                return exitValue;
            } else {
                // With a single template, the given eigenerDateiname takes precedence over the
                // name stored on the export.
                if (allXmlVorlage.size() == 1 && eigenerDateiname == null) {//nur eine Vorlage hinterlegt, wir benutzen den Dateinamen, welchen xmlExport angegeben hat
                    filename += path + xmlExport.getXmlDateiname();
                } else if(allXmlVorlage.size() == 1 && eigenerDateiname != null) {//nur eine Vorlage hinterlegt, wir benutzen den selbst gefundenen Namen eigenerDateiname
                    filename += path + eigenerDateiname;
                }
                else {//es sind mehrere Vorlagen hinterlegt, wir mappen diese auf den Dateinamen, welchen xmlExport angegeben hat: z.B. de_projektplanexport_1.xml, de_projektplanexport_2.xml
                    // With several templates, each gets a numbered name, and any ".xml" suffix is
                    // cut off before the number is added. Example: name "export.xml" and two
                    // templates give " temp\export_1.xml;temp\export_2.xml" once the last ';' is
                    // removed.
                    for (int i = 1; i <= allXmlVorlage.size(); i++) {
                        String tempFilename = eigenerDateiname;

                        if(eigenerDateiname == null) {
                            tempFilename = xmlExport.getXmlDateiname();
                        }

                        if(tempFilename.endsWith(".xml")) {
                            tempFilename = tempFilename.substring(0, tempFilename.length() - 4);
                        }

                        filename += path + tempFilename + "_" + i + ".xml;";
                    }

                    // Removes the ';' left after the last numbered file name.
                    filename = filename.substring(0, filename.length() - 1);
                }
            }
            // The templates are checked before the program, so a user missing both sees only the
            // template dialog.
            if(dasProgramm == null || dasProgramm.equals("")) { //kein Programm angegeben
                log.info("Dem Export ist kein Export-Programm zugewiesen.\nMit dem Export-Editor (EPE) können Sie dem Export ein Programm zuweisen.");
                JOptionPane.showMessageDialog(parentWindow,
                        translator.translate("Dem Export ist kein Export-Programm zugewiesen.")
                        + "\n"
                        + String.format(translator.translate("Mit dem %1s (%2s) können Sie dem Export ein Programm zuweisen."), translatedModul, translatedModulKuerzel),
                        translator.translate("Nachricht"),
                        JOptionPane.INFORMATION_MESSAGE);
                return exitValue;
            }
            else {
                // The parameter gets a leading space so it is a separate argument; a null
                // parameter adds nothing.
                String parameter = (xmlExport).getParameter() != null ? " " + xmlExport.getParameter() : "";

                // The extension check ignores case, so "Export.JAR" also takes this branch.
                if(dasProgramm != null && dasProgramm.toLowerCase().endsWith(".jar".toLowerCase()))
                {
                    if(xmlExport.getIsAscProgramm()) {

                        // The current working directory's canonical path is passed quoted as
                        // user.dir, and logback reads its configuration from a path relative to
                        // that directory.
                        final File f = new File(".");
                        final String userDirOpt = new StringBuilder(" -Duser.dir=").append('"').append(f.getCanonicalPath()).append('"').toString();
                        final String logConfig = " -Dlogback.configurationFile=system/config/logback.xml";

                        // The main class excel.Start receives the program name first, then the
                        // file list, then the parameters. The plugin jar is appended to the
                        // filtered class path right after its trailing ';'.
                        final String command = javaExePath
                        + userDirOpt
                        + logConfig
                        + " -Xmx128m -cp " + libPath + "asc_plugin" + File.separator + dasProgramm + " excel.Start "
                        + dasProgramm + filename + parameter;

                        log.info("Exec Command:\n{}", command);
                        // Runtime.exec(String) splits the command at whitespace into arguments,
                        // which is why filename and parameter carry leading spaces.
                        process = Runtime.getRuntime().exec(command);
                    } else {
                        // Customer programs are loaded from the customer_plugin directory instead
                        // of asc_plugin, and that jar is joined to the class path with
                        // File.pathSeparator.
                        process = Runtime.getRuntime().exec(
                                javaExePath
                                + " -Xmx128m -cp " + libPath + File.pathSeparator + "customer_plugin" + File.separator + dasProgramm
                                + " excel.Start " + dasProgramm + filename + parameter);
                    }
                }
                else if(dasProgramm != null && dasProgramm.toLowerCase().endsWith(".exe".toLowerCase()))
                {
                    // Executables run directly from the plugin directory relative to the working
                    // directory, receiving the same file list and parameters.
                    if(xmlExport.getIsAscProgramm()) {
                        process = Runtime.getRuntime().exec(
                                "asc_plugin" + File.separator + dasProgramm
                                + filename + parameter);
                    } else {
                        process = Runtime.getRuntime().exec(
                                "customer_plugin" + File.separator + dasProgramm
                                + filename + parameter);
                    }
                }
                else if(dasProgramm != null && dasProgramm.toLowerCase().endsWith(".bat".toLowerCase()))
                {
                    // WindowsExec returns the exit code itself. process stays null, so the output
                    // draining and the exit dialog below are skipped for batch files.
                    if(xmlExport.getIsAscProgramm()) {
                        exitValue = WindowsExec.exec("asc_plugin" + File.separator + dasProgramm + filename + parameter);
                    } else {
                        exitValue = WindowsExec.exec("customer_plugin" + File.separator + dasProgramm + filename + parameter);
                    }
                }
                else { //Programm besitzt keine der Dateiendungen (.jar, .exe oder .bat)
                    // Any other extension only shows a dialog; no process starts and -1 is
                    // returned.
                    log.warn("Das Export-Programm konnte nicht gestartet werden.\nDie Dateiendung des Export-Programms ist nicht korrekt.\nMit dem Export-Editor (EPE) können Sie das Programm des Exports bestimmen.");
                    JOptionPane.showMessageDialog(parentWindow,
                            translator.translate("Das Export-Programm konnte nicht gestartet werden.")
                            + "\n"
                            + translator.translate("Die Dateiendung des Export-Programms ist nicht korrekt.")
                            + "\n"
                            + String.format(translator.translate("Mit dem %1s (%2s) können Sie das Programm des Exports bestimmen."), translatedModul, translatedModulKuerzel),
                            translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        catch(IOException e)
        {
            // Reached when getCanonicalPath or exec fails. process is then null, so no exit dialog
            // follows and -1 is returned.
            log.warn("Externes Programm konnte nicht gestartet werden!");
            log.error("Caught Exception", e);
        }

        // Only .jar and .exe programs reach this block, because only they set process.
        if(process != null)
        {
            /*
             * verschieden BufferedReader auf den unterschiedlichen Stream von Process, um Ausgaben auszulesen und somit ein Blockieren zu verhindern.
             */
            try(BufferedReader stdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    BufferedReader stdErr = new BufferedReader(new InputStreamReader(process.getErrorStream())))
            {
                // Read any errors from the attempted command
                final Thread errReader = new Thread(() -> {
                    // stderr is read on its own thread while this thread reads stdout. Otherwise a
                    // full pipe buffer on either stream could block the child, and waitFor would
                    // never return.
                    String errLine;
                    try {
                        while((errLine = stdErr.readLine()) != null) {
                            log.error("-----> " + errLine);
                        }
                    } catch(IOException e) {
                        log.error("Caught Exception", e);
                    }
                });
                errReader.start();

                // Read the ouput from the command
                String line;
                // Reads stdout until the child closes it, which normally happens when the child
                // exits.
                while((line = stdOut.readLine()) != null) {
                    log.info("-----> " + line);
                }

                // Joining before the try-with-resources closes stdErr lets the reader thread log
                // every error line before its stream is closed.
                errReader.join();

                // waitFor yields the child's exit code. An interruption or any other exception
                // here is caught below and leaves the result at -1.
                exitValue = process.waitFor();
            }
            catch(Exception e)
            {
                log.warn("Das Export-Programm wurde nicht ordnungsgemäß beendet.\nEvtl. konnte das gewünschte Ergebnis nicht erzeugt werden.");
                log.error("Caught Exception", e);
            }

            // A nonzero code, including -1 after a failure above, tells the user the result may be
            // incomplete.
            if(exitValue != 0) {
                JOptionPane.showMessageDialog(parentWindow, translator.translate("Das Export-Programm wurde nicht ordnungsgemäß beendet.")
                        + "\n" + translator.translate("Evtl. konnte das gewünschte Ergebnis nicht erzeugt werden."), translator.translate("Nachricht"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

        return exitValue;
    }

    /**
     * Holt alle XML-Exporte die vorhanden sind und sortiert diese nach dem XML-Exporttyp.
     *
     * @return Liste mit den XML-Exporten
     */
    public List<XmlExport> getAllXmlExport()
    {
        // Loads every XmlExport through the data server, sorts that list in place with
        // ComparatorXmlExport and returns the same list.
        final List<XmlExport> allEMPSObjects = this.getDataServer().getAllEMPSObjects(XmlExport.class, "xml_exporttyp_id");

        Collections.sort(allEMPSObjects, new ComparatorXmlExport());

        return allEMPSObjects;
    }

    /**
     * No deletion checks are added for this object.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool,
            DeletionCheckResultEntry parent) {}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No objects receive logging entries for this object.
        return Arrays.asList();
    }
}
