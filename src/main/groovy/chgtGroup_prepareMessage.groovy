// Preparation of message concerning the group change for a user

def message = """\nLe compte ${login} pour ${identity.givenName} ${identity.sn} ${identity.mail}  a changé de groupe\
\n\n Pour tout incident concernant ce compte, merci de contacter le groupe support via la page:\n\
       https://support.example  \
\n\n Laboratoire de rattachement (code ${userLabo.code}) :\n nom court    : ${userLabo.name}\n nom          : ${userLabo.description}\
\n\nUser description :\
\n  uid          : ${UDBAccount.uid}\
\n  name         : ${identity.sn}\
\n  firstname    : ${identity.givenName}\
\n  email        : ${identity.mail}\
\n  labo         : ${userLabo.code} (${userLabo.name})\
\n  group(s)     : ${groups}\
\n \nRappel :\
\nIl incombe aux Czars de fournir un premier mot de passe et d'en avertir l'utilisateur d'une façon autre que par mail.  \
\nMerci de lui signifier également de faire appel directement à vous pour toute modification de password. \
\n\nCzars passwords actuellement répertoriés : \n${czarPwdEmails}\n"""

// The subject is fixed and bilingual, the same for every account; only the body varies.
execution.setVariable("ticket_subject", "compte modifié - account modified")
// The body interpolates login, identity, userLabo, UDBAccount, groups and czarPwdEmails, so each
// must already be bound in the script; a missing one makes the GString fail before anything is
// stored. A later step of the same execution reads both variables back.
execution.setVariable("ticket_message", message)
