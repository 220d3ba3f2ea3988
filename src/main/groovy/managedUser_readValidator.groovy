// Resolves the validator id, from a login's single account link or else from the process starter,
// then stores it and the validator's managed user record in the execution.
if (binding.variables.containsKey("validatorLogin"))
{
  // if a validator login is in the variables of the execution, get its id
  users = openidm.query('repo/link', ['_queryId':'links-for-linkQualifier', 'linkType': 'openidm2computingaccount', 'linkQualifier': validatorLogin])
  // Zero or several matching links throw, so only a login tied to exactly one identity is
  // accepted.
  if (users.result.size() == 0) throw new Exception("No identity for login:"+validatorLogin)
  if (users.result.size() > 1) throw new Exception("login "+validatorLogin+" belongs to more than one identity:"+users.result)
  execution.setVariable("validator", users.result[0].firstId)
}

if (!binding.variables.containsKey("validator"))
{
  // otherwise the validator is the user that started the process
  validator = startUserId
  execution.setVariable("validator", validator)
}

// re-read validator for updated attributes
validatorUser = openidm.read('managed/user/'+validator)
execution.setVariable("validatorUser", validatorUser)
