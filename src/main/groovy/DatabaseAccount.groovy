/**
 * System account bound to the "database" system that links identities through a sync LINK action
 * carrying a per-pair link qualifier.
 */
class DatabaseAccount extends SystemAccount {

    DatabaseAccount(Object openidm, String id) {
        super(openidm, "database", id)
    }

    DatabaseAccount(Object openidm, Map m) {
        super(openidm, "database", m)
    }

    //special link to identity based on additional parameter - linkQualifier
    @Override
    void linkToIdentity(Identity identity) {
        // Qualifier joins identity id and account name (its id when built from one): identity u1
        // and name db1 give u1-db1.
        def params = [action         : "LINK",
                      sourceId       : identity.getId(),
                      targetId       : name ?: getId(),
                      mapping        : linkType(),
                      linkQualifier  : identity.getId() + "-" + (name ?: getId())]

        def content = ["" : ""]
        getOpenidm().action('sync', 'performAction', content, params)
    }
}
