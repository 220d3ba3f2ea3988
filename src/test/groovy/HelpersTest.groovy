/*
 * Calls the helper classes directly on the sample store, the way workflow scripts call them. The
 * tests then check what the helpers return and what they leave in the store's resources and links.
 * Each test takes its ResourceStore from a fresh ScriptsTest runner. Expected failures are turned
 * into messages by ScriptsTest.failure.
 */
import idm.ResourceStore
import org.junit.Test

/** The helper classes, called on the sample data as a script calls them. */
class HelpersTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a store freshly loaded
     * from the sample data and sees no other test's changes.
     */
    ResourceStore openidm = ScriptsTest.runner().openidm

    @Test
    void identityCreateAccountsAndAffiliation() {
        def created = new Identity(openidm, [givenName: 'John', sn: 'Doe']).create()
        // For John Doe the store's buildUserName first gives jdoe. That name is taken by
        // managed/user/jdoe, so i = 2 gives jdoe2, and both the _id and the userName are expected
        // to be jdoe2.
        assert created._id == 'jdoe2' && created.userName == 'jdoe2'
        assert new Identity(openidm, 'jdoe').accountsOfType('computing')*.secondId == ['jdoe']
        def patched = new Identity(openidm, 'jdoe').affiliateToCollaboration('lsst')
        // The new collaboration reference is appended after the existing antares one rather than
        // replacing it.
        assert patched.collaborations*._ref == ['managed/collaboration/antares', 'managed/collaboration/lsst']
    }

    @Test
    void managedAndSystemObjects() {
        assert new Collaboration(openidm, 'lsst').get().name == 'lsst'
        assert new Collaboration(openidm, 'lsst').exists() && !new Collaboration(openidm, 'none').exists()
        def account = new IDMAccount(openidm, 'bczar')
        assert account.exists() && account.update(groups: ['lsst']).groups == ['lsst']
        assert account.delete().uid == 'bczar' && !account.exists()
    }

    @Test
    void identityLookup() {
        // With no given name the lookup gives an empty list, even though there is no store to
        // query.
        assert new IdentityLookup(null).homonymes(null, 'Doe') == []
        def lookup = new IdentityLookup(openidm)
        assert lookup.homonymes('John', 'Doe')*._id == ['jdoe']
        assert lookup.queryByFieldValue('userName', 'asmith')*._id == ['asmith']
        assert lookup.queryByFilter('sn eq "Doe"')*._id == ['jdoe']
    }

    @Test
    void accountOwnerLinkAndUnlink() {
        def account = new IDMAccount(openidm, openidm.read('system/freeipa/account/jdoe2'))
        def jdoe = new Identity(openidm, openidm.read('managed/user/jdoe'))
        def asmith = new Identity(openidm, openidm.read('managed/user/asmith'))
        // A new account with no link has no owner. failure returns the thrown exception's message
        // so it can be compared.
        assert ScriptsTest.failure { account.owner() } == 'No identity for login:jdoe2'
        account.linkToIdentity(jdoe)
        assert account.owner().firstId == 'jdoe'
        account.linkToIdentity(asmith)
        // Once a second identity is linked, owner throws instead of picking one of the two.
        assert ScriptsTest.failure { account.owner() }.startsWith('login jdoe2 belongs to more than one identity')
        account.unlinkFromIdentity(jdoe)
        account.unlinkFromIdentity(asmith)
        assert ScriptsTest.failure { account.owner() } == 'No identity for login:jdoe2'
    }

    @Test
    void databaseAndServiceAccounts() {
        new DatabaseAccount(openidm, [name: 'db1']).linkToIdentity(new Identity(openidm, 'jdoe'))
        // links[-1] is the link just added. Its qualifier joins the identity name and the account
        // name with a dash.
        assert openidm.links[-1] == [firstId: 'jdoe', secondId: 'db1', linkType: 'openidm2databaseaccount', linkQualifier: 'jdoe-db1']
        new DatabaseAccount(openidm, 'db2').linkToIdentity(new Identity(openidm, 'jdoe'))
        assert openidm.links[-1] == [firstId: 'jdoe', secondId: 'db2', linkType: 'openidm2databaseaccount', linkQualifier: 'jdoe-db2']
        openidm.create('system/cc/account/', 'svc', [groups: ['antares']])
        // Affiliating replaces the account's groups, so antares is gone rather than kept beside
        // lsst.
        assert new CCAccount(openidm, 'svc').affiliateToCollaboration('lsst').groups == ['lsst']
    }

    @Test
    void databaseUserDuplicatedOnce() {
        assert new DatabaseUser(openidm, 'jdoe').duplicateFromIdentity('readers')
        assert openidm.read('system/database/user/jdoe') == [name: 'jdoe', firstName: 'John', lastName: 'Doe',
                mail: 'john.doe@lab1.example', group: 'readers', organization: 'LAB1', _id: 'jdoe']
        // A second duplication of the same user returns false.
        assert !new DatabaseUser(openidm, 'jdoe').duplicateFromIdentity('writers')
    }

    @Test
    void collaborationsUnconfigured() {
        openidm.create('system/freeipa/group/', 'lsst', [name: 'lsst'])
        openidm.create('system/computing/group/', 'lsst', [name: 'lsst'])
        // A group named lsst is created on both systems first, so it exists on each before
        // unconfigure runs.
        assert new IDMCollaboration(openidm, 'lsst').unconfigure().unconfigure
        assert new NISCollaboration(openidm, 'lsst').unconfigure().unconfigure
    }

    @Test
    void lookupsByName() {
        def accounts = new IDMAccountLookup(openidm)
        assert accounts.getByName('jdoe').uid == 'jdoe' && accounts.getByName('nobody') == null
        // This creates three groups, g0 to g2. Two share the name a"b, which holds a double quote,
        // and the third is named ab.
        ['a"b', 'a"b', 'ab'].eachWithIndex { name, i -> openidm.create('system/freeipa/group/', 'g' + i, [name: name]) }
        def groups = new IDMCollaborationLookup(openidm)
        // Matching by name is exact, so a finds nothing even though both names start with it.
        assert groups.getByName('ab')._id == 'g2' && groups.getByName('a') == null
        assert ScriptsTest.failure { groups.getByName('a"b') } == 'found more than 1 item with __NAME__ a"b'
        openidm.create('system/freeipa/account/', 'x', [userName: 'jdoe'])
        // A second freeipa account whose userName is jdoe makes the name lookup find two entries,
        // so it throws.
        assert ScriptsTest.failure { accounts.getByName('jdoe') } == 'found more than 1 item with __NAME__ jdoe'
    }
}
