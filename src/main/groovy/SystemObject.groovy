/**
 * Base for objects held in a named external system that pairs an id or map with the system name,
 * so subclasses only supply an object class for paths and link types.
 */
abstract class SystemObject extends IdnumObject {
    private String system

    SystemObject(openidm, String system, String id) {
        super(openidm, id)
        this.system = system
    }

    SystemObject(openidm, String system, Map m) {
        super(openidm, m)
        this.system = system
    }

    /**
     * @return the object class, like 'account'
     */
    public abstract String getObjectClass()

    public String getSystem() {
        return system
    }

    public String root() {
        return 'system/'
    }

    /**
     * With system 'ldap' and class 'account' this yields 'ldap/account/'.
     */
    public String path() {
        return getSystem() + '/' + getObjectClass() + '/'
    }

    /**
     * The same values give 'openidm2ldapaccount', with no separators.
     */
    public String linkType() {
        return 'openidm2' + getSystem() + getObjectClass()
    }
}
