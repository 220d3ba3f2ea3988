/*
 * Syncs an identity's collaborations with the groups of its linked FreeIPA accounts: group names
 * are gathered without duplicates, the existing list is emptied, then each group is appended as a
 * collaboration reference, and the patched identity is stored back in the execution.
 */
import org.slf4j.LoggerFactory

logger = LoggerFactory.getLogger('script/managedUser_updateCollaborations.groovy')

searchAccountsParams = ['_queryId':'links-for-firstId', 'linkType': 'openidm2computingaccount', 'firstId': identity._id]
accounts = openidm.query('repo/link', searchAccountsParams).result

collaborations = []
for (a in accounts) {
  a_obj = openidm.read('system/freeipa/account/'+a.secondId)
  for (g in a_obj['groups']) {
    // A group shared by two accounts is added only once.
    if ( ! collaborations.contains(g) ) { collaborations.add(g) }
  }
}
// first remove all collaborations the identity belongs to, if any
// then add the collaborations matching his/her freeipa groups
if (identity.collaborations != null) {
  newValue = [["operation":"replace", "field":"/collaborations", "value":[]]]
  identity = openidm.patch('managed/user/'+identity.userName, null, newValue)
}
for (c in collaborations) {
  newValue = [["operation":"add", "field":"/collaborations/-", "value":["_ref":'managed/collaboration/'+c]]]
  try { identity = openidm.patch('managed/user/'+identity.userName, null, newValue) }
  catch (Exception e) {
    // a failing patch is logged and the remaining collaborations are still added
    logger.error("ERROR {}", e.getMessage())
  }
}

// Holds the last successful patch's result, or the original identity if no patch ran.
execution.setVariable("identity", identity)
