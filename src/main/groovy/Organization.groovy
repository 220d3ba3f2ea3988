/**
 * Managed object, built from a code or a map, whose records sit under the "organization/" path.
 */
class Organization extends ManagedObject {
	Organization(openidm, String code) {
		super(openidm, code)
	}
	
	Organization(openidm, Map m) {
		super(openidm, m)
	}
	
	String path() {
		"organization/"
	}
}
