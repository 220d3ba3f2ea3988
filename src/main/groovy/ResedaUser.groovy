/**
 * Subclassable account representing a Reseda user with a system account object
 * with the provided id
 */
class ResedaUser extends SystemAccount
{
    ResedaUser(openidm, String id) {
        // Fixes the second SystemAccount argument to 'reseda'; only openidm and id vary per
        // instance.
        super(openidm, 'reseda', id)
    }
}
