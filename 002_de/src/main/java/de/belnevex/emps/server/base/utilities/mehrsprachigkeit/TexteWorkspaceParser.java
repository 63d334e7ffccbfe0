/*
 * Scans a directory tree for source files and pulls out quoted literals that follow a fixed set of
 * call markers such as tr( or translate(. It also reads two-value and five-value string-array
 * lines from a file named LogVariables.vm. Every distinct text that is not empty or
 * punctuation-only is written as a key-value line into a Cp1252 language file. The constructor
 * does all the work: treeWalk fills fileList through the lazily built filter, which reads the two
 * static lists, so they must be filled before construction, as main does. Then parse or
 * logVariablesParsen handles each file, and both feed listeGefundenerString through
 * shouldTextBeAdded before the sorted list is written and summary counts are logged.
 */
package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import de.belnevex.base.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parst den Workspace nach neuen (und zu übersetzenden) Texten.
 */
public class TexteWorkspaceParser {
    private static final Logger log = LoggerFactory
		.getLogger(TexteWorkspaceParser.class);

	private static final String LOG_VARIABLES_VM = "LogVariables.vm";

    private File rootpath;

    /**
     * Files collected by treeWalk before any parsing starts; the constructor processes each entry
     * once, in the order found.
     */
    private List<File> fileList;

    /**
     * Texts accepted so far, kept in insertion order until the constructor sorts them; duplicates
     * are kept out by contains checks, which scan the list linearly.
     */
    private final List<String> listeGefundenerString = new ArrayList<>();

    /**
     * Counts every non-empty literal in parse and every matching array line in logVariablesParsen,
     * duplicates and rejected texts included, so it is never below the number of inserted texts.
     */
    private int counter = 0;

    /**
     * One-character separator built from byte 29 with the platform default charset, placed between
     * key and value on each output line.
     */
    private final String groupSeparator = new String(new byte[] { 29 });

    /** Liste der Dateiendungen, die gesucht werden sollen. */
    public static List<String> listFileEnd = new LinkedList<>();

    /** Liste der Verzeichnisse, die nicht gesucht werden sollen. */
    public static List<String> listFileAndDirNotToScan = new LinkedList<>();

    /**
     * Shared scratch position for the search loops in parse; reset to -1 for each file.
     */
    private Integer indexOf;

    /**
     * Created once by getFileFilter and reused for every directory listing in treeWalk.
     */
    private FileFilter filter;

    /**
     * Names of files containing at least one of the three P-tag forms checked in parse; a sorted
     * set, so each name appears once in the warning.
     */
    private final TreeSet<String> fehlerhaftePTags = new TreeSet<>();

    /**
     * Texts rejected by shouldTextBeAdded, each with its origin appended; sorted and free of
     * repeats for the final log.
     */
    private final TreeSet<String> gefundeneAberIgnorierteTexte = new TreeSet<>();

    /**
     * Runs the whole job: collect files, open the output, parse every file, then write the header
     * and sorted texts. If the output file cannot be opened, the method returns before parsing. If
     * Cp1252 is unsupported, the writer stays null, so files are still parsed but nothing is
     * written and no summary is logged.
     */
    public TexteWorkspaceParser(String searchRootPath, String outputFilename) {
        fileList = new ArrayList<>();
        rootpath = new File(searchRootPath);
        // Must run first, because the parse loop below iterates over the fileList this call fills.
        treeWalk(rootpath);

        BufferedWriter bufferedWriter = null;

        try {
            File file = new File(outputFilename);

            try {
                // FileOutputStream opened this way replaces any existing file content.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "Cp1252"));
            } catch (UnsupportedEncodingException e) {
                log.error("Caught Exception", e);
            }
        } catch (FileNotFoundException e) {
            log.warn("Dateiname der Output-Datei nicht gefunden oder anlegbar: {}", outputFilename);
            return;
        }

        for (File f : fileList) {
            // Only the exact name LogVariables.vm selects the line-based array parser; every other
            // accepted file goes through the marker scan.
            if ((f.getName() != null) && f.getName().equals(LOG_VARIABLES_VM)) {
                logVariablesParsen(f);
            } else {
                parse(f);
            }
        }

        // Nun den Rest ausgeben
        // Einleitung ausgeben
        if (bufferedWriter != null) {
            try {
                // Fixed four-line header and a blank line, written before any entry.
                bufferedWriter.write("%<C>% Language File\n");
                bufferedWriter.flush();
                bufferedWriter.write("%<S>% deutsch\n");
                bufferedWriter.flush();
                bufferedWriter.write("%<V>% Version=12\n");
                bufferedWriter.flush();
                bufferedWriter.write("%<Q>% Quelldatei=true\n");
                bufferedWriter.flush();
                bufferedWriter.write("\n");
                bufferedWriter.flush();

                // Liste sortieren
                Collections.sort(listeGefundenerString, new Comparator<String>() {
                    @Override
					public int compare(String o1, String o2) {
                        o1 = StringUtils.entferneHTML(o1);
                        o2 = StringUtils.entferneHTML(o2);
                        return Collator.getInstance(Locale.GERMANY).compare(o1, o2);
                    }
                });

                for (String gefundenerString : listeGefundenerString) {
                    // Key and value are the same text, so for example Speichern becomes Speichern,
                    // the separator, Speichern, followed by a newline.
                    String outputLine = gefundenerString + groupSeparator + gefundenerString + "\n";
                    bufferedWriter.write(outputLine);
                    bufferedWriter.flush();
                }

                bufferedWriter.flush();
                bufferedWriter.close();

                log.info("");
                log.info("");
                log.info(",~´^`~,_,~´^`~,_,~´^`~,_,~´^`~,_,~´^`~,_");
                // The first number includes duplicates and rejected texts, the second only the
                // entries actually written.
                log.info("{} Strings gefunden, davon {} eingefügt", counter, listeGefundenerString.size());
                log.info("^`~,_,~´^`~,_,~´^`~,_,~´^`~,_,~´^`~,_,~´^");

                // The warnings show the attribute order treated as correct next to the three forms
                // that parse flags, then list the affected file names.
                if (fehlerhaftePTags.size() > 0) {
                    log.info("");
                    log.warn(String.format("Es wurden %1s fehlerhafte P-Tags gefunden.", fehlerhaftePTags.size()));
                    log.warn("\t Richtiger P-Tag: style=\\\"margin-top: 0\\\" align=\\\"left\\\"");
                    log.warn("\t Fehlerhafter P-Tag: align=\\\"left\\\" style=\\\"margin-top: 0\\\"");
                    log.warn("\t Fehlerhafter P-Tag: align=\\\"left\\\"style=\\\"margin-top: 0\\\"");
                    log.warn("\t Fehlerhafter P-Tag: <p style=\\\"margin-top: 0\\\">");
                    log.error("\t {}", fehlerhaftePTags.toString());
                }

                log.info("");
                log.warn("Es wurden folgende Text gefunden aber ignoriert:");

                // Each entry shows the rejected text followed by the file it came from.
                for (String text : gefundeneAberIgnorierteTexte) {
                    log.warn("\t => {}", text);
                }
            } catch (IOException e) {
                log.error("Caught Exception", e);
            }
        }
    }

    /**
     * Methode um FileFilter zu bekommen.
     *
     * @return FileFilter
     */
    private FileFilter getFileFilter() {
        if (filter == null) {
            filter = new FileFilter() {

                @Override
				public boolean accept(File file) {
                    if (listFileAndDirNotToScan.size() == 0) {
                        if (file.isDirectory()) {
                            return true;
                        } else {
                            for (String element : listFileEnd) {
                                // Suffix test, so an entry like LogVariables.vm accepts that exact
                                // file name alongside files ending in .java.
                                if (file.getName().endsWith(element)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        String absolutePath = file.getAbsolutePath();
                        // Excluded paths are turned into absolute paths on each call and compared
                        // by plain string prefix against the candidate's absolute path; both keep
                        // segments like ./.. as given.
                        for (String pathNotToScan : listFileAndDirNotToScan) {
                            File fileNotToScan = new File(pathNotToScan);
                            String absolutePathNotToScan = fileNotToScan.getAbsolutePath();
                            if ((fileNotToScan != null)
                                    && (absolutePath.startsWith(absolutePathNotToScan)
                                            || absolutePath.endsWith(".svn") || absolutePath.endsWith(File.separator + "deployment") || absolutePath.endsWith(".metadata")
                                            || absolutePath.endsWith(".classpath") || absolutePath.endsWith(".project") || absolutePath.endsWith(".settings"))) {
                                return false;
                            }
                        }

                        if (file.isDirectory()) {
                            return true;
                        } else {
                            for (String element : listFileEnd) {
                                if (file.getName().endsWith(element)) {
                                    return true;
                                }
                            }
                        }
                    }

                    return false;
                }
            };
        }
        return filter;
    }

    /**
     * Reads the whole file into one string and records the start of every marker occurrence. It
     * cuts the text into segments between consecutive starts and extracts the quoted text in each
     * segment up to the first closing parenthesis outside quotes. All exceptions are caught and
     * logged, so one unreadable file does not stop the run.
     */
    private void parse(File file) {
        log.info("Parsing {} ....", file);
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedReader reader = null;
            // Paths containing javaConstantTranslations are decoded as UTF-8, all others as
            // Cp1252.
            if (!file.getAbsolutePath().contains("javaConstantTranslations")) {
                reader = new BufferedReader(new InputStreamReader(fis, "Cp1252"));
            } else {
                reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            }

            String line = null;
            StringBuffer strBuff = new StringBuffer();
            try {
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so a call split over several lines
                    // reads as one stretch and all positions refer to the joined text.
                    strBuff.append(line);
                }
            } finally {
                reader.close();
            }
            String fileString = strBuff.toString();
            // Liste der gefundenen Zeichenanfolgen
            TreeSet<Integer> startIndices1 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices2 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices3 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices4 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices5 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices6 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices7 = new TreeSet<Integer>(Arrays.asList(0));
            TreeSet<Integer> startIndices8 = new TreeSet<Integer>(Arrays.asList(0));
            indexOf = -1;

            // Textsuche
            // Im Code muss aus "getAttributeValue" zur Suche "getAttxibuteValue"
            // gemacht werden um keine false positiv (tr() innerhalb des String Bereichs) zu
            // bekommen
            fileString = fileString.replace("getAttr", "getAttx");
            fileString = fileString.replace("setAttr", "setAttx");
            // tr(
            do {
                // The search starts one past the last stored position, and each hit stores indexOf
                // + 1. Example: tr( at 10 stores 11, and the next search begins at 12, so the loop
                // always moves forward and ends when indexOf returns -1.
                indexOf = fileString.indexOf("tr(", startIndices1.last() + 1);
                if (indexOf != -1) {
                    startIndices1.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // translate(
            do {
                indexOf = fileString.indexOf("translate(", startIndices2.last() + 1);
                if (indexOf != -1) {
                    startIndices2.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // xTextField(
            do {
                indexOf = fileString.indexOf("xTextField(", startIndices3.last() + 1);
                if (indexOf != -1) {
                    startIndices3.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // BoxPanel(
            do {
                indexOf = fileString.indexOf("BoxPanel(", startIndices4.last() + 1);
                if (indexOf != -1) {
                    startIndices4.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // xButton(
            do {
                indexOf = fileString.indexOf("xButton(", startIndices5.last() + 1);
                if (indexOf != -1) {
                    startIndices5.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // new TranslatableString(
            do {
                indexOf = fileString.indexOf("new TranslatableString(", startIndices6.last() + 1);
                if (indexOf != -1) {
                    startIndices6.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // xCheckBox(
            do {
                indexOf = fileString.indexOf("xCheckBox(", startIndices7.last() + 1);
                if (indexOf != -1) {
                    startIndices7.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // xPanelSingleDate(
            do {
                indexOf = fileString.indexOf("xPanelSingleDate(", startIndices8.last() + 1);
                if (indexOf != -1) {
                    startIndices8.add(indexOf + 1);
                }
            } while (indexOf != -1);

            // Each P-tag check stops at its first hit, since one occurrence is enough to list the
            // file. The backslashes match the tags as they are written escaped inside Java string
            // literals.
            int last = 0;
            do {
                indexOf = fileString.indexOf("align=\\\"left\\\" style=\\\"margin-top: 0\\\"", last + 1);
                if (indexOf != -1) {
                    fehlerhaftePTags.add(file.getName());
                    last = indexOf + 1;
                    break;
                }
            } while (indexOf != -1);

            last = 0;
            do {
                indexOf = fileString.indexOf("align=\\\"left\\\"style=\\\"margin-top: 0\\\"", last + 1);
                if (indexOf != -1) {
                    fehlerhaftePTags.add(file.getName());
                    last = indexOf + 1;
                    break;
                }
            } while (indexOf != -1);

            last = 0;
            do {
                indexOf = fileString.indexOf("<p style=\\\"margin-top: 0\\\">", last + 1);
                if (indexOf != -1) {
                    // For this tag form only, the whole file text is logged with tabs turned into
                    // spaces.
                    log.info(fileString.replaceAll("\t", " "));
                    fehlerhaftePTags.add(file.getName());
                    last = indexOf + 1;
                    break;
                }
            } while (indexOf != -1);

            // Merging into one sorted set orders the starts of all markers and drops repeated
            // positions, so each segment ends where the next marker of any kind begins.
            TreeSet<Integer> startIndices = new TreeSet<>();
            startIndices.addAll(startIndices1);
            startIndices.addAll(startIndices2);
            startIndices.addAll(startIndices3);
            startIndices.addAll(startIndices4);
            startIndices.addAll(startIndices5);
            startIndices.addAll(startIndices6);
            startIndices.addAll(startIndices7);
            startIndices.addAll(startIndices8);

            // Removes the shared 0 seed; a real marker can never be stored at 0 because every
            // search begins at index 1 or later.
            startIndices.pollFirst();

            while (!startIndices.isEmpty()) {
                int startPos = startIndices.pollFirst();
                // A segment runs from this start up to and including the next start, or to the end
                // of the text for the last one. Example: starts 11 and 40 give substring(11, 41).
                int endPos = startIndices.isEmpty() ? fileString.length() - 1 : startIndices.first();
                String subString = fileString.substring(startPos, endPos + 1);

                String stringSoFar = "";
                boolean concat = false;

                // Each quote flips concat, characters inside quotes are collected, and the first )
                // outside quotes ends the scan, so adjacent literals joined with + merge. Example:
                // tr("Hallo " + "Welt") yields Hallo Welt, while tr(name) yields nothing.
                for (int i = 0; i < subString.length(); i++) {
                    String zeichen = subString.substring(i, i + 1);

                    if (zeichen.equals("\"")) {
                        concat = !concat;
                        // A quote preceded by one backslash, but not by two, is appended and the
                        // flip is undone. The backslash itself was already collected, so source
                        // text a \"b\" keeps its backslashes in the result.
                        if ((stringSoFar.length() > 0) && stringSoFar.endsWith("\\")
                                && !stringSoFar.endsWith("\\\\")) // escaptes \" (aber nicht \\")
                                                                  // gehört zum String
                        {
                            stringSoFar = stringSoFar + "\"";
                            concat = !concat;
                        }
                    }

                    if (concat && !zeichen.equals("\"")) {
                        stringSoFar = stringSoFar + zeichen;
                    }

                    if (!concat && zeichen.equals(")")) {
                        break;
                    }
                }

                // An empty result, for example a call whose arguments hold no literal, is neither
                // counted nor reported.
                if (!stringSoFar.equals("")) {
                    counter++;
                    // Repeats, whitespace-only texts and the bare <html><></></html> string are
                    // only logged; they are never recorded among the ignored texts, which only
                    // shouldTextBeAdded fills.
                    if (listeGefundenerString.contains(stringSoFar)) {
                        log.warn("Doublette: {}", stringSoFar);
                    } else {
                        if (stringSoFar.trim().isEmpty()) {
                            log.info("Only whitespaces: {}", stringSoFar);
                        } else if ("<html><></></html>".equals(stringSoFar)) {
                            log.info("Sowas geht einfach nicht: {}", stringSoFar);
                        } else {
                            log.info("Found: {}", stringSoFar);
                            // The message names the source file, so texts rejected there can be
                            // traced in the final warning list.
                            if (shouldTextBeAdded(stringSoFar, "Datei (A; workspace): " + file.getName())) {
                                listeGefundenerString.add(stringSoFar);
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e1) {
            log.error("Caught Exception", e1);
        } catch (IOException e) {
            log.error("Caught Exception", e);
        } catch (Exception e) {
            log.error("Caught Exception", e);
        }

    }

    /**
     * Reads lines with the platform default charset and keeps only lines that consist entirely of
     * optional leading whitespace and new String[]{...} with two or five quoted values, optionally
     * followed by a comma. No value may contain a quote or comma.
     */
    private void logVariablesParsen(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

            String line;
            while ((line = reader.readLine()) != null) {
                // Two-value form: the second value is the text. Example: new
                // String[]{"KEY","Meldung"}, loses everything up to the second opening quote,
                // leaving Meldung"},, and the second replaceAll then removes "},.
                Pattern pattern = Pattern
                        .compile("[\\p{Space}]*new String\\[\\]\\{\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\"\\},??");
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    counter++;
                    // RegEx Pattern um alles vor dem Ausdruck zu ersetzen:
                    String result = line.replaceAll("[\\p{Space}]*new String\\[\\]\\{\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"", "");
                    result = result.replaceAll("\"\\},*", "");
                    // A false result is logged as a repeat even when the text was rejected for
                    // being empty or punctuation-only.
                    if (shouldTextBeAdded(result, "Datei (B; Datenbank): " + file.getName())) {
                        log.info("Found: {}", result);
                        listeGefundenerString.add(result);
                    } else {
                        log.error("Doublette: {}", result);
                    }
                } else { // Eintrag mit fünf Werten
                    // Five-value form: the third value is the text. Example: new
                    // String[]{"a","b","Text","d","e"}; the first replaceAll removes the lead-in
                    // with a and b, and the second removes ","d","e"}, to leave Text.
                    pattern = Pattern
                            .compile("[\\p{Space}]*new String\\[\\]\\{\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\"\\},]]*\"\\},??");
                    matcher = pattern.matcher(line);
                    if (matcher.matches()) {
                        counter++;
                        // RegEx Pattern um alles vor dem Ausdruck zu ersetzen:
                        String result = line.replaceAll("[\\p{Space}]*new String\\[\\]\\{\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"", "");
                        result = result.replaceAll("\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\\\",\\\"]]*\",\"[\\p{L}\\p{Space}\\p{Digit}\\p{Punct}&&[^\"\\},]]*\"\\},*", "");
                        if (shouldTextBeAdded(result, "Datei (C; Datenbank): " + file.getName())) {
                            log.info("Found: {}", result);
                            listeGefundenerString.add(result);
                        } else {
                            log.error("Doublette: {}", result);
                        }
                    }
                }
            }

            reader.close();
            fis.close();
        } catch (FileNotFoundException e) {
            log.error("Caught Exception", e);
        } catch (IOException e) {
            log.error("Caught Exception", e);
        }
    }

    /**
     * Texts already in the list are refused without any record. Null or empty texts, texts whose
     * entferneHTML result is empty, and texts that are empty after punctuation removal are refused
     * and recorded with the message in gefundeneAberIgnorierteTexte. Example: if entferneHTML
     * returns ?!, removing punctuation leaves nothing, so the text is ignored.
     */
    private boolean shouldTextBeAdded(String text, String message) {
        if (listeGefundenerString.contains(text)) {
            return false;
        }
        if ((text == null) || text.isEmpty()) {
            gefundeneAberIgnorierteTexte.add(text + "| Dort gefunden: " + message);
            return false;
        }
        String temp = StringUtils.entferneHTML(text);
        if ((temp == null) || temp.isEmpty()) {
            gefundeneAberIgnorierteTexte.add(text + "| Dort gefunden: " + message);
            return false;
        }
        // The pattern strips ASCII punctuation only; letters, digits and spaces remain, so a
        // remainder of spaces still passes this check.
        temp = temp.replaceAll("[\\p{Punct}]*", "");
        if ((temp == null) || temp.isEmpty()) {

            gefundeneAberIgnorierteTexte.add(text + "| Dort gefunden: " + message);
            return false;
        }
        return true;
    }

    /**
     * Sucht rekursiv vom Root-Verzeichnis aus in allen Unterverzeichnissen
     * und sammelt alle vom Filter akzeptierten Dateien.
     */
    private final void treeWalk(File root) {
        // listFiles returns null when root is not a readable directory; that case and an empty
        // listing both end this branch.
        File[] files = root.listFiles(getFileFilter());

        if ((files == null) || (files.length < 1)) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            // Verzeichnis?
            if (files[i].isDirectory()) {
                // Recursion depth follows directory nesting; an excluded directory is never
                // entered because the filter already rejected it.
                treeWalk(files[i]);
            } else {
                // alle Dateien werden hier nun direkt in die Liste gepackt.
                fileList.add(files[i]);
            }
        }
    }

    /**
     * @param args server, dbName, dbUsername, dbPassword, dbPort
     */
    public static void main(String[] args) {
        String rootpath = null;
        String outputFile = null;

        // Paths are relative to the working directory; the scan root is its parent directory.
        rootpath = "./../";
        outputFile = "./../a_integration.texte/3.5.12/emps_ger.lang";

        // Dateien
        listFileEnd.add(".java");
        listFileEnd.add(LOG_VARIABLES_VM);

        // Verzeichnisse
        listFileAndDirNotToScan.add("./../8_admileo-web");
        listFileAndDirNotToScan.add("./../8_konnektor-bde");
        listFileAndDirNotToScan.add("./../8_testExcelExporte");
        listFileAndDirNotToScan.add("./../a_integration.ant");
        listFileAndDirNotToScan.add("./../a_integration.database.uebernahmen_testsysteme");
        listFileAndDirNotToScan.add("./../a_integration.database.updates");
        listFileAndDirNotToScan.add("./../a_integration.dokumentenserver");
        listFileAndDirNotToScan.add("./../a_integration.server");
        listFileAndDirNotToScan.add("./../a_integration.texte");
        listFileAndDirNotToScan.add("./../_JFreeChart");
        listFileAndDirNotToScan.add("./../_OptaPlanner");
        listFileAndDirNotToScan.add("./../_OwnOptaPlanner");
        listFileAndDirNotToScan.add("./../_swiftgantt");
        listFileAndDirNotToScan.add("./../_swiftgantt_src");
        listFileAndDirNotToScan.add("./../AntMAB");
        listFileAndDirNotToScan.add("./../emps-server/src/main/java/de/belnevex/emps/server/base/utilities/mehrsprachigkeit");
        listFileAndDirNotToScan.add("./../.metadata");
        listFileAndDirNotToScan.add("./../zpm");

        // Fewer than five arguments only logs a warning; neither the scan nor the other steps run.
        if (args == null || args.length < 5) {
            log.warn("{} konnte nicht gestartet werden! Parameter stimmen nicht: String server, String dbName, String dbUsername, String dbPassword, String dbPort", ErstelleSprachJavaDateien.class);
        } else {
            try {
                String server = args[0];
                String dbName = args[1];
                String dbUsername = args[2];
                String dbPassword = args[3];
                String dbPort = args[4];
                // Order of calls: doIt runs before the scan and removeZuvorErstellteDateien after
                // it. The latter runs only if the constructor returns normally, which it does for
                // the I/O errors it catches itself.
                ErstelleSprachJavaDateien erstelleSprachJavaDateien = new ErstelleSprachJavaDateien(server, dbName, dbUsername, dbPassword, dbPort);
                erstelleSprachJavaDateien.doIt();
                new TexteWorkspaceParser(rootpath, outputFile);
                erstelleSprachJavaDateien.removeZuvorErstellteDateien();
            } catch (Exception e) {
                log.error("{}: Wegen folgender Exception beendet:", ErstelleSprachJavaDateien.class, e);
            }
        }

        // Ends the JVM with status 0 whether or not a failure was logged above.
        System.exit(0);
    }

}
