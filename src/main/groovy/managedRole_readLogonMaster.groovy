// Loads the managed role `master.logon` into the process variable `logonMaster`.
execution.setVariable('logonMaster', openidm.read('managed/role/master.logon'))
