/*
  Select identity of requester that triggers the process.
  In the standard case, this select returns no error.
  In case of
     * zero
     * or more than one
 identity pointing to the same requester, this select throws a Java exception
 */

users = openidm.query("repo/link", [ "_queryId": "links-for-linkQualifier", "linkType": "openidm2computingaccount", 'linkQualifier':requester])
// No link of this type carries the requester as its qualifier, so the process stops instead of
// reading an undefined identity.
if ( users.result.size() == 0 ) {
    throw new Exception("No identity for requester:" + requester)
}

// Several links would make the identity ambiguous; the message lists all results to show which
// ones collide.
if ( users.result.size() > 1 ) {
    throw new Exception("requester login "+ requester + " belongs to more than one identity:"+ users.result)
}

// Exactly one link remains, and its firstId is the managed user id.
requester_identity = openidm.read("managed/user/"+users.result[0].firstId)

execution.setVariable("requester_identity", requester_identity)
