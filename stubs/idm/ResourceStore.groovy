/*
 * Stand-in for the identity server's resource API (the `openidm` object that scripts are given):
 * an in-memory store of resources keyed by path, with the `repo/link` entry a list of links. Only
 * the calls that the scripts and helper classes make, in the forms that they make them.
 */
package idm

import groovy.json.JsonSlurper

class ResourceStore {
    final Map<String, Map> resources = [:]
    final List<Map> links = []

    ResourceStore(Map data) {
        data.each { String path, value ->
            if (path == 'repo/link') links.addAll(copy(value))
            else resources[path] = [_id: path.substring(path.lastIndexOf('/') + 1)] + copy(value)
        }
    }

    static ResourceStore load(File file) {
        new ResourceStore(new JsonSlurper().parse(file) as Map)
    }

    private static copy(value) {
        value instanceof Map ? value.collectEntries { k, v -> [k, copy(v)] } :
                value instanceof List ? value.collect { copy(it) } : value
    }

    private Map existing(String path) {
        Map resource = resources[path]
        if (resource == null) throw new IllegalArgumentException('no resource ' + path)
        resource
    }

    /** A field 'organization/name' reads 'name' from the object that organization._ref points to. */
    private Map project(Map resource, List fields) {
        if (!fields) return copy(resource)
        Map result = [_id: resource._id]
        fields.each { String field ->
            def (name, inner) = field.tokenize('/')
            if (inner == null) result[name] = copy(resource[name])
            else result[name] = [(inner): resources[resource[name]?._ref]?.get(inner)]
        }
        result
    }

    def read(String path, fields = null) {
        if (path == 'endpoint/buildUserName') return [result: [userName: buildUserName(fields)]]
        resources[path] == null ? null : project(resources[path], fields)
    }

    private String buildUserName(Map names) {
        String base = (names.firstName.take(1) + names.lastName).toLowerCase().replaceAll('[^a-z0-9]', '')
        String name = base
        for (int i = 2; resources.any { it.key.startsWith('managed/user/') && (it.key.endsWith('/' + name) || it.value.userName == name) }; i++) {
            name = base + i
        }
        name
    }

    Map create(String container, String id, Map content) {
        id = id ?: content.name
        resources[container + id] = copy(content) + [_id: id]
        copy(resources[container + id])
    }

    /**
     * The revision is ignored. The changes are merged into the stored fields, whereas the server's
     * update replaces the whole object.
     */
    Map update(String path, rev, Map changes) {
        existing(path).putAll(copy(changes))
        copy(resources[path])
    }

    Map patch(String path, rev, List<Map> operations) {
        Map resource = existing(path)
        operations.each { Map op ->
            String field = op.field.substring(1)
            if (op.operation == 'remove') resource.remove(field)
            else if (op.operation == 'add' && field.endsWith('/-')) {
                String list = field[0..-3]
                resource[list] = (resource[list] ?: []) + [copy(op.value)]
            } else resource[field] = copy(op.value)
        }
        copy(resource)
    }

    Map delete(String path, rev) {
        resources.remove(path)
    }

    Map query(String path, Map params, List fields = null) {
        Closure matches
        switch (params._queryId) {
            case 'links-for-linkQualifier':
            case 'links-for-firstId':
                String key = params._queryId == 'links-for-firstId' ? 'firstId' : 'linkQualifier'
                return [result: links.findAll { it.linkType == params.linkType && it[key] == params[key] }.collect { copy(it) }]
            case 'homonyme':
                matches = { it.givenName == params.givenName && it.sn == params.sn }
                break
            case 'get-by-field-value':
                matches = { it[params.field] == params.value }
                break
            default:
                matches = filter(params._queryFilter)
        }
        [result: resources.findAll { it.key.startsWith(path + '/') && matches(it.value) }.values().collect { project(it, fields) }]
    }

    /** The forms sent: field eq "value" (with \" and \\ escapes), field eq true|false, field sw "prefix". */
    private static Closure filter(String expression) {
        // Only eq and sw with a quoted string or true/false are parsed, and anything else throws.
        // The server's query filters also accept other operators and and/or combinations.
        def m = expression =~ /^(\S+) (eq|sw) (?:"((?:[^"\\]|\\.)*)"|(true|false))$/
        if (!m.matches()) throw new IllegalArgumentException('unsupported query filter: ' + expression)
        String field = m.group(1)
        def value = m.group(3) != null ? m.group(3).replaceAll(/\\(.)/, '$1') : m.group(4).toBoolean()
        m.group(2) == 'sw' ? { it[field] instanceof String && it[field].startsWith(value) } : { it[field] == value }
    }

    /**
     * Only the LINK and UNLINK sync actions are handled, by adding or removing an entry in links.
     * The endpoint and content arguments are ignored.
     */
    def action(String endpoint, String action, Map content, Map params) {
        Map link = [firstId: params.sourceId, secondId: params.targetId, linkType: params.mapping, linkQualifier: params.linkQualifier]
        if (params.action == 'LINK') links << link
        else if (params.action == 'UNLINK') links.removeAll { it == link }
        else throw new IllegalArgumentException('unsupported sync action: ' + params.action)
        link
    }
}
