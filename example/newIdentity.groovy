// Example caller of the helper classes: creates an identity for givenName and sn, affiliates it to
// lsst, finds its homonyms, then links the freeipa account of the same name to it.
def identity = new Identity(openidm, [givenName: givenName, sn: sn, mail: mail])
identity.create()
identity.affiliateToCollaboration('lsst')
execution.setVariable('homonymes', new IdentityLookup(openidm).homonymes(givenName, sn)*.userName)

def account = new IDMAccount(openidm, new IDMAccountLookup(openidm).getByName(identity.userName))
account.linkToIdentity(identity)
execution.setVariable('owner', account.owner())
