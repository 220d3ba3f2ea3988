/**
 * Wraps a 'computing' system object of class "group", found by id, and unconfigures it through an
 * update flagged unconfigure.
 */
class NISCollaboration extends SystemObject {
	NISCollaboration(openidm, String id) {
		super(openidm, 'computing', id)
	}

	@Override
	String getObjectClass() {
		"group"
	}

	Map unconfigure() {
		update(unconfigure: true)
	}
}
