/*
 * Links a managed user to a UDB account through a sync LINK action, then adds any missing
 * collaboration references and, when the organization differs, replaces organization and mail,
 * storing the resulting user back in the execution. Inputs such as identity, UDBAccount,
 * assignedLogin, groups, labo, mail, openidm and execution come from the script binding. Each
 * patch result is reassigned to identity so later checks and the final variable reflect the latest
 * state.
 */
import org.slf4j.LoggerFactory

logger = LoggerFactory.getLogger("script/computing_linkAccount.groovy")

/**
 * Link account with sync performAction
 * @Params :
 * - action (String) : LINK
 * - sourceId: managed user userName
 * - targetId: UDB uid
 * - mapping: openidm2computingaccount
 * - linkQualifier: assigned login
 */

params = [
    action: "LINK",
    sourceId: identity.userName,
    targetId: UDBAccount.uid,
    mapping: "openidm2computingaccount",
    "linkQualifier": assignedLogin
]

content = [
    "": ""
]

// Not wrapped in a try, so a failure here propagates and skips both attach steps.
openidm.action("sync", "performAction", content, params)

// ----- Attach to collaborations
try {
    for (g in groups) {
        collaboration = "managed/collaboration/" + g

        // We don't remove collaborations, only add them


        // Create a list of current links
        currentCollaborations = []
        // Rebuilt on each pass from identity, which the patch below may have replaced.
        for (c in identity.collaborations) {
            currentCollaborations.add(c._ref)
        }

        if (!currentCollaborations.contains(collaboration)) {

            // The "-" index appends one entry at the end of the collaborations array.
            newValue = [
                [
                    "operation": "add",
                    "field": "/collaborations/-",
                    "value": [
                        "_ref": collaboration
                    ]
                ]
            ]

            identity = openidm.patch("managed/user/" + identity.userName, null, newValue)

        }

    }
} catch (Exception e) {
    // One failure ends the loop, so remaining groups are not attached.
    logger.warn("Could not attach to collaborations: " + e.getMessage())

}

// ----- Attach to organization
try {

    newOrganization = "managed/organization/" + labo
    if (identity.organization._ref != newOrganization) {
        // Mail is only replaced together with an organization change.
        newValue = [
            [
                "operation": "replace",
                "field": "/organization",
                "value": [
                    "_ref": newOrganization
                ]
            ],
            [
                "operation": "replace",
                "field": "/mail",
                "value": mail
            ]
        ]

        identity = openidm.patch("managed/user/" + identity.userName, null, newValue)
    }
} catch (Exception e) {
    logger.warn("Could not attach to organization: " + e.getMessage())
}

//Set identity
return execution.setVariable("identity", identity)
