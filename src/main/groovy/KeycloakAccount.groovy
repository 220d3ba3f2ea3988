/**
 * Keycloak account class
 */
class KeycloakAccount extends SystemAccount {

  /**
   * Always passes the fixed 'keycloak' value to SystemAccount, so only the id varies.
   */
  KeycloakAccount(openidm, String id) {
    super(openidm, 'keycloak', id)
  }

}
