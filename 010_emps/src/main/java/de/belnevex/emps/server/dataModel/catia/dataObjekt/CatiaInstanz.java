package de.belnevex.emps.server.dataModel.catia.dataObjekt;

/**
 * The CATIA installation a document was made with; its text is stored as document description
 * and read back on check-out to start the matching CATIA.
 */
public class CatiaInstanz {
    private final String version;
    private final String release;
    private final String servicePack;

    public CatiaInstanz(String version, String release, String servicePack) {
        this.version = version;
        this.release = release;
        this.servicePack = servicePack;
    }

    @Override
    public String toString() {
        // For example ("5", "R28", "4") gives
        // "CATIA-Version=5;CATIA-Release=R28;CATIA-Service-Pack=4;". A null part appears as
        // "null". The keys and order make up the stored text.
        return "CATIA-Version=" + version + ";CATIA-Release=" + release + ";CATIA-Service-Pack=" + servicePack + ";";
    }
}
