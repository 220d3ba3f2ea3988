// searching labos with the isVirtual attribute "on"
searchVirtualLabosParams = [_queryFilter: 'isVirtual eq true']
// Codes of organizations flagged as virtual; the czar_compte pass below uses them to accept roles
// from any virtual lab.
virtualLabosResult = openidm.query("managed/organization", searchVirtualLabosParams)
.result
virtualLabos = []
for (v in virtualLabosResult){
    virtualLabos.add(v.code)
}

// getting CZAR passwords:
czarPwdEmails = []
czarEmails = []
// The optional logonMaster alias is added first, so it leads czarEmails and czarEmailTo.
if (binding.variables.containsKey("logonMaster")) czarEmails.add(logonMaster.emailAlias)
selectedCzars = []

searchRolesParams = [
        _queryFilter: 'name sw "czar_password"'
]
roles = openidm.query("system/freeipa/role", searchRolesParams)
.result
for (role in roles){
    // Role ids are split on underscores, with part 2 as the lab and part 3 as the group, so an id
    // such as czar_password_X_all gives l "X" and g "all".
    l = role._id.split('_')[2]
    g = role._id.split('_')[3]
    if (l == labo) {
     if (g in groups) selectedCzars.addAll(role.members)
     // Lab-wide "all" password roles count only when the user's lab is not virtual.
     if (!userLabo.isVirtual && g == "all") selectedCzars.addAll(role.members) //we want user's lab czars if it's a real lab
    } 
}

// getting e-mail of czars
// ATTENTION Si un identifiant CZAR n'existe pas dans freeipa, c'est ce qu'on appelle une dent creuse.
// c'est pas catastrophique (tous les mails sont envoyés) mais il y a des gens à relancer à la fin du process
// si il y a des dents creuses.
for (cz in selectedCzars) {
 // A member with no matching account returns no rows and is skipped; the contains checks drop
 // duplicate emails but keep the first-seen order.
 for (u in openidm.query("system/freeipa/account", [ _queryFilter: 'userName eq "'+cz+'"'],["email"]).result){
   if (! czarPwdEmails.contains(u.email)) czarPwdEmails.add(u.email)
   if (! czarEmails.contains(u.email)) czarEmails.add(u.email)
 }
}
execution.setVariable('czarPwdEmails', czarPwdEmails)

// getting CZAR compte:
czarCompteEmails = []
if (binding.variables.containsKey("logonMaster")) czarCompteEmails.add(logonMaster.emailAlias)
czarCompteIDs = [] //We also want the CZAR ids
// Cleared so that password czars are not carried into the compte selection.
selectedCzars = []
searchRolesParams = [
        _queryFilter: 'name sw "czar_compte"'
]
roles = openidm.query("system/freeipa/role", searchRolesParams)
.result
for (role in roles){
    l = role._id.split('_')[2]
    g = role._id.split('_')[3]
    if (!userLabo.isVirtual) {
     if ( (l == labo) && (g == "all" || g in groups ) ) selectedCzars.addAll(role.members) //we have to match labo if it's a real labo
     // For a real lab, roles of any virtual lab also match when their group is one of the user's
     // groups.
     if ( ((l in virtualLabos) && (g in groups)) ) selectedCzars.addAll(role.members) //we don't care about labo if it's a virtual lab
    } else {
     //if it's a virtual lab we only pick the user's lab roles matching the groups
     if ( (l == labo) && (g in groups) ) selectedCzars.addAll(role.members)
    }
    
}

// getting e-mail of czars
for (cz in selectedCzars) {
 // Only the first matching account is used; result[0] is null when none exists.
 def u = openidm.query("system/freeipa/account", [ _queryFilter: 'userName eq "'+cz+'"'],["userName","email"]).result[0]
   // CZAR id missing in freeipa
   if (u == null) continue
   if (! czarCompteIDs.contains(u.userName)) czarCompteIDs.add(u.userName)
   if (! czarCompteEmails.contains(u.email)) czarCompteEmails.add(u.email)
   if (! czarEmails.contains(u.email)) czarEmails.add(u.email)
}

if (groups.contains("lsst")){
    // Added without a duplicate check.
    czarEmails.add("contact@czar.example")
}

execution.setVariable('czarCompteEmails', czarCompteEmails)
execution.setVariable('czarEmails', czarEmails)

// Comma-joined for use as a recipient list.
execution.setVariable('czarEmailTo',czarEmails.join(","))
execution.setVariable('czarCompteIDs', czarCompteIDs)
