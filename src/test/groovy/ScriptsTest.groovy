/*
 * Runs the workflow scripts through Runner on the sample data. The tests check the variables the
 * scripts set and the resources, links and ticket files they change. Steps are chained on one
 * runner when a script reads variables that earlier steps set.
 */
import groovy.json.JsonSlurper
import idm.ResourceStore
import idm.Runner
import org.junit.Test

/** The workflow scripts, run by the runner on the sample data and variables. */
class ScriptsTest {
    /**
     * Groovy's map plus lets the entries in variables override same-named ones from
     * variables.json. Both files are read again on each call, so every runner starts from
     * unchanged sample data.
     */
    static Runner runner(Map variables = [:]) {
        new Runner(ResourceStore.load(new File('example/data.json')),
                (new JsonSlurper().parse(new File('example/variables.json')) as Map) + variables)
    }

    static String failure(Closure step) {
        // Returns null when the step succeeds, so an assert comparing the result with a message
        // then fails. Only Exception is caught, so an AssertionError raised inside the step still
        // propagates.
        try { step(); null } catch (Exception e) { e.message }
    }

    @Test
    void ccservicesReadsStarterConfigAndHost() {
        def vars = runner().run('ccservices').execution.variables
        assert vars.startUserId == 'asmith' && vars.ccservices.otrs.url == 'example/tickets' && vars.hostname
    }

    @Test
    void requesterNeedsExactlyOneLink() {
        def r = runner()
        assert r.run('chgtGroup_getRequester').execution.variables.requester_identity.userName == 'jdoe'
        assert failure { runner(requester: 'nobody').run('chgtGroup_getRequester') } == 'No identity for requester:nobody'
        // Map plus builds a new map, so this appends a copy of the first link with asmith as owner
        // and leaves the original unchanged. The next run uses the same store and sees both links.
        r.openidm.links << (r.openidm.links[0] + [firstId: 'asmith'])
        assert failure { r.run('chgtGroup_getRequester') }.startsWith('requester login jdoe belongs to more than one identity')
    }

    @Test
    void messageNamesAccountUserLabAndCzars() {
        // run returns the runner, and every step shares one Execution, so each script's binding
        // holds the variables set by the steps before it.
        def vars = runner().run('computing_tokenizeGroups').run('managedUser_read').run('computing_getUserLabo')
                .run('managedRole_getCZARs').run('chgtGroup_prepareMessage').execution.variables
        assert vars.ticket_subject == 'compte modifié - account modified'
        ['compte jdoe pour John Doe', 'nom          : First laboratory', 'group(s)     : [antares, lsst]',
         '[alice.smith@lab1.example]'].each { assert vars.ticket_message.contains(it) }
    }

    @Test
    void groupsAreTokenizedAndKm3netAddedOnce() {
        // Running the step twice still leaves a single km3net, after the tokenized groups.
        def r = runner().run('computing_tokenizeGroups').run('computing_antaresKm3net').run('computing_antaresKm3net')
        assert r.execution.variables.groups == ['antares', 'lsst', 'km3net']
    }

    @Test
    void userLaboIsBoundOrDerived() {
        assert runner().run('managedUser_read').run('computing_getUserLabo').execution.variables.userLabo.code == 'LAB1'
        // With labo VIRT the lab is flagged virtual even though no identity was read first.
        assert runner(labo: 'VIRT').run('computing_getUserLabo').execution.variables.userLabo.isVirtual
    }

    @Test
    void linkAccountLinksAddsMissingCollaborationsAndMovesLab() {
        def r = runner(assignedLogin: 'john', labo: 'VIRT', mail: 'john@virt.example')
                .run('computing_tokenizeGroups').run('managedUser_read').run('computing_linkAccount')
        assert r.openidm.links.findAll { it.linkQualifier == 'john' } ==
                [[firstId: 'jdoe', secondId: 'jdoe', linkType: 'openidm2computingaccount', linkQualifier: 'john']]
        def identity = r.openidm.read('managed/user/jdoe')
        assert identity.collaborations*._ref == ['managed/collaboration/antares', 'managed/collaboration/lsst']
        assert identity.organization._ref == 'managed/organization/VIRT' && identity.mail == 'john@virt.example'
        assert r.execution.variables.identity == identity
    }

    @Test
    void accountGroupsSetOnBothSystemsAndMissingComputingIsLogged() {
        def r = runner().run('computing_tokenizeGroups').run('computing_updateAccount_groups')
        assert r.openidm.read('system/computing/account/jdoe').groups == ['antares', 'lsst']
        // With the computing account removed, the second run meets a missing account. The step
        // must still finish, since any exception fails the test.
        r.openidm.delete('system/computing/account/jdoe', null)
        // Setting the map entry is enough, because the next run builds its binding from
        // execution.variables.
        r.execution.variables.groups = ['km3net']
        r.run('computing_updateAccount_groups')
        assert r.openidm.read('system/freeipa/account/jdoe').groups == ['km3net']
    }

    @Test
    void czarsOfRealAndVirtualLab() {
        def real = runner().run('computing_tokenizeGroups').run('managedUser_read').run('computing_getUserLabo')
                .run('managedRole_readLogonMaster').run('managedRole_getCZARs').execution.variables
        assert real.czarEmails == ['logon-master@example.org', 'alice.smith@lab1.example', 'bob.czar@lab1.example',
                                   'vera.czar@virt.example', 'contact@czar.example']
        assert real.czarCompteIDs == ['bczar', 'vczar'] && real.czarEmailTo.startsWith('logon-master@example.org,alice')
        def virtual = runner(labo: 'VIRT').run('computing_tokenizeGroups').run('computing_getUserLabo')
                .run('managedRole_readLogonMaster').run('managedRole_getCZARs').execution.variables
        // For a virtual lab no password emails are collected, and vczar is the only account id.
        assert virtual.czarPwdEmails == [] && virtual.czarCompteIDs == ['vczar']
        assert virtual.czarEmails == ['logon-master@example.org', 'vera.czar@virt.example', 'contact@czar.example']
    }

    @Test
    void homonymesAndRead() {
        def vars = runner().run('managedUser_homonymes').run('managedUser_read').execution.variables
        assert vars.homonymes*._id == ['jdoe'] && vars.identity.userName == 'jdoe' && vars.subject == 'John Doe'
    }

    @Test
    void validatorFromLoginOrStarter() {
        assert runner(validatorLogin: 'jdoe').run('managedUser_readValidator').execution.variables.validatorUser.userName == 'jdoe'
        // Without validatorLogin the validator is asmith, the startUserId that ccservices sets.
        assert runner().run('ccservices').run('managedUser_readValidator').execution.variables.validator == 'asmith'
        assert failure { runner(validatorLogin: 'nobody').run('managedUser_readValidator') } == 'No identity for login:nobody'
    }

    @Test
    void collaborationsReplacedByNewOnes() {
        def r = runner().run('managedUser_read').run('managedUser_updateCollaborations')
        assert r.execution.variables.identity.collaborations*._ref == ['managed/collaboration/antares', 'managed/collaboration/lsst']
        r = runner(groups: ['km3net']).run('managedUser_read').run('computing_getUserLabo').run('managedUser_updateOrgCollaborations')
        // The collaborations are replaced as a whole by the single km3net reference.
        assert r.openidm.read('managed/user/jdoe').collaborations == [[_ref: 'managed/collaboration/km3net']]
    }

    @Test
    void ticketGetsArticleAndStateAndMissingFolderIsLogged() {
        // A temporary folder serves as the ticket store for OtrsConnection. Ticket 42 is an empty
        // file there, and the step appends to it.
        def folder = File.createTempDir()
        new File(folder, '42').text = ''
        def closing = [ccservices: [otrs: [url: folder.path]], validatorUser: [mail: 'v@lab1.example'], ticket: '42',
                       ticket_subject: 'subject', ticket_message: 'message']
        runner(closing).run('otrs_closeTicket')
        // The article is written before the state change, and each ends with a blank line.
        assert new File(folder, '42').text ==
                'From: v@lab1.example\nSubject: subject\n\nmessage\n\nState: pending auto close+ (set by v@lab1.example)\n\n'
        // A missing folder makes the connection throw IOException. The test passes only if the
        // step lets no exception escape.
        runner(closing + [ccservices: [otrs: [url: folder.path + '/none']]]).run('otrs_closeTicket')
    }
}
