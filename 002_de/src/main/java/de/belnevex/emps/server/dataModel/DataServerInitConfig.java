/*
 * Holds two fixed start-up flags for the data server: whether to run the RBM import and whether to
 * initialise the search facade. A config is built either through the constructor or through the
 * nested Builder, which starts with every flag set to true and whose build() copies rbmImport and
 * initSearchFacade into a new config.
 */
package de.belnevex.emps.server.dataModel;

public class DataServerInitConfig {
    private final boolean rbmImport;
    private final boolean initSearchFacade;

    public DataServerInitConfig(boolean rbmImport, boolean initSearchFacade) {
        this.rbmImport = rbmImport;
        this.initSearchFacade = initSearchFacade;
    }

    public boolean isRbmImport() {
        return rbmImport;
    }

    public boolean isInitSearchFacade() {
        return initSearchFacade;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns the builder for chaining; builder().withRbmImport(false).build() gives
     * rbmImport false and initSearchFacade true.
     */
    public static class Builder {
        private boolean rbmImport;
        private boolean initSearchFacade;
        private boolean createDemoData;

        public Builder() {
            rbmImport = true;
            initSearchFacade = true;
            createDemoData = true;
        }

        public Builder withRbmImport(boolean rbmImport) {
            this.rbmImport = rbmImport;
            return this;
        }

        public Builder initSearchFacade(boolean initSearchFacade) {
            this.initSearchFacade = initSearchFacade;
            return this;
        }

        public Builder createDemoData(boolean createDemoData) {
            this.createDemoData = createDemoData;
            return this;
        }

        public DataServerInitConfig build() {
            return new DataServerInitConfig(rbmImport, initSearchFacade);
        }
    }
}
