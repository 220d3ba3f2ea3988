/**
 * Looks up managed users, offering a homonym search by given name and surname.
 */
class IdentityLookup extends ManagedObjectLookup {

    IdentityLookup(Object openidm) {
        super(openidm)
    }

    @Override
    String path() {
        return 'user'
    }

    List homonymes(String givenName, String sn){
        // Either name missing returns an empty list without querying.
        if (sn == null || givenName == null){
            return []
        } else {
            return query( [_queryId : 'homonyme', givenName : givenName, sn : sn] )
        }
    }
}
