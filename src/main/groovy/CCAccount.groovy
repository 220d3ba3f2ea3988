/**
 * The Service Account object
 */
class CCAccount extends SystemAccount {

    /**
     * Constructs the object from an UID
     * @param openidm the openidm object
     * @param id the UID
     */
    CCAccount(openidm, String id) {
        // Hands the UID to SystemAccount together with the fixed "cc" value, so every instance
        // built from an id carries that value.
        super(openidm, "cc", id)
    }

    /**
     * Constructs the object from the given attributes
     * @param openidm the openidm object
     * @param attrs the definition of the object
     */
    CCAccount(openidm, Map attrs) {
        // Passes the same "cc" value as the UID constructor, so both ways of building the object
        // stay consistent.
        super(openidm, "cc", attrs)
    }

    /**
     * Assign a collaboration to Service Account
     * @param collab the collaboration to affiliate
     * @return the updated object
     */
    Map affiliateToCollaboration(String collab) {
        // Sends a groups list holding only collab, and returns whatever update gives back.
        update(['groups': [collab]])
    }
}
