/*
 * Builds test person data from plain-text name lists: random surname and first-name pairs written
 * as comma-separated lines, random birthdays, and helpers that filter or map first-name lists.
 * Files come either from the four-argument constructor or from fixed names in the working
 * directory picked by the boolean constructor. createNamensFile needs vornamen, nachnamen, ausgabe
 * and anzahl set before it runs. Name lines pass through the same character filter in three
 * methods before they are written or stored. main only prints one generated birthday.
 */
package de.belnevex.emps.ktm.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Namensgenerator {

    private static final Logger log = LoggerFactory.getLogger(Namensgenerator.class);

    /**
     * Input list with one first name per line.
     */
    private File vornamen;
    private File nachnamen;
    /**
     * Output file; createNamensFile overwrites it rather than appending.
     */
    private File ausgabe;

    /**
     * Number of random draws in createNamensFile; filtered draws write nothing, so the output can
     * have fewer lines.
     */
    private int anzahl;

    // Vor und Nachname trennen
    private static final String seperator = ",";

    public Namensgenerator(File vornamen, File nachnamen, File ausgabe,
            int anzahl) {
        this.vornamen = vornamen;
        this.nachnamen = nachnamen;
        this.ausgabe = ausgabe;
        this.anzahl = anzahl;

        // The program exits only when both input files are missing; if just one is absent,
        // construction succeeds and reading it later throws.
        if(!vornamen.exists() && !nachnamen.exists()){
            log.info("Dateien nicht Vorhanden");
            System.exit(1);
        }
        // A failure to create the output file is only logged; construction still completes.
        try {
            if(!ausgabe.exists()){
                ausgabe.createNewFile();
            }
        } catch (IOException e) {
            log.error("Caught Exception", e);
        }

    }

    /**
     * Wenn createAusgabeFile true ist wird der Namensgenerator über die
     * Dateien Vornamen.txt nachnamen.txt VorUndNachnamen.txt erzeugt werden
     * 10000 werden gemerged
     *
     * @param createAusgabeFile
     */
    public Namensgenerator(boolean createAusgabeFile) {

        // With true, the three files are fixed names resolved against the working directory and
        // 10000 pairs are drawn.
        if (createAusgabeFile) {
            this.vornamen = new File("Vornamen.txt");
            this.nachnamen = new File("nachnamen.txt");
            this.ausgabe = new File("VorUndNachnamen.txt");

            this.anzahl = 10000;

            if (!vornamen.exists() && !nachnamen.exists()) {
                log.info("Dateien nicht Vorhanden");
                System.exit(1);
            }
            try {
                if (!ausgabe.exists()) {
                    ausgabe.createNewFile();
                }
            } catch (IOException e) {
                log.error("Caught Exception", e);
            }

        } else {
            // With false, only the input names are set; ausgabe stays null and anzahl 0, so both
            // must be set before createNamensFile.
            this.vornamen = new File("vornamenVonDE.txt");
            this.nachnamen = new File("nachNamenVonDE.txt");
        }
    }

    public File getVornamen() {
        return vornamen;
    }

    public int getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(int anzahl) {
        this.anzahl = anzahl;
    }

    public void setVornamen(File vornamen) {
        this.vornamen = vornamen;
    }

    public File getNachnamen() {
        return nachnamen;
    }

    public void setNachnamen(File nachnamen) {
        this.nachnamen = nachnamen;
    }

    public File getAusgabe() {
        return ausgabe;
    }

    public void setAusgabe(File ausgabe) {
        this.ausgabe = ausgabe;
    }

    /**
     * Returns every line trimmed, in file order, blank lines included.
     */
    private Vector<String> readNamenFile(File f) throws Exception {
        Vector<String> v = new Vector<String>();
        BufferedReader br = new BufferedReader(new FileReader(f));

        String s = br.readLine();
        while (s != null) {
            v.add(s.trim());
            s = br.readLine();
        }
        return v;
    }

    /**
     * Reads both lists fully, then draws anzahl random index pairs and writes each accepted pair
     * as surname, separator, first name, with apostrophes removed from both.
     */
    public void createNamensFile() throws Exception {
        Vector<String> vorn = readNamenFile(vornamen);
        Vector<String> nachn = readNamenFile(nachnamen);

        // Namen überprüfen

        PrintWriter pw = new PrintWriter(new FileWriter(ausgabe));

        Random rand = new Random();

        for (int i = 0; i < anzahl; i++) {
            // nextInt throws IllegalArgumentException for an empty list, so both input files need
            // at least one line.
            int randNach = rand.nextInt(nachn.size());
            int randVor = rand.nextInt(vorn.size());

            String s = vorn.get(randVor).replaceAll("'", "");
            char[] test = s.toCharArray();
            boolean sw = true;

            // Only the first name is filtered. It is rejected when two neighbouring characters are
            // both above '{', such as two non-ASCII letters in a row, or when it contains '<', '>'
            // or '?'. Because that second check sits inside the loop, a one-character name skips
            // both checks and is accepted. Example: "Jürgen" passes, since ü stands between r and
            // g.
            for (int j = 0; j < test.length - 1; j++) {

                if (test[j] > '{' && test[j + 1] > '{') {
                    sw = false;
                    break;
                }
                if (s.indexOf("<") != -1 || s.indexOf(">") != -1
                        || s.indexOf("?") != -1) {
                    sw = false;
                    break;
                }
            }
            // Rejected draws are not retried, so anzahl is an upper bound on the lines written.
            if (sw) {
                pw.println(nachn.get(randNach).replaceAll("'", "")
                        + seperator + vorn.get(randVor).replaceAll("'", ""));
            }
        }

        pw.close();

    }

    private void convertVornamen() throws Exception {
        BufferedReader br = new BufferedReader(new FileReader(vornamen));
        PrintWriter pw = new PrintWriter(new FileWriter(ausgabe));
        String s = br.readLine();

        while (s != null) {
            boolean sw = true;
            char[] test = s.toCharArray();
            for (int i = 0; i < test.length - 1; i++) {

                if (test[i] > '{' && test[i + 1] > '{') {
                    sw = false;
                    break;
                }
                if (s.indexOf("<") != -1 || s.indexOf(">") != -1
                        || s.indexOf("?") != -1) {
                    sw = false;
                    break;
                }
            }
            if (sw) {
                if (s.startsWith("M")) {
                    pw.println(s.substring(2, s.length() - 1) + "," + "man");
                } else if (s.startsWith("F")){
                    pw.println(s.substring(2, s.length() - 1) + "," + "woman");
                }else{
                 pw.println(s.substring(2, s.length() - 1) + "," + "woman");
                }
            }
            s = br.readLine();
        }
        pw.close();
    }

    public Namensgenerator(){

    }

    /**
     * Expects lines whose first character marks the sex: substring(2, length - 1) drops the first
     * two characters and the last one, and the first space-separated word becomes the key.
     * Example: "M Karl Otto;" gives key "Karl" with "man"; a line starting with anything but 'M'
     * maps to "woman".
     */
    public Map<String, String> getAllVornamenWithSex(File inputFile) throws Exception{
        BufferedReader br = new BufferedReader(new FileReader(inputFile));
        Map<String, String> retMap = new HashMap<String, String>();

        String s = br.readLine();

        while (s != null) {
            boolean sw = true;
            // Same character filter as in createNamensFile.
            char[] test = s.toCharArray();
            for (int i = 0; i < test.length - 1; i++) {

                if (test[i] > '{' && test[i + 1] > '{') {
                    sw = false;
                    break;
                }
                if (s.indexOf("<") != -1 || s.indexOf(">") != -1
                        || s.indexOf("?") != -1) {
                    sw = false;
                    break;
                }
            }
            if (sw) {
                if (s.startsWith("M")) {

                    // A line shorter than three characters, an empty one included, makes substring
                    // throw; a later line with the same first word overwrites the earlier value.
                    String[] vName = s.substring(2, s.length() - 1).trim().split(" ");
                    retMap.put(vName[0].trim(), "man");
                } else{
                    String[] vName = s.substring(2, s.length() - 1).trim().split(" ");
                    retMap.put(vName[0].trim(), "woman");
                }
            }
            s = br.readLine();
        }
        return retMap;
    }


    private void convertHTMLVornamen() throws Exception {
        Set set = new HashSet<String>();
        BufferedReader br = new BufferedReader(new FileReader(vornamen));
        String i = br.readLine();
        while (i != null) {

            i = br.readLine();
        }

    }

    /**
     * Reads the fixed file VorUndNachnamen.txt from the working directory and logs each line that
     * splits into fewer than three comma-separated fields; lines with three or more pass silently.
     * split drops trailing empty fields, so "a,b," counts as two.
     */
    public void checkNames() throws Exception {
        BufferedReader br = new BufferedReader(new FileReader(new File(
                "VorUndNachnamen.txt")));
        String i = br.readLine();

        while (i != null) {
            String[] ss = i.split(seperator);

            try {

                String s = ss[2];
            } catch (ArrayIndexOutOfBoundsException e) {
                log.info(i);
            }
            i = br.readLine();
        }
    }

    /**
     * The passed file is created if absent but then replaced by the file picked in the open
     * dialog; kept lines go to DEATCH_vornamen.txt in the working directory, overwriting it.
     */
    public void generateGermanFistnames(File namensliste) throws Exception{

        // Erstellt eine Datei namensliste
        if(!namensliste.exists()){
            namensliste.createNewFile();
        }

        // einlesen von JFile chooser

        JFileChooser jfc = new JFileChooser();
        jfc.showOpenDialog(null);
        namensliste = jfc.getSelectedFile();

        BufferedReader br = new BufferedReader(new FileReader(namensliste));
        File f = new File("DEATCH_vornamen.txt");
        f.createNewFile();
        PrintWriter pw = new PrintWriter(new FileWriter(f));

        String line = br.readLine();
        while(line != null){
            char[] cLine = line.toCharArray();
            // Lines starting with '#' are dropped. Any other line must be at least 44 characters
            // long, since columns 41 to 43 (zero-based) are read unchecked and a shorter line
            // throws ArrayIndexOutOfBoundsException.
            if(!line.startsWith("#")){
                // Zeilen mit drei Leerzeichen ab Spalte 41 werden übersprungen
                if(cLine[41] == 32 && cLine[42] == 32 && cLine[43] == 32){
                }else{
                    pw.println(line);
                }
            }
            line = br.readLine();
        }
        pw.close();
        br.close();
    }

    /**
     * Returns "yyyy-MM-dd" with a year from 1940 to 1989 and month and day zero-padded to two
     * digits.
     */
    public String generateBirthday(){
        StringBuffer buff = new StringBuffer();
        Random rand = new Random();
        int jahr = rand.nextInt(50)+1940;
        buff.append(jahr);
        buff.append("-");
        int monat = rand.nextInt(12)+1 ;

        if(monat < 10){
            buff.append(0);
            buff.append(monat);
        }else{
            buff.append(monat);
        }
        buff.append("-");

        int tag;
        // Day ranges follow month length. In months 1 to 7, odd months get 31 days and even ones
        // 30, except February with 28; from month 8 the parity flips. February never gets day 29,
        // even in leap years. Example: month 9 is odd and at least 8, so the day is 1 to 30,
        // giving e.g. "1975-09-03".
        if(monat < 8){
            if(monat % 2 != 0){
                tag =  (rand.nextInt(31)+1);
            }else{
                if(monat == 2){
                    tag =  (rand.nextInt(28)+1);

                }else{

                    tag = (rand.nextInt(30)+1);
                }
            }

        }else {
            if(monat%2 != 0 ){
                tag =  (rand.nextInt(30)+1);
            } else{
                tag =  (rand.nextInt(31)+1);
            }
        }
        if(tag < 10){
            buff.append(0);
            buff.append(tag);
        }else
            buff.append(tag);

        return buff.toString();
    }

    public String generateTelefonnummer(){
        Random rand = new Random();
        StringBuffer buff = new StringBuffer();

        for(int i =0; i < rand.nextInt(8)+5; i++){
            if(i ==0){
                buff.append(rand.nextInt(8)+2);
            }else{
                buff.append(rand.nextInt(10));
            }
        }
        log.info(buff.toString());
        return "";
    }

    /**
     * Uses the false constructor, so no output file is created and no input file checked, then
     * prints one birthday.
     */
    public static void main(String[] args) throws Exception {
        Namensgenerator gen = new Namensgenerator(false);
        System.out.println(gen.generateBirthday());
    }

}
