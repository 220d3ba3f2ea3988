/**
 * Specializes the lookup for the 'account' object class and finds one account by its userName
 * field.
 */
class SystemAccountLookup extends SystemObjectLookup {

    SystemAccountLookup(openidm, String system) {
        super(openidm, system)
    }

    @Override
    public String getObjectClass() {
        return 'account'
    }

    @Override
    public Map getByName(String name) {
        def results = queryByFieldValue('userName', name)
        // A name must match at most one account: duplicates throw, one match returns that record,
        // and no match returns null.
        if (results.size() > 1) {
            throw new Exception('found more than 1 item with __NAME__ ' + name)
        }
        if (results.size() == 1) {
            return results[0]
        }
        return null
    }
}
