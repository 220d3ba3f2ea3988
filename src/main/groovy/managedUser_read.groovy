// Reads the managed user named by `userName`, storing it as `identity` and its `displayName` as
// `subject`.
identity = openidm.read('managed/user/' + userName)

execution.setVariable('identity', identity)

execution.setVariable('subject', identity.displayName)
