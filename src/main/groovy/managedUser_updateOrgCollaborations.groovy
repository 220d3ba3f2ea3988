/*
* configure organisation in organization field
* configure email address in mail field
* configure collaborations in collaborations field
*
* @identity --- JSON object with user information
*
*/

// modify organization and mail field
newValue = [
    [
        "operation" : "replace",
        "field" : "/organization",
        "value" : [
            "_ref" : "managed/organization/"+userLabo.code,
        ]
    ],
    [
        "operation" : "replace",
        "field" : "/mail",
        "value" : mail
    ]
]

// The patch returns the updated user, which replaces identity so that later patches key on its
// userName.
identity = openidm.patch("managed/user/"+ identity.userName, null, newValue)

// Existing collaborations are emptied first so that the final list holds only the entries from
// groups instead of adding to old ones.
if (identity.collaborations != null){
    // clean the collaborations field
    newValue = [
        [
            "operation" : "replace",
            "field" : "/collaborations",
            "value" : []
        ]
    ]

    identity = openidm.patch("managed/user/"+ identity.userName, null, newValue)
}

// add collaborations
for (g in groups) {
    // The "/collaborations/-" path appends one reference per group, with one patch per group; an
    // empty groups leaves the list as set above.
    newValue = [
        [
            "operation" : "add",
            "field" : "/collaborations/-",
            "value" : [
                "_ref" : "managed/collaboration/"+g,
            ]
        ]
    ]
    
    identity = openidm.patch("managed/user/"+ identity.userName, null, newValue)

}

// Publishes the last patched user as the process variable "identity" for later steps.
execution.setVariable("identity", identity)
