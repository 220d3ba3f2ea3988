/**
 * Helper to handle the "database" system objects "User" type
 */

class DatabaseUser extends SystemObject {

    DatabaseUser(def openidm, String id) {
        super(openidm, "database", id)
    }

    String getObjectClass() {
        return 'user'
    }
    /**
     * Fetches a managed/user/..., then, creates, if not exists, a database user system object with these attributes.
     *
     * @param group - the group name to be used
     * @return - true if a new system DB user was created
     */
    Boolean duplicateFromIdentity(String group) {

        // Returns false without reading the managed user or writing anything when this database
        // user already exists.
        if (exists()) return false

        // The database user's id is also used as the managed user's id, so the source record is
        // read from managed/user/<id>, limited to the listed fields.
        def managedUserKey = 'managed/user/' + getId()
        def fields = [ 'userName', 'givenName', 'sn', 'mail', 'organization/name' ]
        def managedUser = getOpenidm().read(managedUserKey, fields)

        this['name'] = getId()
        this['firstName'] = managedUser.givenName
        this['lastName'] = managedUser.sn
        this['mail'] = managedUser.mail
        this['group'] = group
        // The nested organization/name field requested above is read back through the organization
        // object.
        this['organization'] = managedUser.organization.name

        createWithId(null)
        return true
    }
}
