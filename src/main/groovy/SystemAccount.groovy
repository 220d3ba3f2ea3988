/**
 * Account object on a named system that finds its owning identity through repo links and creates
 * or removes that link through the sync performAction endpoint. Both link operations use the
 * identity's userName as source, this id as target and this userName as qualifier.
 */
class SystemAccount extends SystemObject {
    public SystemAccount(openidm, String system, String id) {
        super(openidm, system, id)
    }

    public SystemAccount(openidm, String system, Map content){
        super(openidm, system, content)
    }

    public String getObjectClass(){
        return "account"
    }

    /**
     * Queries links by link type and this userName as qualifier; throws unless exactly one
     * matches, then returns that link record.
     */
    Map owner(){
        def users = getOpenidm().query('repo/link', [ _queryId: "links-for-linkQualifier", linkType: linkType(),linkQualifier:userName])
        if ( users.result.size()==0){
            throw new Exception("No identity for login:"+userName)
        }
        if ( users.result.size()>1){
            throw new Exception("login "+userName+" belongs to more than one identity:"+users.result)
        }

        return users.result[0]

    }
    void linkToIdentity(Identity identity){
        def params=[
                "action": "LINK",
                "sourceId": identity.userName,
                "targetId": getId(),
                "mapping": linkType(),
                "linkQualifier" : this.userName
        ]

        // The body holds no real data; the params map carries the request.
        def content=["":""]
        getOpenidm().action("sync", "performAction", content, params)
    }
    /**
     * Same parameters as linkToIdentity so UNLINK addresses the identical link.
     */
    void unlinkFromIdentity(Identity identity){
        def params=[
                "action": "UNLINK",
                "sourceId": identity.userName,
                "targetId": getId(),
                "mapping": linkType(),
                "linkQualifier" : this.userName
        ]

        def content=["":""]
        getOpenidm().action("sync", "performAction", content, params)
    }

}
