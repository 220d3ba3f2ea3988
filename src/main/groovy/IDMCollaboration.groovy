/**
 * Class for system objects (directly stored in systems).
 */
class IDMCollaboration extends SystemObject {

  /**
   * Create an instance via a string ID.
   */
  IDMCollaboration(openidm, String id) {
    // Passes the fixed system name 'freeipa', ahead of the caller's id, to the SystemObject
    // constructor.
    super(openidm, 'freeipa', id)
  }

  @Override
  String getObjectClass() {
    return 'group'
  }

  Map unconfigure() {
    // Calls the inherited update with a map holding only unconfigure set to true.
    return update(unconfigure: true)
  }

}
