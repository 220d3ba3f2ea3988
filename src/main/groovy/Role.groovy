/**
 * Represents a role object in the freeipa system, with object class role.
 */
class Role extends SystemObject {

    public Role(openidm, String id) {
        super(openidm, "freeipa", id)
    }
    public String getObjectClass(){
        return "role"
    }
}
