/**
 * Looks up organization managed objects
 */
class OrganizationLookup extends ManagedObjectLookup
{
    OrganizationLookup(openidm) {
        super(openidm)
    }

    @Override
    String path() {
        // Returns the fixed "organization" path; everything else is inherited unchanged from
        // ManagedObjectLookup.
        return "organization"
    }
}
