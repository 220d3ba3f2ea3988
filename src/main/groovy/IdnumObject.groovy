/**
 * Binds an Idnum map to one resource id and runs read, create, update and delete through openidm
 * at root, path and id joined.
 */
abstract class IdnumObject extends Idnum {
    private String id

    IdnumObject(openidm, String id) {
        super(openidm)
        this.id = id
    }

    IdnumObject(openidm, Map m) {
        // Leaves the stored id null, so the id comes only from the map's _id entry.
        super(openidm, m)
    }

    // An '_id' entry in the map takes precedence over the stored id
    String getId() { containsKey('_id') ? get('_id') : id }

    IdnumObject setId(String id) {
        this.id = id
        this
    }

    String getResourcePath() { root() + path() + getId() }

    Map get() {
        getOpenidm().read(getResourcePath(), getFieldsToReturn())
    }

    Boolean exists() {
        // Sets the return fields to just _id, which persists for later get calls.
        returnFields(['_id']).get() != null
    }

    Map createWithId(String id) {
        setId(id).create()
    }

    Map create() {
        getOpenidm().create(root() + path(), getId(), this)
    }

    Map update(Map changes) {
        getOpenidm().update(getResourcePath(), null, changes)
    }

    Map delete() {
        getOpenidm().delete(getResourcePath(), null)
    }

}
