/**
 * Represents a managed user stored under 'user/', relying on ManagedObject for persistence and on
 * the openidm object for reads, queries and patches. Creation derives a missing id from a
 * generated user name.
 */
class Identity extends ManagedObject {

    Identity(Object openidm, String userName) {
        super(openidm, userName)
    }

    Identity(Object openidm, Map m) {
        super(openidm, m)
    }

    @Override
    String path() {
        return 'user/'
    }

    List accountsOfType(String system) {
        String linkType = 'openidm2' + system + 'account'
        return this.getOpenidm().query('repo/link', [ _queryId : 'links-for-firstId', linkType: linkType, firstId: this.getId()]).result
    }

    String buildUserName(){
        return this.getOpenidm().read('endpoint/buildUserName',[ firstName: this.givenName, lastName: this.sn ]).result.userName
    }

    Map create() {
        // Without an id, the name that the buildUserName endpoint builds from givenName and sn
        // becomes both id and userName.
        if ( this.getId() == null ){
            final generatedUN = this.buildUserName()
            this.setId(generatedUN)
            this.userName = generatedUN
        }
        return super.create()
    }

    Map affiliateToCollaboration(String collaborationUN){
        // The '/collaborations/-' field appends a reference rather than replacing the list.
        return patch([[ 
            "operation" : "add",
            "field" : "/collaborations/-",
            "value" : [ 
                "_ref" : "managed/collaboration/" + collaborationUN
            ]
        ]])
    }
}
