/**
 * The Service Account attributes lookup object
 */
class CCAccountLookup extends SystemAccountLookup {

    /**
     * Initializes the lookup object
     * @param openidm the openidm object
     */
    CCAccountLookup(openidm) {
        // Passes the same "cc" value that CCAccount hands to its base class.
        super(openidm, "cc")
    }
}
