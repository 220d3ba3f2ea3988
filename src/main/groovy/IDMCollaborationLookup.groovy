/**
 * Class for resolving system objects (directly stored in systems).
 */
class IDMCollaborationLookup extends SystemObjectLookup {

  /**
   * Create a lookup for the FreeIPA system.
   */
  IDMCollaborationLookup(openidm) {
    // Uses the same 'freeipa' system name that IDMCollaboration passes for its objects.
    super(openidm, 'freeipa')
  }

  @Override
  String getObjectClass() {
    // Matches the 'group' object class that IDMCollaboration reports.
    return 'group'
  }

}
