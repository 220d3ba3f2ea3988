/**
 * Helper to handle the "database" system objects "Db" type
 */
class DatabaseDb extends SystemObject {

    DatabaseDb(def openidm, String id) {
        super(openidm, "database", id)
    }

    DatabaseDb(def openidm, Map attrs) {
        super(openidm, "database", attrs)
    }

    /**
     * Names this object's class 'db', while both constructors bind it to the "database" system.
     */
    String getObjectClass() {
        return 'db'
    }
}
