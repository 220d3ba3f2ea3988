/**
 * Fixes SystemAccountLookup to the 'freeipa' name, so callers supply only the openidm handle.
 */
class IDMAccountLookup extends SystemAccountLookup {

    IDMAccountLookup(def openidm) {
	super(openidm, 'freeipa')
    }
}
