// Loads the user's organization record, using an already-bound 'labo' id or deriving it from the
// identity's organization reference.
if (!binding.variables.containsKey('labo')) {
    labo = identity.organization._ref.replace('managed/organization/','')
    execution.setVariable('labo', labo)
}
userLabo = openidm.read('managed/organization/' + labo)
execution.setVariable('userLabo', userLabo)
