/**
 * Passes the openidm handle, the fixed 'freeipa' name, and an id or map to SystemAccount;
 * linkType() appends getObjectClass() to "openidm2computing".
 */
class IDMAccount extends SystemAccount{

    IDMAccount(def openidm, String id) {
	super(openidm, 'freeipa', id)
    }

    IDMAccount(def openidm, Map m) {
	super(openidm, 'freeipa', m)
    }

    @Override
    String linkType() {
	"openidm2computing" + getObjectClass()
    }
}
