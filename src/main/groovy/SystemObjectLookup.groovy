/**
 * Looks up objects of one connector system by a filter on a quoted field value. Subclasses supply
 * the object class that completes the system/objectClass path. getByName treats more than one
 * match as an error.
 */
abstract class SystemObjectLookup extends IdnumObjectLookup {
    private String system = null

    SystemObjectLookup(openidm, String system) {
        super(openidm)
        this.system = system
    }

    @Override
    String root() {
        'system/'
    }

    String getSystem() {
        system
    }

    abstract String getObjectClass()

    String path() {
        getSystem() + '/' + getObjectClass()
    }

    List queryByFieldValue(String field, String value) {
        query(_queryFilter: field + ' eq ' + quoteFilterValue(value))
    }

    /**
     * Backslashes are escaped before quotes so the added quote escapes are not doubled; a"b
     * becomes "a\"b", and null becomes "null".
     */
    private static String quoteFilterValue(String value) {
        '"' + String.valueOf(value).replace('\\', '\\\\').replace('"', '\\"') + '"'
    }

    Map getByName(String name) {
        def accounts = queryByFieldValue("name", name)
        if (accounts.size() > 1) {
            throw new Exception("found more than 1 item with __NAME__ " + name)
        } else if (accounts.size() == 1) {
            return accounts[0]
        } else {
            return null
        }
    }
}
